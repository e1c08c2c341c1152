package com.garvovik.solvorix.bean;

import java.io.Serializable;

public class GetMemberWatchDataBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String ordersn;
	private String colorname;
	private String sendgoods;
	private String num;
	private String address;
	private String totalprice;

	public String getOrdersn() {
		return ordersn;
	}

	public void setOrdersn(String ordersn) {
		this.ordersn = ordersn;
	}

	public String getColorname() {
		return colorname;
	}

	public void setColorname(String colorname) {
		this.colorname = colorname;
	}

	public String getSendgoods() {
		return sendgoods;
	}

	public void setSendgoods(String sendgoods) {
		this.sendgoods = sendgoods;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}
}
