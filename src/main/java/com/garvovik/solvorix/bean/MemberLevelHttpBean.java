package com.garvovik.solvorix.bean;

import java.util.List;

public class MemberLevelHttpBean {
	private List<MemberLevelBean> data;

	public List<MemberLevelBean> getData() {
		return data;
	}

	public void setData(List<MemberLevelBean> data) {
		this.data = data;
	}
}
