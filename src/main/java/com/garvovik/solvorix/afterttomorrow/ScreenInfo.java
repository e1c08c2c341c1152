package com.garvovik.solvorix.afterttomorrow;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Display size of an activity, read once when built.
 */
public class ScreenInfo {
	private int width;
	private int height;

	public ScreenInfo(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
