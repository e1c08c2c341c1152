// Stands for xUtils 2's com.lidroid.xutils.HttpUtils, the app's HTTP client. send makes a real
// request with java.net.HttpURLConnection on a background thread and calls the callback back on
// the main thread (through the main Looper): onStart, then onSuccess with the body as text for a
// 2xx reply, else onFailure. No replies are cached.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

public class HttpUtils {
	private static final int DEFAULT_TIMEOUT = 15 * 1000;
	private final int timeout;

	public HttpUtils() {
		this(DEFAULT_TIMEOUT);
	}

	/** connTimeout in ms, used for both connecting and reading. */
	public HttpUtils(int connTimeout) {
		this.timeout = connTimeout;
	}

	/** Replies are never cached, so the size has no effect. */
	public HttpUtils configHttpCacheSize(int httpCacheSize) {
		return this;
	}

	public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
		send(method, url, null, callBack);
	}

	public <T> void send(final HttpRequest.HttpMethod method, final String url,
			final RequestParams params, final RequestCallBack<T> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(new Runnable() {
			public void run() {
				if (callBack != null)
					callBack.onStart();
			}
		});
		Thread worker = new Thread(new Runnable() {
			public void run() {
				Runnable reply;
				try {
					final Object[] result = request(method, url, params);
					final int code = (Integer) result[0];
					final String body = (String) result[1];
					final String reason = (String) result[2];
					if (code >= 200 && code < 300) {
						reply = new Runnable() {
							@SuppressWarnings("unchecked")
							public void run() {
								if (callBack != null)
									callBack.onSuccess(new ResponseInfo<T>((T) body));
							}
						};
					} else {
						reply = new Runnable() {
							public void run() {
								if (callBack != null)
									callBack.onFailure(new HttpException(code, reason, null), reason);
							}
						};
					}
				} catch (final Exception e) {
					reply = new Runnable() {
						public void run() {
							if (callBack != null)
								callBack.onFailure(new HttpException(0, String.valueOf(e), e), String.valueOf(e));
						}
					};
				}
				main.post(reply);
			}
		}, "HttpUtils " + url);
		worker.setDaemon(true);
		worker.start();
	}

	/** Returns {status code, body, reason phrase}. */
	private Object[] request(HttpRequest.HttpMethod method, String url, RequestParams params)
			throws IOException {
		String charset = params == null || params.getCharset() == null ? "UTF-8" : params.getCharset();
		boolean multipart = false;
		if (params != null)
			for (Object[] p : params.getBodyParams())
				if (p[1] instanceof File)
					multipart = true;

		String target = url;
		if (method == HttpRequest.HttpMethod.GET && params != null && !params.getBodyParams().isEmpty())
			target = url + (url.contains("?") ? "&" : "?") + formBody(params, charset);

		HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
		try {
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setUseCaches(false);
			conn.setRequestMethod(method.name());
			if (params != null)
				for (String[] h : params.getHeaders())
					conn.setRequestProperty(h[0], h[1]);

			if (method == HttpRequest.HttpMethod.POST) {
				conn.setDoOutput(true);
				byte[] body;
				if (multipart) {
					String boundary = "----xutils" + UUID.randomUUID().toString().replace("-", "");
					conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
					body = multipartBody(params, charset, boundary);
				} else {
					conn.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded; charset=" + charset);
					body = params == null ? new byte[0] : formBody(params, charset).getBytes(charset);
				}
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream os = conn.getOutputStream();
				os.write(body);
				os.close();
			}

			int code = conn.getResponseCode();
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			String text = in == null ? "" : new String(readAll(in), charsetOf(conn, charset));
			return new Object[] { code, text, conn.getResponseMessage() };
		} finally {
			conn.disconnect();
		}
	}

	private static String formBody(RequestParams params, String charset) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Object[] p : params.getBodyParams()) {
			if (p[1] instanceof File)
				continue;
			if (sb.length() > 0)
				sb.append('&');
			sb.append(URLEncoder.encode((String) p[0], charset));
			if (p[1] != null)
				sb.append('=').append(URLEncoder.encode((String) p[1], charset));
		}
		return sb.toString();
	}

	private static byte[] multipartBody(RequestParams params, String charset, String boundary)
			throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (Object[] p : params.getBodyParams()) {
			if (p[1] == null)
				continue;
			out.write(("--" + boundary + "\r\n").getBytes(charset));
			if (p[1] instanceof File) {
				File file = (File) p[1];
				out.write(("Content-Disposition: form-data; name=\"" + p[0] + "\"; filename=\""
						+ file.getName() + "\"\r\n").getBytes(charset));
				out.write("Content-Type: application/octet-stream\r\n\r\n".getBytes(charset));
				InputStream in = new FileInputStream(file);
				try {
					out.write(readAll(in));
				} finally {
					in.close();
				}
			} else {
				out.write(("Content-Disposition: form-data; name=\"" + p[0] + "\"\r\n").getBytes(charset));
				out.write(("Content-Type: text/plain; charset=" + charset + "\r\n\r\n").getBytes(charset));
				out.write(((String) p[1]).getBytes(charset));
			}
			out.write("\r\n".getBytes(charset));
		}
		out.write(("--" + boundary + "--\r\n").getBytes(charset));
		out.flush();
		return bytes.toByteArray();
	}

	private static String charsetOf(HttpURLConnection conn, String fallback) {
		String type = conn.getContentType();
		if (type != null)
			for (String part : type.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset="))
					return part.substring(8).replace("\"", "");
			}
		return fallback;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1)
			out.write(buf, 0, n);
		return out.toByteArray();
	}
}
