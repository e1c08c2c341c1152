package com.garvovik.solvorix.bean;

public class CaptainAppointBean {
	private String members;
	private String teamid;

	public String getMembers() {
		return members;
	}

	public void setMembers(String members) {
		this.members = members;
	}

	public String getTeamid() {
		return teamid;
	}

	public void setTeamid(String teamid) {
		this.teamid = teamid;
	}
}
