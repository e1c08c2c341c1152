package com.garvovik.solvorix.bean;

public class OrderBean {
	private String ID;
	private String InsertDate;
	private String Title;
	private String Price;
	private String Status;

	public String getID() {
		return ID;
	}

	public String getInsertDate() {
		return InsertDate;
	}

	public String getTitle() {
		return Title;
	}

	public String getPrice() {
		return Price;
	}

	public String getStatus() {
		return Status;
	}
}
