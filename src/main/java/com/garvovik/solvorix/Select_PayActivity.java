/*
 * Lets the user pay an order by Alipay, WeChat or account balance, and optionally lower the amount
 * with a coupon picked in CouponSelectActivity. The order ID, business type and price arrive as
 * intent extras, and the balance is fetched in the background during setup. Without a coupon,
 * Alipay and WeChat are launched directly, and balance payment posts straight to the pay-in-web
 * endpoint. With a coupon, a trade record is created first, the coupon is spent against its ID,
 * and then the chosen method pays that record. Results go out as app broadcasts, which the inner
 * receiver also listens for.
 */
package com.garvovik.solvorix;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvorix.alipay.Alipay;
import com.solvorix.wxpay.WXPay;
import com.garvovik.solvorix.activity.BaseActivity;
import com.garvovik.solvorix.bean.BalanceBean;
import com.garvovik.solvorix.bean.TradeRecordBean;
import com.garvovik.solvorix.bean.TradeRecordDataBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.model.HttpCallBack;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;

/**
 * 选择支付方式
 * 
 */
public class Select_PayActivity extends BaseActivity implements View.OnClickListener {

	private ImageView back;
	private Button btConfirmPay;
	private Activity activity = this;
	/**
	 * Besides the two codes noted below, 2 selects account balance; onClick sets this value
	 * together with the three checkboxes.
	 */
	private int payType = 1;
	// 1为支付宝,0为微信
	private CheckBox cbAlipay;
	private CheckBox cbWxpay;
	private CheckBox cbBalance;
	private LinearLayout llAli;
	private LinearLayout llWeixin;
	private LinearLayout llBalance;
	private LinearLayout llCoupon;
	private TextView tvSumFee;
	private int mSumFee222;
	private String mPrice;
	/**
	 * Price after the coupon, clamped at zero once a coupon result arrives; exactly 0 means the
	 * coupon alone settles the order.
	 */
	private double finalPrice;
	private String StringCoupon;
	protected BalanceBean balanceBean;
	/**
	 * Stays 0 until getBalance's response arrives, so a pay tap before then fails the balance
	 * check unless the final price is 0.
	 */
	protected double balance;
	/**
	 * Coupon value in whole currency units; any value above 0 sends Alipay and WeChat through
	 * getPayID.
	 */
	private int intCoupon = 0;
	/**
	 * getIntentValue may replace this with null when the extra is absent, so the confirm handler
	 * checks for both null and empty.
	 */
	private String orderNumber = "";
	private String businessType;
	private MessageReceiver smsBroadCastReceiver;

	@Override
	public void setupView() {
		// The request only fills fields, so it may start before the views are looked up.
		getBalance();

		llAli = (LinearLayout) findViewById(R.id.select_Ali_pay);
		llWeixin = (LinearLayout) findViewById(R.id.select_Wx_Pay);
		llBalance = (LinearLayout) findViewById(R.id.select_balanc_pay);
		llAli.setOnClickListener(this);
		llWeixin.setOnClickListener(this);
		llBalance.setOnClickListener(this);

		back = (ImageView) findViewById(R.id.come_back);
		btConfirmPay = (Button) findViewById(R.id.confirm_pay);
		cbAlipay = (CheckBox) findViewById(R.id.radioButton1);
		cbWxpay = (CheckBox) findViewById(R.id.radioButton2);
		cbBalance = (CheckBox) findViewById(R.id.radioButton3);
		tvSumFee = (TextView) findViewById(R.id.sum_fee);
		llCoupon = (LinearLayout) findViewById(R.id.coupon);
		back.setOnClickListener(this);
		llCoupon.setOnClickListener(this);
		cbAlipay.setOnClickListener(this);
		cbWxpay.setOnClickListener(this);
		cbBalance.setOnClickListener(this);
		btConfirmPay.setOnClickListener(this);
	}

