/*
 * Shows a message screen for when there are no tasks, with a back icon that closes it.
 */
package com.garvovik.solvorix;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvovik.solvorix.activity.BaseActivity;

public class NoOrdersActivity extends BaseActivity{
	private String words = "暂时无任务";
	private TextView tv1;
	private ImageView no_watch_back;

	@Override
	public void setupView() {
		tv1 = (TextView) findViewById(R.id.textView1);
		no_watch_back = (ImageView) findViewById(R.id.back);
		tv1.setText(words);
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_no_orders);
	}

	@Override
	public void setModel() {
		no_watch_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public boolean getIntentValue() {
		// The words extra replaces the default message; if it is absent, words becomes null.
		words = getIntent().getStringExtra("words");
		return true;
	}

}
