package com.garvovik.solvorix.bean;

import java.io.Serializable;
import java.util.List;

public class T_MemberInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String Icon;
	private String Name;
	private String Age;
	private String Email;
	private String Address;
	private String Height;
	private String Education;
	private String School;
	private String Gender;
	private String CompanyName;
	private String Phone;
	private List<T_MemberPhoto> Photos;
	private String Money;

	public String getIcon() {
		return Icon;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getAge() {
		return Age;
	}

	public void setAge(String age) {
		Age = age;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getAddress() {
		return Address;
	}

	public void setCity(String city) {
		Address = city;
	}

	public String getHeight() {
		return Height;
	}

	public void setHeight(String height) {
		Height = height;
	}

	public String getEducation() {
		return Education;
	}

	public void setEducation(String education) {
		Education = education;
	}

	public String getSchool() {
		return School;
	}

	public void setSchool(String school) {
		School = school;
	}

	public String getGender() {
		return Gender;
	}

	public void setGender(String gender) {
		Gender = gender;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public String getPhone() {
		return Phone;
	}

	public List<T_MemberPhoto> getPhotos() {
		return Photos;
	}

	public String getMoney() {
		return Money;
	}

	@Override
	public String toString() {
		return "T_MemberInfoBean [Name=" + Name + ", Age=" + Age + ", Email=" + Email
				+ ", Address=" + Address + ", Height=" + Height
				+ ", Education=" + Education + ", School=" + School + ", Gender=" + Gender
				+ ", CompanyName=" + CompanyName + ", Phone=" + Phone + "]";
	}
}
