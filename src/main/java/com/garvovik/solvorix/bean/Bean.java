package com.garvovik.solvorix.bean;

public class Bean {
	private String status;
	private String msg;
	private LoginBean data;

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

	public LoginBean getData() {
		return data;
	}

	public void setData(LoginBean data) {
		this.data = data;
	}
}
