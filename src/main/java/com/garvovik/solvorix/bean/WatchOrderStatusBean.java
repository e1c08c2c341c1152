package com.garvovik.solvorix.bean;

import java.util.List;

public class WatchOrderStatusBean {
	private List<WatchOrderStatusDataBean> data;

	public List<WatchOrderStatusDataBean> getData() {
		return data;
	}
}
