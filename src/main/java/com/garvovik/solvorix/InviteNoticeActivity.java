/*
 * Shows another team's details for a pending invitation and lets the user accept or decline it.
 * getIntentValue reads the team and invite ids. setupView fetches the team with them and
 * Contacts.token, and setData then fills the text fields, up to four service tags and the team
 * image. The agree and disagree buttons post the invite id with an isagree code, show the server
 * message and close the screen.
 */
package com.garvovik.solvorix;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvovik.solvorix.activity.BaseActivity;
import com.garvovik.solvorix.bean.Bean;
import com.garvovik.solvorix.bean.MyTeam;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

public class InviteNoticeActivity extends BaseActivity implements View.OnClickListener{

	private ImageView ivHead;
	private TextView tvName, tvDesc, tvOrdersnum, tvCount,tvPhone,tvPrice;
	private TextView sign1,sign2,sign3,sign4;
	private ImageView back;
	private Button btInvite,btMebmber;
	protected Bean bean3;
	protected MyTeam customBean3;
	private String inviteid;
	private String teamid,agree_dis;
	/**
	 * Static, so the tid of the last team shown here outlives this activity.
	 */
	public static String teamId;
	
	/**
	 * Needs both ids from getIntentValue. On a non-"0" status, the server's msg is shown and the
	 * views keep their layout text.
	 */
	private void getData() {
		HttpUtils http = new HttpUtils(5000);
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", Contacts.token);
		param.addBodyParameter("teamid", teamid);
		param.addBodyParameter("inviteid", inviteid);
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance()
				.getGetOtherTeamUrl(), param, new RequestCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				T.showShort(context, "网络连接不可用");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				L.cavs("详情：？"+ responseInfo.result);
				customBean3 = GsonUtil.setJsonToBean(responseInfo.result,MyTeam.class);
				if(customBean3.getStatus().equals("0")){
					setData();
				}else{
					T.showShort(context, customBean3.getMsg());
				}
			}
			
		});
	}
	
	/**
	 * Called only after a status "0" response, so customBean3 and its data are set.
	 */
	protected void setData() {
		tvOrdersnum.setText(customBean3.getData().getOrdersnum());
		tvCount.setText(customBean3.getData().getCount());
		tvPhone.setText(customBean3.getData().getPhone());
		teamId=customBean3.getData().getTid();
		
		tvName.setText(customBean3.getData().getTeamname());
		// Example: a price of 150 becomes "150元"; String.valueOf accepts whatever type getPrice
		// returns.
		tvPrice.setText(new StringBuilder(String.valueOf(customBean3.getData().getPrice())).append("元").toString());
		tvDesc.setText(customBean3.getData().getDescription());
		
		// Indexes 0 to 2 fill sign1 to sign3, and every index from 3 up writes get(3) into sign4.
		// Example: with two services, sign3 and sign4 keep their layout text; with five, the fifth
		// item is never shown.
		for(int i=0;i<customBean3.getData().getService().size();i++){
			if(i==0){
				sign1.setText((CharSequence) customBean3.getData().getService().get(0));
			}else if(i==1){
				sign2.setText((CharSequence) customBean3.getData().getService().get(1));
			}else if(i==2){
				sign3.setText((CharSequence) customBean3.getData().getService().get(2));
			}else{
				sign4.setText((CharSequence) customBean3.getData().getService().get(3));
			}
		}
		
		 // The image URL is the getAddressPic prefix joined directly with the team's image path.
		 ImageLoader
		    .getInstance()
		    .displayImage( HttpUrl.getInstance().getAddressPic()+customBean3.getData().getTeamimg(), ivHead);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			finish();
			break;
		case R.id.edit:
			Intent it=new Intent(context,EditTeamActivity.class);
			startActivity(it);
			finish();
			break;
		case R.id.agree:
			// The code is stored in the field and then passed to submit: "1" for agree, "2" for
			// disagree.
			agree_dis="1";
			submit(agree_dis);
			break;
		case R.id.disagree:
			agree_dis="2";
			submit(agree_dis);
			break;
		}
	}
    /**
     * Identifies the invitation by inviteid only; the team id is not sent.
     */
    private void submit(String agree_dis2) {
		HttpUtils http = new HttpUtils(5000);
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", Contacts.token);
		param.addBodyParameter("inviteid", inviteid);
		param.addBodyParameter("isagree", agree_dis2);
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance()
				.getIsAgreeInviteUrl(), param, new RequestCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				T.showShort(context, "网络连接不可用");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				L.cavs("详情：？"+ responseInfo.result);
				// The status field is not checked here, so a refusal from the server is shown the
				// same way as a success.
				bean3 = GsonUtil.setJsonToBean(responseInfo.result,Bean.class);
				// The screen closes whatever the outcome was.
				T.showShort(context, bean3.getMsg());
				finish();
			}
			
		});
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_invite_notice);
		// Only the agree, disagree and back views get this activity as click listener.
		back=(ImageView)findViewById(R.id.back);
		ivHead = (ImageView) findViewById(R.id.head_image);
		tvName = (TextView) findViewById(R.id.name);
		tvDesc = (TextView) findViewById(R.id.description);
		tvOrdersnum = (TextView) findViewById(R.id.ordersnum);
		tvCount = (TextView) findViewById(R.id.mem_number);
		tvPhone = (TextView) findViewById(R.id.phone);
		tvPrice = (TextView) findViewById(R.id.price);
		
		sign1 = (TextView) findViewById(R.id.sign1);
		sign2 = (TextView) findViewById(R.id.sign2);
		sign3 = (TextView) findViewById(R.id.sign3);
		sign4 = (TextView) findViewById(R.id.sign4);
		
		btInvite = (Button) findViewById(R.id.agree);
		btMebmber = (Button) findViewById(R.id.disagree);
		btInvite.setOnClickListener(this);
		btMebmber.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	public void setupView() {
		// Loading starts here; the views bound in setContent must exist before setData runs.
		getData();
		
	}

	@Override
	public void setModel() {
		
	}

	@Override
	public boolean getIntentValue() {
		// Either extra is null if absent, and the method returns true regardless.
		teamid=getIntent().getStringExtra("teamid");
		inviteid=getIntent().getStringExtra("inviteid");
		L.cavs(teamid+"ti"+inviteid);
		return true;
	}

	

}
