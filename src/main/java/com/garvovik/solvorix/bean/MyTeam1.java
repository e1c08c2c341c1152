package com.garvovik.solvorix.bean;

import com.google.gson.annotations.JsonAdapter;

import java.util.List;

public class MyTeam1 {
	private String tid;
	private String teamname;
	private String teamimg;
	private String ordersnum;
	private String count;
	private String phone;
	private String price;
	private String minprice;
	private String maxprice;
	private String minnum;
	private String percentage;
	private String description;
	@JsonAdapter(ServiceNames.class)
	private List<String> service;
	private String inviteid;

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getTeamname() {
		return teamname;
	}

	public void setTeamname(String teamname) {
		this.teamname = teamname;
	}

	public String getTeamimg() {
		return teamimg;
	}

	public void setTeamimg(String teamimg) {
		this.teamimg = teamimg;
	}

	public String getOrdersnum() {
		return ordersnum;
	}

	public void setOrdersnum(String ordersnum) {
		this.ordersnum = ordersnum;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMinprice() {
		return minprice;
	}

	public void setMinprice(String minprice) {
		this.minprice = minprice;
	}

	public String getMaxprice() {
		return maxprice;
	}

	public void setMaxprice(String maxprice) {
		this.maxprice = maxprice;
	}

	public String getMinnum() {
		return minnum;
	}

	public void setMinnum(String minnum) {
		this.minnum = minnum;
	}

	public String getPercentage() {
		return percentage;
	}

	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<String> getService() {
		return service;
	}

	public void setService(List<String> service) {
		this.service = service;
	}

	public String getInviteid() {
		return inviteid;
	}

}
