/*
 * Loads the user's team from the server as soon as the layout is set, then fills in its name,
 * price, percentage, description, up to four service tags and team image. On status "0", getData
 * saves the team id in SharedPreferences under "tid" and calls setData, which also stores the id
 * in the static teamId. Any other status shows the server's message. The buttons open the edit,
 * member-list and invite screens, and the member list receives the memberType taken from the
 * incoming intent.
 */
package com.garvovik.solvorix;

import android.content.Context;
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
import com.garvovik.solvorix.bean.MyTeam;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.solvorix.util.T;

/**
 * 
 *ClassName: MyTeamActivity <br/>
 *Function: 我的团队. <br/>
 */
public class MyTeamActivity extends BaseActivity implements View.OnClickListener {
	private ImageView ivHead;
	private ImageView back;
	private TextView tvEdit;
	/**
	 * Points at this activity and is used for toasts and intents, including inside the anonymous
	 * callback.
	 */
	private Context context = this;
	private TextView tvName,tvPrice,tvPercent,tvDesc;
	private TextView sign1,sign2,sign3,sign4;
	private Button btMebmber;
	private Button btInvite;
	private String memberType;
	/**
	 * Public and static, so other screens can read the last loaded team id; it is empty until a
	 * request succeeds.
	 */
	public static String teamId = "";
	protected MyTeam customBean3;

	/**
	 * The edit and member-list branches finish this screen after starting the next one, so going
	 * back skips it. The invite branch keeps it on the stack.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.edit:
			Intent it = new Intent(context,EditTeamActivity.class);
			startActivity(it);
			finish();
			break;
		case R.id.bt_member_list:
			Intent it1 = new Intent(context,TeamMemberActivity.class);
			it1.putExtra("memberType", memberType);
			startActivity(it1);
			finish();
			break;
		case R.id.bt_invite:
			Intent it2 = new Intent(context,InviteTeamActivity.class);
			startActivity(it2);
			break;
		}
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_my_team);
		back = (ImageView) findViewById(R.id.back);
		ivHead = (ImageView) findViewById(R.id.head_image);
		tvEdit = (TextView) findViewById(R.id.edit);
		tvName = (TextView) findViewById(R.id.name);
		tvPercent = (TextView) findViewById(R.id.percent);
		tvDesc = (TextView) findViewById(R.id.description);
		tvPrice = (TextView) findViewById(R.id.price);
		sign1 = (TextView) findViewById(R.id.sign1);
		sign2 = (TextView) findViewById(R.id.sign2);
		sign3 = (TextView) findViewById(R.id.sign3);
		sign4 = (TextView) findViewById(R.id.sign4);
		btInvite = (Button) findViewById(R.id.bt_invite);
		btMebmber = (Button) findViewById(R.id.bt_member_list);
		btInvite.setOnClickListener(this);
		btMebmber.setOnClickListener(this);
		tvEdit.setOnClickListener(this);
		back.setOnClickListener(this);
		// The views are found before the request starts, so the callback can write into them when
		// the reply arrives.
		getData();
	}

	private void getData() {
		// The timeout is 5000 ms here, longer than the 3000 ms used by the task screens.
		HttpUtils http = new HttpUtils(5000);
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", Contacts.token);
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getGetTeamUrl(),param,new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException error, String msg) {
				T.showShort(context, "网络连接不可用");
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				L.cavs("详情：？" + info.result);
				customBean3=GsonUtil.setJsonToBean(info.result, MyTeam.class);
				if(customBean3.getStatus().equals("0")){
					// The team id is saved before the views are filled, so it is stored even if
					// filling the views stops partway.
					SharepreferenceUtil.setString(MyTeamActivity.this, "tid", customBean3.getData().getTid());
					setData();
				}else{
					T.showShort(context, customBean3.getMsg());
				}
			}
			
			@Override
			public void onStart() {
			}
		});
	}

	protected void setData() {
		teamId = customBean3.getData().getTid();
		tvName.setText(customBean3.getData().getTeamname());
		// The values get units appended: a price of "200" shows as "200元" and a percentage of "10"
		// shows as "10%".
		tvPrice.setText(customBean3.getData().getPrice()+"元");
		tvPercent.setText(customBean3.getData().getPercentage()+"%");
		tvDesc.setText(customBean3.getData().getDescription());
		
		// Each service index is mapped to one tag label. With two services, sign1 and sign2 are
		// set and sign3 and sign4 keep the layout text. Any index of 3 or more goes to the last
		// branch, which writes element 3 into sign4.
		for(int i=0;i<customBean3.getData().getService().size();i++){
			if(i==0){
				sign1.setText(customBean3.getData().getService().get(0));				
			}else if(i==1){
				sign2.setText(customBean3.getData().getService().get(1));				
			}else if(i==2){
				sign3.setText(customBean3.getData().getService().get(2));				
			}else{
				sign4.setText(customBean3.getData().getService().get(3));
			}
		}
		// The image URL is the getAddressPic base with teamimg appended, and ImageLoader loads it
		// into ivHead asynchronously.
		ImageLoader.getInstance().displayImage(
				HttpUrl.getInstance().getAddressPic() + customBean3.getData().getTeamimg(), ivHead);
	}

	@Override
	public void setupView() {
	}

	@Override
	public void setModel() {
	}

	/**
	 * memberType is passed unchanged to TeamMemberActivity when the member-list button is pressed;
	 * the method returns true.
	 */
	@Override
	public boolean getIntentValue() {
		memberType = getIntent().getStringExtra("memberType");
		return true;
	}
}
