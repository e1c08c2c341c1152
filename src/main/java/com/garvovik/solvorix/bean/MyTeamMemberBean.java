package com.garvovik.solvorix.bean;

import java.util.List;

public class MyTeamMemberBean {
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {
		private String memberid;
		private String teamid;
		private String truename;
		private String head;
		private String sex;
		private String age;
		private String auth_grade;
		private String phone;

		public String getMemberid() {
			return memberid;
		}

		public void setMemberid(String memberid) {
			this.memberid = memberid;
		}

		public String getTeamid() {
			return teamid;
		}

		public void setTeamid(String teamid) {
			this.teamid = teamid;
		}

		public String getTruename() {
			return truename;
		}

		public void setTruename(String truename) {
			this.truename = truename;
		}

		public String getHead() {
			return head;
		}

		public void setHead(String head) {
			this.head = head;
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

		public String getAuth_grade() {
			return auth_grade;
		}

		public void setAuth_grade(String auth_grade) {
			this.auth_grade = auth_grade;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}
	}
}
