/*
 * Serializable value object recording one package request: contact details, start time, staffing
 * counts, meal and lodging choices, dress, car counts, fee and a set of height and age fields.
 * Every field is a String reached through a plain getter and setter, so values arrive and leave as
 * text with no parsing, range check or default. Two constructors exist: an empty one for
 * field-by-field filling and a two-argument one that fills two fields at once.
 */
package com.garvovik.solvorix.bean;

import java.io.Serializable;

public class ComboIntent implements Serializable {
	/**
	 * Fixed at 1 so that streams written by one build of this class still read back after
	 * recompilation, as long as the field layout stays compatible; change it only to reject old
	 * streams on purpose.
	 */
	private static final long serialVersionUID = 1L;
	private String name;
	private String tel;
	private String address;
	private String startTime;
	/**
	 * Counts such as this one and summen, sumwomen and sumcars are stored as text, so callers must
	 * parse them, and an empty or non-numeric value passes through unchanged.
	 */
	private String sumbodies;
	private String eat;
	private String stay;
	private String summen;
	private String sumwomen;
	private String securityC;
	private String zhongkong;
	private String workTime;
	private String dress;
	private String sumcars;
	private String businessCars;
	private String dbook;
	/**
	 * The fee is also kept as text, so no rounding or currency handling happens in this class.
	 */
	private String sumFee;
	private String height180;
	private String height170;
	private String heitght175;
	private String mheight170;
	private String height165;
	private String height160;
	private String age40;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getSumbodies() {
		return sumbodies;
	}

	public void setSumbodies(String sumbodies) {
		this.sumbodies = sumbodies;
	}

	public String getEat() {
		return eat;
	}

	public void setEat(String eat) {
		this.eat = eat;
	}

	public String getStay() {
		return stay;
	}

	public void setStay(String stay) {
		this.stay = stay;
	}

	public String getSummen() {
		return summen;
	}

	public void setSummen(String summen) {
		this.summen = summen;
	}

	public String getSumwomen() {
		return sumwomen;
	}

	public void setSumwomen(String sumwomen) {
		this.sumwomen = sumwomen;
	}

	public String getSecurityC() {
		return securityC;
	}

	public void setSecurityC(String securityC) {
		this.securityC = securityC;
	}

	public String getZhongkong() {
		return zhongkong;
	}

	public void setZhongkong(String zhongkong) {
		this.zhongkong = zhongkong;
	}

	public String getWorkTime() {
		return workTime;
	}

	public void setWorkTime(String workTime) {
		this.workTime = workTime;
	}

	public String getDress() {
		return dress;
	}

	public void setDress(String dress) {
		this.dress = dress;
	}

	public String getSumcars() {
		return sumcars;
	}

	public void setSumcars(String sumcars) {
		this.sumcars = sumcars;
	}

	public String getBusinessCars() {
		return businessCars;
	}

	public void setBusinessCars(String businessCars) {
		this.businessCars = businessCars;
	}

	public String getDbook() {
		return dbook;
	}

	public void setDbook(String dbook) {
		this.dbook = dbook;
	}

	public String getHeight180() {
		return height180;
	}

	public void setHeight180(String height180) {
		this.height180 = height180;
	}

	public String getHeight170() {
		return height170;
	}

	public void setHeight170(String height170) {
		this.height170 = height170;
	}

	public String getHeitght175() {
		return heitght175;
	}

	public void setHeitght175(String heitght175) {
		this.heitght175 = heitght175;
	}

	public String getMheight170() {
		return mheight170;
	}

	public void setMheight170(String mheight170) {
		this.mheight170 = mheight170;
	}

	public String getHeight165() {
		return height165;
	}

	public void setHeight165(String height165) {
		this.height165 = height165;
	}

	public String getHeight160() {
		return height160;
	}

	public void setHeight160(String height160) {
		this.height160 = height160;
	}

	public String getAge40() {
		return age40;
	}

	public void setAge40(String age40) {
		this.age40 = age40;
	}

	public String getSumFee() {
		return sumFee;
	}

	public void setSumFee(String sumFee) {
		this.sumFee = sumFee;
	}

	public ComboIntent(String name, String password) {
		this.address = name;
		this.startTime = password;
	}

	/**
	 * Static, so it needs no instance; it returns the constant 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Needed because declaring the two-argument constructor removes Java's implicit no-argument
	 * one; without it, new ComboIntent() would not compile.
	 */
	public ComboIntent() {
	}

}
