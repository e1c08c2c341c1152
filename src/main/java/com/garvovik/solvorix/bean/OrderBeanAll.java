package com.garvovik.solvorix.bean;

import java.util.List;

public class OrderBeanAll {
	private List<OrderBean> rows;

	public List<OrderBean> getRows() {
		return rows;
	}
}
