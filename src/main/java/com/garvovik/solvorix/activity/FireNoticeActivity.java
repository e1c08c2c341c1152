/*
 * Lists dismissal notices for the team. setContent sets a team-notice layout, wires the back
 * button, finds the list and then requests the notices. The request is a POST carrying the token
 * and the team id saved under "tid" in shared preferences. The reply is parsed into
 * FireNoticeBean, and its fire list is bound through FireNoticeAdapter. Any other reply shows a
 * "no dismissal notice" toast, and a network failure shows a connection toast.
 */
package com.garvovik.solvorix.activity;

import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.MyTeamActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.adapter.FireNoticeAdapter;
import com.garvovik.solvorix.bean.FireNoticeBean;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.garvovik.solvorix.util.T;
import com.garvovik.solvorix.util.ToastUtil;
import com.garvovik.solvorix.view.MyListView;

import java.util.List;

public class FireNoticeActivity extends BaseActivity implements View.OnClickListener{
	//接收保安被人炒鱿鱼的通知
	private FireNoticeAdapter adapter;
	private MyListView lv;
	private ImageView back;

	@Override
	public void setContent() {
		setContentView(R.layout.activity_team_notice);
		back=(ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		lv=(MyListView) findViewById(R.id.listView1);
		back.setOnClickListener(this);
		getApplys();
	}

	@Override
	public void setupView() {
		
	}

	@Override
	public void setModel() {
		
	}
		
	private void getApplys() {
		// This local http shadows any field of the same name in BaseActivity, so the request uses
		// its own instance with a 3000 ms timeout.
		HttpUtils http=new HttpUtils(3000);
		RequestParams param=new RequestParams();
		param.addBodyParameter("token", SharepreferenceUtil.getString(this, "token"));
		// Only the "tid" preference is sent; MyTeamActivity.teamId appears in the log line below
		// but not in the request.
		param.addBodyParameter("teamid", SharepreferenceUtil.getString(this, "tid"));
		L.cavs("teamid:"+MyTeamActivity.teamId+SharepreferenceUtil.getString(this, "tid"));
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getIsAgressEmployListUrl(), param, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// Network failures get their own toast, separate from the "no notices" case.
				T.showShort(context, "网络连接不可用");
			}
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				L.cavs("队长收到的通知消息"+info.result);
				FireNoticeBean noticeBean=GsonUtil.setJsonToBean(info.result, FireNoticeBean.class);
				String msg=noticeBean.getMsg();
				// The list is bound only when status is "0" and msg equals the exact success text.
				// Example: status "0" with any other msg, or any non-"0" status, shows the same
				// no-notice toast and leaves the list unchanged.
				if(noticeBean.getStatus().equals("0")){
					if(msg.equals("查询成功")){
						List<FireNoticeBean.FireBean>  fire=noticeBean.getFire();
						adapter=new FireNoticeAdapter(FireNoticeActivity.this, fire);
						lv.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}else{
						ToastUtil.show(FireNoticeActivity.this, "没有解雇通知");
					}
				}else{
					ToastUtil.show(FireNoticeActivity.this, "没有解雇通知");
					}
			}
		});
		
	}
	@Override
	public boolean getIntentValue() {
		return false;
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	
}
