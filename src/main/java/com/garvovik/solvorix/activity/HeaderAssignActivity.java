/*
 * Shows a list screen with a back image and a confirm button, both routed to the activity's
 * onClick, where only the back id finishes the activity.
 */
package com.garvovik.solvorix.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.garvovik.solvorix.R;
import com.garvovik.solvorix.view.MyListView;

public class HeaderAssignActivity extends BaseActivity implements View.OnClickListener{
	private MyListView lv;
	private ImageView back;
	private Button confirmselections;
	@Override
	public void setContent() {
		setContentView(R.layout.activity_headassign);
		// The views are looked up right after setContentView, because findViewById only finds them
		// once the layout is set.
		lv = (MyListView)findViewById(R.id.listview4);
		back = (ImageView)findViewById(R.id.employtask_back);
		confirmselections = (Button)findViewById(R.id.confirm_selections);
	}

	@Override
	public void setupView() {
		
	}

	@Override
	public void setModel() {
		back.setOnClickListener(this);
		confirmselections.setOnClickListener(this);
	}

	@Override
	public boolean getIntentValue() {
		return true;
	}

	@Override
	public void onClick(View v) {
	switch (v.getId()) {
		case R.id.employtask_back:
			finish();
			break;

		default:
			break;
		}
		
	}

}
