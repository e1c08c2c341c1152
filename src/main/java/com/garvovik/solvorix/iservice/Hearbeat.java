package com.garvovik.solvorix.iservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.NearbySearchResult;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.HttpUtil;

/**
 * A started service that keeps the latest AMap fix in static fields, which other screens read
 * directly.
 */
public class Hearbeat extends Service implements AMapLocationListener, NearbySearch.NearbyListener {
	private boolean flag = true;
	private LocationManagerProxy mLocationManagerProxy;
	/**
	 * These statics are written on location callbacks and read from other threads without
	 * synchronization.
	 */
	public static  AMapLocation amapLoc;
	public static  double latitude = 0.0;
    public static  double longitude = 0.0;
	protected LatLonPoint mLlp;
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		onHttpSubmit();// 心跳
	}

	@Override
	public void onDestroy() {
		flag = false;
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Each start command calls getLocation again, and each call registers this service once
		// more for updates.
		getLocation();// 开启定位服务
		return super.onStartCommand(intent, flags, startId);
	}

	private void getLocation() {
		mLocationManagerProxy = LocationManagerProxy.getInstance(this);// 上下文是this即当前类

		// GPS is turned off, so fixes come only from the network-based "lbs" provider.
		mLocationManagerProxy.setGpsEnable(false);

		// 参数说明：
		// provider：定位提供者 "lbs"
		// minTime：每隔两分钟（120000毫秒）发起一次定位请求
		// minDis：位置变化最小距离10米
		// listener：定位监听器，实现AMapLocationListener接口
		mLocationManagerProxy.requestLocationData("lbs", 2 * 60 * 1000, 10, this);
		LocationManager locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
	}

	private void onHttpSubmit() {
		new Thread() {
			public void run() {
				// Runs until the service is destroyed; it posts every 60000 ms despite the log text
				// saying five minutes.
				while (flag) {
					Log.i("cavs", "Thread睡眠5分钟经纬度********" + Hearbeat.longitude + Hearbeat.latitude);
					try {
						// Coordinates are sent as 0.0 until the first successful fix.
						HttpUtil.doPostAsyn(HttpUrl.getInstance().getHeartBeat(),
								"token=" + Contacts.token + "&lng=" + Hearbeat.longitude + "&lat=" + Hearbeat.latitude,
								null);
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						// 每1分钟上传一次数据
						sleep(1 * 60 * 1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			};
		}.start();
	}

	private void uploadLocation()
	{
		mLlp = new LatLonPoint(39.983356,116.315495);
		try {
			Log.i("cavs", "非线程经纬度********" + longitude + latitude);
			HttpUtil.doPostAsyn(HttpUrl.getInstance().getHeartBeat(),
					"token=" + Contacts.token + "&lng=" + longitude + "&lat="
							+ latitude, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	@Override
	public void onLocationChanged(Location arg0) {

		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {

		// Only error code 0 counts as a fix; on failure the previous coordinates are kept.
		if (amapLocation != null&& amapLocation.getAMapException().getErrorCode() == 0) {
			// 定位成功回调信息，设置相关消息
			amapLoc = amapLocation;
			latitude = amapLocation.getLatitude();
			longitude = amapLocation.getLongitude();
			Log.i("cavs", latitude + "Heartbeat定位成功onLocationChanged#"+longitude);
		} else if (amapLocation != null) {
			// 定位失败;

			Log.e("AmapErr", "Location ERR:" + amapLocation.getAMapException().getErrorCode());
		} else {
			Log.e("AmapErr", "Location ERR: null");
		}

	}

	@Override
	public void onNearbyInfoSearched(NearbySearchResult arg0, int arg1) {

	}

	@Override
	public void onNearbyInfoUploaded(int arg0) {

	}

	@Override
	public void onUserInfoCleared(int arg0) {

	}

}
