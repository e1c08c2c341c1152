/*
 * Lists watched orders handed over in the "watchDetail" intent extra; getIntentValue stores the
 * list, setupView binds the views and setModel attaches an adapter only when a list was received.
 */
package com.garvovik.solvorix.activity;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.garvovik.solvorix.R;
import com.garvovik.solvorix.adapter.MyWatchAdapter;
import com.garvovik.solvorix.bean.WatchOrderStatusBean;
import com.garvovik.solvorix.bean.WatchOrderStatusDataBean;

import java.util.List;

/**
 * 类名:【MyWatchActivity】
 * 功能:【我的关注】
 */
public class MyWatchActivity extends BaseNewActivity implements OnClickListener{
	private Activity activity = this;
	private WatchOrderStatusBean watchBean;
	private List<WatchOrderStatusDataBean> watchlist;
	private ListView my_watch_listview;
	private ImageView my_watch_back;
	private Button my_watch_ok;
	private MyWatchAdapter adapter;
	private Handler handler;
	
	
	
	@Override
	public void setupView() {
		my_watch_back = (ImageView) findViewById(R.id.my_watch_back);
		my_watch_ok = (Button) findViewById(R.id.my_watch_ok);
		my_watch_listview = (ListView) findViewById(R.id.my_watch_listview);
		my_watch_back.setOnClickListener(this);
		
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_my_watch);
	}

	@Override
	public void setModel() {
		// Without the extra the list stays empty, because no adapter is set.
		if(watchlist!=null){
			Log.d("cavs", "全信息"+watchlist);
			// Uses my_watch_listview, so setupView must already have bound the views when this
			// runs.
			adapter = new MyWatchAdapter(this.activity, this, watchlist, handler);
			my_watch_listview.setAdapter(adapter);
		}
	}

	@Override
	public boolean getIntentValue() {
		// Unchecked cast of the serialized extra; the result is null when the extra is absent.
		watchlist = (List<WatchOrderStatusDataBean>) getIntent().getSerializableExtra("watchDetail");
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_watch_back:
			finish();
			break;

		default:
			break;
		}
	}

}
