package com.garvovik.solvorix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvovik.solvorix.R;

/**
 * Confirmation screen that either closes or jumps to the watch list.
 */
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
			Intent intent = new Intent();
			intent.setClass(context, MyWatchActivity.class);
			startActivity(intent);
			// finish runs after startActivity, so pressing back from the watch list skips this
			// success screen.
			finish();
			break;
		default:
			break;
		}
	}
}
