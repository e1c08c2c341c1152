/*
 * Binds each PublishBean to a recycled myhosterend_item row showing the publisher's icon and name,
 * fee, hours, date, start and destination addresses, description and start time. getView reuses a
 * Helper view holder from the view's tag and sets three click handlers on every bind: the icon
 * opens MeOthersDetail for the accepting member, and the two buttons post the item's ID with flag
 * "1" or "0" through onHttpSubmit. One HttpUtils and one non-cancelable ProgressDialog are shared
 * across all rows; the dialog shows when a request starts and is dismissed on either outcome, and
 * a code of "0" removes the row from the list passed in.
 */
package com.garvovik.solvorix.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvovik.solvorix.MeOthersDetail;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.IBean;
import com.garvovik.solvorix.bean.PublishBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.DensityUtils;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

import java.util.List;

/**
 * 我的界面，雇主已经完成的任务
 */
public class MyHosterEndAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Same list object as the caller's; a successful onHttpSubmit removes items from it.
	 */
	private List<PublishBean> list;
	private HttpUtils http;
	private ProgressDialog dialog;

	/**
	 * 
	 * @param context
	 * @param list
	 *            数据集合
	 */
	public MyHosterEndAdapter(Context context, List<PublishBean> list) {
		this.context = context;
		this.list = list;
		// Ten-second timeout, given in milliseconds.
		this.http = new HttpUtils(10 * 1000);
		dialog = new ProgressDialog(context);
		dialog.setCancelable(false);
		dialog.setMessage("Loading");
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
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		Helper h;
		if (view == null) {
			h = new Helper();
			view = LayoutInflater.from(context).inflate(R.layout.myhosterend_item, null);

			h.mReserveTake = (TextView) view.findViewById(R.id.reserve_task);
			h.mReservePay = (TextView) view.findViewById(R.id.reserve_pay);

			h.data = (TextView) view.findViewById(R.id.mypublishtask_data);

			h.end = (TextView) view.findViewById(R.id.mypublishtask_end);

			h.mytaskimage = (ImageView) view.findViewById(R.id.mypublishtask_image);
			h.name = (TextView) view.findViewById(R.id.mypublishtask_name);
			h.start = (TextView) view.findViewById(R.id.mypublishtask_start);
			h.task_style = (TextView) view.findViewById(R.id.mypublishtask_task_style);
			h.tasktime_style = (TextView) view.findViewById(R.id.mypublishtask_tasktime_style);
			h.taskstyle = (Button) view.findViewById(R.id.mypublishtask_taskstyle);
			h.cancletask_btn = (Button) view.findViewById(R.id.mypublishtask_taskstyle_cancel);
			view.setTag(h);
		} else {
			h = (Helper) view.getTag();
		}
		// 设置数据
		if (!list.get(position).getPublishIcon().equals("0")) {
			ImageLoader.getInstance().displayImage(
					HttpUrl.getInstance().getPhotoUrl(list.get(position).getPublishIcon(),
							DensityUtils.dp2px(context, 60), DensityUtils.dp2px(context, 60)) + "?circle=1",
					h.mytaskimage);
		}

		// Opens MeOthersDetail with the accepting member's id under "xbeanOut" and the extra "1"
		// set to "publish"; set on every bind so a recycled row opens its current item.
		h.mytaskimage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, MeOthersDetail.class);
				intent.putExtra("xbeanOut", list.get(position).getAcceptID());
				intent.putExtra("1", "publish");
				context.startActivity(intent);
			}
		});

		// Appending "" turns the fee and hours into text, so the CharSequence overload of setText
		// is chosen rather than a resource-id lookup.
		h.mReservePay.setText(list.get(position).getFee() + "");
		h.mReserveTake.setText(list.get(position).getTakeHours() + "");

		h.data.setText(list.get(position).getInsertDate());
		// Province, city and address are joined with no separator; e.g. "A省", "B市" and "C路" show
		// "A省B市C路".
		h.end.setText(list.get(position).getDestinationProvince() + list.get(position).getDestinationCity()
				+ list.get(position).getDestinationAddress());
		h.name.setText(list.get(position).getPublishName());
		h.start.setText(
				list.get(position).getStartingProvince() + list.get(position).getStartingCity() + list.get(position).getStartingAddress());
		h.task_style.setText(list.get(position).getDescription());
		h.tasktime_style.setText(list.get(position).getStartTime());

		// This button sends flag "1" and the cancel button below sends "0", each with the ID of
		// the item at the position captured at bind time.
		h.taskstyle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onHttpSubmit(list.get(position).getID(), "1", position);
			}
		});

		h.cancletask_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onHttpSubmit(list.get(position).getID(), "0", position);
			}
		});

		return view;
	}

	/**
	 * View holder for one inflated row; saves findViewById calls when the view is recycled.
	 */
	class Helper {
		private TextView mReserveTake;
		private TextView mReservePay;

		private ImageView mytaskimage;
		private TextView name;
		private TextView task_style;// 任务类型:
		private TextView tasktime_style;// 任务时间
		private TextView start;
		private TextView end;
		private TextView data;
		private Button taskstyle;
		private Button cancletask_btn;// 取消任务
	}

	// 发送Http请求
	private void onHttpSubmit(String id, String flag, final int position) {
		RequestParams param = new RequestParams();
		// Sends the token, item id and flag in the body, plus an X-Requested-With: XMLHttpRequest
		// header.
		param.addBodyParameter("token", Contacts.token);
		param.addHeader("X-Requested-With", "XMLHttpRequest");
		param.addBodyParameter("id", id);
		param.addBodyParameter("flag", flag);

		// onStart shows the dialog; onFailure and onSuccess each dismiss it before showing a
		// toast.
		http.send(HttpMethod.POST, HttpUrl.getInstance().getHosterTaskUrl(), param, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String msg) {
				dialog.dismiss();
				T.showShort(context, "请求失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> result) {
				dialog.dismiss();
				L.i(result.result);
				IBean ib = GsonUtil.setJsonToBean(result.result, IBean.class);
				// Success is read from the code field; only "0" removes the row at the bound
				// position and refreshes, while the server message is toasted either way.
				if (ib.getCode().equals("0")) {
					list.remove(position);
					notifyDataSetChanged();
				}
				T.showShort(context, ib.getMsg() + "");

			}

			@Override
			public void onStart() {
				dialog.show();
			}

		});
	}

}
