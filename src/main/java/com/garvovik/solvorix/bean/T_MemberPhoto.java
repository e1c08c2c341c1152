/*
 * Holds one photo record that links a member ID to an image source ID, with each string field
 * usable directly or through its getter and setter and printed together by toString.
 */
package com.garvovik.solvorix.bean;

import java.io.Serializable;

public class T_MemberPhoto implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * 	ID
	 */
	public String ID;
	/**
	 * 	ImageSourceID
	 */
	public String ImageSourceID;
	/**
	 * 	MemberID
	 */
	public String MemberID;
	
	public String getID() {
		return ID;
	}
	@Override
	public String toString() {
		return "T_MemberPhoto [ID=" + ID + ", ImageSourceID=" + ImageSourceID
				+ ", MemberID=" + MemberID + "]";
	}
	public String getImageSourceID() {
		return ImageSourceID;
	}
	public void setImageSourceID(String imageSourceID) {
		ImageSourceID = imageSourceID;
	}
	/**
	 * Stored as given; nothing here checks it against a member's ID.
	 */
	public String getMemberID() {
		return MemberID;
	}
	public void setMemberID(String memberID) {
		MemberID = memberID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	
}
