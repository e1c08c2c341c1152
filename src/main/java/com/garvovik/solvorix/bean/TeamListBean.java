package com.garvovik.solvorix.bean;

import java.util.List;

public class TeamListBean {
	private String status;
	private String msg;
	private List<MyTeam1> data;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public List<MyTeam1> getData() {
		return data;
	}
}
