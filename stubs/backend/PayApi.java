// Part of the stub backend (see StubBackend), which stands for the app's server: the addresses
// of paying, coupons and the wallet. Paying by balance takes the amount from the member's
// balance, marks the order paid wherever its row is kept and records it in the payment history.
// Alipay and WeChat payments are the billing stand-ins' business: none reaches this server, so
// recharge orders stay unpaid. A member's balance is config.json orders.startBalance plus the
// amounts of his "payments" rows; a real backend credits a paid recharge by adding such a row.
//
// Table "payments", the payment history: memberid, created_at, operationtype (充值 / 余额支付 /
//   提现 / 退款), amount (signed yuan text, "-120.0"), balance (after it), status (成功 / 处理中),
//   ordersn (on a 余额支付 row: the order paid, as the app named it).
// Table "traderecords": ID, BusinessID (the order's ordersn or id), BusinessType, Fee (double; the
//   coupons spent on it, config.json orders.couponValue each, take their worth off), Subject,
//   Description, memberid, status (未支付 / 已支付).
// Table "recharges": ordersn, memberid, totalprice, status (未支付), created_at.
// Table "couponorders": ID, ordersn (= ID), memberid, count, price, status, paystatus.
// Table "coupons": memberid, unused, used (ints).
// An order is found by "ordersn", "id" or "ID" in any table; paying it sets its "paystatus":
// "0" (watch orders) becomes "2", anything else becomes 已支付.
package backend;

