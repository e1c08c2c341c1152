// Stands for the AMap maps SDK's UiSettings: which of the map's own controls show.
package com.amap.api.maps;

public class UiSettings {
	private boolean myLocationButtonEnabled;

	public boolean isMyLocationButtonEnabled() {
		return myLocationButtonEnabled;
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		this.myLocationButtonEnabled = enabled;
	}
}
