/*
 * Shows a summary of an escort task passed in by Intent, posts it to the server when the user
 * confirms, and then registers its location with the AMap nearby service. getIntentValue copies
 * the extras into string fields and setupView binds the views. setModel fills those views and
 * wires the buttons, so it depends on both having run first. The confirm button calls dosubmit,
 * whose success callback stores the server's task id and calls uploadGaode, which uploads the
 * point and moves on to SucceActivity. The shared NearbySearch instance is released when the view
 * is set up and again on destroy.
 */
package com.garvovik.solvorix;

import android.content.Intent;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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
import com.garvovik.solvorix.activity.BaseActivity;
import com.garvovik.solvorix.bean.PublicGuardBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

public class PublishConfirmActivity extends BaseActivity implements NearbySearch.NearbyListener {

	private TextView tvTime;
	private TextView tvMoney;
	private TextView tvTask;
	private TextView tvTaketime;
	private TextView tvNeedlevel;
	private TextView tvStart;
	private TextView tvEnd;
	private Button btCertain;
	private Button btCancle;
	private String time;
	private String money;
	private String task;
	private String taketime;
	private String needlevel;
	private String start;
	private String end;
	private String mLon;
	private String mLat;
	private NearbySearch ns;
	/**
	 * Server-assigned task id from the add-task reply; uploadGaode builds the nearby user id from
	 * it, so it must be set before that call.
	 */
	protected String mapTaskId;
	protected PublicGuardBean guardBean;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.publish_confirm, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		// The settings item is consumed without any action; every other item falls through to the
		// superclass.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void setupView() {
		// Releases the shared NearbySearch instance before this screen uses it, so uploadGaode
		// later works with an instance fetched for this screen.
		NearbySearch.destroy();
		tvTime = (TextView) findViewById(R.id.myhosterend_data);
		tvMoney = (TextView) findViewById(R.id.out_price);
		tvTask = (TextView) findViewById(R.id.myouttaskend_task);
		tvTaketime = (TextView) findViewById(R.id.mypublish_needtime);
		tvNeedlevel = (TextView) findViewById(R.id.mypublish_needlevel);
		tvStart = (TextView) findViewById(R.id.myouttaskend_start);
		tvEnd = (TextView) findViewById(R.id.myouttaskend_end);
		btCertain = (Button) findViewById(R.id.certain);
		btCancle = (Button) findViewById(R.id.cancle);

	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_publish_confirm);
	}

	@Override
	public void setModel() {
		tvTime.setText(time);
		// Amount and duration get unit suffixes for display only; dosubmit sends the raw strings.
		tvMoney.setText(money + "元");
		tvTask.setText(task);
		tvTaketime.setText(taketime + "分钟");
		// Maps grade codes "1" to "5" to display names, and any other code leaves the view's
		// existing text. The raw code, not the name, is what dosubmit sends as guardgradeid.
		if (needlevel.equals("1")) {
			tvNeedlevel.setText("一级护卫");
		} else if (needlevel.equals("2")) {
			tvNeedlevel.setText("二级护卫");
		} else if (needlevel.equals("3")) {
			tvNeedlevel.setText("三级护卫");
		} else if (needlevel.equals("4")) {
			tvNeedlevel.setText("明星护卫");
		} else if (needlevel.equals("5")) {
			tvNeedlevel.setText("专业护卫");
		}
		tvStart.setText(start);
		tvEnd.setText(end);
		btCertain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dosubmit();
			}
		});
		btCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel closes the screen without sending anything.
				finish();
			}
		});

	}

	@Override
	public boolean getIntentValue() {
		time = getIntent().getStringExtra("time");
		money = getIntent().getStringExtra("money");
		task = getIntent().getStringExtra("task");
		taketime = getIntent().getStringExtra("taketime");
		needlevel = getIntent().getStringExtra("needlevel");
		start = getIntent().getStringExtra("start");
		end = getIntent().getStringExtra("end");
		mLon = getIntent().getStringExtra("mlon");
		mLat = getIntent().getStringExtra("mlat");
		return true;
	}

	private void dosubmit() {
		// Connection timeout of 3000 ms for this one request.
		HttpUtils http = new HttpUtils(3000);
		RequestParams param = new RequestParams();
		Log.d("cavs", mLon);
		Log.i("cavs", mLon);
		// No coupon is applied, so the payable price and the amount both carry the same money
		// value from the Intent.
		param.addBodyParameter("iscoupon", "0");
		param.addBodyParameter("couponprice", "0");
		param.addBodyParameter("payprice", money);
		param.addBodyParameter("token", Contacts.token);
		param.addBodyParameter("taskname", task);
		L.cavs("taskid:" + task);
		param.addBodyParameter("appointmenttime", time);
		param.addBodyParameter("amount", money);
		param.addBodyParameter("goplace", start);
		param.addBodyParameter("destination", end);
		param.addBodyParameter("tasktime", taketime);
		param.addBodyParameter("guardgradeid", needlevel);
		L.cavs("needlevel:" + needlevel);
		Log.d("cavs", "baobiaodengji============llllllllllevel");
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getAddTaskUrl(),
				param, new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On a network failure the user gets a message, the screen stays open and
						// no upload happens.
						T.showLong(context, "网络连接失败，请检查网络");
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						Log.i("cavs", "ResponseInfo提交成功任务" + info.result);
						guardBean = GsonUtil.setJsonToBean(info.result,
								PublicGuardBean.class);
						// A reply that cannot be parsed shows nothing. Status "0" counts as
						// success and is the only path that reaches the nearby upload, which also
						// closes this screen.
						if (guardBean != null) {
							if (guardBean.getStatus().equals("0")) {
								T.showLong(context, "提交成功");
								mapTaskId = guardBean.getData().getTaskid();
								uploadGaode();
							} else {
								T.showLong(context, "提交失败");
							}

						}
					}
				});
	}

	/**
	 * Publishes the task's location to the nearby service under "T_" plus the server task id, so
	 * task id 57 becomes T_57. It then opens SucceActivity and finishes this screen without
	 * waiting for the upload result.
	 */
	protected void uploadGaode() {
		NearbySearch ns = NearbySearch.getInstance(getApplicationContext());
		ns.addNearbyListener(this);
		UploadInfo loadInfo = new UploadInfo();
		loadInfo.setCoordType(1);
		// The constructor's coordinates are replaced at once by the parsed extras. Both extras
		// must be numeric strings, since Double.parseDouble throws otherwise.
		LatLonPoint mLlp = new LatLonPoint(39.982409, 116.305309);
		mLlp.setLatitude(Double.parseDouble(mLat));
		mLlp.setLongitude(Double.parseDouble(mLon));
		loadInfo.setPoint(mLlp);
		Log.i("cavs", "taskId" + mapTaskId);
		loadInfo.setUserID("T_" + mapTaskId);
		// The upload runs asynchronously, and its result is delivered to onNearbyInfoUploaded.
		ns.uploadNearbyInfoAsyn(loadInfo);
		Intent it = new Intent();
		it.setClass(PublishConfirmActivity.this, SucceActivity.class);
		startActivity(it);
		finish();
	}

	/**
	 * The NearbyListener callbacks are empty, so search, upload and clear results are not acted on
	 * here.
	 */
	@Override
	public void onNearbyInfoSearched(NearbySearchResult nearbySearchResult,
			int arg1) {

	}

	@Override
	public void onNearbyInfoUploaded(int arg0) {

	}

	@Override
	public void onUserInfoCleared(int arg0) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("cavs", "publish___onDestroy");
		// Releases the shared NearbySearch instance once this screen is being destroyed.
		NearbySearch.destroy();
	}
}
