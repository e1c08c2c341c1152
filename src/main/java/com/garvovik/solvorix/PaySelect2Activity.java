/*
 * Lets the user pay for the order passed in the intent under the key publishBean, choosing WeChat
 * or Alipay by button. Either button stores the choice in payType and posts a trade-record
 * request, and on a code of 0 the returned fee is compared with Contacts.banlance. If the balance
 * covers the fee, the pay-in request in onPay is sent and it broadcasts a status update when it
 * succeeds. Otherwise the chosen third-party payment class is started, and in both cases the
 * activity finishes.
 */
package com.garvovik.solvorix;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvorix.alipay.Alipay;
import com.solvorix.wxpay.WXPay;
import com.garvovik.solvorix.activity.BaseNewActivity;
import com.garvovik.solvorix.bean.OrderDetails;
import com.garvovik.solvorix.bean.TradeRecordBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.model.HttpCallBack;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

public class PaySelect2Activity extends BaseNewActivity implements OnClickListener {
	/**
	 * Kept so the anonymous callback can hand the Alipay constructor this activity.
	 */
	private Activity activity = this;
	/**
	 * 0 after the WeChat button and 1 after the Alipay button; it is read only in the success
	 * callback, to pick the third-party payment when the balance is short.
	 */
	private int payType;
	private Button select_Wx_Pay, select_Ali_pay;
	private OrderDetails activeOrderBean;

	@Override
	public void setupView() {
		select_Wx_Pay = (Button) findViewById(R.id.select_Wx_Pay);
		select_Ali_pay = (Button) findViewById(R.id.select_Ali_pay);
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_select_pay);

	}

	@Override
	public void setModel() {
		// Relies on setupView having already assigned both buttons, or these calls throw a
		// NullPointerException.
		select_Wx_Pay.setOnClickListener(this);
		select_Ali_pay.setOnClickListener(this);
	}

	@Override
	public boolean getIntentValue() {
		// The extra must be present, because getPayID dereferences this bean on every tap.
		activeOrderBean = (OrderDetails) this.getIntent().getSerializableExtra(
				"publishBean");
		L.cavs("activeOrderBean########" + activeOrderBean);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_Wx_Pay:
			payType = 0;
			getPayID();
			break;
		case R.id.select_Ali_pay:
			payType = 1;
			getPayID();
			break;
		default:
			break;
		}
	}

	private void getPayID() {
		// Posts the token, the order ID and a fixed BusinessType of 8 to the trade-record URL; the
		// dialog shown in onStart is dismissed on failure and on every success outcome.
		HttpUtils http = new HttpUtils();
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", Contacts.token);
		param.addHeader("X-Requested-With", "XMLHttpRequest");
		param.addBodyParameter("BusinessID", activeOrderBean.getID());
		L.cavs("BusinessID" + activeOrderBean.getID());
		param.addBodyParameter("BusinessType", "8");
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getTradeRecordUrl(),
				param, new RequestCallBack<String>() {
					@Override
					public void onStart() {
						dialog.show();
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dialog.dismiss();
						L.cavs(arg0.getMessage());
						T.showLong(context, "请求失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						L.cavs(arg0.result);
						TradeRecordBean bean = GsonUtil.setJsonToBean(
								arg0.result, TradeRecordBean.class);
						if (null != bean) {
							if (bean.getCode().equals("0")) {
								// With a balance of 50 and a fee of 30 the order is paid from the
								// balance; with a balance of 20 the branch below picks Alipay when
								// payType is 1 and WeChat otherwise.
								if (Contacts.banlance >= bean.getData().getFee()) {
									onPay(bean);
									// Finishes without waiting for the pay-in request, whose
									// result only shows up as the broadcast sent from onPay.
									finish();
								} else {
									if (payType == 1) {
										new Alipay(activity, context, "我的订单",
												"订单支付", bean.getData().getFee()
														+ "", bean.getData()
														.getID());
										finish();
									} else {
										new WXPay(PaySelect2Activity.this, bean
												.getData(), bean.getData().getFee()
												+ "");
										finish();
									}
									finish();
								}
							} else {
								// A non-zero code shows the server message and starts no payment.
								T.showLong(context, bean.getMsg());
							}

							dialog.dismiss();

						} else {
							// A reply that does not parse into a bean ends the attempt with no
							// payment started.
							dialog.dismiss();
							T.showShort(context, "支付失败");
						}
					}

				});
	}

	private void onPay(TradeRecordBean bean) {

		// Sends the trade record ID from the first response, not the order ID; a failure is
		// ignored, and on success the status-update action goes out to any registered receiver.
		RequestParams param = new RequestParams();
		param.addBodyParameter("id", bean.getData().getID());
		L.cavs(bean.getData().getID());
		postSend(HttpUrl.getInstance().getPayInWebUrl(), param,
				new HttpCallBack() {

					@Override
					public void isuccess(String info) {
						Intent intent = new Intent();
						// 执行动作
						intent.setAction("com.renrenan.inwebpay.update.status");
						// 发送广播
						sendBroadcast(intent);
					}

					@Override
					public void ifailure() {

					}
				});
	}
}
