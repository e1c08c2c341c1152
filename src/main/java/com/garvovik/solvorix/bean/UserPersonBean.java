package com.garvovik.solvorix.bean;

import java.util.List;

public class UserPersonBean {
	private String code;
	private DataBean data;

	public String getCode() {
		return code;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private String ID;
		private String Icon;
		private String Name;
		private String Age;
		private String Gender;
		private String Height;
		private String Home;
		private String Email;
		private String Address;
		private String Education;
		private String School;
		private String CompanyName;
		private String Phone;
		private String LevelName;
		private List<UserPhotosBean> Photos;

		public String getID() {
			return ID;
		}

		public String getIcon() {
			return Icon;
		}

		public String getName() {
			return Name;
		}

		public String getAge() {
			return Age;
		}

		public String getGender() {
			return Gender;
		}

		public String getHeight() {
			return Height;
		}

		public String getHome() {
			return Home;
		}

		public String getEmail() {
			return Email;
		}

		public String getAddress() {
			return Address;
		}

		public String getEducation() {
			return Education;
		}

		public String getSchool() {
			return School;
		}

		public String getCompanyName() {
			return CompanyName;
		}

		public String getPhone() {
			return Phone;
		}

		public String getLevelName() {
			return LevelName;
		}

		public List<UserPhotosBean> getPhotos() {
			return Photos;
		}
	}
}
