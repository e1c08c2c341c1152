package com.garvovik.solvorix.bean;

import com.google.gson.annotations.JsonAdapter;

import java.util.List;

public class MyTeam {
	private String status;
	private String msg;
	private DataBean data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {
		private String tid;
		private String teamname;
		private String price;
		private String percentage;
		private String description;
		private String ordersnum;
		private String count;
		private String phone;
		private String teamimg;
		@JsonAdapter(ServiceNames.class)
		private List<String> service;
		private List<MyTeamInfoBean.DataBean.TuangouBean> tuangou;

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

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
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

		public String getTeamimg() {
			return teamimg;
		}

		public void setTeamimg(String teamimg) {
			this.teamimg = teamimg;
		}

		public List<String> getService() {
			return service;
		}

		public List<MyTeamInfoBean.DataBean.TuangouBean> getTuangou() {
			return tuangou;
		}

		public void setService(List<String> service) {
			this.service = service;
		}
	}
}
