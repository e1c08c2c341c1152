/*
 * Serializable holder for three strings, days, securitynum and code, with plain accessors; days
 * and securitynum stay text, so callers parse any number they carry.
 */
package com.garvovik.solvorix.bean;

import java.io.Serializable;

public class CustomActive implements Serializable {
	private static final long serialVersionUID = 1L;
	private String days;

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public String getSecuritynum() {
		return securitynum;
	}

	public void setSecuritynum(String securitynum) {
		this.securitynum = securitynum;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	private String securitynum;
	private String code;

	/**
	 * Static getter for the constant 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
