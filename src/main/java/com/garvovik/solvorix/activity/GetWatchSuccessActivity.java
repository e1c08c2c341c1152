/*
 * Confirms a successful watch order and lets the user view it. setupView must run after
 * setContent, because it finds the back image and the view link and makes this activity their
 * click listener. Clicking the link posts the inherited params to the watch order URL through the
 * inherited postSend. On success it opens MyWatchActivity with the parsed order data and finishes
 * this screen.
 */
package com.garvovik.solvorix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.WatchOrderStatusBean;
import com.garvovik.solvorix.model.HttpCallBack;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;

import java.io.Serializable;

public class GetWatchSuccessActivity extends BaseNewActivity implements View.OnClickListener {
	private ImageView get_success_back;
	private TextView get_watch_see;

	@Override
	public void setupView() {
		get_success_back = (ImageView) findViewById(R.id.get_success_back);
		get_watch_see = (TextView) findViewById(R.id.get_watch_see);

		get_success_back.setOnClickListener(this);
		get_watch_see.setOnClickListener(this);
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_get_watch_success);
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
		case R.id.get_success_back:
			finish();
			break;
		case R.id.get_watch_see:
			// params is not declared in this class, so the request sends whatever the base class
			// holds in it.
			postSend(HttpUrl.getInstance().getWatchOrder222(), params, new HttpCallBack() {
				@Override
				public void isuccess(String value) {
					WatchOrderStatusBean watchBean = GsonUtil.setJsonToBean(value, WatchOrderStatusBean.class);
					Intent intent = new Intent();
					intent.setClass(context, MyWatchActivity.class);
					// The data is passed as a Serializable extra named "watchDetail". The cast
					// throws if the bean's data object does not implement Serializable.
					intent.putExtra("watchDetail", (Serializable) watchBean.getData());
					startActivity(intent);
					// Finishing here removes this screen from the back stack, so Back from
					// MyWatchActivity skips it.
					finish();
				}

				@Override
				public void ifailure() {
				}
			});
			break;
		default:
			break;
		}
	}
}
