package com.garvovik.solvorix.bean;

import java.util.List;

public class NearBodyguardBean {
	private String code;
	private List<NearbyGuard1> rows;

	public String getCode() {
		return code;
	}

	public List<NearbyGuard1> getRows() {
		return rows;
	}
}
