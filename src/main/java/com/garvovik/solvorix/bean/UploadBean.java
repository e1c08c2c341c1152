package com.garvovik.solvorix.bean;

public class UploadBean {
	private long pos;

	public long getPos() {
		return pos;
	}
}
