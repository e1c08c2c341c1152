/*
 * Shows a task-grab screen that closes itself after a short countdown. A back image closes it at
 * once, and a button offers to phone customer service through a confirmation dialog. setupView
 * starts the countdown and looks up the views that setModel then wires, so setupView has to run
 * first.
 */
package com.garvovik.solvorix.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.garvovik.solvorix.R;

/**
 * 任务抢单
 * 
 * @ClassName GrabActivity
 */
public class GrabActivity extends BaseNewActivity {
	private ImageView grabback;
	private Button mBtconnect;

	/**
	 * Seconds left; the runnable lowers it by one per second, so starting from 5 the screen
	 * finishes about five seconds after setupView posts the first run.
	 */
	private long time = 5;

	Handler handler = new Handler();

	// Counts down once per second and closes the screen when it reaches zero
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			time--;
			if (time > 0) {
				handler.postDelayed(this, 1000);
			} else {
				doJump();
			}
		}
	};

	public String formatLongToTimeStr(Long l) {
		String strtime = null;
		strtime = l + "秒";
		return strtime;
	}

	protected void doJump() {
		finish();
	}

	@Override
	public void setupView() {
		grabback = (ImageView) findViewById(R.id.grab_back);
		mBtconnect = (Button) findViewById(R.id.button1);
		handler.postDelayed(runnable, 1000);
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_safety_grab);

	}

	@Override
	public void setModel() {
		grabback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GrabActivity.this.finish();
			}
		});
		mBtconnect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(context).setTitle("提示").setMessage("联系示例客服")
						.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent();
								// ACTION_CALL places the call directly, without opening the dialer
								// screen first, and Android only allows it when the app holds the
								// CALL_PHONE permission.
								intent.setAction("android.intent.action.CALL");
								intent.setData(Uri.parse("tel:01000000000"));
								context.startActivity(intent);

							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						}).show();

			}
		});

	}

	@Override
	public boolean getIntentValue() {
		return true;
	}

}
