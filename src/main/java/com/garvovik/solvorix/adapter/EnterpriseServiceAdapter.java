package com.garvovik.solvorix.adapter;

import android.content.Context;

import com.garvovik.solvorix.R;

/**
 * Enterprise service rows with fixed content: the screen hands no data, so each
 * row is the row layout as designed.
 */
public class EnterpriseServiceAdapter extends MySafetyPlanedAdapter {

	public EnterpriseServiceAdapter(Context context) {
		super(context, R.layout.enterprise_service_item);
	}
}
