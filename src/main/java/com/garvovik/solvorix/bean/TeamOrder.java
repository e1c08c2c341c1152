package com.garvovik.solvorix.bean;

import java.io.Serializable;

public class TeamOrder implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ordersn;
	private String appointmenttime;
	private String status;
	private String paystatus;
	private String payprice;
	private String totalprice;

	public String getOrdersn() {
		return ordersn;
	}

	public String getAppointmenttime() {
		return appointmenttime;
	}

	public String getStatus() {
		return status;
	}

	public String getPaystatus() {
		return paystatus;
	}

	public String getPayprice() {
		return payprice;
	}

	public String getTotalprice() {
		return totalprice;
	}
}
