/*
 * Creates a new group in the current team from a name field and a price field. It uses the same
 * layout as AddGroup2Activity but reads no intent extras. It posts the team id in place of a group
 * id, to the URL from getAddGroupUrl. A button click runs toAdd. toAdd refuses to send when either
 * field is empty, then posts Contacts.token, MyTeamActivity.teamId, the name and the price. A
 * response that parses closes the screen and shows the server message only for status "0"; a parse
 * failure is only logged.
 */
package com.garvovik.solvorix;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.garvovik.solvorix.activity.BaseActivity;
import com.garvovik.solvorix.bean.Bean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

/**
 * 团队管理里的 分组业务
 * 点击分组管理的添加分组
 */
public class AddGroupActivity extends BaseActivity implements OnClickListener{
	@Override
	public void setContent() {
		setContentView(R.layout.activity_add_group);
		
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
		return true;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.button1:
			toAdd();
			break;
		}
		
	}
	/**
	 * Last parsed response from the add request.
	 */
	protected Bean customBean2;
	private EditText etname;
	private EditText etPrice;
	private Button bt;
	
	private void toAdd() {
		// Whitespace-only input counts as filled, since the text is not trimmed; an empty field
		// shows a toast and sends nothing.
		if(etname.getText().toString().isEmpty()||etPrice.getText().toString().isEmpty()){
			T.showShort(context, "请将信息填写完整");
			return;
		}
		
			HttpUtils http=new HttpUtils(1000*3);
			RequestParams param=new RequestParams();
			param.addBodyParameter("token", Contacts.token);
			// The team id is read from the static field at click time and sent as whatever it
			// holds then.
			param.addBodyParameter("teamid", MyTeamActivity.teamId);
			param.addBodyParameter("name", etname.getText().toString());
			param.addBodyParameter("price", etPrice.getText().toString());
			http.send(HttpMethod.POST, HttpUrl.getInstance().getAddGroupUrl(), param,new RequestCallBack<String>() {


				@Override
				public void onFailure(HttpException error, String msg) {
					T.showShort(context, "网络连接不可用");
				}

				@Override
				public void onStart() {
					
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					L.cavs("详情：？"+responseInfo.result);
					customBean2=GsonUtil.setJsonToBean(responseInfo.result, Bean.class);
					if(customBean2==null){
						L.cavs("jiexi失败getData1");
					}else{
						
						// Any parsed response closes the screen; a non-"0" status closes it
						// without a message.
						if(customBean2.getStatus().equals("0")){
							T.showShort(context, customBean2.getMsg());
						}
						finish();
					}
					
				}
			});
		}
		

}
