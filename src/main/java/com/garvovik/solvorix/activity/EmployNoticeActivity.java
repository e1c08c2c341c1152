/*
 * Implements each BaseActivity hook with an empty body and returns false from getIntentValue, so
 * none of its hooks sets a layout or view.
 */
package com.garvovik.solvorix.activity;

public class EmployNoticeActivity extends BaseActivity {

	@Override
	public boolean getIntentValue() {
		return false;
	}

	@Override
	public void setContent() {
		
	}

	@Override
	public void setupView() {
		
	}

	@Override
	public void setModel() {
		
	}

}
