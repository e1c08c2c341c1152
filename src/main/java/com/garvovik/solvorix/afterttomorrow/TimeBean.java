/*
 * Holds one selectable day in three forms, a yyyy-MM-dd string, a Chinese month-day label and the
 * Date itself, all filled by the picker's day list setup.
 */
package com.garvovik.solvorix.afterttomorrow;

import java.util.Date;

public class TimeBean {
	
	private String yyyyMMdd;
	private String chinaMMdd;
	private Date date;
	
	public String getYyyyMMdd() {
		return yyyyMMdd;
	}
	public void setYyyyMMdd(String yyyyMMdd) {
		this.yyyyMMdd = yyyyMMdd;
	}
	public String getChinaMMdd() {
		return chinaMMdd;
	}
	public void setChinaMMdd(String chinaMMdd) {
		this.chinaMMdd = chinaMMdd;
	}
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}

}
