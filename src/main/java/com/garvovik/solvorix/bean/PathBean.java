package com.garvovik.solvorix.bean;

public class PathBean {
	private String path;

	public String getPath() {
		return path;
	}
}
