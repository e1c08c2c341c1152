/*
 * Lets the user choose team members in a grid and assign them to a group. setContent binds the
 * views and immediately calls getData. getData loads the team's members using the token and the
 * "tid" value from shared preferences, then builds the adapter and the isChice flags. Grid
 * positions, ListMember indexes and isChice indexes all refer to the same member. Item clicks and
 * select-all keep membersId, a comma-joined id string, in step with isChice. Submit posts that
 * string with the group id from the intent.
 */
package com.garvovik.solvorix;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.garvovik.solvorix.activity.BaseActivity;
import com.garvovik.solvorix.adapter.SelectMemberAdapter;
import com.garvovik.solvorix.bean.Bean;
import com.garvovik.solvorix.bean.MemberListBean;
import com.garvovik.solvorix.bean.NearbyGuard1;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.solvorix.util.T;

import java.util.List;

/**
 * 添加组员
 */
public class AddGroupMemberActivity extends BaseActivity implements OnClickListener{
	
	
	private ImageView back;
	private GridView gv;
	private CheckBox cb1;
	private Button bt1;
	protected SelectMemberAdapter gridAdapter;
	protected MemberListBean customBean2;
	/**
	 * Replaced by each successful load; index i is grid position i and isChice[i].
	 */
	protected List<NearbyGuard1> ListMember;//返回的团队组员列表
	/**
	 * Null until a load returns at least one member, then sized to the member count.
	 */
	private boolean[] isChice;//记录每个组员是否选中
	/**
	 * Ids joined by commas in the order they were picked, e.g. "5,9,12"; null when nothing is
	 * picked.
	 */
	protected String membersId;
	@Override
	public void setContent() {
		setContentView(R.layout.activity_add_group_member);
		
		gv=(GridView) findViewById(R.id.gridView1);
		cb1=(CheckBox) findViewById(R.id.checkBox1);
		bt1=(Button) findViewById(R.id.button1);
		back=(ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		bt1.setOnClickListener(this);
		cb1.setOnClickListener(this);
		
		getData();
	}
	/**
	 * 加载数据计入gridView
	 * 
	 */
	private void getData() {
		HttpUtils http=new HttpUtils(1000*3);
		RequestParams param=new RequestParams();
		param.addBodyParameter("token", SharepreferenceUtil.getString(this,"token"));
		// The team id here comes from the "tid" preference, while toSubmit sends
		// MyTeamActivity.teamId.
		param.addBodyParameter("teamid", SharepreferenceUtil.getString(this,"tid"));
		http.send(HttpMethod.POST, HttpUrl.getInstance().getTeamMemberUrl(), param,new RequestCallBack<String>() {


			@Override
			public void onFailure(HttpException error, String msg) {
				T.showShort(context, "网络连接不可用");
			}

			@Override
			public void onStart() {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				L.cavs("详情：？"+responseInfo.result);
				customBean2=GsonUtil.setJsonToBean(responseInfo.result, MemberListBean.class);
				if(customBean2==null){
					L.cavs("jiexi失败getData1");
				}else{
					
					if(customBean2.getStatus().equals("0")){
						ListMember = customBean2.getData();
						// An empty member list leaves gridAdapter and isChice untouched, so the
						// grid keeps whatever it showed before.
						if(ListMember.size()!=0){
							// A new boolean array starts all false; the loop sets the same values
							// explicitly.
							isChice=new boolean[ListMember.size()];
							for(int i=0;i<ListMember.size();i++){
								isChice[i]=false;
							}
							gridAdapter=new SelectMemberAdapter(context, ListMember);
							gv.setAdapter(gridAdapter);
						}
						
						
					}else{
						// A non-"0" status empties the list kept from an earlier load and
						// refreshes the adapter, then shows the server message.
						if(ListMember!=null&&ListMember.size()!=0){
							ListMember.clear();
						}
						if(gridAdapter!=null){
							gridAdapter.notifyDataSetChanged();
						}
						T.showShort(context, customBean2.getMsg());
					}
				}
				
			}
		});
	}

	@Override
	public void setupView() {
		
		gv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The adapter's selection state is flipped first, then the matching flag in
				// isChice.
				gridAdapter.chiceState(position );
				isChice[position]=!isChice[position];
				if(isChice[position]){
					if(membersId==null){
						// The first pick starts the string; later picks append ",id", so picking 5
						// and then 9 gives "5,9".
						membersId=ListMember.get(position).getTememberid();
					}else{
						membersId=membersId+","+ListMember.get(position).getTememberid();
					}
				}else{
					// Removal wraps the list and the id in commas so only a whole id matches; an
					// emptied list resets to null.
					String str=","+ListMember.get(position).getTememberid()+",";
					// Example: removing 9 from "5,9,12" turns ",5,9,12," into ",5,12,", and
					// stripping the outer commas gives "5,12". Removing 9 from "9" leaves ",",
					// whose length is 1, so the result is null.
					String str2=(","+membersId+",").replace(str, ",");
					membersId=str2.length()>1?str2.substring(1, str2.length()-1):null;
				}
			}
		});
		
	}

	@Override
	public void setModel() {
		
	}

	@Override
	public boolean getIntentValue() {
		// Kept for toSubmit's "groupid" parameter; it is null if the extra is absent.
		groupID=getIntent().getStringExtra("groupId");
		L.cavs("dddd"+groupID);
		return true;
	}
	private String groupID;
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.checkBox1:
			// Checking the box selects every member; unchecking it deselects nothing.
			if(cb1.isChecked()){
				toSelectAll();
			}
			break;
		case R.id.button1:
			toSubmit();
			break;
		case R.id.back:
			finish();
			break;
		}
		
	}
	protected Bean customBean4;
	
	private void toSubmit() {
		HttpUtils http=new HttpUtils(1000*3);
		RequestParams param=new RequestParams();
		param.addBodyParameter("token", Contacts.token);
		param.addBodyParameter("teamid", MyTeamActivity.teamId);
		param.addBodyParameter("groupid", groupID);
		// The comma-joined selection is sent as-is; it is null when no member was picked.
		param.addBodyParameter("memberid", membersId);
		L.cavs("memeberid:"+membersId);
		http.send(HttpMethod.POST, HttpUrl.getInstance().getUpMemberUrl(), param,new RequestCallBack<String>() {


			@Override
			public void onFailure(HttpException error, String msg) {
				T.showShort(context, "网络连接不可用");
			}

			@Override
			public void onStart() {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				L.cavs("详情：？"+responseInfo.result);
				customBean4=GsonUtil.setJsonToBean(responseInfo.result, Bean.class);
				if(customBean4==null){
					L.cavs("jiexi失败getData1");
				}else{
					// Any parsed response shows the server message and closes the screen, whatever
					// its status.
					T.showShort(context, customBean4.getMsg());
					finish();
				}
				
			}
		});
		
	}
	private void toSelectAll() {
		
		// Returns when no successful load has happened yet.
		if(ListMember==null){
			return;
		}
		// Appends each member not yet selected and marks it in isChice.
		for(int i=0;i<ListMember.size();i++){
			// Members already picked are skipped so their ids are not appended twice; chiceState1
			// still runs for every position.
			if(!isChice[i]){
				if(membersId!=null){
					membersId=membersId+","+ListMember.get(i).getTememberid();
				}else{
					membersId=ListMember.get(i).getTememberid();
				}
				isChice[i]=true;
			}
			gridAdapter.chiceState1(i );
			
		}
		
	}

}
