/*
 * Downloads an update package inside a started service and shows its progress in notification 1. A
 * download thread streams the URL into a fixed file on external storage and updates the shared
 * percentage len. A Timer posts len to the main-thread handler every second: message 1 redraws the
 * progress bar, and message 2 removes the notification, stops the timer and installs the file if
 * its signatures match the installed app.
 */
package com.garvovik.solvorix.update;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.garvovik.solvorix.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

public class AppService extends Service {

	private NotificationManager mNotificationManager;// 通知管理
	private Notification notification;// 通知
	private String updateUrl;
	private static final String savePath = Environment
			.getExternalStorageDirectory().getPath() + "/renrenan/";
	private static final String saveFileName = savePath + "renrenan" + ".apk";
	private Thread downLoadThread;
	private Timer timer;
	/**
	 * Download percentage shared across threads: the download thread writes it, the timer task
	 * reads it, and the handler clamps it before display.
	 */
	private int len;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Without an updateUrl extra nothing is downloaded, and only the default start result is
		// returned.
		if (intent != null && intent.getStringExtra("updateUrl") != null) {
			updateUrl = intent.getStringExtra("updateUrl");
			intent=null;
			// updateApp must run first because it creates mNotificationManager and notification,
			// which the handler and the download error paths use.
			updateApp();
			Log.i("cavs", "下载地址2" + updateUrl);
			downloadApk();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Clamps the shown value, since count can pass the Content-Length the server
				// declared and push len above 100.
				if (len > 100)
					len = 100;
				// The leading + is unary, so the text is just len followed by "%"; for example, 42
				// shows as "42%".
				notification.contentView.setTextViewText(R.id.content_view_text1,+ len
						+ "%");
				notification.contentView.setTextViewText(R.id.content_view_text2, "正在下载...");
				notification.contentView.setProgressBar(R.id.content_view_progress, 100, len, false);
				mNotificationManager.notify(1, notification);
				Log.i("cavs", "not2正在下载" + updateUrl);
				break;
			case 2:
				// Message 2 comes from the timer task once len is 99. The timer is stopped before
				// installing so no further progress ticks arrive.
				mNotificationManager.cancel(1);
				closeTimer();	
				installApk();
				break;

			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		mNotificationManager.cancel(3);
	}

	public void updateApp() {
		// Builds notification 1 with a custom RemoteViews layout whose text and progress views the
		// handler fills in later.
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		CharSequence text = "正在下载...";
		long when = System.currentTimeMillis();
		Log.i("cavs", "notification正在下载" + updateUrl);
		notification = new Notification(R.drawable.app2, text, when);
		Intent i = new Intent();
		PendingIntent contentIntent = PendingIntent.getService(this, 0, i, 0);
		notification.contentView = new RemoteViews(getPackageName(),
				R.layout.view_notification);
		notification.contentIntent = contentIntent;
		mNotificationManager.notify(1, notification);
	}

	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				URL url = new URL(updateUrl);
				Log.i("cavs", "开始下载" + updateUrl);
				HttpURLConnection conn = null;
				conn = (HttpURLConnection) url.openConnection();
				// Identity encoding keeps the body uncompressed, so getContentLength can report
				// the byte count that the percentage is measured against.
				conn.setRequestProperty("Accept-Encoding", "identity");

				File file = new File(savePath);

				if (!file.exists()) {
					file.mkdir();
				}
				String apkFile = saveFileName;
				File ApkFile = new File(apkFile);
				if (!ApkFile.exists()) {
					ApkFile.createNewFile();
				}
				Log.i("cavs", "开始下载1" + conn.getResponseCode());
				Log.i("cavs",
						"开始下载2" + conn.getContentLength()
								+ conn.getHeaderField(apkFile));
				// -1 when the server sends no length; progress then stays at 0 until the end.
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();
				Log.i("cavs", "开始下载333" + length);
				FileOutputStream fos = new FileOutputStream(ApkFile);

				int count = 0;
				int numread;
				byte buf[] = new byte[1024];
				conn.connect();

				// 每秒把下载进度发给handler，进度到99时开始安装
				timer.schedule(new TimerTask() {
					public void run() {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = len;
						handler.sendMessage(msg);

						if (len == 99) {
							handler.sendEmptyMessage(2);
						}
					}

				}, 0, 1000);
				len = 0;
				while (len < 120) {
					if (is != null) {
						numread = is.read(buf);
						// At end of stream numread is -1, so count ends one below the real total.
						count += numread;
						// For example, 512,000 of 1,024,000 bytes gives 50. On the final pass a
						// fully read 10,000-byte body leaves count at 9,999, so 99.99 truncates to
						// 99, the value the timer watches for.
						len = length > 0 ? (int) (((float) count / length) * 100) : 0;
						Log.i("cavs", len + "****" + numread);
						if (numread <= 0) {
							if (length <= 0) {
								// With an unknown length, end of stream sets len to 99 directly so
								// the timer task still starts installation.
								len = 99;
							}
							break;
						} else {
							fos.write(buf, 0, numread);
						}
					} else {
						break;
					}
				}
				conn.disconnect();
				fos.close();
				is.close();
			}

			catch (MalformedURLException e) {
				Log.i("cavs", "异常一");
				// A failed download stops the progress timer and leaves notification 1 showing a
				// failure text; nothing is installed.
				AppService.this.timer.cancel();
				notification.contentView.setTextViewText(R.id.content_view_text2, "下载失败");
				mNotificationManager.notify(1, notification);
			} catch (IOException e) {
				Log.i("cavs", "异常二" + e.getMessage());
				AppService.this.timer.cancel();
				notification.contentView.setTextViewText(R.id.content_view_text2, "下载失败");
				mNotificationManager.notify(1, notification);
			}

		}
	};

	private void downloadApk() {
		timer = new Timer();
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	/**
	 * 安装apk
	 */
	private void installApk() {
		File apkfile = new File(saveFileName);
		// A missing file ends silently. A file whose package name or signatures differ from the
		// installed app is deleted instead of installed.
		if (!apkfile.exists()) {
			return;
		}
		if (!hasSameSigner(apkfile)) {
			apkfile.delete();
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		// Needed because startActivity is called from a Service rather than from an Activity
		// context.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
		AppService.this.onDestroy();
	}

	/**
	 * Returns true only when the archive names this app's package and its signature set equals the
	 * installed one. Null or empty signatures, another package name or a failed lookup all give
	 * false.
	 */
	private boolean hasSameSigner(File apk) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (installed.signatures == null) {
				return false;
			}
			// Set comparison ignores order and duplicates; for example, installed {A, B} matches
			// archive {B, A} but not {A}.
			return new HashSet<Signature>(Arrays.asList(installed.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private void closeTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Raises len by one per second from 0 to 5 while its own Timer posts len every second. That
	 * timer sends message 2 and cancels itself once len equals 100.
	 */
	public class DownLoading extends Thread {

		/**
		 * Shadows the outer timer field, so closeTimer does not cancel this one.
		 */
		private Timer timer;

		public DownLoading() {
			timer = new Timer();
		}

		@Override
		public void run() {

			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = len;
					handler.sendMessage(msg);

					if (len == 100) {
						handler.sendEmptyMessage(2);
						timer.cancel();
					}
				}
			}, 0, 1000);
			len = 0;
			try {
				while (len < 5) {

					len++;
					Thread.sleep(1000);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
