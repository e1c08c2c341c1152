package com.garvovik.solvorix.util;

import android.content.Context;

/**
 * dp to pixels.
 */
public class DensityUtils {

	public static int dp2px(Context context, float dpVal) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpVal * scale + 0.5f);
	}
}
