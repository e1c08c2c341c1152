package com.garvovik.solvorix.bean;

public class BeijingPrice {
	private String status;
	private DataBean data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {
		private DayBean day;
		private MonthBean month;

		public DayBean getDay() {
			return day;
		}

		public void setDay(DayBean day) {
			this.day = day;
		}

		public MonthBean getMonth() {
			return month;
		}

		public void setMonth(MonthBean month) {
			this.month = month;
		}
	}
}
