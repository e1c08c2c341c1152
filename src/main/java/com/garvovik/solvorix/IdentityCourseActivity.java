package com.garvovik.solvorix;

import android.view.View;
import android.widget.TextView;

import com.garvovik.solvorix.activity.BaseNewActivity;

/**
 * Help page of the identity verification: the steps of IdentityActivity's form, with a back
 * button.
 */
public class IdentityCourseActivity extends BaseNewActivity {
	private TextView back;

	@Override
	public void setContent() {
		setContentView(R.layout.activity_identity_course);
	}

	@Override
	public boolean getIntentValue() {
		return true;
	}

	@Override
	public void setupView() {
		back = (TextView) findViewById(R.id.identity_back);
	}

	@Override
	public void setModel() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
