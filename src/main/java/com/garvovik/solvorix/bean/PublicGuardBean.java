package com.garvovik.solvorix.bean;

public class PublicGuardBean {
	private String status;
	private PublicHuwei data;

	public String getStatus() {
		return status;
	}

	public PublicHuwei getData() {
		return data;
	}
}
