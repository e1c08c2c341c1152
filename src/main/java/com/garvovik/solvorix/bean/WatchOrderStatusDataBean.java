package com.garvovik.solvorix.bean;

import java.io.Serializable;

public class WatchOrderStatusDataBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ordersn;
	private String totalprice;
	private String status;
	private String paystatus;
	private String created_at;

	public String getOrdersn() {
		return ordersn;
	}

	public String getTotalprice() {
		return totalprice;
	}

	public String getStatus() {
		return status;
	}

	public String getPaystatus() {
		return paystatus;
	}

	public String getCreated_at() {
		return created_at;
	}
}
