/*
 * Backs a list of pending employment notices, each row showing a masked name, sex and age, phone
 * number and avatar, with a refuse button and an agree button. Tapping either one calls toInvite,
 * which posts the decision with the saved token and the row's employid. When the reply's status is
 * "0", the item is removed from the list and the list is redrawn. The adapter holds the caller's
 * list itself, so that removal also shrinks the caller's list. The isAgree, bean1 and url1 fields
 * are overwritten by every click and every reply.
 */
package com.garvovik.solvorix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.FireNoticeBean;
import com.garvovik.solvorix.bean.IsAgressBean;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.Displayer;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.solvorix.util.T;

import java.util.List;

public class FireNoticeAdapter extends BaseAdapter {
	/**
	 * Images are cached in memory and on disk and decoded as RGB_565, which uses two bytes per
	 * pixel to cut bitmap memory.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).displayer(new Displayer(0))
			.build();
	/**
	 * This is the caller's list, not a copy, so entries that toInvite removes also change what the
	 * caller sees and shift later positions.
	 */
	private List<FireNoticeBean.FireBean> body_list;
	private Context context;
	private View view1;
	private String mName;
	protected String isAgree;
	protected IsAgressBean bean1;
	protected RequestParams params;
	private String url1;

	public FireNoticeAdapter(Context context,
			List<FireNoticeBean.FireBean> list) {
		body_list = list;
		this.context = context;
	}

	public int getCount() {
		return body_list.size();
	}

	public Object getItem(int position) {
		return body_list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new ViewHolder is built only when convertview is null; a recycled row reuses the holder
	 * stored in its tag, so every widget must be set again here for the current position.
	 */
	public View getView(final int position, View convertview, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertview == null) {
			holder = new ViewHolder();
			// 加载自定义的布局文件
			convertview = LayoutInflater.from(context).inflate(R.layout.applys,
					null);
			// 找到布局文件中的每个组件
			holder.nearbodyguard_image = (ImageView) convertview
					.findViewById(R.id.nearbodyguard_image);
			holder.nearbodyguard_level = (TextView) convertview
					.findViewById(R.id.nearbodyguard_level);
			holder.nearbodyguard_name = (TextView) convertview
					.findViewById(R.id.nearbodyguard_name);
			holder.nearbodyguard_info = (TextView) convertview
					.findViewById(R.id.nearbodyguard_info);
			// The refuse view is kept in nearbodyguard_details and becomes the refuse button
			// below.
			holder.nearbodyguard_details = (TextView) convertview
					.findViewById(R.id.refuse);
			holder.agree = (TextView) convertview.findViewById(R.id.agree);
			holder.llTeaminvite = (LinearLayout) convertview
					.findViewById(R.id.ll_teaminvite);
			holder.phone = (TextView) convertview.findViewById(R.id.phone);
			holder.gender = (TextView) convertview.findViewById(R.id.gender);
			// 将holder对象保存在convertview中
			convertview.setTag(holder);

			view1 = convertview;
		} else {
			holder = (ViewHolder) convertview.getTag();
		}

		// A non-empty truename shows only its first character followed by "**", so "Wang" is shown
		// as "W**"; a null or empty name is shown as "***".
		mName = body_list.get(position).getTruename();
		if (mName != null && !mName.equals("")) {

			holder.nearbodyguard_name.setText(new StringBuilder(String
					.valueOf(mName.substring(0, 1))).append("**").toString());

		} else {
			holder.nearbodyguard_name.setText("***");
		}
		// Sex and age are joined with no separator, so sex "M" and age 30 are shown as "M30".
		holder.nearbodyguard_info.setText(new StringBuilder(String
				.valueOf(body_list.get(position).getSex())).append(
				body_list.get(position).getAge()).toString());
		holder.nearbodyguard_level.setVisibility(View.GONE);
		holder.phone.setText(body_list.get(position).getPhone());

		// 不同意邀请
		holder.nearbodyguard_details.setOnClickListener(new View.OnClickListener() {

			// position is captured when the row is bound; "2" sends a refusal for that row's
			// employid.
			public void onClick(View v) {
				isAgree = "2";
				toInvite(body_list.get(position).getEmployid(), isAgree,
						position);
			}
		});
		// 同意邀请
		holder.agree.setOnClickListener(new View.OnClickListener() {

			// "1" sends an acceptance for the same employid.
			public void onClick(View v) {
				isAgree = "1";
				toInvite(body_list.get(position).getEmployid(), isAgree,
						position);
			}
		});

		// A null or empty head shows the bundled placeholder; otherwise the head path is appended
		// to the picture base address.
		if (body_list.get(position).getHead() == null
				|| body_list.get(position).getHead().equals("")) {
			holder.nearbodyguard_image.setImageResource(R.drawable.my_image);
		} else {
			ImageLoader.getInstance()
					.displayImage(
							new StringBuilder(String.valueOf(HttpUrl
									.getInstance().getAddressPic())).append(
									body_list.get(position).getHead())
									.toString(), holder.nearbodyguard_image,
							options);
		}

		return convertview;
	}

	class ViewHolder {
		private ImageView nearbodyguard_image;
		public TextView nearbodyguard_info;
		public TextView nearbodyguard_details;
		public TextView nearbodyguard_level;
		public TextView nearbodyguard_height1;
		public TextView nearbodyguard_distance;
		public TextView nearbodyguard_name;
		public TextView nearbodyguard_skill_sure;
		public TextView nearbodyguard_price;
		public TextView gender;
		public TextView phone;
		public TextView agree;
		public LinearLayout llTeaminvite;
	}

	/**
	 * Sends a POST with a 5000 ms timeout. The item is read before the request goes out, so a
	 * successful reply removes that exact object rather than whatever sits at position by then.
	 */
	protected void toInvite(String id, String isagree, final int position) {
		HttpUtils http = new HttpUtils(5000);
		final FireNoticeBean.FireBean item = body_list.get(position);
		RequestParams param = new RequestParams();
		param.addBodyParameter("token",
				SharepreferenceUtil.getString(context, "token"));
		param.addBodyParameter("isagree", isagree);
		url1 = HttpUrl.getInstance().getIsAgressEmployUrl();
		param.addBodyParameter("employid", id);
		L.cavs("applyid：" + id + "is：" + isagree);
		http.send(HttpRequest.HttpMethod.POST, url1, param,
				new RequestCallBack<String>() {

					// A failed request shows no message and leaves the row in place.
					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("请求成功", arg0.result);
						bean1 = GsonUtil.setJsonToBean(arg0.result,
								IsAgressBean.class);
						// Status "0" shows the server message, removes the item and redraws the
						// list; any other status only shows the message.
						if (bean1.getStatus().equals("0")) {
							T.showShort(context, bean1.getMsg());
							body_list.remove(item);
							notifyDataSetChanged();
						} else {
							T.showShort(context, bean1.getMsg());
						}

					}
				});

	}
}
