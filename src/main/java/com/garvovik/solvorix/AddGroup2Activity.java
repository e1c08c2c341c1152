/*
 * Edits an existing group's name and price. getIntentValue keeps the group id from the "groupId"
 * extra, and setContent binds the two text fields and the button. A button click calls toAdd,
 * which checks both fields, then posts the token from shared preferences, the name, the price and
 * the group id to the URL from getEditGroupUrl. When the response parses into a Bean, the screen
 * always closes, and the server message is shown only for status "0". When parsing fails, the
 * failure is logged and the screen stays open.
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
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.solvorix.util.T;

/**
 * 添加分组接口
 */
public class AddGroup2Activity extends BaseActivity implements OnClickListener{
	
	private EditText etname;
	private EditText etPrice;
	private Button bt;
	/**
	 * Sent as "groupid"; it is null if the launching intent carried no "groupId" extra.
	 */
	private String groupID;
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
		groupID=getIntent().getStringExtra("groupId");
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
	private void toAdd() {
		
		// Both fields must be non-empty; isEmpty does not trim, so a field holding only spaces
		// passes.
		if(!etname.getText().toString().isEmpty()&&!etPrice.getText().toString().isEmpty()){
			// 1000*3 gives a 3000 ms timeout for this request.
			HttpUtils http=new HttpUtils(1000*3);
			RequestParams param=new RequestParams();
			// The token comes from shared preferences here, while AddGroupActivity takes it from
			// Contacts.token.
			param.addBodyParameter("token", SharepreferenceUtil.getString(this,"token"));
			param.addBodyParameter("name", etname.getText().toString());
			param.addBodyParameter("price", etPrice.getText().toString());
			L.cavs("groupId"+groupID+etname.getText().toString()+etPrice.getText().toString());
			param.addBodyParameter("groupid", groupID);
			http.send(HttpMethod.POST, HttpUrl.getInstance().getEditGroupUrl(), param,new RequestCallBack<String>() {


				@Override
				public void onFailure(HttpException error, String msg) {
					T.showShort(context, "网络连接不可用");
				}

				@Override
				public void onStart() {
					
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					L.cavs("添加分组返回数据"+responseInfo.result);
					customBean2=GsonUtil.setJsonToBean(responseInfo.result, Bean.class);
					if(customBean2==null){
						L.cavs("jiexi失败getData1");
					}else{
						// Status "0" only adds a toast; finish below runs for any response that
						// parsed.
						if(customBean2.getStatus().equals("0")){
							T.showShort(context, customBean2.getMsg());
						}
						finish();
					}
					
				}
			});
		}else{
			T.showShort(context, "请将信息填写完整");
		}
		
	}
	/**
	 * Holds the most recent parsed response; it stays null until a request succeeds.
	 */
	protected Bean customBean2;
}
