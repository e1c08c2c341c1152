/*
 * Menu screen for team notices. The join and leave entries both open TeamNoticeActivity, passing
 * "in" or "out" under "in_out". The hire entry opens FireNoticeActivity with no extras, and back
 * closes the screen.
 */
package com.garvovik.solvorix;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garvovik.solvorix.activity.BaseActivity;
import com.garvovik.solvorix.activity.FireNoticeActivity;

public class TeamOutNoticeActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView back;
	private LinearLayout llIn;
	/**
	 * Holds the flag from the last join or leave tap. It is used only to fill the intent extra.
	 */
	private String inOut;
	private LinearLayout llOut;
	private LinearLayout hire;

	@Override
	public void setContent() {
		setContentView(R.layout.activity_team_out_notice);
		llIn = (LinearLayout) findViewById(R.id.in);
		llOut = (LinearLayout) findViewById(R.id.out);
		back = (ImageView) findViewById(R.id.back);
		hire = (LinearLayout) findViewById(R.id.hire);
		hire.setOnClickListener(this);
		back.setOnClickListener(this);
		llIn.setOnClickListener(this);
		llOut.setOnClickListener(this);
	}

	@Override
	public void setupView() {
		
	}

	@Override
	public void setModel() {
		
	}

	@Override
	public boolean getIntentValue() {
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.in:
			Intent itin = new Intent(context, TeamNoticeActivity.class);
			// The key "in_out" and the values "in" and "out" must match what TeamNoticeActivity
			// checks in getApplys.
			inOut = "in";// 入队
			itin.putExtra("in_out", inOut);
			startActivity(itin);
			break;
		case R.id.out:
			Intent itout = new Intent(context, TeamNoticeActivity.class);
			inOut = "out"; // 退队
			itout.putExtra("in_out", inOut);
			startActivity(itout);
			break;
        case R.id.hire:
			
        	// This local Intent shares its name with the hire field, but it is a separate object.
        	// No extras are sent.
        	Intent hire = new Intent(context,FireNoticeActivity.class);
			startActivity(hire);
			break;
		default:
			break;
		}
	}

}
