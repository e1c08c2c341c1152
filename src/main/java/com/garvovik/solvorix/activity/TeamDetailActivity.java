/*
 * Shows one team's details and lets the user pick which of its members to select, keeping the
 * picks both in the SQLite table t_team and in the shared cart list JoinTeamActivity.listCart. The
 * team id from the intent drives three POST requests started in setupView: team info for the
 * header, the team's groups for the left list, and the members for the grid. A click in the group
 * list reloads the grid for that group. A click on a grid member toggles it: its t_team row is
 * inserted or deleted, and memnum and the dash-joined membersId are updated on either this
 * screen's HuweiCart or the matching existing cart entry. On destroy the new cart joins the shared
 * list, memnum is added to JoinTeamActivity.huweiNumber unless the employ button already did that,
 * and a price row may be written.
 */
package com.garvovik.solvorix.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvovik.solvorix.JoinTeamActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.SubTeamTaskActivity;
import com.garvovik.solvorix.adapter.SelectorTeamMemberAdapter;
import com.garvovik.solvorix.adapter.TeamTypeAdapter;
import com.garvovik.solvorix.bean.HuweiCart;
import com.garvovik.solvorix.bean.MemberListBean;
import com.garvovik.solvorix.bean.MyTeam;
import com.garvovik.solvorix.bean.NearbyGuard1;
import com.garvovik.solvorix.bean.TeamGroup;
import com.garvovik.solvorix.bean.TeamGroupBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;
import com.garvovik.solvorix.util.ToastUtil;
import com.garvovik.renrenann_android_sqlite.DBHelper;

import java.io.Serializable;
import java.util.List;

public class TeamDetailActivity extends BaseActivity implements View.OnClickListener{
	private TextView name;
	private ImageView back;
	private ImageView head_image;
	private TextView orderquantity;
	private TextView price;
	private ImageView addperson;
	private ListView activity_teamlistview;
	private GridView teamdetailgridview;

	private List<TeamGroup> group;
	private TeamTypeAdapter adapter;
	private SelectorTeamMemberAdapter gridAdapter;
	private String teamid;
	/**
	 * Stays "0" until the first group click sets it to "k". While it is "0", getData1 sends no
	 * groupid and the group list preselects row 0.
	 */
	private String firstid = "0";
	private MemberListBean customBean2;
	/**
	 * Members shown in the grid, replaced on each successful getData1; indexes match grid
	 * positions.
	 */
	private List<NearbyGuard1> ListMember;
	/**
	 * Count set by the add and reduce buttons, held between 0 and ListMember.size(), and
	 * multiplied by teamPrice in onDestroy.
	 */
	private int num = 0;
	/**
	 * One flag per grid position, recreated all false on each member load and flipped on each grid
	 * click.
	 */
	private boolean isChice[];
	private TextView personcount;
	private TeamGroupBean teamGroupBean;
	private TextView teamdetail_personcount;
	private TextView teamdetail_phone;
	private TextView teaminfo;
	private MyTeam myTeam;
	private TextView teamsign1;
	private TextView teamsign2;
	private TextView teamsign3;
	private TextView teamsign4;
	private ImageView reduceperson;
	private String tasktype ="1";
	/**
	 * Cart entry for this team, used while listCart has no entry with this teamid; onDestroy adds
	 * it to the shared list when memnum is not zero.
	 */
	private HuweiCart huweicart = new HuweiCart();
	protected int memnum = 0;
	/**
	 * Member ids joined with "-", e.g. "5-12-7"; null when none are chosen, which also decides how
	 * the add and reduce buttons behave.
	 */
	private String membersId;
	private Button employ;
	/**
	 * Set to 1 by employ so that onDestroy does not add memnum to huweiNumber a second time.
	 */
	private int int2 = 0;
	/**
	 * Price string from the team detail; the default "0.0" lets parseDouble in onDestroy work
	 * before the detail arrives.
	 */
	private String teamPrice = "0.0";
	private int mem1 = 0;
	/**
	 * Index of the listCart entry for this team, -1 until a grid click finds one; it is not reset
	 * here, so once found it stays.
	 */
	private int j = -1;
	@Override
	public void setContent() {
		setContentView(R.layout.activity_team_detail);
	}

