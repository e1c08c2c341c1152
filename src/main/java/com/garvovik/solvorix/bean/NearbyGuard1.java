package com.garvovik.solvorix.bean;

import java.io.Serializable;

/**
 * 附近护卫 / 队员
 */
public class NearbyGuard1 implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String memberid;
	private String tememberid;
	private String truename;
	private String head;
	private String headimg;
	private String sex;
	private String age;
	private String height;
	private String guard;
	private String phone;
	private String price;
	private String invite;
	private String applyid;
	private String outid;
	private String teamid;
	private String distance;

	public String getId() {
		return id;
	}

	public String getMemberid() {
		return memberid;
	}

	public String getTememberid() {
		return tememberid;
	}

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getHeadimg() {
		return headimg;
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

	public String getPrice() {
		return price;
	}

	public String getInvite() {
		return invite;
	}

	public void setInvite(String invite) {
		this.invite = invite;
	}

	public String getApplyid() {
		return applyid;
	}

	public String getOutid() {
		return outid;
	}

	public String getTeamid() {
		return teamid;
	}

	public String getDistance() {
		return distance;
	}
}
