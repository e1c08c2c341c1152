package com.garvovik.solvorix;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.activity.BaseActivity;
import com.garvovik.solvorix.bean.CustomDetailsBean;
import com.garvovik.solvorix.bean.PeopleNums;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;

import java.util.List;

/**
 * Package order detail, fetched by the order number in "orderNumber": contact, place, time, each
 * package with its guards and days (DC codes) or months (MC codes), and the amount paid.
 */
public class ComboDetailsActivity extends BaseActivity implements View.OnClickListener {
	private TextView back;
	private TextView tvNumber;
	private TextView tvStatus;
	private TextView tvContacts;
	private TextView tvPhone;
	private TextView tvAddress;
	private TextView tvTime;
	private TextView tvProject;
	private TextView tvPrice;
	private String orderNumber;
	protected CustomDetailsBean customDetailsBean;

	@Override
	public void setContent() {
		setContentView(R.layout.activity_combo_details);
	}

	@Override
	public boolean getIntentValue() {
		orderNumber = getIntent().getStringExtra("orderNumber");
		return true;
	}

	@Override
	public void setupView() {
		back = (TextView) findViewById(R.id.combo_details_back);
		tvNumber = (TextView) findViewById(R.id.combo_details_number);
		tvStatus = (TextView) findViewById(R.id.combo_details_status);
		tvContacts = (TextView) findViewById(R.id.combo_details_contacts);
		tvPhone = (TextView) findViewById(R.id.combo_details_phone);
		tvAddress = (TextView) findViewById(R.id.combo_details_address);
		tvTime = (TextView) findViewById(R.id.combo_details_time);
		tvProject = (TextView) findViewById(R.id.combo_details_project);
		tvPrice = (TextView) findViewById(R.id.combo_details_price);
	}

	@Override
	public void setModel() {
		back.setOnClickListener(this);
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", Contacts.token);
		param.addBodyParameter("ordersn", orderNumber);
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getCusDetailsUrl(), param,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String message) {
						Log.i("cavs", "请求失败。。。。" + message);
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						L.cavs("套餐订单详情；" + info.result);
						customDetailsBean = GsonUtil.setJsonToBean(info.result, CustomDetailsBean.class);
						if (customDetailsBean != null && customDetailsBean.getData() != null
								&& customDetailsBean.getData().getOrder() != null) {
							showOrder();
						}
					}
				});
	}

	private void showOrder() {
		tvNumber.setText("订单号：" + customDetailsBean.getData().getOrder().getOrdersn());
		tvStatus.setText("订单状态：" + customDetailsBean.getData().getOrder().getStatus());
		tvContacts.setText("联系人：" + customDetailsBean.getData().getOrder().getContacts());
		tvPhone.setText("电话：" + customDetailsBean.getData().getOrder().getPhone());
		tvAddress.setText("地点：" + customDetailsBean.getData().getOrder().getAddresss());
		tvTime.setText("预约时间：" + customDetailsBean.getData().getOrder().getAppointmenttime());
		StringBuilder text = new StringBuilder();
		List<PeopleNums> project = customDetailsBean.getData().getOrder().getProject();
		if (project != null) {
			for (PeopleNums p : project) {
				String unit = p.getCode() != null && p.getCode().startsWith("MC") ? "个月" : "天";
				text.append(p.getTitle() != null ? p.getTitle() : p.getCode())
						.append("：").append(p.getSecuritynum()).append("人，")
						.append(p.getDays()).append(unit).append("\n");
			}
		}
		tvProject.setText(text.toString());
		tvPrice.setText("支付金额：" + customDetailsBean.getData().getOrder().getPayprice() + "元");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.combo_details_back:
			finish();
			break;
		}
	}
}
