/*
 * Lets a team leader pick which team members to assign to an order. The member list for
 * MyTeamActivity.teamId is fetched and shown, and each tap flips the row's flag in isChice,
 * adjusts the selected count memInt1 and adds or removes the member's id in the dash-joined string
 * membersId. Submit is allowed only when that count equals the number required by the intent, and
 * it then posts the order number with a one-entry JSON array holding membersId and the team id.
 * setupView relies on teamid having been set in setContent.
 */
package com.garvovik.solvorix;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.activity.BaseActivity;
import com.garvovik.solvorix.adapter.AppointMemberAdapter;
import com.garvovik.solvorix.bean.Bean;
import com.garvovik.solvorix.bean.CaptainAppointBean;
import com.garvovik.solvorix.bean.MemberListBean;
import com.garvovik.solvorix.bean.NearbyGuard1;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

import java.util.ArrayList;
import java.util.List;

public class CaptainAppointAcitivity extends BaseActivity implements View.OnClickListener{

     private Button btSubmit;
	 private ImageView iv1 ;
	 private List<CaptainAppointBean> listCa=new ArrayList<CaptainAppointBean>();
	 private ListView lv1;
	 private String teamid;
     private String memberNum;
     private String orderNum;
	 // selected member ids joined with "-"
	 protected String membersId;
	/**
	 * Number of members that must be selected; the initial 3 is replaced by the intent value in
	 * getIntentValue.
	 */
	private int memberInt=3;
	/**
	 * Count of rows currently selected, kept in step with isChice and membersId.
	 */
	private int memInt1= 0;
	/**
	 * One flag per loaded member, indexed by list position; it stays null until a non-empty list
	 * is loaded.
	 */
	private boolean [] isChice;
	protected List<NearbyGuard1> ListMember;
	protected MemberListBean customBean2;
	protected Bean customBean4;
	private AppointMemberAdapter gridAdapter;
	@Override
	public void setContent() {
		setContentView(R.layout.activity_captain_appoint_acitivity);
		btSubmit =(Button) findViewById(R.id.submit);
		iv1 =(ImageView) findViewById(R.id.back);
		lv1 =(ListView) findViewById(R.id.listView1);
	    // Copied from MyTeamActivity's static field; submit sends this copy as the team id.
	    teamid=MyTeamActivity.teamId;
	    btSubmit.setOnClickListener(this);
	    iv1.setOnClickListener(this);
		
	}

