package com.garvovik.solvorix.watch;

import static backend.StubBackend.map;
import static com.garvovik.solvorix.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.garvovik.solvorix.AppTestSupport;
import com.garvovik.solvorix.DetailedActivity;
import com.garvovik.solvorix.MemberWatchActivity;
import com.garvovik.solvorix.NoOrdersActivity;
import com.garvovik.solvorix.OrdersActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.RefundReasonActivity;
import com.garvovik.solvorix.Select_PayActivity;
import com.garvovik.solvorix.ServiceDetailActivity;
import com.garvovik.solvorix.TeamTaskActivity;
import com.garvovik.solvorix.WatchDetailActivity;
import com.garvovik.solvorix.WatchOrderDetailActivity;
import com.garvovik.solvorix.WatchOrderTwoActivity;
import com.garvovik.solvorix.WatchRefundDetailActivity;
import com.garvovik.solvorix.activity.ChildrenWatchActivity;
import com.garvovik.solvorix.activity.EmployOrderActivity;
import com.garvovik.solvorix.activity.GetWatchSuccessActivity;
import com.garvovik.solvorix.activity.HavaNoWatchActivity;
import com.garvovik.solvorix.activity.MyMoneyActivity;
import com.garvovik.solvorix.activity.MyWatchActivity;
import com.garvovik.solvorix.activity.RefundActivity;
import com.garvovik.solvorix.activity.WatchOrderActivity;
import com.garvovik.solvorix.activity.XiaoAnActivity;
import com.garvovik.solvorix.bean.GetMemberWatchDataBean;
import com.garvovik.solvorix.bean.WatchOrderStatusDataBean;
import com.garvovik.solvorix.bean.WatchRefundDataBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The orders hub, buying a child's watch, my watch orders, receipt and returns. */
@RunWith(RobolectricTestRunner.class)
public class WatchShopTest {
	@Rule
	public final AppTestSupport app = new AppTestSupport();

	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static void click(Activity a, int id) {
		assertTrue(a.findViewById(id).performClick());
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	static Intent next(Activity a, Class<?> expected) {
		idleUntil("start of " + expected.getSimpleName(), () -> shadowOf(a).peekNextStartedActivity() != null);
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), it.getComponent().getClassName());
		return it;
	}

	static void finished(Activity a) {
		idleUntil(a.getClass().getSimpleName() + " to finish", a::isFinishing);
	}

	/** Row i of a screen's list, as the list shows it. */
	static View row(Activity a, int listId, int i) {
		ListView list = a.findViewById(listId);
		return list.getAdapter().getView(i, null, list);
	}

	Map<String, Object> order() {
		return app.backend().store.table("watch_orders").get(0);
	}

	Map<String, Object> watch() {
		return app.backend().store.table("member_watches").get(0);
	}

	/** A member with 1000 yuan on his balance, as a paid recharge leaves it. */
	void member() throws Exception {
		String id = app.registerAndLogin("13900000001", "pw1234").getId();
		app.backend().store.table("payments").add(map("memberid", id, "amount", "1000", "operationtype", "充值"));
	}

	/** num black watches ordered, paid by balance when paid. */
	String buy(boolean paid, String num) throws Exception {
		String sn = app.post("ChildrenWatch222", "token", Contacts.token, "consignee", "张三", "phone", "13900000001",
				"address", "北京市海淀区", "colorid", "1", "num", num, "watchid", "1").get("data").getAsString();
		if (paid)
			app.post("getPayInWebUrl", "token", Contacts.token, "ordersn", sn, "totalprice", "299");
		return sn;
	}

	/** The return list the backend answers for an order, as MemberWatchActivity gets it. */
	Intent returns(String sn) throws Exception {
		JsonObject reply = app.post("getMemberWatch222", "token", Contacts.token, "number", sn);
		List<WatchRefundDataBean> list = new Gson().fromJson(reply.get("data"),
				new TypeToken<ArrayList<WatchRefundDataBean>>() {}.getType());
		return new Intent().putExtra("watchDetail", (Serializable) list);
	}

	@Test
	public void ordersHubOpensEachListByRole() throws Exception {
		member();
		OrdersActivity a = start(OrdersActivity.class, new Intent().putExtra("memberType", "普通用户"));
		click(a, R.id.active);
		next(a, EmployOrderActivity.class);
		click(a, R.id.home);
		next(a, XiaoAnActivity.class);
		click(a, R.id.watch);
		next(a, HavaNoWatchActivity.class);
		click(a, R.id.huwei);
		assertEquals("您暂时没有相应订单", next(a, NoOrdersActivity.class).getStringExtra("words"));
		String sn = buy(false, "1");
		click(a, R.id.watch);
		List<?> list = (List<?>) next(a, MyWatchActivity.class).getSerializableExtra("watchDetail");
		assertEquals(sn, ((WatchOrderStatusDataBean) list.get(0)).getOrdersn());

		OrdersActivity captain = start(OrdersActivity.class, new Intent().putExtra("memberType", "队长"));
		assertEquals(View.GONE, captain.findViewById(R.id.watch).getVisibility());
		assertEquals(View.GONE, captain.findViewById(R.id.home).getVisibility());
		click(captain, R.id.active);
		assertEquals("队长", next(captain, TeamTaskActivity.class).getStringExtra("memberType"));
	}

	@Test
	public void memberBuysWatchAndPaysByBalance() throws Exception {
		member();
		ChildrenWatchActivity shop = start(ChildrenWatchActivity.class, new Intent());
		idleUntil("price", () -> text(shop.getWindow().getDecorView(), R.id.watch_new_price).equals("299"));
		assertEquals("原价： 399 元", text(shop.getWindow().getDecorView(), R.id.watch_old_price));
		click(shop, R.id.products_detail);
		WatchDetailActivity product = start(WatchDetailActivity.class, next(shop, WatchDetailActivity.class));
		String page = shadowOf((android.webkit.WebView) product.findViewById(R.id.products_view)).getLastLoadedUrl();
		HttpURLConnection c = (HttpURLConnection) new URL(page).openConnection();
		assertTrue(c.getContentType().startsWith("text/html"));
		assertTrue(new String(c.getInputStream().readAllBytes(), "UTF-8").contains("儿童电话手表"));

		type(shop, R.id.order_name, "张三");
		type(shop, R.id.order_phone, "13900000001");
		type(shop, R.id.order_address, "北京市海淀区");
		shop.findViewById(R.id.watch_white).performClick();
		click(shop, R.id.watch_right);
		click(shop, R.id.order_ok);
		WatchOrderTwoActivity confirm = start(WatchOrderTwoActivity.class, next(shop, WatchOrderTwoActivity.class));
		assertEquals("598", text(confirm.getWindow().getDecorView(), R.id.watch_order_price1));
		click(confirm, R.id.watch_order_ok1);
		assertEquals("服务协议未同意", ShadowToast.getTextOfLatestToast());
		click(confirm, R.id.get_text1);
		ServiceDetailActivity terms = start(ServiceDetailActivity.class, next(confirm, ServiceDetailActivity.class));
		assertEquals(System.getProperty("solvorix.server") + "/api/Protocol",
				shadowOf((android.webkit.WebView) terms.findViewById(R.id.serviceview)).getLastLoadedUrl());
		((CheckBox) confirm.findViewById(R.id.get_check1)).setChecked(true);
		click(confirm, R.id.watch_order_ok1);
		Intent toPay = next(confirm, WatchOrderActivity.class);
		assertEquals(order().get("ordersn"), toPay.getStringExtra("Number"));
		assertEquals("2", order().get("colorid"));
		assertEquals("2", order().get("num"));
		assertEquals("598", order().get("totalprice"));

		WatchOrderActivity pay = start(WatchOrderActivity.class, toPay);
		((CheckBox) pay.findViewById(R.id.get_check)).setChecked(true);
		click(pay, R.id.watch_order_ok);
		Intent payIntent = next(pay, Select_PayActivity.class);
		assertEquals(order().get("ordersn"), payIntent.getStringExtra("BusinessID"));
		assertEquals("9", payIntent.getStringExtra("BusinessType"));
		Select_PayActivity select = start(Select_PayActivity.class, payIntent);
		idleUntil("balance", () -> Contacts.banlance == 1000);
		click(select, R.id.select_balanc_pay);
		click(select, R.id.confirm_pay);
		idleUntil("payment", () -> "2".equals(order().get("paystatus")));
	}

	@Test
	public void myWatchOrdersShowsOrdersAndOpensDetail() throws Exception {
		member();
		String sn = buy(true, "1");
		GetWatchSuccessActivity success = start(GetWatchSuccessActivity.class, new Intent());
		click(success, R.id.get_watch_see);
		MyWatchActivity mine = start(MyWatchActivity.class, next(success, MyWatchActivity.class));
		View row = row(mine, R.id.my_watch_listview, 0);
		assertEquals("订单号：" + sn, text(row, R.id.watch_success_number));
		assertEquals("¥299", text(row, R.id.watch_success_status));
		assertEquals("已确认订单", text(row, R.id.watch_order_status));
		assertEquals("已支付", text(row, R.id.watch_success_express));
		row.findViewById(R.id.watch_order_go).performClick();
		assertEquals("不能重复支付", ShadowToast.getTextOfLatestToast());
		row.performClick();
		GetMemberWatchDataBean detail = (GetMemberWatchDataBean) next(mine, WatchOrderDetailActivity.class)
				.getSerializableExtra("watchDetail");
		assertEquals("1", detail.getSendgoods());
		assertEquals("黑色", detail.getColorname());
	}

	@Test
	public void detailConfirmsReceiptThenAsksReturn() throws Exception {
		member();
		String sn = buy(true, "1");
		JsonObject reply = app.post("getWatchOrderByNumber222", "token", Contacts.token, "number", sn);
		Intent open = new Intent().putExtra("watchDetail", new Gson().fromJson(reply.get("data"), GetMemberWatchDataBean.class));
		WatchOrderDetailActivity d = start(WatchOrderDetailActivity.class, open);
		assertEquals("状态： 已发货", text(d.getWindow().getDecorView(), R.id.watchtext3));
		click(d, R.id.watch_detail1);
		assertEquals("确认收货之后方可退货", ShadowToast.getTextOfLatestToast());
		click(d, R.id.watch_detail2);
		finished(d);
		assertEquals("2", order().get("sendgoods"));
		assertEquals("1", watch().get("status"));

		reply = app.post("getWatchOrderByNumber222", "token", Contacts.token, "number", sn);
		open.putExtra("watchDetail", new Gson().fromJson(reply.get("data"), GetMemberWatchDataBean.class));
		WatchOrderDetailActivity again = start(WatchOrderDetailActivity.class, open);
		click(again, R.id.watch_detail1);
		List<?> list = (List<?>) next(again, MemberWatchActivity.class).getSerializableExtra("watchDetail");
		assertEquals(watch().get("id"), ((WatchRefundDataBean) list.get(0)).getId());
	}

	@Test
	public void returnWithReasonShippingAndAcceptedRefund() throws Exception {
		member();
		String sn = buy(true, "2");
		app.post("getWatchOrder222", "token", Contacts.token); // the shop ships it
		app.post("getConfirmGoods", "token", Contacts.token, "number", sn);
		MemberWatchActivity list = start(MemberWatchActivity.class, returns(sn));
		View row = row(list, R.id.watch_member_listview, 0);
		assertEquals("黑色", text(row, R.id.watch_member_color));
		row.findViewById(R.id.watch_member_refund).performClick();
		RefundReasonActivity reason = start(RefundReasonActivity.class, next(list, RefundReasonActivity.class));
		assertEquals("支付金额：299", text(reason.getWindow().getDecorView(), R.id.reason1));
		type(reason, R.id.reason4, "尺寸不合适");
		click(reason, R.id.reason5);
		finished(reason);
		assertEquals("尺寸不合适", watch().get("reason"));
		assertEquals("5", order().get("status"));
		String other = (String) app.backend().store.table("member_watches").get(1).get("id"); // goes back too
		app.post("getApplyRefund222", "token", Contacts.token, "Id", other, "Reason", "不喜欢");

		list = start(MemberWatchActivity.class, returns(sn)); // the shop agrees
		row = row(list, R.id.watch_member_listview, 0);
		assertEquals("同意退货", text(row, R.id.watch_member_express));
		row.findViewById(R.id.watch_member_refund).performClick();
		RefundActivity ship = start(RefundActivity.class, next(list, RefundActivity.class));
		type(ship, R.id.express_name, "顺丰");
		type(ship, R.id.express_number, "SF1001");
		click(ship, R.id.refund_ok);
		finished(ship);
		assertEquals("3", watch().get("status"));
		app.post("getWatchRefund222", "token", Contacts.token, "Id", other, "express", "顺丰", "expressNumber", "SF1002");

		list = start(MemberWatchActivity.class, returns(sn)); // the shop quotes
		row(list, R.id.watch_member_listview, 0).findViewById(R.id.watch_member_refund).performClick();
		WatchRefundDetailActivity quote = start(WatchRefundDetailActivity.class, next(list, WatchRefundDetailActivity.class));
		View screen = quote.getWindow().getDecorView();
		idleUntil("quote", () -> text(screen, R.id.refund_text2).equals("金额：239.20"));
		assertEquals("颜色：黑色", text(screen, R.id.refund_text6));
		click(quote, R.id.refund_button1);
		finished(quote);
		app.post("getConfirmReturn222", "token", Contacts.token, "id", other, "status", "-1");
		assertEquals("5", watch().get("status"));
		assertEquals("2", order().get("paystatus")); // the refused watch is not refunded
		MyMoneyActivity wallet = start(MyMoneyActivity.class, new Intent().putExtra("memberType", "普通用户"));
		idleUntil("balance", () -> text(wallet.getWindow().getDecorView(), R.id.ibalance).equals("余额：641.2元"));
		click(wallet, R.id.income_statement);
		DetailedActivity history = start(DetailedActivity.class, next(wallet, DetailedActivity.class));
		idleUntil("history", () -> ((ListView) history.findViewById(R.id.detailed_lv)).getAdapter().getCount() == 3);
		View refund = row(history, R.id.detailed_lv, 0);
		assertEquals("名称：退款", text(refund, R.id.detail_name));
		assertEquals("金额：239.2", text(refund, R.id.detail_money));
	}

	@Test
	public void orderAndReturnStepsOnlyWhereTheStateAllows() throws Exception {
		member();
		String sn = buy(false, "1");
		WatchOrderActivity pending = start(WatchOrderActivity.class, new Intent().putExtra("Number", sn));
		click(pending, R.id.watch_order_cancel);
		finished(pending);
		assertEquals("4", order().get("status"));

		String paid = buy(true, "1");
		String token = Contacts.token;
		WatchOrderActivity late = start(WatchOrderActivity.class, new Intent().putExtra("Number", paid));
		click(late, R.id.watch_order_cancel); // paid: the cancel is refused and the screen stays
		idleUntil("refused", () -> "取消失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(late.isFinishing());
		assertEquals("1", app.backend().store.table("watch_orders").get(1).get("status"));
		assertEquals("请等待发货", app.post("getConfirmGoods", "token", token, "number", paid).get("msg").getAsString());
		app.post("getWatchOrder222", "token", token);
		app.post("getConfirmGoods", "token", token, "number", paid);
		String id = (String) app.backend().store.table("member_watches").get(0).get("id");
		assertEquals("-1", app.post("ConfirmReturn222", "token", token, "id", id, "status", "1").get("status").getAsString());
		app.post("getApplyRefund222", "token", token, "Id", id, "Reason", "不喜欢");
		assertEquals("-1", app.post("getApplyRefund222", "token", token, "Id", id, "Reason", "不喜欢").get("status").getAsString());
		app.post("getMemberWatch222", "token", token, "number", paid);
		app.post("getWatchRefund222", "token", token, "Id", id, "express", "顺丰", "expressNumber", "SF1");
		app.post("getMemberWatch222", "token", token, "number", paid);
		JsonObject refused = app.post("getConfirmReturn222", "token", token, "id", id, "status", "-1");
		assertEquals("6", refused.getAsJsonArray("data").get(0).getAsJsonObject().get("status").getAsString());
		assertEquals("2", app.backend().store.table("watch_orders").get(1).get("paystatus"));

		// no price read yet: ordering waits for it
		app.backend().on("getWatchPrice222", c -> "");
		ChildrenWatchActivity shop = start(ChildrenWatchActivity.class, new Intent());
		type(shop, R.id.order_name, "张三");
		type(shop, R.id.order_phone, "13900000001");
		type(shop, R.id.order_address, "北京市海淀区");
		click(shop, R.id.order_ok);
		assertEquals("正在获取价格，请稍后再试", ShadowToast.getTextOfLatestToast());
	}
}
