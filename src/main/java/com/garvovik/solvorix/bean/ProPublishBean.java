package com.garvovik.solvorix.bean;

import java.util.List;

public class ProPublishBean {
	private String code;
	private String msg;
	private List<PublishProBean> rows;

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public List<PublishProBean> getRows() {
		return rows;
	}
}
