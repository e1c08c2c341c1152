/*
 * Binds each PublishBean to a row showing its date, description, start time, concatenated start
 * and destination addresses, and an optional link to the accepter's profile. The status string
 * sets the labels on two buttons and decides what the second button does. Statuses 4 and 5 open
 * CommentActivity and status 3 opens PayActivity. Statuses 0 and 2 post a new status ("-1" or "3")
 * through the shared HttpUtils while a progress dialog is shown. When the server answers with code
 * "0", message 1 goes to the handler supplied by the activity, which reloads the shared list and
 * calls notifyDataSetChanged.
 */
package com.garvovik.solvorix.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.CommentActivity;
import com.garvovik.solvorix.PayActivity;
import com.garvovik.solvorix.PersonDataActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.HttpBean;
import com.garvovik.solvorix.bean.PublishBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

import java.io.Serializable;
import java.util.List;

public class MyOutTaskEndAdapter extends BaseAdapter {
	private Context context;
	private List<PublishBean> publishList;
	/**
	 * Scratch value holding the parsed status of the row currently being bound.
	 */
	private int status;
	/**
	 * Holds the holder of whichever row was bound last. Each getView call overwrites it.
	 */
	private ViewHolder holder;
	private HttpUtils http;
	private ProgressDialog dialog;
	private Handler handler;
	/**
	 * Holds the parsed response of the most recent status-change request.
	 */
	private HttpBean bean;

	public MyOutTaskEndAdapter(Activity activity, Context context, List<PublishBean> publishList,
			Handler handler) {
		this.context = context;
		this.publishList = publishList;
		this.handler = handler;
		// A single HttpUtils client with a 10000 ms timeout serves every request sent from the
		// rows.
		http = new HttpUtils(10000);
		// One dialog is shared by all requests. It is built on the given context, so that context
		// must be able to show a dialog.
		dialog = new ProgressDialog(this.context);
		dialog.setMessage("Loading");
	}

	@Override
	public int getCount() {
		return publishList.size();
	}

	@Override
	public Object getItem(int position) {
		return publishList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions, so they are not stable when the list is refilled.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh holder is created on every call. When convertView is recycled, that holder is
		// thrown away and replaced by the one stored in the view's tag.
		holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.myouttaskend_item, null);

			holder.myhosterend_data = (TextView) convertView.findViewById(R.id.myhosterend_data);// 时间
			holder.myouttaskend_task = (TextView) convertView.findViewById(R.id.myouttaskend_task);// 任务内容
			holder.myouttaskend_tasktime_style = (TextView) convertView
					.findViewById(R.id.myouttaskend_tasktime_style);// 任务时间
			holder.myouttaskend_start = (TextView) convertView.findViewById(R.id.myouttaskend_start);// 始发地
			holder.myouttaskend_end = (TextView) convertView.findViewById(R.id.myouttaskend_end);// 目的地
			holder.myouttaskend_gotopay_btn = (Button) convertView
					.findViewById(R.id.myouttaskend_gotopay_btn);// 支付按钮
			holder.myouttaskend_cancle_btn = (Button) convertView
					.findViewById(R.id.myouttaskend_cancle_btn);// 取消订单按钮
			// 接单任务接单人名字(点击进入详细资料)
			holder.myouttaskend_name=(TextView)convertView.findViewById(R.id.myouttaskend_name);//名字
			holder.outtask_huwei=(TextView)convertView.findViewById(R.id.myouttaskend_task_huwei);//护卫文字显示
			
			
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		
			holder.myhosterend_data.setText(publishList.get(position).getInsertDate());
			holder.myouttaskend_task.setText(publishList.get(position).getDescription());
			//判断接单任务人员用户名不为空显示
			if(publishList.get(position).getAcceptName()!=null&&!publishList.get(position).getAcceptName().equals("")){
				holder.outtask_huwei.setVisibility(View.VISIBLE);	holder.myouttaskend_name.setVisibility(View.VISIBLE);
				holder.myouttaskend_name.setText(publishList.get(position).getAcceptName()+"（详细资料）");
			}else{
				holder.outtask_huwei.setVisibility(View.GONE);	holder.myouttaskend_name.setVisibility(View.GONE);
			}
			// This listener is rebound on every call so it captures the current position. It
			// passes the accepter id under "xbeanOut".
			holder.myouttaskend_name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					intent.setClass(context, PersonDataActivity.class);
					Bundle bundle=new Bundle();
					bundle.putString("xbeanOut", publishList.get(position).getAcceptID());
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
			holder.myouttaskend_tasktime_style.setText(publishList.get(position).getStartTime());// 任务开始时间
			holder.myouttaskend_start.setText(publishList.get(position).getStartingProvince()
					+ publishList.get(position).getStartingCity()
					+ publishList.get(position).getStartingAddress());
			holder.myouttaskend_end.setText(publishList.get(position).getDestinationProvince()
					+ publishList.get(position).getDestinationCity()
					+ publishList.get(position).getDestinationAddress());

