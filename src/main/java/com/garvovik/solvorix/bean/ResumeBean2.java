package com.garvovik.solvorix.bean;

/**
 * 履历; experience and resumeimg hold JSON array text (a list of Resume, a list of UpLoadPic).
 */
public class ResumeBean2 {
	private String truename;
	private String sex;
	private String age;
	private String height;
	private String weight;
	private String bodystatus;
	private String isNative;
	private String phone;
	private String honour;
	private String personaleval;
	private String experience;
	private String resumeimg;

	public String getTruename() {
		return truename;
	}

	public String getSex() {
		return sex;
	}

	public String getAge() {
		return age;
	}

	public String getHeight() {
		return height;
	}

	public String getWeight() {
		return weight;
	}

	public String getBodystatus() {
		return bodystatus;
	}

	public String getIsNative() {
		return isNative;
	}

	public String getPhone() {
		return phone;
	}

	public String getHonour() {
		return honour;
	}

	public String getPersonaleval() {
		return personaleval;
	}

	public String getExperience() {
		return experience;
	}

	public String getResumeimg() {
		return resumeimg;
	}
}