	@Override
	public void setupView() {
		getData1(teamid);
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// The adapter is told of the tap, while the activity keeps its own selection state
				// in isChice.
				gridAdapter.chiceState(position);
				isChice[position]=!isChice[position];
				L.cavs("onclicl点击:"+memInt1);
				if(isChice[position]){
					memInt1++;
					L.cavs("onclicl:"+memInt1);
					// The first selected id starts the string and later ones are appended, e.g.
					// selecting 5 then 12 gives "5-12".
					if(membersId==null)
					{
						membersId=ListMember.get(position).getTememberid();
					}else{
					membersId=membersId+"-"+ListMember.get(position).getTememberid();
					L.cavs("位置："+membersId);
				};
				}else{
					String sub="-"+ListMember.get(position).getTememberid();
					// Index of the "-id" form followed by "-" or the end. It is only used when that
					// form is found, so a value of -1 is never passed to substring.
					int a1=(membersId+"-").indexOf(sub+"-");
					memInt1--;
					L.cavs("onclicl:"+memInt1);
					if(a1>=0){
					// Only the match at a1 is cut out. For example, removing id 12 from "5-12-7"
					// gives "5-7".
					membersId=membersId.substring(0, a1)+membersId.substring(a1+sub.length());
					}else{
						// Reached when the id is first in the string with others after it:
						// removing 5 from "5-12-7" finds "5-" at 0 and leaves "12-7".
						sub=ListMember.get(position).getTememberid()+"-";
						a1=membersId.indexOf(sub);
						if(a1>=0){
							membersId=membersId.substring(0, a1)+membersId.substring(a1+sub.length());
						}else{
							// it was the only selected member
							membersId=null;
						}
					}
					L.cavs("memberId:"+membersId);
				}
				
			}
		});
		
	}

	@Override
	public void setModel() {
		
	}

	@Override
	public boolean getIntentValue() {
		Intent intent =getIntent();
		orderNum = intent.getStringExtra("orderNum");
		memberNum = intent.getStringExtra("memberNum");
		// Integer.parseInt throws NumberFormatException when the extra is missing or not a number.
		memberInt = Integer.parseInt(memberNum);
		L.cavs(orderNum+"dingdan号"+memberInt);
		return true;
	}
	 private void getData1(String teamid) {
			HttpUtils http = new HttpUtils(3000);
			RequestParams param = new RequestParams();
			param.addBodyParameter("token", Contacts.token);
			param.addBodyParameter("teamid", MyTeamActivity.teamId);
			http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getTeamMemberUrl(), param,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							T.showShort(context, "网络连接不可用");
						}

						@Override
						public void onSuccess(ResponseInfo<String> info) {
							L.cavs("详情：？" + info.result);
							customBean2 = GsonUtil.setJsonToBean(info.result, MemberListBean.class);
							// An unparsable reply is only logged, leaving the list empty and
							// isChice unset.
							if (customBean2 == null) {
							L.cavs("jiexi失败getData1");
								
							}else if(customBean2.getStatus().equals("0")){
							ListMember=customBean2.getData();
							// With zero members no adapter or flag array is made, so the list has
							// no rows to tap.
							if(ListMember.size() != 0){
							// Fresh flags for every row start unselected; the loop sets false
							// explicitly although new boolean arrays already hold false.
							isChice=new boolean[ListMember.size()];
							for(int i=0;i<ListMember.size();i++){
								isChice[i]=false;
							}
							gridAdapter=new AppointMemberAdapter(context, ListMember);
							lv1.setAdapter(gridAdapter);
							}
						    }else {
                            // ListMember and gridAdapter are only set by an earlier successful
                            // load, so they are only touched here when they are set.
                            if(ListMember != null) ListMember.clear();
                            if(gridAdapter != null) gridAdapter.notifyDataSetChanged();
                            T.showShort(context,customBean2.getMsg());
                            }

						
						}

						@Override
						public void onStart() {

						}
					});

		}
	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		   case R.id.submit:
			   toSubmit();
			   break;
		   case R.id.back:
		       finish();
		       break;
		}
		
	}
	private void toSubmit() {
		
		// The exact count is required, not just a minimum: with memberNum "3", selecting two or
		// four shows the prompt and nothing is sent.
		if(memberInt!=memInt1){
			L.cavs("已选择："+memInt1);
			T.showShort(context, "您共需要指派"+memberInt+"名护卫");
		}else{
		CaptainAppointBean cab= new CaptainAppointBean();
		// membersId is null only when nothing is selected, which passes the check only if
		// memberInt is 0.
		cab.setMembers(membersId);
		cab.setTeamid(teamid);
		// listCa is a field and is cleared first, so the JSON array holds only this submit's
		// entry.
		listCa.clear();
		listCa.add(cab);
		Gson gson = new Gson();
		String members = gson.toJson(listCa);
		L.cavs("members:"+members);
		HttpUtils http = new HttpUtils(3000);
		RequestParams param = new RequestParams();
		param.addBodyParameter("token", Contacts.token);
		param.addBodyParameter("ordersn", orderNum);
		param.addBodyParameter("assignment",members);
		L.cavs("memeberid:"+membersId);
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getLeaderAssignmentUrl(), param,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						T.showShort(context, "网络连接不可用");
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						L.cavs("详情：？" + info.result);
						customBean4 = GsonUtil.setJsonToBean(info.result, Bean.class);
						// An unparsable reply is only logged and the screen stays open; any parsed
						// reply shows its message and closes the screen whatever its status.
						if (customBean4 == null) {
						L.cavs("jiexi失败getData1");
							
						}else{
						T.showShort(context, customBean4.getMsg());
						finish();
					    }
					
				}

					@Override
					public void onStart() {
						
					}
				});
		
	
	}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
   
	
	
	
}
