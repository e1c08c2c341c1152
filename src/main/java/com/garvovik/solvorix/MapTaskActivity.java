/*
 * Shows a map centred on the user's own position and the tasks around it, and lets the user claim
 * one. Each location fix draws the user's marker and posts the coordinates to the task service,
 * and a successful reply replaces all task markers with the new list. Tapping a task marker stores
 * its task in mMapTask and opens a custom info window built from that task. Tapping the window's
 * invite text posts an accept request, and on success the marker and the task's nearby-search
 * entry are removed. The shared fields mMapTask, currentMarker, marker2 and the static markers1
 * tie these callbacks together.
 */
package com.garvovik.solvorix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.NearbyInfo;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.NearbySearchResult;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.bean.IBean;
import com.garvovik.solvorix.bean.MapTask;
import com.garvovik.solvorix.bean.MapTaskNearby;
import com.garvovik.solvorix.bean.MapTaskThree;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.AddHuwei;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.L;
import com.garvovik.solvorix.util.T;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every listener interface here is implemented by the activity itself: setUpMap registers it with
 * aMap, and init and render attach it to views.
 */
public class MapTaskActivity extends Activity implements LocationSource,
		AMapLocationListener, RadioGroup.OnCheckedChangeListener,NearbySearch.NearbyListener, 
		 AMap.OnMarkerClickListener, AMap.InfoWindowAdapter,AMap.OnInfoWindowClickListener,
		 View.OnClickListener,AMap.OnMapClickListener {
	private AMap aMap;
	private MapView mapView;
	private RadioGroup mGPSModeGroup;
	private LocationSource.OnLocationChangedListener mListener;
	private LocationManagerProxy mAMapLocationManager;
	/**
	 * The task markers currently on the map. The list is static, so it outlives any one instance;
	 * it is emptied before each refresh and in onDestroy.
	 */
	private static ArrayList<Marker> markers1=new ArrayList<Marker>();
	private TextView tVnearby;
	public static NearbySearch ns;
	private LatLonPoint mLlp;
	private NearbySearch.NearbyListener mNl;
	private LatLng mStartPosition;
	private LatLng mll;
	private MarkerOptions markerOption; 
	private TextView mLocationErrText;
	private ImageView ivBack;
	public BitmapDescriptor bitmapDescriptor=BitmapDescriptorFactory.fromResource(R.drawable.huwei_map);
	private HttpUtils http;
	private List<MapTaskThree> body_list;
	//人单属性
	private MapTaskNearby mMapTask;
	//userID
	private String mID;
	/**
	 * marker2 is the marker at the user's own position; several callbacks compare against it so
	 * that it never shows an info window.
	 */
	private Marker marker,
	marker2;
	private MapTask nbb;
	/**
	 * The last task marker the user tapped. onAcceptTask's success handler removes it, and
	 * onMapClick hides its window.
	 */
	private Marker currentMarker;
	@Override
	public void onNearbyInfoUploaded(int resultCode) {
		Log.i("cavs", "msginfoUploaded");

	}

	@Override
	public void onNearbyInfoSearched(NearbySearchResult nearbySearchResult, int resultCode) {
		Log.i("cavs", "msgonNearbyInfoSearched");
		// A resultCode of 0 means success; any other code is shown as the error number.
		if(resultCode==0){
			Log.i("cavs", "msgonNearbyInfoSearched=000000000"+nearbySearchResult.getNearbyInfoList());
			if(nearbySearchResult!=null&&nearbySearchResult.getNearbyInfoList()!=null && nearbySearchResult.getNearbyInfoList().size()>0){	
				NearbyInfo nearInfo = nearbySearchResult.getNearbyInfoList().get(0);
				tVnearby.setText("周边搜索结果为" + "size "+nearbySearchResult.getNearbyInfoList().size()+"\nfirstId："+nearInfo.getUserID()+" 直线距离： "+nearInfo.getDistance()+" 导航距离： "+nearInfo.getDrivingDistance()+" 毫秒 "+nearInfo.getTimeStamp()+"\n 经纬度： "+nearInfo.getPoint().toString());
			}else{
				tVnearby.setText("周边搜索结果为空");
			}
		}else{
			tVnearby.setText("周边搜索出现异常，异常码为："+resultCode);
		}
		
	}

	private Context context=this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//取消标题栏
		setContentView(R.layout.activity_map_task);
		NearbySearch.destroy();
		// Request client for the task list, with a 1000 ms timeout; onAcceptTask builds its own
		// client with 5000 ms.
		http=new HttpUtils(1000);
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
		mLlp=new LatLonPoint(39.982409,116.305309);
		init();
		
	}

	/**
	 * 初始化AMap对象
	 */
	private void init() {
		// The null check makes setUpMap run only once for a given map object.
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
		}
		mGPSModeGroup = (RadioGroup) findViewById(R.id.gps_radio_group);
		tVnearby=(TextView) findViewById(R.id.textView1);
		mGPSModeGroup.setOnCheckedChangeListener(this);
		mLocationErrText = (TextView) findViewById(R.id.location_errInfo_text);
		mLocationErrText.setVisibility(View.GONE);
		ivBack=(ImageView) findViewById(R.id.map_back);
		ivBack.setOnClickListener(this);
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		// With this activity as the location source, the map calls activate and deactivate to
		// start and stop fixes.
		aMap.setLocationSource(this);// 设置定位监听
		aMap.setOnMapClickListener(this);
		aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
		aMap.setOnMarkerClickListener(this);
		Log.i("cavs", "setUpMap设置是否显示定位");
		aMap.setOnInfoWindowClickListener(this);
		//设置自定义窗口信息
		aMap.setInfoWindowAdapter(this);
		// Turning on the location layer is what makes the map call activate.
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each radio button selects one of the map's three location display modes; unknown ids are
		// ignored.
		switch (checkedId) {
		case R.id.gps_locate_button:
			aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
			break;
		case R.id.gps_follow_button:
			aMap.setMyLocationType(AMap.LOCATION_TYPE_MAP_FOLLOW);
			break;
		case R.id.gps_rotate_button:
			aMap.setMyLocationType(AMap.LOCATION_TYPE_MAP_ROTATE);
			break;
		default:
			break;
		}
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Location updates stop while paused, so no fixes arrive and no task requests are sent in
		// the background.
		deactivate();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("cavs", "onDestroy");
		// Because markers1 is static, it must be emptied here or it would keep markers from this
		// destroyed map.
		markers1.clear();
		mapView.onDestroy();
	}

	/**
	 * 定位成功后回调函数
	 */
	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// mListener is null after deactivate, so any fix that arrives late is ignored.
		if (mListener != null && aLocation != null) {
			Log.i("cavs", "定位成功后回调，显示我");
			mListener.onLocationChanged(aLocation);// 显示系统小蓝点

			mll=new LatLng(aLocation.getLatitude(), aLocation.getLongitude());
			//显示任务
			body_list=new ArrayList<MapTaskThree>();
			getHuwei();
			
			//显示ME
			markerOption = new MarkerOptions();
			markerOption.position(mll);
			markerOption.draggable(true);//设置可以拖动
			markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(),R.drawable.maphuwei_1)));
			markerOption.setFlat(true);//设置 marker平贴地图效果
			ArrayList<MarkerOptions> markerOptionlst = new ArrayList<MarkerOptions>();
			markerOptionlst.add(markerOption);
			// The previous self marker is destroyed first, so only one is ever on the map.
			if(marker2!=null){
				marker2.destroy();
			}
			// The true flag moves the camera to the added marker, and the zoom below is then set
			// to 16 on every fix.
			marker2= aMap.addMarkers(markerOptionlst,true).get(0);
			Log.i("cavs", "显示。。。。");
			float bearing=aMap.getCameraPosition().bearing; 
			aMap.setMyLocationRotateAngle(bearing);// 设置小蓝点旋转角度

			aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
		}
	}

	/**
	 * 激活定位
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		// Network fixes are requested with a minimum time of -1 and a minimum distance of 10
		// metres.
		mListener = listener;
		if (mAMapLocationManager == null) {
			Log.i("cavs", "MapHuWei激活定位");
			mAMapLocationManager = LocationManagerProxy.getInstance(this);
			// 网络定位，距离间隔10米
			mAMapLocationManager.requestLocationData(
					LocationProviderProxy.AMapNetwork, -1, 10, this);
		}
		// Whatever happened above, the manager is torn down and created again here, so when
		// activate returns exactly one new manager is sending fixes to this activity.
		L.cavs("MapHuwei激活停止定位");
		mListener = null;
		if (mAMapLocationManager != null) {
			L.cavs("MapHuwei激活停止定位停止定位mAMapLocationManager != null");
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destroy();
		}
		mAMapLocationManager = null;
		mListener = listener;
		if (mAMapLocationManager == null) {
			Log.i("cavs", "MapHuWei激活定位");
			mAMapLocationManager = LocationManagerProxy.getInstance(this);
			mAMapLocationManager.requestLocationData(
					LocationProviderProxy.AMapNetwork, -1, 10, this);

		}

	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		// The listener is cleared first, so onLocationChanged drops any fix still in flight.
		mListener = null;
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destroy();
		}
		mAMapLocationManager = null;
	}

	@Override
	public void onUserInfoCleared(int resultCode) {
		Log.i("cavs", "msgInfoCleared");

	}

	/**
	 * 发送GET请求，返回响应内容
	 */
	public static String sendGet(String url, String param) {
		// A blocking GET to url?param. Response lines are joined with no separators, and any
		// exception is printed, with whatever was read so far (usually an empty string) returned.
		String result = "";
		BufferedReader in = null;
		try {
			String urlNameString = url + "?" + param;
			URL realUrl = new URL(urlNameString);
			URLConnection connection = realUrl.openConnection();
			connection.setRequestProperty("accept", "*/*");
			connection.setRequestProperty("connection", "Keep-Alive");
			connection.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
			connection.connect();
			Map<String, List<String>> map = connection.getHeaderFields();
			// Every response header is printed to standard output.
			for (String key : map.keySet()) {
				System.out.println(key + "--->" + map.get(key));
			}
			in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String line;
			while ((line = in.readLine()) != null) {
				result += line;
			}
		} catch (Exception e) {
			System.out.println("发送GET请求出现异常！" + e);
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		Log.i("cavs", "#######" + result);
		return result;
	}

	@Override
	public void onLocationChanged(Location location) {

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
	public void huwei22222222(){

		AddHuwei.addEmulateData(aMap, mStartPosition);
	}


			
	@Override
	public boolean onMarkerClick(Marker clickedMarker) {
		tVnearby.setText("你点击了marker"+clickedMarker);
		currentMarker=clickedMarker;
		// The user's own marker only has its window hidden. Returning true consumes the tap, so
		// the map's default marker handling does not run.
		if(clickedMarker.equals(marker2)){
			clickedMarker.hideInfoWindow();
			marker2.hideInfoWindow();	
		}else{
			// mMapTask must be set before showInfoWindow, because getInfoWindow and render read
			// it. The cast relies on doAdapter storing each task with setObject.
			mMapTask=(MapTaskNearby)clickedMarker.getObject();
			clickedMarker.showInfoWindow();
			Log.i("cavs", "boolean onMarkerClick****************after");
		}
		return true;
	}
	//获取消息窗口
	@Override
	public View getInfoContents(Marker marker) {

		return null;
	}
	@Override
	public View getInfoWindow(Marker marker) {
		// For the user's own marker the window is hidden and null is returned. Any other marker
		// gets a newly inflated layout each time.
		View infoWinow = null;
		if(marker.equals(marker2)){
			marker.hideInfoWindow();
			return infoWinow;
		}else{
			infoWinow = getLayoutInflater().inflate(R.layout.maptask_window, null);
			Log.i("cavs", " View getInfoWindow"+marker.getTitle());
			render(marker, infoWinow);
			return infoWinow;
		}
	}
	@Override
	public void onInfoWindowClick(Marker marker) {
		T.showShort(this, "点击窗口");

	}
	/**
	 * 自定义infowinfow窗口
	 */
	public void render(Marker marker, View view) {
		if (marker.equals(marker2)) {
			Log.i("cavs", "render");
			marker.hideInfoWindow();
		}else{
			String title = marker.getTitle();
			TextView titleUi = ((TextView)view.findViewById(R.id.title));
			// A null title or snippet is blanked. A non-null one keeps the layout text until the
			// task fields below overwrite it.
			if (title == null) {
				titleUi.setText("");
			}
			String snippet = marker.getSnippet();
			TextView snippetUi = ((TextView)view.findViewById(R.id.snippet));
			if (snippet == null) {
				snippetUi.setText("");
			}
			TextView level=(TextView) view.findViewById(R.id.textView3);
			TextView age=(TextView) view.findViewById(R.id.textView4);
			TextView taskInvite=(TextView) view.findViewById(R.id.textView1);
			TextView details=(TextView) view.findViewById(R.id.textView2);
			TextView startTime=(TextView) view.findViewById(R.id.textView5);
			TextView fee=(TextView) view.findViewById(R.id.textView6);
			// Taps on these views go to onClick, where only the textView1 case has handling;
			// details falls to the default branch.
			taskInvite.setOnClickListener(this);
			details.setOnClickListener(this);
			// With no task selected, the fields keep their layout text.
			if(mMapTask!=null){
				snippetUi.setText("时长：" +mMapTask.getTakeHours()+"分钟");	
				level.setText("起点：" +mMapTask.getStartingAddress());
				titleUi.setText("任务：" +mMapTask.getDescription());
				age.setText("终点：" +mMapTask.getDestinationAddress());
				startTime.setText("开始时间：" +mMapTask.getStartTime());
				fee.setText("       "+mMapTask.getFee()+"元");
				Log.i("cavs", "身高****************"+mMapTask.getFee());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView1:
		if(mMapTask!=null){
			//不能抢自己的任务
			if(mMapTask.getPublishID().equals(Contacts.loginBean.getId())){
				Toast.makeText(context, "不能抢自己的任务", Toast.LENGTH_LONG).show();
				return;
			}
			onAcceptTask(mMapTask.getID());
		}
			break;	
		case R.id.map_back:
			finish();
			break;
		case R.id.badge:
			Toast.makeText(this, "touchPicture", Toast.LENGTH_LONG).show();

			break;
		default:
			break;
		}
	}
	private void onAcceptTask(String id) {
		// The dialog is not cancelable and is dismissed in both callbacks, so the screen stays
		// blocked until the request ends.
		HttpUtils http=new HttpUtils(5000);
		 final ProgressDialog dialog=new ProgressDialog(context);
		dialog.setCancelable(false);
		RequestParams param=new RequestParams();
		param.addBodyParameter("token", Contacts.token);
		param.addHeader("X-Requested-With", "XMLHttpRequest");
		param.addBodyParameter("id", id);
		dialog.show();
		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getAcceptTask(),  param,new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				dialog.dismiss();
				L.i(msg);
				T.showShort(context, "请求失败");

			}

			@Override
			public void onSuccess(ResponseInfo<String> result) {
				L.i(result.result);
				dialog.dismiss();
				IBean bean= GsonUtil.setJsonToBean(result.result, IBean.class);
				// Code "0" means accepted. The tapped marker is then hidden and destroyed, and the
				// task's nearby entry is cleared under user id "T_" plus the task id, e.g. "T_42"
				// for task 42. After that the NearbySearch instance is destroyed.
				if(bean.getCode().equals("0")){
					currentMarker.setVisible(false);
					currentMarker.destroy();
					NearbySearch.getInstance(context).setUserID("T_"+mMapTask.getID());
					NearbySearch.getInstance(context).clearUserInfoAsyn();
				NearbySearch.destroy();
				}
				// The server's message is shown whether or not the accept succeeded.
				T.showShort(context, bean.getMsg());
			}
		});
	}
	private void getHuwei() {
		RequestParams params=new RequestParams();
		// The centre is sent longitude first, e.g. "116.30,39.98".
		params.addBodyParameter("center", mll.longitude+","+mll.latitude);
		params.addBodyParameter("token", Contacts.token);
		params.addHeader("X-Requested-With", "XMLHttpRequest");
		Log.i("cavs", "222222222222222获取高德地图任务"+mll.latitude);

		http.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getMapTaskUrl(), params, new RequestCallBack<String>(){
			@Override
			public void onFailure(HttpException error, String msg) {
				Log.i("cavs", "1111111111111111111获取地图任务onFailure");
				T.showLong(MapTaskActivity.this, "获取地图任务失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.i("cavs", "1111111111111111111获取地图保镖保镖onsuccess");		
				MapTask bb2=GsonUtil.setJsonToBean(responseInfo.result, MapTask.class);
				nbb=bb2;
				// A reply that cannot be parsed, or has no data object, leaves the existing
				// markers as they are.
				if(bb2==null||bb2.getData()==null){
					Toast.makeText(MapTaskActivity.this, "解析失败", Toast.LENGTH_LONG).show();
					return;
				}
				Log.i("cavs", "地图TaskResult。。。。。。。"+(bb2.getData().getDatas()==null?0:bb2.getData().getDatas().size())+responseInfo.result);
				// An empty list leaves the old markers in place. When the data list is present and
				// non-empty but the code is not "0", nothing changes at all.
				if(nbb.getData().getDatas()==null){
					Toast.makeText(MapTaskActivity.this, "解析失败"+nbb.getData().getInfo(), Toast.LENGTH_LONG).show();
				}else if(nbb.getData().getDatas().size()==0){
					Toast.makeText(MapTaskActivity.this, "附近没有任务", Toast.LENGTH_LONG).show();

				}else if(nbb!=null&&nbb.getData().getDatas()!=null && nbb.getCode().equals("0")){
					body_list.clear();
					// Old markers are destroyed before the new ones are added, so markers1 always
					// matches what is drawn.
					for(Marker old:markers1){
						old.destroy();
					}
					markers1.clear();
					body_list.addAll(nbb.getData().getDatas());
					doAdapter();
				}
			}
			@Override
			public void onStart() {
				Log.i("cavs", "1111111111111111111获取保镖onstart");
			}		
		});
	}
	private void doAdapter() {
		Log.i("cavs", "body_list.size()"+body_list.size());

		// One flat, centre-anchored marker is drawn per task, titled with its start time.
		for (int i = 0; i < body_list.size(); i++) {
			MarkerOptions markerOptions2 = new MarkerOptions();
			markerOptions2.setFlat(true);
			markerOptions2.title(body_list.get(i).getTask().getStartTime());
			markerOptions2.anchor(0.5f, 0.5f);
			markerOptions2.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(),R.drawable.maptask_1)));
			// location 格式为 "经度,纬度"
			int j=body_list.get(i).getLocation().indexOf(",");
			markerOptions2.position(new LatLng(Double.parseDouble(body_list.get(i).getLocation().substring(j+1, body_list.get(i).getLocation().length())), Double.parseDouble(body_list.get(i).getLocation().substring(0, j))));
			Marker marker = aMap.addMarker(markerOptions2);		
			// The task is stored on the marker so that onMarkerClick can read it back.
			marker.setObject(body_list.get(i).getTask());
			markers1.add(marker);
		}
	}
	@Override
	public void onMapClick(LatLng latLng) {
		T.showLong(context, "onMapClick");
		// A tap on an empty part of the map closes the window of the last tapped marker.
		if(currentMarker!=null){
			currentMarker.hideInfoWindow();	
		}
		
		
	}

}
