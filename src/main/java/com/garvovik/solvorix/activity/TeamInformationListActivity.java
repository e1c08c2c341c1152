/*
 * Fetches a list of teams for the saved token and shows it. Tapping an entry opens
 * InviteNoticeActivity with that team's tid and inviteid. setContent binds the views and starts
 * the single POST request. Its callback stores the parsed teams and installs the adapter, and the
 * click handler set up in setModel later reads that same list by position.
 */
package com.garvovik.solvorix.activity;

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
import com.garvovik.solvorix.InviteNoticeActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.adapter.InviteTeamListAdapter;
import com.garvovik.solvorix.bean.MyTeam1;
import com.garvovik.solvorix.bean.TeamListBean;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.solvorix.util.ToastUtil;
import com.garvovik.solvorix.view.MyListView;

import java.util.List;

/**
 * 邀请的通知
 */

public class TeamInformationListActivity extends BaseActivity implements View.OnClickListener{
	private ImageView back;
	private MyListView lv;
	private InviteTeamListAdapter adapter;
	private TeamListBean teamlistbean;
	/**
	 * Filled only by a reply with status "0"; the click handler reads entries from it by position.
	 */
	private List<MyTeam1> teams;
	@Override
	public void setContent() {
		setContentView(R.layout.activity_teaminformation_list);
		this.back = (ImageView) findViewById(R.id.back);
		this.lv = (MyListView) findViewById(R.id.listView3);
		getDate();
		back.setOnClickListener(this);
	}

	@Override
	public void setupView() {

	}

	@Override
	public void setModel() {
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				 // arg2 counts the list's header row.
				 Intent intent = new Intent(TeamInformationListActivity.this,InviteNoticeActivity.class);
				 // With the header row first, tapping the first team gives arg2 = 1, which reads
				 // teams.get(0).
				 intent.putExtra("teamid", teams.get(arg2 - 1).getTid());
				 intent.putExtra("inviteid", teams.get(arg2 - 1).getInviteid());
				 startActivity(intent);
				
			}
		});

	}

	@Override
	public boolean getIntentValue() {

		return false;
	}

	/**
	 * 请求接口(邀请的团队)
	 * 
	 */
	private void getDate() {
		// Built with the library defaults, so no timeout is set for this request.
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", SharepreferenceUtil.getString(this, "token"));
		utils.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getInviteTeamList(), params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {		
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				System.out.println("请求到的数据"+arg0.result);
				teamlistbean = GsonUtil.setJsonToBean(arg0.result, TeamListBean.class);
				String status = teamlistbean.getStatus();
				// Status "0" installs a new adapter over the returned teams, and "-1" shows a
				// toast that there is no team information. Other statuses and failed requests
				// leave the list without an adapter.
				if(status.equals("0")){
					teams = teamlistbean.getData();
					adapter = new InviteTeamListAdapter(context, teams);
					lv.setAdapter(adapter);
					adapter.notifyDataSetChanged();	
				}
				else if(status.equals("-1")){
					ToastUtil.show(context, "没有团队信息");
				}
			}
		});
	}

	//返回
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();	
			break;
		}
	}
	
}
