package com.garvovik.solvorix.bean;

public class MapTaskID {
	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