	@Override
	public void setupView() {
		name = (TextView) findViewById(R.id.teamdetail_name);
		back = (ImageView) findViewById(R.id.teamdeatils_back);
		employ = (Button) findViewById(R.id.employ);
		addperson = (ImageView) findViewById(R.id.addperson);
		reduceperson = (ImageView) findViewById(R.id.reduceperson);
		personcount = (TextView) findViewById(R.id.teampersoncount);
		head_image = (ImageView) findViewById(R.id.team_deatil_head_image);
		orderquantity = (TextView) findViewById(R.id.orderquantity);
		price = (TextView) findViewById(R.id.price);
		teamdetail_personcount = (TextView) findViewById(R.id.teamdetail_personcount);
		teamdetail_phone = (TextView) findViewById(R.id.teamdetail_phone);
		teamsign1 = (TextView) findViewById(R.id.teamsign1);
		teamsign2 = (TextView) findViewById(R.id.teamsign2);
		teamsign3 = (TextView) findViewById(R.id.teamsign3);
		teamsign4 = (TextView) findViewById(R.id.teamsign4);
		teaminfo = (TextView) findViewById(R.id.teaminfo);
		activity_teamlistview = (ListView) findViewById(R.id.activity_teamlistview);
		teamdetailgridview = (GridView) findViewById(R.id.teamdetailgridview);
		// These calls need teamid, which getIntentValue sets. All three run asynchronously, so
		// their callbacks may fill the views in any order.
		getTeamGroupInfo(teamid);
		getData1(teamid,firstid);
		getTeamDetail(teamid);
		//列表的listener
		activity_teamlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Switching firstid makes getData1 send the group id, even for row 0, whose id is
				// the synthetic "0".
				firstid = "k";
				getData1(teamid,group.get(position).getId());
				adapter.setSelectedPosition(position);
				adapter.notifyDataSetChanged();
			}
		} );
		teamdetailgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// The scan keeps the last cart entry whose teamid matches and adopts its members
				// string, so new picks build on an earlier visit to this team.
				for(int i = 0;i<JoinTeamActivity.listCart.size();i++){
						L.cavs(JoinTeamActivity.listCart.get(i).getTeamid() + "sss" + teamid + "iii" + i);
					if(JoinTeamActivity.listCart.get(i).getTeamid().equals(teamid)){
						j = i;
						membersId = JoinTeamActivity.listCart.get(i).getMembers();
					}
				}
			// The adapter's state for this position picks the branch: true adds the member,
			// otherwise the member is removed.
			Boolean bView = gridAdapter.chiceState(position);
			//查询该成员是否已存入数据库
			L.cavs("sqlid:" + ListMember.get(position).getMemberid() + "POSITION:" + position);
			// The "nulll" sentinel survives only if no t_team row holds this member's id.
			String selectName = "nulll";
			int selectInt = -1;
			DBHelper dbHelper = DBHelper.getInstance(TeamDetailActivity.this);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			String sqlP = "select  * from t_team where tememberid = ?";
			Cursor cursor = db.rawQuery(sqlP,new String[]{String.valueOf(ListMember.get(position).getMemberid())});
			while (cursor.moveToNext()) {
				selectName = cursor.getString(cursor.getColumnIndex("truename"));
				selectInt = cursor.getInt(cursor.getColumnIndex("_id"));
			}
			cursor.close();
			L.cavs("Activity数据库查询name：" + selectName + selectInt );
			isChice[position] = !isChice[position];
			if(bView == true) {
				// Skips the insert and the count when the member is already stored.
				if(selectName.equals("nulll")){
					L.cavs("diyiPosition:" + position);
					//获取id
				
					if(j == -1){
						// With no existing cart entry, the count and ids go into this screen's
						// huweicart, with tasktype "1" for picked members.
						memnum ++;
						huweicart.setTeamid(teamid);
						huweicart.setTasktype("1");
						huweicart.setMemnum(memnum + "");
						if(membersId == null){
							membersId = ListMember.get(position).getTememberid() ;
						}else{
							membersId = membersId + "-" + ListMember.get(position).getTememberid();
						}
					}else{
						// An existing entry keeps its count as a string. It is parsed, raised by
						// one and written back, so memnum follows the stored total. A non-numeric
						// value makes parseInt throw.
						memnum = Integer.parseInt(JoinTeamActivity.listCart.get(j).getMemnum());
						memnum ++;
						JoinTeamActivity.listCart.get(j).setMemnum(memnum + "");
						membersId = JoinTeamActivity.listCart.get(j).getMembers() +  "-" + ListMember.get(position).getTememberid();
						JoinTeamActivity.listCart.get(j).setMembers(membersId);
					}




					L.cavs("加上id" + membersId);

					DBHelper helper = DBHelper.getInstance(TeamDetailActivity.this);
					SQLiteDatabase db1 = helper.getWritableDatabase();
					ContentValues values = new ContentValues();
					values.put("teamid", teamid);
					// The tememberid column gets getMemberid, and the lookup and delete use it
					// too, while membersId is built from getTememberid.
					values.put("tememberid", ListMember.get(position).getMemberid());
					values.put("truename", ListMember.get(position).getTruename());
					values.put("price", ListMember.get(position).getPrice());
					db1.insert("t_team", null, values);
					db1.close();
					L.cavs("添加成功:" +  ListMember.get(position).getTruename());
					// Runs after either branch, so huweicart also carries the latest ids when an
					// existing entry was edited.
					huweicart.setMembers(membersId);
				
				}
			}else{
					SQLiteDatabase db2 = dbHelper.getWritableDatabase();
					// Deletes by member id whether or not a row exists; memnum drops on every
					// removal.
					db2.delete("t_team", "tememberid = ?",new String[]{ListMember.get(position).getMemberid()});
					L.cavs("yi删除");
					memnum --;  
					//获取id
					// Removal wraps the list and the id in "-" so only a whole id matches, and a lone
					// id leaves membersId null. A null membersId stays null.
					String s1 = "-"  + ListMember.get(position).getTememberid() + "-";
					if(membersId != null){
						// For "5-12-7" and id 12, "-5-12-7-" becomes "-5-7-", and trimming the
						// ends gives "5-7".
						String s2 = ("-" + membersId + "-").replace(s1, "-");
						membersId = s2.length() > 1 ? s2.substring(1, s2.length() - 1) : null;
					}
					//减去
					if(j == -1){

						// Mirrors the add path, writing to this screen's cart only when no shared
						// entry matched.
						huweicart.setTeamid(teamid);
						huweicart.setTasktype("1");
						huweicart.setMemnum(memnum + "");
						huweicart.setMembers(membersId);
					}else{
						JoinTeamActivity.listCart.get(j).setMemnum(memnum + "");
						
						JoinTeamActivity.listCart.get(j).setMembers(membersId);
					}
					
					
					L.cavs("减掉id：" + membersId);
			}
		}
	});
	}
	@Override
	public void setModel() {
		back.setOnClickListener(this);
		employ.setOnClickListener(this);
		addperson.setOnClickListener(this);
		reduceperson.setOnClickListener(this);
	}

	@Override
	public boolean getIntentValue() {
		// Reads the extra under "teamId"; teamid is null if the intent lacks it.
		teamid = getIntent().getStringExtra("teamId");
		L.cavs(teamid);
		return true;
	}

	private void getTeamDetail(String teamid){
		// Uses a 5000 ms timeout and sends the token held in Contacts.
		HttpUtils utils = new HttpUtils(5000);
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("token",Contacts.token);
		params.addBodyParameter("teamid",teamid);
		L.cavs("请求参数teamid：" + teamid);
		utils.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getTeamDetailUrl(), params,new RequestCallBack<String>(){

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ToastUtil.show(TeamDetailActivity.this, "网络请求错误，请稍后再试");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				myTeam = GsonUtil.setJsonToBean(responseInfo.result, MyTeam.class);
				L.cavs("队伍基本信息" + responseInfo.result);
				// A status of "0" counts as success. teamPrice is saved for onDestroy before the
				// views are filled.
				if(myTeam.getStatus().equals("0")){
					teamPrice = myTeam.getData().getPrice();
					L.cavs("上面的钱：" + teamPrice);
					setData();
				}else{
					ToastUtil.show(context, "请求错误");
				}
			}
		});		
	}

	/**
	 * @Title: setData
	 * @Description: 设置数据
	 * @return: void
	 */
	protected void setData() {
		name.setText(myTeam.getData().getTeamname());
		price.setText(myTeam.getData().getPrice());
		orderquantity.setText(myTeam.getData().getOrdersnum());
		teamdetail_personcount.setText(myTeam.getData().getCount());
		String mobile = myTeam.getData().getPhone();
		if(mobile != null && mobile.length() >= 7){
			// Keeps the first three and the last digits and hides indexes 3 to 6, for example
			// "13812345678" becomes "138****5678". A shorter number is not shown.
			String maskNumber = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
			teamdetail_phone.setText(maskNumber);
		}
		
		teaminfo.setText(myTeam.getData().getDescription());
		// Only the first four service entries get a tag view; extra entries are skipped, and with
		// fewer entries the remaining tags keep their text. Each entry must be a CharSequence for
		// the cast.
		for(int i = 0;i<myTeam.getData().getService().size();i++){
			if(i == 0){
			teamsign1.setText((CharSequence) myTeam.getData().getService().get(0));
			}else if(i == 1){
			teamsign2.setText((CharSequence) myTeam.getData().getService().get(1));
			}else if(i == 2){
			teamsign3.setText((CharSequence) myTeam.getData().getService().get(2));
			}else if(i == 3){
			teamsign4.setText((CharSequence) myTeam.getData().getService().get(3));
			}
		}
		// The image URL is the picture base address followed by the team's image path.
		ImageLoader.getInstance().displayImage(HttpUrl.getInstance().getAddressPic() + myTeam.getData().getTeamimg(), head_image);
	}
	/*
	 * 区域分离要求获取区域列表
	 * token
	 * teamid
	 */
	private void getTeamGroupInfo(String teamid) {
		
		HttpUtils util = new HttpUtils(5000);
		RequestParams params = new RequestParams("UTF-8");
		params.addBodyParameter("token",Contacts.token);
		params.addBodyParameter("teamid", teamid);
		util.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getTeamGroupUrl(), params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				ToastUtil.show(context, "网络连接不可用");
			}

			public void onSuccess(ResponseInfo<String> responseInfo) {
				L.cavs("详情：？" + responseInfo.result);
				teamGroupBean = GsonUtil.setJsonToBean(responseInfo.result, TeamGroupBean.class);
				if (teamGroupBean == null) {
					L.cavs("解析失败");
				}else {
					if(teamGroupBean.getStatus().equals("0")){
						// A synthetic first row with id "0" is put ahead of the server's groups.
						TeamGroup gt = new TeamGroup();
						gt.setId("0");
						gt.setName("全部分类");
						gt.setTeamid("0");
						group = teamGroupBean.getData().getGroup();
						group.add(0,gt);
						if (group.size()!=0) {
							adapter = new TeamTypeAdapter(context, group);
							activity_teamlistview.setAdapter(adapter);
							// Row 0 is highlighted only on the first load, matching the unfiltered
							// member request made at the same time.
							if(firstid.equals("0")){
								adapter.setSelectedPosition(0);
							}
						} else {
							ToastUtil.show(context, "您还没有分组");
						}
					}else{
						ToastUtil.show(context, "网络请求失败");
					}
				}
			}
		});
	}
	
	/*
	 * 根据区域分离或获取成员列表
	 * token
	 * teamid
	 */
	private void getData1(String teamid,String groupid) {

		HttpUtils http = new HttpUtils(5000);
		RequestParams param = new RequestParams();
		param.addBodyParameter("token",  Contacts.token);
		param.addBodyParameter("teamid",teamid);
		// For example, the first call sends only token and teamid; after a group click it also
		// sends that group's id.
		if(!firstid.equals("0")){
			param.addBodyParameter("groupid", groupid);
		}
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getTeamMemberUrl(), param, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				T.showShort(context, "网络连接不可用");
			}

			@Override
			public void onStart() {
			}

			public void onSuccess(ResponseInfo<String> responseInfo) {
				L.cavs("右侧信息" + responseInfo.result);
				customBean2 = GsonUtil.setJsonToBean(responseInfo.result, MemberListBean.class);
				if (customBean2 == null) {
					L.cavs("jiexi失败getData1");
				}else {
					if(customBean2.getStatus().equals("0")){
						ListMember = customBean2.getData();
						// Flags are sized to the new list so grid positions index them directly.
						isChice = new boolean[ListMember.size()];
						for(int i = 0;i<ListMember.size();i++){
							isChice[i] = false;
						}
							if(ListMember.size()!=0){
								L.cavs("listmemberSize：" + ListMember.size());
								gridAdapter = new SelectorTeamMemberAdapter(context, ListMember);
								teamdetailgridview.setAdapter(gridAdapter);
							}else{
								// The empty list still replaces the previous group's grid.
								gridAdapter = new SelectorTeamMemberAdapter(context, ListMember);
								teamdetailgridview.setAdapter(gridAdapter);
								ToastUtil.show(context, "没有团队成员信息");
							}
						}else{
						// A non-zero status empties the grid. clear() empties the list object the
						// previous adapter held before a new, empty adapter is set.
						if(ListMember!=null){
							ListMember.clear();
							gridAdapter = new SelectorTeamMemberAdapter(context, ListMember);
							gridAdapter.notifyDataSetChanged();
							teamdetailgridview.setAdapter(gridAdapter);
							L.cavs("ListMember != null");
						}
						L.cavs("ListMember = null");
						T.showShort(context, customBean2.getMsg());
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.teamdeatils_back:
			finish();
			break;
		case R.id.reduceperson:
			// With no chosen members, num steps down but never below 0. Once members are chosen,
			// the button is disabled and the count shows 0. In both cases memnum drops and the
			// cart gets tasktype "2".
			if(membersId == null){
				if(num > 0){
					num --;
					personcount.setText(num + "");
				}
			}else{
				reduceperson.setEnabled(false);
				personcount.setText("0");
			}
			memnum --;
			huweicart.setTeamid(teamid);
			huweicart.setTasktype("2");
			huweicart.setMemnum(memnum + "");
		
			break;
		case R.id.addperson:
			// Counting without choosing is allowed only while no member is picked. num stops at
			// the number of loaded members, while memnum still rises.
			if(membersId == null){
				L.cavs("jiajian:" + membersId);
				memnum ++;
				huweicart.setTeamid(teamid);
				huweicart.setTasktype("2");
				huweicart.setMemnum(memnum + "");
				huweicart.setMembers(null);
				if(num < ListMember.size()){
					num ++;
					personcount.setText(num + "");
				}else{
					ToastUtil.show(context, "已经超过团队数量");
				}
			}else{
				addperson.setEnabled(false);
				personcount.setText("0");
			}
			break;
		case R.id.employ:
			// Marks that memnum is added here, so onDestroy skips its own addition.
			int2 = 1;
			JoinTeamActivity.huweiNumber = JoinTeamActivity.huweiNumber + memnum;
			Intent it = new Intent(context, SubTeamTaskActivity.class);
			// Needs the team detail to be loaded; the group-buy data is passed as a Serializable
			// extra.
			it.putExtra("timePrice", (Serializable) myTeam.getData().getTuangou());
			startActivity(it);
			finish();
		// After finish the case falls into default, which only breaks.
		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		L.cavs("detailOndestroy" + num);
		// The local cart is added only when nothing matched in listCart, since a matched entry was
		// already edited in place.
		if(memnum != 0 && j == -1){
			JoinTeamActivity.listCart.add(huweicart);
		}
		if(int2 == 0){
			JoinTeamActivity.huweiNumber = JoinTeamActivity.huweiNumber + memnum;
		}
		DBHelper dbHelper = DBHelper.getInstance(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Counts rows across the whole t_team table, for every team, not only this one.
		String sql1 = "SELECT price FROM t_team";
		Cursor c1 = db.rawQuery(sql1, null);
		while (c1.moveToNext()) {
		}
		mem1 = c1.getCount();
		c1.close();
		if(mem1 != 0){
			DBHelper helper = DBHelper.getInstance(this);
			SQLiteDatabase db1 = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("teamid", teamid);
			values.put("members", num + "");
			L.cavs("下面的钱："+teamPrice);
			// For example, num 3 and teamPrice "120.5" give 361.5, which is stored as "361.5".
			Double allPri = num*Double.parseDouble(teamPrice);
			values.put("teamprice", allPri + "");
			db1.insert("team_price", null, values);						db1.close();
		}
		super.onDestroy();
	}
}
