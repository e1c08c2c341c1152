// Stands for the AMap location SDK's AMapLocation: one fix of the device position, with its
// error record.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	private AMapLocException exception = new AMapLocException(0);

	AMapLocation(String provider, double latitude, double longitude) {
		super(provider);
		setLatitude(latitude);
		setLongitude(longitude);
		setTime(System.currentTimeMillis());
	}

	public AMapLocException getAMapException() {
		return exception;
	}
}
