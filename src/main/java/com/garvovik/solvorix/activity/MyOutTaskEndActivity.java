/*
 * Shows the tasks the user has published, starting from the list passed in the launching intent,
 * and reloads that list from the server whenever a status change is signalled. Message 1 on the
 * handler triggers onHttpSubmit(), which fetches the list and refills publishList in place; the
 * adapter holds the same list, so it sees the new rows. The adapter sends message 1 after its own
 * status changes. A broadcast receiver tracks resultCode across three actions and, on the
 * update-status action, either posts status "4" for the paid order or just reloads. The receiver
 * is registered in setModel and unregistered in onDestroy.
 */
package com.garvovik.solvorix.activity;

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
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.adapter.MyOutTaskEndAdapter;
import com.garvovik.solvorix.bean.PublishBean;
import com.garvovik.solvorix.bean.PublishHttpBean;
import com.garvovik.solvorix.model.HttpCallBack;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.T;

import java.util.List;

/**
 * @类描述：我发布的任务列表页面
 */
public class MyOutTaskEndActivity extends BaseNewActivity implements View.OnClickListener {
	private MyOutTaskEndAdapter adapter;
	private List<PublishBean> publishList;
	private ImageView back;
	private ListView lv;
	private PublishHttpBean phBean;
	private MessageReceiver smsBroadCastReceiver;
	/**
	 * Only message 1 is handled, and it always means "reload the list". The adapter and the
	 * status-change callback both post it here.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1)
				onHttpSubmit();
		}
	};
	/**
	 * Shared between broadcasts: 0 means nothing pending, 1 is set by the first action and 2 by
	 * the in-web action. The update-status action reads this value and then resets it to 0.
	 */
	private int resultCode = 0;

	@Override
	public void setupView() {
		back = (ImageView) findViewById(R.id.myouttaskend_back);
		lv = (ListView) findViewById(R.id.myouttaskend_listview);

	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_myouttask_end);
	}

	@Override
	public void setModel() {
		back.setOnClickListener(this);
		// setModel expects setupView and getIntentValue to have run already. No adapter is created
		// when the intent carried no list. The adapter keeps this same list object, which is why
		// later clear/addAll calls change what it shows.
		if (publishList != null) {
			Log.d("cavs", "全信息" + publishList);
			adapter = new MyOutTaskEndAdapter(this, this, publishList, handler);
			lv.setAdapter(adapter);
		}
		smsBroadCastReceiver = new MessageReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.renrenan.wxpay");
		intentFilter.addAction("com.renrenan.wxpay.update.status");
		intentFilter.addAction("com.renrenan.inwebpay.update.status");
		// From Android 13, the receiver is registered as not exported, so broadcasts sent by other
		// apps are not delivered to it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(smsBroadCastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(smsBroadCastReceiver, intentFilter);
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean getIntentValue() {
		// The cast is unchecked, and the result is null if the "releaseTask" extra is absent. This
		// method returns true in every case.
		publishList = (List<PublishBean>) getIntent().getSerializableExtra("releaseTask");
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myouttaskend_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * With rows set to 10000, page 1 returns the whole list in one request. When the code is "0",
	 * the list is cleared before it is refilled. An empty result therefore leaves no rows and
	 * shows a toast, rather than keeping the old rows. Any other code shows the server message
	 * instead.
	 */
	private void onHttpSubmit() {

		RequestParams param = new RequestParams();
		param.addBodyParameter("page", "1");
		param.addBodyParameter("rows", "10000");

		postSend(HttpUrl.getInstance().getMyPublishTaskUrl(), param, new HttpCallBack() {

			@Override
			public void isuccess(String info) {
				phBean = GsonUtil.setJsonToBean(info, PublishHttpBean.class);
				if (phBean != null) {
					if (phBean.getCode().equals("0")) {
						publishList.clear();
						if (phBean.getRows().size() == 0) {
							Toast.makeText(MyOutTaskEndActivity.this, "您还没有发布任务", Toast.LENGTH_LONG).show();
						} else {
							publishList.addAll(phBean.getRows());
						}
						adapter.notifyDataSetChanged();

					} else {
						T.showLong(MyOutTaskEndActivity.this, phBean.getMsg());
					}
				} else {
					T.showLong(MyOutTaskEndActivity.this, "出错啦>_<");
				}
			}

			@Override
			public void ifailure() {

			}
		});

	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(smsBroadCastReceiver);
		super.onDestroy();
	}

	/**
	 * Marks order id as status "4". On any success callback it posts message 1 to reload the list,
	 * and the response body is never examined.
	 */
	private void onHttpSubmit(String id) {

		RequestParams param = new RequestParams();
		param.addBodyParameter("id", id);
		param.addBodyParameter("status", "4");

		postSend(HttpUrl.getInstance().getChangeOrderStatusUrl(), param, new HttpCallBack() {

			@Override
			public void isuccess(String info) {
				handler.sendEmptyMessage(1);

			}

			@Override
			public void ifailure() {

			}
		});

	}

	class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("com.renrenan.wxpay")) {
				resultCode = 1;
			} else if (intent.getAction().equals("com.renrenan.wxpay.update.status")) {
				// For example, the first action followed by update-status gives resultCode 1, so
				// the order in "paySuccessId" is set to status 4. The in-web action followed by
				// update-status gives 2, which only reloads. Update-status arriving with 0 just
				// resets the value.
				if (resultCode == 1) {
					onHttpSubmit(intent.getExtras().getString("paySuccessId"));
				} else if (resultCode == 2) {
					handler.sendEmptyMessage(1);
				}

				resultCode = 0;
			} else if (intent.getAction().equals("com.renrenan.inwebpay.update.status")) {
				resultCode = 2;
			}
		}

	}

}
