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
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.garvovik.solvorix.AppTestSupport;
import com.garvovik.solvorix.MeOthersDetail;
import com.garvovik.solvorix.NearTaskActivity;
import com.garvovik.solvorix.NewYuyueActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.TaskDetailActivity;
import com.garvovik.solvorix.activity.FindBodyguardActivity;
import com.garvovik.solvorix.activity.FindBodyguardBGActivity;
import com.garvovik.solvorix.activity.SendApplyActivity;
import com.garvovik.solvorix.bean.NearBodyguardRowsBean;
import com.garvovik.solvorix.fragment.FindBodyguardFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The orphan find screens, and a task publisher's profile from a task row. */
@RunWith(RobolectricTestRunner.class)
public class FindScreensTest {
	@Rule
	public final AppTestSupport app = new AppTestSupport();

	@Test
	public void tabbedFragmentListsGuardsThenTasksAndARowOpensThePublisher() throws Exception {
		app.register("13800000001", "pw123456");
		Fixtures.publish(app, "13800000001", "陪跑");
		app.backend().store.memberByMobile("13800000001").name = "赵发布";
		app.backend().store.memberByMobile("13800000001").profile.put("Gender", "1");
		app.backend().store.memberByMobile("13800000001").profile.put("School", "北大");
		app.backend().store.memberByMobile("13800000001").profile.put("CompanyName", "示例安保");
		Fixtures.guard(app, "13900000001", "张大山", "男", "25", "178");
		app.login("13900000001", "pw123456");
		Fixtures.guard(app, "13900000002", "李小花", "女", "35", "165").profile.put("School", "清华");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FindBodyguardFragment()).commit();
		shadowOf(Looper.getMainLooper()).idle();
		ListView lv = host.findViewById(R.id.neartask_listView);
		idleUntil("guards", () -> rows(lv).getCount() == 1);
		assertTrue(texts(row(lv, 0)).contains("李**"));

		click(host, R.id.find_radio2);
		idleUntil("tasks", () -> rows(lv).getCount() == 1 && texts(row(lv, 0)).contains("任务：陪跑"));
		row(lv, 0).findViewById(R.id.neartask_hosterimage).performClick();
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(app.backend().store.memberByMobile("13800000001").id,
				((NearBodyguardRowsBean) next.getSerializableExtra("xbean")).getID());
		TaskDetailActivity publisher = Robolectric.buildActivity(TaskDetailActivity.class, next).setup().get();
		idleUntil("publisher", () -> texts(publisher.getWindow().getDecorView()).contains("赵发布"));
		assertEquals("北大", ((TextView) publisher.findViewById(R.id.person_eidt8)).getText().toString());
		assertEquals("示例安保", ((TextView) publisher.findViewById(R.id.person_eidt10)).getText().toString());

		// the accepting guard's profile, as the my-lists rows open it, books that guard
		String guardId = app.backend().store.memberByMobile("13900000002").id;
		MeOthersDetail taker = Robolectric.buildActivity(MeOthersDetail.class,
				new Intent().putExtra("xbeanOut", guardId).putExtra("1", "publish")).setup().get();
		idleUntil("taker", () -> texts(taker.getWindow().getDecorView()).contains("李小花"));
		assertEquals("清华", ((TextView) taker.findViewById(R.id.person_eidt8)).getText().toString());
		assertTrue(texts(taker.getWindow().getDecorView()).contains("一级护卫"));
		click(taker, R.id.textView911);
		Intent book = shadowOf(taker).getNextStartedActivity();
		assertEquals(NewYuyueActivity.class.getName(), book.getComponent().getClassName());
		assertEquals(guardId, book.getStringExtra("xbean"));
	}

	@Test
	public void findScreensLeadToEachOtherAndToTheSentScreen() {
		FindBodyguardActivity tasks = Robolectric.buildActivity(FindBodyguardActivity.class).setup().get();
		click(tasks, R.id.find_radio1);
		assertEquals(FindBodyguardBGActivity.class.getName(),
				shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());
		click(tasks, R.id.home_publish_submitbtn);
		assertEquals(SendApplyActivity.class.getName(),
				shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());
		FindBodyguardBGActivity guards = Robolectric.buildActivity(FindBodyguardBGActivity.class).setup().get();
		click(guards, R.id.nearbodyguard_task);
		assertEquals(FindBodyguardActivity.class.getName(),
				shadowOf(guards).getNextStartedActivity().getComponent().getClassName());
		Robolectric.buildActivity(NearTaskActivity.class).setup();
	}
}
