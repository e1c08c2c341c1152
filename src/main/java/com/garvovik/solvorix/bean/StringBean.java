package com.garvovik.solvorix.bean;

public class StringBean {
	private String data;

	public String getData() {
		return data;
	}
}
