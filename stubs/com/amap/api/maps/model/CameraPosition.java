// Stands for the AMap maps SDK's CameraPosition: where the map looks, how near, and its turn.
package com.amap.api.maps.model;

public class CameraPosition {
	public final LatLng target;
	public final float zoom;
	public final float bearing;

	public CameraPosition(LatLng target, float zoom, float bearing) {
		this.target = target;
		this.zoom = zoom;
		this.bearing = bearing;
	}
}
