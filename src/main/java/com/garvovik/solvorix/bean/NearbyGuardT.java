package com.garvovik.solvorix.bean;

import java.io.Serializable;

/**
 * 附近任务
 */
public class NearbyGuardT implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String ordersn;
	private String memberid;
	private String head;
	private String truename;
	private String phone;
	private String taskname;
	private String tasktime;
	private String amount;
	private String guard;
	private String distance;
	private String goplace;
	private String destination;
	private String appointmenttime;
	private String created_at;

	public String getId() {
		return id;
	}

	public String getOrdersn() {
		return ordersn;
	}

	public String getMemberid() {
		return memberid;
	}

	public String getHead() {
		return head;
	}

	public String getTruename() {
		return truename;
	}

	public String getPhone() {
		return phone;
	}

	public String getTaskname() {
		return taskname;
	}

	public String getTasktime() {
		return tasktime;
	}

	public String getAmount() {
		return amount;
	}

	public String getGuard() {
		return guard;
	}

	public String getDistance() {
		return distance;
	}

	public String getGoplace() {
		return goplace;
	}

	public String getDestination() {
		return destination;
	}

	public String getAppointmenttime() {
		return appointmenttime;
	}

	public String getCreated_at() {
		return created_at;
	}
}
