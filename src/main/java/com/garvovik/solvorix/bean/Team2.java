/*
 * Describes a team with its name, image, member count as text, task type, a zhipaitype value and
 * its list of Taskmember1 entries. The list getter and setter share the caller's list reference,
 * so edits to that list show through the team.
 */
package com.garvovik.solvorix.bean;

import java.util.List;

public class Team2 {
	private String teamname;
	private String teamimg;
	/**
	 * memnum is a string and is not derived from the taskmember list size, so the two can differ.
	 */
	private String memnum;
	private List<Taskmember1> taskmember;
	private String tasktype;
	private String zhipaitype;
	
	
	public String getZhipaitype() {
		return zhipaitype;
	}
	public void setZhipaitype(String zhipaitype) {
		this.zhipaitype = zhipaitype;
	}
	public String getTasktype() {
		return tasktype;
	}
	public void setTasktype(String tasktype) {
		this.tasktype = tasktype;
	}
	public List<Taskmember1> getTaskmember() {
		return taskmember;
	}
	public void setTaskmember(List<Taskmember1> taskmember) {
		this.taskmember = taskmember;
	}
	public String getTeamname() {
		return teamname;
	}
	public void setTeamname(String teamname) {
		this.teamname = teamname;
	}
	public String getTeamimg() {
		return teamimg;
	}
	public void setTeamimg(String teamimg) {
		this.teamimg = teamimg;
	}
	public String getMemnum() {
		return memnum;
	}
	public void setMemnum(String memnum) {
		this.memnum = memnum;
	}
	

}
