package com.garvovik.solvorix.bean;

public class WatchPriceDataBean {
	private String oldprice;
	private String price;

	public String getOldprice() {
		return oldprice;
	}

	public String getPrice() {
		return price;
	}

	@Override
	public String toString() {
		return "WatchPriceDataBean [oldprice=" + oldprice + ", price=" + price + "]";
	}
}
