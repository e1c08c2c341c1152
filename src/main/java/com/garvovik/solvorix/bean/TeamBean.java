package com.garvovik.solvorix.bean;

public class TeamBean {
	private String status;
	private String msg;
	private String teamid;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public String getTeamid() {
		return teamid;
	}
}
