/*
 * Lets the user choose how many coupons to apply to a payment. On creation it posts the token to
 * the coupon URL and stores the unused count in mCoupons. The plus and minus buttons keep num
 * between 0 and that count. The buy button returns num*200 as change01 and num as change02 to the
 * caller, then closes. The buy_coupon1 link opens MyCouponActivity instead and closes without a
 * result.
 */
package com.garvovik.solvorix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.garvovik.solvorix.bean.GetCouponBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.T;

public class CouponSelectActivity extends Activity implements OnClickListener {

	private EditText coupon_count;
	private ImageView coupon_left;
	private ImageView coupon_right;
	private TextView buy_coupon;
	private Context context = this;
	/**
	 * Starts at 1, so confirming without touching the buttons returns one coupon worth 200, even
	 * before the count arrives.
	 */
	public int num = 1;
	private LinearLayout llCouponNone;
	protected GetCouponBean orderNumber;
	private TextView tvGetCoupons;
	private LinearLayout llCoupon200;
	private TextView tvCoupons;
	/**
	 * Upper bound for num; it stays 0 until getCoupon succeeds, so pressing plus before then
	 * resets num to 0.
	 */
	protected int mCoupons;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_select);
		//获取引用
		init();
		//获取优惠券数量
		getCoupon();

	}


	
   /**
     * 获取优惠券数量
     */
	private void getCoupon(){
		HttpUtils http = new HttpUtils(5000);//超时时间5秒
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", Contacts.token);
		http.send(HttpMethod.POST, HttpUrl.getInstance().getCouponUrl(), params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String msg) {
				T.showLong(context, "网络连接不可用");
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				orderNumber = GsonUtil.setJsonToBean(info.result, GetCouponBean.class);
				Log.i("cavs", "获取价格result。。。。。。。"+info.result);
				// getData() is compared to an empty string, which a data object never equals, so
				// this guards against a null bean and a null data field.
				if(orderNumber!=null&&orderNumber.getData()!=null&&!orderNumber.getData().equals("")){
					// Example: an unused value of "3" shows three coupons in the label and sets
					// mCoupons to 3.
					tvCoupons.setText("拥有优惠券("+orderNumber.getData().getUnused()+")");
					mCoupons = Integer.parseInt(orderNumber.getData().getUnused());				
					//如果优惠券为零显示另一个布局
                    if(orderNumber.getData().getUnused().equals("0")){
                    	llCouponNone.setVisibility(View.VISIBLE);			
				      }
				}
			}
		});

		
	}

	/*
	 * 各种声明引用
	 */
	private void init() {
		tvGetCoupons = (TextView) findViewById(R.id.buy_coupon1);
		tvCoupons= (TextView) findViewById(R.id.coupons);
		llCouponNone = (LinearLayout) findViewById(R.id.coupon_none);
		coupon_count = (EditText) findViewById(R.id.coupon_count);
		coupon_left = (ImageView) findViewById(R.id.coupon_left);
		coupon_right = (ImageView) findViewById(R.id.coupon_right);
		buy_coupon = (TextView) findViewById(R.id.buy_coupon);
		llCoupon200 = (LinearLayout) findViewById(R.id.ll_coupon200);
		coupon_count.setOnClickListener(this);
		coupon_left.setOnClickListener(this);
		coupon_right.setOnClickListener(this);
		buy_coupon.setOnClickListener(this);
		tvGetCoupons.setOnClickListener(this);
	}

	/*
	 * 加减和购买点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buy_coupon1:
			Intent mIntent1 = new Intent();
			mIntent1.setClass(context,  MyCouponActivity.class);
			startActivity(mIntent1);
			// Closing without setResult gives the caller a cancelled result with no data, which
			// CouponPay's onActivityResult returns on early.
			finish();
			break;
			
		case R.id.coupon_left:
			// Going below 0 swaps the card background and resets num to 0 without rewriting the
			// count field; for example, num 0 becomes -1 and then 0 again.
			num--;
			if(num<0){
				llCoupon200.setBackgroundResource(R.drawable.coupon200_1);
				num=0;
			}else{
				coupon_count.setText(String.valueOf(num));
				
			}
			break;
		case R.id.coupon_right:
		
			num++;
			// Example: with mCoupons 2 and num 2, num becomes 3, is clamped back to 2 and a notice
			// is shown.
			if(num>mCoupons){
				num = mCoupons;
				T.showLong(context, "无更多优惠券可用");
			}

			coupon_count.setText(String.valueOf(num));
			break;
			
		case R.id.buy_coupon:
			// CouponPay does not check result code 8 and reads only change01; num 2 sends "400"
			// and "2".
			int resultCode1 = 8;
			Intent mIntent = new Intent();
			mIntent.putExtra("change01", ""+num*200);
			mIntent.putExtra("change02", ""+num);
			setResult(resultCode1,mIntent);
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
