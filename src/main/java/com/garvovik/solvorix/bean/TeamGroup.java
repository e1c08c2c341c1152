package com.garvovik.solvorix.bean;

import java.io.Serializable;

public class TeamGroup implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String teamid;
	private String price;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTeamid(String teamid) {
		this.teamid = teamid;
	}

	public String getPrice() {
		return price;
	}
}
