package com.garvovik.solvorix.orders;

import static com.garvovik.solvorix.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garvovik.solvorix.ActiveDetailsActivity;
import com.garvovik.solvorix.ActiveSecurityActivity;
import com.garvovik.solvorix.AppTestSupport;
import com.garvovik.solvorix.LocationSource2Activity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.Select_PayActivity;
import com.garvovik.solvorix.ActiveCustomActivity;
import com.garvovik.solvorix.ComboCustomActivity;
import com.garvovik.solvorix.ComboDayActivity;
import com.garvovik.solvorix.ComboDetailsActivity;
import com.garvovik.solvorix.CustomOrdersActivity;
import com.garvovik.solvorix.EconomicDetailActivity;
import com.garvovik.solvorix.OrderActivity;
import com.garvovik.solvorix.OrderDetailActivity;
import com.garvovik.solvorix.TeamOrderActivity;
import com.garvovik.solvorix.bean.CustomOrdersListBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.util.GsonUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Member;
import backend.StubBackend;

/** Event-security and package orders, their lists and details. */
@RunWith(RobolectricTestRunner.class)
public class OrdersJobsTest {
	@Rule
	public final AppTestSupport app = new AppTestSupport();

	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static void click(Activity a, int id) {
		assertTrue(a.findViewById(id).performClick());
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static Intent next(Activity a, Class<?> expected) {
		idleUntil("start of " + expected.getSimpleName(), () -> shadowOf(a).peekNextStartedActivity() != null);
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), it.getComponent().getClassName());
		return it;
	}

	/** The address picker's answer, as LocationSource2Activity gives it. */
	static void pickAddress(Activity a, String place) {
		Intent picker = next(a, LocationSource2Activity.class);
		shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("map_address", place));
	}

	/** Whether a request to the address is still under way. */
	static boolean busy(String address) {
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.isAlive() && t.getName().startsWith("HttpUtils") && t.getName().contains(address))
				return true;
		return false;
	}

	/** Opens the time picker and takes the time it offers. */
	static void pickTime(Activity a) {
		click(a, R.id.time);
		ShadowDialog.getLatestDialog().findViewById(R.id.long_time_sure_text).performClick();
		assertTrue(text(a, R.id.time).length() > 0);
	}

	List<Map<String, Object>> orders() {
		return app.backend().store.table("orders");
	}

	@Test
	public void eventSecurityOrderIsSubmittedAndGoesToPayment() throws Exception {
		app.registerAndLogin("13800000001", "pw1234");
		ActiveSecurityActivity a = start(ActiveSecurityActivity.class, new Intent().putExtra("task", ""));
		idleUntil("prices counted", () -> !"0.0元".equals(text(a, R.id.cost)));
		click(a, R.id.sumbodyplus); // 6 guards
		click(a, R.id.address);
		pickAddress(a, "北京市朝阳区体育馆");
		pickTime(a);
		click(a, R.id.submit_combo);
		Intent details = next(a, ActiveDetailsActivity.class);

		Map<String, Object> row = orders().get(0);
		assertEquals(details.getStringExtra("orderNumber"), row.get("ordersn"));
		assertEquals("custom", row.get("kind"));
		assertEquals("已下单", row.get("status"));
		assertEquals("北京市朝阳区体育馆", row.get("addresss"));
		assertEquals(text(a, R.id.cost), details.getStringExtra("sumFee"));
		assertEquals(row.get("payprice"), details.getStringExtra("ActiveOrderBean"));

		ActiveDetailsActivity d = start(ActiveDetailsActivity.class, details);
		click(d, R.id.certain);
		Intent pay = next(d, Select_PayActivity.class);
		assertEquals(row.get("ordersn"), pay.getStringExtra("BusinessID"));
		assertEquals("8", pay.getStringExtra("BusinessType"));
		assertNotNull(pay.getStringExtra("price"));

		ActiveDetailsActivity again = start(ActiveDetailsActivity.class, details);
		click(again, R.id.cancle);
		idleUntil("cancel", () -> "已取消订单".equals(row.get("status")) && again.isFinishing());

		// the total goes no lower than the women chosen: no negative count of men
		ActiveSecurityActivity b = start(ActiveSecurityActivity.class, new Intent());
		click(b, R.id.wbodyplus); // 6 guards, one a woman
		for (int i = 0; i < 6; i++)
			click(b, R.id.sumbodyminus);
		assertEquals("1", text(b, R.id.sumbody));
		assertEquals("0", text(b, R.id.mbody));

		// an address beyond the sixth ring picks that zone: its code goes with the zone's price
		ActiveSecurityActivity far = start(ActiveSecurityActivity.class, new Intent());
		idleUntil("prices counted", () -> !"0.0元".equals(text(far, R.id.cost)));
		System.setProperty("solvorix.lat", "40.2");
		try {
			click(far, R.id.address);
			pickAddress(far, "北京市昌平区");
			idleUntil("zone", () -> ((Spinner) far.findViewById(R.id.location)).getSelectedItemPosition() == 2);
		} finally {
			System.clearProperty("solvorix.lat");
		}
		pickTime(far);
		click(far, R.id.submit_combo);
		next(far, ActiveDetailsActivity.class);
		Map<String, Object> farRow = orders().get(orders().size() - 1);
		assertTrue(farRow.get("project").toString().contains("D10011"));
		assertEquals(text(far, R.id.cost), farRow.get("payprice") + "元");
	}

	@Test
	public void packageOrderChargesEveryDayChosen() throws Exception {
		app.registerAndLogin("13800000002", "pw1234");
		ComboDayActivity a = start(ComboDayActivity.class, new Intent());
		// the prices are asked twice (on open and on the spinner's first selection): wait for both
		idleUntil("package prices", () -> !busy("ComboPrice222") && text(a, R.id.economy).startsWith("经济型300"));
		shadowOf(Looper.getMainLooper()).idle();
		click(a, R.id.detail1);
		next(a, EconomicDetailActivity.class);
		click(a, R.id.radioButton1); // economy, 6 guards
		click(a, R.id.wbodyplus);
		click(a, R.id.big_day1); // 3 days
		click(a, R.id.small_day2); // standard's day-minus: 3*6 >= 6, may go to 2
		click(a, R.id.big_day2);
		assertEquals("5400元", text(a, R.id.cost));
		click(a, R.id.address);
		pickAddress(a, "北京市海淀区中关村");
		pickTime(a);
		click(a, R.id.submit_combo);
		Intent confirm = next(a, ActiveCustomActivity.class);

		Map<String, Object> row = orders().get(0);
		assertEquals("combo", row.get("kind"));
		assertEquals("5400.0", row.get("totalprice"));
		assertEquals("3", ((List<Map<String, Object>>) row.get("project")).get(0).get("days"));
		assertEquals("3天", confirm.getStringExtra("sumTime"));

		ActiveCustomActivity c = start(ActiveCustomActivity.class, confirm);
		assertEquals("总费用：5400.0元", text(c, R.id.sum_fee1));
		assertEquals(View.GONE, c.findViewById(R.id.ll_business).getVisibility()); // not chosen
		click(c, R.id.certain);
		Intent pay = next(c, Select_PayActivity.class);
		assertEquals(row.get("ordersn"), pay.getStringExtra("BusinessID"));
		assertEquals("5400.0", pay.getStringExtra("price"));

		ActiveCustomActivity again = start(ActiveCustomActivity.class, confirm);
		click(again, R.id.cancle);
		idleUntil("cancel", () -> "已取消订单".equals(row.get("status")) && again.isFinishing());

		// back on the form, a second order with only 标准型 shows only 标准型
		click(a, R.id.radioButton1);
		click(a, R.id.radioButton2);
		click(a, R.id.submit_combo);
		ActiveCustomActivity second = start(ActiveCustomActivity.class, next(a, ActiveCustomActivity.class));
		assertEquals(View.GONE, second.findViewById(R.id.ll_economy).getVisibility());
		assertEquals(View.VISIBLE, second.findViewById(R.id.ll_normal).getVisibility());
	}

	String submitCustom(String type, String projectJson) throws Exception {
		return app.post("getCustomSubmitUrl", "token", Contacts.token, "payprice", "1800.0", "contacts", "张三", "phone",
				"13800000009", "addresss", "北京市东城区", "appointmenttime", "2026-12-22 10:00", "totalprice", "1800.0",
				"ordertype", type, "totaltime", "2", "projectjson", projectJson).getAsJsonObject("data").get("ordersn")
				.getAsString();
	}

	String submitCombo() throws Exception {
		return app.post("getComboOrderUrl", "token", Contacts.token, "address", "北京市西城区", "phone", "13800000009",
				"appointmenttime", "2026-12-23 09:00", "truename", "李四", "ordertype", "4", "projectjson",
				"[{\"days\":\"2\",\"securitynum\":\"6\",\"code\":\"DC30002\"}]").getAsJsonObject("data")
				.get("ordersn").getAsString();
	}

	static View row(ListView lv, int i) {
		return lv.getAdapter().getView(i, null, lv);
	}

	@Test
	public void orderListsShowDetailsPayAndDelete() throws Exception {
		app.registerAndLogin("13800000003", "pw1234");
		String combo = submitCombo();
		String custom = submitCustom("1", "[{\"code\":\"D10000\",\"count\":\"6\"}]");
		ComboCustomActivity a = start(ComboCustomActivity.class, new Intent());
		idleUntil("package orders", () -> listOf(a).getAdapter() != null);
		View r = row(listOf(a), 0);
		assertEquals("订单号：" + combo, ((TextView) r.findViewById(R.id.order_number)).getText().toString());
		assertEquals("价格：4800.0元", ((TextView) r.findViewById(R.id.order_price)).getText().toString());
		r.findViewById(R.id.custom_details).performClick();
		Intent details = next(a, ComboDetailsActivity.class);
		ComboDetailsActivity d = start(ComboDetailsActivity.class, details);
		idleUntil("package detail", () -> text(d, R.id.combo_details_project).length() > 0);
		assertEquals("标准型：6人，2天\n", text(d, R.id.combo_details_project));
		r.findViewById(R.id.btn_order_cancel).performClick();
		assertEquals("4800.0", next(a, Select_PayActivity.class).getStringExtra("price"));

		click(a, R.id.custom_orders_tab);
		idleUntil("custom orders", () -> listOf(a).getAdapter() != null
				&& ((TextView) row(listOf(a), 0).findViewById(R.id.order_number)).getText().toString().endsWith(custom));
		View c = row(listOf(a), 0);
		c.findViewById(R.id.custom_details).performClick();
		assertEquals(custom, next(a, OrderDetailActivity.class).getStringExtra("orderNumber"));
		c.findViewById(R.id.delet).performClick();
		idleUntil("delete", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, orders().size());
		assertEquals(combo, orders().get(0).get("ordersn"));

		// two cancelled orders deleted one right after the other: each reply removes its own row
		submitCustom("1", "[{\"code\":\"D10000\",\"count\":\"6\"}]");
		submitCustom("1", "[{\"code\":\"D10000\",\"count\":\"6\"}]");
		orders().forEach(o -> o.put("status", "已取消订单"));
		click(a, R.id.custom_orders_tab);
		idleUntil("two custom orders", () -> listOf(a).getAdapter() != null && listOf(a).getAdapter().getCount() == 2);
		View second = row(listOf(a), 1);
		row(listOf(a), 0).findViewById(R.id.delet).performClick();
		while (busy("DeleteOrderUrl2"))
			Thread.sleep(10);
		second.findViewById(R.id.delet).performClick();
		idleUntil("both deleted", () -> listOf(a).getAdapter().getCount() == 0);
	}

	static ListView listOf(Activity a) {
		return (ListView) a.findViewById(R.id.lv_orders);
	}

	@Test
	public void customOrderDetailShowsEachCountInItsPlace() throws Exception {
		app.registerAndLogin("13800000004", "pw1234");
		String month = submitCustom("2", "[{\"code\":\"M20000\",\"count\":\"6\"},{\"code\":\"M20010\",\"count\":\"2\"},"
				+ "{\"code\":\"M20007\",\"count\":\"1\"},{\"code\":\"M20014\",\"count\":\"1\"}]");
		OrderDetailActivity a = start(OrderDetailActivity.class, new Intent().putExtra("orderNumber", month));
		idleUntil("detail", () -> text(a, R.id.order_number).endsWith(month));
		assertEquals("已下单", text(a, R.id.start_time1));
		assertEquals("总时间：2个月", text(a, R.id.sum_time));
		assertEquals("身高1.80米以上：2人", text(a, R.id.mheight));
		assertEquals("中控：1人", text(a, R.id.zhongkong));
		assertEquals("工作时间：", text(a, R.id.worktime));
		assertEquals("执勤服：保安服", text(a, R.id.dress));
		assertEquals("支付金额：1800.0元", text(a, R.id.sum_fee));

		String day = submitCustom("1", "[{\"code\":\"D10000\",\"count\":\"6\"},{\"code\":\"D10017\",\"count\":\"0\"}]");
		OrderDetailActivity b = start(OrderDetailActivity.class, new Intent().putExtra("orderNumber", day));
		idleUntil("detail", () -> text(b, R.id.order_number).endsWith(day));
		assertEquals("女身高1.60—1.64米：", text(b, R.id.wheight3));
	}

	@Test
	public void customOrdersReloadAfterPaymentKeepsTheList() throws Exception {
		app.registerAndLogin("13800000005", "pw1234");
		String ordersn = submitCustom("1", "[{\"code\":\"D10000\",\"count\":\"6\"}]");
		CustomOrdersListBean list = GsonUtil.setJsonToBean(app.post("getCustomOrdersUrl", "token", Contacts.token).toString(),
				CustomOrdersListBean.class);
		CustomOrdersActivity a = start(CustomOrdersActivity.class,
				new Intent().putExtra("releaseTask", new ArrayList<>(list.getData().getOrder())));
		ListView lv = (ListView) a.findViewById(R.id.myouttaskend_listview);
		assertEquals("未支付", ((TextView) row(lv, 0).findViewById(R.id.order_statue)).getText().toString());
		app.backend().store.table("orders").get(0).put("paystatus", "已支付"); // paid meanwhile
		a.sendBroadcast(new Intent("com.renrenan.inwebpay.update.status"));
		a.sendBroadcast(new Intent("com.renrenan.wxpay.update.status"));
		idleUntil("reload", () -> lv.getAdapter().getCount() == 1
				&& "已支付".equals(((TextView) row(lv, 0).findViewById(R.id.order_statue)).getText().toString()));
		assertEquals("订单号：" + ordersn, ((TextView) row(lv, 0).findViewById(R.id.order_number)).getText().toString());
	}

	@Test
	public void serviceOrderIsCancelledFromTheList() throws Exception {
		app.registerAndLogin("13800000006", "pw1234");
		submitCustom("1", "[{\"code\":\"D10000\",\"count\":\"6\"}]");
		OrderActivity a = start(OrderActivity.class, new Intent());
		ListView lv = (ListView) a.findViewById(R.id.order_list);
		idleUntil("orders", () -> lv.getAdapter().getCount() == 1);
		View r = row(lv, 0);
		assertEquals("活动安保", ((TextView) r.findViewById(R.id.task_case)).getText().toString());
		assertEquals("等待处理...", ((TextView) r.findViewById(R.id.order_description_text)).getText().toString());
		r.findViewById(R.id.order_ok_btn).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idleUntil("cancel", () -> "已取消订单".equals(orders().get(0).get("status")));
		idleUntil("reload", () -> "已取消".equals(((TextView) row(lv, 0).findViewById(R.id.order_description_text)).getText().toString()));
	}

	@Test
	public void teamOrdersListOpensDetailsAndGoesBack() throws Exception {
		app.registerAndLogin("13800000007", "pw1234");
		Member m = app.backend().store.memberByMobile("13800000007");
		app.backend().store.table("team_tasks").add(StubBackend.map("ordersn", "T100", "memberid", m.id, "taskname", "护卫任务",
				"amount", "900", "payprice", "900", "appointmenttime", "2026-12-24 08:00", "status", "已下单", "paystatus",
				"未支付", "created_at", "2026-12-14 10:00:00"));
		ComboCustomActivity.orderType = 0;
		TeamOrderActivity a = start(TeamOrderActivity.class, new Intent());
		ListView lv = (ListView) a.findViewById(R.id.listView1);
		idleUntil("team orders", () -> lv.getAdapter() != null);
		View r = row(lv, 0);
		assertEquals("价格：900元", ((TextView) r.findViewById(R.id.price)).getText().toString());
		r.findViewById(R.id.custom_details).performClick();
		assertEquals("T100", next(a, ComboDetailsActivity.class).getStringExtra("orderNumber"));
		r.findViewById(R.id.cancle).performClick();
		assertEquals("900", next(a, Select_PayActivity.class).getStringExtra("price"));
		r.findViewById(R.id.del).performClick();
		idleUntil("delete", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(app.backend().store.table("team_tasks").isEmpty());
		click(a, R.id.back);
		assertTrue(a.isFinishing());
	}
}
