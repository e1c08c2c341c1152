/*
 * Takes payment for a PublishBean passed in the launching Intent. The Back button closes the
 * screen, and the Pay button posts to the trade-record URL to create a record. Depending on the
 * user's balance, it then either pays from the account through a second request or hands the
 * returned trade data to WXPay. Both paths notify other components by broadcast: one after an
 * account payment succeeds, and one whenever this screen is destroyed. setModel reads pb and the
 * views, so getIntentValue and setupView must both run before it.
 */
package com.garvovik.solvorix;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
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

public class PayActivity extends BaseNewActivity implements View.OnClickListener{
	/**
	 * The item being paid for, read from the "publishBean" extra and null until getIntentValue
	 * runs.
	 */
	private PublishBean pb;
	private TextView price;
	private Button btn_pay;
	private ImageView pay_back;
	@Override
	public void setupView() {
		price = (TextView) findViewById(R.id.pay_rmb);
		btn_pay = (Button) findViewById(R.id.pay_submit);
		pay_back = (ImageView) findViewById(R.id.pay_back);
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_pay);
	}

	@Override
	public void setModel() {
		price.setText("￥ "+pb.getFee());
		btn_pay.setOnClickListener(this);
		pay_back.setOnClickListener(this);
	}

	@Override
	public boolean getIntentValue() {
		// Returns true unconditionally, even if the extra is absent and pb ends up null.
		pb = (PublishBean) getIntent().getExtras().getSerializable("publishBean");
		return true;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.pay_back:
			this.finish();
			break;
		case R.id.pay_submit:
			getPayID();
			break;
		}
	}
	
	/**
	 * Sends the token, the item ID and business type "1". The dialog shown in onStart is dismissed
	 * on failure, on an unparsable reply and after a parsed reply.
	 */
	private void getPayID(){
		HttpUtils http = new HttpUtils();
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", Contacts.token);
		param.addHeader("X-Requested-With",
				"XMLHttpRequest");
		param.addBodyParameter("BusinessID", pb.getID());
		param.addBodyParameter("BusinessType", "1");
		
		http.send(HttpRequest.HttpMethod.POST,
				HttpUrl.getInstance().getTradeRecordUrl(),
				param, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						dialog.dismiss();
						 L.i(error.getMessage());
						 T.showLong(PayActivity.this, "请求失败");
					}
					
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						L.i(info.result);
						TradeRecordBean bean = GsonUtil.setJsonToBean(info.result, TradeRecordBean.class);
						if(bean != null){
							// Code "0" means success, and any other code shows the server's
							// message instead.
							if(bean.getCode().equals("0")){
								L.i(Double.valueOf(Contacts.userdata.getMoney())+"-----"+bean.getData().getFee());
								// Pay from the account balance if it covers the fee, otherwise via WeChat Pay
								if(Double.valueOf(Contacts.userdata.getMoney()) >= bean.getData().getFee()){
									// With a balance of "50" and a fee of 30.0, the comparison
									// 50.0 >= 30.0 holds, so this path runs. A fee of 60.0 would
									// go to WXPay instead.
									onPay(bean);
								}else{
									new WXPay(PayActivity.this, bean.getData());
								}
							}else{
								T.showLong(PayActivity.this, bean.getMsg());
							}
							dialog.dismiss();
						}else{
							dialog.dismiss();
							T.showShort(PayActivity.this, "出错啦>_<");
						}
					}

					@Override
					public void onStart() {
						dialog.show();
					}
				});
	}
	
	/**
	 * Posts the trade record ID to the pay-in URL. On success it shows the message from the
	 * trade-record reply, not from this reply, and broadcasts the status update, while failure is
	 * silently ignored.
	 */
	private void onPay(TradeRecordBean bean){
		RequestParams param = new RequestParams();
		param.addBodyParameter("id", bean.getData().getID());
		postSend(HttpUrl.getInstance().getPayInWebUrl(), param, new HttpCallBack() {

			@Override
			public void ifailure() {
			}

			@Override
			public void isuccess(String info) {
				T.showShort(context, bean.getMsg());
				Intent intent = new Intent();
				intent.setAction("com.renrenan.inwebpay.update.status");
				sendBroadcast(intent);
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// Sent on every close, whether or not a payment happened, and it carries the "payId" extra
		// from the launching Intent.
		Intent intent = new Intent();
		intent.setAction("com.renrenan.wxpay.update.status");
		intent.putExtra("paySuccessId", getIntent().getExtras().getString("payId"));
		sendBroadcast(intent);
		super.onDestroy();
	}
}
