package com.garvovik.solvorix.bean;

public class PublicTaskName1 {
	private String taskname;

	public String getTaskname() {
		return taskname;
	}
}
