/*
 * Shows the details of one team task order. As a plain Activity, onCreate first binds every view
 * in getData, then calls getTeamdetail. getTeamdetail posts Contacts.token, the "order" extra and
 * MyTeamActivity.teamId. On status "0", setData fills the text fields. If the reply has a team,
 * setData also shows the team's name, headcount and image, and appends one avatar per task member
 * to linnear.
 */
package com.garvovik.solvorix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvovik.solvorix.bean.Taskmember1;
import com.garvovik.solvorix.bean.Team2;
import com.garvovik.solvorix.bean.TeamTaskDetailBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

import java.util.List;

public class TeamTaskDetailActivity extends Activity implements
		View.OnClickListener {
	private Team2 team;
	private TeamTaskDetailBean teamdetil;
	private ImageLoader imageloader;
	private ImageView back;
	private TextView number;
	private TextView time;
	private TextView task;
	private TextView address;
	private TextView starttime;
	private TextView endtime;
	private TextView money;
	private TextView remark;
	private ImageView head;
	private TextView teamname;
	private TextView teamcount;
	private TextView appoint;
	private LinearLayout linnear;
	private String ordered;
	private BitmapUtils bitmap;
	private List<Taskmember1>  taskmember;
	private TextView allmoney;
	private String count;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appoint_member);
		// Views must be bound before the request. setData, called from the network callback,
		// writes straight into these fields.
		getData();
		getTeamdetail();
	}
	private void getData() {
		// BitmapUtils loads the member avatars, while the team image goes through the ImageLoader
		// singleton.
		bitmap = new BitmapUtils(getApplicationContext());
		back = (ImageView) findViewById(R.id.teamtask_back);
		back.setOnClickListener(this);
		number = (TextView) findViewById(R.id.detail_number);
		time = (TextView) findViewById(R.id.detail_time);
		task = (TextView) findViewById(R.id.detail_saytask);
		address = (TextView) findViewById(R.id.detail_address);
		starttime = (TextView) findViewById(R.id.detail_starttime);
		endtime = (TextView) findViewById(R.id.detail_endtime);
		money = (TextView) findViewById(R.id.detail_money);
		remark = (TextView) findViewById(R.id.detail_remark);
		head = (ImageView) findViewById(R.id.detail_head);
		teamname = (TextView) findViewById(R.id.detail_teamname);
		teamcount = (TextView) findViewById(R.id.detail_peoplenum);
		appoint = (TextView) findViewById(R.id.detail_appoint);
		linnear = (LinearLayout) findViewById(R.id.detail_head1);
	}

	private void getTeamdetail() {
		// The order number that TeamTaskActivity passed. It is also shown as the order-number
		// label in setData.
		ordered = getIntent().getStringExtra("order");// 订单编号
		HttpUtils http = new HttpUtils(3000);
		RequestParams param = new RequestParams();
		// Unlike the other team screens, the token comes from static Contacts.token rather than
		// preferences. The team id comes from the static MyTeamActivity.teamId.
		param.addBodyParameter("token", Contacts.token);
		param.addBodyParameter("ordersn", ordered);
		param.addBodyParameter("teamid", MyTeamActivity.teamId);
		L.cavs("teamid:" + MyTeamActivity.teamId);
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getTaskDetailUrl(),
				param, new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						T.showShort(TeamTaskDetailActivity.this, "网络连接不可用");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						L.cavs("详情：任务？" + arg0.result);

						teamdetil = GsonUtil.setJsonToBean(arg0.result,
								TeamTaskDetailBean.class);

						// A reply that fails to parse yields null and is ignored.
						if (teamdetil == null) {
							return;
						}
						// Both branches toast the server message. Only status "0" goes on to fill
						// the screen.
						if (teamdetil.getStatus().equals("0")) {
							T.showShort(TeamTaskDetailActivity.this,
									teamdetil.getMsg());
							setData();

						} else {
							T.showShort(TeamTaskDetailActivity.this,
									teamdetil.getMsg());
						}

					}
				});

	}

	@SuppressLint("NewApi")
	protected void setData() {

		number.setText("订单号："+ordered);
		time.setText(teamdetil.getData().getCreated_at());
		// Appending "" turns the amount into a String, so the CharSequence overload of setText is
		// used.
		money.setText(teamdetil.getData().getAmount()+"");
		task.setText(teamdetil.getData().getTaskname());
		address.setText(teamdetil.getData().getDestination());
		starttime.setText(teamdetil.getData().getAppointmenttime());
		endtime.setText(teamdetil.getData().getOrderovertime());
		remark.setText(teamdetil.getData().getRemark());
		// Shows the order status value from the reply as-is in the appoint view.
		appoint.setText(teamdetil.getData().getStatus());
		team = teamdetil.getData().getTeam();
		if (team != null) {
			teamname.setText(team.getTeamname());
			teamcount.setText("雇佣人数: " + team.getMemnum());
			// The placeholder is set as the background, so it stays behind whatever ImageLoader
			// later draws as the foreground image.
			if (team.getTeamimg()==null) {
				head.setBackgroundResource(R.drawable.btn_nav_drag_down_pressed);
				
			} 		
			ImageLoader.getInstance().displayImage(
					HttpUrl.getInstance().getAddress222() + team.getTeamimg(), 
					head);
			
		} 
		// 没有雇佣队伍时没有成员头像可显示
		if (team == null) {
			return;
		}
		// Holds the same list that the loop bound reads again through team.getTaskmember().
		taskmember = team.getTaskmember();
		//动态添加头像
		for (int i = 0; i < team.getTaskmember().size(); i++) {
			
			ImageView  image = new ImageView(TeamTaskDetailActivity.this);
			
			// 30 dp is converted to pixels with the screen density, so on a density of 2.0 each
			// avatar is 60 by 60 px.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) TypedValue
					.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
							getResources().getDisplayMetrics()),
							(int) TypedValue.applyDimension(
									TypedValue.COMPLEX_UNIT_DIP, 30,
									getResources().getDisplayMetrics()));
			// The 5 is in raw pixels, not dp, so avatar spacing shrinks on denser screens.
			lp.setMargins(0, 0, 5, 0);
			image.setLayoutParams(lp);
			image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			
			// Both null and empty head paths fall back to the local wd_08 drawable. Other paths
			// are appended to the getAddress222 base and loaded with BitmapUtils.
			if (TextUtils.isEmpty(taskmember.get(i).getHead())) {
				image.setImageResource(R.drawable.wd_08);
				Log.e("bitmap", team.getTaskmember().size()+"返回为空");
				
			} else {
				Log.e("bitmap!=null---",HttpUrl.getInstance()
                     .getAddress222()+taskmember.get(i).getHead());
				bitmap.display(
						image,
						HttpUrl.getInstance().getAddress222()
								+ taskmember.get(i).getHead());
			}
			// Avatars are added in list order, after any views linnear already holds. The layout
			// file decides how much of the row is visible.
			linnear.addView(image);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.teamtask_back:
			this.finish();
			break;

		default:
			break;
		}

	}

}
