/*
 * Shows a static business detail layout; its only action is a back image that closes the screen,
 * and it reads no intent data.
 */
package com.garvovik.solvorix;

import android.view.View;
import android.widget.ImageView;

import com.garvovik.solvorix.activity.BaseNewActivity;

public class BusinessDetailActivity extends BaseNewActivity implements View.OnClickListener{

	private ImageView back;

	@Override
	public void setupView() {
		// Needs the layout from setContent already in place, or the lookup finds no view.
		back = (ImageView) findViewById(R.id.business_back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_business_detail);
		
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
