/*
 * Shows an order summary built from intent extras and offers three ways out: going back,
 * cancelling through a server request, or going on to payment once the service agreement box is
 * ticked. getIntentValue copies the extras into fields and setModel writes those fields into the
 * views, so the extras must be read before setModel runs. The order Number is used on both paths:
 * as BusinessID for Select_PayActivity and as the number parameter of the cancel request.
 */
package com.garvovik.solvorix.activity;

import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.Select_PayActivity;
import com.garvovik.solvorix.ServiceDetailActivity;
import com.garvovik.solvorix.bean.HttpBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.T;

public class WatchOrderActivity extends BaseNewActivity implements
		View.OnClickListener {
	private TextView watch_order_number, watch_order_time, watch_order_name,
			watch_order_phone;
	private ImageView watch_order_back;
	private EditText watch_order_address;
	private TextView ok;
	private TextView cancel;
	private String ID;
	private String Count;
	private String InsertDate;
	private String Number;
	private String Name;
	private String Phone;
	private String Address;
	private String Price;
	private String ExpressNumber;
	private String Express;
	private TextView watch_order_price;
	private CheckBox get_check;
	private TextView get_text;

	@Override
	public void setupView() {
		watch_order_number = (TextView) findViewById(R.id.watch_order_number);
		watch_order_time = (TextView) findViewById(R.id.watch_order_time);
		watch_order_name = (TextView) findViewById(R.id.watch_order_name);
		watch_order_phone = (TextView) findViewById(R.id.watch_order_phone);
		watch_order_back = (ImageView) findViewById(R.id.watch_order_back);
		watch_order_address = (EditText) findViewById(R.id.watch_order_address);
		ok = (TextView) findViewById(R.id.watch_order_ok);
		cancel = (TextView) findViewById(R.id.watch_order_cancel);
		watch_order_price = (TextView) findViewById(R.id.watch_order_price);
		get_check = (CheckBox) findViewById(R.id.get_check);
		get_text = (TextView) findViewById(R.id.get_text);
		// Html.fromHtml turns the <u> tag into an underline so the agreement label looks like a
		// link; tapping it opens ServiceDetailActivity.
		get_text.setText(Html.fromHtml(" <u>服务协议</u> "));
		get_check.setOnClickListener(this);
		get_text.setOnClickListener(this);
		watch_order_back.setOnClickListener(this);
		ok.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_watch_order);
	}

	@Override
	public void setModel() {
		watch_order_number.setText(Number);
		watch_order_name.setText(Name);
		watch_order_phone.setText(Phone);
		watch_order_address.setText(Address);
		watch_order_price.setText(Price);
	}

	@Override
	public boolean getIntentValue() {
		// Any missing extra leaves its field null, and setModel then passes that null to setText.
		Number = getIntent().getStringExtra("Number");
		Log.i("tag", "---Number0000---" + Number);
		Name = getIntent().getStringExtra("Name");
		Phone = getIntent().getStringExtra("Phone");
		Address = getIntent().getStringExtra("Address");
		Price = getIntent().getStringExtra("Price");
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.watch_order_cancel:
			Cancel();
			break;
		case R.id.watch_order_back:
			finish();
			break;
		case R.id.get_text:
			Intent it = new Intent(context, ServiceDetailActivity.class);
			startActivity(it);
			break;
		case R.id.watch_order_ok:
			// If the agreement box is not ticked, the break leaves the switch before any intent is
			// built, so only the toast appears.
			if (!get_check.isChecked()) {
				T.showLong(context, "服务协议未同意");
				break;
			}
			Intent in = new Intent();
			in.setClass(context, Select_PayActivity.class);
			// Payment receives the order number, the fixed business type "9" and the price string
			// exactly as it arrived in the extras.
			in.putExtra("BusinessID", Number);
			Log.i("tag", "---Number000---" + Number);
			in.putExtra("BusinessType", "9");
			in.putExtra("price", Price);
			Log.i("tag", "---Price000---" + Price);
			startActivity(in);
			// Finishing here removes the order screen, so going back from payment does not return
			// to it.
			finish();
			break;
		}
	}

	// 取消申请
	private void Cancel() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", Contacts.token);
		// The number sent is the same Number value shown at the top of the screen.
		params.addBodyParameter("number", Number);
		Log.i("tag", "-----------" + Number);
		// Posts the token and order number; only a reply with status "0" closes the screen. A
		// refused cancel leaves it open and says so; a network failure leaves it open with no
		// message.
		httpUtils.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance()
				.getCancelWatchOrder222(), params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// A null bean and any status other than "0" both end in the failure toast.
						// A null status counts as failure too, because equals is called on the
						// literal.
						HttpBean bean = GsonUtil.setJsonToBean(responseInfo.result, HttpBean.class);
						if (bean != null && "0".equals(bean.getStatus())) {
							T.showLong(context, "取消成功");
							finish();
						} else {
							T.showLong(context, "取消失败");
						}
					}
				});
	}
}
