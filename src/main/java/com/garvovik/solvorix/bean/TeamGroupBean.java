package com.garvovik.solvorix.bean;

import java.util.List;

public class TeamGroupBean {
	private String status;
	private DataBean data;

	public String getStatus() {
		return status;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private List<TeamGroup> group;

		public List<TeamGroup> getGroup() {
			return group;
		}
	}
}
