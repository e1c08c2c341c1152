// Stands for the AMap location SDK's error record on a fix: code 0 means the fix is good.
package com.amap.api.location;

public class AMapLocException {
	private int errorCode;

	AMapLocException(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
