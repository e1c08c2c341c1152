package com.garvovik.solvorix.mylists;

import static com.garvovik.solvorix.AppTestSupport.idleUntil;
import static com.garvovik.solvorix.mylists.Lists.next;
import static com.garvovik.solvorix.mylists.Lists.publish;
import static com.garvovik.solvorix.mylists.Lists.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvovik.solvorix.AppTestSupport;
import com.garvovik.solvorix.MyPublishActivity;
import com.garvovik.solvorix.MyRecActivity;
import com.garvovik.solvorix.MyResumeActivity;
import com.garvovik.solvorix.MyTaskActivity;
import com.garvovik.solvorix.MyTaskOrderDetailActivity;
import com.garvovik.solvorix.NoOrdersActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.Select_PayActivity;
import com.garvovik.solvorix.activity.MyAcceptTaskEndActivity;
import com.garvovik.solvorix.bean.LoginBean;
import com.garvovik.solvorix.bean.MyPubTaskBean;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.Map;

/** The my-tasks hub, my published tasks and the task detail, my accepted tasks, the empty page. */
@RunWith(RobolectricTestRunner.class)
public class MyTasksTest {
	@Rule
	public final AppTestSupport app = new AppTestSupport();

	private MyPubTaskBean myTasks(LoginBean who, String type) throws Exception {
		return new Gson().fromJson(app.post("getMyPTUrl", "token", who.getToken(), "type", type), MyPubTaskBean.class);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private Map<String, Object> task(String id) {
		for (Map<String, Object> t : app.backend().store.table("tasks"))
			if (id.equals(t.get("id")))
				return t;
		return null;
	}

	@Test
	public void hubOpensEachListOrTheEmptyPage() throws Exception {
		LoginBean me = app.registerAndLogin("13900000031", "pw1234");
		MyTaskActivity hub = Robolectric.buildActivity(MyTaskActivity.class).setup().get();
		hub.findViewById(R.id.active).performClick();
		Intent empty = next(hub);
		assertEquals(NoOrdersActivity.class.getName(), empty.getComponent().getClassName());
		NoOrdersActivity page = Robolectric.buildActivity(NoOrdersActivity.class, empty).setup().get();
		assertEquals("您暂时没有发布任务", ((TextView) page.findViewById(R.id.textView1)).getText().toString());
		hub.findViewById(R.id.watch).performClick();
		assertEquals("您暂时没有接受任务", next(hub).getStringExtra("words"));
		hub.findViewById(R.id.my_employer).performClick();
		assertEquals("您暂时没有雇主", next(hub).getStringExtra("words"));

		publish(app, me, "陪跑");
		hub.findViewById(R.id.active).performClick();
		Intent list = next(hub);
		assertEquals(MyPublishActivity.class.getName(), list.getComponent().getClassName());
		MyPublishActivity published = Robolectric.buildActivity(MyPublishActivity.class, list).setup().get();
		assertEquals(1, ((ListView) published.findViewById(R.id.myouttaskend_listview)).getAdapter().getCount());
		MyPublishActivity noList = Robolectric.buildActivity(MyPublishActivity.class).setup().get(); // as a notice opens it
		noList.sendBroadcast(new Intent("com.renrenan.wxpay"));
		idleUntil("reloaded", () -> ((ListView) noList.findViewById(R.id.myouttaskend_listview)).getAdapter().getCount() == 1);
	}

	@Test
	public void publishedTasksCancelDeleteConfirmAndDetail() throws Exception {
		LoginBean guard = Lists.guard(app, "13900000032");
		LoginBean me = app.registerAndLogin("13900000033", "pw1234");
		String open = publish(app, me, "陪跑");
		String taken = publish(app, me, "护送");
		app.post("getAcceptTask", "token", guard.getToken(), "orderid", taken, "receiveid", guard.getId());

		Intent start = new Intent().putExtra("releaseTask", (Serializable) myTasks(me, "D").getData().getTask());
		MyPublishActivity a = Robolectric.buildActivity(MyPublishActivity.class, start).setup().get();
		View takenRow = row(a, R.id.myouttaskend_listview, 1);
		assertEquals("订单已被接受，等待完成任务。", text(takenRow, R.id.mypublish_tishi));
		ListView lv = a.findViewById(R.id.myouttaskend_listview);
		View recycled = lv.getAdapter().getView(1, row(a, R.id.myouttaskend_listview, 0), lv); // the open row's view
		assertEquals(View.VISIBLE, recycled.findViewById(R.id.myouttaskend_gotopay_btn).getVisibility());
		takenRow.findViewById(R.id.order_details).performClick();
		Intent detail = next(a);
		assertEquals(MyTaskOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		MyTaskOrderDetailActivity d = Robolectric.buildActivity(MyTaskOrderDetailActivity.class, detail).setup().get();
		assertEquals("护送", ((TextView) d.findViewById(R.id.task_text1)).getText().toString());
		assertEquals("13900000032", ((TextView) d.findViewById(R.id.task_text7)).getText().toString());

		View openRow = row(a, R.id.myouttaskend_listview, 0);
		assertEquals("取消订单", text(openRow, R.id.myouttaskend_cancle_btn));
		openRow.findViewById(R.id.myouttaskend_cancle_btn).performClick();
		idleUntil("cancelled and reloaded", () -> "已取消".equals(task(open).get("status"))
				&& ((ListView) a.findViewById(R.id.myouttaskend_listview)).getAdapter().getCount() == 2
				&& "删除订单".equals(text(row(a, R.id.myouttaskend_listview, 0), R.id.myouttaskend_cancle_btn)));
		row(a, R.id.myouttaskend_listview, 0).findViewById(R.id.myouttaskend_cancle_btn).performClick();
		idleUntil("deleted", () -> task(open) == null
				&& ((ListView) a.findViewById(R.id.myouttaskend_listview)).getAdapter().getCount() == 1);

		View confirm = row(a, R.id.myouttaskend_listview, 0);
		assertEquals("确认完成", text(confirm, R.id.myouttaskend_cancle_btn));
		confirm.findViewById(R.id.myouttaskend_cancle_btn).performClick();
		Intent pay = next(a);
		assertEquals(Select_PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(task(taken).get("ordersn"), pay.getStringExtra("BusinessID"));
		assertEquals("已完成", task(taken).get("status"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void aListThatEmptiesOnReloadOpensTheEmptyPage() throws Exception {
		LoginBean me = app.registerAndLogin("13900000034", "pw1234");
		String id = publish(app, me, "陪跑");
		Intent start = new Intent().putExtra("releaseTask", (Serializable) myTasks(me, "D").getData().getTask());
		app.post("getChangeOrderStatusUrl", "token", me.getToken(), "orderid", id);
		app.post("getDeleteTaskUrl", "token", me.getToken(), "taskid", id);
		MyPublishActivity a = Robolectric.buildActivity(MyPublishActivity.class, start).setup().get();
		a.sendBroadcast(new Intent("com.renrenan.wxpay"));
		Intent empty = next(a);
		assertEquals(NoOrdersActivity.class.getName(), empty.getComponent().getClassName());
		assertEquals("您暂时没有发布任务", empty.getStringExtra("words"));
		assertEquals(0, ((ListView) a.findViewById(R.id.myouttaskend_listview)).getAdapter().getCount());
	}

	@Test
	public void acceptedTasksShowTheEmployerWithoutTheInviteBar() throws Exception {
		LoginBean boss = app.registerAndLogin("13900000035", "pw1234");
		String id = publish(app, boss, "陪跑");
		LoginBean guard = Lists.guard(app, "13900000036");
		app.post("getAcceptTask", "token", guard.getToken(), "orderid", id, "receiveid", guard.getId());
		MyTaskActivity hub = Robolectric.buildActivity(MyTaskActivity.class).setup().get();
		hub.findViewById(R.id.watch).performClick();
		Intent list = next(hub);
		assertEquals(MyRecActivity.class.getName(), list.getComponent().getClassName());
		MyRecActivity a = Robolectric.buildActivity(MyRecActivity.class, list).setup().get();
		View r = row(a, R.id.mypublishtask_listview, 0);
		assertEquals("陪跑", text(r, R.id.mypublishtask_task_style));
		assertEquals("13900000035", text(r, R.id.mypublishtask_name));
		assertEquals("50元", text(r, R.id.get_price));
		r.findViewById(R.id.mypublish_detail).performClick();
		Intent resume = next(a);
		assertEquals(MyResumeActivity.class.getName(), resume.getComponent().getClassName());
		assertEquals(boss.getId(), resume.getStringExtra("xbean"));
		MyResumeActivity other = Robolectric.buildActivity(MyResumeActivity.class, resume).setup().get();
		assertEquals(View.GONE, other.findViewById(R.id.others).getVisibility());

		MyAcceptTaskEndActivity same = Robolectric.buildActivity(MyAcceptTaskEndActivity.class, list).setup().get();
		assertEquals(1, ((ListView) same.findViewById(R.id.mypublishtask_listview)).getAdapter().getCount());

		String paid = publish(app, boss, "护送");
		app.post("getAcceptTask", "token", guard.getToken(), "orderid", paid, "receiveid", guard.getId());
		task(paid).put("paystatus", "已支付");
		MyRecActivity two = Robolectric.buildActivity(MyRecActivity.class, new Intent().putExtra("acceptTask",
				(Serializable) myTasks(guard, "R").getData().getReceive())).setup().get();
		ListView lv = two.findViewById(R.id.mypublishtask_listview);
		View unpaid = lv.getAdapter().getView(0, row(two, R.id.mypublishtask_listview, 1), lv); // the paid row's view
		assertTrue(unpaid.findViewById(R.id.cancle_accept).isEnabled());
	}
}
