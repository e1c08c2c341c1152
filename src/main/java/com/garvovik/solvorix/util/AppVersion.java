package com.garvovik.solvorix.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's version.
 */
public class AppVersion {
	private Context context;

	public AppVersion(Context context) {
		this.context = context;
	}

	/**
	 * @return versionName from the manifest, or "" when the package cannot be read
	 */
	public String getVersionName() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
