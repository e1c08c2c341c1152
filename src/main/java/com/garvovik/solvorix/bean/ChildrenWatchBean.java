package com.garvovik.solvorix.bean;

public class ChildrenWatchBean {
	private String date;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
