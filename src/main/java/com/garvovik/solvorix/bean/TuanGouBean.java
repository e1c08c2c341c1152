package com.garvovik.solvorix.bean;

public class TuanGouBean {
	private String price;
	private String tuangouname;
	private String tuangouid;

	public void setPrice(String price) {
		this.price = price;
	}

	public void setTuangouname(String tuangouname) {
		this.tuangouname = tuangouname;
	}

	public void setTuangouid(String tuangouid) {
		this.tuangouid = tuangouid;
	}
}
