package com.garvovik.solvorix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garvovik.solvorix.R;

/**
 * Enterprise service rows with fixed content: the screen hands no data, so each
 * row is the row layout as designed.
 */
public class EnterpriseServiceAdapter extends BaseAdapter {
	private static final int ROWS = 3;
	private Context context;

	public EnterpriseServiceAdapter(Context context) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.enterprise_service_item, null);
		}
		return convertView;
	}
}
