/*
 * Runs an update check through Update only on Wi-Fi, and can show a dialog whose confirm button
 * starts AppService with the stored updateUrl. The built-in handler opens that dialog when a
 * message has what 1. The constructor replaces that handler with the caller's handler, which is
 * also passed on to Update.
 */
package com.garvovik.solvorix.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.garvovik.solvorix.R;

public class AppUpdate {

	private Context context;
	private ConnectivityManager connectivityManager = null;
	private NetworkInfo mobNetInfo = null;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				updateUrl = (String) msg.obj;
				dialogShow();
			}
		};
	};
	private Intent intent;
	private String updateUrl;

	public AppUpdate(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void updateApp000() {
		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		mobNetInfo = connectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when there is no connection, so both offline and mobile
		// networks skip the check.
		if (mobNetInfo != null && mobNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			new Update(context, handler).onUpdate();

		}
	}

	public void dialogShow() {
		final Dialog dialog = new Dialog(context, R.style.NoticeDialog);
		dialog.setContentView(R.layout.view_notification_press111);
		dialog.setCanceledOnTouchOutside(false);
		dialog.findViewById(R.id.cancel_update).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.findViewById(R.id.update_update).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						intent = new Intent(context, AppService.class);
						// If updateUrl was never set, the extra is null and AppService downloads
						// nothing.
						intent.putExtra("updateUrl", updateUrl);
						context.startService(intent);
						dialog.dismiss();
					}
				});
		dialog.show();
	}
}
