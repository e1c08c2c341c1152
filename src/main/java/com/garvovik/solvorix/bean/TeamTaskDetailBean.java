package com.garvovik.solvorix.bean;

public class TeamTaskDetailBean {
	private String status;
	private String msg;
	private TTD data;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public TTD getData() {
		return data;
	}
}
