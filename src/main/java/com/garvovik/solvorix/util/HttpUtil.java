package com.garvovik.solvorix.util;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP POST of a ready-made form body, on its own thread.
 */
public class HttpUtil {
	private static final int TIMEOUT = 5000;

	public interface CallBack {
		void onRequestComplete(String result);
	}

	/**
	 * Posts param (an "a=1&b=2" form body) to url on a new thread; callBack, when not null, gets
	 * the reply text on that thread.
	 */
	public static void doPostAsyn(final String url, final String param, final CallBack callBack)
			throws Exception {
		new Thread() {
			public void run() {
				try {
					String result = doPost(url, param);
					if (callBack != null) {
						callBack.onRequestComplete(result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private static String doPost(String url, String param) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			if (param != null && !param.trim().equals("")) {
				OutputStream os = conn.getOutputStream();
				os.write(param.getBytes("UTF-8"));
				os.close();
			}
			InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
			return in == null ? "" : NetUtil.readString(in);
		} finally {
			conn.disconnect();
		}
	}
}
