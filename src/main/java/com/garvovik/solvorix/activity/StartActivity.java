/*
 * Serves as the entry screen where the user picks login, registration or browsing without an
 * account. Login and registration both open LoginStartActivity, differing only by the type code
 * "2" or "1", which is passed as the "typed" extra and also saved in shared preferences; each then
 * finishes this activity. Skipping login opens MainHomeActivity with an auth flag of "0". A
 * private helper can post credentials to the login endpoint and, on a status of "0", place the
 * returned user data and token in the static Contacts fields.
 */
package com.garvovik.solvorix.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.Bean;
import com.garvovik.solvorix.bean.UserLoginBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.solvorix.util.T;

public class StartActivity extends BaseNewActivity implements OnClickListener{

	private TextView   noLoginText;
	private Button  login,regist;
	private String pwd;
    boolean isFirstIn;
    private UserLoginBean userLoginBean;
    public static String sMallId = "";
    private String userCode;
    private String pwdd;
    private String namehao;
    Bean userLoginBean1;
    private String identity;
	@Override
	public void setupView() {
		noLoginText = (TextView) findViewById(R.id.activity_start_nologintext);
		login = (Button) findViewById(R.id.activity_start_loginbutton);
		regist = (Button) findViewById(R.id.activity_start_registerbutton);

	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_start);
	}
	
	 /**
	  * Sends mobile, password and type as POST body fields; the reply arrives asynchronously
	  * through the callback, not as a return value.
	  */
	 private void onHttpLogin(String name, String pw,String identity) {
			RequestParams param = new RequestParams();
			param.addBodyParameter("mobile", name);
			param.addBodyParameter("password", pw);
			param.addBodyParameter("type", identity);

			Log.e("type", ""+identity);
			HttpUtils http = new HttpUtils();
			http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance()
					.getLoginUrl222(), param, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					// The toast says the network connection is unavailable.
					T.showShort(StartActivity.this,"网络连接不可用");
					L.i(arg1);
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					userLoginBean1=GsonUtil.setJsonToBean(arg0.result, Bean.class);
					
					// Status "0" marks success; only then are the shared login bean and token
					// replaced, so anything reading Contacts keeps the old values when the status
					// differs.
					if (userLoginBean1.getStatus().equals("0")) {
						
						Contacts.loginBean= userLoginBean1.getData();
						Contacts.token=userLoginBean1.getData().getToken();
					}
					else{
						
						// Otherwise a toast says the identity is wrong and asks the user to log in
						// again.
						T.showLong(context, "身份有误，请重新登录");
					
					}
				}
				@Override
				public void onStart() {
				
				}

				 
			});
		}

	@Override
	public void setModel() {

		noLoginText.setOnClickListener(this);
		login.setOnClickListener(this);
		regist.setOnClickListener(this);
	}

	@Override
	public boolean getIntentValue() {
		return true;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		       case R.id.activity_start_loginbutton:
			   Intent lintent=new Intent(context, LoginStartActivity.class);
			   lintent.putExtra("typed", "2");
			   // Storing the code keeps it available after this activity is finished below.
			   SharepreferenceUtil.setString(this, "type", "2");
			   startActivity(lintent);
			   this.finish();
			   break;
			   case R.id.activity_start_nologintext:
				   Intent intent=new Intent();
				   intent.setClass(context, MainHomeActivity.class);
				   intent.putExtra("isauth", "0");
				   startActivity(intent);
				   finish();
				 break;
		
			case R.id.activity_start_registerbutton:
				Intent rintent=new Intent(context, LoginStartActivity.class);
				rintent.putExtra("typed", "1");
				SharepreferenceUtil.setString(this, "type", "1");
				startActivity(rintent);
				this.finish();
				 break;
		}
		
	}
}
