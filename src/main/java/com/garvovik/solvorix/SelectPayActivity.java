/*
 * Lets the user pay for an order passed in as a PublishBean, using Alipay, WeChat Pay or the
 * account balance. The total fee is shown and can be reduced by a coupon amount returned from
 * CouponSelectActivity. Confirming first asks the server for a trade record for
 * BusinessID/BusinessType. On code "0" the discounted amount goes to the chosen payment SDK. For a
 * balance payment, onPay posts the record id and broadcasts a status update. Every destroy
 * broadcasts a WeChat status update carrying the launching intent's payId.
 */
package com.garvovik.solvorix;

import android.app.Activity;
import android.content.Intent;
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
import com.garvovik.solvorix.activity.BaseNewActivity;
import com.garvovik.solvorix.bean.PublishBean;
import com.garvovik.solvorix.bean.TradeRecordBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.model.HttpCallBack;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

/**
 * 支付选择页面
 * 
 */
public class SelectPayActivity extends BaseNewActivity implements
		View.OnClickListener {
	// 属性定义
	private Activity activity = this;
	private ImageView back;
	private Button btConfirmPay;
	private CheckBox cbAlipay;
	private CheckBox cbWxpay;
	private CheckBox cbBalance;
	private TextView tvSumFee;
	private LinearLayout llCoupon;
	private PublishBean activeOrderBean;
	private String StringCoupon;
	/**
	 * Selects the branch in getPayID: 1 is Alipay (the default), 0 is WeChat Pay and 2 is balance.
	 */
	private int payType = 1;
	/**
	 * The undiscounted fee, never changed after getIntentValue; the discounted amount is always
	 * computed as mSumFee - intCoupon.
	 */
	private int mSumFee;
	/**
	 * Stays 0 until a coupon comes back, so by default there is no discount. Example: fee 100 and
	 * coupon "20" give ￥80元 on screen, and "80" is sent to the SDK.
	 */
	private int intCoupon = 0;
	private String businessType = "1";

	@Override
	public void setupView() {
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

	@Override
	public void setContent() {
		setContentView(R.layout.activity_select__pay);
	}

	@Override
	public void setModel() {
		tvSumFee.setText("￥" + activeOrderBean.getFee()+"元");
	}
	@Override
	public boolean getIntentValue() {
		activeOrderBean = (PublishBean) getIntent().getSerializableExtra("publishBean");
		// Replaces the default "1" with the extra, so it becomes null when the caller omits
		// BusinessType.
		businessType = getIntent().getStringExtra("BusinessType");
		// Requires a "publishBean" extra; without one, getFee is called on null here.
		mSumFee = activeOrderBean.getFee();
		L.cavs("activeOrderBean########"+activeOrderBean);
		return true;
	}
	// 优惠券数值返回
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// 未选择优惠券返回时没有数据
		if (arg2 == null || arg2.getStringExtra("change01") == null) {
			return;
		}
		// 得到优惠劵的金额
		StringCoupon = arg2.getStringExtra("change01");
		// 将String转换为int
		intCoupon = Integer.parseInt(StringCoupon);
		// Only the label changes and mSumFee stays the same, so picking a second coupon replaces
		// the first instead of stacking.
		tvSumFee.setText("￥"+(mSumFee - intCoupon)+"元");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.come_back:
			finish();
            break;
		case R.id.radioButton1:
			// payType is set even when this click unchecks the box, so it keeps the value of the
			// last box clicked even if none is checked.
			payType = 1;
			if(cbAlipay.isChecked()){
				cbWxpay.setChecked(false);
				cbBalance.setChecked(false);
			}
			break;	
		case R.id.radioButton2:
			payType = 0;
			if(cbWxpay.isChecked()){
				cbAlipay.setChecked(false);
				cbBalance.setChecked(false);
			}
			break;
		case R.id.radioButton3:
			payType = 2;
			if(cbBalance.isChecked()){
				cbWxpay.setChecked(false);
				cbAlipay.setChecked(false);
			}
			break;	
		case R.id.coupon:
			//优惠券选择
			Intent mIntent = new Intent();  
			mIntent.setClass(context, CouponSelectActivity.class);
			startActivityForResult(mIntent, 0); 
			break;
		case R.id.confirm_pay:
			//确认支付
			getPayID();
		default:
			break;
		}

	}
	
	/**
	 * 获取支付ID
	 */
	private void getPayID() {
		HttpUtils http = new HttpUtils();
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", Contacts.token);
		param.addHeader("X-Requested-With", "XMLHttpRequest");
		param.addBodyParameter("BusinessID", activeOrderBean.getID());
		param.addBodyParameter("BusinessType", businessType); 
		L.cavs("BusinessID"+activeOrderBean.getID()+"Type"+businessType);
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getTradeRecordUrl(),
				param, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dialog.dismiss();
						L.cavs("getTradeRecordUrl失败"+arg0.getMessage());
						T.showLong(context, "网络连接不可用");
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						L.cavs("getTradeRecordUrl成功"+info.result);
						TradeRecordBean bean = GsonUtil.setJsonToBean(
								info.result, TradeRecordBean.class);
						if (bean != null) {
							// Code "0" means the trade record was created; any other code shows
							// the server's msg.
							if (bean.getCode().equals("0")) {
								if (payType == 1) {
									// 支付宝支付
									new Alipay(activity,context,"我的订单", 
											"订单支付", (mSumFee - intCoupon)+"",
											bean.getData().getID()
									);
									finish();
								}
								else if (payType == 0) {
									// 微信支付
									new WXPay(SelectPayActivity.this,bean.getData(),(mSumFee - intCoupon)+"");
									finish();
								}
								else if (payType == 2) {
									// 余额支付
									if (Contacts.banlance >= bean.getData().getFee()) {
										onPay(bean);
									} else {
										T.showLong(context, "余额不足，支付失败");
									}
									
								}
							}else {
								T.showLong(context, bean.getMsg());
							}
							// Closes the progress dialog opened in onStart after whichever payment
							// branch ran.
							dialog.dismiss();
						} else {
							dialog.dismiss();
							T.showShort(context,"支付失败");
						}
					}

					@Override
					public void onStart() {
						dialog.show();
					}
				});

	}
	/**
	 * 余额支付修改支付状态
	 *  
	 */
	private void onPay(final TradeRecordBean bean) {
		RequestParams param = new RequestParams();  
		// Only the trade record id is posted; the request goes through the inherited postSend.
		param.addBodyParameter("id", bean.getData().getID());
		L.cavs(bean.getData().getID());
		postSend(HttpUrl.getInstance().getPayInWebUrl(), param, new HttpCallBack() {

			@Override
			public void isuccess(String result) {
				L.cavs("发出订单状态改变的广播");
				Intent intent = new Intent();
				// Tells registered receivers that an in-app balance payment changed an order's
				// status, then closes the screen.
				intent.setAction("com.renrenan.inwebpay.update.status");
				sendBroadcast(intent);
				finish();
			}

			@Override
			public void ifailure() {

			}
		});
	}
	/**
	 * 销毁当前activity
	 */
	@Override
	protected void onDestroy() {
		Intent intent = new Intent();
		intent.setAction("com.renrenan.wxpay.update.status");
		// Runs on every destroy, including back and after a payment, and forwards the launching
		// intent's payId as paySuccessId.
		String payId = getIntent().getExtras().getString("payId");
		intent.putExtra("paySuccessId", payId);
		sendBroadcast(intent);
		L.cavs("destroy");
		super.onDestroy();
	}
}
