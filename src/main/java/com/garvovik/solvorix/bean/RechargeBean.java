package com.garvovik.solvorix.bean;

public class RechargeBean {
	private String status;
	private Orders data;

	public String getStatus() {
		return status;
	}

	public Orders getData() {
		return data;
	}
}
