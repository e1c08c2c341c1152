package com.garvovik.solvorix.bean;

import java.io.Serializable;

public class CustomOrdersListBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String status;
	private String msg;
	private CustomOrders data;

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

	public CustomOrders getData() {
		return data;
	}

	public void setData(CustomOrders data) {
		this.data = data;
	}
}
