/*
 * Collects a free-text refund reason for one order and posts it to the apply-refund endpoint.
 * getIntentValue stores the "Id", "number" and "price" extras in fields. setModel then shows the
 * price, so it needs getIntentValue and setupView to have run first. A click on reason5 checks
 * that the reason4 text is not blank before submit sends the token, the order Id and the reason. A
 * successful response closes the screen.
 */
package com.garvovik.solvorix;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.activity.BaseNewActivity;
import com.garvovik.solvorix.bean.WatchRefundBean;
import com.garvovik.solvorix.bean.WatchRefundDataBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.T;

import java.io.Serializable;
import java.util.List;

public class RefundReasonActivity extends BaseNewActivity implements View.OnClickListener {
	private ImageView back;
	private TextView reason1;
	private TextView reason2;
	private TextView reason3;
	private EditText reason4;
	private TextView reason5;
	private WatchRefundBean refundBean;
	private List<WatchRefundDataBean> list;
	/**
	 * Read from the launching intent; ID is sent as the "Id" body parameter in submit, and any of
	 * these is null when its extra is absent.
	 */
	private String ID;
	private String Number;
	private String Price;

	@Override
	public void setupView() {
		back = (ImageView) findViewById(R.id.reason_back);
		reason1 = (TextView) findViewById(R.id.reason1);
		reason2 = (TextView) findViewById(R.id.reason2);
		reason3 = (TextView) findViewById(R.id.reason3);
		reason5 = (TextView) findViewById(R.id.reason5);
		reason4 = (EditText) findViewById(R.id.reason4);
		back.setOnClickListener(this);
		reason5.setOnClickListener(this);
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_refund_reason);

	}

	@Override
	public void setModel() {
		// With no "price" extra, Price is null and Java string concatenation shows the text "null"
		// after the label.
		reason1.setText("支付金额：" + Price);

	}

	@Override
	public boolean getIntentValue() {
		ID = getIntent().getStringExtra("Id");
		Number = getIntent().getStringExtra("number");
		Price = getIntent().getStringExtra("price");
		// Always returns true, whether or not the extras were present.
		return true;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reason_back:
			finish();
			break;

		case R.id.reason5:
			// Trimming makes whitespace-only input count as empty, so the user gets a toast and no
			// request is sent.
			if (TextUtils.isEmpty(reason4.getText().toString().trim())) {
				Toast.makeText(context, "资料填写不完整", Toast.LENGTH_SHORT).show();
			} else {
				submit();
			}
			break;
 
		default:
			break;
		}

	}

	private void submit() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", Contacts.token);
		params.addBodyParameter("Id", ID);
		Log.i("tag", "ID" + ID);
		// The reason is read and trimmed again here, which gives the same value that passed the
		// blank check in onClick.
		params.addBodyParameter("Reason", reason4.getText().toString().trim());
		httpUtils.send(HttpRequest.HttpMethod.POST,
				HttpUrl.getInstance().getApplyRefund222(), params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("tag", "---responseInfo---" + responseInfo.result);
						// The response body is only logged and never parsed, so any HTTP success
						// is shown as accepted and the screen closes.
						T.showLong(context, "提交成功,请等待星河处理");
						finish();

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure the screen stays open with the typed reason intact, so the
						// user can submit again.
						Toast.makeText(context, "网络连接不可用", Toast.LENGTH_SHORT)
								.show();
					}
				});

	}

	private void GetWatch() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", Contacts.token);
		params.addBodyParameter("id", ID);
		Log.i("tag", "--ID--" + ID);

		httpUtils.send(HttpRequest.HttpMethod.POST,
				HttpUrl.getInstance().getConfirmReturn222(), params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("tag", "---responseInfo---" + responseInfo.result);

						refundBean = GsonUtil.setJsonToBean(responseInfo.result,
								WatchRefundBean.class);
						if (refundBean != null) {
							if (refundBean.getStatus().equals("0")) {
								list = refundBean.getData();
								if (list.size() != 0) {
									Intent intenthava = new Intent();
									intenthava.setClass(context,
											MemberWatchActivity.class);
									intenthava.putExtra("watchDetail",
											(Serializable) list);
									startActivity(intenthava);
								}

							} else {
								Toast.makeText(context, "提交失败",
										Toast.LENGTH_SHORT).show();
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(context, "网络连接不可用", Toast.LENGTH_SHORT)
								.show();
						Intent intent = new Intent();
						intent.setClass(context, MemberWatchActivity.class);
						intent.putExtra("Id", ID);
						intent.putExtra("number", Number);
						startActivity(intent);
					}
				});

	}

}
