package com.garvovik.solvorix.bean;

import java.io.Serializable;

public class WatchRefundDataBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String number;
	private String colorid;
	private String status;
	private String fee;

	public String getId() {
		return id;
	}

	public String getNumber() {
		return number;
	}

	public String getColorid() {
		return colorid;
	}

	public String getStatus() {
		return status;
	}

	public String getFee() {
		return fee;
	}
}
