// Stands for the AMap maps SDK's MapView: a real view (no map tiles are drawn) that holds the
// AMap the screen works with, follows the screen's lifecycle calls, and shows the info window of
// the marker whose window is open as its child.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {
	private final AMap map = new AMap(this);
	private boolean resumed;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null && savedInstanceState.containsKey("amap.camera")) {
			double[] camera = savedInstanceState.getDoubleArray("amap.camera");
			map.moveCamera(new CameraUpdate(new LatLng(camera[0], camera[1]), (float) camera[2]));
		}
	}

	public AMap getMap() {
		return map;
	}

	public void onResume() {
		resumed = true;
		map.onResume();
	}

	public void onPause() {
		resumed = false;
		map.onPause();
	}

	public void onSaveInstanceState(Bundle outState) {
		LatLng target = map.getCameraPosition().target;
		outState.putDoubleArray("amap.camera", new double[] { target.latitude, target.longitude,
				map.getCameraPosition().zoom });
	}

	public void onDestroy() {
		resumed = false;
	}

	boolean isResumed() {
		return resumed;
	}
}
