package com.garvovik.solvorix.bean;

import java.util.List;

public class PublishHttpBean {
	private String code;
	private String msg;
	private List<PublishBean> rows;

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public List<PublishBean> getRows() {
		return rows;
	}
}
