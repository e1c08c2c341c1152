/*
 * Holds a broadcast task's route, description, fee, hours, minimum level and the publisher,
 * accepter and status values, and travels inside PushContentBean as Content. Unlike PublishBean,
 * Fee is a String here and the class is not Serializable. Moving a fee between the two therefore
 * needs parsing in one direction and formatting in the other, and a non-numeric fee string has no
 * int form. Each accessor just assigns or returns one field.
 */
package com.garvovik.solvorix.bean;

public class TaskBroadcastBean {
	private String Description;
	private String ID;
	/**
	 * An unset fee is null rather than 0, and an empty or non-numeric value is accepted as is.
	 */
	private String Fee;
	private String DestinationProvince;
	private String StartingProvince;
	private String StartingCounty;
	private String StartingCity;
	private String DestinationCounty;
	private String PublishID;
	private String MinLevel;
	private String DestinationAddress;
	private String TakeHours;
	private String StartingAddress;
	private String DestinationCity;
	private String AcceptID;
	/**
	 * Status sits beside AcceptID with no rule linking them, so whether an accepted task must
	 * carry an AcceptID is decided by callers.
	 */
	private String Status;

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

}
