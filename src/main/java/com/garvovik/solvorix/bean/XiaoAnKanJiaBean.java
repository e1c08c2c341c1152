package com.garvovik.solvorix.bean;

import java.io.Serializable;

public class XiaoAnKanJiaBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ID;
	private String Title;
	private String Description;
	private String Icon;
	private String InsertDate;
	private String SaleFee;
	private String ServiceFee;

	public String getID() {
		return ID;
	}

	public String getTitle() {
		return Title;
	}

	public String getDescription() {
		return Description;
	}

	public String getIcon() {
		return Icon;
	}

	public String getInsertDate() {
		return InsertDate;
	}

	public String getSaleFee() {
		return SaleFee;
	}

	public String getServiceFee() {
		return ServiceFee;
	}
}
