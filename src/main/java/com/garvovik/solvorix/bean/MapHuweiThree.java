package com.garvovik.solvorix.bean;

public class MapHuweiThree {
	private String location;
	private NearBodyguardRowsBean member;

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public NearBodyguardRowsBean getMember() {
		return member;
	}

	public void setMember(NearBodyguardRowsBean member) {
		this.member = member;
	}
}
