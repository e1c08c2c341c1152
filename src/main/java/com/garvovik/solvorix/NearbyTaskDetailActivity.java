/*
 * Shows one nearby order handed over by intent and lets the logged-in user accept it. onCreate
 * reads the order extra, init binds the views and fills labeled text rows from it, and the confirm
 * button calls onAcceptTask, which posts the order id with the user's id. On a success status the
 * order's AMap nearby-search record is cleared and the screen closes; the back icon closes it
 * without a request.
 */
package com.garvovik.solvorix;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.garvovik.solvorix.bean.Bean;
import com.garvovik.solvorix.bean.NearbyGuardT;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.solvorix.util.T;
import com.garvovik.solvorix.util.ToastUtil;

public class NearbyTaskDetailActivity extends Activity implements View.OnClickListener {
	private NearbyGuardT nearby;
	private ImageView img;
	private TextView nearby_order, nearby_lianxiren, nearby_phone, nearby_task, nearby_yongshi, nearby_distance, nearby_address, nearby_jibie, nearby_createtime;
	private Button bnt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearytask_detail);
		// The intent must carry a NearbyGuardT under nearguard; init and onAcceptTask dereference
		// nearby with no null check.
		nearby = (NearbyGuardT) getIntent().getSerializableExtra("nearguard");
		Log.e("nearby",""+nearby);
		init();
	}

	/**
	 * The token comes from shared preferences and receiveid from Contacts.loginBean, which must be
	 * set before the button is tapped; the reply is handled only in the callback.
	 */
	private void onAcceptTask() {
		HttpUtils http = new HttpUtils(5000);
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", SharepreferenceUtil.getString(this, "token"));
		param.addBodyParameter("orderid", nearby.getId());
		param.addBodyParameter("receiveid", Contacts.loginBean.getId());
		L.cavs("orderid" + nearby.getOrdersn() + "receiveid" + Contacts.loginBean.getId());
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getAcceptTask(), param, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				L.i(arg1);
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				L.cavs(info.result);
				Bean bean = GsonUtil.setJsonToBean(info.result, Bean.class);
				// An unparsable reply gives no bean and is dropped without a message.
				if (bean == null) {
					return;
				}
				String msg = bean.getMsg();
				// Status 0 means accepted and -1 refused with a reason in msg; any other status
				// shows nothing.
				if (bean.getStatus().equals("0")) {
					// The user id must be set before clearUserInfoAsyn so the clear hits this
					// order's record, e.g. id 42 clears T_42; destroy then releases the singleton.
					NearbySearch.getInstance(NearbyTaskDetailActivity.this).setUserID("T_"+nearby.getId());
					L.cavs("T“"+nearby.getId());
					NearbySearch.getInstance(NearbyTaskDetailActivity.this).clearUserInfoAsyn();
					NearbySearch.destroy();
					ToastUtil.show(NearbyTaskDetailActivity.this, msg);
					finish();
				} else if (bean.getStatus().equals("-1")) {
					T.showShort(NearbyTaskDetailActivity.this, msg);
				}
			}
		});

	}

	private void init() {
		img = (ImageView) findViewById(R.id.nearby_back);
		img.setOnClickListener(this);

		nearby_order = (TextView) findViewById(R.id.nearby_order);
		nearby_lianxiren = (TextView) findViewById(R.id.nearby_lianxiren);
		nearby_phone = (TextView) findViewById(R.id.nearby_phone);
		nearby_task = (TextView) findViewById(R.id.nearby_task);
		nearby_yongshi = (TextView) findViewById(R.id.nearby_yongshi);
		nearby_distance = (TextView) findViewById(R.id.nearby_distance);
		nearby_address = (TextView) findViewById(R.id.nearby_address);
		nearby_jibie = (TextView) findViewById(R.id.nearby_jibie);
		nearby_createtime = (TextView) findViewById(R.id.nearby_createtime);
		bnt = (Button) findViewById(R.id.nearby_ok);
		bnt.setOnClickListener(this);

		// Each row is a fixed label plus one order field; a null field shows as the text null.
		nearby_order.setText("订单号: " + nearby.getOrdersn());
		nearby_lianxiren.setText("联系人: " + nearby.getTruename());
		nearby_phone.setText("电话: " + nearby.getPhone());
		nearby_task.setText("任务: " + nearby.getTaskname());
		nearby_yongshi.setText("用时: " + nearby.getTasktime());
		nearby_distance.setText("出发地: " + nearby.getGoplace());
		nearby_address.setText("目的地: " + nearby.getDestination());
		nearby_jibie.setText("护卫级别: " + nearby.getGuard());
		nearby_createtime.setText("开始时间: " + nearby.getAppointmenttime());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nearby_back:
			finish();
			break;
		case R.id.nearby_ok:
			onAcceptTask();
			break;

		default:
			break;
		}
	}

}
