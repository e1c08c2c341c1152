/*
 * Shows the employer home screen, where the employer filters and searches bodyguard teams and
 * nearby guards and views the results in one list. onCreateView inflates the layout, init wires
 * the views and the radio-group listeners, and getHttp loads the team list straight away. Both
 * getHttp and onHttpData read the keyword box and the order-count, team-size and price radio
 * buttons to build a POST body. getHttp fills the list with teams that open a detail screen when
 * tapped. The search button calls onHttpData, which fills the same list with nearby guards and
 * turns off taps.
 */
package com.garvovik.solvorix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.garvovik.solvorix.EmployerHomeDetailActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.TeamHomeAdapter;
import com.garvovik.solvorix.adapter.EmhomeAdapter;
import com.garvovik.solvorix.bean.MyTeam1;
import com.garvovik.solvorix.bean.NearbyGuard1;
import com.garvovik.solvorix.bean.NearbyGuardBean;
import com.garvovik.solvorix.bean.TeamListBean;
import com.garvovik.solvorix.iservice.Hearbeat;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 雇主首页实现搜索相关信息
 */
public class EmployerHomeFragment extends Fragment implements View.OnClickListener {

	private ImageView back;
	private ListView listview;
	private Button employer;
	private Button search;
	/**
	 * Shared request body, replaced with a fresh RequestParams at the start of each request, so
	 * filters from an earlier query never carry over.
	 */
	RequestParams params;
	private RadioButton all;
	private RadioButton frist;
	private RadioButton second;
	private RadioButton thrid;
	private EditText edit;
	/**
	 * Nearby-guard rows last shown by onHttpData; the list is replaced rather than appended to on
	 * each successful search.
	 */
	private List<NearbyGuard1> list = new ArrayList<>();
	private NearbyGuardBean nearbyGuard1;
	private RadioButton teamall;
	private RadioButton teamfrist;
	private RadioButton teamsecond;
	private RadioButton teamthrid;
	private RadioButton pricefrist;
	private RadioButton pricesecond;
	private RadioButton pricethrid;
	private RadioButton priceall;
	private RadioGroup rg1;
	private RadioGroup rg2;
	private RadioGroup rg3;
	private RadioGroup rg4;
	private RadioButton teamspeak;
	private TeamHomeAdapter adapter;
	/**
	 * Team rows behind the TeamHomeAdapter. The same list object is cleared and refilled, so the
	 * adapter and the item-click handler always index the same data.
	 */
	private List<MyTeam1> body_list = new ArrayList<>();
	View view;
	private RadioButton talkfirst;
	private RadioButton talksecond;
	private RadioButton talkthrid;
	protected TeamListBean nearbyGuard;
	/**
	 * init must run before getHttp, because getHttp reads the EditText and radio buttons that init
	 * looks up; reversing the calls would hit null fields.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_employerhome, null);
		init();
		getHttp();

		return view;
	}

	/**
	 * 获取附近保镖的网络请求数据
	 */
	private void onHttpData() {
		// Builds a client with 5000 as its timeout and a new body, then adds the token and the
		// filters, the fixed type "M" and the device location.
		HttpUtils http = new HttpUtils(5000);
		params = new RequestParams();
		params.addBodyParameter("token", Contacts.token);
		// The keyword is added only when its trimmed text is non-empty, but the untrimmed text is
		// what is sent; a box holding only spaces sends no keyword.
		if (!TextUtils.isEmpty(edit.getText().toString().trim())) {                                      //输入时,关键字
			params.addBodyParameter("keywords",edit.getText().toString());
		}
		// In each filter group the first checked button in the if-chain wins, and if none is
		// checked the parameter is left out. For example, with second checked, ordersnum is sent
		// as "101-500".
		if (frist.isChecked()){                                                                          //获取订单数
			params.addBodyParameter("ordersnum","0-100");
		}else if (second.isChecked()){
			params.addBodyParameter("ordersnum","101-500");
		}else if (thrid.isChecked()){
			params.addBodyParameter("ordersnum","500");
		}else if (all.isChecked()){
			params.addBodyParameter("ordersnum","0-500");                                                 //全部请求服务器设置为0-500
		}
		if (teamfrist.isChecked()){                                                                      //获取保镖团队人数
			params.addBodyParameter("teamcount","0-30");
		}else if (teamsecond.isChecked()){
			params.addBodyParameter("teamcount","30-50");
		}else if (teamthrid.isChecked()){
			params.addBodyParameter("teamcount","50-100");
		}else if (teamall.isChecked()){
			params.addBodyParameter("teamcount","0-100");                                                 //全部请求服务器设置为0-100
		}
		if (pricefrist.isChecked()){                                                                     //获取价格
			params.addBodyParameter("price","0-50");
		}else if (pricesecond.isChecked()){
			params.addBodyParameter("price","50-100");
		}else if (pricethrid.isChecked()){
			params.addBodyParameter("price","100-1000");
		}else if (priceall.isChecked()){
			params.addBodyParameter("price","0-1000");                                                    //全部请求服务器设置为0-1000
		}
		Log.i("params","params");
		params.addBodyParameter("type","M");                                                             //类型
		// The coordinates are read from the static Hearbeat fields at send time, so the request
		// uses whatever location was last stored there.
		params.addBodyParameter("location",Hearbeat.longitude+","+Hearbeat.latitude);    //位置:经度,纬度
		Log.i("cavs","获取保镖true"+Hearbeat.longitude+","+Hearbeat.latitude);
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getGuardUrl(), params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.i("cavs","获取保镖onFailure"+arg0.getMessage()+arg1);
				T.showLong(getActivity(),"网络连接不可用");
			}

