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
	private int layout;

	public MySafetyPlanedAdapter(Context context) {
		this(context, R.layout.mysafetyplaned_item);
	}

	/** Rows of the given fixed-content layout (the other fixed-row adapters). */
	protected MySafetyPlanedAdapter(Context context, int layout) {
		this.context = context;
		this.layout = layout;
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
			convertView = LayoutInflater.from(context).inflate(layout, null);
		}
		return convertView;
	}
}
