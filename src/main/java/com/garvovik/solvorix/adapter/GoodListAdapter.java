package com.garvovik.solvorix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvovik.solvorix.R;
import com.garvovik.solvorix.vo.GoodEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods rows with name and price; setList replaces the list, getList gives it for appending.
 */
public class GoodListAdapter extends BaseAdapter {
	private Context context;
	private List<GoodEntity> list = new ArrayList<GoodEntity>();

	public GoodListAdapter(Context context) {
		this.context = context;
	}

	public List<GoodEntity> getList() {
		return list;
	}

	public void setList(List<GoodEntity> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.goods_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GoodEntity good = list.get(position);
		holder.name.setText(good.getName());
		holder.price.setText("￥" + good.getPrice());
		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView price;
	}
}