			@Override
			public void onStart() {
				Log.i("cavs","1111111111111111111获取保镖onstart");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// getActivity returns null once the fragment is detached. Returning here avoids
				// using a null context when a response arrives after the user has left.
				if (getActivity() == null) {
					return;
				}
				Log.e("cavs","获取保镖成功onsuccess"+arg0.result);
				nearbyGuard1 = GsonUtil.setJsonToBean(arg0.result, NearbyGuardBean.class);
				if (nearbyGuard1 != null){
					// A status of "0" is treated as success; any other status shows the no-guards
					// message and leaves the list unchanged.
					if (nearbyGuard1.getStatus().equals("0")){
						L.cavs("nearbyGuard1成功");
						// With an empty M list only a toast is shown, and the rows already on
						// screen stay as they were.
						if(nearbyGuard1.getData().getM().size()==0){
							Toast.makeText(getActivity(),"附近没有护卫",Toast.LENGTH_LONG).show();
						}else{
							list = nearbyGuard1.getData().getM();
							// Guard rows get no click handler, since the team handler set in
							// getHttp indexes body_list and would open the wrong team for a guard
							// row.
							listview.setOnItemClickListener(null);
							listview.setAdapter(new EmhomeAdapter(getActivity(), list));
						}

					}else {
						T.showLong(getActivity(),"附近没有护卫");
					}
				}

			}
		});

	}
	/**
	 * Sends the same token, keyword and filter parameters as onHttpData, but without type or
	 * location, and posts them to the apply URL to fetch teams. It runs on first display and again
	 * whenever rg1, rg2 or rg3 changes.
	 */
	private void getHttp() {
		HttpUtils http = new HttpUtils(5000);
		params = new RequestParams();
		params.addBodyParameter("token", Contacts.token);
		if (!TextUtils.isEmpty(edit.getText().toString().trim())) {                                      //输入时,关键字
			params.addBodyParameter("keywords",edit.getText().toString());
		}
		if (frist.isChecked()){                                                                          //获取订单数
			params.addBodyParameter("ordersnum","0-100");
		}else if (second.isChecked()){
			params.addBodyParameter("ordersnum","101-500");
		}else if (thrid.isChecked()){
			params.addBodyParameter("ordersnum","500");
		}else if (all.isChecked()){
			params.addBodyParameter("ordersnum","0-500");                                                 //全部请求服务器设置为0-500
		}
		if (teamfrist.isChecked()){                                                                      //获取保镖团队人数
			params.addBodyParameter("teamcount","0-30");
		}else if (teamsecond.isChecked()){
			params.addBodyParameter("teamcount","30-50");
		}else if (teamthrid.isChecked()){
			params.addBodyParameter("teamcount","50-100");
		}else if (teamall.isChecked()){
			params.addBodyParameter("teamcount","0-100");                                                 //全部请求服务器设置为0-100
		}
		if (pricefrist.isChecked()){                                                                     //获取价格
			params.addBodyParameter("price","0-50");
		}else if (pricesecond.isChecked()){
			params.addBodyParameter("price","50-100");
		}else if (pricethrid.isChecked()){
			params.addBodyParameter("price","100-1000");
		}else if (priceall.isChecked()){
			params.addBodyParameter("price","0-1000");                                                    //全部请求服务器设置为0-1000
		}
		Log.i("params","params");
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getApplyUrl(), params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// A failed team request is only logged, so the user sees no message and the list
				// keeps its previous contents.
				Log.i("cavs","EmployerHomeActivity____onFailure"+arg0.getMessage()+arg1);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {

					if (getActivity() == null) {
						return;
					}
					L.cavs("nearbyGuard成功"+arg0.result);

					nearbyGuard = GsonUtil.setJsonToBean(arg0.result, TeamListBean.class);
					if (nearbyGuard != null){
						if (nearbyGuard.getStatus().equals("0")){
							// A success status whose message is "无查询数据" means no matches. The list
							// is hidden rather than cleared, and it is shown again on the next
							// non-empty result.
							if (nearbyGuard.getMsg().equals("无查询数据")){
								Toast.makeText(getActivity(),"无查询数据",Toast.LENGTH_LONG).show();
								listview.setVisibility(View.GONE);
							}else {
								listview.setVisibility(View.VISIBLE);
								// Clearing and then refilling the list keeps the old adapter's
								// data in step with the new rows until the new adapter is set.
								if (body_list != null){
									body_list.clear();
								}

								body_list.addAll(nearbyGuard.getData());
								adapter = new TeamHomeAdapter(getActivity(),body_list);
								listview.setAdapter(adapter);
								// The handler is set again after each load, replacing any null
								// handler left by a guard search, and it passes the team id of the
								// tapped row.
								listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
										// The position is used directly as an index into
										// body_list, which holds exactly the rows the adapter
										// shows.
										Intent it = new Intent(getActivity(), EmployerHomeDetailActivity.class);
										it.putExtra("teamid",body_list.get(position).getTid());//传递team  id
										startActivity(it);
									}
								});
								// Set straight after setAdapter on the same list, so it only asks
								// the list to redraw.
								adapter.notifyDataSetChanged();
							}
						}
					}
			}
		});

	}

	/**
	 * Looks up each widget in the inflated view and registers this fragment as click listener for
	 * the edit box, buttons and radio buttons. Group listeners are set only on rg1, rg2 and rg3,
	 * so only those three groups refetch teams.
	 */
	private void init() {
		edit = (EditText) view.findViewById(R.id.fragment_employer_home2_edit);
		edit.setOnClickListener(this);
		search = (Button) view.findViewById(R.id.fragment_employer_home2_bnt);
		search.setOnClickListener(this);
		listview = (ListView) view.findViewById(R.id.fragment_employer_home2_listview);
		employer = (Button) view.findViewById(R.id.fragment_employer_home2_emploer);
		employer.setOnClickListener(this);
		all = (RadioButton) view.findViewById(R.id.fragment_employer_home2_all);
		all.setOnClickListener(this);
		frist = (RadioButton) view.findViewById(R.id.fragment_employer_home2_zero);
		frist.setOnClickListener(this);
		second = (RadioButton) view.findViewById(R.id.fragment_employer_home2_one);
		second.setOnClickListener(this);
		thrid = (RadioButton) view.findViewById(R.id.fragment_employer_home2_three);
		thrid.setOnClickListener(this);
		teamall = (RadioButton) view.findViewById(R.id.fragment_employer_home2_all1);
		teamall.setOnClickListener(this);
		teamfrist = (RadioButton) view.findViewById(R.id.fragment_employer_home2_five);
		teamfrist.setOnClickListener(this);
		teamsecond = (RadioButton) view.findViewById(R.id.fragment_employer_home2_ten);
		teamsecond.setOnClickListener(this);
		teamthrid = (RadioButton) view.findViewById(R.id.fragment_employer_home2_bai);
		teamthrid.setOnClickListener(this);
		priceall = (RadioButton) view.findViewById(R.id.fragment_employer_home2_all2);
		priceall.setOnClickListener(this);
		pricefrist = (RadioButton) view.findViewById(R.id.fragment_employer_home2_fifty);
		pricefrist.setOnClickListener(this);
		pricesecond = (RadioButton) view.findViewById(R.id.fragment_employer_home2_threety);
		pricesecond.setOnClickListener(this);
		pricethrid = (RadioButton) view.findViewById(R.id.fragment_employer_home2_fifi);
		pricethrid.setOnClickListener(this);
		teamspeak = (RadioButton) view.findViewById(R.id.fragment_employer_home2_all3);
		teamspeak.setOnClickListener(this);
		rg1 = (RadioGroup) view.findViewById(R.id.fragment_employer_home2_rg1);
		rg2 = (RadioGroup) view.findViewById(R.id.fragment_employer_home2_rg2);
		rg3 = (RadioGroup) view.findViewById(R.id.fragment_employer_home2_rg3);
		rg4 = (RadioGroup) view.findViewById(R.id.fragment_employer_home2_rg4);
		// Choosing any specific order-count range unchecks the "all" button, so the if-chain in
		// the request builders sees only the chosen range. Every check change then reloads teams.
		rg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.fragment_employer_home2_zero){
					all.setChecked(false);
				}else if (checkedId == R.id.fragment_employer_home2_one){
					all.setChecked(false);
				}else if (checkedId == R.id.fragment_employer_home2_three){
					all.setChecked(false);
				}
				getHttp();
			}
		});
		// Same pattern for team size: picking a size clears teamall, then teams are reloaded.
		rg2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.fragment_employer_home2_five){
					teamall.setChecked(false);
				}else if (checkedId == R.id.fragment_employer_home2_ten){
					teamall.setChecked(false);
				}else if (checkedId == R.id.fragment_employer_home2_bai){
					teamall.setChecked(false);
				}
				getHttp();
			}
		});
		// Same pattern for price: picking a range clears priceall, then teams are reloaded.
		rg3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.fragment_employer_home2_fifty){
					priceall.setChecked(false);
				}else if (checkedId == R.id.fragment_employer_home2_threety){
					priceall.setChecked(false);
				}else if (checkedId == R.id.fragment_employer_home2_fifi) {
					priceall.setChecked(false);
				}
				getHttp();
			}
		});

	}

	
	@Override
	public void onClick(View v) {
		// Only the back id and the search button have actions here. Clicks from the other
		// registered views reach default and do nothing; their radio groups trigger reloads
		// through the checked-change listeners instead.
		switch (v.getId()) {
		case R.id.em_back:
			getActivity().finish();
			break;
		case R.id.fragment_employer_home2_bnt:
			// A guard search needs a keyword. With a blank or spaces-only box a short hint is
			// shown and no request is sent.
			if (!TextUtils.isEmpty(edit.getText().toString().trim())) {
				onHttpData();
			} else {
				T.showShort(getActivity(), "请输入关键字");
			}
			break;
		default:
			break;
		}
		
	}
}
