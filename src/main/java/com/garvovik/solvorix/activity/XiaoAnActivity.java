/*
 * Works out the price of one of three monthly packages. Each package has a checkbox and a
 * minus/plus month counter. countCost multiplies the months of the single checked package by that
 * package's rate (30, 80 or 150) and adds a fixed 500. Ticking or unticking any package resets all
 * three counters and the displayed sums, so month counts never carry over from one package to
 * another. setContent also starts a GET request whose parsed reply is kept in bean and dataBean.
 * Both action buttons open the same dialog, which offers to call the service number read in
 * setupView.
 */
package com.garvovik.solvorix.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.Retmeal;
import com.garvovik.solvorix.bean.XiaoAnBean;
import com.garvovik.solvorix.bean.XiaoAnDataBean;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.ToastUtil;

public class XiaoAnActivity extends BaseNewActivity implements View.OnClickListener {
	private Button select_pay,custom_design;
	private ImageView look_back;
	/**
	 * Holds the last computed package cost. countCost overwrites it only when exactly one package
	 * is checked; otherwise the old value is shown again.
	 */
	private int total_num;  //一开始为零
	private ImageView left1;
	private ImageView left2;
	private ImageView left3;
	private ImageView right1;
	private ImageView right2;
	private ImageView right3;
	private EditText month;
	private EditText month1;
	private EditText month2;
	/**
	 * Month counts for packages one to three, kept at zero or above by the minus handlers.
	 */
	private int num1 = 0;
	private int num2 = 0;
	private int num3 = 0;
	private CheckBox red_image1;
	private CheckBox red_image2;
	private CheckBox red_image3;
	private TextView carry_cost;
	private TextView home_cost;
	private TextView type_cost;
	private TextView cost_money; //花费金额
	private TextView total_cost;
	private Retmeal list;
	private XiaoAnBean bean;
	private XiaoAnDataBean dataBean;
	private TextView text1;
	private TextView text2;
	private TextView text3;
	private String number;
	private TextView zone1,zone2,zone3;
	private TextView suit1,suit2,suit3;
	private TextView equipment1,equipment2,equipment3;

