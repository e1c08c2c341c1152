// Stands for xUtils 2's com.lidroid.xutils.http.client.HttpRequest: only its HttpMethod enum, the
// first argument of HttpUtils.send.
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		GET, POST
	}
}
