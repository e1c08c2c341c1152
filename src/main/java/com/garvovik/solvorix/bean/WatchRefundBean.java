package com.garvovik.solvorix.bean;

import java.util.List;

public class WatchRefundBean {
	private String status;
	private List<WatchRefundDataBean> data;

	public String getStatus() {
		return status;
	}

	public List<WatchRefundDataBean> getData() {
		return data;
	}
}
