/*
 * Holds one task order: its timing, destination, amount, order and payment details, member data,
 * the fadan_ fields and a nested Team2 describing the team. Every property except team is a String
 * stored as given, so times, money and counts are neither parsed nor checked here. Accessors
 * return or assign one field each, and unset fields are null, including team.
 */
package com.garvovik.solvorix.bean;

public class TTD {
	private String taskname;
	private String tasktime;
	private String destination;
	private String appointmenttime;
	private String endtime;
	/**
	 * amount is text, so adding or comparing amounts needs parsing first, and an empty or
	 * malformed string is not rejected here.
	 */
	private String amount;
	private String created_at;
	/**
	 * status and paystatus are independent strings; nothing here keeps them in step with paytime
	 * or payserialnum being set.
	 */
	private String status;
	private String paystatus;
	private String ordersn;
	private String orderovertime;
	private String paytime;
	private String payserialnum;
	private String singletime;
	private String memberid;
	/**
	 * Shares its name with Team2's memnum, but the two are separate values and nothing here keeps
	 * them in sync.
	 */
	private String memnum;
	private String remark;
	private String fadan_truename;
	private String fadan_phone;
	private String fadan_heading;
	/**
	 * Held by reference, so getTeam returns the same Team2 object and changes made through it show
	 * up in this order.
	 */
	private Team2 team;
	
	public String getMemberid() {
		return memberid;
	}
	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}
	public String getTaskname() {
		return taskname;
	}
	public void setTaskname(String taskname) {
		this.taskname = taskname;
	}
	public String getTasktime() {
		return tasktime;
	}
	public void setTasktime(String tasktime) {
		this.tasktime = tasktime;
	}
	public String getDestination() {
		return destination;
	}
	public void setDestination(String destination) {
		this.destination = destination;
	}
	public String getAppointmenttime() {
		return appointmenttime;
	}
	public void setAppointmenttime(String appointmenttime) {
		this.appointmenttime = appointmenttime;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getCreated_at() {
		return created_at;
	}
	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getPaystatus() {
		return paystatus;
	}
	public void setPaystatus(String paystatus) {
		this.paystatus = paystatus;
	}
	public String getOrdersn() {
		return ordersn;
	}
	public void setOrdersn(String ordersn) {
		this.ordersn = ordersn;
	}
	public String getOrderovertime() {
		return orderovertime;
	}
	public void setOrderovertime(String orderovertime) {
		this.orderovertime = orderovertime;
	}
	public String getPaytime() {
		return paytime;
	}
	public void setPaytime(String paytime) {
		this.paytime = paytime;
	}
	public String getPayserialnum() {
		return payserialnum;
	}
	public void setPayserialnum(String payserialnum) {
		this.payserialnum = payserialnum;
	}
	public String getSingletime() {
		return singletime;
	}
	public void setSingletime(String singletime) {
		this.singletime = singletime;
	}
	public String getMemnum() {
		return memnum;
	}
	public void setMemnum(String memnum) {
		this.memnum = memnum;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getFadan_truename() {
		return fadan_truename;
	}
	public void setFadan_truename(String fadan_truename) {
		this.fadan_truename = fadan_truename;
	}
	public String getFadan_phone() {
		return fadan_phone;
	}
	public void setFadan_phone(String fadan_phone) {
		this.fadan_phone = fadan_phone;
	}
	public String getFadan_heading() {
		return fadan_heading;
	}
	public void setFadan_heading(String fadan_heading) {
		this.fadan_heading = fadan_heading;
	}
	public Team2 getTeam() {
		return team;
	}
	public void setTeam(Team2 team) {
		this.team = team;
	}
	
	
}
