package com.garvovik.solvorix.nearby;

import static com.garvovik.solvorix.AppTestSupport.idleUntil;
import static com.garvovik.solvorix.nearby.Fixtures.click;
import static com.garvovik.solvorix.nearby.Fixtures.row;
import static com.garvovik.solvorix.nearby.Fixtures.rows;
import static com.garvovik.solvorix.nearby.Fixtures.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garvovik.solvorix.AppTestSupport;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.activity.MainHomeActivity;
import com.garvovik.solvorix.fragment.NearbyFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** The nearby tab of the main screen, guards with filters and tasks with grabbing. */
@RunWith(RobolectricTestRunner.class)
public class NearbyGuardsTest {
	@Rule
	public final AppTestSupport app = new AppTestSupport();

	/** The nearby tab as the main screen shows it when location is on (MainHomeActivity.gps). */
	private FragmentActivity openNearbyTab() {
		MainHomeActivity.gps = true;
		FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NearbyFragment(), "n").commit();
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	/** Opens the filter popup of header and picks entry i. */
	private static void choose(FragmentActivity home, NearbyFragment f, int header, int i) {
		click(home, header);
		PopupWindow pw = ReflectionHelpers.getField(f, "pw_select");
		((ListView) pw.getContentView().findViewById(R.id.view_list)).performItemClick(null, i, i);
	}

	@Test
	public void guardsNearbyAreListedAndFilteredBySex() throws Exception {
		Fixtures.guard(app, "13900000001", "张大山", "男", "25", "178");
		Fixtures.guard(app, "13900000002", "李小花", "女", "35", "165");
		// 张大山's heartbeat puts him about 11 km away; 李小花 has none (the default point, here)
		app.post("getHeartBeat", "token", app.login("13900000001", "pw123456").getToken(), "lng", "116.315495", "lat", "40.083356");
		Fixtures.guard(app, "13900000003", "李远", "男", "30", "175"); // in Shanghai: not near
		app.post("getHeartBeat", "token", app.login("13900000003", "pw123456").getToken(), "lng", "121.47", "lat", "31.23");
		app.registerAndLogin("13800000009", "pw123456");
		FragmentActivity home = openNearbyTab();
		ListView lv = home.findViewById(R.id.neartask_listView);
		idleUntil("guards", () -> rows(lv) != null && rows(lv).getCount() == 2);
		assertTrue(texts(row(lv, 0)), texts(row(lv, 0)).contains("李**"));
		assertTrue(texts(row(lv, 1)), texts(row(lv, 1)).contains("距您：11119m"));

		NearbyFragment f = (NearbyFragment) home.getSupportFragmentManager().findFragmentByTag("n");
		choose(home, f, R.id.neartask_tasktime_tv, 3); // 180cm以上: nobody
		click(home, R.id.btn_select);
		idleUntil("nobody", () -> lv.getVisibility() == View.GONE);
		choose(home, f, R.id.neartask_tasktime_tv, 0); // 不限
		choose(home, f, R.id.neartask_price_tv, 1); // 男
		click(home, R.id.btn_select);
		idleUntil("filtered", () -> rows(lv).getCount() == 1);
		assertEquals(View.VISIBLE, lv.getVisibility());
		assertTrue(texts(row(lv, 0)), texts(row(lv, 0)).contains("张**"));
	}

	@Test
	public void nearbyTasksAreListedAndOneIsGrabbed() throws Exception {
		app.register("13800000001", "pw123456");
		String taskId = Fixtures.publish(app, "13800000001", "陪跑").get("taskid").getAsString();
		Fixtures.guard(app, "13900000001", "张大山", "男", "25", "178");
		app.login("13900000001", "pw123456");
		FragmentActivity home = openNearbyTab();
		click(home, R.id.find_radio1);
		ListView lv = home.findViewById(R.id.neartask_listView);
		idleUntil("tasks", () -> rows(lv) != null && rows(lv).getCount() == 1);
		assertTrue(texts(row(lv, 0)).contains("任务：陪跑"));

		row(lv, 0).findViewById(R.id.neartask_grab_btn).performClick();
		idleUntil("grabbed", () -> rows(lv).getCount() == 0);
		Map<String, Object> t = Fixtures.task(app, taskId);
		assertEquals("已接单", t.get("status"));
		assertEquals(app.backend().store.memberByMobile("13900000001").id, t.get("receiveid"));
	}
}
