package com.garvovik.solvorix.bean;

/**
 * A member photo as the person-data reply lists it; same record as T_MemberPhoto.
 */
public class UserPhotosBean extends T_MemberPhoto {
	private static final long serialVersionUID = 1L;
}
