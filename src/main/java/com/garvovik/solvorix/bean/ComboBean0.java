package com.garvovik.solvorix.bean;

public class ComboBean0 {
	private ComboBeanDetails data;

	public ComboBeanDetails getData() {
		return data;
	}

	public void setData(ComboBeanDetails data) {
		this.data = data;
	}
}
