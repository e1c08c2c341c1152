package com.garvovik.solvorix.util;

import android.app.Activity;
import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application (named in the manifest): sets up Universal Image Loader for every screen
 * and keeps the list of home screens that register themselves with addActivity.
 */
public class MyApplication extends Application {
	private static MyApplication instance;
	private List<Activity> activityList = new ArrayList<Activity>();

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(ImgOptions.getOptions())
				.threadPoolSize(3)
				.build();
		ImageLoader.getInstance().init(config);
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}
}
