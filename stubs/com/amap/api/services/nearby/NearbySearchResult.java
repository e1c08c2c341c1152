// Stands for the AMap services SDK's NearbySearchResult: the users a nearby search found. The app
// never searches, so the stand-in service never makes one; this names what the listeners read.
package com.amap.api.services.nearby;

import java.util.ArrayList;
import java.util.List;

public class NearbySearchResult {
	private List<NearbyInfo> nearbyInfoList = new ArrayList<NearbyInfo>();

	public List<NearbyInfo> getNearbyInfoList() {
		return nearbyInfoList;
	}
}
