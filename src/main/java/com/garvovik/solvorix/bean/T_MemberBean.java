/*
 * Holds one member's profile as a serializable record: contact, location, body, work and account
 * details, a list of photo records, and a distance value. Every public field can be used directly
 * or through its getter and setter, which only copy the value, so both paths always read and write
 * the same state. Distance alone is private and is reached only through getDistance and
 * setDistance. toString joins all fields into one line, with null references printed as "null".
 */
package com.garvovik.solvorix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves the strings and Photos null,
 * the numbers at zero and the booleans false until they are set.
 */
public class T_MemberBean implements Serializable{
	/**
	 * Java serialization compares this value when reading an object back; keeping it at 1 while
	 * adding or removing fields keeps older data readable, with absent fields left at their
	 * defaults.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 	地址
	 */
	public String Address;
	/**
	 * 	年龄
	 */
	public int Age;
	/**
	 * 	余额
	 */
	public double Balance;
	/**
	 * 	所在城市
	 */
	public String City;
	/**
	 * 	编号
	 */
	public String Code;
	/**
	 * 	所属公司
	 */
	public String CompanyName;
	/**
	 *  所在地区
	 */
	public String County;
	/**
	 * 	教育
	 */
	public String Education;
	/**
	 * 	邮箱
	 */
	public String Email;
	/**
	 * 	是否激活
	 */
	public boolean Enabled;
	/**
	 * 	性别
	 */
	public short Gender;
	/**
	 * 	身高
	 */
	public double Height;
	/**
	 * 	索引
	 */
	public int ID;
	/**
	 * 	头像
	 */
	public int Icon;
	/**
	 *  注册时间
	 */
	public String InsertDate;
	/**
	 * 	是否是全职
	 */
	public boolean IsFullTime;
	/**
	 * 	是否在线
	 */
	public boolean IsOnline;
	/**
	 * 	最近请求时间
	 */
	public String LastestRequest;
	/**
	 * 	姓名
	 */
	public String Name;
	/**
	 * 	手机号码
	 */
	public String Phone;
	/**
	 * 	头像
	 */
	public List<T_MemberPhoto> Photos;
	/**
	 * 	来自省份
	 */
	public String Province;
	/**
	 * 	密码
	 */
	public String Pwd;
	/**
	 * 	毕业学校
	 */
	public String School;
	/**
	 * 	状态
	 */
	public short Status;
	/**
	 * 	行业
	 */
	public String Trade;
	/**
	 * 	职员类型
	 */
	public short Type;
	/**
	 * 保镖离用户距离
	 */
	private double Distance;
	
	
	
	
	@Override
	public String toString() {
		// Distance is printed right after Address rather than in declaration order, and Photos is
		// appended through the list's own string form.
		return "T_MemberBean [Address=" + Address + ",Distance=" + Distance
				+ ", Age=" + Age + ", Balance=" + Balance + ", City=" + City
				+ ", Code=" + Code + ", CompanyName=" + CompanyName
				+ ", County=" + County + ", Education=" + Education
				+ ", Email=" + Email + ", Enabled=" + Enabled + ", Gender="
				+ Gender + ", Height=" + Height + ", Icon=" + Icon + ", ID="
				+ ID + ", InsertDate=" + InsertDate + ", IsFullTime="
				+ IsFullTime + ", IsOnline=" + IsOnline + ", LastestRequest="
				+ LastestRequest + ", Name=" + Name + ", Phone=" + Phone
				+ ", Photos=" + Photos + ", Province=" + Province + ", Pwd="
				+ Pwd + ", School=" + School + ", Status=" + Status
				+ ", Trade=" + Trade + ", Type=" + Type + "]";
	}
	/**
	 * Returns 0.0 until setDistance is called, because nothing else in this class writes the
	 * field.
	 */
	public double getDistance() {
		return Distance;
	}
	public void setDistance(double distance) {
		Distance = distance;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public int getAge() {
		return Age;
	}
	public void setAge(int age) {
		Age = age;
	}
	public double getBalance() {
		return Balance;
	}
	public void setBalance(double balance) {
		Balance = balance;
	}
	public String getCity() {
		return City;
	}
	public void setCity(String city) {
		City = city;
	}
	public String getCode() {
		return Code;
	}
	public void setCode(String code) {
		Code = code;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	public String getCounty() {
		return County;
	}
	public void setCounty(String county) {
		County = county;
	}
	public String getEducation() {
		return Education;
	}
	public void setEducation(String education) {
		Education = education;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public boolean getEnabled() {
		return Enabled;
	}
	public void setEnabled(boolean enabled) {
		Enabled = enabled;
	}
	/**
	 * Gender, Status and Type each take any short as given; no range is checked here.
	 */
	public short getGender() {
		return Gender;
	}
	public void setGender(short gender) {
		Gender = gender;
	}
	public double getHeight() {
		return Height;
	}
	public void setHeight(double height) {
		Height = height;
	}
	public int getIcon() {
		return Icon;
	}
	public void setIcon(int icon) {
		Icon = icon;
	}
	/**
	 * ID is an int here, while T_MemberPhoto keys its own ID and MemberID as strings, so matching
	 * the two needs a conversion.
	 */
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getInsertDate() {
		return InsertDate;
	}
	public void setInsertDate(String insertDate) {
		InsertDate = insertDate;
	}
	public boolean getIsFullTime() {
		return IsFullTime;
	}
	public void setIsFullTime(boolean isFullTime) {
		IsFullTime = isFullTime;
	}
	public boolean getIsOnline() {
		return IsOnline;
	}
	public void setIsOnline(boolean isOnline) {
		IsOnline = isOnline;
	}
	public String getLastestRequest() {
		return LastestRequest;
	}
	public void setLastestRequest(String lastestRequest) {
		LastestRequest = lastestRequest;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	/**
	 * Returns the stored list itself, so changes made by the caller show up in this bean;
	 * setPhotos likewise keeps the caller's list rather than a copy.
	 */
	public List<T_MemberPhoto> getPhotos() {
		return Photos;
	}
	public void setPhotos(List<T_MemberPhoto> photos) {
		Photos = photos;
	}
	public String getProvince() {
		return Province;
	}
	public void setProvince(String province) {
		Province = province;
	}
	public String getPwd() {
		return Pwd;
	}
	public void setPwd(String pwd) {
		Pwd = pwd;
	}
	public String getSchool() {
		return School;
	}
	public void setSchool(String school) {
		School = school;
	}
	public short getStatus() {
		return Status;
	}
	public void setStatus(short status) {
		Status = status;
	}
	public String getTrade() {
		return Trade;
	}
	public void setTrade(String trade) {
		Trade = trade;
	}
	public short getType() {
		return Type;
	}
	public void setType(short type) {
		Type = type;
	}	
}