import static backend.StubBackend.fail;
import static backend.StubBackend.failCode;
import static backend.StubBackend.map;
import static backend.StubBackend.ok;
import static backend.StubBackend.okCode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class PayApi {
	private static final List<String> OWN = Arrays.asList("payments", "traderecords", "recharges", "coupons");

	static void register(StubBackend b) {
		b.on("getBalanceUrl", PayApi::balanceReply);
		b.on("getPayInWebUrl", PayApi::payByBalance);
		b.on("getTradeRecordUrl", PayApi::tradeRecord);
		b.on("getCouponUrl", PayApi::coupons);
		b.on("getCouponOrderUrl", PayApi::couponOrder);
		b.on("getCouponPayUrl", PayApi::useCoupons);
		b.on("getDetailedUrl", PayApi::history);
		b.on("getRecharge2Url", PayApi::recharge);
		b.on("getRechargeRecordUrl2", PayApi::rechargeRecords);
		b.on("getWithdrawalsUrl", PayApi::withdraw);
	}

	static double balance(Call c, Member m) {
		double balance = Double.parseDouble(c.backend.config().getAsJsonObject("orders").get("startBalance").getAsString());
		for (Map<String, Object> row : c.store().table("payments"))
			if (m.id.equals(row.get("memberid")))
				balance += Double.parseDouble((String) row.get("amount"));
		return Math.round(balance * 100) / 100.0;
	}

	/** Adds a history row of amount (signed) for m and returns it. */
	static Map<String, Object> record(Call c, Member m, String type, double amount, String status) {
		double after = balance(c, m) + amount;
		Map<String, Object> row = map("memberid", m.id, "created_at", OrderApi.now(), "operationtype", type,
				"amount", String.valueOf(amount), "balance", String.valueOf(Math.round(after * 100) / 100.0),
				"status", status);
		c.store().table("payments").add(row);
		return row;
	}

	static Object balanceReply(Call c) {
		Member m = c.member();
		if (m == null)
			return fail("请先登录");
		return ok("成功", map("balance", String.valueOf(balance(c, m))));
	}

	/**
	 * The order (in any area's table) whose ordersn, id or ID is key, or null. Rows that carry a
	 * paystatus come first, so a row that only names an order (e.g. a dismissal request) is not
	 * taken for it.
	 */
	static Map<String, Object> findOrder(Call c, String key) {
		if (key == null)
			return null;
		for (int pass = 0; pass < 2; pass++)
			for (String name : c.store().tableNames())
				if (!OWN.contains(name))
					for (Map<String, Object> row : c.store().table(name))
						if ((pass == 1 || row.containsKey("paystatus")) && (key.equals(str(row.get("ordersn")))
								|| key.equals(str(row.get("id"))) || key.equals(str(row.get("ID")))))
							return row;
		return null;
	}

	static String str(Object o) {
		return o == null ? null : String.valueOf(o);
	}

	/** The price an order row asks, or -1. */
	static double price(Map<String, Object> row) {
		for (String k : new String[] { "payprice", "totalprice", "Fee", "price", "amount" })
			try {
				return Double.parseDouble(String.valueOf(row.get(k)));
			} catch (RuntimeException e) {
				// try the next name
			}
		return -1;
	}

	static boolean paid(Map<String, Object> row) {
		return "2".equals(str(row.get("paystatus"))) || OrderApi.PAID.equals(row.get("paystatus"));
	}

	/**
	 * Sent as token+ordersn+totalprice (Select_PayActivity) or as id, a trade record's ID (the
	 * trade-record pay screens). The order's own price is taken when its row has one.
	 */
	static Object payByBalance(Call c) {
		Member m = c.member();
		if (m == null)
			return map("status", "-1", "code", "-1", "msg", "请先登录");
		Map<String, Object> trade = null;
		String key = c.param("ordersn");
		double amount = -1;
		if (key == null) {
			for (Map<String, Object> t : c.store().table("traderecords"))
				if (t.get("ID").equals(c.param("id")))
					trade = t;
			if (trade == null)
				return map("status", "-1", "code", "-1", "msg", "交易记录不存在");
			key = (String) trade.get("BusinessID");
			amount = (Double) trade.get("Fee");
		}
		Map<String, Object> order = findOrder(c, key);
		if (order == null)
			return map("status", "-1", "code", "-1", "msg", "订单不存在");
		if (paid(order))
			return map("status", "-1", "code", "-1", "msg", "订单已支付");
		if (amount < 0)
			amount = price(order);
		if (amount < 0)
			try {
				amount = Double.parseDouble(c.param("totalprice"));
			} catch (RuntimeException e) {
				return map("status", "-1", "code", "-1", "msg", "金额有误");
			}
		if (balance(c, m) < amount)
			return map("status", "-1", "code", "-1", "msg", "余额不足，支付失败");
		record(c, m, "余额支付", -amount, "成功").put("ordersn", key);
		order.put("paystatus", "0".equals(str(order.get("paystatus"))) ? "2" : OrderApi.PAID);
		if (trade != null)
			trade.put("status", OrderApi.PAID);
		if (c.store().table("couponorders").contains(order))
			coupon(c, m).put("unused", (Integer) coupon(c, m).get("unused") + Integer.parseInt(str(order.get("count"))));
		return map("status", "0", "code", "0", "msg", "支付成功");
	}

	/** A trade record for paying an order (BusinessID, BusinessType); its Fee is the order's price. */
	static Object tradeRecord(Call c) {
		Member m = c.member();
		if (m == null)
			return failCode("请先登录");
		Map<String, Object> order = findOrder(c, c.param("BusinessID"));
		if (order == null)
			return failCode("订单不存在");
		if (paid(order))
			return failCode("订单已支付");
		double fee = price(order);
		if (fee < 0)
			try {
				fee = Double.parseDouble(c.param("Fee"));
			} catch (RuntimeException e) {
				return failCode("金额有误");
			}
		Map<String, Object> trade = map("ID", c.store().nextId(), "BusinessID", c.param("BusinessID"), "BusinessType",
				c.param("BusinessType"), "Fee", fee, "Subject", "我的订单", "Description", "订单支付", "memberid", m.id,
				"status", OrderApi.UNPAID);
		c.store().table("traderecords").add(trade);
		return okCode("成功", "data", map("ID", trade.get("ID"), "Subject", trade.get("Subject"), "Description",
				trade.get("Description"), "Fee", fee));
	}

	static Map<String, Object> coupon(Call c, Member m) {
		for (Map<String, Object> row : c.store().table("coupons"))
			if (m.id.equals(row.get("memberid")))
				return row;
		Map<String, Object> row = map("memberid", m.id, "unused", 0, "used", 0);
		c.store().table("coupons").add(row);
		return row;
	}

	static Object coupons(Call c) {
		Member m = c.member();
		if (m == null)
			return fail("请先登录");
		Map<String, Object> row = coupon(c, m);
		return ok("成功", map("Unused", str(row.get("unused")), "used", str(row.get("used")), "MemberID", m.id));
	}

	/** Buying coupons: an unpaid coupon order of count coupons at the configured price each. */
	static Object couponOrder(Call c) {
		Member m = c.member();
		if (m == null)
			return fail("请先登录");
		int count;
		try {
			count = Integer.parseInt(c.param("count"));
		} catch (RuntimeException e) {
			count = 0;
		}
		if (count <= 0)
			return fail("数量有误");
		String price = String.valueOf(count * Double.parseDouble(c.backend.config().getAsJsonObject("orders")
				.get("couponPrice").getAsString()));
		String id = c.store().nextId();
		c.store().table("couponorders").add(map("ID", id, "ordersn", id, "memberid", m.id, "CouponID", c.param("CouponID"),
				"count", String.valueOf(count), "price", price, "status", "已下单", "paystatus", OrderApi.UNPAID));
		return ok("成功", map("ID", id, "count", String.valueOf(count), "price", price));
	}

	/** Spends count of the member's coupons on a trade record (id), taking their worth off its Fee. */
	static Object useCoupons(Call c) {
		Member m = c.member();
		if (m == null)
			return fail("请先登录");
		Map<String, Object> row = coupon(c, m);
		Map<String, Object> trade = null;
		for (Map<String, Object> t : c.store().table("traderecords"))
			if (t.get("ID").equals(c.param("id")) && m.id.equals(t.get("memberid")))
				trade = t;
		int count;
		try {
			count = Integer.parseInt(c.param("count"));
		} catch (RuntimeException e) {
			count = 0;
		}
		if (trade == null)
			return fail("交易记录不存在");
		if (count <= 0 || count > (Integer) row.get("unused"))
			return fail("优惠券不足");
		row.put("unused", (Integer) row.get("unused") - count);
		row.put("used", (Integer) row.get("used") + count);
		trade.put("Fee", Math.max(0, (Double) trade.get("Fee") - count
				* Double.parseDouble(c.backend.config().getAsJsonObject("orders").get("couponValue").getAsString())));
		return ok("成功", null);
	}

	static Object history(Call c) {
		Member m = c.member();
		if (m == null)
			return fail("请先登录");
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> row : c.store().table("payments"))
			if (m.id.equals(row.get("memberid")))
				rows.add(0, row);
		return ok("成功", map("payments", rows));
	}

	/** A recharge order; it is paid through Alipay/WeChat, so it stays unpaid here. */
	static Object recharge(Call c) {
		Member m = c.member();
		if (m == null)
			return fail("请先登录");
		double amount;
		try {
			amount = Double.parseDouble(c.param("totalprice"));
		} catch (RuntimeException e) {
			amount = 0;
		}
		if (amount <= 0)
			return fail("充值金额有误");
		String ordersn = "R" + System.currentTimeMillis() + c.store().nextId();
		c.store().table("recharges").add(map("ordersn", ordersn, "memberid", m.id, "totalprice", String.valueOf(amount),
				"status", OrderApi.UNPAID, "created_at", OrderApi.now()));
		return ok("成功", map("ordersn", ordersn, "totalprice", String.valueOf(amount)));
	}

	static Object rechargeRecords(Call c) {
		Member m = c.member();
		if (m == null)
			return fail("请先登录");
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> row : c.store().table("recharges"))
			if (m.id.equals(row.get("memberid")))
				rows.add(0, row);
		return ok("成功", rows);
	}

	/** type "1" Alipay / "2" WeChat, account, amount: taken from the balance at once, paid out later. */
	static Object withdraw(Call c) {
		Member m = c.member();
		if (m == null)
			return fail("请先登录");
		double amount;
		try {
			amount = Double.parseDouble(c.param("amount"));
		} catch (RuntimeException e) {
			amount = 0;
		}
		if (amount <= 0 || c.param("account") == null)
			return fail("请将内容填写完整");
		if (amount > balance(c, m))
			return fail("可提现金额不足");
		record(c, m, "提现", -amount, "处理中");
		return ok("提现申请已提交", null);
	}
}
