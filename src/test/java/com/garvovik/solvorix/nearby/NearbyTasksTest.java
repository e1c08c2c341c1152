package com.garvovik.solvorix.nearby;

import static com.garvovik.solvorix.AppTestSupport.idleUntil;
import static com.garvovik.solvorix.nearby.Fixtures.click;
import static com.garvovik.solvorix.nearby.Fixtures.row;
import static com.garvovik.solvorix.nearby.Fixtures.rows;
import static com.garvovik.solvorix.nearby.Fixtures.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.garvovik.solvorix.AppTestSupport;
import com.garvovik.solvorix.NearbyTaskDetailActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.fragment.NearbyHomeFragment;
import com.garvovik.solvorix.fragment.NearbyMessageFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The nearby task list of a checked guard (isauth "3"), its rows, detail and accepting. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTasksTest {
	@Rule
	public final AppTestSupport app = new AppTestSupport();

	private ListView openList(Fragment f) throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
		shadowOf(Looper.getMainLooper()).idle();
		ListView lv = host.findViewById(R.id.fragmet_listview);
		idleUntil("tasks", () -> rows(lv) != null && rows(lv).getCount() > 0);
		return lv;
	}

	@Test
	public void rowAcceptTakesTheTask() throws Exception {
		app.register("13800000001", "pw123456");
		String id = Fixtures.publish(app, "13800000001", "救助").get("taskid").getAsString();
		Fixtures.guard(app, "13900000001", "张大山", "男", "25", "178");
		app.login("13900000001", "pw123456");
		ListView lv = openList(new NearbyMessageFragment());
		assertTrue(texts(row(lv, 0)), texts(row(lv, 0)).contains("任务:救助"));

		row(lv, 0).findViewById(R.id.adaptern_add).performClick();
		idleUntil("accepted", () -> rows(lv).getCount() == 0);
		assertEquals("已接单", Fixtures.task(app, id).get("status"));
	}

	@Test
	public void detailShowsTheTaskAndAccepts() throws Exception {
		app.register("13800000001", "pw123456");
		String id = Fixtures.publish(app, "13800000001", "护送").get("taskid").getAsString();
		Fixtures.guard(app, "13900000001", "张大山", "男", "25", "178");
		app.login("13900000001", "pw123456");
		ListView lv = openList(new NearbyHomeFragment()); // the orphan page that holds the same list
		row(lv, 0).findViewById(R.id.adaptern_detail).performClick();
		Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(NearbyTaskDetailActivity.class.getName(), next.getComponent().getClassName());

		NearbyTaskDetailActivity detail = Robolectric.buildActivity(NearbyTaskDetailActivity.class, next).setup().get();
		assertTrue(texts(detail.getWindow().getDecorView()).contains("任务: 护送"));
		click(detail, R.id.nearby_ok);
		idleUntil("accepted", detail::isFinishing);
		assertEquals("已接单", Fixtures.task(app, id).get("status"));

		// a taken task is no longer open to the next guard
		Fixtures.guard(app, "13900000002", "王五", "男", "30", "180");
		app.login("13900000002", "pw123456");
		assertEquals("该任务已被抢", app.post("getAcceptTask", "token", com.garvovik.solvorix.istatic.Contacts.token,
				"id", id).get("msg").getAsString());
	}
}
