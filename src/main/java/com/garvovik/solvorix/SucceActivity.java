/*
 * Shows a success page that closes itself after a countdown or when its back image is tapped.
 * setupView looks up the back image and starts the countdown by posting a Runnable on the Handler.
 * setModel attaches the click listener to that image, so setupView must run first.
 */
package com.garvovik.solvorix;

import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.garvovik.solvorix.activity.BaseNewActivity;

public class SucceActivity extends BaseNewActivity {
/**
 * Remaining seconds; each tick decrements it before checking, so starting from 5 the page finishes
 * on the fifth tick, about five seconds after setupView.
 */
private long time = 5;
private ImageView grabback;
	
	 Handler handler = new Handler();
	 // 每秒倒计时一次，结束后关闭页面
	  Runnable runnable = new Runnable() {
	     @Override
	     public void run() {
	         --time;
	         
	         if(time > 0){
	        	 // Reposts itself one second later, giving one tick per second until time reaches
	        	 // zero.
	        	 handler.postDelayed(this, 1000);
	         }else{
	        	 doJump();
	         }
	    	 
	     }
	  };
	  public String formatLongToTimeStr(Long l) { 
		    // Appends the seconds unit character to the number, so 3 becomes "3秒".
		    String strtime = l + "秒";
		    return strtime; 
		  }

	protected void doJump() {
		finish();
		
	}

	@Override
	public boolean getIntentValue() {
		
		return true;
	}

	@Override
	public void setupView() {

		grabback = (ImageView) findViewById(R.id.grab_back);
		handler.postDelayed(runnable, 1000);
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_succe);
	}

	@Override
	public void setModel() {
		grabback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
