/*
 * Shows a grid of fixed service names in which each tap selects or clears an item. The selection
 * is kept in two forms: a boolean per grid position, and a comma-joined string of the chosen
 * names. Submit hands that string back to the starting activity as the "server" extra with
 * RESULT_OK. A dialog method can also post a typed service tag for a team to the add-team-service
 * URL.
 */
package com.garvovik.solvorix.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.EditMyTeamActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.adapter.AddGroupServerAdapter;
import com.garvovik.solvorix.bean.Bean;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.solvorix.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AddGroupServerActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView back;
	private GridView mygridview;
	private TextView sumbit;
	private AddGroupServerAdapter adapter;
	private List<String> getlist;
	private String teamid;
	/**
	 * Runs parallel to getlist by index: entry i is true while grid item i is selected.
	 */
	private boolean[] ischoice;
	public  static ArrayList<String> addserver1=new ArrayList<String>();
	/**
	 * Selected names joined by commas in the order they were picked, or null when nothing is
	 * selected; e.g. picking items 0 then 2 gives "长期勤务,会议安保".
	 */
	private String server;

	@Override
	public void setContent() {
		setContentView(R.layout.activity_addgroupserver);
		back = (ImageView) findViewById(R.id.back);
		mygridview = (GridView) findViewById(R.id.addgroupserver_gridview);
		sumbit = (TextView) findViewById(R.id.addgroup_submit);
		getlist = getlist();
		// Sized from the list, so each grid position has its own flag.
		ischoice = new boolean[getlist.size()];
		//初始化选择boolean的值
		for (int i = 0; i < ischoice.length; i++) {
			ischoice[i] = false;
		}
		sumbit.setOnClickListener(this);
		adapter = new AddGroupServerAdapter(this, getlist);
		mygridview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		back.setOnClickListener(this);
		mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				Log.e("点击的",getlist.get(arg2));
				String strserver11=getlist.get(arg2);
				// The adapter's highlight and ischoice are flipped together on every tap, which
				// keeps them in step.
				adapter.chiceState(arg2);
				ischoice[arg2]=!ischoice[arg2];
				if (ischoice[arg2]) {
					// The first selection starts the string without a leading comma.
					if(server==null){
						//如果有选择其服务的时候
							server=getlist.get(arg2);
					}else {
						server=server+","+getlist.get(arg2);
					}
				}else {
					//如果不选择
					String strserver1=","+getlist.get(arg2);
					// To remove a name, the code first tries ",name", which covers any entry after
					// the first. Otherwise it strips "name," from the front, or clears to null
					// when the name is the only entry. Example: "A,B,C" minus B gives "A,C", then
					// minus A gives "C", then minus C gives null.
					String strserver2=getlist.get(arg2);
					if(server.contains(strserver1)){
						server=server.replace(strserver1, "");
					}else if(server.contains(strserver2)){
						if(server.equals(strserver2)){
							server=null;
						}else{
							server=server.replace(strserver2+",", "");
						}
					}
				}
			}
		});
	}

	/**
	 * The order of these eight names fixes the grid positions and the ischoice indices.
	 */
	private List<String> getlist() {
		List<String> mList = new ArrayList<String>();
		mList.add("长期勤务");
		mList.add("临时勤务");
		mList.add("会议安保");
		mList.add("活动安保");
		mList.add("明星护卫");
		mList.add("安全检查");
		mList.add("秩序维护");
		mList.add("安保设备和服务");
		return mList;
	}

	@Override
	public void setupView() {

	}
	@Override
	public void setModel() {

	}
	@Override
	public boolean getIntentValue() {
		return true;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.addgroup_submit:
				Intent intent = new Intent(AddGroupServerActivity.this,EditMyTeamActivity.class);
				// server is null here if nothing is selected. The intent's target class is not
				// started: setResult only delivers the intent to the activity that opened this
				// one.
				intent.putExtra("server", server);
				Log.e("最后集合的大小", server+"");
				setResult(RESULT_OK, intent);
				finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Opens a dialog that cannot be cancelled and holds a tag input. Sure posts the token, teamid
	 * and tag, and Cancel dismisses the dialog.
	 */
	private void showDialog() {
		LinearLayout view = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.mycustom_dialog, null);
		final Dialog dialog = new AlertDialog.Builder(AddGroupServerActivity.this)
				.create();
		dialog.setCancelable(false);
		dialog.show();
		// The custom layout is set on the dialog window after show().
		dialog.getWindow().setContentView(view);
		TextView sure = (TextView) view.findViewById(R.id.btn_sure_handle);
		TextView cancel = (TextView) view.findViewById(R.id.btn_cancle_handle);
		final EditText edit_tag = (EditText) view
				.findViewById(R.id.addgroupbiaoqian);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String trim = edit_tag.getText().toString().trim();
				if (TextUtils.isEmpty(trim)) {
					ToastUtil.show(AddGroupServerActivity.this, "请输入标签");
				} else {
					String strtag = edit_tag.getText().toString().trim();
					// This client is created for this request only, with a 5000 ms connection
					// timeout.
					HttpUtils http = new HttpUtils(5000);
					RequestParams params = new RequestParams("UTF-8");
					params.addBodyParameter("token", SharepreferenceUtil.getString(AddGroupServerActivity.this, "token"));
					params.addBodyParameter("teamid", teamid);
					params.addBodyParameter("servicename", strtag);
					http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance()
							.getAddTeamService(), params,
							new RequestCallBack<String>() {
								@Override
								public void onFailure(HttpException exception,
										String msg) {
								}
								@Override
								public void onSuccess(
										ResponseInfo<String> responseInfo) {
									Bean setJsonToBean = GsonUtil.setJsonToBean(responseInfo.result, Bean.class);
									// A success toast is shown only for status "0"; the dialog
									// stays open until Cancel is pressed.
									if (setJsonToBean.getStatus().equals("0")) {
										ToastUtil.show(AddGroupServerActivity.this, "添加成功");
									}
								}
							});
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
}
