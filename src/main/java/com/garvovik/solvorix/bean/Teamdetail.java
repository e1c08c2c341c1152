/*
 * Holds a team name, the teaming value and a list of Taskmember entries, each stored and returned
 * as given. Unlike Team2 it has no member count, task type or zhipaitype, and its list holds
 * Taskmember rather than Taskmember1.
 */
package com.garvovik.solvorix.bean;

import java.util.List;

public class Teamdetail {
	private String teamname;
	private String teaming;
	private List<Taskmember> taskmember;
	
	public String getTeamname() {
		return teamname;
	}

	public void setTeamname(String teamname) {
		this.teamname = teamname;
	}

	public String getTeaming() {
		return teaming;
	}

	public void setTeaming(String teaming) {
		this.teaming = teaming;
	}

	public List<Taskmember> getTaskmember() {
		return taskmember;
	}

	public void setTaskmember(List<Taskmember> taskmember) {
		this.taskmember = taskmember;
	}

	
	

}
