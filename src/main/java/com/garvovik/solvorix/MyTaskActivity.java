/*
 * Shows the "my tasks" menu and, for each tapped entry, posts the user's token to the server,
 * parses the JSON reply with GsonUtil and opens either a list screen with the results or
 * NoOrdersActivity when the list is empty. Published tasks ask the task URL with type "D",
 * received tasks ask the same URL with type "R", and employers ask the employer URL with type "D".
 * Every request assigns a new client to the inherited http field. The callbacks overwrite the
 * shared result fields, so whichever reply arrives last is what those fields hold. A network
 * failure on any request only shows a short toast.
 */
package com.garvovik.solvorix;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.activity.BaseActivity;
import com.garvovik.solvorix.activity.MyHosterEndActivity;
import com.garvovik.solvorix.bean.DetailsPub;
import com.garvovik.solvorix.bean.MyEmployerBean;
import com.garvovik.solvorix.bean.MyPubTaskBean;
import com.garvovik.solvorix.bean.MyRecTaskBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

import java.io.Serializable;
import java.util.List;

/**
 * 
 *ClassName: MyTaskActivity <br/>
 *Function: 我的任务. <br/>
 */
public class MyTaskActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Back arrow at the top of the screen; a click on it closes this activity.
	 */
	private ImageView Back;
	/**
	 * Row containers that act as buttons; onClick tells them apart by view id.
	 */
	private LinearLayout llActive,llHome,llWatch,llHuwei;
	protected MyEmployerBean employerBean;
	/**
	 * Holds the list from the latest employer reply or published-task reply, since both paths
	 * write it.
	 */
	protected List<DetailsPub> ordersPub;
	protected MyPubTaskBean customBean1;
	protected List<MyRecTaskBean> ordersRec;

	@Override
	public void setupView() {
	}
	
	/**
	 * All view binding and listener wiring happens here, while setupView and setModel stay empty.
	 */
	@Override
	public void setContent() {
		//设置content
		setContentView(R.layout.activity_my_task);
		Back = (ImageView) findViewById(R.id.back);
		Back.setOnClickListener(this);
		llActive = (LinearLayout) findViewById(R.id.active);
		llHome = (LinearLayout) findViewById(R.id.my_employer);
		llWatch = (LinearLayout) findViewById(R.id.watch);
		llHuwei = (LinearLayout) findViewById(R.id.huwei);
		llActive.setOnClickListener(this);
		llHome.setOnClickListener(this);
		llWatch.setOnClickListener(this);
		llHuwei.setOnClickListener(this);
	}

	@Override
	public void setModel() {
	}

	/**
	 * Reads no intent extras and returns false.
	 */
	@Override
	public boolean getIntentValue() {
		return false;
	}

	@Override
	public void onClick(View v) {
		// A view id with no matching case falls through the switch and nothing happens.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.active:
			getMyPublishTask();
			break;
		case R.id.watch:
			getMyRecTask();
			break;
		case R.id.my_employer:
			iHoster();
			break;
		}
	}

	/**
	 * Fetches the employers linked to this user and opens MyHosterEndActivity with them.
	 */
	private void iHoster() {
		// The argument is the connection timeout in milliseconds, so each request gets a fresh
		// client with a 3-second limit.
		http = new HttpUtils(3000);
		RequestParams param = new RequestParams();
		// The token is read from the static Contacts at the moment the request is built.
		param.addBodyParameter("token", Contacts.token);
		param.addBodyParameter("type", "D");
		
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getMyEmployerUrl(), param,new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				T.showShort(context, "网络连接不可用");
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				L.cavs("详情：？" + info.result);
				employerBean = GsonUtil.setJsonToBean(info.result, MyEmployerBean.class);
				// A reply that cannot be parsed or has status "-1" shows the "no employer" toast.
				// Status "0" reads the employer list, and any other status does nothing.
				if(employerBean!=null && !employerBean.getStatus().equals("-1")){	
					if(employerBean.getStatus().equals("0")){
						ordersPub = employerBean.getData().getEmploy();
						if(ordersPub.size()!=0){
							Intent hasdataintent = new Intent();
							hasdataintent.setClass(context, MyHosterEndActivity.class);
							// The list goes through the intent as a Serializable extra under the
							// key "iHoster", so the runtime list type has to be serializable.
							hasdataintent.putExtra("iHoster", (Serializable)ordersPub);
							startActivity(hasdataintent);
						}else{
							// An empty list shows a toast and opens NoOrdersActivity, passing its
							// message in the "words" extra.
							T.showLong(context, "您还没有雇主");
							Intent hintent = new Intent(context,NoOrdersActivity.class);
							hintent.putExtra("words", "您暂时没有雇主");
							startActivity(hintent);
						}
					}
				}else{
					T.showLong(context, "您暂时没有雇主");
				}
			}

			@Override
			public void onStart() {
			}
		});
	}

	/**
	 * Fetches the tasks this user published and sends the non-empty list to MyPublishActivity
	 * under the key "releaseTask".
	 */
	private void getMyPublishTask(){
		http = new HttpUtils(3000);
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", Contacts.token);
		param.addBodyParameter("type", "D");
		
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getMyPTUrl(), param,new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				T.showShort(context, "网络连接不可用");
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				L.cavs("详情：？" + info.result);
				customBean1 = GsonUtil.setJsonToBean(info.result, MyPubTaskBean.class);
				// A null bean means the JSON could not be parsed. A status other than "0" leaves
				// the screen unchanged without a message.
				if(customBean1==null){
					T.showLong(context, "解析失败");
				}else if(customBean1.getStatus().equals("0")){
					ordersPub = customBean1.getData().getTask();
					if(ordersPub.size()!=0){
						Intent hasdataintent = new Intent();
						hasdataintent.setClass(context, MyPublishActivity.class);
						hasdataintent.putExtra("releaseTask", (Serializable)ordersPub);
						startActivity(hasdataintent);
					}else{
						T.showLong(context, "您还没有订单");
						//没有订单
						Intent sintent = new Intent(context,NoOrdersActivity.class);
						sintent.putExtra("words", "您暂时没有发布任务");
						startActivity(sintent);
					}
				}

			}

			@Override
			public void onStart() {
			}
		});
	}
	
	/**
	 * Fetches the tasks this user accepted, using type "R", and sends the non-empty list to
	 * MyRecActivity under the key "acceptTask".
	 */
	private void getMyRecTask(){
		http = new HttpUtils(3000);
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", Contacts.token);
		param.addBodyParameter("type", "R");
		
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getMyPTUrl(), param,new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				T.showShort(context, "网络连接不可用");
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				L.cavs("详情：？" + info.result);
				// The reply is parsed into the same MyPubTaskBean type as published tasks, but
				// this path reads only its receive list.
				customBean1 = GsonUtil.setJsonToBean(info.result, MyPubTaskBean.class);
				if(customBean1==null){
					T.showLong(context, "解析失败");
				}else if(customBean1.getStatus().equals("0")){
					ordersRec = customBean1.getData().getReceive();
					if(ordersRec.size()!=0){
						Intent hasdataintent = new Intent();
						hasdataintent.setClass(context, MyRecActivity.class);
						hasdataintent.putExtra("acceptTask", (Serializable)ordersRec);
						startActivity(hasdataintent);
					}else{
						T.showLong(context, "您还没有订单");
						//没有订单
						Intent sintent = new Intent(context,NoOrdersActivity.class);
						sintent.putExtra("words", "您暂时没有接受任务");
						startActivity(sintent);
					}
				}

			}

			@Override
			public void onStart() {
			}
		});
	}
}
