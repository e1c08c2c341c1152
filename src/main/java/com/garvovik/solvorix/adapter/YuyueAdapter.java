/*
 * Lists NearbyGuard1 entries as rows showing a masked name, sex and age, height, level, distance
 * and a head image. Two clickable texts in each row open MyResumeActivity with the member id or
 * OrdeRemployActivity with the entry id. A null list is swapped for an empty one so counting never
 * fails. The booking click also stores the entry id in checkId, which onCheck20 later posts as
 * AcceptID, so onCheck20 sends whichever id was clicked last.
 */
package com.garvovik.solvorix.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvovik.solvorix.MyResumeActivity;
import com.garvovik.solvorix.OrdeRemployActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.NearbyGuard1;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.Displayer;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约页面的服务列表适配器
 */
public class YuyueAdapter extends BaseAdapter {
	private Context context;
	private String checkId;

	private String mName;
	private List<NearbyGuard1> body_list;
	private ViewHolder holder;
	protected RequestParams params;
	/**
	 * Shared by every row: images are cached in memory and on disk and decoded as RGB_565, which
	 * uses 2 bytes per pixel with no alpha.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(
					new Displayer(0))
			.build();

	public YuyueAdapter(Context context, List<NearbyGuard1> body_list) {
		this.body_list = body_list;
		this.context = context;
		// Otherwise the caller's list is kept by reference, so changes to it appear after
		// notifyDataSetChanged.
		if (this.body_list == null) {
			this.body_list = new ArrayList<NearbyGuard1>();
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
		// A fresh holder is built on every call but is replaced for recycled rows, which take the
		// one stored in their tag. The field therefore refers only to the row bound most recently.
		holder = new ViewHolder();
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.nearbybody, null);
			holder.nearbodyguard_image = (ImageView) convertView
					.findViewById(R.id.nearbodyguard_image);
			holder.mTvSchool = (TextView) convertView
					.findViewById(R.id.school_company);
			holder.nearbodyguard_details = (TextView) convertView
					.findViewById(R.id.nearbodyguard_details);

			holder.nearbodyguard_height1 = (TextView) convertView
					.findViewById(R.id.nearbodyguard_height1);
			holder.nearbodyguard_info = (TextView) convertView
					.findViewById(R.id.nearbodyguard_info);
			holder.nearbodyguard_level = (TextView) convertView
					.findViewById(R.id.nearbodyguard_level);

			holder.nearbodyguard_name = (TextView) convertView
					.findViewById(R.id.nearbodyguard_name);
			holder.nearbodyguard_price = (TextView) convertView
					.findViewById(R.id.nearbodyguard_price);

			holder.nearbodyguard_skill_sure = (TextView) convertView
					.findViewById(R.id.nearbodyguard_skill_sure);

			holder.nearbodyguard_yuyue = (TextView) convertView
					.findViewById(R.id.nearbodyguard_yuyue);
			holder.nearbodyguard_distance = (TextView) convertView
					.findViewById(R.id.nearbodyguard_distance);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		mName = body_list.get(position).getTruename();
		// The name is masked to its first character plus two stars, so "Abc" becomes "A**"; a null
		// or empty name shows "***".
		if(mName != null && !mName.equals("")){
			holder.nearbodyguard_name.setText(mName.substring(0, 1) + "**");
		}else{
			holder.nearbodyguard_name.setText("***");
		}
		// Sex and age are joined with no separator, so "M" and 30 show as "M30".
		holder.nearbodyguard_info.setText(body_list.get(position).getSex() + ""
				+ body_list.get(position).getAge() + "");
		// A height of 175 shows as "175cm".
		holder.nearbodyguard_height1.setText(
				body_list.get(position).getHeight() + "" + "cm");
		holder.nearbodyguard_level.setText(body_list.get(position).getGuard());

		// A null distance hides the view; otherwise it is made visible again for a recycled row.
		if(body_list.get(position).getDistance() == null){
			holder.nearbodyguard_distance.setVisibility(View.GONE);
		}else{
			holder.nearbodyguard_distance.setVisibility(View.VISIBLE);
			double distance = Double.valueOf(body_list.get(position).getDistance());
			// The cast truncates toward zero, so any distance above -2 up to -1, such as -1.5,
			// counts as unknown. Any other value is shown as returned plus "m", so 350 shows as
			// 距您：350m.
			if((int)distance == -1){
				
				holder.nearbodyguard_distance.setText("距您：" +"未知"+"m");
			}else{
			
			holder.nearbodyguard_distance.setText("距您：" + body_list.get(position).getDistance()+"m");}
		}
		/**
		 * 跳转到详情页面
		 */
		holder.nearbodyguard_details.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, MyResumeActivity.class);
				intent.putExtra("xbean", body_list.get(position).getMemberid());
				context.startActivity(intent);
			}
		});
		/**
		 * 跳转到接单的界面
		 */
		holder.nearbodyguard_yuyue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// This id is kept in a field for onCheck20, which reads it from here. It stays
				// null until a booking text is clicked.
				checkId = body_list.get(position).getId();

				L.cavs(checkId);
				Intent intent = new Intent();
				intent.setClass(context, OrdeRemployActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("xbean", body_list.get(position).getId());
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});

		// A null or empty head falls back to the local image.
		if (body_list.get(position).getHead() != null && !body_list.get(position).getHead().equals("")) {
			L.cavs("jiazai网络");
			ImageLoader.getInstance().displayImage(
					HttpUrl.getInstance().getAddressPic()
							+ body_list.get(position).getHead(),
					holder.nearbodyguard_image, options);
		} else {
			L.cavs("加载本地");
			holder.nearbodyguard_image.setImageResource(R.drawable.my_image);

		}

		return convertView;
	}

	/**
	 * Posts the last clicked entry id as AcceptID while a non-cancelable progress dialog shows,
	 * and both callbacks dismiss it. On success it opens OrdeRemployActivity with an empty bundle
	 * without reading the reply.
	 */
	protected void onCheck20() {

		// A new client with 5000 as its timeout is built on each call.
		HttpUtils http = new HttpUtils(5000);
		final ProgressDialog dialog = new ProgressDialog(context);
		dialog.setCancelable(false);
		RequestParams param = new RequestParams();
		param.addBodyParameter("AcceptID", checkId);
		dialog.show();
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getAcceptTask(),
				param, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dialog.dismiss();
						L.i(arg1);
						T.showShort(context, "请求失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						dialog.dismiss();
						Intent intent = new Intent();
						intent.setClass(context, OrdeRemployActivity.class);
						Bundle bundle = new Bundle();
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
				});
	}

	/**
	 * Caches a row's views in its tag so recycled rows skip the lookups.
	 */
	class ViewHolder {
		public TextView nearbodyguard_details;
		public TextView nearbodyguard_info;
		public TextView nearbodyguard_level;
		public TextView nearbodyguard_name;
		public TextView nearbodyguard_price;
		public TextView nearbodyguard_skill_sure;
		public TextView nearbodyguard_yuyue;
		public TextView nearbodyguard_height1;
		public TextView mTvSchool;
		public TextView nearbodyguard_distance;
		private ImageView nearbodyguard_image;
	}

}
