/*
 * Static screen whose only behaviour is closing when the back image is tapped.
 */
package com.garvovik.solvorix.activity;

import android.view.View;
import android.widget.ImageView;

import com.garvovik.solvorix.R;

public class MyHosterActivity extends BaseNewActivity {
	private ImageView back;

	@Override
	public void setupView() {
		back=(ImageView)findViewById(R.id.myhoster_back);
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_myhoster);
	}

	@Override
	public void setModel() {
		// back is assigned in setupView, so setModel needs setupView to have run first.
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
