/*
 * Displays a fixed detail layout whose back image closes the screen; nothing is loaded or sent.
 */
package com.garvovik.solvorix;

import android.view.View;
import android.widget.ImageView;

import com.garvovik.solvorix.activity.BaseNewActivity;

public class EconomicDetailActivity extends BaseNewActivity implements View.OnClickListener{

	private ImageView back;
	@Override
	public void setupView() {
		back = (ImageView) findViewById(R.id.economic_back);
		// The back image uses its own listener, so the activity's onClick stays empty and is never
		// reached from here.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_economic_detail);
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
		
	}

}
