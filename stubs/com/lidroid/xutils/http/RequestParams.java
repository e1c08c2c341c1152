// Stands for xUtils 2's com.lidroid.xutils.http.RequestParams: the body parameters (text or File)
// and headers of one request. HttpUtils sends text-only bodies form-encoded, bodies with a File as
// multipart/form-data, and for GET puts the text parameters in the query string.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	private final String charset;
	private final List<String[]> headers = new ArrayList<String[]>();
	private final List<Object[]> bodyParams = new ArrayList<Object[]>();

	public RequestParams() {
		this("UTF-8");
	}

	public RequestParams(String charset) {
		this.charset = charset;
	}

	public String getCharset() {
		return charset;
	}

	public void addHeader(String name, String value) {
		headers.add(new String[] { name, value });
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new Object[] { name, value });
	}

	public void addBodyParameter(String name, File file) {
		bodyParams.add(new Object[] { name, file });
	}

	/** Headers in the order added, each {name, value}. */
	public List<String[]> getHeaders() {
		return headers;
	}

	/** Body parameters in the order added, each {name, String or File}. */
	public List<Object[]> getBodyParams() {
		return bodyParams;
	}
}
