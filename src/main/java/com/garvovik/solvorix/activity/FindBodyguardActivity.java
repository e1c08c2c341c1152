/*
 * Shows nearby bodyguard tasks and links to two other screens. setupView finds the buttons and the
 * list and binds a FindBodyguardAdapter, and setModel then attaches listeners to those same
 * buttons. So setupView must run first, after setContent has set the layout. The submit button
 * opens SendApplyActivity, back finishes this screen, and the radio button switches to
 * FindBodyguardBGActivity.
 */
package com.garvovik.solvorix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.garvovik.solvorix.R;
import com.garvovik.solvorix.adapter.FindBodyguardAdapter;
import com.garvovik.solvorix.bean.NearbyGuardT;

import java.util.List;

public class FindBodyguardActivity extends BaseNewActivity {

	/**
	 * Passed to the adapter as is; no code in this class fills or reassigns it.
	 */
	private List<NearbyGuardT> list;
	private FindBodyguardAdapter adapter;
	private ListView lv;
	private Button sback, submit, nearbodyguard;

	@Override
	public void setupView() {
		submit = (Button) findViewById(R.id.home_publish_submitbtn);
		sback = (Button) findViewById(R.id.back);
		// The radio button is looked up as a plain Button and used only for its click, which
		// switches screens.
		nearbodyguard = (Button) findViewById(R.id.find_radio1);
		lv=(ListView) findViewById(R.id.nearbodyguard_listView);
		adapter=new FindBodyguardAdapter(context, list);
		lv.setAdapter(adapter);
	}

	@Override
	public void setContent() {
		setContentView(R.layout.fragment_findbodyguard_neartask);
	}

	@Override
	public void setModel() {
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent sintent = new Intent(FindBodyguardActivity.this,
						SendApplyActivity.class);
				startActivity(sintent);
			}
		});
		sback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FindBodyguardActivity.this.finish();
				
			}
		});
		
		nearbodyguard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This screen is not finished when it switches, and FindBodyguardBGActivity links
				// back here the same way.
				Intent bintent = new Intent(FindBodyguardActivity.this,
						FindBodyguardBGActivity.class);
				startActivity(bintent);
			}
		});

		
	}

	@Override
	public boolean getIntentValue() {
		return true;
	}

}
