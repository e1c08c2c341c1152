package com.garvovik.solvorix.update;

import android.content.Context;
import android.os.Handler;

/**
 * The update check run when the main screen starts; it is the Me page's check of Update.
 */
public class Update1 extends Update {

	public Update1(Context context, Handler handler) {
		super(context, handler);
	}
}
