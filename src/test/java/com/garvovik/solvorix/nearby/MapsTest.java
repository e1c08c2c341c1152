package com.garvovik.solvorix.nearby;

import static com.garvovik.solvorix.AppTestSupport.idleUntil;
import static com.garvovik.solvorix.nearby.Fixtures.click;
import static com.garvovik.solvorix.nearby.Fixtures.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.garvovik.solvorix.AppTestSupport;
import com.garvovik.solvorix.MapHuweiActivity;
import com.garvovik.solvorix.MapTaskActivity;
import com.garvovik.solvorix.OthersDetailActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.MapTaskNearby;
import com.garvovik.solvorix.bean.NearBodyguardRowsBean;
import com.garvovik.solvorix.istatic.Contacts;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import backend.Member;

/** The guard map, a guard's profile and collecting them, the task map and grabbing. */
@RunWith(RobolectricTestRunner.class)
public class MapsTest {
	@Rule
	public final AppTestSupport app = new AppTestSupport();

	private static Marker markerOf(Activity map, Class<?> type) {
		AMap aMap = ReflectionHelpers.getField(map, "aMap");
		idleUntil("markers", () -> aMap.getMapScreenMarkers().stream().anyMatch(m -> type.isInstance(m.getObject())));
		return aMap.getMapScreenMarkers().stream().filter(m -> type.isInstance(m.getObject())).findFirst().get();
	}

	@Test
	public void guardOnTheMapOpensTheProfileWhichCollects() throws Exception {
		Member guard = Fixtures.guard(app, "13900000001", "张大山", "男", "25", "178");
		Fixtures.guard(app, "13900000002", "李远", "男", "30", "175");
		// 李远's heartbeat puts him in Shanghai, far from the map's centre
		app.post("getHeartBeat", "token", app.login("13900000002", "pw123456").getToken(), "lng", "121.47", "lat", "31.23");
		app.registerAndLogin("13800000009", "pw123456");
		ActivityController<MapHuweiActivity> screen = Robolectric.buildActivity(MapHuweiActivity.class).setup();
		MapHuweiActivity map = screen.get();
		Marker marker = markerOf(map, NearBodyguardRowsBean.class);
		AMap aMap = ReflectionHelpers.getField(map, "aMap");
		assertEquals(1, aMap.getMapScreenMarkers().stream().filter(m -> m.getObject() instanceof NearBodyguardRowsBean).count());
		aMap.clickMarker(marker);
		assertTrue(texts(aMap.getInfoWindow()), texts(aMap.getInfoWindow()).contains("性别：男"));

		aMap.getInfoWindow().findViewById(R.id.textView2).performClick();
		Intent next = shadowOf(map).getNextStartedActivity();
		assertEquals(OthersDetailActivity.class.getName(), next.getComponent().getClassName());
		OthersDetailActivity profile = Robolectric.buildActivity(OthersDetailActivity.class, next).setup().get();
		idleUntil("profile", () -> texts(profile.getWindow().getDecorView()).contains("张大山"));

		click(profile, R.id.textView912);
		idleUntil("collected", profile::isFinishing);
		Map<String, Object> row = Fixtures.table(app, "collects").get(0);
		assertEquals(guard.id, row.get("collectid"));

		// opened from the favourites ("1" = "a", the id as xbeanOut) the same button takes it back
		OthersDetailActivity fav = Robolectric.buildActivity(OthersDetailActivity.class,
				new Intent().putExtra("xbeanOut", guard.id).putExtra("1", "a")).setup().get();
		idleUntil("favourite", () -> texts(fav.getWindow().getDecorView()).contains("张大山"));
		click(fav, R.id.textView912);
		idleUntil("removed", fav::isFinishing);
		assertTrue(Fixtures.table(app, "collects").isEmpty());

		screen.pause().resume(); // a second fix: one own-position marker stays, the latest
		idleUntil("one own marker", () -> aMap.getMapScreenMarkers().stream().filter(m -> m.getObject() == null).count() == 1);
	}

	@Test
	public void mapsTellAGuestTheRequestFailed() {
		Contacts.token = null; // a guest: both maps are answered with code -1 and no data
		Robolectric.buildActivity(MapTaskActivity.class).setup();
		idleUntil("task map reply", () -> "解析失败".equals(Fixtures.toast()));
		Robolectric.buildActivity(MapHuweiActivity.class).setup();
		idleUntil("guard map reply", () -> "请求数据失败，请检查网络".equals(Fixtures.toast()));
	}

	@Test
	public void taskOnTheMapIsGrabbedButNotByItsPublisher() throws Exception {
		app.register("13800000001", "pw123456");
		String id = Fixtures.publish(app, "13800000001", "陪跑").get("taskid").getAsString();
		app.post("getAddTaskUrl", "token", app.login("13800000001", "pw123456").getToken(), "taskname", "护送",
				"appointmenttime", "2030-01-02 10:00", "amount", "50", "goplace", "外滩", "destination", "浦东",
				"tasktime", "90", "lng", "121.47", "lat", "31.23");
		MapTaskActivity own = Robolectric.buildActivity(MapTaskActivity.class).setup().get();
		AMap ownMap = ReflectionHelpers.getField(own, "aMap");
		ownMap.clickMarker(markerOf(own, MapTaskNearby.class));
		ownMap.getInfoWindow().findViewById(R.id.textView1).performClick();
		assertEquals("不能抢自己的任务", Fixtures.toast());

		Fixtures.guard(app, "13900000001", "张大山", "男", "25", "178");
		app.login("13900000001", "pw123456");
		MapTaskActivity map = Robolectric.buildActivity(MapTaskActivity.class).setup().get();
		AMap aMap = ReflectionHelpers.getField(map, "aMap");
		Marker marker = markerOf(map, MapTaskNearby.class);
		assertEquals(1, aMap.getMapScreenMarkers().stream().filter(m -> m.getObject() instanceof MapTaskNearby).count());
		aMap.clickMarker(marker);
		assertTrue(texts(aMap.getInfoWindow()).contains("任务：陪跑"));
		aMap.getInfoWindow().findViewById(R.id.textView1).performClick();
		idleUntil("grabbed", () -> "已接单".equals(Fixtures.task(app, id).get("status")));
		idleUntil("marker gone", () -> !aMap.getMapScreenMarkers().contains(marker));
	}
}
