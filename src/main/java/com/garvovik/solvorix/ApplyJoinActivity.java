/*
 * Shows another team's profile and lets the logged-in user ask to join it. getIntentValue stores
 * the team id from the "id" extra, and setupView passes it to getData. getData posts the token and
 * the team id, parses a MyTeam response and, on status "0", calls setData. setData fills the text
 * views, up to four service tags and the head image. The submit button calls toApplyJoin, which
 * posts the same team id with the member id from Contacts.loginBean. toApplyJoin closes the screen
 * only on status "0". Both requests use a 5000 ms timeout.
 */
package com.garvovik.solvorix;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvovik.solvorix.activity.BaseActivity;
import com.garvovik.solvorix.bean.Bean;
import com.garvovik.solvorix.bean.MyTeam;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

/**
 * 申请加入团队页面
 * 
 */
public class ApplyJoinActivity extends BaseActivity implements OnClickListener{

	private ImageView ivHead;
	private TextView tvName;
	private TextView tvDesc;
	private TextView tvOrdersnum;
	private TextView tvCount;
	private TextView tvPhone;
	private TextView tvPrice;
	private TextView sign1;
	private TextView sign2;
	private TextView sign3;
	private TextView sign4;
	private Button applyJoin;
	private ImageView back;
	private TextView tvPercent2222;
	/**
	 * This activity, used for the toasts shown from the request callbacks.
	 */
	private Context context=this;
	@Override
	public void setContent() {
		setContentView(R.layout.activity_apply_join);
		ivHead=(ImageView) findViewById(R.id.head_image);
		tvName=(TextView) findViewById(R.id.name);
		tvDesc=(TextView) findViewById(R.id.description);
		tvOrdersnum=(TextView) findViewById(R.id.ordersnum);
		tvCount=(TextView) findViewById(R.id.mem_number);
		tvPhone=(TextView) findViewById(R.id.phone);
		tvPrice=(TextView) findViewById(R.id.price);
		sign1=(TextView) findViewById(R.id.sign1);
		sign2=(TextView) findViewById(R.id.sign2);
		sign3=(TextView) findViewById(R.id.sign3);
		sign4=(TextView) findViewById(R.id.sign4);
		applyJoin=(Button) findViewById(R.id.bt_submit);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		applyJoin.setOnClickListener(this);
		
	}

	@Override
	public void setupView() {
		L.cavs("id"+id);
		getData(id);
	}

	@Override
	public void setModel() {
		
	}

	@Override
	public boolean getIntentValue() {
		id=getIntent().getStringExtra("id");
		return true;
	}
	/**
	 * Team id from the "id" extra, used by both getData and toApplyJoin; it is null if the extra
	 * is missing.
	 */
	private String id;
	protected MyTeam customBean3;
	/**
	 * 加载数据显示在界面上。
	 */
	private void getData(String id) {
		
		// 1000*5 gives a 5000 ms timeout.
		HttpUtils http= new HttpUtils(1000*5);
		RequestParams param=new RequestParams();	
		param.addBodyParameter("token", Contacts.token);

		param.addBodyParameter("teamid",id);
		
		http.send(HttpMethod.POST,HttpUrl.getInstance().getGetOtherTeamUrl(),param, new RequestCallBack<String>(){
			@Override
			public void onFailure(HttpException error, String msg) {
				T.showShort(context, "网络连接不可用");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				
				L.cavs("详情：？"+responseInfo.result);
				
				customBean3=GsonUtil.setJsonToBean(responseInfo.result, MyTeam.class);
				// An unparseable response leaves nothing to show.
				if(customBean3==null){
					return;
				}
				// Status "0" shows the message and fills the views; any other status shows the
				// message only, and the views keep their layout text.
				if(customBean3.getStatus().equals("0")){
					T.showShort(context, customBean3.getMsg());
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
		tvName.setText(customBean3.getData().getTeamname());
		// The price gets the suffix "元" and the order count the suffix "次", e.g. a price of 30
		// shows as "30元".
		tvPrice.setText(customBean3.getData().getPrice()+"元");
		tvDesc.setText(customBean3.getData().getDescription());
		tvOrdersnum.setText(customBean3.getData().getOrdersnum()+"次");
		tvPhone.setText(customBean3.getData().getPhone());
		tvCount.setText(customBean3.getData().getCount());
		// Fills only the service tags the team has, at most four.
		TextView[] signs = { sign1, sign2, sign3, sign4 };
		// The loop stops at the shorter of the service list and the four views. With two services,
		// sign1 and sign2 are set and sign3 and sign4 keep their layout text. Each element is cast
		// to CharSequence when it is read.
		for (int i = 0; i < customBean3.getData().getService().size() && i < signs.length; i++)
			signs[i].setText((CharSequence) customBean3.getData().getService().get(i));
		// The image URL is the base picture address from HttpUrl with the team's image path
		// appended directly.
		ImageLoader.getInstance().displayImage(HttpUrl.getInstance().getAddressPic()+customBean3.getData().getTeamimg(), ivHead);
		
		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.bt_submit:
			toApplyJoin();
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
		
	}
	protected Bean customBean4;
	/**
	 * 请求加入团队（memberId取自登录信息）
	 */
	private void toApplyJoin() {
		HttpUtils http= new HttpUtils(1000*5);
		RequestParams param=new RequestParams();
		param.addBodyParameter("token", Contacts.token);
		param.addBodyParameter("teamid",id);
		// The member id is read from the static login bean at click time, so that bean has to be
		// set by then.
		param.addBodyParameter("memberid", Contacts.loginBean.getId());
		
		http.send(HttpMethod.POST,HttpUrl.getInstance().getGetJoinTeamUrl(),param, new RequestCallBack<String>(){
			@Override
			public void onFailure(HttpException error, String msg) {
				T.showShort(context, "网络连接不可用");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				
				L.cavs("详情：？"+responseInfo.result);
				
				customBean4=GsonUtil.setJsonToBean(responseInfo.result, Bean.class);
				if(customBean4==null){
					return;
				}
				// Success closes the screen; any other status keeps it open with the server
				// message, so the user can press again.
				if(customBean4.getStatus().equals("0")){
					T.showShort(context, customBean4.getMsg());
					finish();
				}else{
					T.showShort(context, customBean4.getMsg());
				}
				
			}

			@Override
			public void onStart() {
				}
		});
		
	}

}
