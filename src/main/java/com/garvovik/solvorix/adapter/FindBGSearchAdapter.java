package com.garvovik.solvorix.adapter;

import android.content.Context;

import com.garvovik.solvorix.R;

/**
 * Search result rows with fixed content: the screen hands no data, so each
 * row is the row layout as designed.
 */
public class FindBGSearchAdapter extends MySafetyPlanedAdapter {

	public FindBGSearchAdapter(Context context) {
		super(context, R.layout.findbgsearch_item);
	}
}
