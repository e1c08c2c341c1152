package com.garvovik.solvorix.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley image cache kept in memory, an eighth of the app's memory class, sized by bytes.
 */
public class VolleyBitmapLruCache implements ImageLoader.ImageCache {
	private final LruCache<String, Bitmap> cache;

	public VolleyBitmapLruCache(Context context) {
		int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		cache = new LruCache<String, Bitmap>(1024 * 1024 * memClass / 8) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}
