package com.garvovik.solvorix.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Writes a multipart/form-data body for callers that set the Content-Type
 * "multipart/form-data; boundary=--my_boundary--" themselves, and reads a reply as text.
 */
public class NetUtil {
	private static final String BOUNDARY = "--my_boundary--";
	private static final String PREFIX = "--";
	private static final String LINE_END = "\r\n";

	public static void writeStringParams(Map<String, String> textParams, DataOutputStream ds)
			throws IOException {
		for (Map.Entry<String, String> entry : textParams.entrySet()) {
			ds.write((PREFIX + BOUNDARY + LINE_END).getBytes("UTF-8"));
			ds.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END)
					.getBytes("UTF-8"));
			ds.write(("Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END).getBytes("UTF-8"));
			ds.write(String.valueOf(entry.getValue()).getBytes("UTF-8"));
			ds.write(LINE_END.getBytes("UTF-8"));
		}
	}

	public static void writeFileParams(Map<String, File> fileParams, DataOutputStream ds)
			throws IOException {
		for (Map.Entry<String, File> entry : fileParams.entrySet()) {
			File file = entry.getValue();
			ds.write((PREFIX + BOUNDARY + LINE_END).getBytes("UTF-8"));
			ds.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
					+ file.getName() + "\"" + LINE_END).getBytes("UTF-8"));
			ds.write(("Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					ds.write(buffer, 0, len);
				}
			} finally {
				in.close();
			}
			ds.write(LINE_END.getBytes("UTF-8"));
		}
	}

	public static void paramsEnd(DataOutputStream ds) throws IOException {
		ds.write((PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes("UTF-8"));
		ds.flush();
	}

	public static String readString(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int len;
		while ((len = is.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		is.close();
		return out.toString("UTF-8");
	}
}
