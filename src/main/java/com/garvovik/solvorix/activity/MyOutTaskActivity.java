/*
 * Screen with a back image that closes it and a button that opens HomePublishActivity.
 */
package com.garvovik.solvorix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.garvovik.solvorix.R;

public class MyOutTaskActivity extends BaseNewActivity{
	private ImageView back;
	private Button tofabu;
	
	@Override
	public void setupView() {
		back=(ImageView)findViewById(R.id.myouttask_back);
		tofabu=(Button)findViewById(R.id.myouttask_fabu_btn);
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_myouttask);
	}

	@Override
	public void setModel() {
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// This screen is not finished after the publish screen is started, so going back from
		// HomePublishActivity returns here.
		tofabu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyOutTaskActivity.this, HomePublishActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public boolean getIntentValue() {
		return true;
	}
}
