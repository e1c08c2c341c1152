package com.garvovik.solvorix.bean;

public class TT2 {
	private String ordersn;
	private String teamimg;
	private String appointmenttime;
	private String orderovertime;

	public String getOrdersn() {
		return ordersn;
	}

	public String getTeamimg() {
		return teamimg;
	}

	public String getAppointmenttime() {
		return appointmenttime;
	}

	public String getOrderovertime() {
		return orderovertime;
	}
}
