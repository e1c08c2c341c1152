package com.garvovik.solvorix.net.httpclient;

import org.apache.http.client.CookieStore;

/** 
 * 这个类是用来共享cookie用的
 */
public class ICookieStore {

	/**
	 * 用来共享cookie---读取已请求过的cookie
	 */
	public static CookieStore cookieStore = null;

}
