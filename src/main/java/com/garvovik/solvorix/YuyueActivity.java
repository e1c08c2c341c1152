/*
 * Searches for guards by the keyword passed in from the previous screen and shows the matches in a
 * list. getIntentValue stores the keyword, setModel binds an adapter to an empty list and then
 * calls onHttpData. onHttpData posts the keyword to the guard-search URL and appends any returned
 * guards to that list. The inherited progress dialog is shown when the request starts and hidden
 * when it ends.
 */
package com.garvovik.solvorix;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.activity.BaseNewActivity;
import com.garvovik.solvorix.adapter.YuyueAdapter;
import com.garvovik.solvorix.bean.NearbyGuard1;
import com.garvovik.solvorix.bean.YuyueSearchBean;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:(预约) <br/>
 */
public class YuyueActivity extends BaseNewActivity{
	private ListView bodyguardListView;
	private List<NearbyGuard1> body_list;
	private YuyueAdapter bodyguardAdapter;
	/**
	 * Holds the "searchContent" extra read in getIntentValue; onHttpData sends it as the
	 * "keywords" body parameter.
	 */
	private  String searchContent="";
	private YuyueSearchBean searchResult;
	private ImageView backView;
	@Override
	public void setupView() {
		bodyguardListView=(ListView) findViewById(R.id.neartask_listView);
		backView=(ImageView) findViewById(R.id.home_publish_back);
	}
	@Override
	public void setContent() {
		setContentView(R.layout.activity_yuyue);
	}
	@Override
	public void setModel() {
		backView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The adapter keeps this same list instance, so guards appended in onSuccess appear after
		// notifyDataSetChanged without binding a new adapter.
		body_list = new ArrayList<NearbyGuard1>();

		bodyguardAdapter = new YuyueAdapter(this,body_list);
		bodyguardListView.setAdapter(bodyguardAdapter);
		// Needs setupView to have run first, because the list view and back button assigned there
		// are used above.
		onHttpData();
	}
	@Override
	public boolean getIntentValue() {
		Bundle bundle=getIntent().getExtras();
		// The keyword is read here and only posted later in onHttpData; returning true reports
		// success to the caller of this interface method.
		searchContent=bundle.getString("searchContent");
		Log.i("cavs", searchContent);
		return true;
	}
	private void onHttpData(){
		// The keyword is added to the inherited params object that the POST below sends.
		params.addBodyParameter("keywords", searchContent);
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getSelectBodyguardUrl(), params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dialog.dismiss();
						T.showLong(YuyueActivity.this, "请求失败");
					}
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						L.cavs(info.result);
						dialog.dismiss();
						searchResult = GsonUtil.setJsonToBean(info.result, YuyueSearchBean.class);
						// A status of "0" counts as success. A null bean from a body that cannot
						// be parsed, or any other status, falls to the "no such guard" toast. A
						// successful but empty data list shows a separate toast asking the user to
						// check the name.
						if (searchResult != null && searchResult.getStatus().equals("0")) {
							if (searchResult.getData().size() == 0) {
								Toast.makeText(YuyueActivity.this, "   找不到护卫\n请确认您输入的名字", Toast.LENGTH_LONG).show();
							} else {
								if (searchResult != null)
									if (searchResult.getData() != null) {
										Log.d("cavs", "info.result..........."+info.result.length()+info.result);
										// Results are appended, not replaced, so a second request
										// on the same screen would add to the guards already
										// shown.
										body_list.addAll(searchResult.getData());
										bodyguardAdapter.notifyDataSetChanged();
									}
							}
						}else {
							T.showLong(context, "没有此护卫");
						}
					}
					@Override
					public void onStart() {
						// The dialog opened here is dismissed in both onFailure and onSuccess.
						dialog.show();
					}
				});
	}
}
