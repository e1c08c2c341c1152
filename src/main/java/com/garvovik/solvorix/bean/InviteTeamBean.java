package com.garvovik.solvorix.bean;

import java.util.List;

public class InviteTeamBean {
	private String status;
	private String msg;
	private List<DataBean> data;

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

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {
		private String teamid;
		private String inviteid;
		private String teamname;
		private String phone;
		private String ordersnum;
		private String price;
		private String count;
		private String teamimg;

		public String getTeamid() {
			return teamid;
		}

		public void setTeamid(String teamid) {
			this.teamid = teamid;
		}

		public String getInviteid() {
			return inviteid;
		}

		public void setInviteid(String inviteid) {
			this.inviteid = inviteid;
		}

		public String getTeamname() {
			return teamname;
		}

		public void setTeamname(String teamname) {
			this.teamname = teamname;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getOrdersnum() {
			return ordersnum;
		}

		public void setOrdersnum(String ordersnum) {
			this.ordersnum = ordersnum;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getCount() {
			return count;
		}

		public void setCount(String count) {
			this.count = count;
		}

		public String getTeamimg() {
			return teamimg;
		}

		public void setTeamimg(String teamimg) {
			this.teamimg = teamimg;
		}
	}
}
