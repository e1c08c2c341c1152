package com.garvovik.solvorix.bean;

import java.util.List;

public class WatchRefundDetailBean {
	private String status;
	private List<WatchRefundDetailDataBean> data;

	public String getStatus() {
		return status;
	}

	public List<WatchRefundDetailDataBean> getData() {
		return data;
	}
}
