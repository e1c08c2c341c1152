/*
 * Shows the nearby-bodyguard view, whose only action is a button that opens FindBodyguardActivity.
 * setupView must find the button before setModel attaches the listener, and it needs the layout
 * from setContent to do that.
 */
package com.garvovik.solvorix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.garvovik.solvorix.R;

public class FindBodyguardBGActivity extends BaseNewActivity  {
	
	private Button neartask;

	@Override
	public void setupView() {
		neartask = (Button) findViewById(R.id.nearbodyguard_task);
	}

	@Override
	public void setContent() {
		setContentView(R.layout.fragment_findbodyguard_nearbodyguard);
	}

	@Override
	public void setModel() {
		neartask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This screen is not finished, so Back from the task screen returns here.
				Intent nintent = new Intent(FindBodyguardBGActivity.this,
						FindBodyguardActivity.class);
				startActivity(nintent);
			}
		});

	}

	@Override
	public boolean getIntentValue() {
		return false;
	}

}
