/*
 * Shows the user's position on an AMap map and draws nearby guards, fetched from the server, as
 * markers around it. Each AMap location fix reaching onLocationChanged is forwarded to the map's
 * location layer, replaces the user's own marker and starts an asynchronous POST in getHuwei. That
 * POST's success callback replaces body_list and markers1 and calls doAdapter, which draws one
 * marker per row and attaches the row's member bean to it. Clicking a guard marker stores that
 * bean in mHuweiData; getInfoWindow and render read it to fill the info window, whose buttons open
 * the booking or detail screen with it. marker2 holds the user's own marker so the click and
 * info-window paths can skip it.
 */
package com.garvovik.solvorix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.text.SpannableString;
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
import com.amap.api.services.nearby.NearbySearch;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.bean.MapHuwei;
import com.garvovik.solvorix.bean.MapHuweiThree;
import com.garvovik.solvorix.bean.NearBodyguardRowsBean;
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
 * Acts as its own location source, location listener, marker, info-window and map click handler,
 * and view click listener, so all these callbacks share the fields below.
 */
public class MapHuweiActivity extends Activity implements LocationSource,
		AMapLocationListener, RadioGroup.OnCheckedChangeListener, AMap.OnMarkerClickListener,
		AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, View.OnClickListener,AMap.OnMapClickListener{
	private MapView mapView;
	private AMap aMap;
	/**
	 * Set by activate and cleared by deactivate; onLocationChanged forwards fixes only while it is
	 * non-null.
	 */
	private LocationSource.OnLocationChangedListener mListener;
	/**
	 * Non-null only while location updates are requested; activate creates it and deactivate
	 * destroys it.
	 */
	private LocationManagerProxy mAMapLocationManager;
	public NearbySearch ns;
	private RadioGroup mGPSModeGroup;
	private TextView mLocationErrText,tVnearby;
	/**
	 * This list is static; it is cleared when the activity is destroyed.
	 */
	private static ArrayList<Marker> markers1 = new ArrayList<Marker>();
	private Marker marker;
	private Marker marker2; //有关我的marker
	/**
	 * Last clicked marker, whether the user's own or a guard's; onMapClick hides its info window.
	 */
	private Marker currentMarker;
	private LatLonPoint mLlp;
	/**
	 * Latest fix; getHuwei sends it as the search center, so getHuwei may only run after a fix has
	 * set it.
	 */
	private LatLng currentLocation;   //当前位置
	/**
	 * Fixed position, read only by huwei22222222.
	 */
	private LatLng mStartPosition; //附近护卫地址
	private MarkerOptions markerOption;
	private String mID;
	private Context context = this;
	private ImageView ivBack;
	public BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
			.fromResource(R.drawable.huwei_map);
	private NearbySearch.NearbyListener mNl;
	/**
	 * Created once here in onCreate and reused for every getHuwei request.
	 */
	private HttpUtils http;
	/**保镖返回实体集**/
	private List<MapHuweiThree> body_list;
	/**保镖返回实体**/
	private MapHuwei mapHuweiResponse;
	/**保镖详细信息Bean**/
	private NearBodyguardRowsBean mHuweiData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_map_huwei);
		// Each clearUserInfoAsyn call follows its own setUserID call, so the two fixed IDs are
		// cleared in turn.
		NearbySearch.getInstance(context).setUserID("T_1366");
		L.cavs("清楚用户");
		NearbySearch.getInstance(context).clearUserInfoAsyn();
		NearbySearch.getInstance(context).setUserID("M_585");
		L.cavs("清楚用户");
		NearbySearch.getInstance(context).clearUserInfoAsyn();
		mStartPosition = new LatLng(39.983356,116.315495);
		http = new HttpUtils(1000);
		mapView = (MapView) findViewById(R.id.map);
		// The map view gets onCreate before init, which reads mapView.getMap().
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		mLlp = new LatLonPoint(39.982409,116.305309);
		init();
	}
	/**
	 * 设置附近保镖的模拟位置；
	 */
	private void upLocation(){
		return;
	}
	/**
	 * 初始化AMap对象
	 */
	private void init() {
		// The null check keeps setUpMap from registering the map listeners a second time if init
		// runs again.
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
		}
		mGPSModeGroup = (RadioGroup) findViewById(R.id.gps_radio_group);
		tVnearby = (TextView) findViewById(R.id.textView1);
		mGPSModeGroup.setOnCheckedChangeListener(this);
		mLocationErrText = (TextView) findViewById(R.id.location_errInfo_text);
		mLocationErrText.setVisibility(View.GONE);
		ivBack = (ImageView) findViewById(R.id.map_back);
		ivBack.setOnClickListener(this);
	}
	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		aMap.setOnMapClickListener(this);
		// The location source is registered before setMyLocationEnabled(true), because enabling
		// the location layer is what can trigger location through this source.
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(false);
		aMap.setOnMarkerClickListener(this);
		Log.i("cavs", "setUpMap设置是否显示定位");
		aMap.setOnInfoWindowClickListener(this);
		aMap.setInfoWindowAdapter(this);// 必须要写
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		// 设置定位的类型为定位模式
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);	
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps each radio button to a location type; any other id leaves the type as it is.
		switch (checkedId) {
		case R.id.gps_locate_button:
			// 设置定位的类型为定位模式
			aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
			break;
		case R.id.gps_follow_button:
			// 设置定位的类型为 跟随模式
			aMap.setMyLocationType(AMap.LOCATION_TYPE_MAP_FOLLOW);
			break;
		case R.id.gps_rotate_button:
			// 设置定位的类型为根据地图面向方向旋转
			aMap.setMyLocationType(AMap.LOCATION_TYPE_MAP_ROTATE);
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
		// Stopping location here means no fixes arrive while the activity is paused.
		deactivate(); // 停止定位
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
		Log.i("cavs", "MapHuwei___onDestroy");
		markers1.clear();
		mapView.onDestroy();
	}

	/**
	 * 定位成功后回调函数
	 */
	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// Fixes are ignored until activate has stored a listener, and again after deactivate
		// clears it.
		if (mListener != null && aLocation != null) {
			Log.i("cavs", "定位成功后回调，显示我");
			mListener.onLocationChanged(aLocation);// 显示系统小蓝点
			currentLocation = new LatLng(aLocation.getLatitude(), aLocation.getLongitude());
			upLocation();
			/**此位置的保镖信息**/
			body_list = new ArrayList<MapHuweiThree>();
			getHuwei();  //获取保镖信息
			doAdapter();
			markerOption = new MarkerOptions();
			markerOption.position(currentLocation);
			markerOption.draggable(true);
			markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
					.decodeResource(getResources(), R.drawable.me_map)));
			markerOption.setFlat(true);
			ArrayList<MarkerOptions> markerOptionlst = new ArrayList<MarkerOptions>();
			markerOptionlst.add(markerOption);
			// The marker is kept so clicks and info-window requests can tell the user's own marker
			// apart from guard markers. A new one is added on every fix, and the earlier one is
			// removed first.
			if (marker2 != null) {
				marker2.destroy();
			}
			marker2=aMap.addMarkers(markerOptionlst, true).get(0);
			Log.i("cavs","显示我的图标");
			// The current camera bearing is copied to the location arrow, then the camera zooms to
			// level 16 on every fix.
			float mf = aMap.getCameraPosition().bearing; // 获取镜头旋转角度
			aMap.setMyLocationRotateAngle(mf); // 为镜头旋转角度
			aMap.moveCamera(CameraUpdateFactory.zoomTo(16f));
		}
	}

	/**
	 * 激活定位
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		// Starts location, then stops and destroys that manager and clears the listener, then
		// stores the listener and starts a new manager. The end state is one manager requesting
		// network fixes, with this activity as its listener. Example: a first call with no manager
		// creates manager A, destroys A, then creates manager B.
		mListener = listener;
		if (mAMapLocationManager == null) {
			Log.i("cavs", "MapHuWei激活定位");
			mAMapLocationManager = LocationManagerProxy.getInstance(this);
			mAMapLocationManager.requestLocationData(
					LocationProviderProxy.AMapNetwork, -1, 10, this);
		}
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
		// With no manager running, only the listener is cleared, so repeated calls such as the one
		// from onPause do nothing more.
		L.cavs("MapHuwei停止定位");
		mListener = null;
		if (mAMapLocationManager != null) {
			L.cavs("MapHuwei停止定位mAMapLocationManager != null");
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destroy();
		}
		mAMapLocationManager = null;
	}

	/**
	 * Left empty; only the AMapLocation overload acts on a fix.
	 */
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

	/**
	 * 模拟展示一些保镖
	 */
	public void huwei22222222(){
		AddHuwei.addEmulateData(aMap, mStartPosition);
	}
	
	/**
	 * GET请求
	 */
	public static String sendGet(String url, String param) {
		// Returns the response body with its lines joined and line breaks dropped, so body lines
		// "a" and "b" give "ab". On any exception it returns whatever was read before it, which is
		// the empty string if the connection failed.
		String result = "";
		BufferedReader in = null;
		try {
			// param is appended after "?" as given, so it must already be a query string.
			String urlNameString = url + "?" + param;
			URL realUrl = new URL(urlNameString);
			URLConnection connection = realUrl.openConnection();
			connection.setRequestProperty("accept", "*/*");
			connection.setRequestProperty("connection", "Keep-Alive");
			connection.setRequestProperty("user-agent",
					"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
			connection.connect();
			Map<String, List<String>> map = connection.getHeaderFields();
			// Each response header is printed to standard output before the body is read.
			for (String key : map.keySet()) {
				System.out.println(key + "--->" + map.get(key));
			}
			in = new BufferedReader(new InputStreamReader(
					connection.getInputStream()));
			String line;
			while ((line = in.readLine()) != null) {
				result += line;
			}
		} catch (Exception e) {
			System.out.println("发送GET请求出现异常！" + e);
			e.printStackTrace();
		} finally {
			// The reader is closed even after a failure; an error while closing is only printed.
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		Log.i("cavs", "#######"+result);
		return result;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		tVnearby.setText("你点击了marker" + marker);
		currentMarker = marker;
		// The user's own marker never shows a window; any other marker is treated as a guard whose
		// object is a NearBodyguardRowsBean.
		if(marker.equals(marker2)){
			marker.hideInfoWindow();
			marker2.hideInfoWindow();
		}else{
			mHuweiData = (NearBodyguardRowsBean) marker.getObject();
			L.cavs("mHuweiData是否为空：" + mHuweiData);
			marker.showInfoWindow();
			tVnearby.setText("你点击了"+ marker.getTitle()+"ID"+marker.getId()+mHuweiData.getHeight());
		}
		return true;
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		// Returns null for the user's own marker; for a guard marker it inflates map_infowindow
		// and lets render fill it.
		View view = null;
		if(marker.equals(marker2)){
			marker.hideInfoWindow();
		}else{
			view = getLayoutInflater().inflate(R.layout.map_infowindow, null);
			Log.i("cavs", " View getInfoWindow" + marker.getTitle());
			render(marker, view);
		}
		return view;
	}
	/**
	 * 监听点击infowindow窗口事件回调
	 */
	@Override
	public void onInfoWindowClick(Marker marker) {
		T.showShort(MapHuweiActivity.this, "点击窗口");
	}

	/**
	 * 自定义infowinfow窗口
	 */
	public void render(Marker marker, View view) {
		if(marker.equals(marker2)){
			Log.i("cavs", "render");
			marker.hideInfoWindow();
		}else {
			// The badge and both text views get this activity as their click listener, so their
			// clicks end up in onClick.
			ImageView imageView = ((ImageView) view.findViewById(R.id.badge));
			imageView.setImageResource(R.drawable.map_white);
			imageView = (ImageView) view.findViewById(R.id.badge);
			imageView.setOnClickListener(this);
			String title = marker.getTitle();
			TextView titleUi = ((TextView) view.findViewById(R.id.title));
			// A null title or snippet blanks that field; otherwise the field is set only from
			// mHuweiData below.
			if (title == null) {
				titleUi.setText("");
			}
			String snippet = marker.getSnippet();
			TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
			if (snippet == null) {
				snippetUi.setText("");
			}
			TextView tV_hight = ((TextView) view.findViewById(R.id.textView3));
			TextView tV_level = ((TextView) view.findViewById(R.id.textView4));
			SpannableString titleText = new SpannableString(title);
			TextView textView1 = (TextView) view.findViewById(R.id.textView1);
			TextView textView2 = (TextView) view.findViewById(R.id.textView2);
			textView1.setOnClickListener(this);
			textView2.setOnClickListener(this);
			// The fields are filled from mHuweiData, the bean of the last clicked guard, and not
			// from the marker passed in. The marker title, which is the level name set in
			// doAdapter, goes into the textView3 field. Gender "1" shows the male label and any
			// other value the female one.
			if (mHuweiData != null) {
				snippetUi.setText("身高：" + mHuweiData.getHeight());
				Log.i("cavs", "身高" + mHuweiData.getHeight());
				tV_hight.setText("等级：" + titleText);
				if (mHuweiData.getGender().equals("1")) {
					titleUi.setText("性别：男");
				} else {
					titleUi.setText("性别：女");
				}
				tV_level.setText("   年龄：" + mHuweiData.getAge());
				Log.i("cavs", "infowindow看object" + mHuweiData.getSchool());
			}
		}
	}

	/**
	 * infoWindow上控件的响应
	 */
	@Override
	public void onClick(View v) {
		// textView1 opens NewYuyueActivity with the guard ID as a string extra, but only once a
		// guard has been selected. textView2 opens OthersDetailActivity with the whole bean under
		// the same "xbean" key.
		switch (v.getId()) {
		case R.id.textView1:   //预约
			if(mHuweiData != null){
				Intent intent0 = new Intent();
				intent0.setClass(context, NewYuyueActivity.class);
				intent0.putExtra("xbean", ""+mHuweiData.getID()); // 用户id
				context.startActivity(intent0);
			}
			// 响应该按钮的点击事件
			break;
		case R.id.textView2:   //查看详情
			Intent intent = new Intent();
            intent.setClass(context, OthersDetailActivity.class); 
            intent.putExtra("xbean", mHuweiData);  //用户，包括id,头像，身高，年龄，等级，类型，性别
            context.startActivity(intent);
			// 响应该按钮的点击事件
			break;
		case R.id.map_back:
			finish();
			break;
		case R.id.badge:
			Toast.makeText(MapHuweiActivity.this, "touchPicture", Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
		
	}
	/**
	 * 获取保镖数据
	 */
 	private void getHuwei(){
 		Log.i("cavs","1111111111111111111获取保镖");
		// Requests page 1 with up to 50 rows around currentLocation, sent as "longitude,latitude";
		// for example, longitude 116.3 and latitude 39.9 give center "116.3,39.9". The call
		// returns at once and the reply is handled in the callback.
		RequestParams params = new RequestParams();
		params.addBodyParameter("page", 1+"");  //页码
        params.addBodyParameter("rows", 50+"");  //数量
        params.addBodyParameter("center",currentLocation.longitude+","+currentLocation.latitude);
        params.addBodyParameter("token", Contacts.token);
        params.addHeader("X-Requested-With", "XMLHttpRequest");    //添加头
        Log.i("cavs","222222222222222获取高德保镖"+currentLocation.latitude);
        http.send(HttpRequest.HttpMethod.POST,
                HttpUrl.getInstance().getMapHuweiUrl(), params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
            	Log.i("cavs","1111111111111111111获取地图保镖onFailure");
                T.showLong(MapHuweiActivity.this, "网络连接不可用");
            }

            @Override
            public void onSuccess(ResponseInfo<String> result) {
            	Log.i("cavs","1111111111111111111获取地图保镖保镖onsuccess");
                // A reply is drawn only when it parses, has data, has rows and its code is "0"; in
                // every other case the markers on the map stay as they were.
                mapHuweiResponse = GsonUtil.setJsonToBean(result.result,MapHuwei.class);
                Log.i("cavs", "地图保镖result。。。。。。。" + mapHuweiResponse + result.result);
                if (mapHuweiResponse == null || mapHuweiResponse.getData() == null) {
                     T.showLong(context, "请求数据失败，请检查网络");
                } else if(mapHuweiResponse.getData().getDatas().size()==0){
                	Toast.makeText(MapHuweiActivity.this, "附近没有护卫sizeeeeeeeeeeeeee", Toast.LENGTH_LONG).show();
                }else if (mapHuweiResponse != null
                        && mapHuweiResponse.getData().getDatas() != null
                        && mapHuweiResponse.getCode().equals("0")) {
                	// body_list is cleared before it is refilled, so a repeated fix does not keep
                	// old rows in the list. Markers already on the map and in markers1 are
                	// removed before the new ones are drawn.
                	body_list.clear();
                	for (Marker old : markers1) {
                		old.destroy();
                	}
                	markers1.clear();
                	body_list.addAll(mapHuweiResponse.getData().getDatas());    //地图展示保镖
                	Log.i("cavs", "body_list.size()"+body_list.size());
                	doAdapter();
                }
            }

            @Override
            public void onStart() {
            	Log.i("cavs","1111111111111111111获取保镖onstart");
            }
        });
        
	}
/**
 * 在地图上显示
 */
	private void doAdapter(){
		// Draws one marker per row of body_list, titled with the member's level name and carrying
		// the member bean as its object. Each marker is kept in markers1 so the next successful
		// reply can remove it.
		Log.i("cavs", "body_list.size()"+body_list.size());
		for(int i=0;i<body_list.size();i++){  //添加护卫
			if(body_list.size()==0){
				Toast.makeText(this, "附近没有护卫", Toast.LENGTH_LONG).show();
			}else{
				MarkerOptions markerOptions = new MarkerOptions();
				markerOptions.setFlat(true);
				markerOptions.title(body_list.get(i).getMember().getLevelName());
				markerOptions.anchor(0.5f, 0.5f);
				markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
	                    R.drawable.huwei_map)));
				// 位置格式为 "经度,纬度"
				int  j = body_list.get(i).getLocation().indexOf(",");
				// The text after the comma is the latitude and the text before it the longitude;
				// for example, "116.3,39.9" has its comma at index 5 and gives LatLng(39.9,
				// 116.3).
				markerOptions.position(new LatLng(
						Double.parseDouble(body_list.get(i).getLocation().substring(j+1, body_list.get(i).getLocation().length())),
						Double.parseDouble(body_list.get(i).getLocation().substring(0, j))));
				Log.i("cavs", "mStartPosition获取的经纬度"+body_list.get(i).getLocation().substring(0, j));
				Marker marker = aMap.addMarker(markerOptions);
				marker.setObject(body_list.get(i).getMember());
				markers1.add(marker);
			}
		}
	}
	@Override
	public void onMapClick(LatLng latLng) {
		L.cavs("onMapClick");
		T.showLong(context, "onMapClick");
		// Only the last clicked marker's window is hidden, and currentMarker keeps its value.
		if(currentMarker != null){
			currentMarker.hideInfoWindow();
		}
		
	}
}
