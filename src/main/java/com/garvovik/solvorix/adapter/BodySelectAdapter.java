package com.garvovik.solvorix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.BodySelectBean;

import java.util.List;

/**
 * Rows of a filter popup, one text per BodySelectBean; the list is kept as given, so callers
 * refill it and call notifyDataSetChanged.
 */
public class BodySelectAdapter extends BaseAdapter {
	private Context context;
	private List<BodySelectBean> list;

	public BodySelectAdapter(Context context, List<BodySelectBean> list) {
		this.context = context;
		this.list = list;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.view_text, null);
			holder.text = (TextView) convertView.findViewById(R.id.view_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.text.setText(list.get(position).getText());
		return convertView;
	}

	class ViewHolder {
		TextView text;
	}
}
