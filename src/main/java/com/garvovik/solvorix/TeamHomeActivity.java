/*
 * Shows a server-filtered list of teams and opens a team's detail screen on tap. Four radio groups
 * each pick a range bucket for one filter: order count, team size, price and star rating. Any
 * change in a group, or a search tap with a non-blank keyword, calls getHttp. getHttp rebuilds the
 * whole POST body from the keyword field and whichever buttons are checked. A response with status
 * "0" refills the shared body_list and binds a fresh TeamHomeAdapter over it. onCreate calls init
 * first, so every view field is set before getHttp or any listener reads it.
 */
package com.garvovik.solvorix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.bean.MyTeam1;
import com.garvovik.solvorix.bean.TeamListBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

import java.util.ArrayList;
import java.util.List;

public class TeamHomeActivity extends Activity implements View.OnClickListener {

	private ImageView back;
	
	private EditText edit;//搜索数据
	private Button search;//搜索数据
	private Button employer;
	private ListView listview;
	private RadioButton all;//组合条件
	private RadioButton frist;
	private RadioButton second;
	private RadioButton thrid;
	private RadioGroup rg1;
	private RadioButton teamall;
	private RadioButton teamfrist;
	private RadioButton teamsecond;
	private RadioButton teamthrid;
	private RadioGroup rg2;
	private RadioButton priceall;
	private RadioButton pricefrist;
	private RadioButton pricesecond;
	private RadioButton pricethrid;
	private RadioGroup rg3;
	private RadioButton teamspeak;
	private RadioButton  talkfirst;
	private RadioButton  talksecond;
	private RadioButton talkthrid;
	private RadioGroup rg4;
	/**
	 * Latest parsed server response; each successful callback replaces it.
	 */
	protected TeamListBean nearbyGuard;
	private TeamHomeAdapter adapter;
	/**
	 * The same list object is handed to every TeamHomeAdapter, so the adapter and the row-click
	 * handler both read whatever the last response put here.
	 */
	private List<MyTeam1> body_list = new ArrayList<MyTeam1>();
	/**
	 * Reassigned on every getHttp call, so it only ever holds the most recent request's
	 * parameters.
	 */
	RequestParams params;
	View view;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_home);
		// Must come before getHttp, which dereferences edit and all sixteen radio buttons.
		init();
		
		// The first load uses whatever the layout has checked; a group with nothing checked adds
		// no parameter for that filter.
		getHttp();
		// All four group listeners work the same way: checking one of the three bucket buttons
		// unchecks that filter's "all" button. The listener then re-queries on every check change,
		// including a change to "all" itself.
		rg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Example: checking fragment_employer_home_zero (field frist) clears all, and the
				// following getHttp sends ordersnum "1-100".
				if(checkedId==R.id.fragment_employer_home_zero){
					all.setChecked(false);
				}else if(checkedId==R.id.fragment_employer_home_one){
					all.setChecked(false);
				}else if(checkedId==R.id.fragment_employer_home_three){
					all.setChecked(false);
				}
				getHttp();
			}}
		);
		rg2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId==R.id.fragment_employer_home_five){
					teamall.setChecked(false);
				}else if(checkedId==R.id.fragment_employer_home_ten){
					teamall.setChecked(false);
				}else if(checkedId==R.id.fragment_employer_home_bai){
					teamall.setChecked(false);
				}
				getHttp();
			}

			
	});    rg3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId==R.id.fragment_employer_home_fifty){
					priceall.setChecked(false);
				}else if(checkedId==R.id.fragment_employer_home_threety){
					priceall.setChecked(false);
				}else if(checkedId==R.id.fragment_employer_home_fifi){
					priceall.setChecked(false);
				}
				getHttp();
			}
});  rg4.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if(checkedId==R.id.fragment_employer_home_wu){
			teamspeak.setChecked(false);
		}else if(checkedId==R.id.fragment_employer_home_thridxing){
			teamspeak.setChecked(false);
		}else if(checkedId==R.id.fragment_employer_home_fivexing){
			teamspeak.setChecked(false);
		}
		getHttp();
	}
});  
	}

	/**
	 * Builds parameters in a fixed order: token, optional keywords, then one parameter per filter
	 * group. It then posts them asynchronously; results arrive only through the callback below.
	 */
	private void getHttp() {
		// 5000 ms connection timeout for this request's client; a new client is created on every
		// call.
		HttpUtils http = new HttpUtils (5000);
		params = new RequestParams();
		params.addBodyParameter("token", Contacts.token);
		// The blank test uses the trimmed text, but the untrimmed text is sent; "  abc " goes out
		// with its spaces.
		if(!TextUtils.isEmpty(edit.getText().toString().trim())){
			params.addBodyParameter("keywords", edit.getText().toString());
		}
		// In each chain the first checked button wins and at most one value per key is added. The
		// top buckets send a single number ("500"), not a range.
		if(frist.isChecked()){
			params.addBodyParameter("ordersnum", "1-100");
			
		}else if(second.isChecked()){
			params.addBodyParameter("ordersnum", "101-500");
		}else if(thrid.isChecked()){
			params.addBodyParameter("ordersnum", "500");
		}else if(all.isChecked()){
			params.addBodyParameter("ordersnum", "0-500");
		}if(teamfrist.isChecked()){
			params.addBodyParameter("teamcount", "1-50");
		}else if(teamsecond.isChecked()){
			params.addBodyParameter("teamcount", "50-100");
		}else if(teamthrid.isChecked()){
			params.addBodyParameter("teamcount", "100");
		}else if(teamall.isChecked()){
			params.addBodyParameter("teamcount", "0-100");
		}
		if(pricefrist.isChecked()){
			params.addBodyParameter("price", "150-300");
		}else if(pricesecond.isChecked()){
			params.addBodyParameter("price", "300-500");
		}else if(pricethrid.isChecked()){
			params.addBodyParameter("price", "500");
		}else if(priceall.isChecked()){
			params.addBodyParameter("price", "0-500");
		}
		// Star buckets: talkfirst "0-0", talksecond "1-3", talkthrid "3-5", and teamspeak as the
		// "all" choice "0-5".
		if(talkfirst.isChecked()){
			params.addBodyParameter("starnum", "0-0");
		}else if(talksecond.isChecked()){
			params.addBodyParameter("starnum", "1-3");}
		else if(talkthrid.isChecked()){
			params.addBodyParameter("starnum", "3-5");
		}else if(teamspeak.isChecked()){
			params.addBodyParameter("starnum", "0-5");
		}
	
		Log.i("params", "params");
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getApplyUrl(), params, new RequestCallBack<String>() {
            @Override
			public void onFailure(HttpException exception, String msg) {
		   // Failure is only logged; the list keeps showing the previous results.
		   Log.i("cavs", "EmployerHomeActivity____onFailure"+exception.getMessage()+msg);
		   }
            @Override
		    public void onSuccess(ResponseInfo<String> info) {
		    	L.cavs("nearbyGuard成功"+info.result);
		    	// A parse result of null skips every branch, leaving the list as it was.
		    	nearbyGuard=GsonUtil.setJsonToBean(info.result, TeamListBean.class);
		    	if(nearbyGuard!=null){
		    		 if(nearbyGuard.getStatus().equals("0")){
		    			// Within a "0" status, this one message text is treated as an empty
		    			// result: it is toasted and the list view is hidden.
		    			if(nearbyGuard.getMsg().equals("无查询数据")){
		    				Toast.makeText(getApplicationContext(), "无查询数据", Toast.LENGTH_LONG).show();
		    				listview.setVisibility(View.GONE);
		    			}else{
		    			// Re-shows the list in case an earlier empty result hid it.
		    			listview.setVisibility(View.VISIBLE);
		    			if(body_list!=null){
		    				// Clearing before addAll makes each response replace the rows instead
		    				// of appending to them.
		    				body_list.clear();
		    			}
						body_list.addAll(nearbyGuard.getData());
					// A new adapter and click listener are installed on every successful response,
					// both bound to the same body_list.
					adapter = new TeamHomeAdapter(getApplicationContext(), body_list);
					listview.setAdapter(adapter);
					listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
									Intent it=new Intent(getApplicationContext(), EmployerHomeDetailActivity.class);
									// Reads the team id from body_list, which backs the shown
									// rows.
									it.putExtra("teamid", body_list.get(position).getTid());
									// Passes a fixed "1" under the "duiyuan" key alongside the
									// team id.
									it.putExtra("duiyuan", "1");
									startActivity(it);
								}	
							    
						});
					adapter.notifyDataSetChanged();}
		    		 }else{
		    			 // Any status other than "0" empties the rows.
		    			 body_list.clear();	
		    			 // no adapter exists yet if the first response already failed
		    			 if(adapter!=null){
		    				 adapter.notifyDataSetChanged();
		    			 }
		    		 }
		    	}
		    }
		});
	}

	/**
	 * Looks up and stores every view this screen uses. Back, search, the keyword field and the
	 * employer button share this activity's onClick. The radio buttons are grouped per filter: the
	 * "all" button first, then the three buckets in the order getHttp tests them.
	 */
	private void init() {
		back=(ImageView) findViewById(R.id.em_back);
		back.setOnClickListener(this);
		edit=(EditText) findViewById(R.id.fragment_employer_home_edit);
		edit.setOnClickListener(this);
		search=(Button) findViewById(R.id.fragment_employer_home_bnt);
		search.setOnClickListener(this);
		listview=(ListView) findViewById(R.id.fragment_employer_home_listview);
		employer=(Button) findViewById(R.id.fragment_employer_home_emploer);
		employer.setOnClickListener(this);
		all = (RadioButton) findViewById(R.id.fragment_employer_home_all);
		frist = (RadioButton) findViewById(R.id.fragment_employer_home_zero);
		second = (RadioButton) findViewById(R.id.fragment_employer_home_one);
		thrid = (RadioButton) findViewById(R.id.fragment_employer_home_three);
		
		teamall = (RadioButton) findViewById(R.id.fragment_employer_home_all1);
		teamfrist = (RadioButton) findViewById(R.id.fragment_employer_home_five);
		teamsecond = (RadioButton) findViewById(R.id.fragment_employer_home_ten);
		teamthrid = (RadioButton) findViewById(R.id.fragment_employer_home_bai);
		
		priceall = (RadioButton) findViewById(R.id.fragment_employer_home_all2);
		pricefrist = (RadioButton) findViewById(R.id.fragment_employer_home_fifty);
		pricesecond = (RadioButton) findViewById(R.id.fragment_employer_home_threety);
		pricethrid = (RadioButton) findViewById(R.id.fragment_employer_home_fifi);
		
		teamspeak= (RadioButton) findViewById(R.id.fragment_employer_home_all3);
		talkfirst = (RadioButton) findViewById(R.id.fragment_employer_home_wu);
		talksecond = (RadioButton) findViewById(R.id.fragment_employer_home_thridxing);
		talkthrid = (RadioButton) findViewById(R.id.fragment_employer_home_fivexing);
		rg1 = (RadioGroup) findViewById(R.id.fragment_employer_home_rg1);
		rg2 = (RadioGroup) findViewById(R.id.fragment_employer_home_rg2); 
		rg3 = (RadioGroup) findViewById(R.id.fragment_employer_home_rg3); 
		rg4 = (RadioGroup) findViewById(R.id.fragment_employer_home_rg4); 
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.em_back:
			finish();
			break;
		case R.id.fragment_employer_home_bnt:
			
			if(!TextUtils.isEmpty(edit.getText().toString().trim())){
				getHttp();
			}else {
				T.showShort(TeamHomeActivity.this, "请输入关键字");
			}
				
			
		default:
			break;
		}
		
	}

	private void startActivities(Intent it) {
	}
}
