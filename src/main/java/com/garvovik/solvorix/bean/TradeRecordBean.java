package com.garvovik.solvorix.bean;

public class TradeRecordBean {
	private String code;
	private String msg;
	private TradeRecordDataBean data;

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public TradeRecordDataBean getData() {
		return data;
	}
}
