package com.garvovik.solvorix.util;

import android.content.Context;

/**
 * String helpers.
 */
public class StringUtils {

	public static String getString(Context context, int resId) {
		return context.getString(resId);
	}

	/**
	 * @return str as an int, or defValue when it is null or not a whole number
	 */
	public static int toInt(String str, int defValue) {
		try {
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return defValue;
		}
	}
}
