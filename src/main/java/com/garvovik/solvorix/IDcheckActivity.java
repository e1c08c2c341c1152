/*
 * Shows the ID check layout with a back arrow that closes the screen; the arrow lookup in
 * setupView must follow setContent's inflation and precede setModel's listener registration.
 */
package com.garvovik.solvorix;

import android.view.View;
import android.widget.ImageView;

import com.garvovik.solvorix.activity.BaseNewActivity;

public class IDcheckActivity extends BaseNewActivity {

	private ImageView grabback;

	@Override
	public void setupView() {
		grabback = (ImageView) findViewById(R.id.grab_back);
		
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_idcheck);
		
	}

	@Override
	public void setModel() {
		grabback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
				
			}
		});
	}

	@Override
	public boolean getIntentValue() {
		return true;
	}

}
