package com.garvovik.solvorix.bean;

import java.util.List;

public class MemberListBean {
	private String status;
	private String msg;
	private List<NearbyGuard1> data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<NearbyGuard1> getData() {
		return data;
	}

	public void setData(List<NearbyGuard1> data) {
		this.data = data;
	}
}
