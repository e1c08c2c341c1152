package com.garvovik.solvorix;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

/**
 * 
 *ClassName: NearTaskActivity <br/>
 *Function: 附近任务. <br/>
 */
public class NearTaskActivity extends Activity {

	/**
	 * This screen only shows a layout; it has no data loading or click handling.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near_task);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.near_task, menu);
		return true;
	}

}
