/*
 * Serializable record of one task or order as returned for display: identifiers, status and
 * payment status, order number, creation and task times, route endpoints, amount, distance and
 * contact details, plus two nested Rinfo objects. All scalar fields are Strings with plain
 * accessors, and no method validates, converts or cross-checks them. Fields are declared after
 * their accessors, which Java allows.
 */
package com.garvovik.solvorix.bean;

import java.io.Serializable;

/**
 * 详情信息public
 * 
 */
public class DetailsPub implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Stored as text; this class gives it no fixed set of values.
	 */
	private String  isinvite;
	public String getIsinvite() {
		return isinvite;
	}

	public void setIsinvite(String isinvite) {
		this.isinvite = isinvite;
	}

	/**
	 * dinfo and rinfo share the Rinfo type but are separate fields, so setting one leaves the
	 * other untouched and either may be null.
	 */
	public Rinfo getDinfo() {
		return dinfo;
	}

	public void setDinfo(Rinfo dinfo) {
		this.dinfo = dinfo;
	}

	//接受人的返回信息
	private Rinfo dinfo;


	public String getReceiveid() {
		return receiveid;
	}

	public void setReceiveid(String receiveid) {
		this.receiveid = receiveid;
	}

	private String  receiveid;

	/**
	 * Static, instance-free access to the constant 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public Rinfo getRinfo() {
		return rinfo;
	}

	public void setRinfo(Rinfo rinfo) {
		this.rinfo = rinfo;
	}

	//发布人的返回信息
	private Rinfo rinfo;


	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	private String  memberid;
	public String getGuardgradeid() {
		return guardgradeid;
	}

	public void setGuardgradeid(String guardgradeid) {
		this.guardgradeid = guardgradeid;
	}

	private String  guardgradeid;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * status and paystatus are independent strings; nothing here keeps them in step, so callers
	 * must update both when both change.
	 */
	private String status;

	public String getPaystatus() {
		return paystatus;
	}

	public void setPaystatus(String paystatus) {
		this.paystatus = paystatus;
	}

	private String paystatus;

	public String getOrdersn() {
		return ordersn;
	}

	public void setOrdersn(String ordersn) {
		this.ordersn = ordersn;
	}

	private String ordersn;

	public String getCreated_at() {
		return created_at;
	}

	/**
	 * The underscore in the field name carries into the accessor names getCreated_at and
	 * setCreated_at.
	 */
	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	private String created_at;

	public String getTaskname() {
		return taskname;
	}

	public void setTaskname(String taskname) {
		this.taskname = taskname;
	}

	private String taskname;

	public String getGoplace() {
		return goplace;
	}

	public void setGoplace(String goplace) {
		this.goplace = goplace;
	}

	private String goplace;

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	private String destination;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * amount and distance are text, so arithmetic or sorting on them needs parsing by the caller;
	 * compared as strings, "10" sorts before "9".
	 */
	private String amount;

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	private String distance;

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	private String head;

	public String getTruename() {
		return truename;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	private String truename;

	public String getGuard() {
		return guard;
	}

	public void setGuard(String guard) {
		this.guard = guard;
	}

	private String guard;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	private String phone;

	public String getAppointmenttime() {
		return appointmenttime;
	}

	public void setAppointmenttime(String appointmenttime) {
		this.appointmenttime = appointmenttime;
	}

	private String appointmenttime;

	public String getTasktime() {
		return tasktime;
	}

	public void setTasktime(String tasktime) {
		this.tasktime = tasktime;
	}

	private String tasktime;

	public String getId() {
		return id;
	}

	/**
	 * id is a String like every other identifier here, so comparisons need equals rather than ==.
	 */
	public void setId(String id) {
		this.id = id;
	}

	private String id;
}
