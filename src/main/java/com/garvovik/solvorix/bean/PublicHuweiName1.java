package com.garvovik.solvorix.bean;

public class PublicHuweiName1 {
	private String guardname;

	public String getGuardname() {
		return guardname;
	}
}
