/*
 * A static screen that only inflates activity_reviewing; it binds no views and reports false from
 * getIntentValue.
 */
package com.garvovik.solvorix;

import com.garvovik.solvorix.activity.BaseActivity;

public class ReviewingActivity extends BaseActivity{

	@Override
	public void setContent() {
		setContentView(R.layout.activity_reviewing);
	}

	@Override
	public void setupView() {
		
	}

	@Override
	public void setModel() {
		
	}

	@Override
	public boolean getIntentValue() {
		return false;
	}

}
