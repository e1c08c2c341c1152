/*
 * Shows a list through MySafetyPlanedAdapter, attached in setupView. setModel is empty, and no
 * listener is attached to back.
 */
package com.garvovik.solvorix.activity;

import android.widget.ImageView;
import android.widget.ListView;

import com.garvovik.solvorix.R;
import com.garvovik.solvorix.adapter.MySafetyPlanedAdapter;

public class MySafetyPlanedActivity extends BaseNewActivity {
	private ImageView back;
	private ListView lv;
	private MySafetyPlanedAdapter adapter;
	
	@Override
	public void setupView() {
		back=(ImageView)findViewById(R.id.mysafetyplaned_back);
		lv=(ListView)findViewById(R.id.mysafetyplaned_listview);
		// The adapter receives only the context, so any rows it shows come from the adapter itself
		// rather than from this screen.
		adapter=new MySafetyPlanedAdapter(context);
		lv.setAdapter(adapter);
		
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_mysafetyplaned);
	}

	@Override
	public void setModel() {

	}

	@Override
	public boolean getIntentValue() {
		return true;
	}

}
