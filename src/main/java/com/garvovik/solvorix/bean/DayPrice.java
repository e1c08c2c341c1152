/*
 * Holds three string values, DC30001 to DC30003, with plain accessors; nothing here parses or
 * compares them.
 */
package com.garvovik.solvorix.bean;

public class DayPrice {
	public String getDC30001() {
		return DC30001;
	}

	public void setDC30001(String dC30001) {
		DC30001 = dC30001;
	}

	public String getDC30002() {
		return DC30002;
	}

	public void setDC30002(String dC30002) {
		DC30002 = dC30002;
	}

	public String getDC30003() {
		return DC30003;
	}

	public void setDC30003(String dC30003) {
		DC30003 = dC30003;
	}

	private String DC30001;
	private String DC30002;
	private String DC30003;
}
