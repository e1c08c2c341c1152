/*
 * Shows a list of custom orders and reloads it from the server when triggered. The list can arrive
 * as the serializable extra "releaseTask"; otherwise onHttpSubmit creates the list and the adapter
 * on its first load. A message with what 1 on handler is the single reload path. It is used by the
 * payment broadcast receiver and by the status-change request, and it is also handed to the
 * adapter. The receiver is registered in setModel and unregistered in onDestroy.
 */
package com.garvovik.solvorix;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.activity.BaseActivity;
import com.garvovik.solvorix.adapter.CustomOrdersAdapter;
import com.garvovik.solvorix.bean.CustomOrder;
import com.garvovik.solvorix.bean.CustomOrdersListBean;
import com.garvovik.solvorix.bean.PublishHttpBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.model.HttpCallBack;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 定制订单
 * */
public class CustomOrdersActivity extends BaseActivity implements View.OnClickListener {

	private ImageView back;
	private ListView lv;

	protected CustomOrdersListBean customBean;

	private List<CustomOrder> orders;
	private CustomOrdersAdapter adapter;
	private PublishHttpBean phBean;
	@Override
	public void setupView() {
		back = (ImageView) findViewById(R.id.myouttaskend_back);
		lv = (ListView) findViewById(R.id.myouttaskend_listview);
	}
	
	@Override
	public void setContent() {
		setContentView(R.layout.activity_custom_orders);
	}

	@Override
	public void setModel() {
		back.setOnClickListener(this);
		// Without the extra no adapter is set here; onHttpSubmit creates one on its first load
		// with code "0".
		if (publishList != null){
			Log.d("cavs","全信息"+publishList);
			adapter = new CustomOrdersAdapter(this, publishList, handler);
			lv.setAdapter(adapter);
		}
		
		// Three payment-related actions are watched; this registration pairs with
		// unregisterReceiver in onDestroy.
		smsBroadCastReceiver = new MessageReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.renrenan.wxpay");
		intentFilter.addAction("com.renrenan.wxpay.update.status");
		intentFilter.addAction("com.renrenan.inwebpay.update.status");
		registerReceiver(smsBroadCastReceiver, intentFilter);
		
	}
	
	private List<CustomOrder> publishList;

	@Override
	public boolean getIntentValue() {
		// Reads the order list passed in by the caller; it stays null when the extra is absent.
		publishList = (List<CustomOrder>) getIntent().getSerializableExtra("releaseTask");
		return true;
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Every reload request, whether from the receiver, the adapter or a status change,
			// ends in onHttpSubmit.
			if (msg.what == 1) {
				onHttpSubmit();
			}

		};
	};

	@Override
	public void onClick(View position) {
		switch (position.getId()) {
		case R.id.myouttaskend_back:
			finish();
			break;
		}
	}

	/**
	 * Fetches orders with the token and, when any exist, opens another CustomOrdersActivity with
	 * the parsed bean under "releaseTask".
	 */
	private void getOrders() {

		http = new HttpUtils(3000);
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", Contacts.token);

		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance()
				.getCustomOrdersUrl(), param,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException error, String failReason) {
						T.showShort(context, "网络连接不可用");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						L.cavs("详情：？" + responseInfo.result);
						customBean = GsonUtil.setJsonToBean(responseInfo.result,
								CustomOrdersListBean.class);
						if (customBean.getStatus().equals("0")) {// 成功以后
							orders = customBean.getData().getOrder();
							// An empty order list only shows a message, and no new screen is
							// opened.
							if (orders.size() != 0) {

								T.showLong(context,"订单有");
								Intent hasdataintent = new Intent();
								hasdataintent.setClass(context,CustomOrdersActivity.class);
								hasdataintent.putExtra("releaseTask",(Serializable) customBean);
								startActivity(hasdataintent);
								
							} else {
								T.showLong(context, "您还没有订单");
							}

						} else {
							T.showLong(context, "解析失败");
						}

					}
				});
	}

	private void onHttpSubmit() {

		// 请求参数
		RequestParams param = new RequestParams();
		
		// Requests the first page with up to 1000 rows, so all orders are expected in a single
		// response.
		param.addBodyParameter("page", "1");
		param.addBodyParameter("rows", "1000");
		// http请求
		postSend(HttpUrl.getInstance().getCustomOrdersUrl(), param,
				 new HttpCallBack() {

			@Override
			public void isuccess(String info) {

				// The response is parsed twice: PublishHttpBean supplies code, msg and rows, and
				// CustomOrdersListBean supplies the orders that fill the list.
				phBean = GsonUtil.setJsonToBean(info, PublishHttpBean.class);

				if (phBean != null) {

					if (phBean.getCode().equals("0")) {// 成功以后

						if (publishList == null) {
							publishList = new ArrayList<CustomOrder>();
							adapter = new CustomOrdersAdapter(CustomOrdersActivity.this, publishList, handler);
							lv.setAdapter(adapter);
						}
						// The list is cleared and refilled in place because the adapter holds this
						// same list instance; replacing the reference would leave the adapter
						// showing the old data.
						publishList.clear();
						publishList.addAll(GsonUtil.setJsonToBean(info, CustomOrdersListBean.class).getData().getOrder());
						// The empty message is based on rows from PublishHttpBean, not on the
						// orders just added.
						if(phBean.getRows().size()==0){
							Toast.makeText(CustomOrdersActivity.this, "您还没有发布任务", Toast.LENGTH_LONG).show();
						}
						adapter.notifyDataSetChanged();
						
					}else{
						T.showLong(context, phBean.getMsg());
					}
					
				}else{
					T.showLong(context, "出错啦>_<");
				}

			}

			@Override
			public void ifailure() {

			}
		});

	}
	/**
	 * 微信支付广播接收者
	 */
	class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// resultCode tracks the payment broadcasts. The first action reloads at once and sets
			// it to 1, and the third sets it to 2 without reloading. The second action reloads
			// only when resultCode is 1 or 2, then resets it to 0. So the third action followed by
			// the second gives one reload, the second alone gives none, and the first followed by
			// the second gives two.
			if (intent.getAction().equals("com.renrenan.wxpay")) {
				resultCode = 1;
				handler.sendEmptyMessage(1);
				L.cavs("com.renrenan.wxpay");
			} else if (intent.getAction().equals(
					"com.renrenan.wxpay.update.status")) {
				L.cavs("接收到余额支付成功的广播com.renrenan.wxpay.update.status");
				if (resultCode == 1)
					handler.sendEmptyMessage(1);
				else if (resultCode == 2)
					handler.sendEmptyMessage(1);
				resultCode = 0;
			} else if (intent.getAction().equals(
					"com.renrenan.inwebpay.update.status")) {
				resultCode = 2;
				L.cavs("接收到余额支付成功的广播com.renrenan.inwebpay.update.status");
			}
		}
	}
	/**
	 * 微信支付广播接收者
	 */
	private MessageReceiver smsBroadCastReceiver;
	/**
	 * Pending state for MessageReceiver; 0 means no earlier payment broadcast is waiting.
	 */
	private int resultCode = 0;
	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in setModel, which registers the receiver once per instance.
		unregisterReceiver(smsBroadCastReceiver);// 注销微信支付广播接收者
		super.onDestroy();
	}
	/**
	 * Sets the given order's status to 4 and, on success, reloads the list through handler;
	 * failures are ignored.
	 */
	private void onHttpSubmit(String id) {

		// 请求参数
		RequestParams param = new RequestParams();
		param.addBodyParameter("id", id);
		param.addBodyParameter("status", "4");
		// http请求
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
}
