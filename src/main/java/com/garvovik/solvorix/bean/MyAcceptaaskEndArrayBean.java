/*
 * Holds one task record as 28 text fields with the same field names as MapTaskNearby. The fields
 * cover the task, both addresses split into parts, publisher and accepter details, level names and
 * distance. Most fields have a matching getter and setter, but Distance is reached through
 * getDistanceTask and setDistanceTask. MemberLevelName is written through setLevelName and read
 * through getMemberLevelName. toString prints every field, so a logged record shows all of its
 * values.
 */
package com.garvovik.solvorix.bean;

import java.io.Serializable;

public class MyAcceptaaskEndArrayBean implements Serializable {

	/**
	 * The default serialized form matches on field names, so renaming a field stops earlier data
	 * from being read, even though this constant stays 1L.
	 */
	private static final long serialVersionUID = 1L;
	private String ID;
	private String Description;
	/**
	 * Fee, TakeHours, MinLevel and Distance are plain strings, so arithmetic or sorting on them
	 * needs the caller to parse them and to handle null or non-numeric text.
	 */
	private String Fee;
	private String StartingProvince;
	private String StartingCity;
	private String StartingCounty;
	private String StartingAddress;
	private String DestinationProvince;
	private String DestinationCity;
	private String DestinationCounty;
	private String DestinationAddress;
	private String TakeHours;
	private String MinLevel;
	private String StartTime;
	private String PublishID;
	private String Status;
	private String AcceptID;
	private String InsertDate;
	/**
	 * Only getDistanceTask and setDistanceTask touch this field, so bean tools that pair a getter
	 * and setter by name see a property called distanceTask rather than distance.
	 */
	private String Distance;//距离
	private String AcceptDate;
	private String PublishIcon;
	private String PublishCode;
	private String PublishName;
	private String AcceptIcon;
	private String AcceptCode;
	private String AcceptName;
	private String MinLevelName;
	private String MemberLevelName;
	
    /**
     * There is no setMemberLevelName, so bean tools treat memberLevelName as read-only and
     * levelName as a separate write-only property, although both reach this same field.
     */
    public String getMemberLevelName() {
		return MemberLevelName;
	}
	/**
	 * Writes MemberLevelName despite its shorter name; calling it replaces whatever
	 * getMemberLevelName returned before.
	 */
	public void setLevelName(String levelName) {
		MemberLevelName = levelName;
	}
	public String getDistanceTask() {
		return Distance;
	}
	public void setDistanceTask(String distanceTask) {
		Distance = distanceTask;
	}
	public String getID() {
		return ID;
	}
	/**
	 * Like every setter here, it stores the reference as given, so null or empty text is accepted
	 * and later returned unchanged.
	 */
	public void setID(String iD) {
		ID = iD;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getFee() {
		return Fee;
	}
	public void setFee(String fee) {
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
	public void setTakeHours(String takeHours) {
		TakeHours = takeHours;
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
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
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
	public void setInsertDate(String insertDate) {
		InsertDate = insertDate;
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
	
	@Override
	public String toString() {
		return "MyAcceptaaskEndArrayBean [Distance=" + Distance + ", ID=" + ID
				+ ", Description=" + Description + ", Fee=" + Fee
				+ ", StartingProvince=" + StartingProvince + ", StartingCity="
				+ StartingCity + ", StartingCounty=" + StartingCounty
				+ ", StartingAddress=" + StartingAddress
				+ ", DestinationProvince=" + DestinationProvince
				+ ", DestinationCity=" + DestinationCity
				+ ", DestinationCounty=" + DestinationCounty
				+ ", DestinationAddress=" + DestinationAddress + ", TakeHours="
				+ TakeHours + ", MinLevel=" + MinLevel + ", StartTime="
				+ StartTime + ", PublishID=" + PublishID + ", Status=" + Status
				+ ", AcceptID=" + AcceptID + ", InsertDate=" + InsertDate
				+ ", AcceptDate=" + AcceptDate + ", PublishIcon=" + PublishIcon
				+ ", PublishCode=" + PublishCode + ", PublishName="
				+ PublishName + ", AcceptIcon=" + AcceptIcon + ", AcceptCode="
				+ AcceptCode + ",MemberLevelName=" + MemberLevelName + ",AcceptName="
				+ AcceptName + ", MinLevelName=" + MinLevelName + "]";
	}
	
}
