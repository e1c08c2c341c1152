/*
 * Shows a team hub screen whose menu entries depend on the role string passed in the "memberType"
 * intent extra. setContent binds the rows and makes this activity their single click listener. It
 * then starts a POST that looks up the user's team id. setupView hides rows according to
 * memberType. onClick routes each row to another screen, forwarding memberType to some of them.
 * The "active" row asks the server for the current role before choosing a screen, while the
 * "huwei" row decides from the local memberType alone.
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
import com.garvovik.solvorix.activity.CreatMyTeamActivity;
import com.garvovik.solvorix.activity.EmployOrderActivity;
import com.garvovik.solvorix.activity.InviteTeamListActivity;
import com.garvovik.solvorix.activity.MyTeaminfoActivity;
import com.garvovik.solvorix.activity.TeamInfoActivity;
import com.garvovik.solvorix.bean.DetailsPub;
import com.garvovik.solvorix.bean.MyPubTaskBean;
import com.garvovik.solvorix.bean.MyTeamInfoBean;
import com.garvovik.solvorix.bean.StringBean;
import com.garvovik.solvorix.bean.WatchOrderStatusBean;
import com.garvovik.solvorix.bean.WatchOrderStatusDataBean;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.solvorix.util.T;

import java.util.List;

public class HuweiTeamActivity extends BaseActivity implements View.OnClickListener {

	private ImageView Back;
	/**
	 * Menu rows; setupView hides some of them per role, and each row's click is routed by its view
	 * id.
	 */
	private LinearLayout llTeamOrder,llHireTeam,llActive,llHome,llWatch;
	private LinearLayout llHuwei, llCreatTeam, llJoinTeam;
	private List<WatchOrderStatusDataBean> watchlist;
	protected List<DetailsPub> ordersPub;
	protected MyPubTaskBean customBean1;
	
	/**
	 * Filled by getIntentValue and read by setupView, tojudge1 and the intents that forward it.
	 */
	private String memberType;// 成员身份信息
	private WatchOrderStatusBean watchBean;
	@Override
	public void setupView() {
		// memberType is dereferenced here, so getIntentValue must already have set it. Example:
		// "普通用户" hides six rows, leaving only team order and hire team. "队员" hides only join team.
		// A role matching none of the four strings hides nothing.
		if (memberType.equals("护卫")) {
			llActive.setVisibility(View.GONE);
			llHome.setVisibility(View.GONE);
			llWatch.setVisibility(View.GONE);
		} else if (memberType.equals("队员")) {
			llJoinTeam.setVisibility(View.GONE);
		} else if (memberType.equals("普通用户")) {
			llActive.setVisibility(View.GONE);
			llHome.setVisibility(View.GONE);
			llWatch.setVisibility(View.GONE);
			llCreatTeam.setVisibility(View.GONE);
			llJoinTeam.setVisibility(View.GONE);
			llHuwei.setVisibility(View.GONE);
		} else if (memberType.equals("队长")) {
			llCreatTeam.setVisibility(View.GONE);
			llJoinTeam.setVisibility(View.GONE);
		}
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_huwei_team);
		
		llTeamOrder=(LinearLayout)findViewById(R.id.team_order);
		llHireTeam=(LinearLayout)findViewById(R.id.hire_team);
		llActive=(LinearLayout)findViewById(R.id.active);
		llHome=(LinearLayout)findViewById(R.id.home);
		llWatch=(LinearLayout)findViewById(R.id.watch);
		
		llHuwei=(LinearLayout)findViewById(R.id.huwei);
		llCreatTeam = (LinearLayout) findViewById(R.id.create_team);
		llJoinTeam = (LinearLayout) findViewById(R.id.join_team);
		Back=(ImageView)findViewById(R.id.back);
		
		// All nine clickable views share this activity's onClick, which tells them apart by view
		// id.
		llHireTeam.setOnClickListener(this);
		llTeamOrder.setOnClickListener(this);
		llCreatTeam.setOnClickListener(this);
		llJoinTeam.setOnClickListener(this);
		
		Back.setOnClickListener(this);
		llActive.setOnClickListener(this);
		llHome.setOnClickListener(this);
		llWatch.setOnClickListener(this);
		
		llHuwei.setOnClickListener(this);
		// getData is asynchronous, so the screen is usable before the team id arrives.
		getData();
		
	}
	/**
	 * Holds the most recent parsed team-info response.
	 */
	protected MyTeamInfoBean customBean5;
	// 获取队伍基本信息 看看护卫是否有团队
	private void getData() {
		// Sends the saved "token" preference as the only body parameter; HttpUtils gets a 5000
		// timeout.
		HttpUtils http = new HttpUtils(5000);
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", SharepreferenceUtil.getString(this, "token"));
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getGetTeamUrl(),
				param, new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// On failure only a toast appears, so any previously stored team id is
						// left as it was.
						T.showShort(context, "网络连接不可用");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						L.cavs("返回数据" + responseInfo.result);
						customBean5 = GsonUtil.setJsonToBean(
								responseInfo.result, MyTeamInfoBean.class);
						// Only status "0" counts as success. The team id is then written to two
						// places: the static MyTeamActivity.teamId and the "tid" shared
						// preference. Any other status changes neither.
						if (customBean5.getStatus().equals("0")) {
							//获取到了 tid
							MyTeamActivity.teamId=customBean5.getData().getTeamid();
							SharepreferenceUtil.setString(HuweiTeamActivity.this, "tid", customBean5.getData().getTeamid());
						}
					}
				});
	}
	@Override
	public void setModel() {
		
	}

	@Override
	public boolean getIntentValue() {
		// getStringExtra returns null when the extra is absent; the method returns true
		// regardless.
		memberType=getIntent().getStringExtra("memberType");
		L.cavs("membertype:"+memberType);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			finish();
			break;
		case R.id.active:
			toJudge();
			break;
		case R.id.watch:
			Intent it1=new Intent(context,TeamMemberActivity.class);
			it1.putExtra("memberType", memberType);
			startActivity(it1);
			break;
		case R.id.home:
			Intent it2=new Intent(context,TeamTaskActivity.class);
			it2.putExtra("memberType", memberType);
			startActivity(it2);
			break;
		case R.id.huwei:
			tojudge1();
			break;
		case R.id.create_team:
			Intent creat = new Intent(context, CreatMyTeamActivity.class);
			startActivity(creat);
			break;
		case R.id.join_team:
			Intent join = new Intent(context, JoinTeamActivity.class);
			// Join team and hire team open the same screen and differ only in the "hire" extra:
			// "1" here, "0" below.
			join.putExtra("hire", "1");
			startActivity(join);
			break;
			
		case R.id.hire_team:
			Intent hire = new Intent(context, JoinTeamActivity.class);
			hire.putExtra("hire", "0");
			startActivity(hire);
			break;
			
		case R.id.team_order:
			Intent order= new Intent(context, EmployOrderActivity.class);
			startActivity(order);
			break;
		}
		
	}
	private void tojudge1() {
		// Unlike toJudge, this uses the local memberType with no server call. "普通用户" and any
		// unlisted role leave the click without effect.
		switch (memberType) {
		case "护卫":
			Intent it31 = new Intent(context, InviteTeamListActivity.class);
			startActivity(it31);
			break;
		case "普通用户":
			break;
		case "队员":
			Intent it32 = new Intent(context, InviteTeamListActivity.class);
			startActivity(it32);
			break;
		case "队长":
			Intent it33 = new Intent(context, TeamOutNoticeActivity.class);
			startActivity(it33);
			break;
		}
	}

	/**
	 * Holds the most recent parsed role response from toJudge.
	 */
	protected StringBean customBean3;

	// 按服务端返回的身份决定进入哪个团队页面
	private void toJudge() {
		// The role used for routing comes from the server's data field, not from memberType. The
		// intents still forward the local memberType, so the two may differ.
		HttpUtils http = new HttpUtils(5000);
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", SharepreferenceUtil.getString(this, "token"));
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getGetTypeUrl(),
				param, new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						T.showShort(context, "网络连接不可用");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						L.cavs("tojude" + responseInfo.result);
						customBean3 = GsonUtil.setJsonToBean(
								responseInfo.result, StringBean.class);
						// A response without data opens nothing. Any role not listed above,
						// including "队长", falls through to MyTeaminfoActivity.
						if (customBean3 == null || customBean3.getData() == null) {
							return;
						}
						// Example: data "队员" opens TeamInfoActivity, while "普通用户" or "护卫" only
						// show a toast and stay on this screen.
						if (customBean3.getData().equals("普通用户")) {
							T.showShort(context, "您还没有团队");
						} else if (customBean3.getData().equals("护卫")) {
							T.showShort(context, "您还没有加入团队");
						} else if (customBean3.getData().equals("队员")) {
							Intent it = new Intent(context, TeamInfoActivity.class);
							it.putExtra("memberType", memberType);
							startActivity(it);
						} else {
							Intent it = new Intent(context, MyTeaminfoActivity.class);
							it.putExtra("memberType", memberType);
							startActivity(it);
						}
					}
					
				});
	}
}
