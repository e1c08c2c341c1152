/*
 * Shows a team's groups in a list and the selected group's members in a grid, for editing team
 * membership. getData posts the stored token and team id, puts a synthetic "全部成员" entry with id
 * "0" at the top of the returned groups, and then calls getData1 for that first entry. getData1
 * posts a group id and fills the grid, whose first cell is an "添加队员" placeholder. Clicking a group
 * reloads its members and records its id in groupId, which the placeholder cell passes on to the
 * add-member screen. The group list is fetched again in onResume, so changes made on the screens
 * this one opens show up on return.
 */
package com.garvovik.solvorix;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.activity.BaseActivity;
import com.garvovik.solvorix.activity.DeleteGroupMemberActivity;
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

import java.util.List;

/**
 * @ClassName:    EditTeamgroupActivity 
 * @PackagePath:  com.garvovik.solvorix
 * @Description:  团队管理中编辑页面
 */
public class EditTeamgroupActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private ImageView back;
	private ListView lv;
	private GridView gv;
	private LinearLayout llAdd;// 添加分组
	/**
	 * Id of the group whose members are shown; "0" matches the synthetic all-members entry that
	 * getData puts at position 0, so before any list click the add-member screen receives "0".
	 */
	private String groupId = "0";
	private TextView delete;  // 删除按钮
	private int set_del = 2;
	protected TeamGroupBean customBean1;
	protected MemberListBean customBean2;
	protected String delGroupId;
	protected List<TeamGroup> ordersRec;
	private TeamTypeAdapter adapter;
	private MemberGridAdapter gridAdapter;
	private List<NearbyGuard1> ListMember;
	private RadioGroup find_radiogroup;
	private RadioButton find_radio1;
	private RadioButton find_radio2;


	/**
	 * Binds the views and starts the first group fetch; setupView dereferences gv and lv, so these
	 * lookups must be done before it runs.
	 */
	@Override
	public void setContent() {
		setContentView(R.layout.activity_edit_teamgroup);
		back = (ImageView) findViewById(R.id.back);
		lv = (ListView) findViewById(R.id.listView1);
		gv = (GridView) findViewById(R.id.gridView1);
		llAdd = (LinearLayout) findViewById(R.id.add_group);
		delete = (TextView) findViewById(R.id.delete_member);
		delete.setOnClickListener(this);
		llAdd.setOnClickListener(this);
		back.setOnClickListener(this);
		L.cavs("setContent");
		getData();
	}

	/**
	 * 根据分组id 去获取该分组中的成员
	 **/
	private void getData1(String groupid) {
		// The member request uses a 3000 ms timeout, against 5000 ms for the group list in
		// getData.
		HttpUtils http = new HttpUtils(3000);
		RequestParams param = new RequestParams();
		
		param.addBodyParameter("token", SharepreferenceUtil.getString(this,"token"));
		param.addBodyParameter("teamid", SharepreferenceUtil.getString(this,"tid"));
		// For the synthetic all-members entry the group id sent here is "0".
		param.addBodyParameter("groupid", groupid);

		Log.e("第一次调取的接口", groupid);
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getTeamMemberUrl(),
				param, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String message) {
								T.showShort(context, "网络连接不可用");
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {

						L.cavs("右侧数据" + info.result);
						customBean2 = GsonUtil.setJsonToBean(info.result,
								MemberListBean.class);

						// A null bean means the body could not be parsed into MemberListBean; the
						// grid is left as it was.
						if (customBean2 == null) {
							L.cavs("jiexi失败getData1");
						} else {
							Log.e("走这边了吗", "过来了吗");
							// Placeholder cell put at index 0 in both status branches; setupView
							// treats a click on position 0 as add member, so real members start at
							// position 1.
							NearbyGuard1 nbg1 = new NearbyGuard1();
							nbg1.setTruename("添加队员");
							nbg1.setHead("");
							if (customBean2.getStatus().equals("0")) {
								// The server's list is used as-is and the placeholder is inserted
								// into it, shifting every member by one position.
								ListMember = customBean2.getData();
								ListMember.add(0, nbg1);
								if (ListMember.size() != 0) {
									gridAdapter = new MemberGridAdapter(context,
											ListMember);
									gv.setAdapter(gridAdapter);
									gridAdapter.notifyDataSetChanged();

								}
							} else if (customBean2.getStatus().equals("-1")) {
								// Status "-1": an earlier list, if one was loaded, is cut back to
								// just the placeholder and the server's msg is shown; if no list
								// was ever loaded the grid is untouched.
								if (ListMember != null) {
									ListMember.clear();
									ListMember.add(0, nbg1);
									gridAdapter.notifyDataSetChanged();
								}
								T.showShort(context,
										customBean2.getMsg());
							}
						}
					}

					@Override
					public void onStart() {

					}

				});

	}

	/**
	 * 获取左侧分组列表数据，并默认加载第一组的成员
	 */

	private void getData() {

		HttpUtils http = new HttpUtils(5000);
		RequestParams param = new RequestParams("UTF-8");
		param.addBodyParameter("token", SharepreferenceUtil.getString(this,"token"));
		param.addBodyParameter("teamid", SharepreferenceUtil.getString(this,"tid"));

		L.cavs("teamid:" + MyTeamActivity.teamId);
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getTeamGroupUrl(),
				param, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String message) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						L.cavs("左侧数据" + info.result);
						
						customBean1 = GsonUtil.setJsonToBean(info.result,
								TeamGroupBean.class);
						if(customBean1==null){
							L.cavs("jiexi失败");
						}else{
							// Any status other than "0" leaves the group list unchanged and shows
							// no message.
							if (customBean1.getStatus().equals("0")) {
								// Synthetic first group with id "0"; because it sits at index 0, a
								// click on row n of the list reads ordersRec.get(n) and row 0
								// always means all members.
								TeamGroup gt = new TeamGroup();
								gt.setId("0");
								gt.setName("全部成员");
								gt.setTeamid("0");
								ordersRec = customBean1.getData().getGroup();
								ordersRec.add(0, gt);

								if (ordersRec.size()!= 0) {

									adapter = new TeamTypeAdapter(context,
											ordersRec);
									lv.setAdapter(adapter);
									// Loads the members of the first entry, group id "0", each
									// time the list is rebuilt, including after each onResume.
									getData1(ordersRec.get(0).getId());
									adapter.notifyDataSetChanged();

								} else {
									T.showLong(context, "您还没有分组");
								}
							} 
						}
						
					}

					@Override
					public void onStart() {

					}

				});
	}

	

	@Override
	public void setupView() {
		// Only position 0, the placeholder, reacts; clicks on real members fall to the default
		// branch and do nothing.
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:
					Intent addMem = new Intent(context,AddGroupMemberActivity.class);
					// groupId is the id of the group last clicked in the list, or "0" if none was
					// clicked.
					addMem.putExtra("groupId", groupId);
					startActivity(addMem);
					break;

				default:
					break;
				}
			}
		});

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				L.cavs("setupView,onItemClick"+set_del);
				// position indexes ordersRec, the list the adapter was built from, so position 0
				// fetches group "0" and position 1 the first server group.
				getData1(ordersRec.get(position).getId());
				// The adapter is told the selected row so it can mark it, then its views are
				// refreshed.
				adapter.setSelectedPosition(position);
				adapter.notifyDataSetInvalidated();
				groupId = ordersRec.get(position).getId();
				adapter.notifyDataSetChanged();
			}
		});

	}

	/**
	 * 删除队组信息
	 * 
	 * @param id
	 */
	protected void deleteGroup(String id) {
		// Opens DeleteGroupActivity with the given id under the key "groupId".
		Intent it = new Intent(context, DeleteGroupActivity.class);
		it.putExtra("groupId", id);
		startActivity(it);
	}

	protected void toDele(String delGroupId2) {
		// Opens AddGroup2Activity, passing delGroupId2 under the key "groupId".
		Intent it = new Intent(context, AddGroup2Activity.class);
		it.putExtra("groupId", delGroupId2);
		startActivity(it);

	}

	@Override
	public void setModel() {

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

	}

	@Override
	public boolean getIntentValue() {
		return true;
	}

	@Override
	public void onClick(View v) {
		// setContent registers this listener on back, delete_member and add_group; the edit case
		// replaces this screen with a new instance of it.
		switch (v.getId()) {
	
		case R.id.back:
			finish();
			break;
		case R.id.edit:
			Intent it = new Intent(context, EditTeamgroupActivity.class);
			startActivity(it);
			finish();
			break;
		case R.id.delete_member:   //跳转到删除队员页面
			// DeleteGroupMemberActivity is started without any group id extra.
			Intent intent = new Intent(this, DeleteGroupMemberActivity.class);
			startActivity(intent);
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
		// Refetches groups whenever the screen comes back to the foreground, rebuilding both
		// adapters and reloading the members of group "0".
		super.onResume();
		L.cavs("onResume");
		getData();
	}

}
