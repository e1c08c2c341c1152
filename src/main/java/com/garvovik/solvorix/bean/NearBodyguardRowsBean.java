package com.garvovik.solvorix.bean;

import java.io.Serializable;

public class NearBodyguardRowsBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ID;
	private String LevelName;
	private String Height;
	private String Gender;
	private String Age;
	private String School;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getLevelName() {
		return LevelName;
	}

	public void setLevelName(String levelName) {
		LevelName = levelName;
	}

	public String getHeight() {
		return Height;
	}

	public String getGender() {
		return Gender;
	}

	public String getAge() {
		return Age;
	}

	public String getSchool() {
		return School;
	}
}
