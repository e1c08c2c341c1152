package com.garvovik.solvorix.activity;

import android.os.Bundle;

/**
 * Base of the newer screens: everything BaseActivity gives, plus mapBundle, the saved state
 * onCreate received, for screens that hand it to a MapView.
 */
public abstract class BaseNewActivity extends BaseActivity {
	protected Bundle mapBundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mapBundle = savedInstanceState;
		super.onCreate(savedInstanceState);
	}
}
