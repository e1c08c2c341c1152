/*
 * Lists the watch refund entries passed in the watchDetail extra in a ListView through a
 * RefundAdapter, with a back button that closes the screen.
 */
package com.garvovik.solvorix;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.garvovik.solvorix.activity.BaseNewActivity;
import com.garvovik.solvorix.adapter.RefundAdapter;
import com.garvovik.solvorix.bean.WatchRefundBean;
import com.garvovik.solvorix.bean.WatchRefundDataBean;

import java.util.List;

public class MemberWatchActivity extends BaseNewActivity implements View.OnClickListener{
	private Activity activity = this;
	private ImageView back;
	private Handler handler;
	private ListView watch_member_listview;
	private RefundAdapter adapter;
	private List<WatchRefundDataBean> list;
	private WatchRefundBean refundBean;

	@Override
	public void setupView() {
		back = (ImageView) findViewById(R.id.watch_member_back);
		watch_member_listview = (ListView) findViewById(R.id.watch_member_listview);
		
		back.setOnClickListener(this);
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_member_watch);
	}

	@Override
	public void setModel() {
		// Relies on getIntentValue having set list; without the extra the list view gets no
		// adapter and stays empty.
		if(list != null){
			Log.d("cavs", "全信息"+list);
			adapter = new RefundAdapter(activity, this, list, handler);
			watch_member_listview.setAdapter(adapter);
		}
		
	}

	@Override
	public boolean getIntentValue() {
		// Unchecked cast of the serialized extra; it is null when the extra is missing.
		list = (List<WatchRefundDataBean>) getIntent().getSerializableExtra("watchDetail");
		return true;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.watch_member_back:
			finish();
			break;

		default:
			break;
		}
		
	}

}
