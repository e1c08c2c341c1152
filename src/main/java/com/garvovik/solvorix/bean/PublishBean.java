/*
 * Carries one published task as a serializable set of plain properties. These cover who published
 * it and who accepted it, its route from a starting province, city, county and address to a
 * destination one, and its fee, timing, level and status. Every accessor reads or writes one field
 * directly, with no checks, conversion or defaults, so a value comes back exactly as it was set.
 * Unset string properties stay null and the fee stays 0. getLevelName and setLevelName are the
 * only pair that reach MemberLevelName.
 */
package com.garvovik.solvorix.bean;

import java.io.Serializable;

public class PublishBean  implements Serializable{

	/**
	 * Fixed at 1 so Java serialization accepts streams written by any build that keeps it.
	 * Changing a field's type still breaks reading older streams, because default serialization
	 * writes fields by name and type.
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
	private String PublishCode;
	/**
	 * The only numeric field. As a primitive it reads 0 when never set, so a fee of 0 cannot be
	 * told apart from a missing fee.
	 */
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
	 * Named for the level but backed by MemberLevelName; there is no accessor carrying the
	 * MemberLevelName name.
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
	/**
	 * The parameter is named time but the value lands in TakeHours unchanged; being a String, no
	 * hour count is parsed or checked.
	 */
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
	/**
	 * Stores the insertion date as given with no format enforced, so ordering or comparing dates
	 * is left to callers.
	 */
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
	public String getPublishCode() {
		return PublishCode;
	}
	public void setPublishCode(String publishCode) {
		PublishCode = publishCode;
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
	/**
	 * Status is free text; nothing here restricts its values or ties it to AcceptID or AcceptDate
	 * being set.
	 */
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	
	
	
	
	
}
