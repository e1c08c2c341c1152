package com.garvovik.solvorix.nearby;

import static com.garvovik.solvorix.AppTestSupport.idleUntil;
import static com.garvovik.solvorix.nearby.Fixtures.click;
import static com.garvovik.solvorix.nearby.Fixtures.row;
import static com.garvovik.solvorix.nearby.Fixtures.rows;
import static com.garvovik.solvorix.nearby.Fixtures.text;
import static com.garvovik.solvorix.nearby.Fixtures.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.garvovik.solvorix.AppTestSupport;
import com.garvovik.solvorix.NewYuyueActivity;
import com.garvovik.solvorix.OrdeRemployActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.YuyueActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Member;

/** Booking a guard, searching guards by name and hiring one from the result. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {
	@Rule
	public final AppTestSupport app = new AppTestSupport();

	private static void fill(Activity a) {
		text(a, R.id.orderremploy_task, "陪跑");
		text(a, R.id.orderremploy_starttime, "2030-01-02 10:00");
		text(a, R.id.orderremploy_money, "80");
		text(a, R.id.orderremploy_startaddress, "中关村");
		text(a, R.id.orderremploy_endaddress, "西直门");
		text(a, R.id.orderremploy_spendtime, "60");
	}

	@Test
	public void bookingAGuardStoresAnInvitation() throws Exception {
		Member guard = Fixtures.guard(app, "13900000001", "张大山", "男", "25", "178");
		app.registerAndLogin("13800000009", "pw123456");
		NewYuyueActivity form = Robolectric.buildActivity(NewYuyueActivity.class,
				new Intent().putExtra("xbean", guard.id)).setup().get();
		click(form, R.id.orderremploy_yuyue_btn);
		assertEquals("请将内容填写完整", Fixtures.toast());
		fill(form);
		click(form, R.id.orderremploy_yuyue_btn);
		idleUntil("booked", form::isFinishing);
		Map<String, Object> t = Fixtures.table(app, "tasks").get(0);
		assertEquals("1", t.get("isinvite"));
		assertEquals(guard.id, t.get("inviteid"));
		assertEquals("2030-01-02 10:00", t.get("appointmenttime"));
	}

	@Test
	public void searchByNameThenHireSendsStartTimeAndDuration() throws Exception {
		Fixtures.guard(app, "13900000001", "张大山", "男", "25", "178");
		Fixtures.guard(app, "13900000002", "李小花", "女", "35", "165");
		app.registerAndLogin("13800000009", "pw123456");
		YuyueActivity search = Robolectric.buildActivity(YuyueActivity.class,
				new Intent().putExtra("searchContent", "大山")).setup().get();
		ListView lv = search.findViewById(R.id.neartask_listView);
		idleUntil("found", () -> rows(lv).getCount() == 1);
		assertTrue(texts(row(lv, 0)).contains("张**"));

		row(lv, 0).findViewById(R.id.nearbodyguard_yuyue).performClick();
		Intent next = shadowOf(search).getNextStartedActivity();
		OrdeRemployActivity hire = Robolectric.buildActivity(OrdeRemployActivity.class, next).setup().get();
		fill(hire);
		click(hire, R.id.orderremploy_yuyue_btn);
		idleUntil("hired", hire::isFinishing);
		Map<String, Object> t = Fixtures.table(app, "tasks").get(0);
		assertEquals(app.backend().store.memberByMobile("13900000001").id, t.get("inviteid"));
		assertEquals("2030-01-02 10:00", t.get("appointmenttime"));
		assertEquals("60", t.get("tasktime"));
	}
}
