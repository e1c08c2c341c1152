/*
 * Groups package pricing into a monthly part, a MonthPrice plus a MonthType list, and a daily
 * part, a DayPrice plus a DayType list, each held as a plain reference that stays null until set.
 */
package com.garvovik.solvorix.bean;

import java.util.List;

/**
 * 套餐详情bean
 * 
 */
public class ComboBeanDetails {
	public MonthPrice getMonth() {
		return month;
	}

	public void setMonth(MonthPrice month) {
		this.month = month;
	}

	private MonthPrice month;
	private List<MonthType> monthtype;
	public List<MonthType> getMonthtype() {
		return monthtype;
	}

	public void setMonthtype(List<MonthType> monthtype) {
		this.monthtype = monthtype;
	}

	private DayPrice day;
	private List<DayType> daytypes;

	public DayPrice getDay() {
		return day;
	}

	public void setDay(DayPrice day) {
		this.day = day;
	}

	public List<DayType> getDaytypes() {
		return daytypes;
	}

	public void setDaytypes(List<DayType> daytypes) {
		this.daytypes = daytypes;
	}

}
