package com.garvovik.solvorix.bean;

public class CustomDetailsBean {
	private DetCustom data;

	public DetCustom getData() {
		return data;
	}

	public void setData(DetCustom data) {
		this.data = data;
	}
}
