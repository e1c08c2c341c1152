/*
 * Shows a confirmation summary for an order whose data all arrives as string intent extras, then
 * lets the user pay for it or cancel it. getIntentValue copies the extras into fields, setupView
 * finds the views, and setModel fills them, so setModel depends on both having already run. Three
 * tiers (economy, standard and business) each show a per-day or per-month rate, chosen by a flag
 * extra. Confirm hands the order serial and total fee to Select_PayActivity. Cancel posts the
 * serial to the server and closes the screen on success.
 */
package com.garvovik.solvorix;

import android.content.Intent;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.NearbySearchResult;
import com.amap.api.services.nearby.UploadInfo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.activity.BaseNewActivity;
import com.garvovik.solvorix.bean.BeijingPrice;
import com.garvovik.solvorix.bean.MapTaskID;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

public class ActiveCustomActivity extends BaseNewActivity implements NearbySearch.NearbyListener {
	private TextView sumbodies, sumbodies2, sumbodies3, orderNumber, tvMoney, startTime, sumFee, tvSumTime, type1, type2,
			type3, tvStart, tvEnd, tvTime, tvTask, tvNeedlevel, tvTaketime, tvArea, tvArea1, tvArea2;
	private String taketime, needlevel, task, mSumTime, time, orderNumber1, mSumFee, mNum1, mNum2, mNum3, economy, normal, business,
			dayNormal, dayEconomy, dayBusiness, money;
	private String start, end;
	private Button btCertain, btCancle;
	private ImageView iv1;
	protected MapTaskID mapTaskId;
	protected BeijingPrice nbb;
	private String mLon, mLat;
	/**
	 * Row containers for the three tiers, which setModel shows or hides according to the flags.
	 */
	private LinearLayout lleconmy, llnormal, llbusiness;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.publish_confirm, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Only looks up views and wires the back image to finish, without showing any data. Every view
	 * that setModel touches must be found here first, or setModel will call setText on null.
	 */
	@Override
	public void setupView() {
		iv1 = (ImageView) findViewById(R.id.mymoney_back);
		tvSumTime = (TextView) findViewById(R.id.sum_time);

		lleconmy = (LinearLayout) findViewById(R.id.ll_economy);

		llnormal = (LinearLayout) findViewById(R.id.ll_normal);
		llbusiness = (LinearLayout) findViewById(R.id.ll_business);

		orderNumber = (TextView) findViewById(R.id.order_number);

		startTime = (TextView) findViewById(R.id.start_time);

		sumbodies = (TextView) findViewById(R.id.sumbodies);
		sumbodies2 = (TextView) findViewById(R.id.sumbodies2);
		sumbodies3 = (TextView) findViewById(R.id.sumbodies3);

		sumFee = (TextView) findViewById(R.id.sum_fee1);
		type1 = (TextView) findViewById(R.id.name);
		type2 = (TextView) findViewById(R.id.combo_type);
		type3 = (TextView) findViewById(R.id.combo_type3);

		btCertain = (Button) findViewById(R.id.certain);
		btCancle = (Button) findViewById(R.id.cancle);

		tvArea = (TextView) findViewById(R.id.details_area);
		tvArea1 = (TextView) findViewById(R.id.details_area1);
		tvArea2 = (TextView) findViewById(R.id.details_area2);
		iv1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_active_details);
	}

	private void getComboDetails() {

	}

	protected void getComboPrice() {

	}

	/**
	 * Each flag picks a unit: "1" gives a per-day label and "2" gives a per-month label and hides
	 * that tier's area line. For example, economy "2" with dayEconomy "300" shows 经济型300元/月/人 and
	 * hides tvArea. Only economy has an else branch, which hides its whole row. The standard and
	 * business rows are made visible only for "1" or "2"; otherwise they keep their layout
	 * visibility.
	 */
	@Override
	public void setModel() {
		tvSumTime.setText("总时间：" + mSumTime);
		orderNumber.setText("订单号：" + orderNumber1);
		startTime.setText(time);

		// equals is called on the flag field itself, so the economy, normal and business extras
		// must all be present. The economy row pairs with mNum2, while standard uses mNum1 and
		// business uses mNum3.
		if (economy.equals("1")) {
			type1.setText("经济型" + dayEconomy + "元/天/人");
			sumbodies.setText("总人数:" + mNum2 + "人");
		} else if (economy.equals("2")) {
			type1.setText("经济型" + dayEconomy + "元/月/人");
			tvArea.setVisibility(View.GONE);
			sumbodies.setText("总人数:" + mNum2 + "人");
		} else {
			lleconmy.setVisibility(View.GONE);
		}

		if (normal.equals("1")) {
			type2.setText("标准型" + dayNormal + "元/天/人");
			sumbodies2.setText("总人数:" + mNum1 + "人");
			llnormal.setVisibility(View.VISIBLE);
		} else if (normal.equals("2")) {
			tvArea1.setVisibility(View.GONE);
			type2.setText("标准型" + dayNormal + "元/月/人");
			sumbodies2.setText("总人数:" + mNum1 + "人");
			llnormal.setVisibility(View.VISIBLE);
		}

		if (business.equals("1")) {
			type3.setText("商务型" + dayBusiness + "元/天/人");
			sumbodies3.setText("总人数:" + mNum3 + "人");
			llbusiness.setVisibility(View.VISIBLE);
		} else if (business.equals("2")) {
			type3.setText("商务型" + dayBusiness + "元/月/人");
			tvArea2.setVisibility(View.GONE);
			sumbodies3.setText("总人数:" + mNum3 + "人");
			llbusiness.setVisibility(View.VISIBLE);
		}

		sumFee.setText("总费用：" + mSumFee + "元");
		btCertain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dosubmit();
			}
		});
		btCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancleOrder();
			}
		});

	}

	/**
	 * Posts the token and the order serial as ordersn to the cancel URL. The button is disabled
	 * first so that repeated taps while the request runs do not send it again. onStart shows the
	 * shared dialog, and both outcomes dismiss it.
	 */
	protected void cancleOrder() {
		btCancle.setEnabled(false);
		HttpUtils http = new HttpUtils();
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", Contacts.token);
		param.addBodyParameter("ordersn", activeOrderBean);
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getCancleUrl(), param, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String msg) {
				dialog.dismiss();
				L.cavs(exception.getMessage());
				T.showLong(context, "请求失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				dialog.dismiss();
				T.showLong(context, "订单已取消");
				finish();
			}

			@Override
			public void onStart() {
				dialog.show();
			}
		});
	}

	/**
	 * Order serial taken from the ActiveOrderBean extra. It is sent as ordersn on cancel and as
	 * BusinessID to the payment screen.
	 */
	private String activeOrderBean;

	@Override
	public boolean getIntentValue() {
		mSumTime = this.getIntent().getStringExtra("sumTime");
		orderNumber1 = this.getIntent().getStringExtra("orderNumber");
		economy = this.getIntent().getStringExtra("economy");
		normal = this.getIntent().getStringExtra("normal");
		business = this.getIntent().getStringExtra("business");
		time = getIntent().getStringExtra("starttime");
		mSumFee = getIntent().getStringExtra("sumfee");
		mNum1 = getIntent().getStringExtra("mNum1");
		mNum2 = getIntent().getStringExtra("mNum2");
		mNum3 = getIntent().getStringExtra("mNum3");
		dayEconomy = getIntent().getStringExtra("dayEconomy");
		dayNormal = getIntent().getStringExtra("dayNormal");
		dayBusiness = getIntent().getStringExtra("dayBusiness");
		activeOrderBean = getIntent().getStringExtra("ActiveOrderBean");
		// Logs the three flags joined together; for example, economy "1", normal "2" and business
		// "0" log as 120.
		Log.i("cavs", economy + normal + business);
		return true;
	}

	/**
	 * BusinessType is the fixed string "8", and price is the total fee text as received. finish
	 * removes this screen, so pressing back from payment skips the summary.
	 */
	private void dosubmit() {
		Intent intent = new Intent();
		intent.setClass(context, Select_PayActivity.class);
		intent.putExtra("BusinessID", activeOrderBean);
		intent.putExtra("BusinessType", "8");
		intent.putExtra("price", mSumFee);
		context.startActivity(intent);
		finish();
	}

	/**
	 * Publishes a position to the AMap nearby service under the user ID "T_" plus the task ID. It
	 * then opens SucceActivity and finishes without waiting for the upload result. mLat and mLon
	 * must parse as doubles, or parseDouble throws.
	 */
	protected void uploadGaode() {
		NearbySearch ns = NearbySearch.getInstance(getApplicationContext());
		ns.addNearbyListener(this);
		UploadInfo loadInfo = new UploadInfo();
		loadInfo.setCoordType(1);
		// The coordinates passed to the constructor are replaced by the next two setters.
		LatLonPoint mlp = new LatLonPoint(39.982409, 116.305309);
		mlp.setLatitude(Double.parseDouble(mLat));
		mlp.setLongitude(Double.parseDouble(mLon));
		loadInfo.setPoint(mlp);
		Log.i("cavs", "taskId" + mapTaskId.getData());
		loadInfo.setUserID("T_" + mapTaskId.getData());

		NearbySearch.getInstance(getApplicationContext()).uploadNearbyInfoAsyn(loadInfo);
		Intent it = new Intent();
		it.setClass(this, SucceActivity.class);
		startActivity(it);
		finish();
	}

	/**
	 * These NearbyListener callbacks are empty, so the outcome of an upload started in uploadGaode
	 * is not acted on.
	 */
	@Override
	public void onUserInfoCleared(int arg0) {

	}

	@Override
	public void onNearbyInfoSearched(NearbySearchResult arg0, int arg1) {

	}

	@Override
	public void onNearbyInfoUploaded(int arg0) {

	}

}
