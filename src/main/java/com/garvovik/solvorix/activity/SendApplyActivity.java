/*
 * Shows the screen after an application is sent, with three buttons: the back arrow and the cancel
 * button both return to MainHomeActivity carrying the current user's auth flag, while the wait
 * button opens HomePublishActivity.
 */
package com.garvovik.solvorix.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.garvovik.solvorix.R;
import com.garvovik.solvorix.istatic.Contacts;

public class SendApplyActivity extends BaseNewActivity {

	private ImageView sback;
	private Button cancle,wait;
	@Override
	public void setupView() {
		// These lookups rely on the activity_sendapply layout from setContent already being set,
		// otherwise findViewById returns null.
		sback = (ImageView) findViewById(R.id.sendapply_back);
		cancle = (Button) findViewById(R.id.sendapply_cancelsendbtn);
		wait = (Button) findViewById(R.id.sendapply_backwaitbtn);
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_sendapply);
	}

	@Override
	public void setModel() {
		sback.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent aintent = new Intent(SendApplyActivity.this,MainHomeActivity.class);
				// Reads the flag from the static Contacts.loginBean, so a login must have filled
				// it before either of these buttons is tapped.
				aintent.putExtra("isauth", Contacts.loginBean.getIs_auth());
				
				startActivity(aintent);
			}
		});
		
		cancle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent cintent = new Intent(SendApplyActivity.this,MainHomeActivity.class);
				cintent.putExtra("isauth", Contacts.loginBean.getIs_auth());
				
				startActivity(cintent);
			}
		});
		
		// Unlike the two buttons above, this intent carries no extra.
		wait.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent wintent = new Intent(SendApplyActivity.this, HomePublishActivity.class);
				
				startActivity(wintent);
			}
		});
		
		
	}

	@Override
	public boolean getIntentValue() {
		return true;
	}

}
