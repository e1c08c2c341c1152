package com.garvovik.solvorix.bean;

import java.util.List;

public class MyAcceptaaskEndBean {
	private List<NearbyGuardT> rows;

	public List<NearbyGuardT> getRows() {
		return rows;
	}

	public void setRows(List<NearbyGuardT> rows) {
		this.rows = rows;
	}
}
