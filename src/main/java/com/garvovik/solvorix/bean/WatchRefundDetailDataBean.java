package com.garvovik.solvorix.bean;

public class WatchRefundDetailDataBean {
	private String number;
	private String fee;
	private String colorid;
	private String express;
	private String expressNumber;
	private String status;
	private String returnAmount;
	private String remark;

	public String getNumber() {
		return number;
	}

	public String getFee() {
		return fee;
	}

	public String getColorid() {
		return colorid;
	}

	public String getExpress() {
		return express;
	}

	public String getExpressNumber() {
		return expressNumber;
	}

	public String getStatus() {
		return status;
	}

	public String getReturnAmount() {
		return returnAmount;
	}

	public String getRemark() {
		return remark;
	}
}
