// Stands for the AMap location SDK's LocationProviderProxy: names the network ("lbs") provider.
package com.amap.api.location;

public class LocationProviderProxy {
	public static final String AMapNetwork = "lbs";
}
