package com.garvovik.solvorix.bean;

public class TeamTaskBean {
	private String status;
	private String msg;
	private TT1 data;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public TT1 getData() {
		return data;
	}
}
