package com.garvovik.solvorix.bean;

import java.io.Serializable;

public class Rinfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String truename;
	private String sex;
	private String age;
	private String height;
	private String guard;
	private String phone;
	private String head;
	private String collectid;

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

	public String getGuard() {
		return guard;
	}

	public String getPhone() {
		return phone;
	}

	public String getHead() {
		return head;
	}

	public String getCollectid() {
		return collectid;
	}
}
