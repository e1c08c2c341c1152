/*
 * Static screen that only closes when the back image is tapped.
 */
package com.garvovik.solvorix.activity;

import android.view.View;
import android.widget.ImageView;

import com.garvovik.solvorix.R;

public class MyNewsActivity extends  BaseNewActivity{
	private ImageView back;
	
	@Override
	public void setupView() {
		back=(ImageView)findViewById(R.id.mynews_back);
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_my_news);
	}

	@Override
	public void setModel() {
		// back comes from setupView, so setModel must run after it.
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public boolean getIntentValue() {
		return true;
	}
}
