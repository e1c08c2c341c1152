/*
 * Deletes one team group: getIntentValue keeps the "groupId" extra, and tapping the button posts
 * it with the session token to the delete-group URL. On a reply that parses, the server's message
 * is shown and the screen closes; a parse failure is only logged.
 */
package com.garvovik.solvorix;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.activity.BaseActivity;
import com.garvovik.solvorix.bean.Bean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

public class DeleteGroupActivity extends BaseActivity implements View.OnClickListener{

	private EditText etname;
	private EditText etPrice;
	private String groupID;
	private Button bt;
	protected Bean customBean2;

	@Override
	public void setContent() {
		setContentView(R.layout.activity_delete_group);
		
	     etname=(EditText) findViewById(R.id.et_name);
	     etPrice=(EditText) findViewById(R.id.et_price);
	     bt=(Button) findViewById(R.id.button1);
	     bt.setOnClickListener(this);
	     
	}

	@Override
	public void setupView() {

	}

	@Override
	public void setModel() {

	}

	@Override
	public boolean getIntentValue() {
		// Stored under the body key "groupid" by toAdd; it stays null if the extra is absent.
		groupID = getIntent().getStringExtra("groupId");
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			toAdd();
			break;
		default:
			break;
		}
	}

	private void toAdd() {
		// The argument is the connection timeout in milliseconds, here 3 seconds.
		HttpUtils http = new HttpUtils(3000);
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", Contacts.token);
		param.addBodyParameter("groupid", groupID);

		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getDelTeamGroupUrl(), param,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						T.showShort(context, "网络连接不可用");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						L.cavs("详情：？" + arg0.result);
						// The screen closes whenever the reply parses, whatever status it carries;
						// only a null result keeps it open.
						customBean2 = GsonUtil.setJsonToBean(arg0.result, Bean.class);
						if (customBean2 == null) {
							L.cavs("jiexi失败getData1");
						} else {
							T.showShort(context,customBean2.getMsg());
							finish();
						}
					}

				});
	}
}
