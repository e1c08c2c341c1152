/*
 * Shows the evaluations of one team, whose ID arrives as the teamid extra, and lets the user
 * filter them with a group of four radio buttons. Filtering and loading share the params field:
 * setContent seeds it with type 0, each checked change replaces it with fresh params holding that
 * button's type, and getHttp appends the token and team ID before posting. A successful response
 * relabels three buttons with their counts and hands the returned list to a new
 * PingjiaDetailAdapter.
 */
package com.garvovik.solvorix;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.activity.BaseNewActivity;
import com.garvovik.solvorix.bean.Eval;
import com.garvovik.solvorix.bean.Pingjiaeval;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.SharepreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class PingjiaDetailActivity extends BaseNewActivity {

	private ImageView back;
	private RadioGroup rg;
	private RadioButton rgbnt1, rgbnt2, rgbnt3, rgbnt4;
	private ListView listview;
	/**
	 * Shared by setContent, the filter listener and getHttp; whichever instance is current when
	 * getHttp runs decides the type that is sent.
	 */
	RequestParams params = new RequestParams("UTF-8");
	private String tid;
	private PingjiaDetailAdapter adapter;
	private Pingjiaeval eval;
	private List<Eval> evallist = new ArrayList<Eval>();

	@Override
	public void setContent() {
		setContentView(R.layout.activity_pingjia_detail);
		params.addBodyParameter("type", "0"); // 设置传输类型
	}

	/**
	 * Each call appends token and teamid to the current params, so the filter listener replaces
	 * params before calling it and each request carries one type.
	 */
	private void getHttp() {
		// The 5000 given to xUtils is the connection timeout in milliseconds.
		HttpUtils utils = new HttpUtils(5000);
		params.addBodyParameter("token",
				SharepreferenceUtil.getString(PingjiaDetailActivity.this,
						"token"));
		params.addBodyParameter("teamid", tid);
		utils.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getEvalList(),
				params, new RequestCallBack<String>() {

					// 请求失败回调
					@Override
					public void onFailure(HttpException error, String arg1) {
						// A failed request only logs, so the list stays as the filter listener
						// left it, which is empty after a filter change.
						Log.e("PingjiaDetailActivity", "网络请求失败");

					}

					// 请求成功回调信息
					@Override
					public void onSuccess(ResponseInfo<String> response) {

						// 解析返回的数据
						eval = GsonUtil.setJsonToBean(response.result,
								Pingjiaeval.class);
						// A null parse result leaves the buttons and the list unchanged.
						if (eval != null) {
							// 如果执行失败，则根据返回码返回错误信息
							if (eval.getStatus().equals("-1")) {
								// A -1 status with any other msg shows nothing at all.
								if (eval.getMsg().equals("-1")) {
									Toast.makeText(context, "执行失败", Toast.LENGTH_SHORT).show();
								}
							} else {

								 // A null count gives the bare label, and a count of 5 gives the
								 // label followed by (5); the first button is never relabeled.
								 if(eval.getCount().getHaoping()==null){
									 rgbnt2.setText("好评");
								 }else{
									 rgbnt2.setText("好评("+eval.getCount().getHaoping()+")");
								 }
								 if(eval.getCount().getZhongping()==null){
									 rgbnt3.setText("中评");
								 }else{
								 rgbnt3.setText("中评("+eval.getCount().getZhongping()+")");
								 }
								 if(eval.getCount().getChaping()==null){
									 rgbnt4.setText("差评");
								 }else{
								 rgbnt4.setText("差评("+eval.getCount().getChaping()+")");
								 }

								 // 将所有数据保存到集合中
								 evallist = eval.getEval();

								// The new adapter holds this same list object, so a later clear in
								// the filter listener also empties the rows on screen; a null list
								// keeps the old adapter.
								if (evallist != null) {
									adapter = new PingjiaDetailAdapter(context,evallist);
									listview.setAdapter(adapter);
								}
							}

						}
					}
				});
	}

	@Override
	public void setupView() {
		back = (ImageView) findViewById(R.id.pj_back);
		rg = (RadioGroup) findViewById(R.id.pj_rg);
		rgbnt1 = (RadioButton) findViewById(R.id.pj_rdbnt1);
		rgbnt2 = (RadioButton) findViewById(R.id.pj_rdbnt2);
		rgbnt3 = (RadioButton) findViewById(R.id.pj_rdbnt3);
		rgbnt4 = (RadioButton) findViewById(R.id.pj_rdbnt4);
		listview = (ListView) findViewById(R.id.pj_listview);

		// 监听rg
		rg.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Fresh params drop the token, teamid and type from the last request before this
				// button's type is added.
				params = new RequestParams("UTF-8");
				// Buttons 1 to 4 send types 0 to 3.
				if (checkedId == R.id.pj_rdbnt1) {
					params.addBodyParameter("type", "0"); // 设置传输类型
					// Clearing before the request removes the previous filter's rows at once,
					// because the adapter shares this list.
					if (evallist != null) {
						evallist.clear();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}
					getHttp();
				} else if (checkedId == R.id.pj_rdbnt2) {
					params.addBodyParameter("type", "1"); // 设置传输类型
					if (evallist != null) {
						evallist.clear();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}
					getHttp();
				} else if (checkedId == R.id.pj_rdbnt3) {
					params.addBodyParameter("type", "2"); // 设置传输类型
					if (evallist != null) {
						evallist.clear();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}
					getHttp();

				} else if (checkedId == R.id.pj_rdbnt4) {
					params.addBodyParameter("type", "3"); // 设置传输类型
					if (evallist != null) {
						evallist.clear();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}
					getHttp();

				}
			}
		});

		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}

	@Override
	public void setModel() {

		// The first load uses the type 0 params prepared in setContent and needs tid already read
		// from the intent.
		getHttp();

	}

	@Override
	public boolean getIntentValue() {
		tid = getIntent().getStringExtra("teamid"); // 获取传输过来的id，这个参数时队伍的ID
		return true;
	}

}
