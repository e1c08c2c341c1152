/*
 * Shows a list of text labels, each with its own on/off flag, and marks chosen labels with a
 * different background. The caller builds the adapter from the label list, then calls chiceState
 * with a tapped position. That flips the flag and asks the list to redraw, and getView reads the
 * flag to pick circle_corner1 for on and tx_07 for off.
 */
package com.garvovik.solvorix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvovik.solvorix.R;

import java.util.List;

/**
 * 组队加入服务卡列表适配器
 */
public class AddGroupServerAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<String> mlist;
	/**
	 * One flag per label, indexed like mlist. Its length is fixed to the list size at
	 * construction, so flags line up with labels only while the list keeps that size.
	 */
	private boolean[] isChice;
	private Context context;
	
	public AddGroupServerAdapter(Context context, List<String> mlist) {
		this.context = context;
		this.mlist=mlist;
		inflater = LayoutInflater.from(context);
		isChice = new boolean[mlist.size()];
		for (int i = 0; i < mlist.size(); i++) {
			isChice[i]=false;
		}
	}

	@Override
	public int getCount() {
		return mlist != null ? mlist.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		Viewholder holder;
		if (convertview == null) {
			holder = new Viewholder();
			convertview = inflater.inflate(R.layout.checkbox_item_layout, null);
			holder.check = (TextView) convertview.findViewById(R.id.check_tag);
			convertview.setTag(holder);
		} else {
			holder = (Viewholder) convertview.getTag();
		}
		String content = mlist.get(position);
		holder.check.setText(content);
		boolean type = isChice[position];
		if (type) {
			holder.check.setBackgroundResource(R.drawable.circle_corner1);
		} else {
			holder.check.setBackgroundResource(R.drawable.tx_07);
		}
		return convertview;
	}
	
	/**
	 * 切换选中状态
	 * @param post
	 */
	public void chiceState(int post) {
		isChice[post] = !isChice[post];
		notifyDataSetChanged();
	}
	
	class Viewholder {
		TextView check;
	}
}
