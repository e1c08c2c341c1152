/*
 * Lists the user's published tasks from an Intent extra and refreshes that list from the server
 * after a payment completes. A broadcast receiver registered in setModel tracks which payment flow
 * is in progress through resultCode. When the status-update broadcast arrives, the receiver either
 * posts an order status change first or goes straight to a refresh. Every refresh goes through a
 * Handler message with what 1, which calls onHttpSubmit to refetch the list and update the adapter
 * in place. The receiver is unregistered in onDestroy.
 */
package com.garvovik.solvorix;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.garvovik.solvorix.activity.BaseNewActivity;
import com.garvovik.solvorix.adapter.MyPublishProfessionAdapter;
import com.garvovik.solvorix.bean.ProPublishBean;
import com.garvovik.solvorix.bean.PublishProBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.model.HttpCallBack;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

import java.util.List;

public class PublishProfessionActivity extends BaseNewActivity implements
		View.OnClickListener {

	private ListView lv;
	private MyPublishProfessionAdapter adapter;
	private List<PublishProBean> publishList;
	private ImageView back;
	private ProPublishBean phBean;
	/**
	 * Created while the activity is constructed on the main thread, so onHttpSubmit runs there. It
	 * is also handed to the adapter, and only what 1 is handled.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				onHttpSubmit();
			}
		};
	};
	/**
	 * Payment mode: 0 for none, 1 after the wxpay broadcast, 2 after the inwebpay broadcast. It is
	 * reset to 0 once a status update has been handled.
	 */
	private int resultCode = 0;
	private MessageReceiver smsBroadCastReceiver;

	@Override
	public void setupView() {
		back = (ImageView) findViewById(R.id.myouttaskend_back);
		lv = (ListView) findViewById(R.id.myouttaskend_listview);
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_publish_profession);
	}

	@Override
	public void setModel() {
		back.setOnClickListener(this);
		// Without the extra no adapter is set, yet later refreshes rely on both publishList and
		// adapter existing.
		if (publishList != null) {
			Log.d("cavs", "全信息" + publishList);
			adapter = new MyPublishProfessionAdapter(this, this, publishList,handler);
			lv.setAdapter(adapter);
		}
		smsBroadCastReceiver = new MessageReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.renrenan.wxpay");
		intentFilter.addAction("com.renrenan.wxpay.update.status");
		intentFilter.addAction("com.renrenan.inwebpay.update.status");
		// From API 33 a runtime receiver must declare whether it is exported;
		// RECEIVER_NOT_EXPORTED limits it to broadcasts from within this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(smsBroadCastReceiver, intentFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(smsBroadCastReceiver, intentFilter);
		}
	}

	@Override
	public boolean getIntentValue() {
		// Unchecked cast of the serializable extra; the result is null when the extra is missing.
		publishList = (List<PublishProBean>) getIntent()
				.getSerializableExtra("releaseTask");
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myouttaskend_back:
			finish();
			break;
		}

	}

	/**
	 * Refetches the task list for the current token. On code "0" it clears and refills the same
	 * list instance the adapter holds, so notifyDataSetChanged shows the new rows, and an empty
	 * result leaves the list empty and tells the user. Any other code shows the server's message,
	 * and a reply that cannot be parsed shows a generic error.
	 */
	private void onHttpSubmit() {
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", Contacts.token);
		postSend(HttpUrl.getInstance().getMyPublishProfessionTaskUrl(), param,
				new HttpCallBack() {
					@Override
					public void isuccess(String info) {
						L.cavs("$$$$$$$$$$$" + info);
						phBean = GsonUtil.setJsonToBean(info,
								ProPublishBean.class);
						if (phBean != null) {
							if (phBean.getCode().equals("0")) {
								publishList.clear();
								if (phBean.getRows().size() == 0) {
									// Duration 1 is the value of Toast.LENGTH_LONG.
									Toast.makeText(
											PublishProfessionActivity.this,
											"您还没有发布任务", 1).show();
								} else {
									publishList.addAll(phBean.getRows());
								}
								adapter.notifyDataSetChanged();
							} else {

								T.showLong(
										PublishProfessionActivity.this,
										phBean.getMsg());

							}
						} else {
							T.showLong(PublishProfessionActivity.this,
									"出错啦>_<");

						}

					}

					@Override
					public void ifailure() {

					}
				});

	}
	@Override
	protected void onDestroy() {
		// Matches the single registration made in setModel; unregistering a receiver that was
		// never registered throws IllegalArgumentException.
		unregisterReceiver(smsBroadCastReceiver);
		super.onDestroy();
	}
	/**
	 * Sets the given order's status to "4", then triggers a list refresh on any successful reply
	 * regardless of its content. A failure is ignored, and no refresh follows.
	 */
	private void onHttpSubmit(String id) {
		RequestParams param = new RequestParams();
		param.addBodyParameter("id", id);
		param.addBodyParameter("status", "4");
		postSend(HttpUrl.getInstance().getChangeOrderStatusUrl(), param,
				new HttpCallBack() {
					@Override
					public void isuccess(String info) {
						handler.sendEmptyMessage(1);
					}

					@Override
					public void ifailure() {

					}
				});
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A mode broadcast must come before the update.status broadcast, which acts on the
			// stored mode and then resets it. For example, wxpay followed by update.status posts
			// the status change for paySuccessId and then refreshes, while update.status on its
			// own does nothing.
			if (intent.getAction().equals("com.renrenan.wxpay")) {
				resultCode = 1;
			} else if (intent.getAction()
					.equals("com.renrenan.wxpay.update.status")) {
				if (resultCode == 1) {// 微信支付
					onHttpSubmit(intent.getExtras().getString("paySuccessId"));
				} else if (resultCode == 2) {
					handler.sendEmptyMessage(1);
				}
				resultCode = 0;
			} else if (intent.getAction().equals(
					"com.renrenan.inwebpay.update.status")) {
				resultCode = 2;
			}

		}

	}
}
