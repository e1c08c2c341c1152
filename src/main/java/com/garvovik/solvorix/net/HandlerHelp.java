package com.garvovik.solvorix.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * Runs a request off the main thread and then shows its result on it: execute() calls doTask (or
 * doTaskAsNoNetWork when there is no network) on a worker thread, then updateUI on the main
 * thread, also when the task threw.
 */
public abstract class HandlerHelp extends Handler {
	protected Context context;

	public HandlerHelp(Context context) {
		super(Looper.getMainLooper());
		this.context = context;
	}

	public void execute() {
		new Thread() {
			public void run() {
				Message msg = obtainMessage();
				try {
					if (isNetworkConnected()) {
						doTask(msg);
					} else {
						doTaskAsNoNetWork(msg);
					}
				} catch (Exception e) {
					Log.e("HandlerHelp", "task failed", e);
				}
				sendMessage(msg);
			}
		}.start();
	}

	@Override
	public void handleMessage(Message msg) {
		updateUI();
	}

	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public abstract void updateUI();

	public abstract void doTask(Message msg) throws Exception;

	public abstract void doTaskAsNoNetWork(Message msg) throws Exception;
}
