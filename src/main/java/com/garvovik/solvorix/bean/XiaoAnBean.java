package com.garvovik.solvorix.bean;

public class XiaoAnBean {
	private XiaoAnDataBean data;

	public XiaoAnDataBean getData() {
		return data;
	}
}
