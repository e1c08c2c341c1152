/*
 * Password-reset screen: the user enters an account, which is sent as the mobile number, requests
 * a verification code, then submits that code with a new password typed twice. getCode posts the
 * number to the code endpoint and, on success, starts a 60-second MyCount that disables the code
 * button and shows the seconds left. onSubmit checks the four fields in order and posts mobile,
 * password and code to the reset endpoint. A successful reset shows the server message and moves
 * to LoginStartActivity. The activity registers itself in mActivityList when its content is set.
 */
package com.garvovik.solvorix;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.garvovik.solvorix.activity.BaseActivity;
import com.garvovik.solvorix.activity.LoginStartActivity;
import com.garvovik.solvorix.model.HttpCallBack;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.T;

public class ForgetActivity extends BaseActivity implements View.OnClickListener {

	private EditText findpwd_username_et;// 输入用户账号

	private EditText findpwd_authcode_et;// 输入验证码框

	private EditText findpwdnext_pwdet; // 设置密码

	private EditText findpwdnext_surepwdet;// 确认密码框

	private Button findpwd_authcode_btn;// 获取验证码

	private Button findpwd_next_btn;

	private MyCount mc;

	private ImageView findpwd_back;

	private Button userCode; // 获取用户账号

	// 手机号
	private TextView userPhone;

	private LinearLayout codelayout; // 手机层

	@Override
	public void setupView() {
		findpwd_username_et = (EditText) findViewById(R.id.findpwd_username_et);
		findpwd_authcode_et = (EditText) findViewById(R.id.findpwd_authcode_et);
		findpwdnext_pwdet = (EditText) findViewById(R.id.findpwdnext_pwdet);
		findpwdnext_surepwdet = (EditText) findViewById(R.id.findpwdnext_surepwdet);
		userPhone = (TextView) findViewById(R.id.userPhone);
		userCode = (Button) findViewById(R.id.userCode);
		findpwd_authcode_btn = (Button) findViewById(R.id.findpwd_authcode_btn);
		findpwd_next_btn = (Button) findViewById(R.id.findpwd_next_btn);
		codelayout = (LinearLayout) findViewById(R.id.codelayout);
		findpwd_back = (ImageView) findViewById(R.id.findpwd_back);

	}

	@Override
	public void setContent() {
		setContentView(R.layout.findpassword);
		// Registers this screen in the activity list inherited from BaseActivity, so it is tracked
		// with the other screens kept there.
		mActivityList.add(this);
	}

	@Override
	public void setModel() {
		userCode.setOnClickListener(this);
		findpwd_authcode_btn.setOnClickListener(this);
		findpwd_next_btn.setOnClickListener(this);
		findpwd_back.setOnClickListener(this);
	}

	@Override
	public boolean getIntentValue() {
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.findpwd_back:
			finish();
			break;

		case R.id.findpwd_authcode_btn:

			getCode();

			break;
		case R.id.findpwd_next_btn:

			onSubmit();

			break;

		default:
			break;
		}
	}

	// 获取手机号
	private void getPhone() {
		if (!TextUtils.isEmpty(findpwd_username_et.getText().toString().trim())) {
			RequestParams param = new RequestParams();
			param.addBodyParameter("userCode",
					findpwd_username_et.getText().toString().trim());
			postSend(HttpUrl.getInstance().getForgetPasswordPhone(), param,
					new HttpCallBack() {

						@Override
						public void isuccess(String info) {
							getCode();
						}

						@Override
						public void ifailure() {
							T.showShort(ForgetActivity.this,
									bean.getMsg());
						}
					});
		} else {
			T.showShort(this, "请输入帐号");
		}

	}

	// 获取验证码
	private void getCode() {

		// Emptiness is judged on the trimmed text, but the untrimmed text is what gets sent as
		// mobile below.
		if (!TextUtils.isEmpty(findpwd_username_et.getText().toString().trim())) {
			RequestParams param = new RequestParams();

			param.addBodyParameter("flag", "2");
			param.addBodyParameter("mobile", findpwd_username_et.getText()
					.toString());

			Log.i("tag",
					"--findpwd_username_et.getText().toString()--"
							+ findpwd_username_et.getText().toString());

			postSend(HttpUrl.getInstance().getVerificationCodeUrl222(), param,
					new HttpCallBack() {

						@Override
						public void isuccess(String info) {
							T.showLong(ForgetActivity.this, "发送成功");

							// A new 60 s timer ticking every second is made on each successful
							// send; for example, 59980 ms left shows 59 on the button.
							mc = new MyCount(60000, 1000);
							mc.start();
						}

						// Failure leaves the button and timer untouched, so the user can request a
						// code again at once.
						@Override
						public void ifailure() {
						}
					});

		} else {
			T.showShort(this, "请输入帐号");
		}

	}

	// 提交
	private void onSubmit() {

		// Checks run in this order and stop at the first failure, showing one toast: account,
		// code, password, confirmation, then whether the trimmed passwords are equal.
		if (TextUtils.isEmpty(findpwd_username_et.getText().toString().trim())) {
			T.showShort(this, "请输入帐号");
			;
		} else if (TextUtils.isEmpty(findpwd_authcode_et.getText().toString()
				.trim())) {
			T.showShort(this, "请输入验证码");
		} else if (TextUtils
				.isEmpty(findpwdnext_pwdet.getText().toString().trim())) {
			T.showShort(this, "请输入密码");
			;
		} else if (TextUtils.isEmpty(findpwdnext_surepwdet.getText().toString()
				.trim())) {
			T.showShort(this, "请再次输入密码");
		} else if (!TextUtils.equals(findpwdnext_pwdet.getText().toString()
				.trim(), findpwdnext_surepwdet.getText().toString().trim())) {
			T.showShort(this, "密码两次输入不一致");
		} else {

			RequestParams param = new RequestParams();

			param.addBodyParameter("mobile", findpwd_username_et.getText()
					.toString());
			// Only the password is trimmed before sending; mobile and code go as typed.
			param.addBodyParameter("password", findpwdnext_pwdet.getText()
					.toString().trim());
			param.addBodyParameter("code", findpwd_authcode_et.getText()
					.toString());

			postSend(HttpUrl.getInstance().getForgetPwdUrl222(), param,
					new HttpCallBack() {

						@Override
						public void isuccess(String info) {
							// Shows the message held in the inherited bean field, then replaces
							// this screen with the login screen.
							T.showShort(ForgetActivity.this,
									bean.getMsg());
							Intent loginintent = new Intent(
									ForgetActivity.this,
									LoginStartActivity.class);
							startActivity(loginintent);
							finish();
						}

						@Override
						public void ifailure() {
						}
					});
		}
	}

	/**
	 * Countdown for the code button: while it ticks, the button is grey, unclickable and labelled
	 * with the whole seconds left. On finish it returns to the teal colour, its original label and
	 * a clickable state.
	 */
	class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onFinish() {

			findpwd_authcode_btn.setText("获取验证码");
			findpwd_authcode_btn.setBackgroundColor(Color.parseColor("#1cbc9b"));
			findpwd_authcode_btn.setClickable(true);

		}

		@Override
		public void onTick(long millisUntilFinished) {
			findpwd_authcode_btn.setClickable(false);
			findpwd_authcode_btn.setBackgroundColor(Color.parseColor("#8c8c8c"));
			// Integer division drops the remainder, so 4999 ms left displays 4.
			findpwd_authcode_btn.setText(millisUntilFinished / 1000 + "");

		}
	}

}
