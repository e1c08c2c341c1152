package com.garvovik.solvorix.bean;

public class DetailRowsBean {
	private IncomeExpenses data;

	public IncomeExpenses getData() {
		return data;
	}

	public void setData(IncomeExpenses data) {
		this.data = data;
	}
}