			// Integer.parseInt throws for a non-numeric status. Any number not listed falls to
			// default, which leaves the recycled row's old labels and visibility untouched. For
			// example, "1" sets the expired label and hides the second button.
			status = Integer.parseInt(publishList.get(position).getStatus());
			switch (status) {
			case 0:// 已发布
				holder.myouttaskend_gotopay_btn.setText("任务发布中...");
				holder.myouttaskend_cancle_btn.setText("取消订单");
				holder.myouttaskend_cancle_btn.setVisibility(View.VISIBLE);
				break;
			case 1:
				holder.myouttaskend_gotopay_btn.setText("订单已失效");
				holder.myouttaskend_cancle_btn.setVisibility(View.GONE);
				break;
			case 2:// 执行中
				holder.myouttaskend_gotopay_btn.setText("订单处理中...");
				holder.myouttaskend_cancle_btn.setText("确认完成");
				holder.myouttaskend_cancle_btn.setVisibility(View.VISIBLE);
				break;
			case 3:// 已完成
				holder.myouttaskend_gotopay_btn.setText("已完成");
				holder.myouttaskend_cancle_btn.setText("付款");
				holder.myouttaskend_cancle_btn.setVisibility(View.VISIBLE);
				break;
			case 4:// 已支付
				holder.myouttaskend_gotopay_btn.setText("已支付");
				holder.myouttaskend_cancle_btn.setText("请评价");
				holder.myouttaskend_cancle_btn.setVisibility(View.VISIBLE);
				break;
			case 5:
				holder.myouttaskend_gotopay_btn.setText("支付完成");
				holder.myouttaskend_cancle_btn.setText("请评价");
				holder.myouttaskend_cancle_btn.setVisibility(View.VISIBLE);
				break;
			case -1:// 已取消
				holder.myouttaskend_gotopay_btn.setText("已取消");
				holder.myouttaskend_cancle_btn.setVisibility(View.GONE);
				break;
			default:
				break;
			}

			// The click reads the status string again at click time. Statuses 1 and -1 never reach
			// here because the button is hidden for them. For example, "2" sends status "3"
			// (confirm completion) and "0" sends "-1" (cancel).
			holder.myouttaskend_cancle_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (publishList.get(position).getStatus().equals("4")
							|| publishList.get(position).getStatus().equals("5")) {
						Intent intent = new Intent();
						intent.putExtra("testIntent", publishList.get(position).getID());
						intent.setClass(context, CommentActivity.class);
						context.startActivity(intent);
					} else if (publishList.get(position).getStatus().equals("0")) {
						RequestParams params = new RequestParams();
						params.addBodyParameter("id", publishList.get(position).getID());
						params.addBodyParameter("status", "-1");
						onHttpSubmit(HttpUrl.getInstance().getChangeOrderStatusUrl(), params);
					} else if (publishList.get(position).getStatus().equals("3")) {
						Intent intent = new Intent();
						intent.setClass(context, PayActivity.class);
						// The whole bean is put into the intent as a Serializable, together with
						// its ID as "payId".
						intent.putExtra("publishBean", (Serializable) publishList.get(position));
						intent.putExtra("payId", publishList.get(position).getID());
						context.startActivity(intent);
					} else if (publishList.get(position).getStatus().equals("2")) {
						RequestParams params = new RequestParams();
						params.addBodyParameter("id", publishList.get(position).getID());
						params.addBodyParameter("status", "3");
						onHttpSubmit(HttpUrl.getInstance().getChangeOrderStatusUrl(), params);
					}
				}
			});

		

		return convertView;
	}

	/**
	 * Every request gets the token body parameter and the X-Requested-With header. The dialog is
	 * shown in onStart and dismissed on both success and failure. The server message is shown
	 * whatever the code, but only code "0" asks the activity to reload. An unparsable response is
	 * treated like a failed request.
	 */
	private void onHttpSubmit(String url, RequestParams param) {

		param.addBodyParameter("token", Contacts.token);
		param.addHeader("X-Requested-With", "XMLHttpRequest");
		http.send(HttpRequest.HttpMethod.POST, url, param, new RequestCallBack<String>() {

			@Override
			public void onStart() {

				dialog.show();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dialog.dismiss();
				T.showShort(context, "请求失败");

			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				dialog.dismiss();
				L.i(info.result);
				bean = GsonUtil.setJsonToBean(info.result, HttpBean.class);
				if (bean == null) {
					T.showShort(context, "请求失败");
					return;
				}
				T.showShort(context, bean.getMsg());
				if (bean.getCode().equals("0")) {
					handler.sendEmptyMessage(1);
				}

			}

		});

	}

	interface Success {

		public void onSuccess(String result);
	}

	class ViewHolder {
		public TextView myhosterend_data, myouttaskend_task, myouttaskend_tasktime_style,
				myouttaskend_start, myouttaskend_end,outtask_huwei,myouttaskend_name,
				myouttaskend_tvname;
		public Button myouttaskend_gotopay_btn, myouttaskend_cancle_btn;
	}

}
