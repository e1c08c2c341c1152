/*
 * Runs the payment screen for one order. The intent supplies the business id, the business type
 * and the price, and three check boxes pick Alipay, WeChat Pay or account balance. The coupon row
 * opens CouponSelectActivity, and the amount it returns is subtracted from the shown total.
 * Confirming posts the token, business id and business type to the trade-record URL. A reply with
 * code "0" starts the chosen payment with the server's fee and ID and then closes the screen.
 */
package com.garvovik.solvorix;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solvorix.alipay.Alipay;
import com.solvorix.wxpay.WXPay;
import com.garvovik.solvorix.activity.BaseNewActivity;
import com.garvovik.solvorix.bean.TradeRecordBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.model.HttpCallBack;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

public class CouponPay extends  BaseNewActivity implements OnClickListener{
	private Activity activity = this;
	private String orderNumber; 
	private Button btConfirmPay;	
	/**
	 * Read in getPayID: 1 is Alipay (the default), 0 is WeChat Pay and 2 is account balance.
	 */
	private int  payType = 1;
	private CheckBox cbAlipay;
	private CheckBox cbWxpay;
	private CheckBox cbBalance;
	private TextView tvSumFee;
	private String mPrice;
	private LinearLayout llCoupon;
	/**
	 * Coupon amount returned by CouponSelectActivity, which is the coupon count times 200; it only
	 * lowers the displayed total.
	 */
	private int intCoupon = 0;
	private String StringCoupon;
	private String businessType = "1";//BusinessType为10表示购买优惠券

	@Override
	public void setupView() {
		btConfirmPay = (Button) findViewById(R.id.confirm_pay);	
		cbAlipay = (CheckBox)findViewById(R.id.radioButton1);
		cbWxpay = (CheckBox)findViewById(R.id.radioButton2);
		cbBalance = (CheckBox)findViewById(R.id.radioButton3);
		tvSumFee = (TextView) findViewById(R.id.sum_fee);
		llCoupon = (LinearLayout) findViewById(R.id.coupon);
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
		// Needs tvSumFee from setupView and mPrice from getIntentValue, so both must run before
		// this.
		tvSumFee.setText("￥"+mPrice+"元");
	}

	@Override
	public boolean getIntentValue() {
		orderNumber = getIntent().getStringExtra("BusinessID"); 
		// Replaces the default "1" with the caller's value, which the coupon click compares with
		// "10".
		businessType = getIntent().getStringExtra("BusinessType");
		mPrice= getIntent().getStringExtra("price");
		
		L.cavs("activeOrderBean########"+mPrice);
		return true;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 优惠券选择页未返回结果（如按返回键）时不更新
		if(data == null){
			return;
		}
		// requestCode and resultCode are not checked. For example, change01 "400" with mPrice
		// "1000" shows "￥600.0元", where the ".0" comes from concatenating a double.
		StringCoupon = data.getStringExtra("change01");
		intCoupon = Integer.parseInt(StringCoupon); 
		tvSumFee.setText("￥"+(Double.parseDouble(mPrice)-intCoupon)+"元");
	}

	//选择支付方式、优惠券及确认支付
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The three boxes act as one choice: a click sets payType to that box's method and, if the
		// box is now checked, clears the other two. payType follows the last click even when that
		// click unchecked the box.
		case R.id.radioButton1:
			payType = 1;
			if(cbAlipay.isChecked())	
			{
				cbWxpay.setChecked(false);
				cbBalance.setChecked(false);
			}
			break;

		case R.id.radioButton2:
			payType = 0;
			if(cbWxpay.isChecked())
			{
				cbAlipay.setChecked(false);
				cbBalance.setChecked(false);
			}
			break;

		case R.id.radioButton3:
			payType = 2;
			if(cbBalance.isChecked())
			{
				cbWxpay.setChecked(false);
				cbAlipay.setChecked(false);
			}
			break;
			
		case R.id.coupon:
			if(businessType.equals("10")){
				T.showLong(context, "购买优惠券不能使用优惠券");
			}else{
				Intent mIntent = new Intent();
				mIntent.setClass(context, CouponSelectActivity.class);
				startActivityForResult(mIntent, 0);
			}
			break;

		case R.id.confirm_pay:
			getPayID();
			break;
		}
	}
	
	
	
	
    /**
	 * 获取支付id
	 */
	private void getPayID(){
		// Posts the token, BusinessID and BusinessType to the trade-record URL; the dialog shown
		// in onStart is dismissed on every outcome.
		HttpUtils http = new HttpUtils();
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", Contacts.token);
		param.addHeader("X-Requested-With", "XMLHttpRequest");
		param.addBodyParameter("BusinessID", orderNumber);
		L.cavs("BusinessID"+orderNumber);
		param.addBodyParameter("BusinessType", businessType);
		http.send(HttpMethod.POST, HttpUrl.getInstance().getTradeRecordUrl(), param,new RequestCallBack<String>() {
					
					@Override
					public void onFailure(HttpException exception, String msg) {
						dialog.dismiss();
						L.cavs("getTradeRecordUrl失败"+exception.getMessage());
						T.showLong(context, "网络连接不可用");
						
					}
					
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						L.cavs("getTradeRecordUrl成功"+info.result);
						TradeRecordBean bean = GsonUtil.setJsonToBean(info.result, TradeRecordBean.class);
						if(bean!=null){
							if(bean.getCode().equals("0")){
								if(payType==1){
									//支付宝支付
									L.cavs("alipay支付");
									// The fee and ID come from the server reply, not from mPrice
									// or the coupon amount.
									new Alipay(activity, context, "我的订单", "订单支付", bean.getData().getFee()+"", bean.getData().getID());
									
									finish();
								}else if(payType==0){
									L.cavs("wx支付");
									//微信支付 
										new WXPay(CouponPay.this, bean.getData(), bean.getData().getFee()+"");
										finish();									
								}else if(payType==2){
									// Compares the cached balance in Contacts with the server fee.
									// On a shortfall the return skips both finish calls, so the
									// screen stays open to pick another method.
									if(Contacts.banlance>=bean.getData().getFee()){
									//余额支付		
										onPay(bean);
										finish();	
									}else{
										T.showLong(context, "余额不足，支付失败");
										dialog.dismiss();
										return;
										}									
								}

								// Reached whenever the server answers code "0" and the balance
								// check does not fail, so the screen closes even when payType
								// matches no branch.
								finish();
							}else{
								// A non-zero code shows the server's message and keeps the screen
								// open.
								T.showLong(context, bean.getMsg());
							}
							dialog.dismiss();
						}else{
							dialog.dismiss();
							T.showShort(context, "支付失败");
						}
					}
					
					@Override
					public void onStart() {
						dialog.show();
					}
				});
	}
	
		/**
	 * 向服务器余额支付
	 */
	private void onPay(TradeRecordBean bean){
		// Posts only the trade ID to the pay-in-web URL through postSend. On success it sends a
		// broadcast with a fixed action, and ifailure does nothing.
		RequestParams param = new RequestParams();
		param.addBodyParameter("id", bean.getData().getID());
		L.cavs(bean.getData().getID());
		postSend(HttpUrl.getInstance().getPayInWebUrl(), param, new HttpCallBack() {
			@Override
			public void isuccess(String info) {
				Intent intent = new Intent();
				intent.setAction("com.renrenan.inwebpay.update.status");
				sendBroadcast(intent);

			}
			
			@Override
			public void ifailure() {
				
			}
		});
	}

}
