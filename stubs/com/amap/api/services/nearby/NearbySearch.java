// Stands for the AMap services SDK's NearbySearch, the maker's online nearby-user service. The
// service's records are kept here in memory, across destroy(): the last point uploaded for each
// user id, and the ids cleared, in order (read with uploadedUsers() / clearedUsers(); tests reset
// them with resetStore()). Every call succeeds (code 0); listeners hear on the main thread.
package com.amap.api.services.nearby;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NearbySearch {
	private static final Map<String, LatLonPoint> uploaded = new LinkedHashMap<String, LatLonPoint>();
	private static final List<String> cleared = new ArrayList<String>();
	private static NearbySearch instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<NearbyListener> listeners = new ArrayList<NearbyListener>();
	private String userID;
	private Runnable autoUpload;

	public interface NearbyListener {
		void onUserInfoCleared(int resultCode);

		void onNearbyInfoSearched(NearbySearchResult nearbySearchResult, int resultCode);

		void onNearbyInfoUploaded(int resultCode);
	}

	private NearbySearch() {
	}

	public static synchronized NearbySearch getInstance(Context context) {
		if (instance == null) {
			instance = new NearbySearch();
		}
		return instance;
	}

	/** Drops the instance, its listeners, user id and automatic upload; the records stay. */
	public static synchronized void destroy() {
		if (instance != null) {
			if (instance.autoUpload != null) {
				instance.handler.removeCallbacks(instance.autoUpload);
			}
			instance = null;
		}
	}

	public void addNearbyListener(NearbyListener listener) {
		listeners.add(listener);
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void uploadNearbyInfoAsyn(UploadInfo info) {
		store(info);
		answer(new Answer() {
			@Override
			public void to(NearbyListener l) {
				l.onNearbyInfoUploaded(0);
			}
		});
	}

	/** Uploads what the callback gives every intervalMs, the first time after one interval. */
	public void startUploadNearbyInfoAuto(final UploadInfoCallback callback, final int intervalMs) {
		if (autoUpload != null) {
			handler.removeCallbacks(autoUpload);
		}
		autoUpload = new Runnable() {
			@Override
			public void run() {
				uploadNearbyInfoAsyn(callback.OnUploadInfoCallback());
				handler.postDelayed(this, intervalMs);
			}
		};
		handler.postDelayed(autoUpload, intervalMs);
	}

	/** Clears the record of the user id set last. */
	public void clearUserInfoAsyn() {
		synchronized (NearbySearch.class) {
			uploaded.remove(userID);
			cleared.add(userID);
		}
		answer(new Answer() {
			@Override
			public void to(NearbyListener l) {
				l.onUserInfoCleared(0);
			}
		});
	}

	public static synchronized Map<String, LatLonPoint> uploadedUsers() {
		return new LinkedHashMap<String, LatLonPoint>(uploaded);
	}

	public static synchronized List<String> clearedUsers() {
		return new ArrayList<String>(cleared);
	}

	public static synchronized void resetStore() {
		uploaded.clear();
		cleared.clear();
	}

	private static synchronized void store(UploadInfo info) {
		LatLonPoint p = info.getPoint();
		uploaded.remove(info.getUserID());
		uploaded.put(info.getUserID(), new LatLonPoint(p.getLatitude(), p.getLongitude()));
	}

	private interface Answer {
		void to(NearbyListener l);
	}

	private void answer(final Answer answer) {
		final List<NearbyListener> now = new ArrayList<NearbyListener>(listeners);
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (NearbyListener l : now) {
					answer.to(l);
				}
			}
		});
	}
}
