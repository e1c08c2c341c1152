// Stands for the AMap maps SDK's Marker: a point drawn on a map, with an object the app hangs on
// it and an info window the map builds through the app's InfoWindowAdapter.
package com.amap.api.maps.model;

public class Marker {
	private final String id;
	private final Owner owner;
	private final LatLng position;
	private final String title;
	private Object object;
	private boolean visible = true;
	private boolean infoWindowShown;

	/** Stand-in wiring: what the map does for its markers. */
	public interface Owner {
		boolean showInfoWindow(Marker marker);

		void hideInfoWindow(Marker marker);

		void remove(Marker marker);
	}

	public Marker(String id, MarkerOptions options, Owner owner) {
		this.id = id;
		this.owner = owner;
		this.position = options.position;
		this.title = options.title;
	}

	public String getId() {
		return id;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return null;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
		if (!visible) {
			hideInfoWindow();
		}
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}

	public void showInfoWindow() {
		if (visible) {
			infoWindowShown = owner.showInfoWindow(this);
		}
	}

	public void hideInfoWindow() {
		if (infoWindowShown) {
			infoWindowShown = false;
			owner.hideInfoWindow(this);
		}
	}

	public void destroy() {
		hideInfoWindow();
		owner.remove(this);
	}
}
