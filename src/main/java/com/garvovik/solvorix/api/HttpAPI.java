/*
 * Defines the two callbacks a request class implements: turning response JSON into any result
 * object, and turning an error response into an int code.
 */
package com.garvovik.solvorix.api;

import org.json.JSONException;
import org.json.JSONObject;

public interface HttpAPI {
	/**
	 * 根据请求返回的Json数据自行解析
	 * @param data Json数据
	 * @return 任意数据类型
	 * @throws JSONException 
	 */
	public Object handlerResult(JSONObject data) throws JSONException;
	
	
	/**
	 * 根据请求返回的状态码自行处理
	 * 
	 * @param data Json数据
	 * @return 处理代码
	 * @throws JSONException 
	 */
	public int handlerError(JSONObject data) throws JSONException,Exception;
}
