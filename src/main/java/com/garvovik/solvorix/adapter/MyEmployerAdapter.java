/*
 * Binds each DetailsPub in a list to a recycled myemployer row, showing the inviter's masked name,
 * guard level, phone, avatar, pay, duration, places and times, and sets three click handlers. Rows
 * are bound in getView through a Helper view holder kept in the view's tag. The detail link opens
 * MyResumeActivity with the item's member id, while the two buttons both go through onHttpSubmit,
 * which posts the task id and a type to the hoster-task address. One ProgressDialog and one
 * HttpUtils are shared by all rows; the dialog is shown when a request starts and dismissed on
 * either outcome, and a status of "0" removes the row from the list passed in.
 */
package com.garvovik.solvorix.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvovik.solvorix.MyResumeActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.DetailsPub;
import com.garvovik.solvorix.bean.IBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.Displayer;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

import java.util.List;

/**
 * 个人中心中雇主请求的数据适配器
 */
public class MyEmployerAdapter extends BaseAdapter {

	/**
	 * Held by reference, so removals in onHttpSubmit also change the caller's list; getCount and
	 * every bind read it directly.
	 */
	private List<DetailsPub> list;// 数据集合
	private Context context; // 上下文

	// ImageLoader配置信息
	DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).displayer(new Displayer(Color.TRANSPARENT)).build();
	/**
	 * Shared client for every row request, built with 10 * 1000, a ten-second timeout in
	 * milliseconds.
	 */
	private HttpUtils http;
	/**
	 * One dialog reused by every request; setCancelable(false) keeps the back key from closing it
	 * while a request runs.
	 */
	private ProgressDialog dialog;


	/**
	 * 构造函数
	 *
	 * @param context 上下文
	 * @param list    数据集
	 */
	public MyEmployerAdapter(Context context, List<DetailsPub> list) {
		this.context = context;
		this.list = list;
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
		// The row index doubles as the id, so an item's id changes when rows before it are
		// removed.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		Helper h;
		// Inflate and look up child views only for a fresh row; a recycled view carries its Helper
		// in its tag, so the lookups are skipped.
		if (view == null) {
			h = new Helper();
			view = LayoutInflater.from(context).inflate(R.layout.myemployer, null);

			h.mDetail = (TextView) view.findViewById(R.id.mypublish_detail);// 详细信息
			h.mTishi = (TextView) view.findViewById(R.id.mypublish_tishi);// 提示栏
			h.mEmployerLevel = (TextView) view.findViewById(R.id.hoster_level);
			h.mPhone = (TextView) view.findViewById(R.id.mypublish_phone);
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

		// 姓名星星显示
		String truename = list.get(position).getDinfo().getTruename();
		// Masks the name to its first character followed by "**"; for example a truename of "Abc"
		// shows "A**向你发出任务邀请", and an empty name shows just "**向你发出任务邀请".
		h.mTishi.setText((truename.isEmpty() ? "" : truename.substring(0, 1)) + "**向你发出任务邀请");
		// A null guard falls back to a fixed unverified label.
		if (list.get(position).getDinfo().getGuard() == null) {
			h.mEmployerLevel.setText("未认证护卫");
		} else {
			h.mEmployerLevel.setText(list.get(position).getDinfo().getGuard());
		}
		// The phone is set to empty text when null so a recycled row does not keep an earlier
		// row's number.
		if (list.get(position).getDinfo().getPhone() != null) {
			h.mPhone.setText(list.get(position).getDinfo().getPhone());
		} else {
			h.mPhone.setText("");
		}

		// The head path is appended to the picture base address; a null or empty one shows the
		// default picture.
		if (list.get(position).getDinfo().getHead() != null && !list.get(position).getDinfo().getHead().equals("")) {
			// Loaded with the shared options: memory and disk caching, RGB_565 bitmaps and a
			// displayer built with a transparent color.
			ImageLoader.getInstance().displayImage(
					HttpUrl.getInstance().getAddressPic() + list.get(position).getDinfo().getHead(), h.mytaskimage,
					options);
		} else {
			// Set explicitly so a recycled row does not keep another item's avatar.
			h.mytaskimage.setImageResource(R.drawable.my_image);
		}
		// 设置数据
		h.mDetail.setOnClickListener(new OnClickListener() {// 查看详情

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(context, MyResumeActivity.class);
						// Passes the item's member id under the key "xbean" for MyResumeActivity
						// to read.
						intent.putExtra("xbean", list.get(position).getMemberid());
						context.startActivity(intent);
					}
				});

		// Amount and duration get unit suffixes; e.g. an amount of 30 shows "30元" and a tasktime
		// of 45 shows "45分钟".
		h.mReservePay.setText(list.get(position).getAmount() + "元");
		h.mReserveTake.setText(list.get(position).getTasktime() + "分钟");

		h.data.setText(list.get(position).getCreated_at());
		h.end.setText(list.get(position).getDestination());
		h.name.setText(list.get(position).getDinfo().getTruename());
		h.start.setText(list.get(position).getGoplace());
		h.task_style.setText(list.get(position).getTaskname() + ":");
		h.tasktime_style.setText(list.get(position).getAppointmenttime());

		// Listeners are set on every bind because a recycled row view is bound to a different
		// position each time.
		h.taskstyle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This button sends type "2" and the cancel button below sends type "1"; both use
				// the task id of the item bound at this position.
				onHttpSubmit(list.get(position).getId(), "2", position);
			}
		});
		h.cancletask_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onHttpSubmit(list.get(position).getId(), "1", position);
			}
		});

		return view;
	}

	class Helper {
		private TextView mTishi; // 提醒
		private TextView mDetail;// 详细信息
		private TextView mEmployerLevel;
		public TextView mPhone;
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
	private void onHttpSubmit(String id, final String flag, final int position) {
		RequestParams param = new RequestParams();

		// Body carries the global token from Contacts, the task id and the type chosen by the
		// clicked button.
		param.addBodyParameter("token", Contacts.token);
		param.addBodyParameter("taskid", id);
		param.addBodyParameter("type", flag);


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
				// Only status "0" removes the item at the position captured when the button was
				// bound and refreshes the list; any other status keeps the row, and the server
				// message is toasted in both cases.
				if(ib.getStatus().equals("0")){
					list.remove(position);
					notifyDataSetChanged();
				}
				T.showShort(context, ib.getMsg()+"");

			}

			@Override
			public void onStart() {
				dialog.show();
			}

		});
	}

}
