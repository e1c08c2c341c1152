/*
 * Fills in an employment request for an invited person and posts it to the appointment endpoint.
 * The form, the date dialog and the location-picker wiring match the appointment screen above: the
 * dialog sets the start time, and LocationSource2Activity returns addresses through
 * onActivityResult. Tapping the submit button reads the fields into member strings, checks that
 * none is empty and passes them to submit, which posts them with the stored token. onHttpSubmit is
 * a second path that validates the form and posts to the add-task endpoint through the inherited
 * postSend.
 */
package com.garvovik.solvorix;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.activity.BaseNewActivity;
import com.garvovik.solvorix.afterttomorrow.SelectLongTimeDialog;
import com.garvovik.solvorix.bean.NearBodyguardRowsBean;
import com.garvovik.solvorix.bean.OrderSuccessBean;
import com.garvovik.solvorix.model.HttpCallBack;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.solvorix.util.T;
import com.garvovik.solvorix.util.ToastUtil;

import java.util.Date;

public class OrdeRemployActivity extends BaseNewActivity implements View.OnClickListener {
	private EditText orderremploy_task, orderremploy_money, orderremploy_spendtime;
	private TextView orderremploy_starttime, orderremploy_startaddress, orderremploy_endaddress;
	private String inviteId, taskname, tasktime, amount, destination, goplace, appointmenttime;// 雇佣ID以及填写上去的信息
	private Button orderremploy_yuyue_btn;
	private ImageView fanhui;
	private NearBodyguardRowsBean nbr;