	@Override
	public void setupView() {
		/** 服务热线 */
		number = getString(R.string.service_phone);
		carry_cost = (TextView) findViewById(R.id.carry_cost);
		home_cost = (TextView) findViewById(R.id.home_cost);
		type_cost = (TextView) findViewById(R.id.type_cost);
		look_back = (ImageView) findViewById(R.id.look_back);
		custom_design = (Button) findViewById(R.id.custom_design);
		select_pay = (Button) findViewById(R.id.select_pay);
		cost_money = (TextView) findViewById(R.id.cost_money);
		total_cost = (TextView) findViewById(R.id.total_cost);
		left1 = (ImageView) findViewById(R.id.left1);
		left2 = (ImageView) findViewById(R.id.left2);
		left3 = (ImageView) findViewById(R.id.left3);
		right1 = (ImageView) findViewById(R.id.rigrht1);
		right2 = (ImageView) findViewById(R.id.right2);
		right3 = (ImageView) findViewById(R.id.right3);
		month = (EditText) findViewById(R.id.month);
		month1 = (EditText) findViewById(R.id.month1);
		month2 = (EditText) findViewById(R.id.month2);
		red_image1 = (CheckBox) findViewById(R.id.red_image1);
		red_image2 = (CheckBox) findViewById(R.id.red_image2);
		red_image3 = (CheckBox) findViewById(R.id.red_image3);
		text1 = (TextView) findViewById(R.id.an_text1);
		text2 = (TextView) findViewById(R.id.an_text2);
		text3 = (TextView) findViewById(R.id.an_text3);
		suit1 = (TextView) findViewById(R.id.suit1);
		suit2 = (TextView) findViewById(R.id.suit2);
		suit3 = (TextView) findViewById(R.id.suit3);
		zone1 = (TextView) findViewById(R.id.zone1);
		zone2 = (TextView) findViewById(R.id.zone2);
		zone3 = (TextView) findViewById(R.id.zone3);
		equipment1 = (TextView) findViewById(R.id.equipment1);
		equipment2 = (TextView) findViewById(R.id.equipment2);
		equipment3 = (TextView) findViewById(R.id.equipment3);
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_xiao_an);
		// The detail request starts here, right after the layout is set, and its reply arrives
		// later through the callback.
		getDetails();
	}

	@Override
	public void setModel() {
		left1.setOnClickListener(this);
		left2.setOnClickListener(this);
		left3.setOnClickListener(this);
		right1.setOnClickListener(this);
		right2.setOnClickListener(this);
		right3.setOnClickListener(this);
		red_image1.setOnClickListener(this);
		red_image2.setOnClickListener(this);
		red_image3.setOnClickListener(this);

		// 返回上一页面
		look_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 在线定制
		custom_design.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both buttons build the same dialog. The positive button fires ACTION_CALL, which
				// dials at once rather than opening the dialer and needs the CALL_PHONE
				// permission. The negative button only dismisses the dialog.
				new AlertDialog.Builder (context)
						.setTitle ("提示")
						.setMessage("人人安客服：" + number)
						.setPositiveButton("直接拨打", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent myIntentDial = new Intent();
								myIntentDial.setAction(Intent.ACTION_CALL);
								myIntentDial.setData(Uri.parse("tel:" + number));
								context.startActivity(myIntentDial);
							}
						})
						.setNegativeButton ("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						}).show ();
			}
		});

		// 在线支付
		select_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder (context)
						.setTitle ("提示")
						.setMessage("人人安客服：" + number)
						.setPositiveButton("直接拨打", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent myIntentDial = new Intent();
								myIntentDial.setAction(Intent.ACTION_CALL);
								myIntentDial.setData(Uri.parse("tel:" + number));
								context.startActivity(myIntentDial);
							}
						})
						.setNegativeButton ("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						}).show ();
			}
		});
	}

	@Override
	public boolean getIntentValue() {
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Checking any package clears the money fields and unchecks the other two, and num1..num3
		// are reset as well, so the next plus or minus continues from zero.
		case R.id.red_image1:
			// This case runs on every click of the box, so unticking it also resets everything and
			// leaves no package checked.
			num1 = num2 = num3 = 0;
			cost_money.setText("0元");
			month.setText("0");
			month1.setText("0");
			month2.setText("0");
			// 500 is the fixed base that countCost adds, so with zero months the total shows only
			// that base.
			total_cost.setText("500");
			red_image2.setChecked(false);
			red_image3.setChecked(false);
			break;
		case R.id.left1:
			// 减一
			num1--;
			// A step below zero is undone and a warning is shown, while the month field and totals
			// stay as they were. For example, at 0 a tap keeps num1 at 0 and skips countCost.
			if (num1 < 0) {
				num1 = 0;
				ToastUtil.show(context, "不能小于0");
			} else {
				month.setText(String.valueOf(num1));
				countCost();
			}
			break;
		case R.id.rigrht1:
			// 加一
			num1++;
			// The plus side has no upper limit, and each tap recalculates the totals.
			month.setText(String.valueOf(num1));
			countCost();
			break;
		// Same reset as for the first package, this time unticking the other two boxes.
		case R.id.red_image2:
			num1 = num2 = num3 = 0;
			cost_money.setText("0元");
			month.setText("0");
			month1.setText("0");
			month2.setText("0");
			total_cost.setText("500");
			red_image1.setChecked(false);
			red_image3.setChecked(false);
			break;
		case R.id.left2:
			// 减一
			num2--;
			if (num2 < 0) {
				num2 = 0;
				ToastUtil.show(context, "不能小于0");
			} else {
				month1.setText(String.valueOf(num2));
				countCost();
			}
			break;
		case R.id.right2:
			// 加一
			num2++;
			month1.setText(String.valueOf(num2));
			countCost();
			break;
		case R.id.red_image3:
			num1 = num2 = num3 = 0;
			cost_money.setText("0元");
			month.setText("0");
			month1.setText("0");
			month2.setText("0");
			total_cost.setText("500");
			red_image1.setChecked(false);
			red_image2.setChecked(false);
			break;
		case R.id.left3:
			// 减一
			num3--;
			if (num3 < 0) {
				num3 = 0;
				ToastUtil.show(context, "不能小于0");
			} else {
				month2.setText(String.valueOf(num3));
				countCost();
			}
			break;
		case R.id.right3:
			// 加一
			num3++;
			month2.setText(String.valueOf(num3));
			countCost();
			break;
		}
	}

	/**
	 * 总计费用
	 */
	private void countCost() {
		// A branch matches only when exactly one box is ticked; with none or several ticked,
		// total_num keeps whatever the previous match stored. For example, package two ticked with
		// num2 at 3 gives 3 × 80 = 240 and a total of 740.
		if (red_image1.isChecked() && red_image2.isChecked() == false
				&& red_image3.isChecked() == false) {
			total_num = 0;
			total_num = num1 * 30;
		} else if (red_image1.isChecked() == false && red_image2.isChecked()
				&& red_image3.isChecked() == false) {
			total_num = 0;
			total_num = num2 * 80;
		} else if (red_image1.isChecked() == false && red_image2.isChecked() == false
				&& red_image3.isChecked()) {
			total_num = 0;
			total_num = num3 * 150;
		}

		// cost_money gets the bare number here, unlike the "0元" written on reset.
		cost_money.setText("" + total_num);
		total_cost.setText("" + (total_num+500));
	}

	/**
	 * 从网络获取部分详情数据
	 */
	private void getDetails(){
		// The request runs asynchronously, and a failure is ignored, so bean and dataBean stay as
		// they were.
		HttpUtils httpUtils=new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, HttpUrl.getInstance().getXiaoAn222(), params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.i("tag","------result-----"+arg0.result);
				bean = GsonUtil.setJsonToBean(
						arg0.result, XiaoAnBean.class);
				Log.i("tag","-----bean----"+bean);
				// dataBean is taken only when the reply parsed into a bean; otherwise it keeps its
				// previous value.
				if (bean != null) {
					dataBean = bean.getData();
				}
			}
		});
	}
}
