package com.garvovik.solvorix.bean;

public class NearbyGuardBean {
	private String status;
	private String msg;
	private NeabyGuard2 data;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public NeabyGuard2 getData() {
		return data;
	}
}
