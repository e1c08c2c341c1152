// Stands for the AMap services SDK's UploadInfo: one user's id and point sent to the nearby-user
// service.
package com.amap.api.services.nearby;

import com.amap.api.services.core.LatLonPoint;

public class UploadInfo {
	private int coordType;
	private LatLonPoint point;
	private String userID;

	public int getCoordType() {
		return coordType;
	}

	public void setCoordType(int coordType) {
		this.coordType = coordType;
	}

	public LatLonPoint getPoint() {
		return point;
	}

	public void setPoint(LatLonPoint point) {
		this.point = point;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}
}
