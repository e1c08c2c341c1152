package com.garvovik.solvorix.bean;

import java.util.List;

public class TeamPhotoBean {
	private String status;
	private List<Ablum> ablum;

	public String getStatus() {
		return status;
	}

	public List<Ablum> getAblum() {
		return ablum;
	}
}
