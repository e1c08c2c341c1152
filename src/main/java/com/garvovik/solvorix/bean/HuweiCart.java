/*
 * Serializable record with the same four team fields as EmployTeam plus a price, all strings with
 * plain accessors. The two classes share no supertype, so a change to one leaves the other as it
 * is.
 */
package com.garvovik.solvorix.bean;

import java.io.Serializable;

public class HuweiCart implements Serializable {

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	private String price;
	public String getTeamid() {
		return teamid;
	}

	public void setTeamid(String teamid) {
		this.teamid = teamid;
	}

	private String teamid;
	public String getTasktype() {
		return tasktype;
	}

	public void setTasktype(String tasktype) {
		this.tasktype = tasktype;
	}

	public String getMembers() {
		return members;
	}

	public void setMembers(String members) {
		this.members = members;
	}

	public String getMemnum() {
		return memnum;
	}

	public void setMemnum(String memnum) {
		this.memnum = memnum;
	}

	private String tasktype;
	private String members;
	private String memnum;
}
