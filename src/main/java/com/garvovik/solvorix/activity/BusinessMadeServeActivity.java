/*
 * Shows a static serve screen whose only control is a back image that finishes the activity; no
 * intent data is needed, so getIntentValue always returns true.
 */
package com.garvovik.solvorix.activity;

import android.view.View;
import android.widget.ImageView;

import com.garvovik.solvorix.R;

public class BusinessMadeServeActivity extends BaseNewActivity {
	private ImageView sback;

	@Override
	public void setupView() {
		sback = (ImageView) findViewById(R.id.businessmade_serve_back);
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_businessmadeserve);
	}

	@Override
	public void setModel() {
		sback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BusinessMadeServeActivity.this.finish();
			}
		});
	}

	@Override
	public boolean getIntentValue() {
		return true;
	}

}
