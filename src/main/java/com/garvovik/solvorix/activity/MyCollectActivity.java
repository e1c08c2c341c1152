/*
 * Shows the collection screen, whose only behaviour is a back image that closes it.
 */
package com.garvovik.solvorix.activity;

import android.view.View;
import android.widget.ImageView;

import com.garvovik.solvorix.R;

/**
 * 名称：我的收藏
 */
public class MyCollectActivity extends BaseNewActivity{

	private ImageView back;

	@Override
	public void setupView() {
		back= (ImageView) findViewById(R.id.mycollect_back);
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_mycollect);
	}

	@Override
	public void setModel() {
		// Back finishes the activity, returning to whichever screen opened it.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@Override
	public boolean getIntentValue() {
		return true;
	}
}
