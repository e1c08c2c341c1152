package com.garvovik.solvorix.bean;

public class CustomSubmitBean {
	private OrderDetails1 data;

	public OrderDetails1 getData() {
		return data;
	}

	public void setData(OrderDetails1 data) {
		this.data = data;
	}
}
