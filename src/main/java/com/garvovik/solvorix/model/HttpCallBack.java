/*
 * Callback where isuccess gets a string value and ifailure takes nothing.
 */
package com.garvovik.solvorix.model;

public abstract interface HttpCallBack {
	public abstract void isuccess(String value);
	public abstract void ifailure();
}
