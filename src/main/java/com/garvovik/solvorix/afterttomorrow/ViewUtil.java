package com.garvovik.solvorix.afterttomorrow;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ViewUtil {

	/**
	 * Width of the activity's display in pixels.
	 */
	public static int getScreenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
}
