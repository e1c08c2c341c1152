package com.garvovik.solvorix.bean;

public class GetMemberWatchBean {
	private GetMemberWatchDataBean data;

	public GetMemberWatchDataBean getData() {
		return data;
	}

	public void setData(GetMemberWatchDataBean data) {
		this.data = data;
	}
}
