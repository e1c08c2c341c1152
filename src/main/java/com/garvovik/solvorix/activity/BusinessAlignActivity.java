/*
 * Shows a business sign-up form with four text fields: company name, address, contact person and
 * phone. setupView finds the views and setModel attaches this class as their click handler.
 * onClick routes Back to finish and Submit to onSubmit. onSubmit rejects the form if any field is
 * empty; otherwise it posts the four values through the inherited postSend and closes the screen
 * when the server reports success.
 */
package com.garvovik.solvorix.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.model.HttpCallBack;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.T;

/**
 * Description:(商家入驻) <br/>
 */
public class BusinessAlignActivity extends BaseNewActivity implements
		View.OnClickListener {
	/**
	 * Back button; onClick maps its id to finish().
	 */
	private ImageView aback;
	private EditText businessalign_businessname_ed;
	private EditText businessalign_businessaddress_ed;
	private EditText businessalign_businesslinkman_ed;
	private EditText businessalign_businesslinknum_ed;
	private Button submit;

	@Override
	public void setupView() {
		aback = (ImageView) findViewById(R.id.businessalign_back);
		submit = (Button) findViewById(R.id.businessalign_submit_btn);
		businessalign_businessaddress_ed = (EditText)findViewById(R.id.businessalign_businessaddress_ed);
		businessalign_businessname_ed = (EditText)findViewById(R.id.businessalign_businessname_ed);
		businessalign_businesslinkman_ed = (EditText)findViewById(R.id.businessalign_businesslinkman_ed);
		businessalign_businesslinknum_ed = (EditText)findViewById(R.id.businessalign_businesslinknum_ed);
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_businessalign);
	}

	@Override
	public void setModel() {
		// Needs the views from setupView; this activity handles both clicks in onClick.
		aback.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	@Override
	public boolean getIntentValue() {
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.businessalign_back:
			finish();
			break;
		case R.id.businessalign_submit_btn:
			onSubmit();
			break;
		default:
			break;
		}
	}

	private void onSubmit() {
		// Each field must be non-empty. The text is not trimmed, so a field holding only spaces
		// passes this check.
		if (TextUtils.isEmpty(businessalign_businessname_ed.getText().toString()) || 
				TextUtils.isEmpty(businessalign_businessaddress_ed.getText().toString()) ||
				TextUtils.isEmpty(businessalign_businesslinkman_ed.getText().toString()) ||
				TextUtils.isEmpty(businessalign_businesslinknum_ed.getText().toString())) {
			T.showShort(this, "请将内容填写完整");
		} else {
			// The keys Address, CompanyName, Contact and Phone are the request field names; values
			// are sent exactly as typed.
			RequestParams paramSubmit = new RequestParams();
			paramSubmit.addBodyParameter("Address", businessalign_businessaddress_ed.getText().toString());
			paramSubmit.addBodyParameter("CompanyName", businessalign_businessname_ed.getText().toString());
			paramSubmit.addBodyParameter("Contact", businessalign_businesslinkman_ed.getText().toString());
			paramSubmit.addBodyParameter("Phone", businessalign_businesslinknum_ed.getText().toString());
			postSend(HttpUrl.getInstance().getBusinessAlignUrl(), paramSubmit, new HttpCallBack() {
				
				@Override
				public void isuccess(String info) {
					// The screen closes only on success. The failure callback does nothing, so the
					// form stays filled in.
					Toast.makeText(BusinessAlignActivity.this, "提交成功", Toast.LENGTH_LONG).show();
					finish();
				}
				
				@Override
				public void ifailure() {
				}
			});
		}
	}
}
