// Stands for the AMap services SDK's GeocodeSearch, the maker's online address-to-place service.
// Every non-empty address is found at the stand-in device position (system properties
// solvorix.lat / solvorix.lng, see StandInPosition) with code 0; an empty address finds nothing,
// also with code 0. Answers come to the listener on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.StandInPosition;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
	private OnGeocodeSearchListener listener;
	private Handler handler = new Handler(Looper.getMainLooper());

	public interface OnGeocodeSearchListener {
		void onGeocodeSearched(GeocodeResult result, int rCode);

		void onRegeocodeSearched(RegeocodeResult result, int rCode);
	}

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationNameAsyn(GeocodeQuery query) {
		final List<GeocodeAddress> found = new ArrayList<GeocodeAddress>();
		String name = query.getLocationName();
		if (name != null && name.trim().length() > 0) {
			found.add(new GeocodeAddress(name, new LatLonPoint(StandInPosition.latitude(),
					StandInPosition.longitude())));
		}
		final OnGeocodeSearchListener l = listener;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (l != null) {
					l.onGeocodeSearched(new GeocodeResult(found), 0);
				}
			}
		});
	}
}
