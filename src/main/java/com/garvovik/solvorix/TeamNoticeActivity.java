/*
 * Lists pending join or leave applications for the team saved under "tid" in preferences.
 * getIntentValue stores the "in_out" extra, and setupView then calls getApplys, which reads that
 * flag. getApplys posts the saved token and team id to the endpoint for that flag. On success it
 * binds the parsed list to a new ApplysAdapter, which also receives the flag.
 */
package com.garvovik.solvorix;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.activity.BaseActivity;
import com.garvovik.solvorix.adapter.ApplysAdapter;
import com.garvovik.solvorix.bean.NearbyGuard1;
import com.garvovik.solvorix.bean.YuyueSearchBean;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.solvorix.util.T;
import com.garvovik.solvorix.view.MyListView;

import java.util.List;

public class TeamNoticeActivity extends BaseActivity implements View.OnClickListener {
	private ImageView back;
	private String inOut;  // in：入队申请；out：退队申请
	private String url1;
	private MyListView lv;
	protected YuyueSearchBean nearbyGuard;
	protected YuyueSearchBean customBean1;
	private List<NearbyGuard1> body_list;
	protected ApplysAdapter fta;

	@Override
	public void setContent() {
		setContentView(R.layout.activity_team_notice);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		lv = (MyListView) findViewById(R.id.listView1);

		back.setOnClickListener(this);

	}

	/**
	 * Builds a fresh HttpUtils with a 3000 ms timeout on each call, and replaces the adapter on
	 * each successful reply rather than updating the old one.
	 */
	private void getApplys() {
		HttpUtils http = new HttpUtils(3000);
		RequestParams param = new RequestParams();
		param.addBodyParameter("token",
				SharepreferenceUtil.getString(this, "token"));
		param.addBodyParameter("teamid",
				SharepreferenceUtil.getString(this, "tid"));
		// The flag picks the endpoint: "in" uses the join-application list, "out" the member
		// leave-application list. The team id parameter is the same in both cases.
		if (inOut.equals("in")) {
			url1 = HttpUrl.getInstance().getApplysUrl();
			Log.e("传入的数据", "" + SharepreferenceUtil.getString(this, "tid"));
		} else if (inOut.equals("out")) {
			url1 = HttpUrl.getInstance().getMemApplyOutListUrl();
		}
		L.cavs("teamid:" + MyTeamActivity.teamId);
		// send returns at once, and the callbacks run later. lv and the adapter are only touched
		// inside onSuccess, after setContent has bound the list view.
		http.send(HttpRequest.HttpMethod.POST, url1, param, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				T.showShort(context, "网络连接不可用");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				L.cavs("队长收到的通知消息" + arg0.result);
				nearbyGuard = GsonUtil.setJsonToBean(arg0.result,
						YuyueSearchBean.class);
				if (nearbyGuard != null) {
					// Status "0" marks success. Any other status only shows the server's msg text,
					// and the list keeps whatever adapter it had.
					if (nearbyGuard.getStatus().equals("0")) {

						body_list = nearbyGuard.getData();

						// The adapter gets the same in/out value that chose the endpoint, so rows
						// and URL always match the one request.
						fta = new ApplysAdapter(context, body_list,
								inOut);
						lv.setAdapter(fta);
						fta.notifyDataSetChanged();

					} else {
						T.showShort(context, nearbyGuard.getMsg());
					}

				}

			}
		});

	}

	@Override
	public void setupView() {
		getApplys();
	}

	@Override
	public void setModel() {

	}

	@Override
	public boolean getIntentValue() {
		// The value is put there by TeamOutNoticeActivity under the key "in_out".
		inOut = getIntent().getStringExtra("in_out");
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;

		}

	}

}