	private void getBalance() {
		HttpUtils http = new HttpUtils();
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", Contacts.token);
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getBalanceUrl(), param,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						com.garvovik.solvorix.util.T.showLong(context, "请求失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// A null bean or data leaves balance unchanged; parseDouble throws if the
						// returned balance string is not numeric.
						balanceBean = GsonUtil.setJsonToBean(responseInfo.result,
								BalanceBean.class);
						if (balanceBean != null && balanceBean.getData() != null) {
							balance = Double.parseDouble(balanceBean.getData()
									.getBalance());
							Contacts.banlance = balance;
						}
					}

					@Override
					public void onStart() {

					}
				});
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_select__pay);
	}

	@Override
	public void setModel() {
		// Needs tvSumFee from setupView and mPrice from getIntentValue; shows the raw price before
		// any coupon.
		tvSumFee.setText("￥" + mPrice + "元");
		smsBroadCastReceiver = new MessageReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.renrenan.wxpay");
		intentFilter.addAction("com.renrenan.wxpay.update.status");
		intentFilter.addAction("com.renrenan.inwebpay.update.status");
		// Stays registered until onDestroy, which unregisters it.
		registerReceiver(smsBroadCastReceiver, intentFilter);
	}

	@Override
	public boolean getIntentValue() {
		orderNumber = getIntent().getStringExtra("BusinessID");
		businessType = getIntent().getStringExtra("BusinessType");
		mPrice = getIntent().getStringExtra("price");
		// parseDouble throws when the price extra is missing or not numeric, so callers must
		// always supply it.
		finalPrice = Double.parseDouble(mPrice);
		L.cavs("activeOrderBean########" + mPrice);
		return true;
	}

	public void couponOrder() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", Contacts.token);
		// Needs OrderID from a trade record created by getPayID; the count comes from the coupon
		// picker.
		params.addBodyParameter("count", StringCoupons);
		params.addBodyParameter("id", OrderID);
		// Sends "false" when the coupon brought the price to 0, and "true" otherwise.
		if (finalPrice == 0) {
			params.addBodyParameter("ifFull", "false");
		} else {
			params.addBodyParameter("ifFull", "true");
		}
		L.cavs("优惠券支付参数：数量" + StringCoupons + "ID:" + OrderID);
		postSend(HttpUrl.getInstance().getCouponPayUrl(), params,
				new HttpCallBack() {

					@Override
					public void ifailure() {
						com.garvovik.solvorix.util.T.showLong(context, "支付失败");
					}

					@Override
					public void isuccess(String obj) {
						L.cavs("优惠券已扣除");
						// Alipay and WeChat pay the rest of the trade record themselves.
						if (payType == 2 || finalPrice == 0) {
							onPay();
						}
					}
				});
	}

	protected String OrderID;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for any request code; a cancelled picker returns no data, which resets the coupon
		// to zero.
		if (data == null) {
			StringCoupon = "0";
			StringCoupons = "0";
		} else {
			StringCoupon = data.getStringExtra("change01");
			StringCoupons = data.getStringExtra("change02");
		}
		// Example: price "50" and change01 "10" give 40.0, shown as ￥40.0元; a coupon of 60 gives
		// -10, clamped to 0. parseInt throws if change01 is null or not an integer.
		intCoupon = Integer.parseInt(StringCoupon);
		finalPrice = Double.parseDouble(mPrice) - intCoupon;
		if (finalPrice <= 0) {
			finalPrice = 0;
		}
		tvSumFee.setText("￥" + finalPrice + "元");
	}

	private String StringCoupons = "0";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.come_back:
			finish();
			break;
		// A checkbox tap sets payType even when the tap unticks the box, so payType can name a
		// method whose box is clear.
		case R.id.radioButton1:
			payType = 1;
			if (cbAlipay.isChecked()) {
				cbWxpay.setChecked(false);
				cbBalance.setChecked(false);
			}
			break;
		case R.id.radioButton2:
			payType = 0;
			if (cbWxpay.isChecked()) {
				cbAlipay.setChecked(false);
				cbBalance.setChecked(false);
			}
			break;
		case R.id.radioButton3:
			payType = 2;
			if (cbBalance.isChecked()) {
				cbWxpay.setChecked(false);
				cbAlipay.setChecked(false);
			}
			break;
		case R.id.coupon:
			// Business types "10" and "9" cannot take a coupon, so the picker is not opened for
			// them.
			if (businessType.equals("10") || businessType.equals("9")) {
				com.garvovik.solvorix.util.T.showLong(context, "此处不能使用优惠券");
			} else {
				Intent mIntent = new Intent();
				mIntent.setClass(context, CouponSelectActivity.class);
				// The result comes back through onActivityResult.
				startActivityForResult(mIntent, 0);
			}
			break;
		// Row taps force their box on, unlike direct checkbox taps.
		case R.id.select_Ali_pay:
			payType = 1;
			cbAlipay.setChecked(true);
			if (cbAlipay.isChecked()) {
				cbWxpay.setChecked(false);
				cbBalance.setChecked(false);
			}
			break;
		case R.id.select_Wx_Pay:
			payType = 0;
			cbWxpay.setChecked(true);
			if (cbWxpay.isChecked()) {
				cbAlipay.setChecked(false);
				cbBalance.setChecked(false);
			}
			break;
		case R.id.select_balanc_pay:
			cbBalance.setChecked(true);
			payType = 2;
			if (cbBalance.isChecked()) {
				cbWxpay.setChecked(false);
				cbAlipay.setChecked(false);
			}
			break;
		case R.id.confirm_pay:
			if (orderNumber != null && !orderNumber.equals("")) {
				confirmPay();
			} else {
				com.garvovik.solvorix.util.T.showShort(context, "该订单已失效");
			}
			break;
		}
	}

	private void confirmPay() {
		// With a coupon, Alipay and WeChat pay through a trade record on which the coupon is spent.
		if (intCoupon > 0 && payType != 2) {
			getPayID();
		} else if (payType == 1) {
			L.cavs("alipay支付:" + orderNumber);
			new Alipay(activity, context, "我的订单", "订单支付",
					(Double.parseDouble(mPrice) - intCoupon) + "", orderNumber);
			finish();
		} else if (payType == 0) {
			L.cavs("wx支付" + orderNumber);
			TradeRecordDataBean trd = new TradeRecordDataBean();
			trd.setID(orderNumber);
			trd.setSubject("示例平台");
			trd.setDescription("支付");
			trd.setFee(finalPrice);
			new WXPay(this, trd, finalPrice + "");
			finish();
		} else if (payType == 2) {
			// Example: balance 45, price 50, coupon 10 give finalPrice 40, so a trade record is
			// created before the coupon and balance are spent.
			if (balance >= finalPrice && intCoupon > 0) {
				getPayID();
			} else if (balance >= finalPrice) {
				onPay();
			} else {
				com.garvovik.solvorix.util.T.showLong(context, "余额不足，支付失败");
			}
		}
	}

	/**
	 * Fee is the price minus the coupon without clamping. Example: price 50 and coupon 10 send
	 * "40.0". The returned record ID becomes OrderID for couponOrder and onPay.
	 */
	private void getPayID() {
		HttpUtils http = new HttpUtils();
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", Contacts.token);
		param.addBodyParameter("BusinessID", orderNumber);
		L.cavs("BusinessID" + orderNumber);
		param.addBodyParameter("BusinessType", businessType);
		param.addBodyParameter("Fee",
				new StringBuilder(String.valueOf((Double.parseDouble(mPrice) - intCoupon))).toString());
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getTradeRecordUrl(),
				param, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						// The shared dialog is shown in onStart and dismissed on every outcome.
						dialog.dismiss();
						L.cavs("getTradeRecordUrl失败"+error.getMessage());
						com.garvovik.solvorix.util.T.showLong(context, "网络连接不可用");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						L.cavs("getTradeRecordUrl成功"+responseInfo.result);
						TradeRecordBean bean = GsonUtil.setJsonToBean(
								responseInfo.result, TradeRecordBean.class);
						if (bean != null) {
							if (bean.getCode().equals("0")) {
								OrderID = bean.getData().getID();
								// No payment channel is needed; couponOrder's success calls onPay
								// because finalPrice is 0.
								if (finalPrice == 0) {
									couponOrder();
								} else if (payType == 1) {
									L.cavs("alipay支付");
									// couponOrder runs asynchronously, so Alipay starts with the
									// trade record ID without waiting for the coupon response.
									couponOrder();
									new Alipay(
											activity,
											context,
											"我的订单",
											"订单支付",
											(Double.parseDouble(mPrice) - intCoupon)
													+ "", bean.getData()
													.getID());
									finish();
								} else if (payType == 0) {
									L.cavs("wx支付"
											+ bean.getData().getID());
									couponOrder();
									new WXPay(Select_PayActivity.this, bean
											.getData(),
											(Double.parseDouble(mPrice) - intCoupon)
													+ "");
									finish();
								} else if (payType == 2) {
									// Rechecks against the fee the server returned, minus the
									// coupon; on success couponOrder calls onPay because payType
									// is 2.
									if (balance >= bean.getData().getFee()
											- intCoupon) {
										couponOrder();
									} else {
										com.garvovik.solvorix.util.T.showLong(context, "余额不足，支付失败");
									}
								}
							} else {
								com.garvovik.solvorix.util.T.showLong(context, bean.getMsg());
							}
							dialog.dismiss();
						} else {
							dialog.dismiss();
							com.garvovik.solvorix.util.T.showShort(context, "支付失败");
						}
					}

					@Override
					public void onStart() {
						dialog.show();
					}
				});
	}

	private void onPay() {
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", Contacts.token);
		// OrderID exists only after a trade record was created; without one, the original order
		// number is sent as ordersn.
		if (OrderID == null) {
			param.addBodyParameter("ordersn", orderNumber);
		} else {
			param.addBodyParameter("id", OrderID);
		}
		// Always the undiscounted intent price, even when a coupon was spent.
		param.addBodyParameter("totalprice", mPrice);
		L.cavs("feeee余额支付id" + "ddddddddddddddddddddddddddddd");
		postSend(HttpUrl.getInstance().getPayInWebUrl(), param,
				new HttpCallBack() {

					@Override
					public void isuccess(String obj) {
						com.garvovik.solvorix.util.T.showLong(context, "支付成功,示例平台尽快处理");
						Intent intent = new Intent();
						intent.setAction("com.renrenan.inwebpay.update.status");
						// This action is one that this activity's MessageReceiver is registered
						// for.
						sendBroadcast(intent);
						// Clears the coupon count so a later payment does not reuse it.
						StringCoupons = "0";
						finish();
					}

					@Override
					public void ifailure() {
					}
				});
	}

	@Override
	protected void onDestroy() {
		// Sent on every destroy, whether or not a payment succeeded, with the order number as
		// paySuccessId.
		Intent intent = new Intent();
		intent.setAction("com.renrenan.wxpay.update.status");
		intent.putExtra("paySuccessId", orderNumber);
		sendBroadcast(intent);
		L.cavs("destroy");
		unregisterReceiver(smsBroadCastReceiver);
		super.onDestroy();
	}

	/**
	 * Records the last payment broadcast in resultCode: 1 for the WeChat action, 0 for its status
	 * update, and 2 for the in-web pay update. The WeChat action also clears the coupon count.
	 */
	class MessageReceiver extends BroadcastReceiver {
		private int resultCode;

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.renrenan.wxpay")) {

				resultCode = 1;

				L.cavs("开始使用coupons了" + "com.renrenan.wxpay");
				StringCoupons = "0";
			} else if (intent.getAction().equals("com.renrenan.wxpay.update.status")) {
				L.cavs("开始使用coupons了接收到余额支付成功的广播"
						+ "com.renrenan.wxpay.update.status");
				if (resultCode == 1) {
				}
				resultCode = 0;
			} else if (intent.getAction().equals("com.renrenan.inwebpay.update.status")) {
				resultCode = 2;
				L.cavs("开始使用coupons接收到余额支付成功的广播"
						+ "com.renrenan.inwebpay.update.status");

			}
		}
	}

}
