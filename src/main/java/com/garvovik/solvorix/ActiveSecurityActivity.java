/*
 * Collects an order for event or long-term security guards from plus/minus counters, checkboxes,
 * radio buttons, a zone spinner, an address picker and a time picker, then posts it to the server.
 * Each counter edits an int field, mirrors it into a TextView and calls countCost. countCost
 * prices the order from rates that getPrice downloads and that getDayPrice or getMonthPrice copy
 * into double fields; the r5 radio button picks the day rate set and anything else picks the month
 * set. Picking an address geocodes it, measures its distance from a fixed point, and moves the
 * zone spinner, whose listener sets the distance fee. Submitting builds code/count pairs from the
 * displayed counter texts, posts them with the total, and opens the detail screen with the
 * returned order number.
 */
package com.garvovik.solvorix;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.activity.BaseActivity;
import com.garvovik.solvorix.afterttomorrow.SelectLongTimeDialog;
import com.garvovik.solvorix.bean.BeijingPrice;
import com.garvovik.solvorix.bean.CodeValue;
import com.garvovik.solvorix.bean.ComboIntent;
import com.garvovik.solvorix.bean.CustomSubmitBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.SPUtil;
import com.garvovik.solvorix.util.T;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as both the click listener for every counter and button and the geocoder callback, so all
 * input handling funnels through onClick and onGeocodeSearched.
 */
