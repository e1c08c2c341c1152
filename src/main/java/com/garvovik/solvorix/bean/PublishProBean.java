/*
 * Holds the same published-task properties as PublishBean, adds contact, car count, person count
 * and target, and exposes them through the same getter and setter names. The storage differs in
 * one place: there is no PublishCode field, and the PublishCode accessor pair reads and writes
 * Phone instead. So whatever is passed to setPublishCode is what getPublishCode returns, and that
 * pair is the only way Phone is reached. All accessors assign or return one field with no checks;
 * unset strings stay null and Fee stays 0.
 */
package com.garvovik.solvorix.bean;

import java.io.Serializable;

public class PublishProBean implements Serializable {

	/**
	 * Kept at 1 so a serialized instance stays readable across builds that do not retype its
	 * fields. A stream written from PublishBean still cannot be read as this class, because the
	 * class name is part of the stream.
	 */
	private static final long serialVersionUID = 1L;
	private String AcceptIcon;
	private String PublishName;
	private String AcceptDate;
	private String PublishIcon;
	private String MemberLevelName;
	private String InsertDate;
	private String DestinationCity;
	private String AcceptName;
	private String MinLevel;
	private String AcceptID;
	private String Description;
	private String DestinationAddress;
	private String Status;
	/**
	 * Backing field of getPublishCode and setPublishCode; no accessor carries the Phone name.
	 */
	private String Phone;
	private int Fee;
	private String PublishID;
	private String StartingAddress;
	private String DestinationCounty;
	private String MinLevelName;
	private String ID;
	private String AcceptMemberLevelName;
	private String DestinationProvince;
	private String StartingProvince;
	private String StartingCounty;
	private String StartingCity;
	private String StartTime;
	private String TakeHours;	
	private String AcceptCode;
	private String AcceptPhone;
	private String Contact;
	/**
	 * The counts are strings, so nothing here stops a non-numeric or negative value; callers that
	 * add or compare them must parse first and handle failure.
	 */
	private String CarCount;
	private String PersonCount;
	/**
	 * Target is stored as given, with no link to the destination fields below.
	 */
	private String Target;
	
	public String getTarget() {
		return Target;
	}

	public void setTarget(String target) {
		Target = target;
	}

	public String getPersonCount() {
		return PersonCount;
	}

	public void setPersonCount(String personCount) {
		PersonCount = personCount;
	}

	public String getCarCount() {
		return CarCount;
	}

	public void setCarCount(String carCount) {
		CarCount = carCount;
	}

	public String getContact() {
		return Contact;
	}

	public void setContact(String contact) {
		Contact = contact;
	}

	public String getAcceptMemberLevelName() {
		return AcceptMemberLevelName;
	}

	public void setAcceptMemberLevelName(String acceptMemberLevelName) {
		AcceptMemberLevelName = acceptMemberLevelName;
	}

	public String getAcceptPhone() {
		return AcceptPhone;
	}

	public void setAcceptPhone(String acceptPhone) {
		AcceptPhone = acceptPhone;
	}

	/**
	 * Backed by MemberLevelName; the accessor name drops the Member prefix.
	 */
	public String getLevelName() {
		return MemberLevelName;
	}

	public void setLevelName(String levelName) {
		MemberLevelName = levelName;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public int getFee() {
		return Fee;
	}

	public void setFee(int fee) {
		Fee = fee;
	}

	public String getStartingProvince() {
		return StartingProvince;
	}

	public void setStartingProvince(String startingProvince) {
		StartingProvince = startingProvince;
	}

	public String getStartingCity() {
		return StartingCity;
	}

	public void setStartingCity(String startingCity) {
		StartingCity = startingCity;
	}

	public String getStartingCounty() {
		return StartingCounty;
	}

	public void setStartingCounty(String startingCounty) {
		StartingCounty = startingCounty;
	}

	public String getStartingAddress() {
		return StartingAddress;
	}

	public void setStartingAddress(String startingAddress) {
		StartingAddress = startingAddress;
	}

	public String getDestinationProvince() {
		return DestinationProvince;
	}

	public void setDestinationProvince(String destinationProvince) {
		DestinationProvince = destinationProvince;
	}

	public String getDestinationCity() {
		return DestinationCity;
	}

	public void setDestinationCity(String destinationCity) {
		DestinationCity = destinationCity;
	}

	public String getDestinationCounty() {
		return DestinationCounty;
	}

	public void setDestinationCounty(String destinationCounty) {
		DestinationCounty = destinationCounty;
	}

	public String getDestinationAddress() {
		return DestinationAddress;
	}

	public void setDestinationAddress(String destinationAddress) {
		DestinationAddress = destinationAddress;
	}

	public String getTakeHours() {
		return TakeHours;
	}

	public void setTakeHours(String time) {
		TakeHours = time;
	}

	public String getMinLevel() {
		return MinLevel;
	}

	public void setMinLevel(String minLevel) {
		MinLevel = minLevel;
	}

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public String getPublishID() {
		return PublishID;
	}

	public void setPublishID(String publishID) {
		PublishID = publishID;
	}

	public String getAcceptID() {
		return AcceptID;
	}

	public void setAcceptID(String acceptID) {
		AcceptID = acceptID;
	}

	public String getInsertDate() {
		return InsertDate;
	}

	public void setInsertDate(String inserDate) {
		InsertDate = inserDate;
	}

	public String getAcceptDate() {
		return AcceptDate;
	}

	public void setAcceptDate(String acceptDate) {
		AcceptDate = acceptDate;
	}

	public String getPublishIcon() {
		return PublishIcon;
	}

	public void setPublishIcon(String publishIcon) {
		PublishIcon = publishIcon;
	}

	/**
	 * Returns Phone, not a separate code field, so copying a PublishBean's publish code across by
	 * accessor name puts it into Phone here.
	 */
	public String getPublishCode() {
		return Phone;
	}

	public void setPublishCode(String publishCode) {
		Phone = publishCode;
	}

	public String getPublishName() {
		return PublishName;
	}

	public void setPublishName(String publishName) {
		PublishName = publishName;
	}

	public String getAcceptIcon() {
		return AcceptIcon;
	}

	public void setAcceptIcon(String acceptIcon) {
		AcceptIcon = acceptIcon;
	}

	public String getAcceptCode() {
		return AcceptCode;
	}

	public void setAcceptCode(String acceptCode) {
		AcceptCode = acceptCode;
	}

	public String getAcceptName() {
		return AcceptName;
	}

	public void setAcceptName(String acceptName) {
		AcceptName = acceptName;
	}

	public String getMinLevelName() {
		return MinLevelName;
	}

	public void setMinLevelName(String minLevelName) {
		MinLevelName = minLevelName;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

}
