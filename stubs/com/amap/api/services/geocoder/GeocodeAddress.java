// Stands for the AMap services SDK's GeocodeAddress: one place found for an address.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {
	private String formatAddress;
	private LatLonPoint latLonPoint;

	GeocodeAddress(String formatAddress, LatLonPoint latLonPoint) {
		this.formatAddress = formatAddress;
		this.latLonPoint = latLonPoint;
	}

	public String getFormatAddress() {
		return formatAddress;
	}

	public LatLonPoint getLatLonPoint() {
		return latLonPoint;
	}
}
