/*
 * A menu screen whose four entries and back button route the user to order-related screens
 * according to a member type passed in the launching Intent. getIntentValue stores that member
 * type; setupView uses it to hide two entries, and onClick uses it to choose the screen opened by
 * the active entry. Two entries first POST a request with a token and open one of two screens
 * depending on whether the returned list is empty. Response handling runs in the request
 * callbacks, which store their parsed results in this activity's fields.
 */
package com.garvovik.solvorix;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.activity.BaseActivity;
import com.garvovik.solvorix.activity.EmployOrderActivity;
import com.garvovik.solvorix.activity.HavaNoWatchActivity;
import com.garvovik.solvorix.activity.MyWatchActivity;
import com.garvovik.solvorix.activity.XiaoAnActivity;
import com.garvovik.solvorix.bean.DetailsPub;
import com.garvovik.solvorix.bean.MyPubTaskBean;
import com.garvovik.solvorix.bean.WatchOrderStatusBean;
import com.garvovik.solvorix.bean.WatchOrderStatusDataBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.solvorix.util.T;

import java.io.Serializable;
import java.util.List;

public class OrdersActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView Back;
	private LinearLayout llActive;
	private LinearLayout llHome;
	private LinearLayout llWatch;
	private LinearLayout llHuwei;
	private String memberType;
	/**
	 * Hold the parsed publish-task response and its task list, which are passed on to the next
	 * screen.
	 */
	protected MyPubTaskBean customBean1;
	protected List<DetailsPub> ordersPub;
	/**
	 * Hold the parsed watch response and its data list, which MemberWatch checks and forwards.
	 */
	private WatchOrderStatusBean watchBean;
	private List<WatchOrderStatusDataBean> watchlist;	
	@Override
	
	public void setupView() {
		// Three fixed member type strings are checked, and each one hides both the watch and home
		// entries. Any other value keeps all four entries visible. A null memberType throws a
		// NullPointerException here.
		if (memberType.equals("\u961f\u957f")) {
			llWatch.setVisibility(View.GONE);
			llHome.setVisibility(View.GONE);
		} else if (memberType.equals("\u961f\u5458"))  {
			llWatch.setVisibility(View.GONE);
			llHome.setVisibility(View.GONE);
			
		}
		else if (memberType.equals("\u62a4\u536b"))  {
			llWatch.setVisibility(View.GONE);
			llHome.setVisibility(View.GONE);
			
		}
		 
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_orders);
		
		llActive = (LinearLayout) findViewById(R.id.active);
		llHome = (LinearLayout) findViewById(R.id.home);
		llWatch = (LinearLayout) findViewById(R.id.watch);
		llHuwei = (LinearLayout) findViewById(R.id.huwei);
		Back = (ImageView) findViewById(R.id.back);
		Back.setOnClickListener(this);
		llActive.setOnClickListener(this);
		llHome.setOnClickListener(this);
		llWatch.setOnClickListener(this);
		llHuwei.setOnClickListener(this);
		
	}

	@Override
	public void setModel() {

	}

	@Override
	public boolean getIntentValue() {
		// Always returns true, even when the extra is absent and memberType is null. In that case
		// setupView and onClick would throw on their equals calls.
		memberType = getIntent().getStringExtra("memberType");
		Log.e("chuanguolaide " , memberType);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.active:
			// One specific member type opens EmployOrderActivity with no extras. Every other value
			// opens TeamTaskActivity and forwards memberType to it.
			if (memberType.equals("\u666e\u901a\u7528\u6237")) {
				Intent employIntent = new Intent(context, EmployOrderActivity.class);
				startActivity(employIntent);
			} else {
				 Intent teamIntent = new Intent(context, TeamTaskActivity.class);
				 teamIntent.putExtra("memberType", memberType);
				 startActivity(teamIntent);
		}
			
			break;
		case R.id.watch:
			MemberWatch();
			break;
		case R.id.home:
			Intent xiaoAnIntent = new Intent(context,XiaoAnActivity.class);
			startActivity(xiaoAnIntent);
			break;
		case R.id.huwei:
			 getMyPublishTask();
			break;

		}

	}
	//我发布的任务------------------------------------------------------------------
		private void getMyPublishTask() {
			// A new client is built on each click with a 3000 ms timeout. The token is read from
			// shared preferences, unlike MemberWatch, which uses Contacts.token.
			http = new HttpUtils(3000);
			RequestParams param = new RequestParams();
			param.addBodyParameter("token",
					SharepreferenceUtil.getString(OrdersActivity.this, "token"));
			param.addBodyParameter("type", "D");//D:我发布的
			http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance()
					.getMyPTUrl(), param, new RequestCallBack<String>() {
				@Override
				public void onStart() {
				}
				@Override
				public void onFailure(HttpException error, String msg) {
				// A failed request only shows a short toast and opens no screen.
				T.showShort(context, "\u7f51\u7edc\u8fde\u63a5\u4e0d\u53ef\u7528");
					
				}
				@Override
				public void onSuccess(ResponseInfo<String> info) {
					L.cavs("\u8be6\u60c5\uff1a\uff1f" + info.result);
					// A null bean means the body could not be parsed into MyPubTaskBean. A parsed
					// response whose status is anything other than "0" falls through with no
					// feedback.
					customBean1= GsonUtil.setJsonToBean(info.result, MyPubTaskBean.class);
					if (customBean1==null) {
						T.showLong(context, "\u89e3\u6790\u5931\u8d25");
					} else {
						if	(customBean1.getStatus().equals("0")){
							ordersPub = customBean1.getData().getTask();	
							// An empty task list opens NoOrdersActivity with a message under the
							// "words" extra. Otherwise the list itself is sent to
							// MyPublishActivity under "releaseTask".
							if (ordersPub.size()==0) {
								T.showLong(context,"\u60a8\u8fd8\u6ca1\u6709\u8ba2\u5355");
								Intent sintent=new Intent(context, NoOrdersActivity.class);
								sintent.putExtra("words", "\u60a8\u6682\u65f6\u6ca1\u6709\u76f8\u5e94\u8ba2\u5355");
								startActivity(sintent);
							}
							else {
								Intent hasdataintent=new Intent();
								hasdataintent.setClass(context, MyPublishActivity.class);
								// This cast succeeds only if the list's runtime class implements
								// Serializable; otherwise it throws ClassCastException.
								hasdataintent.putExtra("releaseTask",(Serializable)ordersPub);
								startActivity(hasdataintent);
							}
						}
					}
				}
			});

		}
		public void MemberWatch() {// 会员围观
			// This client uses the default configuration, and the token comes from the static
			// Contacts.token rather than shared preferences.
			HttpUtils httpUtils = new HttpUtils();
			RequestParams params = new RequestParams();
			params.addBodyParameter("token", Contacts.token);
			httpUtils.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance()
					.getWatchOrder222(), params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.i("tag",
									"-----response  00000InfoMefragment-----"
											+ responseInfo.result);
							watchBean = GsonUtil
									.setJsonToBean(responseInfo.result,
											WatchOrderStatusBean.class);
							// A null bean is dropped with no message. A non-null bean must carry a
							// non-null data list because size() is called on it. A non-empty list
							// goes to MyWatchActivity under "watchDetail", and an empty one opens
							// HavaNoWatchActivity.
							if (watchBean != null) {
								watchlist = watchBean.getData();
								Log.i("tag", "----watchlist----"
										+ String.valueOf(watchlist));
								if (watchlist.size() != 0) {
									Intent intenthava = new Intent();
									intenthava.setClass(context,
											MyWatchActivity.class);
									intenthava.putExtra("watchDetail",
											(Serializable) watchlist);
									startActivity(intenthava);
								} else {
									Intent intentno = new Intent();
									intentno.setClass(context,
											HavaNoWatchActivity.class);
									startActivity(intentno);
								}
							}

						}

						@Override
						public void onFailure(HttpException arg0, String arg1) {

							// As in getMyPublishTask, a failed request only shows a short toast.
							Toast.makeText(context, "\u7f51\u7edc\u8fde\u63a5\u4e0d\u53ef\u7528",
									Toast.LENGTH_SHORT).show();

						}
					});
		}

}
