package com.garvovik.solvorix.vo;

import java.io.Serializable;

public class GoodEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String price;

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}
}
