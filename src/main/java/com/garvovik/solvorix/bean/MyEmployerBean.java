package com.garvovik.solvorix.bean;

public class MyEmployerBean {
	private String status;
	private EmployBean data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public EmployBean getData() {
		return data;
	}

	public void setData(EmployBean data) {
		this.data = data;
	}
}
