package com.garvovik.solvorix.bean;

public class BodySelectBean {
	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
