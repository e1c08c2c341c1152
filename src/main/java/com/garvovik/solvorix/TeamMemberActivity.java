/*
 * Shows a team's groups in a list and the members of the selected group in a grid. getData posts
 * the stored token and team id to the group URL. It puts a synthetic "all members" entry with an
 * empty id at index 0, binds the group list and loads members through getData1. Tapping a group
 * calls getData1 with that group's id and marks it selected. getData runs from setContent and
 * again on every onResume, so groups reload when the user returns from the add-group screen.
 */
package com.garvovik.solvorix;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.activity.BaseActivity;
import com.garvovik.solvorix.adapter.MemberGridAdapter;
import com.garvovik.solvorix.adapter.TeamTypeAdapter;
import com.garvovik.solvorix.bean.MemberListBean;
import com.garvovik.solvorix.bean.NearbyGuard1;
import com.garvovik.solvorix.bean.TeamGroup;
import com.garvovik.solvorix.bean.TeamGroupBean;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.solvorix.util.T;
import com.garvovik.solvorix.util.ToastUtil;

import java.util.List;

public class TeamMemberActivity extends BaseActivity implements View.OnClickListener {

	private ImageView back;
	private LinearLayout llAdd;
	private TextView tvEdit;
	private ListView lv;
	private GridView gv;
	protected TeamGroupBean customBean1;
	protected List<TeamGroup> ordersRec;
	protected MemberListBean customBean2;
	private List<NearbyGuard1> ListMember;
	private TeamTypeAdapter adapter;
	private MemberGridAdapter gridAdapter;
	/**
	 * Role string from the launching intent; decides whether the add and edit controls are shown.
	 */
	private String memberType;

	@Override
	public void setContent() {
		setContentView(R.layout.activity_team_member);
		back = (ImageView) findViewById(R.id.back);
		tvEdit = (TextView) findViewById(R.id.edit);
		lv = (ListView) findViewById(R.id.listView1);
		gv = (GridView) findViewById(R.id.gridView1);
		llAdd = (LinearLayout) findViewById(R.id.add_group);
		llAdd.setOnClickListener(this);
		back.setOnClickListener(this);
		tvEdit.setOnClickListener(this);
		L.cavs("setContent");
		getData();
	}

	/**
	 * Posts token, team id and the chosen group id to the member URL with a 3000 ms timeout.
	 * Failures are silently ignored, leaving the current grid in place.
	 */
	private void getData1(String id) {
		HttpUtils http = new HttpUtils(3000);
		RequestParams param = new RequestParams();
		param.addBodyParameter("token",
				SharepreferenceUtil.getString(this, "token"));
		param.addBodyParameter("teamid",
				SharepreferenceUtil.getString(this, "tid"));
		param.addBodyParameter("groupid", id);
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance()
				.getTeamMemberUrl(), param, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				L.cavs("右侧数据" + arg0.result);
				customBean2 = GsonUtil.setJsonToBean(arg0.result,
						MemberListBean.class);
				if (customBean2 != null) {
					// Status "0" binds a new grid adapter over the returned list; any other status
					// clears the current member list and rebinds the grid.
					if (customBean2.getStatus().equals("0")) {
						ListMember = customBean2.getData();
						// An empty member list still replaces the previous grid.
						if (ListMember != null) {
							gridAdapter = new MemberGridAdapter(context,
									ListMember);
							gv.setAdapter(gridAdapter);
							gridAdapter.notifyDataSetChanged();
						}
					} else {
						// Clears the list the current grid adapter was built on before that list
						// is wrapped in a new adapter.
						if (ListMember != null) {
							ListMember.clear();
						}
						L.cavs("dengzhe");
						 gridAdapter = new MemberGridAdapter(context,
								ListMember);
						 gridAdapter.notifyDataSetChanged();
						 gv.setAdapter(gridAdapter);
					}
				}
			}
		});
	}

	private void getData() {
		HttpUtils http = new HttpUtils(3000);
		RequestParams param = new RequestParams();
		param.addBodyParameter("token",
				SharepreferenceUtil.getString(this, "token"));
		param.addBodyParameter("teamid",
				SharepreferenceUtil.getString(this, "tid"));
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance()
				.getTeamGroupUrl(), param, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// Only the group request reports network failure to the user; member-request
				// failures show nothing.
				T.showShort(context, "网络连接不可用");
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				L.cavs("团队信息" + arg0.result);
				customBean1 = GsonUtil.setJsonToBean(arg0.result,
						TeamGroupBean.class);
				if (customBean1 == null) {
					L.cavs("jiexi失败");
				} else if (customBean1.getStatus().equals("0")) {
					// The synthetic entry's empty id is what gets sent as groupid when it is
					// tapped.
					TeamGroup t = new TeamGroup();
					t.setId("");
					t.setName("全部成员");
					t.setTeamid("");
					ordersRec = customBean1.getData().getGroup();
					// Inserting at index 0 shifts every server group down one, so list positions
					// match ordersRec indices with the synthetic entry first.
					ordersRec.add(0, t);
					if (ordersRec.size() != 0) {
						adapter = new TeamTypeAdapter(context,
								ordersRec);
						lv.setAdapter(adapter);
						// Loads the member grid right after the group list is bound, so the screen
						// is not left with an empty grid.
						getData1(customBean1.getData().getGroup().get(0)
								.getId());
						adapter.notifyDataSetChanged();

					} else {
						T.showLong(context, "您还没有分组");
					}
				} else if (customBean1.getStatus().equals("-1")) {
					ToastUtil.show(TeamMemberActivity.this, "正在审核");
				}
			}
		});
	}

	@Override
	public void setupView() {
		// Example: tapping position 2 sends the id of ordersRec[2], which is the second server
		// group because index 0 is the synthetic entry.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				L.cavs("setupView,onItemClick");
				getData1(ordersRec.get(position).getId());
				// Records the tapped position in the adapter for its selected-row display, then
				// redraws the group list.
				adapter.setSelectedPosition(position);
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void setModel() {

	}

	@Override
	public boolean getIntentValue() {
		memberType = getIntent().getStringExtra("memberType");
		if (memberType.equals("队员")) {
			llAdd.setVisibility(View.GONE);
			tvEdit.setVisibility(View.GONE);
			
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.edit:
			// Editing opens the group editor and finishes this screen, while adding (toAdd) leaves
			// this screen on the stack so onResume refetches on return.
			Intent it=new Intent(context, EditTeamgroupActivity.class);
			startActivity(it);
			finish();
			break;
		case R.id.add_group:
			toAdd();
			break;
		default:
			break;
		}
	}

	private void toAdd() {
		Intent add = new Intent(context, AddGroupActivity.class);
		startActivity(add);
	}

	@Override
	protected void onResume() {
		super.onResume();
		L.cavs("onResume");
		// Refetches the groups each time the screen comes back to the foreground, rebuilding the
		// list and the first member grid.
		getData();
	}

}
