package com.garvovik.solvorix.bean;

public class OrderSuccessBean {
	private String status;
	private String msg;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}
}
