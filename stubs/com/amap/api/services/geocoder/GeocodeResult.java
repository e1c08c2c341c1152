// Stands for the AMap services SDK's GeocodeResult: the places found for one address query.
package com.amap.api.services.geocoder;

import java.util.List;

public class GeocodeResult {
	private List<GeocodeAddress> geocodeAddressList;

	GeocodeResult(List<GeocodeAddress> geocodeAddressList) {
		this.geocodeAddressList = geocodeAddressList;
	}

	public List<GeocodeAddress> getGeocodeAddressList() {
		return geocodeAddressList;
	}
}
