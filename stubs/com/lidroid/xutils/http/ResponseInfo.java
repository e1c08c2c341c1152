// Stands for xUtils 2's com.lidroid.xutils.http.ResponseInfo: the reply handed to
// RequestCallBack.onSuccess, whose body is in result.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
