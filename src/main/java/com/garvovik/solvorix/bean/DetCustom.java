/*
 * Wraps a single DetCus object under a field named order.
 */
package com.garvovik.solvorix.bean;

public class DetCustom {
	private DetCus order;

	public DetCus getOrder() {
		return order;
	}

	public void setOrder(DetCus order) {
		this.order = order;
	}
}
