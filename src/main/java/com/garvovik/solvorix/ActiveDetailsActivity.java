/*
 * Shows the full detail of a custom order and lets the user pay for it or cancel it.
 * getIntentValue reads string extras plus a serialized ComboIntent. setupView both finds the views
 * and fills them from those fields, so it relies on getIntentValue having run first. setModel
 * wires the confirm button: it goes straight to Select_PayActivity when no cars, business cars or
 * licences are requested, and otherwise first shows a notice that vehicle costs are excluded.
 * Cancel posts the order number to the server and closes the screen on success.
 */
package com.garvovik.solvorix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.NearbySearchResult;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.activity.BaseActivity;
import com.garvovik.solvorix.bean.ComboIntent;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

public class ActiveDetailsActivity extends BaseActivity implements NearbySearch.NearbyListener {

	private TextView tvTime;
	/**
	 * Starts as an empty ComboIntent, but getIntentValue replaces it with the details extra. That
	 * extra must therefore be present before setupView reads from it.
	 */
	private ComboIntent data = new ComboIntent();
	private String time;
	private TextView name, address, phone, starttime, eat, stay, sumbodies, dbook, men, women, securitycheck, zhongkong,
			workHours, dress, cars, businessCars, height180, height175, mheight170, wheight170, height165, height160, age40,
			sumFee, tvSumTime, tvOrderNumber;
	private Button btCertain, btCancle;
	private String orderNumber, mSumFee, mSumTime;
	private String activeOrderBean;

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

