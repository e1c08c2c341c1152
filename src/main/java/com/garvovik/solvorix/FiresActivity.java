/*
 * Shows a list of task members passed in through the launching intent, using FireAdapter inside a
 * MyListView, with a back button that closes the screen. getIntentValue reads the "in_out" string
 * and the member list from extras. setupView gives the adapter whatever listHuwei holds at that
 * moment, so the adapter sees the extra only if getIntentValue ran first.
 */
package com.garvovik.solvorix;

import android.view.View;
import android.widget.ImageView;

import com.garvovik.solvorix.activity.BaseActivity;
import com.garvovik.solvorix.adapter.FireAdapter;
import com.garvovik.solvorix.bean.EmployOrderDetailBean;
import com.garvovik.solvorix.bean.NearbyGuard1;
import com.garvovik.solvorix.bean.YuyueSearchBean;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.view.MyListView;

import java.util.List;

public class FiresActivity extends BaseActivity implements View.OnClickListener {
	private MyListView lv;
	protected FireAdapter fta;
	protected YuyueSearchBean nearbyGuard;
	protected YuyueSearchBean customBean1;
	private ImageView back;
	private List<NearbyGuard1> body_list;
	/**
	 * Stays null unless the intent carries a "list_huwei" extra; the same reference is given to
	 * the adapter.
	 */
	private List<EmployOrderDetailBean.DataBean.TeamBean.TaskmemberBean> listHuwei = null;
	private String inOut;
	@Override  
	public void setContent() {
		setContentView(R.layout.activity_fires);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		lv = (MyListView) findViewById(R.id.listView1);
		back.setOnClickListener(this);
	}

	@Override  
	public void setupView() {
		fta = new FireAdapter(context, listHuwei);
		lv.setAdapter(fta);
	}

	@Override  
	public void setModel() {
	}
	@Override
	public boolean getIntentValue() {
		inOut = getIntent().getStringExtra("in_out");
		// This is an unchecked cast of the serialized extra, and getSerializableExtra yields null
		// when the key is absent.
		listHuwei =(List<EmployOrderDetailBean.DataBean.TeamBean.TaskmemberBean>) getIntent().getSerializableExtra("list_huwei");
		L.cavs("listHuwei:"+GsonUtil.setListToJson(listHuwei));
		return true;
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
	@Override
	protected void onRestart() {
		super.onRestart();
		L.cavs("onrestart");
	}

	

}
