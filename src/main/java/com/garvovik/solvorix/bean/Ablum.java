package com.garvovik.solvorix.bean;

import java.io.Serializable;

public class Ablum implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String imgurl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
