/*
 * Shows one task's details, received as a DetailsPub extra, together with a map and a way to phone
 * the assigned guard. getIntentValue reads the bean, setupView binds the views and creates the map
 * with one marker, and setModel copies the bean's fields into ten text views. Clicks either close
 * the screen or open a call dialog. The activity's resume, pause and destroy are forwarded to the
 * MapView.
 */
package com.garvovik.solvorix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.garvovik.solvorix.activity.BaseNewActivity;
import com.garvovik.solvorix.bean.DetailsPub;

/**
 * 
 *ClassName: MyTaskOrderDetailActivity <br/>
 *Function: 任务详情. <br/>
 */
public class MyTaskOrderDetailActivity extends BaseNewActivity implements View.OnClickListener {
	private ImageView iv1,iv2,iv3;
	private TextView text1,text2,text3,text4,text5,text6,text7,text8,text9,text10;
	private MapView mapView;
	private DetailsPub taskBean;
	private AMap aMap;
	private LocationSource.OnLocationChangedListener mListener;
	/**
	 * Fixed coordinates; BEIJING is used both as the marker position and as the camera centre.
	 */
	public LatLng BEIJING = new LatLng(39.90403, 116.407525);
	public LatLng ZHONGGUANCUN = new LatLng(39.983456, 116.315495);
	private MarkerOptions markerOption;
	private Marker marker3;
	private LatLng latLng;
	private String task,name,order,price,start,end,orderTime,need,time,payType;
	
	@Override
	public void setupView() {
		iv1 = (ImageView) findViewById(R.id.task_image1);
		iv2 = (ImageView) findViewById(R.id.task_image2);
		iv3 = (ImageView) findViewById(R.id.task_image3);
		text1 = (TextView) findViewById(R.id.task_text1);
		text2 = (TextView) findViewById(R.id.task_text2);
		text3 = (TextView) findViewById(R.id.task_text3);
		text4 = (TextView) findViewById(R.id.task_text4);
		text5 = (TextView) findViewById(R.id.task_text5);
		text6 = (TextView) findViewById(R.id.task_text6);
		text7 = (TextView) findViewById(R.id.task_text7);
		text8 = (TextView) findViewById(R.id.task_text8);
		text9 = (TextView) findViewById(R.id.task_text9);
		text10 = (TextView) findViewById(R.id.task_text10);
		mapView = (MapView) findViewById(R.id.task_map);//获取地图
		
		iv1.setOnClickListener(this);
		iv3.setOnClickListener(this);
		
		// MapView.onCreate is called with the saved mapBundle before getMap, so the map exists by
		// the time markers are added.
		mapView.onCreate(mapBundle);
		init();
		
		mapView.setOnClickListener(this);
	}
	/**
	 * The null check on aMap makes getMap and the marker setup run once, even if init is called
	 * again.
	 */
	private void init() {
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
		}
	}
	
	private void setUpMap() {
		/**
		 * 添加标点
		 */
		addMarkersToMap();// 往地图上添加marker
	}
	
	private void addMarkersToMap() {
		//起点
		markerOption = new MarkerOptions();
		markerOption.position(BEIJING);
		// The marker icon is decoded from the guard_03 drawable.
		markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.guard_03)));
		// 将Marker设置为贴地显示，可以双指下拉地图查看效果
		markerOption.setFlat(true);
		marker3 = aMap.addMarker(markerOption);
		
		// 设置定位的类型为定位模式，有定位、跟随或地图根据面向方向旋转几种
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
		// The camera zooms to level 15 and is then centred on BEIJING; both moveCamera calls apply
		// at once, without animation.
		aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
		latLng = new LatLng(37.222, 116.1);
		aMap.moveCamera(CameraUpdateFactory.changeLatLng(BEIJING));// 移动地图
	}
	
	@Override
	public void setContent() {
		//设置content
		setContentView(R.layout.activity_my_task_order_detail);
	}

	/**
	 * Fills the labels from taskBean in a fixed order. text7 shows the receiver's real name, or
	 * "未被接单" when no receiver info is attached yet.
	 */
	@Override
	public void setModel() {
		text1.setText(taskBean.getTaskname());
		text2.setText(taskBean.getGuard());
		text3.setText(taskBean.getGoplace());
		text4.setText(taskBean.getDestination());
		text5.setText(taskBean.getAppointmenttime());
		text6.setText(taskBean.getAmount());
		if(taskBean.getRinfo()!=null){
			text7.setText(taskBean.getRinfo().getTruename());
		}else{
			text7.setText("未被接单");
		}
		text8.setText(taskBean.getOrdersn());
		text9.setText(taskBean.getCreated_at());
		text10.setText(taskBean.getPaystatus());
	}

	@Override
	public boolean getIntentValue() {
		// The task comes from the "xbeanOut" extra; the method always returns true.
		taskBean = (DetailsPub) getIntent().getSerializableExtra("xbeanOut");
		task = getIntent().getStringExtra("");
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.task_image1:
			finish();
			break;
		// The call option works only when receiver info is present, which means someone has taken
		// the task.
		case R.id.task_image3:
			//拨打护卫电话
			if(taskBean.getRinfo()!=null){
				Call();
			}
			break;
		}
	}
	
	/**
	 * Shows a confirmation dialog with the guard's phone number. The positive button starts
	 * ACTION_CALL with a "tel:" URI, which dials at once and needs the CALL_PHONE permission. The
	 * negative button only dismisses the dialog.
	 */
	private void Call(){
		new AlertDialog.Builder(context).setTitle("提示").setMessage("护卫电话："+taskBean.getRinfo().getPhone())
		.setPositiveButton("直接拨打", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//跳入拨打电话
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:" + taskBean.getRinfo().getPhone()));
				context.startActivity(intent);
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		}).show();
	}

	/**
	 * MapView has to receive the activity's lifecycle events to start, pause and release its map
	 * rendering.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
}
