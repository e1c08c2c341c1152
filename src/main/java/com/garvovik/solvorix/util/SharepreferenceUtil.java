package com.garvovik.solvorix.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's stored values (token, id, type, tid, ...).
 */
public class SharepreferenceUtil {
	private static final String FILE_NAME = "user_info";

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * @return the stored text, or null when nothing is stored under key
	 */
	public static String getString(Context context, String key) {
		return sp(context).getString(key, null);
	}

	public static void setString(Context context, String key, String value) {
		sp(context).edit().putString(key, value).commit();
	}

	public static void setBoolean(Context context, String key, boolean value) {
		sp(context).edit().putBoolean(key, value).commit();
	}
}
