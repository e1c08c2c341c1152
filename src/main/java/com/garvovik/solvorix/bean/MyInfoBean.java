package com.garvovik.solvorix.bean;

public class MyInfoBean {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {
		private String phone;
		private String name;
		private String is_auth;
		private String headimg;

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getIs_auth() {
			return is_auth;
		}

		public void setIs_auth(String is_auth) {
			this.is_auth = is_auth;
		}

		public String getHeadimg() {
			return headimg;
		}

		public void setHeadimg(String headimg) {
			this.headimg = headimg;
		}
	}
}
