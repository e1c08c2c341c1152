package com.garvovik.solvorix.bean;

public class Taskmember {
	private String totelprice;

	public String getTotelprice() {
		return totelprice;
	}
}
