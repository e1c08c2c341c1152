package com.garvovik.solvorix.bean;

public class MapTaskThree {
	private String location;
	private MapTaskNearby task;

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public MapTaskNearby getTask() {
		return task;
	}

	public void setTask(MapTaskNearby task) {
		this.task = task;
	}
}
