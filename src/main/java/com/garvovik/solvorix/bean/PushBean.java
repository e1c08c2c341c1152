package com.garvovik.solvorix.bean;

public class PushBean {
	private String Header;

	public String getHeader() {
		return Header;
	}
}
