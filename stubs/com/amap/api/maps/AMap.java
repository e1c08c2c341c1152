// Stands for the AMap maps SDK's AMap, the map object a MapView gives out. No tiles are drawn: it
// keeps the markers, camera, my-location settings and listeners the screens set, asks the location
// source for fixes while its MapView is resumed, and hangs a shown info window (built by the
// screen's InfoWindowAdapter) in its MapView so the window's own views take clicks. Taps a person
// would make on the map are fired with clickMarker, clickInfoWindow and clickMap.
package com.amap.api.maps;

import android.location.Location;
import android.view.View;

import com.amap.api.StandInPosition;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
	public static final int LOCATION_TYPE_LOCATE = 1;
	public static final int LOCATION_TYPE_MAP_FOLLOW = 2;
	public static final int LOCATION_TYPE_MAP_ROTATE = 3;

	private final MapView mapView;
	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<Marker>();
	private int nextMarkerId = 1;
	private LatLng target = new LatLng(StandInPosition.latitude(), StandInPosition.longitude());
	private float zoom = 10f;
	private float myLocationRotateAngle;
	private int myLocationType = LOCATION_TYPE_LOCATE;
	private boolean myLocationEnabled;
	private Location myLocation;
	private LocationSource locationSource;
	private boolean locationActive;
	private OnMapClickListener onMapClickListener;
	private OnMarkerClickListener onMarkerClickListener;
	private OnInfoWindowClickListener onInfoWindowClickListener;
	private InfoWindowAdapter infoWindowAdapter;
	private Marker infoWindowMarker;
	private View infoWindow;

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	private final Marker.Owner owner = new Marker.Owner() {
		@Override
		public boolean showInfoWindow(final Marker marker) {
			if (infoWindowMarker != null && infoWindowMarker != marker) {
				infoWindowMarker.hideInfoWindow();
			}
			View view = null;
			if (infoWindowAdapter != null) {
				view = infoWindowAdapter.getInfoWindow(marker);
				if (view == null) {
					view = infoWindowAdapter.getInfoContents(marker);
				}
			}
			if (view == null) {
				return false;
			}
			removeInfoWindow();
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickInfoWindow(marker);
				}
			});
			infoWindowMarker = marker;
			infoWindow = view;
			mapView.addView(view);
			return true;
		}

		@Override
		public void hideInfoWindow(Marker marker) {
			if (marker == infoWindowMarker) {
				removeInfoWindow();
			}
		}

		@Override
		public void remove(Marker marker) {
			markers.remove(marker);
		}
	};

	private final LocationSource.OnLocationChangedListener locationListener = new LocationSource.OnLocationChangedListener() {
		@Override
		public void onLocationChanged(Location location) {
			myLocation = location;
			if (myLocationType != LOCATION_TYPE_LOCATE) {
				target = new LatLng(location.getLatitude(), location.getLongitude());
			}
		}
	};

	AMap(MapView mapView) {
		this.mapView = mapView;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker("Marker" + nextMarkerId++, options, owner);
		markers.add(marker);
		return marker;
	}

	/** Adds the markers; with moveToCenter the camera moves to the middle of their points. */
	public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
		ArrayList<Marker> added = new ArrayList<Marker>();
		double lat = 0, lng = 0;
		for (MarkerOptions o : options) {
			Marker marker = addMarker(o);
			added.add(marker);
			if (marker.getPosition() != null) {
				lat += marker.getPosition().latitude;
				lng += marker.getPosition().longitude;
			}
		}
		if (moveToCenter && added.size() > 0) {
			target = new LatLng(lat / added.size(), lng / added.size());
		}
		return added;
	}

	/** The markers on the map, in the order they were added. */
	public List<Marker> getMapScreenMarkers() {
		return new ArrayList<Marker>(markers);
	}

	public CameraPosition getCameraPosition() {
		return new CameraPosition(target, zoom, 0f);
	}

	public void moveCamera(CameraUpdate update) {
		if (update.target != null) {
			target = update.target;
		}
		if (update.zoom != null) {
			zoom = update.zoom;
		}
	}

	public void setLocationSource(LocationSource source) {
		if (locationSource != null && locationActive) {
			locationSource.deactivate();
			locationActive = false;
		}
		locationSource = source;
		activateLocation();
	}

	public LocationSource getLocationSource() {
		return locationSource;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		if (enabled) {
			activateLocation();
		} else if (locationActive) {
			locationActive = false;
			locationSource.deactivate();
		}
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public void setMyLocationType(int type) {
		myLocationType = type;
	}

	public int getMyLocationType() {
		return myLocationType;
	}

	public void setMyLocationRotateAngle(float angle) {
		myLocationRotateAngle = angle;
	}

	public float getMyLocationRotateAngle() {
		return myLocationRotateAngle;
	}

	/** The last fix the location source gave the map, or null. */
	public Location getMyLocation() {
		return myLocation;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		onMapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		onMarkerClickListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		onInfoWindowClickListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	/** A tap on the marker: the listener has it first; unless it takes it, the window shows. */
	public void clickMarker(Marker marker) {
		if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
			marker.showInfoWindow();
		}
	}

	/** A tap on the marker's info window (outside any of the window's own clickable views). */
	public void clickInfoWindow(Marker marker) {
		if (onInfoWindowClickListener != null) {
			onInfoWindowClickListener.onInfoWindowClick(marker);
		}
	}

	/** A tap on the map away from markers. */
	public void clickMap(LatLng latLng) {
		if (onMapClickListener != null) {
			onMapClickListener.onMapClick(latLng);
		}
	}

	/** The info window view now shown, or null. */
	public View getInfoWindow() {
		return infoWindow;
	}

	void onResume() {
		activateLocation();
	}

	void onPause() {
		// The screens stop their own location source when they pause.
		locationActive = false;
	}

	private void activateLocation() {
		if (myLocationEnabled && locationSource != null && !locationActive && mapView.isResumed()) {
			locationActive = true;
			locationSource.activate(locationListener);
		}
	}

	private void removeInfoWindow() {
		if (infoWindow != null) {
			mapView.removeView(infoWindow);
			infoWindow = null;
			infoWindowMarker = null;
		}
	}
}
