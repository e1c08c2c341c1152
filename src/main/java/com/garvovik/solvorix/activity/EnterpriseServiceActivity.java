/*
 * Shows a list of enterprise services and a back button. setupView finds views, so it relies on
 * setContent having set the layout first, and setModel relies on setupView having found back. The
 * list is filled entirely by EnterpriseServiceAdapter.
 */
package com.garvovik.solvorix.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.garvovik.solvorix.R;
import com.garvovik.solvorix.adapter.EnterpriseServiceAdapter;

public class EnterpriseServiceActivity extends BaseNewActivity {
	private ImageView back;
	private ListView lv;
	private EnterpriseServiceAdapter adapter;
	
	@Override
	public void setupView() {
		back = (ImageView) findViewById(R.id.enterprise_service_back);
		lv = (ListView) findViewById(R.id.enterprise_service_listview);
		// The adapter gets only the context, so whatever the rows show comes from the adapter
		// itself.
		adapter = new EnterpriseServiceAdapter(context);
		lv.setAdapter(adapter);
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_enterprise_service);
	}

	@Override
	public void setModel() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EnterpriseServiceActivity.this.finish();
			}
		});
	}

	@Override
	public boolean getIntentValue() {
		return true;
	}

}
