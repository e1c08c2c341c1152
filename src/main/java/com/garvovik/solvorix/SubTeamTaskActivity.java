/*
 * Shows a form for submitting a team task and posts it to the server together with the locally
 * stored team selection. setContent reads the SQLite tables t_team and team_price to total the
 * price and member count. It also collects t_team member ids into a hyphen-joined string.
 * getIntentValue receives the price tiers by duration. On submit, toSubmit derives the day count
 * with getDays, picks a tier price, and writes it into the shared JoinTeamActivity.listCart before
 * serializing that list into the request. A successful response closes the screens and empties
 * both tables and the cart.
 */
package com.garvovik.solvorix;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ParseException;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.activity.BaseActivity;
import com.garvovik.solvorix.bean.Bean;
import com.garvovik.solvorix.bean.HuweiCart;
import com.garvovik.solvorix.bean.MyTeamInfoBean;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.DateTimePickDialogUtil;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.solvorix.util.T;
import com.garvovik.solvorix.util.ToastUtil;
import com.garvovik.renrenann_android_sqlite.DBHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SubTeamTaskActivity extends BaseActivity implements OnClickListener {

	private EditText etNum;
	private int year;
	private int monthOfYear;
	private int dayOfMonth;
	private int hourOfDay;
	private int minute;
	private ImageView back;
	private EditText etDesc;
	private TextView etDest;
	private TextView etStart;
	private TextView etEnd;
	private EditText etRemark;
	private TextView tvSub;
	private String initStartDateTime;
	private String initEndDateTime;
	private ArrayList<HuweiCart> huweilist;
	private int count = 0;
	/**
	 * Holds "-1" until the first non-null member id replaces it; later ids are joined with "-", so
	 * ids 7 then 9 give "7-9".
	 */
	private String membersId2 = "-1";
	/**
	 * Starts as the sum of t_team prices; setContent then adds the team_price total, and the
	 * result is sent as both amount and payprice.
	 */
	private double dPrice = 0;
	private int mem1 = 0;
	/**
	 * Sum of the members column over team_price rows whose teamprice is non-null.
	 */
	private int mem2 = 0;
	/**
	 * t_team row count plus mem2; this is the value shown in etNum and sent as memnum.
	 */
	private int memAll;
	private HuweiCart huweicart = new HuweiCart();
	private List<HuweiCart> list = new ArrayList<HuweiCart>();
	protected String orderNum;
	protected Bean orderBean;
	private double dPrice12;
	private double dPrice13;
	/**
	 * Duration price tiers from the intent; toSubmit indexes entries 0 to 4, so a task of 181 or
	 * more days needs five entries.
	 */
	private List<MyTeamInfoBean.DataBean.TuangouBean> timePrice;

	@Override
	public void setContent() {
		setContentView(R.layout.activity_custom_detail);
		etNum = (EditText) findViewById(R.id.count);
		// 获取时间
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		monthOfYear = calendar.get(Calendar.MONTH);
		dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		back = (ImageView) findViewById(R.id.come_back);
		etDesc = (EditText) findViewById(R.id.saytask);
		etDest = (TextView) findViewById(R.id.address);
		etStart = (TextView) findViewById(R.id.starttime);
		etEnd = (TextView) findViewById(R.id.endtime);
		etRemark = (EditText) findViewById(R.id.remark);
		tvSub = (TextView) findViewById(R.id.commit);

		back.setOnClickListener(this);
		etDest.setOnClickListener(this);
		etStart.setOnClickListener(this);
		etEnd.setOnClickListener(this);
		tvSub.setOnClickListener(this);
		// The member count is computed from the database, so the field is made non-focusable
		// rather than typed in.
		etNum.setFocusable(false);

		DBHelper dbHelper = DBHelper.getInstance(context);
		SQLiteDatabase db1 = dbHelper.getReadableDatabase();
		String sql1 = "SELECT  *  FROM t_team";
		String sql12 = "SELECT * FROM team_price";

		Cursor c1 = db1.rawQuery(sql1, null);
		while (c1.moveToNext()) {
			// Rows with a null price are skipped in the sum but still counted by getCount below,
			// so mem1 counts every t_team row.
			if (c1.getString(c1.getColumnIndex("price")) != null) {
				dPrice += Double.parseDouble(c1.getString(c1
						.getColumnIndex("price")));
			}
			L.cavs("Prie；" + dPrice);
		}
		L.cavs("dPrie；" + dPrice);
		// getCount is read after the loop has consumed the cursor; it reports the row count
		// regardless of cursor position.
		mem1 = c1.getCount();
		c1.close();

		Cursor c12 = db1.rawQuery(sql12, null);
		// Each non-null teamprice row adds its price to dPrice13 and its members value to mem2;
		// members is parsed as an integer and assumed present on those rows.
		while (c12.moveToNext()) {
			if (c12.getString(c12.getColumnIndex("teamprice")) != null) {
				dPrice12 = Double.parseDouble(c12.getString(c12
						.getColumnIndex("teamprice")));
				// 总的人数
				mem2 += Integer.parseInt(c12.getString(c12
						.getColumnIndex("members")));
				L.cavs("mem2:" + mem2);
				// 队伍的总价
				dPrice13 += dPrice12;
			}
			L.cavs("duiwu价格" + dPrice13);
		}
		memAll = mem1 + mem2;
		L.cavs("dPrie；" + dPrice13);
		c12.close();

		// Only after both tables are read does dPrice hold the full total that toSubmit later
		// sends.
		dPrice += dPrice13;
		L.cavs("总价格：" + dPrice);

		String sql2 = "SELECT tememberid FROM t_team";
		Cursor c2 = db1.rawQuery(sql2, null);
		while (c2.moveToNext()) {
			// 因为该表记录的人员编号允许为null
			if (c2.getString(c2.getColumnIndex("tememberid")) != null) {
				String membersId = c2.getString(c2.getColumnIndex("tememberid"));
				L.cavs("这个memid" + membersId);

				if (membersId2.equals("-1")) {
					L.cavs("null:" + membersId2);
					membersId2 = membersId;
				} else {
					L.cavs("2null:" + membersId2);
					membersId2 = membersId2 + "-" + membersId;
				}
			}
		}
		L.cavs("membersID2:" + membersId2);
		c2.close();

		// Converts the int to a String so setText takes it as text rather than as a resource id.
		etNum.setText(memAll + "");
		db1.close();
	}

	@Override
	public void setupView() {

	}

	@Override
	public void setModel() {

	}

	@Override
	public boolean getIntentValue() {
		timePrice = (List<MyTeamInfoBean.DataBean.TuangouBean>) getIntent().getSerializableExtra(
				"timePrice");
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.come_back:
			finish();
			break;
		case R.id.address:
			/**
			 * 跳转到地图选址页面，并传递参数，调用后返回
			 */
			Intent intentStart = new Intent();
			intentStart.setClass(context, LocationSource2Activity.class);
			intentStart.putExtra("map_title", "选择地址");
			startActivityForResult(intentStart, 1);
			break;
		case R.id.starttime:
			// The first tap on the start field only replaces this listener; the date-time picker
			// opens from the second tap onward and writes its choice into etStart.
			etStart.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
							SubTeamTaskActivity.this, initEndDateTime);
					dateTimePicKDialog.dateTimePicKDialog(etStart);
				}
			});

			break;
		case R.id.endtime:
			// Same two-step behaviour as the start field: the picker for etEnd opens from the
			// second tap.
			etEnd.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
							SubTeamTaskActivity.this, initEndDateTime);
					dateTimePicKDialog.dateTimePicKDialog(etEnd);
				}
			});
			break;
		case R.id.commit:
			// Both the runtime android.net.ParseException and the checked java.text.ParseException
			// thrown by getDays are only printed, so an unparsable date leaves the user without
			// feedback.
			try {
				toSubmit();
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (java.text.ParseException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 comes from the address picker; both branches copy its map_address extra
		// into the destination field.
		if (resultCode == RESULT_OK && data != null) {
			if (requestCode == 1)
				etDest.setText(data.getExtras().getString("map_address"));
			else
				etDest.setText(data.getExtras().getString("map_address"));
		}
	}

	/**
	 * 执行任务你的提交动作
	 * 
	 * @throws java.text.ParseException
	 * @throws ParseException
	 */
	private void toSubmit() throws ParseException, java.text.ParseException {
		// 判断合法性

		if (TextUtils.isEmpty(etDesc.getText().toString())
				|| TextUtils.isEmpty(etDest.getText().toString())
				|| TextUtils.isEmpty(etStart.getText().toString())
				|| TextUtils.isEmpty(etEnd.getText().toString())
				|| TextUtils.isEmpty(etNum.getText().toString())) {
			T.showShort(context, "请将内容填写完整");

		} else {// 提交
			// The 5000 passed to xUtils HttpUtils is the connection timeout in milliseconds.
			HttpUtils httpUtils = new HttpUtils(5000);
			RequestParams params = new RequestParams("UTF-8");

			// 用户凭证
			params.addBodyParameter("token",
					SharepreferenceUtil.getString(this, "token"));
			params.addBodyParameter("taskname", etDesc.getText().toString());

			String timeprice;
			int days = getDays(etStart.getText().toString(), etEnd.getText()
					.toString());
			// Returning here drops the partly filled params, so no request is sent when the end is
			// before the start.
			if (days < 0) {
				T.showShort(context, "结束时间不能早于开始时间");
				return;
			}

			// Tier boundaries: 0 to 30 days uses index 0, 31 to 90 index 1, 91 to 150 index 2, 151
			// to 180 index 3, 181 or more index 4; for example, 45 days gives index 1.
			if (days < 31) {
				timeprice = timePrice.get(0).getTuangouprice();
			} else if (days < 91) {
				timeprice = timePrice.get(1).getTuangouprice();
			} else if (days < 151) {
				timeprice = timePrice.get(2).getTuangouprice();
			} else if (days < 181) {
				timeprice = timePrice.get(3).getTuangouprice();
			} else {
				timeprice = timePrice.get(4).getTuangouprice();
			}

			// 按任务天数更新队伍价格
			for (int i = 0; i < JoinTeamActivity.listCart.size(); i++) {
				// Only cart entries with tasktype "2" get the tier price, and it is written into
				// the shared static list before it is serialized as selectteams.
				if (JoinTeamActivity.listCart.get(i).getTasktype().equals("2")) {
					JoinTeamActivity.listCart.get(i).setPrice(timeprice);
				}

			}

			// A start and end on the same date give 0 days, which is sent as a one-day task.
			if (days == 0)
				params.addBodyParameter("tasktime", "1");
			else
				params.addBodyParameter("tasktime", days + "");

			params.addBodyParameter("destination", etDest.getText().toString());
			params.addBodyParameter("appointmenttime", etStart.getText()
					.toString());
			params.addBodyParameter("endtime", etEnd.getText().toString());
			// amount and payprice come from the totals computed in setContent, not from the tier
			// price chosen above.
			params.addBodyParameter("amount", "" + dPrice);
			params.addBodyParameter("payprice", "" + dPrice);
			params.addBodyParameter("memnum", etNum.getText().toString());
			params.addBodyParameter("remark", etRemark.getText().toString());
			// 这里封装队伍信息
			Gson gson = new Gson();
			L.cavs("params：start" + etStart.getText().toString() + "end"
					+ etEnd.getText().toString());
			String str2 = gson.toJson(JoinTeamActivity.listCart);
			L.cavs("selectteams:" + str2);
			params.addBodyParameter("selectteams", str2);
			// 发送请求
			httpUtils.send(HttpRequest.HttpMethod.POST,
					HttpUrl.getInstance().getAddTeamTaskUrl(), params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							L.cavs("异常："
									+ arg0.getExceptionCode()
									+ arg0);

							ToastUtil.show(context, "网络连接不可用");
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							L.cavs("详情："
									+ "？" + arg0.result);
							orderBean = GsonUtil.setJsonToBean(arg0.result,
									Bean.class);
							// GsonUtil returning null is treated as a parse failure, and in that
							// case no message is shown to the user.
							if (orderBean == null) {
								L.cavs("解析失败");
							} else {
								// Status "0" marks success; only then is the order number kept and
								// the local selection cleared.
								if (orderBean.getStatus()
										.equals("0")) {
									// 提交成功后返回的订单号
									SubTeamTaskActivity.this.orderNum = orderBean
											.getData().getOrdersn();
									finishAllActivity();
									finish();
									DBHelper dBHelper = DBHelper
											.getInstance(SubTeamTaskActivity.this);
									SQLiteDatabase db = dBHelper
											.getWritableDatabase();
									db.close();
									//清空匹配表和队伍的表
									DBHelper dbHelper = DBHelper.getInstance(SubTeamTaskActivity.this);
									SQLiteDatabase db3 = dbHelper.getWritableDatabase();
									    
									    // Emptying both tables and the static cart means the next
									    // team selection starts from nothing.
									    db3.delete("t_team", null, null);
									    db3.delete("team_price", null, null);
									    db3.close();
									JoinTeamActivity.listCart.clear();
								}
								// The server message is shown for every parsed response, whether
								// it succeeded or not.
								T.showShort(context,
										orderBean.getMsg());
							}
						}
					});
		}
	}

	/**
	 * 根据起始时间和结束时间计算相差的天数
	 * 
	 */
	@SuppressLint("SimpleDateFormat")
	private int getDays(String smdate, String bdate)
			throws ParseException,
			java.text.ParseException {
		// Only the yyyy-MM-dd prefix is parsed, so any time of day in the fields does not affect
		// the day count.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		cal.setTime(sdf.parse(smdate));
		long time1 = cal.getTimeInMillis();
		cal.setTime(sdf.parse(bdate));
		long time2 = cal.getTimeInMillis();
		// Integer division truncates toward zero, so an end date before the start gives a negative
		// day count, which toSubmit rejects before picking a tier.
		long between_days = (time2 - time1) / (1000 * 3600 * 24);

		// The long is narrowed through its decimal string; a value outside int range would make
		// parseInt throw NumberFormatException.
		return Integer.parseInt(String.valueOf(between_days));
	}

	/**
	 * Reads tememberid from a t_team cursor and applies the same "-1" rule as setContent,
	 * appending each id to membersId2 with a "-".
	 */
	private void query1(SQLiteDatabase db) {
		Cursor cursor = db.query("t_team", null, null, null, null, null, null);
		if (cursor.moveToFirst()) {
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.move(i);
				String membersId = cursor.getString(cursor
						.getColumnIndex("tememberid"));
				L.cavs("这个memid" + membersId);
				if (membersId2.equals("-1")) {
					L.cavs("null:" + membersId2);
					membersId2 = membersId;
				} else {
					L.cavs("2null:" + membersId2);
					membersId2 = membersId2 + "-" + membersId;
				}
			}
			L.cavs("mmid:" + membersId2);
		}
	}
}
