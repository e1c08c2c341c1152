/*
 * Serializable record of a member identifier with two string fields, used and Unused, each read
 * and written through plain accessors.
 */
package com.garvovik.solvorix.bean;

import java.io.Serializable;

public class Coupon implements Serializable {
	private static final long serialVersionUID = 1L;

	private String used;
	private String MemberID;
	private String Unused;


	public String getUsed() {
		return used;
	}

	public void setUsed(String used) {
		this.used = used;
	}

	public String getMemberID() {
		return MemberID;
	}

	/**
	 * Parameter and field differ only in letter case, so the assignment reaches the field without
	 * this.
	 */
	public void setMemberID(String memberID) {
		MemberID = memberID;
	}

	public String getUnused() {
		return Unused;
	}

	public void setUnused(String unused) {
		Unused = unused;
	}

    public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
