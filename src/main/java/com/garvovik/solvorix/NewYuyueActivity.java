/*
 * Collects an appointment for an invited person and posts it to the appointment endpoint.
 * getIntentValue keeps the xbean extra as the invite id, setupView binds the form, and setModel
 * wires one click handler to the button, the back icon, the time field and both address fields.
 * The start time comes from a date dialog and the addresses come from LocationSource2Activity via
 * onActivityResult. onHttpSubmit sends only when all six fields are filled, and a status 0 reply
 * closes the screen.
 */
package com.garvovik.solvorix;

import android.content.Intent;
import android.text.TextUtils;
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
import com.garvovik.solvorix.bean.Bean;
import com.garvovik.solvorix.bean.NearBodyguardRowsBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

import java.util.Date;

public class NewYuyueActivity extends BaseNewActivity implements View.OnClickListener {
	private EditText orderremploy_task, orderremploy_money, orderremploy_spendtime;
	private TextView orderremploy_starttime, orderremploy_startaddress, orderremploy_endaddress;
	private String inviteId;
	private Button orderremploy_yuyue_btn;
	private ImageView fanhui;
	private NearBodyguardRowsBean nbr;
	/**
	 * Holds the last parsed reply of the appointment request.
	 */
	protected Bean inviteBean;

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
		// A missing xbean extra leaves inviteId null, and it is posted as it stands.
		inviteId = getIntent().getStringExtra("xbean");
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.orderremploy_back:
			finish();
			break;
		// The start time is not typed; it is set only through the dialog in selectTime.
		case R.id.orderremploy_starttime:
			selectTime();
			break;
		case R.id.orderremploy_startaddress:
			Intent intentStart = new Intent();
			intentStart.setClass(this, LocationSource2Activity.class);
			intentStart.putExtra("map_title", "出发地");
			// Request code 1 marks the departure pick and 2 the destination pick; onActivityResult
			// reads the code to choose the field.
			startActivityForResult(intentStart, 1);
			break;
		case R.id.orderremploy_endaddress:
			Intent intentEnd = new Intent();
			intentEnd.setClass(this, LocationSource2Activity.class);
			intentEnd.putExtra("map_title", "目的地");
			startActivityForResult(intentEnd, 2);
			break;
		case R.id.orderremploy_yuyue_btn:
			onHttpSubmit();
			break;
		}
	}

	/**
	 * A new dialog is built on each tap; of the four values it returns, only the formatted timeStr
	 * is kept.
	 */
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

	private void onHttpSubmit() {
		// A field holding only spaces counts as empty after trimming; any empty field sends
		// nothing and shows a fill-in prompt instead.
		if (!TextUtils.isEmpty(orderremploy_task.getText().toString().trim()) && !TextUtils.isEmpty(orderremploy_starttime.getText().toString().trim())
				&& !TextUtils.isEmpty(orderremploy_money.getText().toString().trim()) && !TextUtils.isEmpty(orderremploy_startaddress.getText().toString().trim())
				&& !TextUtils.isEmpty(orderremploy_endaddress.getText().toString().trim()) && !TextUtils.isEmpty(orderremploy_spendtime.getText().toString().trim())) {
			// 4000 is the xUtils HTTP timeout in milliseconds.
			HttpUtils http = new HttpUtils(4000);
			new RequestParams();
			// the request body goes into the inherited params field
			params.addBodyParameter("token", Contacts.token);
			params.addBodyParameter("inviteid", this.inviteId);
			L.cavs(inviteId);
			params.addBodyParameter("taskname", orderremploy_task.getText().toString().trim());
			L.cavs(orderremploy_task.getText().toString().trim());
			// The start time is posted as the dialog formatted it, so its format is set by
			// SelectLongTimeDialog.
			params.addBodyParameter("appointmenttime", orderremploy_starttime.getText().toString().trim());
			L.cavs(orderremploy_starttime.getText().toString().trim());
			params.addBodyParameter("amount", orderremploy_money.getText().toString().trim());
			L.cavs(inviteId);
			params.addBodyParameter("goplace", orderremploy_startaddress.getText().toString().trim());
			L.cavs(inviteId);
			params.addBodyParameter("destination", orderremploy_endaddress.getText().toString().trim());
			L.cavs(orderremploy_spendtime.getText().toString().trim());
			params.addBodyParameter("tasktime", orderremploy_spendtime.getText().toString().trim());
			http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getAppointmentUrl(), params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					L.cavs(arg1 + "异常" + arg0);
				}

				@Override
				public void onSuccess(ResponseInfo<String> info) {
					L.cavs("预约" + info.result);
					inviteBean = GsonUtil.setJsonToBean(info.result, Bean.class);
					// An unparsable reply is dropped silently; otherwise the server message is
					// toasted whatever the status.
					if (inviteBean == null) {
						return;
					}
					T.showLong(context, inviteBean.getMsg());
					// Only status 0 closes the screen; any other status leaves the form open after
					// the toast.
					if (inviteBean.getStatus().equals("0")) {
						finish();
					}
				}
			});
		} else {
			T.showShort(this, "请将内容填写完整");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker or absent data leaves both fields as they were; any code other than
		// 1, here 2, fills the destination.
		if (resultCode == RESULT_OK && null != data) {
			if (requestCode == 1) {
				orderremploy_startaddress.setText(data.getExtras().getString("map_address"));
			} else {
				orderremploy_endaddress.setText(data.getExtras().getString("map_address"));
			}
		}
	}

}
