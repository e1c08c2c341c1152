/*
 * Shows a list backed by FindBGSearchAdapter. setupView needs the layout from setContent to be set
 * before it looks up the list view.
 */
package com.garvovik.solvorix.activity;

import android.widget.ListView;

import com.garvovik.solvorix.R;
import com.garvovik.solvorix.adapter.FindBGSearchAdapter;

public class FindBGSearchActivity extends BaseNewActivity {
	private ListView lv;
	private FindBGSearchAdapter adapter;

	@Override
	public void setupView() {
		lv = (ListView) findViewById(R.id.findbgsearch_listview);
		// The adapter receives only the context, and setModel adds no listeners, so the list's
		// content and behaviour come from the adapter.
		adapter = new FindBGSearchAdapter(context);
		lv.setAdapter(adapter);
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_findbgsearch);
	}

	@Override
	public void setModel() {
	}

	@Override
	public boolean getIntentValue() {
		return true;
	}
}