public class ActiveSecurityActivity extends BaseActivity implements
		View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {

	private Spinner spinnerDay;
	private TextView submint;
	private RadioButton teQian;// 特勤服
	private RadioButton xiFu;// 西服
	private RadioButton baoAnfu;// 保安服
	private CheckBox eat, stay;
	private ImageView ivback;
	private TextView tel, address, time;
	private TextView cost;
	private TextView sumbody;// 保安总人数
	private TextView sumbodyminus;// 保安总人数减
	private TextView sumbodyplus;// 保安总人数加
	private TextView mbody;// 男士保安
	private TextView mbodyminus;// 男士保安减
	private TextView mbodyplus;// 男士保安加
	private TextView wbody;// 女士保安
	private TextView wbodyminus;// 女士保安减
	private TextView wbodyplus;// 女士保安加
	private TextView scbody;
	private TextView scminus;
	private TextView scplus;
	private TextView zhongkongbody;
	private TextView zhongkongminus;
	private TextView zhongkongplus;
	private TextView takehours;// 保安工作时间
	private TextView hoursminus;// 保安工作时间减
	private TextView hoursplus;// 保安工作时间加
	private TextView cars;// 保安车辆
	private TextView carsminus;// 保安车辆减
	private TextView carsplus;// 保安车辆加
	private TextView h_cars;// 豪华保安车辆
	private TextView h_carsminus;// 豪华保安车辆减
	private TextView h_carsplus;// 豪华保安车辆加
	private TextView dbook;
	private TextView dbookminus;
	private TextView dbookplus;
	private TextView mage;// 男40岁以上
	private TextView mageminus;// 男40岁以上减
	private TextView mageplus;// 男40岁以上加
	private TextView mheight;// 男180以上
	private TextView mheightplus;// 男180以上加
	private TextView mheightminus;// 男180以上减
	private TextView mheight2;// 男175-180
	private TextView mheightplus2;// 男175-180加
	private TextView mheightminus2;// 男175-180减
	private TextView mheight3;// 男170-175
	private TextView mheightplus3;// 男170-175加
	private TextView mheightminus3;// 男170-175减

	private TextView wheight;// 女170以上
	private TextView wheightplus;// 女170以上加
	private TextView wheightminus;// 女170以上减
	private TextView wheight2;// 女165-170
	private TextView wheightplus2;// 女165-170加
	private TextView wheightminus2;// 女165-170减
	private TextView wheight3;// 女160-165
	private TextView wheightplus3;// 女160-165加
	private TextView wheightminus3;// 女160-165减
	private TextView month;
	private TextView monthminus;
	private TextView monthplus;
	private TextView day;
	private TextView dayplus;
	private TextView dayminus;
	private RadioButton r1;
	private RadioButton r2;
	private RadioButton r3;
	private RadioButton r4;
	private RadioButton r5;

	private RadioGroup workCondition;

	/**
	 * Male guard count, kept equal to mNum2 minus mNum3 by the total, male and female counters; it
	 * starts at 5 so that it matches the starting total of 5 with no women.
	 */
	private int mNum1 = 5;// 男保安人数
	/**
	 * Total guard count; it can only be lowered as far as the female count, so the derived male
	 * count never goes negative.
	 */
	private int mNum2 = 5;// 保安人数
	/**
	 * Female guard count; the female height counters check against it and the 160-165 group mNum18
	 * is derived from it.
	 */
	private int mNum3 = 0;// 女保安人数

	private int mNum4 = 0;
	private int mNum5 = 0;
	/**
	 * Working hours per day, held between 8 and 24 by its counters; hours above 8 are priced as
	 * overtime in countCost.
	 */
	private int mNum6 = 8;// 工作时长
	private int mNum7 = 0;// 保安车辆数
	private int mNum8 = 0;// 豪华保安车辆数
	private int mNum9 = 0;
	private int mNum10 = 0;// 180以上为男

	private int mNum11 = 0;// 男40岁以上
	private int mNum12 = 0;// 女170以上
	private int mNum13 = 0;
	/**
	 * Month count for long-term orders; countCost multiplies the long-term total by it, and it can
	 * be lowered to 0.
	 */
	private int mNum14 = 1;
	/**
	 * Day count for daily orders; countCost multiplies the daily total by it, and it can be
	 * lowered to 0.
	 */
	private int mNum15 = 1;
	private int mNum16 = 1;
	private int mNum17 = 0;
	private int mNum18 = 0;
	private int mNum19 = 0;// 男175-180
	private int mNum20 = 0;// 男170-175
	private int mSumFee1 = 1;
	/**
	 * Last total computed by countCost; it is both shown in the cost view and sent as payprice and
	 * totalprice on submit.
	 */
	private double mSumFee = 1.0;

	/**
	 * Unit prices copied from the server response by getDayPrice or getMonthPrice; they remain 0
	 * until a response has been parsed, so any total computed before then is 0.0元.
	 */
	private double prBasic;
	private double prAge;
	private double prAge2;
	private double prLoacation;
	private double prHeight;
	private double prHeight175;
	private double prHeight2000;
	private double prStay;
	private double prEat;
	private double prEat2;
	private double prNoEat;
	private double prSC;
	private double prOT1;
	private double prOT2;
	private double prW160;
	private double prW16000;
	private double prZK;
	private double prWHeight165;// 165-170
	private double prWHeight170;// 170以上
	private double prDistance1;
	private double prDistance2;
	private double prDistance3;
	private double prWorkCondition;// 工作环境

	/**
	 * Static, so one value is shared by all instances of this activity; the spinner listener and
	 * the r5 handler set it, and countCost zeroes it on the long-term path.
	 */
	private static double mDistanceFee = 0;// 距离价格
	/**
	 * Zone index 0 to 3, matching the spinner positions and the entries of datas; submitOrder uses
	 * it to pick the zone code.
	 */
	private int distance;// 0,1,2,3
	
	/**
	 * Parsed price response; getDayPrice and getMonthPrice read from it, and the r4 and r5
	 * handlers check it for null before reloading rates.
	 */
	protected BeijingPrice nbb;

	private EditText tvName;
	private EditText tvTel;

	@Override
	public void setupView() {
		// The price request starts first and is asynchronous, so countCost runs again in its
		// success callback once the rates exist.
		getPrice();

		tvName = (EditText) findViewById(R.id.name);
		tvTel = (EditText) findViewById(R.id.tel);
		// Prefills the phone field from a saved preference, with an empty string as the default
		// when nothing is stored.
		tvTel.setText((String)SPUtil.get(this, Contacts.USER_NUM, ""));
		// Fills in the name only when a logged-in person object and its name are present.
		if(Contacts.person!=null){
			if(Contacts.person.getData().getName()!=null)
			tvName.setText(Contacts.person.getData().getName());
		}
		// The geocoder must be in place before an address result comes back, since
		// onActivityResult calls it directly.
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
		eat.setOnClickListener(this);
		stay.setOnClickListener(this);

		// Uses the four zone labels built in setContent, so the spinner positions 0 to 3 line up
		// with the zone indexes used in pricing and in submitOrder.
		ArrayAdapter<String> adapterTwo = new ArrayAdapter<String>(this,
				R.layout.my_simple_spinner, datas);
		adapterTwo
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerDay.setAdapter(adapterTwo);

		spinnerDay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Each position stores its zone index and its per-guard distance fee; position 0
				// has no fee. Once the rates are loaded, prDistance1 to prDistance3 hold the day
				// prices, so a selection made before then sets a fee of 0.
				if (position == 0) {
					distance = 0;
					mDistanceFee = 0.0;
					countCost();
				}
				if (position == 1) {
					distance = 1;
					mDistanceFee = prDistance1;
					countCost();
				}
				if (position == 2) {
					distance = 2;
					mDistanceFee = prDistance2;
					countCost();
				}
				if (position == 3) {
					distance = 3;
					mDistanceFee = prDistance3;
					countCost();
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	/**
	 * Zone labels for the spinner, created in setContent; setupView reads them when it builds the
	 * adapter.
	 */
	private String[] datas;

	@Override
	public void setContent() {
		// Finds every view and registers this activity as the click listener; setupView reads
		// datas and several of these views, so this method must have run before it.
		setContentView(R.layout.activity_active_security);
		// The order of these four labels sets the zone indexes 0 to 3 that onItemSelected,
		// countCost and submitOrder depend on.
		datas = new String[] { "北京五环以内", "北京五到六环", "北京六环外", "北京近郊" };
		spinnerDay = (Spinner) findViewById(R.id.location);
		submint = (TextView) findViewById(R.id.submit_combo);
		teQian = (RadioButton) findViewById(R.id.teqin1);
		xiFu = (RadioButton) findViewById(R.id.xifu);
		baoAnfu = (RadioButton) findViewById(R.id.baoanfu);
		eat = (CheckBox) findViewById(R.id.eat);
		stay = (CheckBox) findViewById(R.id.stay);
		tel = (TextView) findViewById(R.id.tel);
		address = (TextView) findViewById(R.id.address);
		time = (TextView) findViewById(R.id.time);
		cost = (TextView) findViewById(R.id.cost);
		sumbody = (TextView) findViewById(R.id.sumbody);
		sumbodyminus = (TextView) findViewById(R.id.sumbodyminus);
		sumbodyplus = (TextView) findViewById(R.id.sumbodyplus);
		mbody = (TextView) findViewById(R.id.mbody);
		mbodyminus = (TextView) findViewById(R.id.mbodyminus);
		mbodyplus = (TextView) findViewById(R.id.mbodyplus);
		wbody = (TextView) findViewById(R.id.wbody);
		wbodyminus = (TextView) findViewById(R.id.wbodyminus);
		wbodyplus = (TextView) findViewById(R.id.wbodyplus);
		scbody = (TextView) findViewById(R.id.scbody);
		scminus = (TextView) findViewById(R.id.scminus);
		scplus = (TextView) findViewById(R.id.scplus);
		zhongkongbody = (TextView) findViewById(R.id.zhongkongbody);
		zhongkongminus = (TextView) findViewById(R.id.zhongkongminus);
		zhongkongplus = (TextView) findViewById(R.id.zhongkongplus);
		takehours = (TextView) findViewById(R.id.takehours);
		hoursminus = (TextView) findViewById(R.id.hoursminus);
		hoursplus = (TextView) findViewById(R.id.hoursplus);
		cars = (TextView) findViewById(R.id.cars);
		carsminus = (TextView) findViewById(R.id.carsminus);
		carsplus = (TextView) findViewById(R.id.carsplus);
		h_cars = (TextView) findViewById(R.id.h_cars);
		h_carsminus = (TextView) findViewById(R.id.h_carsminus);
		h_carsplus = (TextView) findViewById(R.id.h_carsplus);
		dbook = (TextView) findViewById(R.id.dbook);
		dbookminus = (TextView) findViewById(R.id.dbookminus);
		dbookplus = (TextView) findViewById(R.id.dbookplus);
		mage = (TextView) findViewById(R.id.mage);
		mageminus = (TextView) findViewById(R.id.mageminus);
		mageplus = (TextView) findViewById(R.id.mageplus);
		mheight = (TextView) findViewById(R.id.mheight);
		mheightplus = (TextView) findViewById(R.id.mheightplus);
		mheightminus = (TextView) findViewById(R.id.mheightminus);
		mheight2 = (TextView) findViewById(R.id.mheight2);
		mheightplus2 = (TextView) findViewById(R.id.mheightplus2);
		mheightminus2 = (TextView) findViewById(R.id.mheightminus2);
		mheight3 = (TextView) findViewById(R.id.mheight3);
		mheightplus3 = (TextView) findViewById(R.id.mheightplus3);
		mheightminus3 = (TextView) findViewById(R.id.mheightminus3);
		wheight = (TextView) findViewById(R.id.wheight);
		wheightplus = (TextView) findViewById(R.id.wheightplus);
		wheightminus = (TextView) findViewById(R.id.wheightminus);
		wheight2 = (TextView) findViewById(R.id.wheight2);
		wheightplus2 = (TextView) findViewById(R.id.wheightplus2);
		wheightminus2 = (TextView) findViewById(R.id.wheightminus2);
		wheight3 = (TextView) findViewById(R.id.wheight3);
		wheightplus3 = (TextView) findViewById(R.id.wheightplus3);
		wheightminus3 = (TextView) findViewById(R.id.wheightminus3);
		month = (TextView) findViewById(R.id.month);
		monthminus = (TextView) findViewById(R.id.monthminus);
		monthplus = (TextView) findViewById(R.id.monthplus);
		day = (TextView) findViewById(R.id.day);
		dayplus = (TextView) findViewById(R.id.dayplus);
		dayminus = (TextView) findViewById(R.id.dayminus);
		r1 = (RadioButton) findViewById(R.id.r1);
		r2 = (RadioButton) findViewById(R.id.r2);
		r3 = (RadioButton) findViewById(R.id.r3);
		r4 = (RadioButton) findViewById(R.id.r4);
		r5 = (RadioButton) findViewById(R.id.r5);
		ivback = (ImageView) findViewById(R.id.come_back);

		ivback.setOnClickListener(this);
		sumbodyminus.setOnClickListener(this);
		sumbodyplus.setOnClickListener(this);
		address.setOnClickListener(this);
		time.setOnClickListener(this);
		carsminus.setOnClickListener(this);
		carsplus.setOnClickListener(this);
		h_carsminus.setOnClickListener(this);
		h_carsplus.setOnClickListener(this);
		dayminus.setOnClickListener(this);
		dayplus.setOnClickListener(this);
		dbookminus.setOnClickListener(this);
		dbookplus.setOnClickListener(this);
		hoursminus.setOnClickListener(this);
		hoursplus.setOnClickListener(this);
		mageminus.setOnClickListener(this);
		mageplus.setOnClickListener(this);
		mbodyminus.setOnClickListener(this);
		mbodyplus.setOnClickListener(this);
		mheightminus.setOnClickListener(this);
		mheightplus.setOnClickListener(this);
		mheightminus2.setOnClickListener(this);
		mheightplus2.setOnClickListener(this);
		mheightminus3.setOnClickListener(this);
		mheightplus3.setOnClickListener(this);
		mageminus.setOnClickListener(this);
		mageplus.setOnClickListener(this);
		wbodyminus.setOnClickListener(this);
		wbodyplus.setOnClickListener(this);
		wheightminus.setOnClickListener(this);
		wheightplus.setOnClickListener(this);
		wheightminus2.setOnClickListener(this);
		wheightplus2.setOnClickListener(this);
		wheightminus3.setOnClickListener(this);
		wheightplus3.setOnClickListener(this);
		monthminus.setOnClickListener(this);
		monthplus.setOnClickListener(this);
		dayplus.setOnClickListener(this);
		dayminus.setOnClickListener(this);
		zhongkongminus.setOnClickListener(this);
		zhongkongplus.setOnClickListener(this);
		scplus.setOnClickListener(this);
		scminus.setOnClickListener(this);

		r4.setOnClickListener(this);
		r5.setOnClickListener(this);

		submint.setOnClickListener(this);
	}

	/**
	 * Posts the session token and, on a status of "0", loads the rate set that matches the current
	 * mode and recomputes the total; a network failure only shows a toast and leaves every price
	 * at its previous value.
	 */
	private void getPrice() {

		RequestParams params = new RequestParams();
		params.addBodyParameter("token", Contacts.token);
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getCustomPriceUrl(),
				params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						T.showLong(context, "网络连接不可用");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// setJsonToBean may return null here, and the null check below skips
						// pricing in that case.
						nbb = GsonUtil.setJsonToBean(arg0.result,
								BeijingPrice.class);
						Log.i("cavs", "获取价格result。。。。。。。" + arg0.result);
						if (nbb != null) {
							if (nbb.getStatus().equals("0")) {
								L.cavs("解析完成");
								// The day or month choice made at load time decides which rates
								// fill the shared pr fields; the r4 and r5 handlers reload them
								// when the mode changes.
								if (r5.isChecked()) {
									getDayPrice();
								} else {
									getMonthPrice();
								}
								countCost();
							}
						}
					}
				});

	}

	@Override
	public void setModel() {
		// Runs once during setup; while the price fields are still at their default 0, it displays
		// 0.0元.
		countCost();
	}

	@Override
	public boolean getIntentValue() {
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the map picker with request code 2; onActivityResult matches on that code to read
		// back the address.
		case R.id.address:
			Intent intentEnd = new Intent();
			intentEnd.putExtra("map_title", "北京");
			intentEnd.setClass(context, LocationSource2Activity.class);
			startActivityForResult(intentEnd, 2);
			break;
		case R.id.eat:
			Log.i("cavs", "cost**********1");
			countCost();
			break;
		case R.id.stay:
			countCost();
			break;
		case R.id.come_back:
			finish();
			break;
		case R.id.time:
			selectTime();
			break;
		// Switches to month rates only when price data has arrived; otherwise countCost runs with
		// whatever rates were loaded before.
		case R.id.r4:
			if (nbb != null && nbb.getData() != null) {
				getMonthPrice();
			}
			countCost();
			break;
		case R.id.r5:
			if (nbb != null && nbb.getData() != null) {
				getDayPrice();
			}
			// countCost's long-term branch sets mDistanceFee to 0, so returning to daily mode
			// restores the fee from the stored zone index. For example, distance 2 brings back
			// prDistance2.
			mDistanceFee = distance == 1 ? prDistance1 : distance == 2 ? prDistance2
					: distance == 3 ? prDistance3 : 0;
			countCost();
			break;
		// The minus handlers below share one pattern: decrement, clamp to a floor, update the text
		// only when no clamp happened, then reprice; a clamped value already matches what is
		// shown.
		case R.id.monthminus:
			mNum14--;
			if (mNum14 < 0) {
				mNum14 = 0;
			} else {
				month.setText(String.valueOf(mNum14));
			}
			countCost();
			break;
		case R.id.monthplus:
			mNum14++;
			month.setText(String.valueOf(mNum14));
			countCost();
			break;
		case R.id.dayminus:
			mNum15--;
			if (mNum15 < 0) {
				mNum15 = 0;
			} else {
				day.setText(String.valueOf(mNum15));
			}
			countCost();
			break;
		case R.id.dayplus:
			mNum15++;
			day.setText(String.valueOf(mNum15));
			countCost();
			break;
		// 总人员减
		case R.id.sumbodyminus:
			// The total cannot go below the female count. For example, total 5 with 2 women gives
			// 3 men; lowering the total to 2 gives 0 men, and a further press clamps the total
			// back to 2.
			mNum2--;
			if (mNum2 < mNum3) {
				mNum2 = mNum3;
			} else {
				sumbody.setText(String.valueOf(mNum2));
			}
			// The male count is always derived from the total here rather than adjusted on its
			// own, so the two counters stay consistent.
			mNum1 = mNum2 - mNum3;
			mbody.setText(String.valueOf(mNum1));
			countCost();
			break;
		// 总人员加
		case R.id.sumbodyplus:
			mNum2++;
			sumbody.setText(String.valueOf(mNum2));
			mNum1 = mNum2 - mNum3;
			mbody.setText(String.valueOf(mNum1));
			countCost();
			break;
		// 男减
		case R.id.mbodyminus:
			mNum1--;
			if (mNum1 < 0) {
				mNum1 = 0;
			} else {
				mbody.setText(String.valueOf(mNum1));
			}
			// Changing the male or female count rebuilds the total as their sum, the reverse
			// direction of the total counter above.
			mNum2 = mNum1 + mNum3;
			sumbody.setText(String.valueOf(mNum2));
			countCost();
			break;
		// 男加
		case R.id.mbodyplus:
			mNum1++;
			mbody.setText(String.valueOf(mNum1));
			mNum2 = mNum1 + mNum3;
			sumbody.setText(String.valueOf(mNum2));
			countCost();
			break;
		// 女减
		case R.id.wbodyminus:
			mNum3--;
			if (mNum3 < 0) {
				mNum3 = 0;
			} else {
				wbody.setText(String.valueOf(mNum3));
			}
			mNum2 = mNum1 + mNum3;
			sumbody.setText(String.valueOf(mNum2));
			countCost();
			break;
		// 女加
		case R.id.wbodyplus:
			mNum3++;
			wbody.setText(String.valueOf(mNum3));
			mNum2 = mNum1 + mNum3;
			sumbody.setText(String.valueOf(mNum2));
			countCost();
			break;
		case R.id.scminus:
			mNum4--;
			if (mNum4 < 0) {
				mNum4 = 0;
			} else {
				scbody.setText(String.valueOf(mNum4));
			}
			countCost();
			break;
		case R.id.scplus:
			mNum4++;
			scbody.setText(String.valueOf(mNum4));
			countCost();
			break;
		case R.id.zhongkongminus:
			mNum5--;
			if (mNum5 < 0) {
				mNum5 = 0;
			} else {
				zhongkongbody.setText(String.valueOf(mNum5));
			}
			countCost();
			break;
		case R.id.zhongkongplus:
			mNum5++;
			zhongkongbody.setText(String.valueOf(mNum5));
			countCost();
			break;
		// 时长减
		case R.id.hoursminus:
			mNum6--;
			if (mNum6 < 8) {
				mNum6 = 8;
			} else {
				takehours.setText(String.valueOf(mNum6));
			}
			countCost();
			break;

		// 时长加
		case R.id.hoursplus:
			mNum6++;
			if (mNum6 > 24) {
				mNum6 = 24;
			} else {
				takehours.setText(String.valueOf(mNum6));
			}
			countCost();
			break;
		// 车辆减
		case R.id.carsminus:
			mNum7--;
			if (mNum7 < 0) {
				mNum7 = 0;
			} else {
				cars.setText(String.valueOf(mNum7));
			}
			countCost();
			break;
		// 车辆加
		case R.id.carsplus:
			mNum7++;
			cars.setText(String.valueOf(mNum7));
			countCost();
			break;
		// 豪华车辆减
		case R.id.h_carsminus:
			mNum8--;
			if (mNum8 < 0) {
				mNum8 = 0;
			} else {
				h_cars.setText(String.valueOf(mNum8));
			}
			countCost();
			break;
		// 豪华车辆加
		case R.id.h_carsplus:
			mNum8++;
			h_cars.setText(String.valueOf(mNum8));
			countCost();
			break;
		case R.id.dbookminus:
			mNum9--;
			if (mNum9 < 0) {
				mNum9 = 0;
			} else {
				dbook.setText(String.valueOf(mNum9));
			}
			countCost();
			break;
		case R.id.dbookplus:
			mNum9++;
			dbook.setText(String.valueOf(mNum9));
			countCost();
			break;
		// 高于180男减
		case R.id.mheightminus:
			mNum10--;
			if (mNum10 < 0) {
				mNum10 = 0;
			} else {
				mheight.setText(String.valueOf(mNum10));
			}
			// The 170-175 male group is what remains of the men after the 180+ and 175-180 groups
			// are removed. For example, 5 men with 3 and 1 in those groups leaves 1.
			mNum20 = mNum1 - mNum10 - mNum19;
			mheight3.setText(String.valueOf(mNum20));
			countCost();
			break;
		// 高于180男加
		case R.id.mheightplus:
			mNum10++;
			mNum20 = mNum20 - 1;
			// The 180+ and 175-180 groups together may not exceed the male count. With 5 men, 3
			// over 180 and 2 at 175-180, pressing plus makes 6, which is greater than 5, so the
			// count is rolled back and a toast is shown.
			if (((mNum19 + mNum10 - mNum1) > 0)) {
				T.showLong(context, "请先增加男护卫的总数");
				mNum10--;
				mheight.setText(String.valueOf(mNum10));
			}

			mheight.setText(String.valueOf(mNum10));
			mNum20 = mNum1 - mNum10 - mNum19;
			mheight3.setText(String.valueOf(mNum20));
			countCost();
			break;
		// 175-180男减
		case R.id.mheightminus2:
			mNum19--;
			if (mNum19 < 0) {
				mNum19 = 0;
				Toast.makeText(context, "请输入一个大于0的数字", Toast.LENGTH_SHORT)
						.show();
			} else {
				mheight2.setText(String.valueOf(mNum19));
			}
			mNum20 = mNum1 - mNum10 - mNum19;
			mheight3.setText(String.valueOf(mNum20));
			countCost();
			break;
		// 175-180男加
		case R.id.mheightplus2:
			mNum19++;
			// Applies the same limit as the 180+ counter, so both tall-male groups together stay
			// within mNum1.
			if ((mNum19 + mNum10 - mNum1 > 0)) {
				T.showLong(context, "请先增加男护卫的总数");
				mNum19--;
				mheight2.setText(String.valueOf(mNum19));
			} else {
				mheight2.setText(String.valueOf(mNum19));
			}
			mNum20 = mNum1 - mNum10 - mNum19;
			mheight3.setText(String.valueOf(mNum20));
			countCost();
			break;
		// 女170以上减
		case R.id.wheightminus:
			mNum12--;
			if (mNum12 < 0) {
				mNum12 = 0;
				Toast.makeText(context, "请输入一个大于0的数字", Toast.LENGTH_SHORT)
						.show();
			} else {
				wheight.setText(String.valueOf(mNum12));
			}
			// The 160-165 female group is derived as the women not counted in the two taller
			// groups, in the same way as the male 170-175 group.
			mNum18 = mNum3 - mNum12 - mNum17;
			wheight3.setText(String.valueOf(mNum18));
			countCost();
			break;
		// 女170以上加
		case R.id.wheightplus:
			mNum12++;
			mNum18--;
			// The 170+ and 165-170 female groups together may not exceed the female count; going
			// over rolls back the increment and shows a toast.
			if ((mNum12 + mNum17 - mNum3 > 0)) {
				T.showLong(context, "请先增加女护卫的总数");
				mNum12--;
				wheight.setText(String.valueOf(mNum12));
			} else {
				wheight.setText(String.valueOf(mNum12));
			}
			mNum18 = mNum3 - mNum12 - mNum17;
			wheight3.setText(String.valueOf(mNum18));
			countCost();
			break;
		// 女165-170减
		case R.id.wheightminus2:
			mNum17--;
			if (mNum17 < 0) {
				mNum17 = 0;
				Toast.makeText(context, "请输入一个大于0的数字", Toast.LENGTH_SHORT)
						.show();
			} else {
				wheight2.setText(String.valueOf(mNum17));
			}
			mNum18 = mNum3 - mNum12 - mNum17;
			wheight3.setText(String.valueOf(mNum18));
			countCost();
			break;
		// 女165-170加
		case R.id.wheightplus2:
			mNum17++;
			if ((mNum12 + mNum17 - mNum3 > 0)) {
				T.showLong(context, "请先增加女护卫的总数");
				mNum17--;
				wheight2.setText(String.valueOf(mNum17));
			} else {
				wheight2.setText(String.valueOf(mNum17));
			}
			mNum18 = mNum3 - mNum12 - mNum17;
			wheight3.setText(String.valueOf(mNum18));
			countCost();
			break;
		// 男40以上减
		case R.id.mageminus:
			mNum11--;
			if (mNum11 < 0) {
				mNum11 = 0;
				Toast.makeText(context, "请输入一个大于0的数字", Toast.LENGTH_SHORT)
						.show();
			} else {

				mage.setText(String.valueOf(mNum11));
			}
			countCost();
			break;
		// 男40以上加
		case R.id.mageplus:
			mNum11++;
			// The over-40 count is capped at the total head count mNum2, not at the male count.
			if (mNum11 > mNum2)
				mNum11 = mNum2;
			mage.setText(String.valueOf(mNum11));
			countCost();
			break;

		case R.id.submit_combo:
			doJump();
			break;
		default:
			break;
		}
	}

	private ComboIntent cb1;

	/**
	 * Copies the form's displayed texts into cb1 before validation; cb1 stays in the field because
	 * the submit callback later passes it to the detail screen as "details".
	 */
	private void doJump() {
		cb1 = new ComboIntent();
		cb1.setName(tvName.getText().toString());
		cb1.setTel(tvTel.getText().toString());
		cb1.setAddress(address.getText().toString());
		cb1.setStartTime(time.getText().toString());
		cb1.setSumbodies(sumbody.getText().toString());
		if (eat.isChecked()) {
			cb1.setEat("包吃");
		} else {
			cb1.setEat("不包吃");
		}
		if (stay.isChecked()) {
			cb1.setStay("包住");
		} else {
			cb1.setStay("不包住");
		}
		cb1.setSummen(mbody.getText().toString());
		cb1.setSumwomen(wbody.getText().toString());
		cb1.setSecurityC(scbody.getText().toString());
		cb1.setZhongkong(zhongkongbody.getText().toString());
		cb1.setWorkTime(takehours.getText().toString());
		// Security uniform is the default; the radio checks that follow override it when the
		// special-duty uniform or the suit is selected.
		cb1.setDress("保安服");
		if (teQian.isChecked()) {
			cb1.setDress("特勤服");
		} else if (xiFu.isChecked()) {
			cb1.setDress("西服");
		} else {
			cb1.setDress("保安服");
		}
		cb1.setSumcars(cars.getText().toString());
		cb1.setBusinessCars(h_cars.getText().toString());
		cb1.setDbook(dbook.getText().toString());
		cb1.setHeight180(mheight.getText().toString());
		cb1.setHeitght175(mheight2.getText().toString());
		cb1.setMheight170(mheight3.getText().toString());
		cb1.setHeight170(wheight.getText().toString());
		cb1.setHeight165(wheight2.getText().toString());
		cb1.setHeight160(wheight3.getText().toString());
		cb1.setAge40(mage.getText().toString());

		// Only a non-empty address and start time allow the order to be sent; both are filled only
		// by the map picker and the time dialog.
		if (!address.getText().toString().equals("")
				&& !time.getText().toString().equals("")) {
			submitOrder();
		} else {
			T.showShort(context, "请选择地址和时间");
		}
	}

	/**
	 * Each entry pairs a price code with a count read from the displayed TextView text rather than
	 * from the int fields, so the server receives what is on screen.
	 */
	private void submitOrder() {
		List<CodeValue> list = new ArrayList<>();
		// Daily orders use the D codes and long-term orders use the M codes; the two lists contain
		// different items, for example the 180+ entry is D10001 in daily mode and M20010 in
		// long-term mode.
		if (r5.isChecked()) {
			// 日常保安
			CodeValue cv1 = new CodeValue();
			cv1.setCode("D10000");
			cv1.setCount(sumbody.getText().toString());
			list.add(cv1);

			CodeValue cv2 = new CodeValue();
			cv2.setCode("D10001");
			cv2.setCount(mheight.getText().toString());
			list.add(cv2);

			CodeValue cv10001 = new CodeValue();
			cv10001.setCode("D10002");
			cv10001.setCount(mheight2.getText().toString());
			list.add(cv10001);

			// The meal entry is either D10004 or D10003 depending on the eat box, and in both
			// cases it is counted per guard using the total head count.
			if (eat.isChecked()) {
				CodeValue cv4 = new CodeValue();
				cv4.setCode("D10004");
				cv4.setCount(sumbody.getText().toString());
				list.add(cv4);

			} else {
				CodeValue cv3 = new CodeValue();
				cv3.setCode("D10003");
				cv3.setCount(sumbody.getText().toString());
				list.add(cv3);
			}

			CodeValue cv6 = new CodeValue();
			cv6.setCode("D10006");
			cv6.setCount(scbody.getText().toString());
			list.add(cv6);

			CodeValue cv7 = new CodeValue();
			cv7.setCode("D10007");
			cv7.setCount(takehours.getText().toString());
			list.add(cv7);

			CodeValue cv12 = new CodeValue();
			cv12.setCode("D10012");
			cv12.setCount(wbody.getText().toString());
			list.add(cv12);

			CodeValue cv13 = new CodeValue();
			cv13.setCode("D10013");
			cv13.setCount(mage.getText().toString());
			list.add(cv13);

			CodeValue cv14 = new CodeValue();
			cv14.setCode("D10014");
			cv14.setCount(wheight3.getText().toString());
			list.add(cv14);

			CodeValue cv15 = new CodeValue();
			cv15.setCode("D10015");
			cv15.setCount(wheight2.getText().toString());
			list.add(cv15);

			CodeValue cv16 = new CodeValue();
			cv16.setCode("D10016");
			cv16.setCount(wheight.getText().toString());
			list.add(cv16);

			CodeValue cv21 = new CodeValue();
			cv21.setCode("D10021");
			cv21.setCount(mbody.getText().toString());
			list.add(cv21);

			CodeValue cv22 = new CodeValue();
			cv22.setCode("D10022");
			cv22.setCount(cars.getText().toString());
			list.add(cv22);

			CodeValue cv23 = new CodeValue();
			cv23.setCode("D10023");
			cv23.setCount(h_cars.getText().toString());
			list.add(cv23);

			// Exactly one uniform entry is added with a count of "1", chosen by the same radio
			// order as in doJump.
			if (teQian.isChecked()) {
				CodeValue cv24 = new CodeValue();
				cv24.setCode("D10019");
				cv24.setCount("1");
				list.add(cv24);
			} else if (xiFu.isChecked()) {
				CodeValue cv24 = new CodeValue();
				cv24.setCode("D10018");
				cv24.setCount("1");
				list.add(cv24);
			} else {
				CodeValue cv24 = new CodeValue();
				cv24.setCode("D10020");
				cv24.setCount("1");
				list.add(cv24);
			}

			// Zones 0 to 2 count the total head count under their zone code; zone 3 uses the car
			// count as its count instead.
			if (distance == 0) {
				CodeValue cv25 = new CodeValue();
				cv25.setCode("D10009");
				cv25.setCount(sumbody.getText().toString());
				list.add(cv25);
			} else if (distance == 1) {
				CodeValue cv25 = new CodeValue();
				cv25.setCode("D10010");
				cv25.setCount(sumbody.getText().toString());
				list.add(cv25);
			} else if (distance == 2) {
				CodeValue cv25 = new CodeValue();
				cv25.setCode("D10011");
				cv25.setCount(sumbody.getText().toString());
				list.add(cv25);
			} else if (distance == 3) {
				CodeValue cv25 = new CodeValue();
				cv25.setCode("D10017");
				cv25.setCount(cars.getText().toString());
				list.add(cv25);
			}

			CodeValue cv218 = new CodeValue();
			cv218.setCode("D10024");
			cv218.setCount(dbook.getText().toString());
			list.add(cv218);

			CodeValue cv26 = new CodeValue();
			cv26.setCode("D10025");
			cv26.setCount(mheight3.getText().toString());
			list.add(cv26);

		} else {
			// 长期保安
			CodeValue cv1 = new CodeValue();
			cv1.setCode("M20000");
			cv1.setCount(sumbody.getText().toString());
			list.add(cv1);

			CodeValue cv10001 = new CodeValue();
			cv10001.setCode("M20001");
			cv10001.setCount(mheight2.getText().toString());
			list.add(cv10001);

			// In long-term mode, M20002 is added only when lodging is not included, and the meal
			// code is chosen by the eat box.
			if (!stay.isChecked()) {
				CodeValue cv10002 = new CodeValue();
				cv10002.setCode("M20002");
				cv10002.setCount(sumbody.getText().toString());
				list.add(cv10002);
			}

			if (!eat.isChecked()) {
				CodeValue cv3 = new CodeValue();
				cv3.setCode("M20003");
				cv3.setCount(sumbody.getText().toString());
				list.add(cv3);
			} else {
				CodeValue cv4 = new CodeValue();
				cv4.setCode("M20004");
				cv4.setCount(sumbody.getText().toString());
				list.add(cv4);
			}

			CodeValue cv7 = new CodeValue();
			cv7.setCode("M20007");
			cv7.setCount(zhongkongbody.getText().toString());
			list.add(cv7);

			CodeValue cv12 = new CodeValue();
			cv12.setCode("M20020");
			cv12.setCount(wbody.getText().toString());
			list.add(cv12);

			CodeValue cv13 = new CodeValue();
			cv13.setCode("M20009");
			cv13.setCount(mage.getText().toString());
			list.add(cv13);

			CodeValue cv14 = new CodeValue();
			cv14.setCode("M20008");
			cv14.setCount(wheight3.getText().toString());
			list.add(cv14);

			CodeValue cv15 = new CodeValue();
			cv15.setCode("M20011");
			cv15.setCount(wheight2.getText().toString());
			list.add(cv15);

			CodeValue cv16 = new CodeValue();
			cv16.setCode("M20012");
			cv16.setCount(wheight.getText().toString());
			list.add(cv16);

			CodeValue cv180 = new CodeValue();
			cv180.setCode("M20010");
			cv180.setCount(mheight.getText().toString());
			list.add(cv180);

			CodeValue cv21 = new CodeValue();
			cv21.setCode("M20015");
			cv21.setCount(mbody.getText().toString());
			list.add(cv21);

			CodeValue cv22 = new CodeValue();
			cv22.setCode("M20016");
			cv22.setCount(cars.getText().toString());
			list.add(cv22);

			CodeValue cv23 = new CodeValue();
			cv23.setCode("M20017");
			cv23.setCount(h_cars.getText().toString());
			list.add(cv23);

			CodeValue cv218 = new CodeValue();
			cv218.setCode("M20018");
			cv218.setCount(dbook.getText().toString());
			list.add(cv218);

			if (teQian.isChecked()) {
				CodeValue cv24d = new CodeValue();
				cv24d.setCode("M20013");
				cv24d.setCount("1");
				list.add(cv24d);
			} else if (xiFu.isChecked()) {
				CodeValue cv24d = new CodeValue();
				cv24d.setCode("M20023");
				cv24d.setCount("1");
				list.add(cv24d);
			} else {
				CodeValue cv24d = new CodeValue();
				cv24d.setCode("M20014");
				cv24d.setCount("1");
				list.add(cv24d);
			}
		}

		// The code/count list is sent as one JSON string in the projectjson field.
		Gson gson = new Gson();
		String details = gson.toJson(list);

		RequestParams params = new RequestParams();
		params.addBodyParameter("token", Contacts.token);
		params.addBodyParameter("iscoupon", "1");
		params.addBodyParameter("couponprice", "0");
		// The same computed total is sent as both the pay price and the total price, with the
		// coupon price fixed at "0".
		params.addBodyParameter("payprice", mSumFee + "");
		params.addBodyParameter("contacts", tvName.getText().toString());
		params.addBodyParameter("phone", tvTel.getText().toString());
		params.addBodyParameter("addresss", address.getText().toString());
		params.addBodyParameter("appointmenttime", time.getText().toString());
		params.addBodyParameter("totalprice", mSumFee + "");
		// The order type and total time follow the mode: type 1 with the day count, or type 2 with
		// the month count.
		if (r5.isChecked()) {
			params.addBodyParameter("ordertype", "1");
			params.addBodyParameter("totaltime", day.getText().toString());
		} else {
			params.addBodyParameter("ordertype", "2");
			params.addBodyParameter("totaltime", month.getText().toString());
		}
		params.addBodyParameter("projectjson", details);
		Log.i("cavs", "*******getPriceeeeeeeeee" + "提交订单活动安保" + details);

		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance()
				.getCustomSubmitUrl(), params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						T.showLong(context, "网络连接不可用");
						// dialog is shown in onStart and dismissed in both outcomes, so the
						// progress indicator closes on success and on failure.
						dialog.dismiss();
					}

					private CustomSubmitBean orderNumber;

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						dialog.dismiss();
						orderNumber = GsonUtil.setJsonToBean(arg0.result,
								CustomSubmitBean.class);
						L.cavs("订单提交：" + arg0.result);
						// The detail screen opens only when the response parses and carries data;
						// otherwise the dialog just closes with no message.
						if (null != orderNumber && null != orderNumber.getData()) {
							Intent it = new Intent();
							it.setClass(context, ActiveDetailsActivity.class);
							// Passes the server's pay price and order number, plus the locally
							// displayed cost and duration text with its unit suffix.
							it.putExtra("ActiveOrderBean", orderNumber.getData().getPayprice());
							it.putExtra("orderNumber", orderNumber.getData().getOrdersn());
							it.putExtra("details", cb1);
							it.putExtra("time", time.getText().toString());
							it.putExtra("sumFee", cost.getText().toString());
							if (r5.isChecked()) {
								it.putExtra("sumTime",day.getText().toString()+"天");
							}else{
								it.putExtra("sumTime",month.getText().toString()+"个月");
							}
							startActivity(it);

						}
					}

					@Override
					public void onStart() {
						dialog.show();
						Log.i("cavs", "1111111111111111111开始提交订单onstart");

					}
				});
	}

	// 日常保安
	private void getDayPrice() {
		L.cavs("new 价格" + nbb.getData().getDay().getD10000());

		// Each rate is parsed with Double.parseDouble, so a missing or non-numeric price string
		// throws and the fields after it stay unset.
		prBasic = Double.parseDouble(nbb.getData().getDay().getD10000());
		prHeight = Double.parseDouble(nbb.getData().getDay().getD10001());
		prHeight175 = Double.parseDouble(nbb.getData().getDay().getD10002());
		// Daily rates have no lodging price, so the stay box changes the daily total only through
		// which countCost branch applies.
		prStay = 0;// 保安对应住宿损耗费
		prNoEat = Double.parseDouble(nbb.getData().getDay().getD10003());// 不包吃
		prEat = Double.parseDouble(nbb.getData().getDay().getD10004());
		prEat2 = Double.parseDouble(nbb.getData().getDay().getD10005());

		prSC = Double.parseDouble(nbb.getData().getDay().getD10006());
		prOT1 = Double.parseDouble(nbb.getData().getDay().getD10007());
		prOT2 = Double.parseDouble(nbb.getData().getDay().getD10008());
		// The zone fees loaded here are what onItemSelected later copies into mDistanceFee.
		prDistance1 = Double.parseDouble(nbb.getData().getDay().getD10010());
		prDistance2 = Double.parseDouble(nbb.getData().getDay().getD10011());
		prDistance3 = Double.parseDouble(nbb.getData().getDay().getD10017());
		prW160 = Double.parseDouble(nbb.getData().getDay().getD10014());
		prWHeight165 = Double.parseDouble(nbb.getData().getDay().getD10015());
		prWHeight170 = Double.parseDouble(nbb.getData().getDay().getD10016());
		prAge = Double.parseDouble(nbb.getData().getDay().getD10013());// 男性保安要求年龄的补助
		prAge2 = Double.parseDouble(nbb.getData().getDay().getD10015());

		if (nbb.getData().getDay().getD10018() == null) {
			Log.i("cavs",
					"nbb.getData().getDay().getD10018()==null。。。。。。。" + prBasic);
		} else {
			Log.i("cavs",
					"nbb.getData().getDay().getD10018()==。。。。。。。"
							+ nbb.getData().getDay().getD10018());
		}

		Log.i("cavs", "获取价格基本。。。。。。。" + prBasic);
	}

	// 长期保安
	private void getMonthPrice() {
		// Fills the same shared pr fields as getDayPrice, so whichever loader ran last decides the
		// rates countCost uses.
		prBasic = Double.parseDouble(nbb.getData().getMonth().getM20000());
		prHeight175 = Double.parseDouble(nbb.getData().getMonth().getM20001());
		prStay = Double.parseDouble(nbb.getData().getMonth().getM20002());
		prNoEat = Double.parseDouble(nbb.getData().getMonth().getM20003());
		prEat = Double.parseDouble(nbb.getData().getMonth().getM20004());
		prEat2 = Double.parseDouble(nbb.getData().getMonth().getM20005());
		prSC = Double.parseDouble(nbb.getData().getMonth().getM20006());
		prZK = Double.parseDouble(nbb.getData().getMonth().getM20007());
		prW160 = Double.parseDouble(nbb.getData().getMonth().getM20008());
		prHeight = Double.parseDouble(nbb.getData().getMonth().getM20010());
		prWHeight165 = Double.parseDouble(nbb.getData().getMonth().getM20011());
		prWHeight170 = Double.parseDouble(nbb.getData().getMonth().getM20012());
		// With both overtime rates at 0, the overtime terms in countCost add nothing in long-term
		// mode, but the per-guard meal charge is still added when hours exceed 8 and meals are
		// included.
		prOT1 = 0;
		prOT2 = 0;
		prWorkCondition = Double.parseDouble(nbb.getData().getMonth().getM20010());
		prAge = Double.parseDouble(nbb.getData().getMonth().getM20009());

	}

	// 付款计算
	private void countCost() {

		Log.i("cavs", "cost**********1");
		// 日常保安
		if (r5.isChecked()) {
			Log.i("cavs", "cost**********2");
			if (eat.isChecked() && stay.isChecked()) {// 包吃包住
				Log.i("cavs", "cost**********3");
				// Men pay the base rate plus the zone fee, and women also pay prW160; the female
				// height tiers add only their difference over prW160. Example: 5 men and no
				// extras, prBasic 100, fee 0, 10 hours, prOT1 20, prEat 15 and 1 day give 500 +
				// 2×5×20 + 5×15 = 775.0元.
				mSumFee = mNum1 * (prBasic + mDistanceFee) + (prBasic + prW160+ mDistanceFee) * mNum3 + prSC * mNum4
						+ prHeight * mNum10 + prHeight175 * mNum19
						+ (prWHeight165 - prW160) * mNum17 + (prWHeight170 - prW160) * mNum12
						+ prAge * (mNum11 + mNum13);
				// Overtime is charged per hour above 8 for every guard, and the 180+ men and 170+
				// women add the difference between prOT2 and prOT1 for those hours.
				if (mNum6 > 8) {// 工作时长超过8小时加班
					mSumFee = mSumFee
							+ ((mNum6 - 8) * (mNum1 + mNum3) * prOT1)
							+ (mNum1 + mNum3) * prEat
							+ (mNum6 - 8) * (mNum10 + mNum12) * (prOT2-prOT1);
				}
				mSumFee = mSumFee * mNum15;// 乘以天数
				cost.setText(mSumFee + "元");

			} else if (eat.isChecked() && !stay.isChecked()) {// 包吃不包住
				Log.i("cavs", "cost**********4");
				mSumFee = mNum1 * (prBasic + mDistanceFee + prStay) + (prBasic + prW160+ mDistanceFee + prStay)*mNum3  + prSC * mNum4
						+ prHeight * mNum10 + prHeight175 * mNum19
						+ (prWHeight165 - prW160) * mNum17 + (prWHeight170 - prW160) * mNum12
						+ prAge * (mNum11 + mNum13);
				if (mNum6 > 8) {// 工作时长超过8小时加班
					mSumFee = mSumFee + ((mNum6 - 8) * (mNum1 + mNum3) * prOT1)
							+ (mNum1 + mNum3) * prEat
							+ (mNum6 - 8) * (mNum10 + mNum12) * (prOT2-prOT1);
				}
				mSumFee = mSumFee * mNum15;// 乘以天数
				cost.setText(mSumFee + "元");
			} else if (!eat.isChecked() && stay.isChecked()) {// 不包吃包住
				Log.i("cavs", "cost**********5");
				mSumFee = mNum1 * (prBasic + mDistanceFee + prNoEat ) + (prBasic + prW160 + mDistanceFee + prNoEat )*mNum3 
						+ prSC * mNum4
						+ prHeight * mNum10 + prHeight175 * mNum19
						+ (prWHeight165 - prW160) * mNum17 + (prWHeight170 - prW160) * mNum12
						+ prAge * (mNum11 + mNum13);
				// This branch adds the overtime terms without an hours check; because hours never
				// go below 8, at exactly 8 hours the terms are 0.
				mSumFee = mSumFee + (mNum6 - 8) * (mNum1 + mNum3) * prOT1
						+ (mNum6 - 8) * (mNum10 + mNum12) * (prOT2-prOT1);
				mSumFee = mSumFee * mNum15;// 乘以天数
				cost.setText(mSumFee + "元");
			} else {// 不包吃不包住
				Log.i("cavs", "cost**********5");
				mSumFee = mNum1 * (prBasic + mDistanceFee + prNoEat + prStay) + (prBasic + prW160 + mDistanceFee + prNoEat + prStay) *mNum3 
						+ prSC * mNum4
						+ prHeight * mNum10 + prHeight175 * mNum19
						+ (prWHeight165 - prW160) * mNum17 + (prWHeight170 - prW160) * mNum12
						+ prAge * (mNum11 + mNum13);
				mSumFee = mSumFee + (mNum6 -8)* (mNum1 + mNum3) * prOT1
						+ (mNum6 -8)* (mNum10 + mNum12) * (prOT2-prOT1);
				mSumFee = mSumFee * mNum15;
				cost.setText(mSumFee + "元");
			}
		} else {// 长期保安
			// Long-term pricing uses no zone fee, and it charges the central-control count mNum5
			// in place of mNum4.
			mDistanceFee = 0;
			Log.i("cavs", "cost**********2");
			if (eat.isChecked() && stay.isChecked()) {// 包吃包住
				Log.i("cavs", "cost**********3");
				mSumFee = mNum1 * (prBasic + mDistanceFee) + (prBasic + prW160+ mDistanceFee) *mNum3 + prZK * mNum5
						+ prHeight * mNum10 + prHeight175 * mNum19
						+ (prWHeight165 - prW160) * mNum17 + (prWHeight170 - prW160) * mNum12
						+ prAge * (mNum11 + mNum13);
				if (mNum6 > 8) {// 工作时长超过8小时加班
					mSumFee = mSumFee
							+ ((mNum6 - 8) * (mNum1 + mNum3) * prOT1)
							+ (mNum1 + mNum3) * prEat
							+ (mNum6 - 8) * (mNum10 + mNum12) * (prOT2-prOT1);
				}
				// The long-term total is multiplied by the month count, so 0 months gives a total
				// of 0.
				mSumFee = mSumFee * mNum14;// 乘以月数
				cost.setText(mSumFee + "元");
			} else if (eat.isChecked() && !stay.isChecked()) {// 包吃不包住
				Log.i("cavs", "cost**********4");
				mSumFee = mNum1 * (prBasic + mDistanceFee + prStay) + (prBasic + prW160 + mDistanceFee + prStay) * mNum3  
						+ prZK * mNum5
						+ prHeight * mNum10 + prHeight175 * mNum19
						+ (prWHeight165 - prW160) * mNum17 + (prWHeight170 - prW160) * mNum12
						+ prAge * (mNum11 + mNum13);
				if (mNum6 > 8) {// 工作时长超过8小时加班
					mSumFee = mSumFee + ((mNum6 - 8) * (mNum1 + mNum3) * prOT1)
							+ (mNum1 + mNum3) * prEat
							+ (mNum6 - 8) * (mNum10 + mNum12) * (prOT2-prOT1);
				}
				mSumFee = mSumFee * mNum14;// 乘以月数
				cost.setText(mSumFee + "元");
			} else if (!eat.isChecked() && stay.isChecked()) {// 不包吃包住
				Log.i("cavs", "cost**********5");
				mSumFee = mNum1 * (prBasic + mDistanceFee + prNoEat ) + (prBasic + prW160 + mDistanceFee + prNoEat )*mNum3 
						+ prZK * mNum5
						+ prHeight * mNum10 + prHeight175 * mNum19
						+ (prWHeight165 - prW160) * mNum17 + (prWHeight170 - prW160) * mNum12
						+ prAge * (mNum11 + mNum13);
				mSumFee = mSumFee + (mNum6 -8)* (mNum1 + mNum3) * prOT1
						+ (mNum6 -8)* (mNum10 + mNum12) * (prOT2-prOT1);
				mSumFee = mSumFee * mNum14;// 乘以月数
				cost.setText(mSumFee + "元");
			} else {// 不包吃不包住
				Log.i("cavs", "cost**********5");
				mSumFee = mNum1 * (prBasic + mDistanceFee + prNoEat + prStay ) + (prBasic + prW160 + mDistanceFee + prNoEat + prStay) * mNum3 
						+ prZK * mNum5
						+ prHeight * mNum10 + prHeight175 * mNum19
						+ (prWHeight165 - prW160) * mNum17 + (prWHeight170 - prW160) * mNum12
						+ prAge * (mNum11 + mNum13);
				mSumFee = mSumFee + (mNum6 -8)* (mNum1 + mNum3) * prOT1
						+ (mNum6 -8)* (mNum10 + mNum12) * (prOT2-prOT1);
				mSumFee = mSumFee * mNum14;
				cost.setText(mSumFee + "元");
			}
		}
	}

	/**
	 * Only the formatted time string from the dialog is kept; doJump later requires it to be
	 * non-empty.
	 */
	private void selectTime() {

		SelectLongTimeDialog dialog = new SelectLongTimeDialog(this);
		dialog.setListener(new SelectLongTimeDialog.LongTimeDialogClickListener() {

			@Override
			public void longTimeDialogSureClick(String timeStr, Date date,
					String chianTime, String hourTime) {
				time.setText(timeStr);
			}
		});

		dialog.show();
	}

	// 到固定参考点的球面距离（米）
	public static double distance(double lon2, double lat2) {
		// Fixed reference point in degrees; the distance thresholds in onGeocodeSearched are
		// measured from here.
		double lon1 = 116.403586;
		double lat1 = 39.915682;
		double EARTH_RADIUS = 6378137; // 地球半径
		double radLat1 = (lat1 * Math.PI / 180.0);
		double radLat2 = (lat2 * Math.PI / 180.0);
		double a = radLat1 - radLat2;
		double b = (lon1 - lon2) * Math.PI / 180.0;
		// Haversine formula: the central angle between the two points, multiplied by the radius,
		// gives meters. A point equal to the reference point returns 0.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		return s;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Request code 2 matches the address picker started in onClick; any other request or a
			// cancelled pick is ignored.
			if (data != null && requestCode == 2) {
				address.setText(data.getExtras().getString("map_address"));
				Log.i("cavs", "地理编码" + address.getText().toString());
				// Geocoding runs asynchronously, and its result comes back through
				// onGeocodeSearched, which then sets the zone.
				GeocodeQuery query = new GeocodeQuery(address.getText()
						.toString(), "010");
				geocoderSearch.getFromLocationNameAsyn(query);
			}
		}
	}

	private static double mLat;
	private static double mLon;
	private int mDistanc;
	private GeocodeSearch geocoderSearch;

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		// rCode 0 counts as success; 27 and 32 show the network and key messages, and any other
		// code shows a generic toast.
		if (rCode == 0) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {
				// Uses only the first geocoder match; its coordinates become mLat and mLon.
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				String addressName = "经纬度值:" + address.getLatLonPoint()
						+ "\n位置描述:" + address.getFormatAddress();
				Log.i("cavs", "************" + addressName);
				if (address.getLatLonPoint() != null) {
					mLat = address.getLatLonPoint().getLatitude();
					mLon = address.getLatLonPoint().getLongitude();
					mDistanc = (int) distance(mLon, mLat);

					// The distance picks the zone, whose selection sets the zone's fee and code.
					if ((mDistanc - 16300) < 0) {
						spinnerDay.setSelection(0);
					} else if (((mDistanc - 16300) > 0)
							&& (mDistanc - 16300 - 10000 < 0)) {
						spinnerDay.setSelection(1);
					} else if (((mDistanc - 16300 - 10000) > 0)
							&& (mDistanc - 16300 - 10000 < 100000)) {
						spinnerDay.setSelection(2);
					} else {
						spinnerDay.setSelection(3);
					}
					// Recomputes here as well, because the spinner does not report a selection
					// again when the position stays the same.
					countCost();

				} else {
					Toast.makeText(context, "获取任务位置失败，请重新选择出发地",
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(context, "无结果", Toast.LENGTH_LONG).show();
			}
		} else if (rCode == 27) {
			Toast.makeText(context, "网络错误", Toast.LENGTH_LONG).show();
		} else if (rCode == 32) {
			Toast.makeText(context, "key错误", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(context, "cuowullllllll", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
	}

}
