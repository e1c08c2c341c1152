package com.garvovik.solvorix.pay;

import static backend.StubBackend.map;
import static com.garvovik.solvorix.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.garvovik.solvorix.AppTestSupport;
import com.garvovik.solvorix.ComboCustomActivity;
import com.garvovik.solvorix.CouponPay;
import com.garvovik.solvorix.CouponSelectActivity;
import com.garvovik.solvorix.DetailedActivity;
import com.garvovik.solvorix.MyCouponActivity;
import com.garvovik.solvorix.PayActivity;
import com.garvovik.solvorix.PaySelect2Activity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.RechargeActivity;
import com.garvovik.solvorix.SelectPayActivity;
import com.garvovik.solvorix.SelectTypeActivity;
import com.garvovik.solvorix.Select_PayActivity;
import com.garvovik.solvorix.activity.MainHomeActivity;
import com.garvovik.solvorix.activity.MyMoneyActivity;
import com.garvovik.solvorix.bean.OrderDetails;
import com.garvovik.solvorix.bean.PublishBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.google.gson.Gson;
import com.solvorix.wxpay.AppRegister;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.Member;

/** Paying, coupons, wallet, recharge. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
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

	static void toast(String text) {
		idleUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	Member member;

	void login(String mobile) throws Exception {
		app.registerAndLogin(mobile, "pw1234");
		member = app.backend().store.memberByMobile(mobile);
	}

	/** A paid recharge, as the backend books it when the payment service confirms one. */
	void credit(String amount) {
		app.backend().store.table("payments").add(map("memberid", member.id, "created_at", "2026-12-01 10:00:00",
				"operationtype", "充值", "amount", amount, "balance", amount, "status", "成功"));
	}

	String balance() throws Exception {
		return app.post("getBalanceUrl", "token", Contacts.token).getAsJsonObject("data").get("balance").getAsString();
	}

	String order(String price) throws Exception {
		return app.post("getCustomSubmitUrl", "token", Contacts.token, "payprice", price, "contacts", "张三", "addresss",
				"北京市东城区", "appointmenttime", "2026-12-22 10:00", "ordertype", "1", "totaltime", "1", "projectjson",
				"[{\"code\":\"D10000\",\"count\":\"6\"}]").getAsJsonObject("data").get("ordersn").getAsString();
	}

	Map<String, Object> row(String ordersn) {
		for (Map<String, Object> r : app.backend().store.table("orders"))
			if (r.get("ordersn").equals(ordersn))
				return r;
		return null;
	}

	static Intent payIntent(String id, String type, String price) {
		return new Intent().putExtra("BusinessID", id).putExtra("BusinessType", type).putExtra("price", price);
	}

	Select_PayActivity payScreen(String id, String price) {
		return payScreen(payIntent(id, "8", price));
	}

	Select_PayActivity payScreen(Intent intent) {
		Select_PayActivity a = start(Select_PayActivity.class, intent);
		idleUntil("balance", () -> Contacts.banlance == Double.parseDouble(balanceNow()));
		return a;
	}

	String balanceNow() {
		try {
			return balance();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void payByBalanceWithAndWithoutCoupon() throws Exception {
		login("13900000001");
		credit("2000");
		String first = order("1800.0");
		Select_PayActivity a = payScreen(first, "1800.0");
		assertEquals("￥1800.0元", text(a, R.id.sum_fee));
		click(a, R.id.select_balanc_pay);
		click(a, R.id.confirm_pay);
		toast("支付成功,示例平台尽快处理");
		assertTrue(a.isFinishing());
		assertEquals("已支付", row(first).get("paystatus"));
		assertEquals("200.0", balance());
		List<?> history = (List<?>) new Gson().fromJson(app.post("getDetailedUrl", "token", Contacts.token)
				.getAsJsonObject("data").get("payments"), List.class);
		assertEquals(2, history.size());
		assertEquals("余额支付", ((Map<?, ?>) history.get(0)).get("operationtype"));
		assertEquals("-1800.0", ((Map<?, ?>) history.get(0)).get("amount"));
		ComboCustomActivity list = start(ComboCustomActivity.class, new Intent());
		click(list, R.id.custom_orders_tab);
		idleUntil("my custom orders", () -> ((ListView) list.findViewById(R.id.lv_orders)).getAdapter() != null);
		ListView lv = (ListView) list.findViewById(R.id.lv_orders);
		assertEquals("已支付", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.order_statue)).getText().toString());

		// two of three 200 coupons: the balance pays what the screen shows and the coupons are spent
		credit("1000");
		coupons(3);
		String second = order("1250.0");
		Select_PayActivity b = payScreen(second, "1250.0");
		click(b, R.id.coupon);
		Intent pick = next(b, CouponSelectActivity.class);
		CouponSelectActivity picker = start(CouponSelectActivity.class, pick);
		idleUntil("coupons", () -> text(picker, R.id.coupons).equals("拥有优惠券(3)"));
		click(picker, R.id.coupon_right);
		click(picker, R.id.buy_coupon);
		shadowOf(b).receiveResult(pick, 8, shadowOf(picker).getResultIntent());
		assertEquals("￥850.0元", text(b, R.id.sum_fee));
		click(b, R.id.select_balanc_pay);
		click(b, R.id.confirm_pay);
		idleUntil("paid", () -> b.isFinishing());
		assertEquals("已支付", row(second).get("paystatus"));
		assertEquals("350.0", balance());
		MyCouponActivity mine = start(MyCouponActivity.class, new Intent());
		idleUntil("coupons spent", () -> text(mine, R.id.spend_count).equals("2"));
		assertEquals("1", text(mine, R.id.coupon_count));
	}

	@Test
	public void balanceShortOrPaidElsewhereLeavesTheOrderUnpaid() throws Exception {
		login("13900000002");
		credit("50");
		String ordersn = order("300.0");
		Select_PayActivity a = payScreen(ordersn, "300.0");
		click(a, R.id.coupon);
		shadowOf(a).receiveResult(next(a, CouponSelectActivity.class), 8,
				new Intent().putExtra("change01", "200").putExtra("change02", "1"));
		click(a, R.id.select_balanc_pay); // 50 < 300 - 200: the coupon counts once
		click(a, R.id.confirm_pay);
		assertEquals("余额不足，支付失败", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());

		Select_PayActivity ali = payScreen(ordersn, "300.0");
		click(ali, R.id.select_Ali_pay);
		click(ali, R.id.confirm_pay);
		assertTrue(ali.isFinishing());
		idleUntil("alipay answer", () -> PayTask.lastOrderInfo() != null && PayTask.lastOrderInfo().contains(ordersn));
		toast("支付失败");

		Select_PayActivity wx = payScreen(ordersn, "300.0");
		click(wx, R.id.select_Wx_Pay);
		click(wx, R.id.confirm_pay);
		assertTrue(wx.isFinishing());
		assertEquals(ordersn, WXAPIFactory.lastPayReq().outTradeNo);
		toast("支付失败");
		assertEquals("未支付", row(ordersn).get("paystatus"));
		assertEquals("50.0", balance());
	}

	@Test
	public void couponIsSpentWhenAlipayOrWeChatPays() throws Exception {
		login("13900000009");
		coupons(2);
		String ordersn = order("300.0");
		for (int way : new int[] { R.id.select_Ali_pay, R.id.select_Wx_Pay }) {
			Select_PayActivity a = payScreen(ordersn, "300.0");
			click(a, R.id.coupon);
			shadowOf(a).receiveResult(next(a, CouponSelectActivity.class), 8,
					new Intent().putExtra("change01", "200").putExtra("change02", "1"));
			click(a, way);
			click(a, R.id.confirm_pay);
			idleUntil("payment started", a::isFinishing);
		}
		Map<String, Object> coupon = app.backend().store.table("coupons").get(0);
		idleUntil("coupons spent", () -> Integer.valueOf(2).equals(coupon.get("used")));
		assertEquals(0, coupon.get("unused"));
		for (Map<String, Object> trade : app.backend().store.table("traderecords"))
			assertEquals(100.0, trade.get("Fee")); // what Alipay and WeChat are asked for
		idleUntil("alipay asked", () -> PayTask.lastOrderInfo() != null && PayTask.lastOrderInfo().contains("total_fee=\"100.0\""));
		assertEquals("未支付", row(ordersn).get("paystatus"));
	}

	@Test
	public void tradeRecordPayScreenPaysATaskByBalance() throws Exception {
		login("13900000003");
		credit("500");
		app.backend().store.table("tasks").add(map("id", "77", "status", "3", "amount", "120"));
		PublishBean task = new Gson().fromJson("{\"ID\":\"77\",\"Fee\":120}", PublishBean.class);
		Contacts.userdata = null; // the app keeps the member's data (balance) as it opens after login
		start(MainHomeActivity.class, new Intent().putExtra("isauth", Contacts.loginBean.getIs_auth()));
		idleUntil("member data", () -> Contacts.userdata != null);
		PayActivity a = start(PayActivity.class, new Intent().putExtra("publishBean", task).putExtra("payId", "77"));
		assertEquals("￥ 120", text(a, R.id.pay_rmb));
		click(a, R.id.pay_submit);
		toast("成功");
		idleUntil("paid", () -> "已支付".equals(app.backend().store.table("tasks").get(0).get("paystatus")));
		assertEquals("380.0", balance());
	}

	@Test
	public void orphanTradeRecordScreensPayByBalance() throws Exception {
		login("13900000008");
		credit("1000");
		Contacts.banlance = 1000; // as Select_PayActivity stores it on opening
		app.backend().store.table("tasks").add(map("id", "78", "status", "3", "amount", "120"));
		PublishBean task = new Gson().fromJson("{\"ID\":\"78\",\"Fee\":120}", PublishBean.class);
		SelectPayActivity a = start(SelectPayActivity.class,
				new Intent().putExtra("publishBean", task).putExtra("BusinessType", "1").putExtra("payId", "78"));
		assertEquals("￥120元", text(a, R.id.sum_fee));
		click(a, R.id.radioButton3);
		click(a, R.id.confirm_pay);
		idleUntil("task paid", () -> a.isFinishing());
		assertEquals("已支付", app.backend().store.table("tasks").get(0).get("paystatus"));

		String custom = order("300.0");
		OrderDetails details = new OrderDetails();
		details.setID(custom);
		PaySelect2Activity b = start(PaySelect2Activity.class, new Intent().putExtra("publishBean", details));
		click(b, R.id.select_Ali_pay); // the balance covers it: paid by balance, not Alipay
		idleUntil("custom order paid", () -> "已支付".equals(row(custom).get("paystatus")));
		assertTrue(b.isFinishing());

		String second = order("200.0");
		CouponPay c = start(CouponPay.class, payIntent(second, "8", "200.0"));
		assertEquals("￥200.0元", text(c, R.id.sum_fee));
		click(c, R.id.radioButton3);
		click(c, R.id.confirm_pay);
		idleUntil("second order paid", () -> "已支付".equals(row(second).get("paystatus")));
		assertTrue(c.isFinishing());
		assertEquals("380.0", balance());
	}

	void coupons(int unused) {
		app.backend().store.table("coupons").add(map("memberid", member.id, "unused", unused, "used", 0));
	}

	@Test
	public void couponPickerReturnsAtMostTheCouponsHeld() throws Exception {
		login("13900000004");
		coupons(2);
		CouponSelectActivity a = start(CouponSelectActivity.class, new Intent());
		idleUntil("coupons", () -> text(a, R.id.coupons).equals("拥有优惠券(2)"));
		assertEquals(View.GONE, a.findViewById(R.id.coupon_none).getVisibility());
		click(a, R.id.coupon_right);
		click(a, R.id.coupon_right);
		click(a, R.id.coupon_right);
		assertEquals("无更多优惠券可用", ShadowToast.getTextOfLatestToast());
		click(a, R.id.buy_coupon);
		assertEquals(8, shadowOf(a).getResultCode());
		assertEquals("400", shadowOf(a).getResultIntent().getStringExtra("change01"));
		assertEquals("2", shadowOf(a).getResultIntent().getStringExtra("change02"));
	}

	@Test
	public void buyCouponsAndSeeThemInMyCoupons() throws Exception {
		login("13900000005");
		credit("1000");
		MyCouponActivity a = start(MyCouponActivity.class, new Intent());
		idleUntil("counts", () -> text(a, R.id.coupon_count).equals("0"));
		click(a, R.id.coupon_right);
		assertEquals("支付200元领取", text(a, R.id.buy_coupon));
		click(a, R.id.buy_coupon);
		Intent pay = next(a, Select_PayActivity.class);
		assertEquals("10", pay.getStringExtra("BusinessType"));
		assertEquals("200.0", pay.getStringExtra("price"));
		Select_PayActivity p = payScreen(pay);
		click(p, R.id.coupon);
		assertEquals("此处不能使用优惠券", ShadowToast.getTextOfLatestToast());
		click(p, R.id.select_balanc_pay);
		click(p, R.id.confirm_pay);
		toast("支付成功,示例平台尽快处理");

		MyCouponActivity b = start(MyCouponActivity.class, new Intent());
		idleUntil("counts", () -> text(b, R.id.coupon_count).equals("2"));
		click(b, R.id.my_coupon);
		idleUntil("my coupons", () -> text(b, R.id.coupon_unused).equals("可用优惠券：2张"));
		assertEquals("800.0", balance());
	}

	@Test
	public void walletShowsBalanceHistoryAndWithdraws() throws Exception {
		login("13900000006");
		credit("300");
		MyMoneyActivity a = start(MyMoneyActivity.class, new Intent().putExtra("memberType", "护卫"));
		idleUntil("balance", () -> text(a, R.id.ibalance).equals("余额：300.0元"));
		click(a, R.id.withdrawals);
		SelectTypeActivity w = start(SelectTypeActivity.class, next(a, SelectTypeActivity.class));
		((EditText) w.findViewById(R.id.withdrawals_input1)).setText("alipay@example.com");
		((EditText) w.findViewById(R.id.withdrawals_input2)).setText("100");
		click(w, R.id.withdrawals_submit);
		toast("提现申请已提交");
		assertEquals("200.0", balance());

		click(a, R.id.income_statement);
		DetailedActivity d = start(DetailedActivity.class, next(a, DetailedActivity.class));
		ListView lv = (ListView) d.findViewById(R.id.detailed_lv);
		assertEquals(2, lv.getAdapter().getCount());
		TextView first = (TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.detail_name);
		assertEquals("名称：提现", first.getText().toString());
	}

	@Test
	public void rechargeMakesOneUnpaidOrderPerPayment() throws Exception {
		login("13900000007");
		RechargeActivity zero = start(RechargeActivity.class, new Intent());
		((EditText) zero.findViewById(R.id.recharge_input)).setText("0");
		click(zero, R.id.alipay);
		toast("充值失败了");
		assertFalse(zero.isFinishing());

		RechargeActivity a = start(RechargeActivity.class, new Intent());
		((EditText) a.findViewById(R.id.recharge_input)).setText("100");
		click(a, R.id.alipay);
		idleUntil("alipay", () -> a.isFinishing());
		toast("支付失败");
		List<Map<String, Object>> recharges = app.backend().store.table("recharges");
		assertEquals(1, recharges.size());
		assertTrue(PayTask.lastOrderInfo().contains((String) recharges.get(0).get("ordersn")));

		RechargeActivity b = start(RechargeActivity.class, new Intent());
		((EditText) b.findViewById(R.id.recharge_input)).setText("50");
		click(b, R.id.submit_dialog);
		idleUntil("wechat", () -> b.isFinishing());
		assertEquals(2, recharges.size());
		assertEquals(5000, WXAPIFactory.lastPayReq().totalFee);
		assertEquals("未支付", recharges.get(1).get("status"));
		assertEquals("0.0", balance());
	}

	@Test
	public void weChatRegistrationReceiverIsDeclaredAndRuns() {
		Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(AppRegister.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.queryBroadcastReceivers(refresh, 0).get(0).activityInfo.name);
		new AppRegister().onReceive(RuntimeEnvironment.getApplication(), refresh);
	}
}
