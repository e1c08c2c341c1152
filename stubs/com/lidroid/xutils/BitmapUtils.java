// Stands for xUtils 2's com.lidroid.xutils.BitmapUtils: display(ImageView, url) downloads the image
// on a background thread and sets it on the ImageView on the main thread. A failed load leaves the
// ImageView as it was.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtils {
	private static final int TIMEOUT = 15 * 1000;

	public BitmapUtils(Context context) {
	}

	public void display(final ImageView container, final String uri) {
		final Handler main = new Handler(Looper.getMainLooper());
		Thread worker = new Thread(new Runnable() {
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
					conn.setConnectTimeout(TIMEOUT);
					conn.setReadTimeout(TIMEOUT);
					final Bitmap bitmap;
					InputStream in = conn.getInputStream();
					try {
						bitmap = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
						conn.disconnect();
					}
					if (bitmap != null)
						main.post(new Runnable() {
							public void run() {
								container.setImageBitmap(bitmap);
							}
						});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, "BitmapUtils " + uri);
		worker.setDaemon(true);
		worker.start();
	}
}
