package com.garvovik.solvorix.bean;

public class PublicGuardNameBean {
	private String status;
	private PublicHuweiName data;

	public String getStatus() {
		return status;
	}

	public PublicHuweiName getData() {
		return data;
	}
}
