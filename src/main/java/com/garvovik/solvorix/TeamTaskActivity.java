/*
 * Lists the tasks of the team saved under "tid" in preferences. getIntentValue stores memberType,
 * and setupView then requests the list and installs a row click handler. The click handler opens
 * TeamTaskDetailActivity with the tapped task's order number. A member of type "队员" gets the
 * member-specific endpoint plus its own memberid. Any other type gets the team-wide task list.
 */
package com.garvovik.solvorix;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.activity.BaseActivity;
import com.garvovik.solvorix.adapter.TeamTasksAdapter;
import com.garvovik.solvorix.bean.TT2;
import com.garvovik.solvorix.bean.TeamTaskBean;
import com.garvovik.solvorix.bean.YuyueSearchBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.solvorix.util.T;
import com.garvovik.solvorix.view.MyListView;

import java.util.List;

public class TeamTaskActivity extends BaseActivity implements View.OnClickListener {
	private ImageView back;
	private MyListView lv;
	protected TeamTaskBean nearbyGuard;
	protected YuyueSearchBean customBean1;
	private List<TT2> body_list;
	private TeamTasksAdapter taskAdapter;
	/**
	 * Comes from the "memberType" extra. The value "队员" switches getTeamtasks to the member-only
	 * endpoint.
	 */
	private String memberType;

	@Override
	public void setContent() {
		setContentView(R.layout.activity_team_task);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		lv = (MyListView) findViewById(R.id.listView1);

	}

	@SuppressWarnings("deprecation")
	private void getTeamtasks() {
		HttpUtils http = new HttpUtils(3000);
		RequestParams param = new RequestParams();
		param.addBodyParameter("token",
				SharepreferenceUtil.getString(this, "token"));
		param.addBodyParameter("teamid",
				SharepreferenceUtil.getString(this, "tid"));
		// The team-wide URL is the default. For a "队员" it is replaced below and memberid is added,
		// so the token and teamid are always sent.
		String url1 = HttpUrl.getInstance().getTeamTasksUrl();
		L.cavs("memberType:"+memberType);
		if (memberType.equals("队员")) {
			param.addBodyParameter("memberid", Contacts.loginBean.getId());
			url1 = HttpUrl.getInstance().getTeamMemTaskListUrl();
		}
			
		// Logs the static MyTeamActivity.teamId, while the request itself carries the "tid"
		// preference.
		L.cavs("teamid:" + MyTeamActivity.teamId);
		http.send(HttpRequest.HttpMethod.POST, url1, param,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						T.showShort(context, "网络连接不可用");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						L.cavs("详情：？" + arg0.result);

						nearbyGuard = GsonUtil.setJsonToBean(arg0.result,
								TeamTaskBean.class);

						if (nearbyGuard != null) {
							if (nearbyGuard.getStatus().equals("0")) {
								L.cavs("nearbyGuard成功");
								// A status-"0" reply whose message is "无查询数据" is taken to carry no
								// rows. In that case no adapter is set and body_list keeps its
								// earlier value.
								if(!nearbyGuard.getMsg().equals("无查询数据")){
									
									body_list = nearbyGuard.getData().getTask();
									
									taskAdapter = new TeamTasksAdapter(context,
											body_list);
									lv.setAdapter(taskAdapter);
									
								}

							}

						}

					}
				});

	}

	@Override
	public void setupView() {
		getTeamtasks();
		// The listener is set right after the request is sent. body_list is only filled once
		// onSuccess runs.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent intent = new Intent(context,
						TeamTaskDetailActivity.class);
				// Positions are shifted down by one, so tapping position 1 reads body_list.get(0).
				// Its ordersn becomes the "order" extra that TeamTaskDetailActivity reads.
				intent.putExtra("order", body_list.get(position-1).getOrdersn());
				startActivity(intent);
			}
		});
	}
	protected void getTaskdetails(String string) {
		HttpUtils http = new HttpUtils(3000);
		RequestParams param = new RequestParams();
		param.addBodyParameter("token",
				SharepreferenceUtil.getString(this, "token"));
		param.addBodyParameter("teamid",
				SharepreferenceUtil.getString(this, "tid"));
		L.cavs("teamid:" + MyTeamActivity.teamId);
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getTeamTasksUrl(), param,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						T.showShort(context, "网络连接不可用");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						L.cavs("详情：？" + arg0.result);

						nearbyGuard = GsonUtil.setJsonToBean(arg0.result,
								TeamTaskBean.class);

						if (nearbyGuard != null) {
							nearbyGuard.getStatus().equals("0");
						}

					}
				});
		
	}

	@Override
	public void setModel() {

	}

	@Override
	public boolean getIntentValue() {
		// Must run before setupView, because getTeamtasks compares this value with "队员".
		memberType = getIntent().getStringExtra("memberType");
		L.cavs("memberType:"+memberType);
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
