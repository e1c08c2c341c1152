// Stands for the AMap services SDK's NearbyInfo: one user found by a nearby search. The app never
// searches, so the stand-in service never makes one; this names what the listeners read.
package com.amap.api.services.nearby;

import com.amap.api.services.core.LatLonPoint;

public class NearbyInfo {
	private String userID;
	private int distance;
	private int drivingDistance;
	private long timeStamp;
	private LatLonPoint point;

	public String getUserID() {
		return userID;
	}

	public int getDistance() {
		return distance;
	}

	public int getDrivingDistance() {
		return drivingDistance;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public LatLonPoint getPoint() {
		return point;
	}
}
