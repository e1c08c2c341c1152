package com.garvovik.solvorix;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.garvovik.solvorix.activity.BaseNewActivity;
import com.garvovik.solvorix.model.HttpCallBack;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.T;

/**
 * Online customisation of a home-watch case: the case's ID comes in "SolutionID"; the user
 * leaves contact, phone, the home's address and area, sent as a customisation request of type
 * "2" (BusinessMadeActivity sends type "1").
 */
public class XiaoanMadeActivity extends BaseNewActivity implements View.OnClickListener {
	private TextView back;
	private EditText etContact;
	private EditText etPhone;
	private EditText etAddress;
	private EditText etArea;
	private Button btSubmit;
	private String solutionId;

	@Override
	public void setContent() {
		setContentView(R.layout.activity_xiaoan_made);
	}

	@Override
	public boolean getIntentValue() {
		solutionId = getIntent().getStringExtra("SolutionID");
		return true;
	}

	@Override
	public void setupView() {
		back = (TextView) findViewById(R.id.xiaoan_made_back);
		etContact = (EditText) findViewById(R.id.house_contacts);
		etPhone = (EditText) findViewById(R.id.house_phone);
		etAddress = (EditText) findViewById(R.id.house_address);
		etArea = (EditText) findViewById(R.id.house_myize);
		btSubmit = (Button) findViewById(R.id.xiaoan_made_submit);
	}

	@Override
	public void setModel() {
		back.setOnClickListener(this);
		btSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xiaoan_made_back:
			finish();
			break;
		case R.id.xiaoan_made_submit:
			onSubmit();
			break;
		}
	}

	private void onSubmit() {
		String contact = etContact.getText().toString().trim();
		String phone = etPhone.getText().toString().trim();
		String address = etAddress.getText().toString().trim();
		String area = etArea.getText().toString().trim();
		if (TextUtils.isEmpty(contact) || TextUtils.isEmpty(phone)
				|| TextUtils.isEmpty(address) || TextUtils.isEmpty(area)) {
			T.showShort(context, "请将内容填写完整");
			return;
		}
		RequestParams param = new RequestParams();
		param.addBodyParameter("SolutionID", solutionId);
		param.addBodyParameter("Contact", contact);
		param.addBodyParameter("Phone", phone);
		param.addBodyParameter("Address", address);
		param.addBodyParameter("AreaRange", area);
		param.addBodyParameter("type", "2");
		btSubmit.setEnabled(false);
		postSend(HttpUrl.getInstance().getBusinessMadeUrl(), param, new HttpCallBack() {

			@Override
			public void isuccess(String value) {
				T.showShort(context, "提交成功");
				finish();
			}

			@Override
			public void ifailure() {
				btSubmit.setEnabled(true);
				T.showShort(context, bean != null ? bean.getMsg() : "提交失败");
			}
		});
	}
}
