package com.garvovik.solvorix.bean;

public class MyCollectBean {
	private String status;
	private String msg;
	private MyCol data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public MyCol getData() {
		return data;
	}

	public void setData(MyCol data) {
		this.data = data;
	}
}
