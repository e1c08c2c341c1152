package com.garvovik.solvorix.activity;

/**
 * Description:(对当前activity的各种相关部件的设置接口) <br/>
 */
public interface ActivityPageSetting {
	/*
	 * Find view by id
	 */
	public void setupView();
	/*
	 * Set the content view
	 */
	public void setContent();
	/**
	 * Binds listeners and data to views found in setupView.
	 */
	public void setModel();
	/*
	 * true success
	 */
	public boolean getIntentValue();
}
