// Stands for the AMap maps SDK's LocationSource: where a map gets the fixes for its my-location
// layer. The map calls activate when it wants fixes and deactivate when it no longer does.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}

	void activate(OnLocationChangedListener listener);

	void deactivate();
}
