/*
 * Wraps a single ResumeBean2 as memberinfo; it stays null until setMemberinfo stores a reference.
 */
package com.garvovik.solvorix.bean;

public class ResumeBean1 {
	private ResumeBean2 memberinfo;

	public ResumeBean2 getMemberinfo() {
		return memberinfo;
	}

	public void setMemberinfo(ResumeBean2 memberinfo) {
		this.memberinfo = memberinfo;
	}

}
