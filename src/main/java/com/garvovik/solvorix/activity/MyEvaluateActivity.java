/*
 * Lets the user rate a team and send the rating to the server. setContent finds the views and
 * fills the grid with fixed tag labels. Each grid tap flips a flag in ischoice and adds the label
 * to, or removes it from, the comma-joined server string. setModel's rating listener keeps the
 * star count in startnum and startnums, and getIntentValue reads the team id. Tapping submit POSTs
 * all of this, and setModel needs setContent to have run first, since it uses bar.
 */
package com.garvovik.solvorix.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.adapter.AddGroupServerAdapter;
import com.garvovik.solvorix.bean.BalanceBean;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.time.calendar.MyGridView;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.solvorix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyEvaluateActivity extends BaseActivity implements View.OnClickListener{
	private ImageView back;
	private TextView submit;
	private MyGridView gridview;
	private TextView tvname;
	private RatingBar bar;
	private EditText mysuggest;
	private List<String> getlist;
	private AddGroupServerAdapter adapter;
	
	/**
	 * Team id read from the "teamid" extra; it is sent as-is and is null if the extra is absent.
	 */
	private String id;
	/**
	 * Selected labels joined by commas in tap order, e.g. "态度好,形象好"; null while nothing is
	 * selected, and then the request's label parameter is null.
	 */
	private String server;
	/**
	 * Full rating text such as "3.5"; only the log line uses it.
	 */
	private String startnum;
	/**
	 * First character of startnum, e.g. "3" for 3.5, so half stars are dropped; it stays null
	 * until the user moves the bar.
	 */
	private String startnums;
	/**
	 * One flag per entry of getlist, at the same index as the grid position; true means the label
	 * is currently in server.
	 */
	private boolean ischoice[];
	
	@Override
	public void setContent() {
		setContentView(R.layout.activity_myevaluate);
		back=(ImageView)findViewById(R.id.back);
		submit=(TextView)findViewById(R.id.myevaluatesubmit);
		submit.setOnClickListener(this);
		gridview=(MyGridView)findViewById(R.id.myevaluate_gridview);
		tvname=(TextView)findViewById(R.id.myevaluate_teamname);
		bar=(RatingBar)findViewById(R.id.ratingbars);
		mysuggest=(EditText)findViewById(R.id.mysuggest);
		back.setOnClickListener(this);
		getlist = getlist();
		// Sized from the label list so that each grid position has a flag; every flag starts
		// false, meaning nothing is selected.
		ischoice = new boolean[getlist.size()];
		for (int i = 0; i < ischoice.length; i++) {
			ischoice[i] = false;
		}
		adapter = new AddGroupServerAdapter(this, getlist);
		gridview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String tag = getlist.get(position);
				adapter.chiceState(position);
				ischoice[position] = !ischoice[position];
				// Newly selected: the first pick starts the string and later picks append
				// ",label", so "态度好" then "形象好" gives "态度好,形象好".
				if (ischoice[position]) {
					if (server == null) {
						server = getlist.get(position);
						
					} else {
						server += "," + getlist.get(position);
					}

				} else {
					// Deselected: removing ",label" covers any entry that is not first. If the
					// label is first, "label," is removed instead, and if it is the only entry
					// server goes back to null. Example: deselecting "态度好" from "态度好,形象好" finds no
					// ",态度好", so "态度好," is removed and "形象好" remains.
					String textpast = "," + getlist.get(position); // 要去除的
					String text = getlist.get(position);
					if (server.contains(textpast)) {
						server = server.replace(textpast, "");
					} else if (server.contains(text)) {
						if (server.equals(text)) {
							server = null;
						} else {
							server = server.replace(text + ",", "");
						}
					}
				}
			}
		});
	}

	/**
	 * Fixed list of eight labels; its order fixes the grid positions and the ischoice indexes.
	 */
	private List<String> getlist() {
		List<String> mList = new ArrayList<String>();
		mList.add("执行力强");
		mList.add("服务一流");
		mList.add("态度好");
		mList.add("服务好");
		mList.add("技能专业");
		mList.add("安保典范");
		mList.add("专业规范");
		mList.add("形象好");
		return mList;
	}
	
	
	@Override
	public void setupView() {
		
	}

	@Override
	public void setModel() {
		bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener(){

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// Float to string to first character: 4.0 becomes "4.0" and then "4"; 0.0 gives
				// "0".
				bar.setRating(rating);
				startnum = String.valueOf(rating);
                startnums = startnum.substring(0, 1);
			}
		});
	}

	@Override
	public boolean getIntentValue() {
		id = getIntent().getStringExtra("teamid");
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.myevaluatesubmit:
			// The 5000 passed to xUtils HttpUtils is the request timeout in milliseconds; the
			// token comes from shared preferences under "token".
			HttpUtils utils = new HttpUtils(5000);
			RequestParams params = new RequestParams("UTF-8");
			params.addBodyParameter("token", SharepreferenceUtil.getString(this, "token"));
			params.addBodyParameter("teamid", id);
			params.addBodyParameter("starnum",startnums);
			params.addBodyParameter("content",mysuggest.getText().toString());
			params.addBodyParameter("label",server);
			// Logs the full startnum, while the body carries the truncated startnums.
			Log.e("提交的数据","teamid="+id+"  startnum="+startnum+"  content="+mysuggest.getText().toString()
					+"  server"+server);
			utils.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getCommitEvalUrl(), params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String msg) {
							Log.e("onFailure", "评价失败");
						}

						@Override
						public void onSuccess(ResponseInfo<String> response) {
							Log.e("评价的数据", response.result);
							Log.e("评价的数据", GsonUtil.setBeanToJson(response.result));
							// An unparsable reply returns quietly. Status "0" shows the server
							// message and closes the screen, "-1" shows the message and stays, and
							// any other status does nothing.
							BalanceBean Bean=GsonUtil.setJsonToBean(response.result,BalanceBean.class);
							if (Bean == null) {
								return;
							}
							if(Bean.getStatus().equals("0")){
								ToastUtil.show(MyEvaluateActivity.this, Bean.getMsg());	
								finish();
							}else if(Bean.getStatus().equals("-1")){
								ToastUtil.show(MyEvaluateActivity.this, Bean.getMsg());	
						    }
						}
					});
			break;

		default:
			break;
		}
	}
	
	/**
	 * Builds the same POST as the submit button. The content and startnum arguments only appear in
	 * the log line; the body reads startnums and the text box directly.
	 */
	private void submit(String content,String startnum){
        HttpUtils utils = new HttpUtils(5000);
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("token", SharepreferenceUtil.getString(this, "token"));
        params.addBodyParameter("teamid", id);
        params.addBodyParameter("starnum",startnums);
        params.addBodyParameter("content",mysuggest.getText().toString());
        params.addBodyParameter("label",server);
        Log.e("提交的数据","teamid="+id+"startnum="+startnum+"content="+content
        		+"server"+server);
        utils.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getCommitEvalUrl(), params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                    	
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        Log.e("评价的数据", response.result);
                        Log.e("评价的数据", GsonUtil.setBeanToJson(response.result));
                        BalanceBean Bean=GsonUtil.setJsonToBean(response.result,BalanceBean.class);
                        // Unlike the submit button's callback, this one calls getStatus without
                        // first checking Bean for null.
                        if(Bean.getStatus().equals("0")){
                            ToastUtil.show(MyEvaluateActivity.this, Bean.getMsg());
                            finish();
                        }else if(Bean.getStatus().equals("-1")){
                        	ToastUtil.show(MyEvaluateActivity.this, Bean.getMsg());
                        	
                        }
                       
                    }
                });
	}
}
