package com.garvovik.solvorix.bean;

public class ResumeBean {
	private String status;
	private ResumeBean1 data;

	public String getStatus() {
		return status;
	}

	public ResumeBean1 getData() {
		return data;
	}
}
