package com.garvovik.solvorix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.TeamGroup;

import java.util.List;

/**
 * List of a team's groups by name; the row at setSelectedPosition is highlighted (none at first).
 */
public class TeamTypeAdapter extends BaseAdapter {
	private Context context;
	private List<TeamGroup> list;
	private int selectedPosition = -1;

	public TeamTypeAdapter(Context context, List<TeamGroup> list) {
		this.context = context;
		this.list = list;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.textview_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(list.get(position).getName());
		if (position == selectedPosition) {
			convertView.setBackgroundColor(Color.WHITE);
			holder.name.setTextColor(Color.rgb(0xFF, 0x66, 0x00));
		} else {
			convertView.setBackgroundColor(Color.rgb(0xF0, 0xF0, 0xF0));
			holder.name.setTextColor(Color.BLACK);
		}
		return convertView;
	}

	class ViewHolder {
		TextView name;
	}
}
