/*
 * Shows a fixed result layout and looks up its five text views and OK button; pressing OK finishes
 * the activity, and setModel adds nothing.
 */
package com.garvovik.solvorix.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garvovik.solvorix.R;

public class HavaWatchActivity extends BaseNewActivity implements View.OnClickListener {

	private TextView watch_success_number;
	private TextView watch_success_time;
	private TextView watch_success_status;
	private TextView watch_success_express;
	private TextView watch_success_expressnum;
	private Button watch_ok;

	@Override
	public void setupView() {
		watch_success_number = (TextView) findViewById(R.id.watch_success_number);
		watch_success_time = (TextView) findViewById(R.id.watch_success_time);
		watch_success_status = (TextView) findViewById(R.id.watch_success_status);
		watch_success_express = (TextView) findViewById(R.id.watch_success_express);
		watch_success_expressnum = (TextView) findViewById(R.id.watch_success_expressnum);
		watch_ok = (Button) findViewById(R.id.watch_ok);
		// The activity itself is the listener, so taps reach onClick, which dispatches on the view
		// id.
		watch_ok.setOnClickListener(this);
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_hava_watch);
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
		// Only the OK button's id finishes the screen; any other id falls to default and is
		// ignored.
		switch (v.getId()) {
			case R.id.watch_ok:
				finish();
				break;

			default:
				break;
		}
	}

}
