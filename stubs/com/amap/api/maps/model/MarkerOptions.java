// Stands for the AMap maps SDK's MarkerOptions: what a new marker looks like and where it sits.
package com.amap.api.maps.model;

public class MarkerOptions {
	LatLng position;
	String title;
	BitmapDescriptor icon;
	boolean draggable;
	boolean flat;
	float anchorU = 0.5f;
	float anchorV = 1f;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}

	public MarkerOptions setFlat(boolean flat) {
		this.flat = flat;
		return this;
	}

	public MarkerOptions anchor(float u, float v) {
		this.anchorU = u;
		this.anchorV = v;
		return this;
	}
}
