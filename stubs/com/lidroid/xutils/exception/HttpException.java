// Stands for xUtils 2's com.lidroid.xutils.exception.HttpException: why a request failed, with the
// HTTP status code (0 when no reply came, e.g. the connection failed or timed out).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	private final int exceptionCode;

	public HttpException(int exceptionCode, String message, Throwable cause) {
		super(message, cause);
		this.exceptionCode = exceptionCode;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
