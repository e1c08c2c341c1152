// Stand-in support, not part of the AMap SDK: the one place the device's position comes from for
// the location and geocoding stand-ins. Set by the system properties solvorix.lat and
// solvorix.lng (degrees); unset, a point in Beijing's Haidian district.
package com.amap.api;

public class StandInPosition {

	public static double latitude() {
		return Double.parseDouble(System.getProperty("solvorix.lat", "39.983356"));
	}

	public static double longitude() {
		return Double.parseDouble(System.getProperty("solvorix.lng", "116.315495"));
	}
}
