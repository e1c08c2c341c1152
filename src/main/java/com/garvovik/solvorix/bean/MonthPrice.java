package com.garvovik.solvorix.bean;

/**
 * Holds three text values, MC40001 to MC40003, with plain accessors; unlike the neighbouring beans
 * it does not implement Serializable.
 */
public class MonthPrice {
	private String MC40001;

	private String MC40002;
	
	private String MC40003;

	public String getMC40001() {
		return MC40001;
	}

	public void setMC40001(String mC40001) {
		MC40001 = mC40001;
	}

	public String getMC40002() {
		return MC40002;
	}

	public void setMC40002(String mC40002) {
		MC40002 = mC40002;
	}

	public String getMC40003() {
		return MC40003;
	}

	public void setMC40003(String mC40003) {
		MC40003 = mC40003;
	}
	
}
