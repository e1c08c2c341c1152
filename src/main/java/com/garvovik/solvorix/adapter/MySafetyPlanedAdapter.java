package com.garvovik.solvorix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garvovik.solvorix.R;

/**
 * Planned safety rows with fixed content: the screen hands no data, so each
 * row is the row layout as designed.
 */
public class MySafetyPlanedAdapter extends BaseAdapter {
	private static final int ROWS = 3;
	private Context context;

	public MySafetyPlanedAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return ROWS;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mysafetyplaned_item, null);
		}
		return convertView;
	}
}
