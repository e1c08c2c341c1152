/*
 * Four string fields with plain accessors: a team id, a task type, members and memnum. Because all
 * are text, nothing here checks that memnum matches the entries in members or that teamid is
 * non-empty.
 */
package com.garvovik.solvorix.bean;

/** 团队vip固定任务
 * 
 */
public class EmployTeam {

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
