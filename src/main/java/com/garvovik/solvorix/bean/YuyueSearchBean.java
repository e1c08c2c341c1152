package com.garvovik.solvorix.bean;

import java.util.List;

public class YuyueSearchBean {
	private String status;
	private String msg;
	private List<NearbyGuard1> data;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public List<NearbyGuard1> getData() {
		return data;
	}
}
