/*
 * Lists teams that sent an invitation, with each row showing team name, phone, order count, price,
 * member count and team image. Tapping a row opens InviteNoticeActivity with that row's teamid and
 * inviteid, then finishes the hosting activity, so the context passed in must be an Activity. The
 * holder is a field that every getView call reassigns.
 */
package com.garvovik.solvorix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvovik.solvorix.InviteNoticeActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.InviteTeamBean;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.ImgOptions;

import java.util.List;

public class InviteTeamAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Kept by reference; getCount treats a null list as empty.
	 */
	private List<InviteTeamBean.DataBean> mlist;
	private LayoutInflater Inflater;
	private DisplayImageOptions options;
	private ViewHolder holder;
	private View view1;

	public InviteTeamAdapter(Context context,
			List<InviteTeamBean.DataBean> list) {
		this.context = context;
		this.mlist = list;
		this.Inflater = LayoutInflater.from(context);
		this.options = ImgOptions.getOptions();
	}

	@Override
	public int getCount() {
		return mlist != null ? mlist.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		// A holder is built on every call, and for a recycled row it is replaced by the one saved
		// in that row's tag.
		holder = new ViewHolder();
		if (convertview == null) {
			convertview = Inflater.inflate(R.layout.apply_join, null);

			holder.ivHead = (ImageView) convertview
					.findViewById(R.id.head_image);
			holder.tvName = (TextView) convertview.findViewById(R.id.name);
			holder.tvCount = (TextView) convertview.findViewById(R.id.ordersnum);
			// Field names don't match the layout ids: home_price holds the phone, home_peo holds
			// the member count and confirm_ok holds the price.
			holder.home_price = (TextView) convertview.findViewById(R.id.phone);
			holder.home_peo = (TextView) convertview.findViewById(R.id.mem_number);
			holder.confirm_ok = (TextView) convertview.findViewById(R.id.price);

			convertview.setTag(holder);

			view1 = convertview;
		} else {
			holder = (ViewHolder) convertview.getTag();
		}

		InviteTeamBean.DataBean data = this.mlist.get(position);
		holder.tvName.setText(mlist.get(position).getTeamname());
		holder.home_price.setText(mlist.get(position).getPhone());
		holder.tvCount.setText(mlist.get(position).getOrdersnum());
		holder.confirm_ok.setText(mlist.get(position).getPrice());
		holder.home_peo.setText(mlist.get(position).getCount());



		// Only an empty teamimg falls back to the placeholder; any other value is appended to the
		// picture base address.
		if (!mlist.get(position).getTeamimg().equals("")) {
			ImageLoader.getInstance().displayImage(new StringBuilder
					(String.valueOf(HttpUrl.getInstance().getAddressPic()))
					.append(mlist.get(position).getTeamimg()).toString(), holder.ivHead, options);
		} else {
			holder.ivHead.setImageResource(R.drawable.my_image);
		}


		// 点击事件
		convertview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(context, InviteNoticeActivity.class);

				intent.putExtra("teamid",mlist.get(position).getTeamid());
				intent.putExtra("inviteid",mlist.get(position).getInviteid());
				Log.e("标签",mlist.get(position).getTeamid()+"teid"+mlist.get(position).getInviteid());

				// Finishing the host right after the launch takes the list screen off the back
				// stack; the cast throws if context is not an Activity.
				context.startActivity(intent);
				((Activity) context).finish();
			}
		});

		return convertview;
	}

	class ViewHolder {

		public TextView home1_text;
		public TextView home_ordernum;
		public TextView home1_count;
		public TextView home_cancel;
		private ImageView ivHead;
		public TextView home_textnum;
		public TextView confirm_ok;
		public TextView home_price;
		public TextView home_name;
		public TextView home_peo;
		public TextView tvName;
		public TextView tvCount;
		public TextView tvOrdersnum;
		public TextView home_order_count;



	}

}
