/*
 * Groups FeeCode lists under month and day; the two lists are independent, so either may be empty
 * or null while the other is filled.
 */
package com.garvovik.solvorix.bean;

import java.util.List;

/**
 * 按月按天价格类
 * 
 */
public class MandDPrice {

	private List<FeeCode> month;
	private List<FeeCode> day;

	public List<FeeCode> getMonth() {
		return month;
	}

	public void setMonth(List<FeeCode> month) {
		this.month = month;
	}

	public List<FeeCode> getDay() {
		return day;
	}

	public void setDay(List<FeeCode> day) {
		this.day = day;
	}

}
