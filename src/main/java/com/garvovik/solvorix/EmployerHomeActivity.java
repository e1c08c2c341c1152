/*
 * Lets an employer search for teams: a keyword field and four radio groups of filters (orders
 * count, team size, price, star rating) become a POST to the apply URL, and the returned teams
 * fill a list whose rows open EmployerHomeDetailActivity with the team id. init must bind the
 * views first, because getHttp reads the edit text and every filter button directly. The first
 * query runs in onCreate with the layout's default checks; after that each change in any radio
 * group queries again, and the search button queries only when a keyword is typed. Results are
 * kept in body_list, which each successful response clears and refills.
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
import com.garvovik.solvorix.adapter.EmployerHomeAdapter;
import com.garvovik.solvorix.bean.HuweiCart;
import com.garvovik.solvorix.bean.MyTeam1;
import com.garvovik.solvorix.bean.TeamListBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

import java.util.ArrayList;
import java.util.List;

public class EmployerHomeActivity extends Activity implements View.OnClickListener {
	private ImageView back;
	private Button search;
	private EditText edit;
	private ListView listview;
	protected TeamListBean nearbyGuard;
	View view;
	private Button employer;
	/**
	 * Backing list for the result adapter; created once and refilled in place, and read by the row
	 * click handler to find the team id.
	 */
	private List<MyTeam1> body_list = new ArrayList<MyTeam1>();
	private RadioButton all;
	private RadioButton frist;
	private RadioButton second;
	private RadioButton thrid;
	private RadioButton teamall;
	private RadioButton teamfrist;
	private RadioButton teamsecond;
	private RadioButton teamthrid;
	private RadioButton priceall;
	private RadioButton pricefrist;
	private RadioButton pricesecond;
	private RadioButton pricethrid;
	private RadioButton teamspeak;
	private RadioButton talkfirst;
	private RadioButton talksecond;
	/**
	 * Rebuilt on every getHttp call, so parameters from a previous query never carry over.
	 */
	RequestParams params;
	public static List<HuweiCart> listCart = new ArrayList<HuweiCart>();// 购物车数据
	public static int Memnum = 0;// 购物车内商品数量为0
	public static int huweiNumber = 0;
	private EmployerHomeAdapter adapter;
	private RadioButton talkthrid;
	private RadioGroup rg1;
	private RadioGroup rg2;
	private RadioGroup rg3;
	private RadioGroup rg4;
	private String hire;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_employer_home1);
		// init must come before getHttp, which reads edit and all filter buttons.
		init();
		hire = getIntent().getStringExtra("hire");
		// This first query runs before the group listeners are attached, using whichever buttons
		// the layout checks.
		getHttp();

		// Each group's handler unchecks that group's "all" button when one of its three specific
		// options is picked, then queries again; picking "all" itself only queries again.
		rg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.fragment_employer_home1_zero) {
					all.setChecked(false);
				} else if (checkedId == R.id.fragment_employer_home1_one) {
					all.setChecked(false);
				} else if (checkedId == R.id.fragment_employer_home1_three) {
					all.setChecked(false);

				}
				getHttp();
			}
		});
		rg2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.fragment_employer_home1_five) {
					teamall.setChecked(false);
				} else if (checkedId == R.id.fragment_employer_home1_ten) {
					teamall.setChecked(false);
				} else if (checkedId == R.id.fragment_employer_home1_bai) {
					teamall.setChecked(false);

				}
				getHttp();
			}
		});
		rg3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.fragment_employer_home1_fifty) {
					priceall.setChecked(false);
				} else if (checkedId == R.id.fragment_employer_home1_threety) {
					priceall.setChecked(false);
				} else if (checkedId == R.id.fragment_employer_home1_fifi) {
					priceall.setChecked(false);

				}
				getHttp();
			}
		});
		rg4.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.fragment_employer_home1_wu) {
					teamspeak.setChecked(false);
				} else if (checkedId == R.id.fragment_employer_home1_thridxing) {
					teamspeak.setChecked(false);
				} else if (checkedId == R.id.fragment_employer_home1_fivexing) {
					teamspeak.setChecked(false);
				}
				getHttp();
			}
		});
	}

	// 搜索
	private void getHttp() {
		HttpUtils http = new HttpUtils(5000);
		params = new RequestParams();
		params.addBodyParameter("token", Contacts.token);
		// The keyword is added only when its trimmed text is non-empty, but the untrimmed text is
		// sent: "  abc " is posted as "  abc ".
		if (!TextUtils.isEmpty(edit.getText().toString().trim())) {
			params.addBodyParameter("keywords", edit.getText().toString());
		}
		// Each filter is an if-chain that tests the specific ranges before the "all" button, so at
		// most one value per parameter is sent and a specific choice wins if "all" is also
		// checked; with no button checked the parameter is left out. Example: with second checked,
		// ordersnum is "101-500".
		if (frist.isChecked()) {
			params.addBodyParameter("ordersnum", "1-100");
			Log.e("ordersnum", "1-100");
		} else if (second.isChecked()) {
			params.addBodyParameter("ordersnum", "101-500");
			Log.e("ordersnum", "101-500");
		} else if (thrid.isChecked()) {
			// The top option sends a single number rather than a range.
			params.addBodyParameter("ordersnum", "500");
			Log.e("ordersnum", "500");
		} else if (all.isChecked()) {
			params.addBodyParameter("ordersnum", "0-500");
			Log.e("ordersnum", "1-500");
		}

		if (teamfrist.isChecked()) {
			params.addBodyParameter("teamcount", "1-50");
			Log.e("teamcount", "1-50");
		} else if (teamsecond.isChecked()) {
			params.addBodyParameter("teamcount", "50-100");
			Log.e("teamcount", "50-100");
		} else if (teamthrid.isChecked()) {
			params.addBodyParameter("teamcount", "100");
			Log.e("teamcount", "100");
		} else if (teamall.isChecked()) {
			params.addBodyParameter("teamcount", "0-100");
			Log.e("teamcount", "1-100");
		}

		if (pricefrist.isChecked()) {
			params.addBodyParameter("price", "150-300");
			Log.e("price", "150-300");
		} else if (pricesecond.isChecked()) {
			params.addBodyParameter("price", "300-500");
			Log.e("price", "300-500");
		} else if (pricethrid.isChecked()) {
			params.addBodyParameter("price", "500");
			Log.e("price", "500");
		} else if (priceall.isChecked()) {
			params.addBodyParameter("price", "0-500");
			Log.e("price", "1-500");
		}

		// For the star filter the "all" button is teamspeak, tested last, while talkfirst,
		// talksecond and talkthrid are the specific ranges.
		if (talkfirst.isChecked()) {
			params.addBodyParameter("starnum", "0-0");
			Log.e("starnum", "0-0");
		} else if (talksecond.isChecked()) {
			params.addBodyParameter("starnum", "1-3");
		} else if (talkthrid.isChecked()) {
			params.addBodyParameter("starnum", "3-5");
		} else if (teamspeak.isChecked()) {
			params.addBodyParameter("starnum", "0-5");
		}
		Log.i("params", "params");

		http.send(HttpRequest.HttpMethod.POST,
				HttpUrl.getInstance().getApplyUrl(), params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception,
							String message) {
						// Failures are only logged; the list keeps its current rows.
						Log.i("cavs",
								"EmployerHomeActivity____onFailure"
										+ exception.getMessage() + message);

					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						L.cavs("nearbyGuard成功" + info.result);
						nearbyGuard = GsonUtil.setJsonToBean(info.result,
								TeamListBean.class);
						// A null bean, meaning the body did not parse, changes nothing on screen.
						if (nearbyGuard != null) {
							if (nearbyGuard.getStatus().equals("0")) {
								// Status "0" with the message "无查询数据" is treated as no results: a
								// toast is shown and the list is hidden, while body_list keeps its
								// previous rows.
								if (nearbyGuard.getMsg().equals("无查询数据")) {
									Toast.makeText(getApplicationContext(),
											"无查询数据", Toast.LENGTH_LONG).show();
									listview.setVisibility(View.GONE);
								} else {
									listview.setVisibility(View.VISIBLE);
									if (body_list != null) {
										body_list.clear();
									}
									// body_list was cleared just above, so after this the list
									// holds only this query's teams.
									body_list.addAll(nearbyGuard.getData());
									Log.e("body_list",
											GsonUtil.setListToJson(body_list));
									Log.e("body_list",
											body_list.size() + "");
									// A new adapter and click listener are set on every successful
									// query; the listener reads body_list at click time, so it
									// follows later refills.
									adapter = new EmployerHomeAdapter(
											EmployerHomeActivity.this,
											body_list);
									listview.setAdapter(adapter);
									listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

										@Override
										public void onItemClick(
												AdapterView<?> parent,
												View view, int position,
												long id) {
											Intent it = new Intent(
													getApplicationContext(),
													EmployerHomeDetailActivity.class);
											// The team id is read from body_list, which backs the
											// shown rows.
											it.putExtra("teamid", body_list
													.get(position).getTid());
											startActivity(it);

										}
									});
									adapter.notifyDataSetChanged();
								}
							} else {
								// Any other status empties the results; the adapter is only
								// notified if one exists, since none is created until a first
								// successful load.
								body_list.clear();
								if (adapter != null) {
									adapter.notifyDataSetChanged();
								}
							}
						}
					}
				});
	}

	/**
	 * Binds views and registers this activity as click listener for the back, search and employer
	 * buttons; the radio groups get their listeners in onCreate.
	 */
	private void init() {
		back = (ImageView) findViewById(R.id.em_back);
		back.setOnClickListener(this);
		edit = (EditText) findViewById(R.id.fragment_employer_home1_edit);
		search = (Button) findViewById(R.id.fragment_employer_home1_bnt);
		search.setOnClickListener(this);
		listview = (ListView) findViewById(R.id.fragment_employer_home1_listview);
		employer = (Button) findViewById(R.id.fragment_employer_home1_emploer);
		employer.setOnClickListener(this);
		all = (RadioButton) findViewById(R.id.fragment_employer_home1_all);
		// frist, second and thrid hold the zero, one and three buttons, the same ids rg1's handler
		// compares against.
		frist = (RadioButton) findViewById(R.id.fragment_employer_home1_zero);
		second = (RadioButton) findViewById(R.id.fragment_employer_home1_one);
		thrid = (RadioButton) findViewById(R.id.fragment_employer_home1_three);
		teamall = (RadioButton) findViewById(R.id.fragment_employer_home1_all1);
		teamfrist = (RadioButton) findViewById(R.id.fragment_employer_home1_five);
		teamsecond = (RadioButton) findViewById(R.id.fragment_employer_home1_ten);
		teamthrid = (RadioButton) findViewById(R.id.fragment_employer_home1_bai);
		priceall = (RadioButton) findViewById(R.id.fragment_employer_home1_all2);
		pricefrist = (RadioButton) findViewById(R.id.fragment_employer_home1_fifty);
		pricesecond = (RadioButton) findViewById(R.id.fragment_employer_home1_threety);
		pricethrid = (RadioButton) findViewById(R.id.fragment_employer_home1_fifi);
		teamspeak = (RadioButton) findViewById(R.id.fragment_employer_home1_all3);
		talkfirst = (RadioButton) findViewById(R.id.fragment_employer_home1_wu);
		talksecond = (RadioButton) findViewById(R.id.fragment_employer_home1_thridxing);
		talkthrid = (RadioButton) findViewById(R.id.fragment_employer_home1_fivexing);
		rg1 = (RadioGroup) findViewById(R.id.fragment_employer_home1_rg1);
		rg2 = (RadioGroup) findViewById(R.id.fragment_employer_home1_rg2);
		rg3 = (RadioGroup) findViewById(R.id.fragment_employer_home1_rg3);
		rg4 = (RadioGroup) findViewById(R.id.fragment_employer_home1_rg4);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.em_back:
			finish();
			break;
		case R.id.fragment_employer_home1_bnt:
			// Search requires a typed keyword, unlike the radio handlers, which query with or
			// without one; an empty field only shows the "请输入关键字" toast.
			if (!TextUtils.isEmpty(edit.getText().toString().trim())) {
				getHttp();
			} else {
				T.showShort(EmployerHomeActivity.this, "请输入关键字");
			}
			break;
		default:
			break;
		}

	}
	private void startActivities(Intent it) {

	}
}
