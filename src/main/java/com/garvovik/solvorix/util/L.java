package com.garvovik.solvorix.util;

import android.util.Log;

/**
 * Log shortcuts; messages go out under the tag "cavs" unless a tag is given.
 */
public class L {
	private static final String TAG = "cavs";

	public static void cavs(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void cavs(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}
}
