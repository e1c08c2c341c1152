package com.garvovik.solvorix.bean;

import java.util.List;

public class FireNoticeBean {
	private String status;
	private String msg;
	private List<FireBean> fire;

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

	public List<FireBean> getFire() {
		return fire;
	}

	public void setFire(List<FireBean> fire) {
		this.fire = fire;
	}

	public static class FireBean {
		private String employid;
		private String truename;
		private String sex;
		private String age;
		private String phone;
		private String head;

		public String getEmployid() {
			return employid;
		}

		public void setEmployid(String employid) {
			this.employid = employid;
		}

		public String getTruename() {
			return truename;
		}

		public void setTruename(String truename) {
			this.truename = truename;
		}

		public String getSex() {
			return sex;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public String getAge() {
			return age;
		}

		public void setAge(String age) {
			this.age = age;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getHead() {
			return head;
		}

		public void setHead(String head) {
			this.head = head;
		}
	}
}
