/*
 * Takes a recharge amount and starts a payment for it through either WeChat Pay or Alipay. Both
 * paths first post the token and amount to the same recharge endpoint to get an order number. They
 * then save the amount under the preference key mymoney_recharge, hand the order to the payment
 * wrapper and close the screen. The WeChat path first checks that the WeChat app is installed and
 * supports the API, then uses the inherited http client, while the Alipay path builds its own
 * client. A static field exposes the live instance and is cleared on destroy.
 */
package com.garvovik.solvorix;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvorix.alipay.Alipay;
import com.solvorix.wxpay.WXPay;
import com.garvovik.solvorix.activity.BaseNewActivity;
import com.garvovik.solvorix.bean.RechargeBean;
import com.garvovik.solvorix.bean.TradeRecordDataBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.model.HttpCallBack;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.SPUtil;
import com.garvovik.solvorix.util.T;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class RechargeActivity extends BaseNewActivity {

	/**
	 * Kept for the Alipay call, because inside the request callback this refers to the callback
	 * object.
	 */
	protected Activity activity = this;
	private EditText recharge_input;
	private Button btn, mBack, btnAlipay;
	/**
	 * Result of the last isWeixin check; it stays null until isWeixin has run.
	 */
	private static Boolean weixinrra;
	/**
	 * Points at this instance from setupView until onDestroy.
	 */
	public static RechargeActivity RechargeActivityThis;
	protected RechargeBean bean1;

	@Override
	public void setupView() {

		recharge_input = (EditText) findViewById(R.id.recharge_input);
		btn = (Button) findViewById(R.id.submit_dialog);
		mBack = (Button) findViewById(R.id.finish_dialog);
		btnAlipay = (Button) findViewById(R.id.alipay);
		RechargeActivityThis = this;
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_recharge);
	}

	@Override
	public void setModel() {
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Refreshes weixinrra, which must happen before the check below unboxes it.
				isWeixin();
				if (weixinrra) {
					onHttpSubmit();
				} else {
					Toast.makeText(context, "请先安装微信客户端", Toast.LENGTH_LONG).show();
				}

			}
		});

		btnAlipay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onaliPaySubmit();
			}
		});

		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * Only a blank amount is rejected here; the trimmed text is sent as totalprice unchanged.
	 */
	protected void onaliPaySubmit() {
		if (TextUtils.isEmpty(recharge_input.getText().toString().trim())) {
			T.showShort(this, "请输入充值金额");
		} else {
			// 5000 ms connection timeout, on a client separate from the inherited one used by the
			// WeChat path.
			HttpUtils httpu = new HttpUtils(5000);
			RequestParams param = new RequestParams();
			param.addBodyParameter("token", Contacts.token);
			param.addBodyParameter("totalprice", recharge_input.getText().toString()
					.trim());
			httpu.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getRecharge2Url(),
					param, new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> info) {
							bean1 = GsonUtil.setJsonToBean(info.result,
									RechargeBean.class);
							// A reply without data counts as a failure, and nothing is saved or
							// launched.
							if (bean1 == null || bean1.getData() == null) {
								T.showShort(context, "充值失败了");
								return;
							}
							SPUtil.put(RechargeActivity.this, "mymoney_recharge",
									recharge_input.getText().toString().trim());

							L.cavs("alipay充值" + bean1.getData());
							// Alipay receives the subject, the description, the amount text and
							// the server's order number. This screen finishes right after, without
							// waiting for the payment outcome.
							new Alipay(activity, context, "(人人安)我的钱包", "充值",
									recharge_input.getText().toString().trim(),
									bean1.getData().getOrdersn());
							RechargeActivity.this.finish();
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							T.showShort(context, "充值失败了");
						}
					});
		}

	}

	/**
	 * Registers the WeChat API with the app id, then reports whether the app is both installed and
	 * supports the API, storing the answer in weixinrra.
	 */
	private boolean isWeixin() {
		IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		weixinrra = msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
		return weixinrra;
	}

	@Override
	public boolean getIntentValue() {

		return true;
	}

	/**
	 * Applies the same blank check as the Alipay path, then sends the request through getOrder.
	 */
	private void onHttpSubmit() {
		if (TextUtils.isEmpty(recharge_input.getText().toString().trim())) {
			T.showShort(this, "请输入充值金额");
		} else {
			RequestParams param = new RequestParams();
			param.addBodyParameter("token", Contacts.token);
			param.addBodyParameter("totalprice", recharge_input.getText().toString()
						.trim());
			getOrder(param);
		}
	}

	/**
	 * Uses the http client inherited from BaseNewActivity. A failure is only logged, so the user
	 * gets no message on this path.
	 */
	private void getOrder(RequestParams param) {
		// 发送给服务器，执行充值
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getRecharge2Url(), param,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.i("cavs", "qing求失败。。。。" + msg + error.getCause()
								+ error.getMessage() + error);
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						bean1 = GsonUtil.setJsonToBean(info.result,
								RechargeBean.class);
						if (bean1 == null || bean1.getData() == null) {
							T.showShort(context, "充值失败了");
							return;
						}
						L.cavs("充值订单号：" + bean1.getData().getOrdersn()
								+ info.result);
						SPUtil.put(RechargeActivity.this, "mymoney_recharge",
								recharge_input.getText().toString().trim());
						// The trade record carries the order number, subject, description and fee
						// to WXPay.
						TradeRecordDataBean trd = new TradeRecordDataBean();
						trd.setID(bean1.getData().getOrdersn());
						trd.setSubject("(人人安)我的钱包");
						trd.setDescription("充值");
						// The fee is the trimmed input parsed as a Double, so text that is not a
						// number throws here. Input 12 gives a fee of 12.0, which reaches WXPay as
						// the string "12.0".
						trd.setFee(Double.valueOf(recharge_input.getText()
								.toString().trim()));
						new WXPay(RechargeActivity.this, trd, trd.getFee()
								+ "");
						RechargeActivity.this.finish();
					}
				});
	}

	@Override
	protected void onDestroy() {
		// Clears the static reference so it does not outlive this activity.
		RechargeActivityThis = null;
		super.onDestroy();
	}
}