	@Override
	public void setupView() {
		orderremploy_task = (EditText) findViewById(R.id.orderremploy_task);
		orderremploy_starttime = (TextView) findViewById(R.id.orderremploy_starttime);
		orderremploy_money = (EditText) findViewById(R.id.orderremploy_money);
		orderremploy_startaddress = (TextView) findViewById(R.id.orderremploy_startaddress);
		orderremploy_endaddress = (TextView) findViewById(R.id.orderremploy_endaddress);
		orderremploy_spendtime = (EditText) findViewById(R.id.orderremploy_spendtime);
		orderremploy_yuyue_btn = (Button) findViewById(R.id.orderremploy_yuyue_btn);
		fanhui = (ImageView) findViewById(R.id.orderremploy_back);
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_orde_remploy);
	}

	@Override
	public void setModel() {
		orderremploy_yuyue_btn.setOnClickListener(this);
		orderremploy_starttime.setOnClickListener(this);
		orderremploy_startaddress.setOnClickListener(this);
		orderremploy_endaddress.setOnClickListener(this);
		fanhui.setOnClickListener(this);
	}

	@Override
	public boolean getIntentValue() {
		inviteId = getIntent().getStringExtra("xbean");
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.orderremploy_back:
			finish();
			break;
		case R.id.orderremploy_starttime:
			selectTime();
			break;
		case R.id.orderremploy_startaddress:
			Intent intentStart = new Intent();
			intentStart.setClass(this, LocationSource2Activity.class);
			intentStart.putExtra("map_title", "出发地");
			startActivityForResult(intentStart, 1);
			break;
		case R.id.orderremploy_endaddress:
			Intent intentEnd = new Intent();
			intentEnd.setClass(this, LocationSource2Activity.class);
			intentEnd.putExtra("map_title", "目的地");
			startActivityForResult(intentEnd, 2);
			break;
		case R.id.orderremploy_yuyue_btn:
			// The six values are read at the moment of the tap. All of them except the start time
			// text are trimmed before the empty check.
			taskname = orderremploy_task.getText().toString().trim();
			tasktime = orderremploy_spendtime.getText().toString().trim();
			amount = orderremploy_money.getText().toString().trim();
			// The start address goes into destination and the end address into goplace; submit
			// takes them in the opposite order, so the goplace body field still carries the start
			// address and destination carries the end address.
			destination = orderremploy_startaddress.getText().toString().trim();
			goplace = orderremploy_endaddress.getText().toString().trim();
			appointmenttime = orderremploy_starttime.getText().toString();

			if (TextUtils.isEmpty(taskname) || TextUtils.isEmpty(tasktime) || TextUtils.isEmpty(amount) || TextUtils.isEmpty(destination) || TextUtils.isEmpty(goplace)
					|| TextUtils.isEmpty(appointmenttime)) {
				ToastUtil.show(this, "请输入完整信息");
			} else {
				// The token is read from shared preferences at tap time; arguments must follow
				// submit's parameter order, which swaps the two address names.
				submit(SharepreferenceUtil.getString(this, "token"), inviteId, taskname, tasktime, destination, goplace, appointmenttime, amount);
			}
			break;
		}
	}

	/**
	 * A fresh request is built on each call, so repeated taps send independent posts with the
	 * latest values.
	 */
	private void submit(String token, String invitetid, String taskname, String tasktime, String goplace, String destination, String appointmenttime, String amount) {
		// 5000 is the HTTP timeout in milliseconds; the params use UTF-8, so Chinese text in the
		// fields is sent in that charset.
		HttpUtils utils = new HttpUtils(5000);
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("token", token);
		params.addBodyParameter("inviteid", invitetid);
		params.addBodyParameter("taskname", taskname);
		params.addBodyParameter("tasktime", tasktime);
		params.addBodyParameter("goplace", goplace);
		params.addBodyParameter("destination", destination);
		params.addBodyParameter("amount", amount);
		params.addBodyParameter("appointmenttime", appointmenttime);
		Log.e("提交的数据", taskname + tasktime + goplace + destination + appointmenttime + invitetid);
		utils.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getAppointmentUrl(), params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.e("错误信息", arg1 + arg0.toString());
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				Log.e("请求到的数据", info.result);
				OrderSuccessBean order = GsonUtil.setJsonToBean(info.result, OrderSuccessBean.class);
				String msg = order.getMsg();
				String status = order.getStatus();
				// Status 0 toasts the server message and closes the screen; -1 toasts it and keeps
				// the form, and other statuses show nothing.
				if (status.equals("0")) {// 成功
					ToastUtil.show(OrdeRemployActivity.this, msg);
					finish();
				} else if (status.equals("-1")) {
					ToastUtil.show(OrdeRemployActivity.this, msg);
				}
			}
		});
	}

	private void selectTime() {
		SelectLongTimeDialog dialog = new SelectLongTimeDialog(this);
		dialog.setListener(new SelectLongTimeDialog.LongTimeDialogClickListener() {
			@Override
			public void longTimeDialogSureClick(String timeStr, Date date, String chianTime, String hourTime) {
				orderremploy_starttime.setText(timeStr);
			}
		});
		dialog.show();
	}

	@SuppressWarnings("unused")
	private void onHttpSubmit() {
		// Without an invite id nothing is checked or sent; a toast says the hire cannot go ahead.
		if (!TextUtils.isEmpty(this.inviteId)) {
			// Only the exact text 0 is refused here: 0 stops, while 00 or 0.5 go on to the empty
			// checks.
			if (orderremploy_money.getText().toString().trim().equals("0")) {
				T.showShort(context, "请输入大于0的金额");
				return;
			}
			// Unlike the submit tap, every field here, start time included, is trimmed before the
			// empty check.
			if (TextUtils.isEmpty(orderremploy_task.getText().toString().trim()) || TextUtils.isEmpty(orderremploy_starttime.getText().toString().trim())
					|| TextUtils.isEmpty(orderremploy_money.getText().toString().trim())
					|| TextUtils.isEmpty(orderremploy_startaddress.getText().toString().trim())
					|| TextUtils.isEmpty(orderremploy_endaddress.getText().toString().trim())
					|| TextUtils.isEmpty(orderremploy_spendtime.getText().toString().trim())) {
				T.showShort(this, "请将内容填写完整");
				return;
			}
			// This path posts under other field names than submit, through the inherited params
			// and postSend, to the add-task endpoint.
			params.addBodyParameter("token", SharepreferenceUtil.getString(this, "token"));
			params.addBodyParameter("AcceptID", inviteId);
			params.addBodyParameter("Description", orderremploy_task.getText().toString().trim());
			params.addBodyParameter("StartTime", orderremploy_starttime.getText().toString().trim());
			params.addBodyParameter("Fee", orderremploy_money.getText().toString().trim());
			params.addBodyParameter("StartingAddress", orderremploy_startaddress.getText().toString().trim());
			params.addBodyParameter("DestinationAddress", orderremploy_endaddress.getText().toString().trim());
			params.addBodyParameter("TakeHours", orderremploy_spendtime.getText().toString().trim());
			postSend(HttpUrl.getInstance().getAddTaskUrl(), params, new HttpCallBack() {
				@Override
				public void isuccess(String info) {
					T.showShort(OrdeRemployActivity.this, "提交成功");
					finish();
				}

				@Override
				public void ifailure() {

				}
			});
		} else {
			T.showShort(this, "未获取到ID,无法雇佣");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker leaves both fields as they were; request code 1 fills the start
		// address and any other code fills the destination.
		if (resultCode == RESULT_OK && null != data) {
			if (requestCode == 1) {
				orderremploy_startaddress.setText(data.getExtras().getString("map_address"));
			} else {
				orderremploy_endaddress.setText(data.getExtras().getString("map_address"));
			}
		}
	}

}
