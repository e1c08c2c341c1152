package com.garvovik.solvorix.util;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

/**
 * Puts a few made-up guards on the map around a point, for showing the map without server data.
 */
public class AddHuwei {
	private static final double[][] OFFSETS = { { 0.002, 0.003 }, { -0.003, 0.001 },
			{ 0.001, -0.004 }, { -0.002, -0.002 }, { 0.004, -0.001 } };

	public static void addEmulateData(AMap aMap, LatLng center) {
		for (int i = 0; i < OFFSETS.length; i++) {
			aMap.addMarker(new MarkerOptions()
					.position(new LatLng(center.latitude + OFFSETS[i][0], center.longitude + OFFSETS[i][1]))
					.title("护卫" + (i + 1)));
		}
	}
}
