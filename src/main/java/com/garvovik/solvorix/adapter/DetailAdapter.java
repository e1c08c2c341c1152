/*
 * Binds a list of DetailBean records to rows of detail_list_item, one row per record, showing
 * time, operation type, amount, balance and status. The constructor guarantees a non-null list, so
 * the count, item and view methods can index it directly. getView reuses a recycled row when the
 * list view passes one, reading the cached TextViews back from its tag instead of searching the
 * layout again.
 */
package com.garvovik.solvorix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.DetailBean;
import com.garvovik.solvorix.util.L;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class DetailAdapter extends BaseAdapter
{
	private Context context;
	private List<DetailBean> dbList;

	public DetailAdapter(Context context, List<DetailBean> dbList)
	{
		super();
		this.context = context;
		this.dbList = dbList;
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		if (this.dbList == null)
		{
			this.dbList = new ArrayList<DetailBean>();
		}
		L.i(this.dbList.size() + "===============");
	}

	@Override
	public int getCount()
	{
		return dbList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return dbList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// This fresh holder is used only when a row is inflated; a recycled row replaces it with
		// the holder stored in its tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.detail_list_item, null);
			holder.textTime = (TextView) convertView.findViewById(R.id.detail_time);
			holder.textName = (TextView) convertView.findViewById(R.id.detail_name);
			holder.textMoney = (TextView) convertView.findViewById(R.id.detail_money);
			holder.textBalance = (TextView) convertView.findViewById(R.id.detail_balance);
			holder.textStatus = (TextView) convertView.findViewById(R.id.detail_statu);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		DetailBean db = dbList.get(position);
		holder.textTime.setText(db.getCreated_at());
		holder.textName.setText("名称：" + db.getOperationtype());
		double a = Double.valueOf(db.getAmount());
		 // Truncates toward zero to two decimals: 12.345 becomes 12.34, and -1.239
		 // becomes -1.23; no rounding.
		 a = new BigDecimal(Double.toString(a)).setScale(2, RoundingMode.DOWN).doubleValue();
		// Concatenating the truncated double uses Java's double formatting, so an amount of 12.30
		// is shown as 12.3.
		holder.textMoney.setText("金额：" + a + "");
		holder.textBalance.setText("余额：" + db.getBalance() + "");
		holder.textStatus.setText("状态：" + db.getStatus() + "");
		return convertView;
	}

	private class ViewHolder
	{
		public TextView textTime;
		public TextView textName;
		public TextView textMoney;
		public TextView textBalance;
		public TextView textStatus;
	}

}