	@Override
	public void setupView() {
		tvOrderNumber = (TextView) findViewById(R.id.order_number);
		tvTime = (TextView) findViewById(R.id.start_time1);
		tvSumTime = (TextView) findViewById(R.id.sum_time);

		name = (TextView) findViewById(R.id.name);
		address = (TextView) findViewById(R.id.address);
		phone = (TextView) findViewById(R.id.phone);

		starttime = (TextView) findViewById(R.id.start_time);
		eat = (TextView) findViewById(R.id.eat);
		stay = (TextView) findViewById(R.id.stay);

		sumbodies = (TextView) findViewById(R.id.sumbody);
		dbook = (TextView) findViewById(R.id.drive_book);
		men = (TextView) findViewById(R.id.mbodys);
		women = (TextView) findViewById(R.id.wbody);
		securitycheck = (TextView) findViewById(R.id.security);
		zhongkong = (TextView) findViewById(R.id.zhongkong);

		workHours = (TextView) findViewById(R.id.worktime);
		dress = (TextView) findViewById(R.id.dress);
		cars = (TextView) findViewById(R.id.cars);
		businessCars = (TextView) findViewById(R.id.business_car);
		height180 = (TextView) findViewById(R.id.mheight);
		height175 = (TextView) findViewById(R.id.height2);
		mheight170 = (TextView) findViewById(R.id.mheight3);
		wheight170 = (TextView) findViewById(R.id.wheight);
		height165 = (TextView) findViewById(R.id.wheight2);
		height160 = (TextView) findViewById(R.id.wheight3);

		age40 = (TextView) findViewById(R.id.age40);

		sumFee = (TextView) findViewById(R.id.sum_fee);

		btCertain = (Button) findViewById(R.id.certain);
		btCancle = (Button) findViewById(R.id.cancle);
		tvOrderNumber.setText("订单号：" + orderNumber);

		tvTime.setText(data.getStartTime());
		tvSumTime.setText("总时间：" + mSumTime);
		name.setText("姓名：" + data.getName());
		address.setText("地址：" + data.getAddress());
		phone.setText("电话：" + data.getTel());
		starttime.setText("开始时间：" + data.getStartTime());
		eat.setText("吃：" + data.getEat());
		stay.setText("住宿：" + data.getStay());

		sumbodies.setText(data.getSumbodies());
		dbook.setText("驾照：" + data.getDbook() + "张");
		men.setText("男：" + data.getSummen() + "人");
		women.setText("女：" + data.getSumwomen() + "人");
		securitycheck.setText("安检：" + data.getSecurityC() + "人");
		zhongkong.setText("中控：" + data.getZhongkong() + "人");
		workHours.setText("工作时间：" + data.getWorkTime() + "小时");
		dress.setText("执勤服：" + data.getDress());
		cars.setText("总车辆：" + data.getSumcars() + "辆");
		businessCars.setText("高端车辆：" + data.getBusinessCars() + "辆");
		height180.setText("身高1.80米以上：" + data.getHeight180() + "人");
		height175.setText("身高1.75—1.79米：" + data.getHeitght175() + "人");
		mheight170.setText("身高1.70—1.74米：" + data.getMheight170() + "人");
		wheight170.setText("女身高1.70米以上：" + data.getHeight170() + "人");
		height165.setText("女身高1.65—1.69米：" + data.getHeight165() + "人");
		height160.setText("女身高1.60—1.64米：" + data.getHeight160() + "人");
		age40.setText("40岁以上：" + data.getAge40() + "人");
		sumFee.setText("总费用：" + mSumFee);

	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_active_custom);

	}

	@Override
	public void setModel() {
		/** 确认：无车辆和驾照时直接支付，否则先提示费用 */
		btCertain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Counts are compared as exact strings, so only "0" counts as none. For example,
				// sumcars "0", businessCars "0" and dbook "2" lead to priceNotice, and so would
				// any count written as "00".
				if (data.getSumcars().equals("0") && data.getBusinessCars().equals("0") && data.getDbook().equals("0")) {
					dosubmit();
				} else {
					priceNotice();
				}
			}
		});

		/** 取消 */
		btCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancleOrder();

			}
		});
	}

	/**
	 * The positive slot carries the 取消 label and only closes the dialog. The negative slot carries
	 * 确认 and opens Select_PayActivity with the same extras as dosubmit: BusinessID from the order
	 * number and price from the ActiveOrderBean extra. It then finishes.
	 */
	protected void priceNotice() {
		new AlertDialog.Builder(context).setTitle("提示").setMessage("该费用不包括车辆费用")
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).setNegativeButton("确认", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						intent.setClass(context, Select_PayActivity.class);
						intent.putExtra("BusinessID", orderNumber);
						intent.putExtra("BusinessType", "8");
						intent.putExtra("price", activeOrderBean);
						context.startActivity(intent);
						finish();
					}
				}).show();
	}

	/**
	 * Sends the token and PONumber to getCancelOrderUrl2. Disabling the button first blocks a
	 * second request while one is running. Any success, whatever its body, shows a toast and
	 * closes the screen.
	 */
	protected void cancleOrder() {
		btCancle.setEnabled(false);
		HttpUtils http = new HttpUtils();
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", Contacts.token);
		param.addBodyParameter("PONumber", orderNumber);
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getCancelOrderUrl2(), param, new RequestCallBack<String>() {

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

	@Override
	public boolean getIntentValue() {
		time = getIntent().getStringExtra("time");
		orderNumber = getIntent().getStringExtra("orderNumber");
		mSumFee = getIntent().getStringExtra("sumFee");
		mSumTime = getIntent().getStringExtra("sumTime");
		data = (ComboIntent) getIntent().getSerializableExtra("details");
		activeOrderBean = this.getIntent().getStringExtra("ActiveOrderBean");
		L.cavs("activeOrderBean########" + activeOrderBean);
		return true;
	}

	/**
	 * BusinessType is the fixed string "8". finish drops this screen, so pressing back from
	 * payment does not return here.
	 */
	private void dosubmit() {
		// 如果全为零则去支付界面，
		Intent intent = new Intent();
		intent.setClass(context, Select_PayActivity.class);
		intent.putExtra("BusinessID", orderNumber);
		intent.putExtra("BusinessType", "8");
		intent.putExtra("price", activeOrderBean);
		context.startActivity(intent);
		finish();
	}

	protected void uploadGaode() {
	}

	/**
	 * These NearbyListener callbacks are empty, and no code in this class registers the activity
	 * as a listener.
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
