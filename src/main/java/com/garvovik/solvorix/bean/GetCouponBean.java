package com.garvovik.solvorix.bean;

public class GetCouponBean {
	private Coupon data;

	public Coupon getData() {
		return data;
	}

	public void setData(Coupon data) {
		this.data = data;
	}
}
