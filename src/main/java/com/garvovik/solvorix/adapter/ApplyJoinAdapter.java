/*
 * Fills one list row per team application with the team name, order count, member count, price, a
 * masked phone number and the team image. Each row view is inflated once, and its widgets are
 * cached in a ViewHolder stored as the view tag. Later calls for recycled views reuse that holder.
 * A null list passed in is replaced by an empty one, so getCount returns 0 instead of failing.
 */
package com.garvovik.solvorix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.Bean;
import com.garvovik.solvorix.bean.MyTeam1;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.L;

import java.util.ArrayList;
import java.util.List;

public class ApplyJoinAdapter extends BaseAdapter {

	private List<MyTeam1> body_list;
	private Context context;
	private View view1;
	protected Bean bean1;
	protected RequestParams params;
	private String checkId,mName,maskNumber;

	/**
	 * Shared by all getView calls; it only holds the holder of the row being filled at that
	 * moment.
	 */
	private ViewHolder holder;
	DisplayImageOptions options = new DisplayImageOptions.Builder()
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.displayer(new RoundedBitmapDisplayer(10))
	.build();

	public ApplyJoinAdapter(Context context,
			List<MyTeam1> body_list) {
		this.body_list=body_list;
		this.context = context;
		if (this.body_list == null) {
			this.body_list = new ArrayList<MyTeam1>();
		}
	}

	@Override
	public int getCount() {
		return body_list.size();
	}

	@Override
	public Object getItem(int position) {
		return body_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh holder is made on every call, but for a recycled view it is replaced at once by
		// the one saved in the tag.
		holder=new ViewHolder();
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.apply_join, null);
			holder.ivHead = (ImageView) convertView.findViewById(R.id.head_image);
			holder.tvName = (TextView) convertView.findViewById(R.id.name);
			holder.tvOrdersnum = (TextView) convertView.findViewById(R.id.ordersnum);
			holder.tvCount = (TextView) convertView.findViewById(R.id.mem_number);
			holder.tvPhone = (TextView) convertView.findViewById(R.id.phone);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.price);

			holder.llTeaminvite = (LinearLayout) convertView
					.findViewById(R.id.ll_teaminvite);
			
			convertView.setTag(holder);
			view1 = convertView;

		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		holder.tvName.setText(body_list.get(position).getTeamname());
		holder.tvOrdersnum.setText(body_list.get(position).getOrdersnum());
		holder.tvCount.setText(body_list.get(position).getCount());

		String mobile=body_list.get(position).getPhone();
		L.cavs("mobile"+":"+mobile);
		// A number of seven or more characters keeps its first three characters and everything
		// from index 7 on, with characters 3 to 6 replaced by four asterisks; for example
		// 12345678901 becomes 123****8901. Shorter or null values are shown unchanged.
		if (mobile!=null && mobile.length()>=7) {
			maskNumber = mobile.substring(0, 3)+"****"+mobile.substring(7,mobile.length());
			holder.tvPhone.setText(maskNumber);
		} else {
			holder.tvPhone.setText(mobile);
		}

		holder.tvPrice.setText(body_list.get(position).getPrice());
		// An empty image path shows the bundled my_image drawable. Otherwise the path is appended
		// to the picture base address from HttpUrl, and the shared ImageLoader draws the image
		// into the row asynchronously.
		if (!body_list.get(position).getTeamimg().equals("")) {
			ImageLoader.getInstance().displayImage(HttpUrl.getInstance().getAddressPic()+body_list.get(position).getTeamimg(), holder.ivHead);
		}else {
			holder.ivHead.setImageResource(R.drawable.my_image);
		}
		
		return convertView;
	}
	class ViewHolder {
		public LinearLayout llTeaminvite;
		private ImageView ivHead;
		public TextView tvName;
		private TextView tvOrdersnum;
		private TextView tvCount;
		private TextView tvPhone;
		public TextView tvPrice;
		public TextView sign1;
		public TextView sign2;
		public TextView sign3;
		public TextView sign4;
		public TextView nearbodyguard_details;
		public TextView nearbodyguard_distance;
		public TextView nearbodyguard_level;
		public TextView nearbodyguard_name;
		public TextView nearbodyguard_height1;
		public TextView nearbodyguard_price;
		public TextView nearbodyguard_info;
		public TextView nearbodyguard_skill_sure;
		public TextView tvDesc;
		public TextView phone;
		public TextView gender;
		public TextView tvEdit;
	}
}
