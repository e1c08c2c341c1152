/*
 * Binds a list of nearby guard tasks to rows that show the poster's head image and the task's
 * details, with a detail button and an accept button on each row. Detail opens
 * NearbyTaskDetailActivity with the task item itself. Accept posts to the server and, when the
 * reply's status is "0", removes the row from the list this adapter shares with its creator.
 */
package com.garvovik.solvorix.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.nearby.NearbySearch;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvovik.solvorix.NearbyTaskDetailActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.Bean;
import com.garvovik.solvorix.bean.NearbyGuardT;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.ImgOptions;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.solvorix.util.T;

import java.io.Serializable;
import java.util.List;

public class NearbyHomeAdapter extends BaseAdapter {
	private Context context;
	/**
	 * This is the caller's list itself, not a copy, so removals made after an accept are visible
	 * to the caller as well.
	 */
	private List<NearbyGuardT> list;
	private DisplayImageOptions options;

	public NearbyHomeAdapter(Context context, List<NearbyGuardT> list) {
		this.context = context;
		this.list = list;
		options = ImgOptions.getOptions();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift after a row is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder vh;
		// New rows inflate the layout and cache their children in a ViewHolder tag. Recycled rows
		// reuse that holder, so only the text, image and listeners are reset below.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_nearbyhome, null);
			vh.img = (ImageView) convertView.findViewById(R.id.adaptern_head);
			vh.message = (TextView) convertView.findViewById(R.id.adaptern_message);
			vh.time = (TextView) convertView.findViewById(R.id.adaptern_times);
			vh.createtime = (TextView) convertView.findViewById(R.id.adaptern_time);
			vh.dengji = (TextView) convertView.findViewById(R.id.adaptern_dengji);
			vh.price = (TextView) convertView.findViewById(R.id.adaptern_price);
			vh.address = (TextView) convertView.findViewById(R.id.adaptern_address);
			vh.mudidi = (TextView) convertView.findViewById(R.id.adaptern_mudidi);
			vh.detail = (Button) convertView.findViewById(R.id.adaptern_detail);
			vh.add = (Button) convertView.findViewById(R.id.adaptern_add);
			vh.order = (TextView) convertView.findViewById(R.id.adaptern_order);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// The head image URL is getAddress() plus the item's head path, loaded with the shared
		// display options.
		ImageLoader.getInstance().displayImage(
				HttpUrl.getInstance().getAddress() + list.get(position).getHead(), vh.img, options);
		vh.message.setText("任务:" + list.get(position).getTaskname());
		vh.createtime.setText(list.get(position).getCreated_at());
		vh.time.setText(list.get(position).getTasktime());
		vh.dengji.setText("护卫等级:" + list.get(position).getGuard());
		vh.price.setText(list.get(position).getAmount());

		vh.address.setText("出发地:" + list.get(position).getGoplace());
		vh.mudidi.setText("目的地:" + list.get(position).getDestination());
		vh.order.setText("订单号:" + list.get(position).getOrdersn());

		// Listeners are set on each bind because rows are recycled; each one captures the position
		// from the current bind.
		vh.add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onAcceptTask(list.get(position).getId(), position);

			}
		});

		vh.detail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(context, NearbyTaskDetailActivity.class);
				Bundle bundle = new Bundle();
				// The item is passed as Serializable under nearguard, so NearbyGuardT must
				// implement Serializable or the cast throws ClassCastException.
				bundle.putSerializable("nearguard", (Serializable) list.get(position));
				Log.e("附近适配器", ""+list.get(position));
				intent.putExtras(bundle);
				context.startActivity(intent);

			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView img;
		TextView message;
		TextView dengji;
		TextView createtime;
		TextView time;
		TextView price;
		TextView address;
		TextView mudidi;
		TextView order;
		Button detail;
		Button add;
	}

	/**
	 * Accepts the task with the given order id for the logged-in user. A progress dialog that
	 * cannot be cancelled stays up until either callback dismisses it.
	 */
	private void onAcceptTask(String id, final int position) {
		HttpUtils http = new HttpUtils(5000);
		final ProgressDialog dialog = new ProgressDialog(context);
		dialog.setCancelable(false);
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", SharepreferenceUtil.getString(context, "token"));
		param.addBodyParameter("orderid", id);
		// Contacts.loginBean must be set, because its id is read here and again in the log line
		// below.
		param.addBodyParameter("receiveid", Contacts.loginBean.getId());
		L.cavs("orderid" + id + "receiveid" + Contacts.loginBean.getId());
		dialog.show();
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getAcceptTask(), param,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dialog.dismiss();
						L.i(arg1);
						T.showShort(context, "请求失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						L.cavs(arg0.result);
						dialog.dismiss();
						Bean bean = GsonUtil.setJsonToBean(arg0.result, Bean.class);
						if (bean == null) {
							return;
						}
						// Only status "0" changes the list, but every parsed reply, success or
						// not, shows its msg as a toast.
						if (bean.getStatus().equals("0")) {
							// Removes the first element equal to the item at position, then
							// refreshes the rows so that later rows move up by one.
							list.remove(list.get(position));
							notifyDataSetChanged();
							// After a successful accept, the nearby search user id is set to T_
							// followed by the order id. That user's info is then cleared
							// asynchronously, and the search instance is destroyed.
							NearbySearch.getInstance(context).setUserID("T_" + id);
							L.cavs("T“" + id);
							NearbySearch.getInstance(context).clearUserInfoAsyn();
							NearbySearch.destroy();
						}
						T.showShort(context, bean.getMsg());

					}
				});

	}

}
