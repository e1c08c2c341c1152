/*
 * Shows a static screen whose back image finishes the activity.
 */
package com.garvovik.solvorix.activity;

import android.view.View;
import android.widget.ImageView;

import com.garvovik.solvorix.R;

public class HavaNoWatchActivity extends BaseNewActivity implements View.OnClickListener{
	private ImageView no_watch_back;
	@Override
	public void setupView() {
		no_watch_back=(ImageView)findViewById(R.id.no_watch_back);
		// setModel later replaces this listener with one that finishes the activity, so the
		// activity's own onClick is not what handles back.
		no_watch_back.setOnClickListener(this);
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_hava_no_watch);
	}

	@Override
	public void setModel() {
		no_watch_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HavaNoWatchActivity.this.finish();
				
			}
		});
	}

	@Override
	public boolean getIntentValue() {
		return true;
	}

	@Override
	public void onClick(View v) {
		
	}

}
