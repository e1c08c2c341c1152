package com.garvovik.solvorix.bean;

public class MyPubTaskBean {
	private String status;
	private MyPubTask data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public MyPubTask getData() {
		return data;
	}

	public void setData(MyPubTask data) {
		this.data = data;
	}
}
