package com.garvovik.solvorix.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog shared by the screens that show it.
 */
public class ActivityUtil {
	private static ProgressDialog proDialog;

	public static void showProDialog(Context context, String title, String message) {
		dismissProDialog();
		proDialog = ProgressDialog.show(context, title, message, true, true);
	}

	public static void dismissProDialog() {
		if (proDialog != null) {
			proDialog.dismiss();
			proDialog = null;
		}
	}
}
