package com.garvovik.solvorix;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.garvovik.solvorix.activity.BaseNewActivity;
import com.garvovik.solvorix.activity.MyMoneyActivity;
import com.garvovik.solvorix.model.HttpCallBack;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.T;

/**
 * Withdraw from the wallet: the user picks Alipay or WeChat, enters the receiving account and an
 * amount up to the balance MyMoneyActivity fetched last, and submits.
 */
public class SelectTypeActivity extends BaseNewActivity implements View.OnClickListener {
	private TextView back;
	private TextView tvBalance;
	private RadioGroup rgType;
	private EditText etAccount;
	private EditText etAmount;
	private Button btSubmit;

	@Override
	public void setContent() {
		setContentView(R.layout.activity_select_type);
	}

	@Override
	public boolean getIntentValue() {
		return true;
	}

	@Override
	public void setupView() {
		back = (TextView) findViewById(R.id.select_type_back);
		tvBalance = (TextView) findViewById(R.id.withdrawals_text4);
		rgType = (RadioGroup) findViewById(R.id.type);
		etAccount = (EditText) findViewById(R.id.withdrawals_input1);
		etAmount = (EditText) findViewById(R.id.withdrawals_input2);
		btSubmit = (Button) findViewById(R.id.withdrawals_submit);
	}

	@Override
	public void setModel() {
		tvBalance.setText("可提现金额：" + MyMoneyActivity.balance + "元");
		back.setOnClickListener(this);
		btSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_type_back:
			finish();
			break;
		case R.id.withdrawals_submit:
			onSubmit();
			break;
		}
	}

	private void onSubmit() {
		String account = etAccount.getText().toString().trim();
		String amount = etAmount.getText().toString().trim();
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(amount)) {
			T.showShort(context, "请将内容填写完整");
			return;
		}
		double money;
		try {
			money = Double.parseDouble(amount);
		} catch (NumberFormatException e) {
			money = 0;
		}
		if (money <= 0) {
			T.showShort(context, "请输入正确的金额");
			return;
		}
		if (money > MyMoneyActivity.balance) {
			T.showShort(context, "可提现金额不足");
			return;
		}
		RequestParams param = new RequestParams();
		// "1" Alipay, "2" WeChat
		param.addBodyParameter("type", rgType.getCheckedRadioButtonId() == R.id.type_wx ? "2" : "1");
		param.addBodyParameter("account", account);
		param.addBodyParameter("amount", amount);
		btSubmit.setEnabled(false);
		postSend(HttpUrl.getInstance().getWithdrawalsUrl(), param, new HttpCallBack() {

			@Override
			public void isuccess(String value) {
				T.showShort(context, "提现申请已提交");
				finish();
			}

			@Override
			public void ifailure() {
				btSubmit.setEnabled(true);
				T.showShort(context, bean != null ? bean.getMsg() : "提现失败");
			}
		});
	}
}
