// Part of the stub backend (see StubBackend), which stands for the app's server: the addresses
// of the child's-watch shop: the price, ordering, cancelling, my orders, receipt, returns and
// refunds, and the product and agreement pages (plain HTML at /api/Info and /api/Protocol).
// Each handler is added in register with b.on("<HttpUrl getter>", handler).
//
// Tables (prices, colours and the return quote are in config.json under "watchShop"):
// - "watch_orders": one row a child's-watch order. id, ordersn (order number), memberid,
//   consignee, phone, address, colorid ("1" black, "2" white), num, totalprice, payprice,
//   status ("1" ordered, "2" paid, "3" received, "4" cancelled, "5" return asked),
//   paystatus ("0" unpaid, "1" refunded, "2" paid), sendgoods ("0" not shipped, "1" shipped,
//   "2" received), created_at. Paying by balance (PayApi) sets paystatus "2"; it becomes "1" when
//   every watch of the order is refunded.
// - "member_watches": one row a watch the member received, made when an order's receipt is
//   confirmed. id, memberid, number (the order's ordersn), colorid, fee (its price), status
//   ("1" received, "2" return asked, "8" return agreed, "3" sent back, "4" refund quoted,
//   "5" refund accepted, "6" refund refused), reason, express, expressNumber, returnAmount, remark.
// The shop's side of the job happens when the app next reads these rows (see shopSide): a paid
// order is shipped, an asked return is agreed, and a watch sent back is quoted.
package backend;

import static backend.StubBackend.fail;
import static backend.StubBackend.map;
import static backend.StubBackend.ok;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class ShopApi {

	static void register(StubBackend b) {
		b.on("getWatchPrice222", ShopApi::price);
		b.on("ChildrenWatch222", ShopApi::order);
		b.on("getCancelWatchOrder222", ShopApi::cancel);
		b.on("getWatchOrder222", ShopApi::orders);
		b.on("getWatchOrderByNumber222", ShopApi::orderDetail);
		b.on("getConfirmGoods", ShopApi::confirmGoods);
		b.on("getMemberWatch222", ShopApi::memberWatches);
		b.on("getApplyRefund222", ShopApi::applyRefund);
		b.on("getWatchRefund222", ShopApi::sendBack);
		b.on("getMemberWatchDetails222", ShopApi::returnDetail);
		b.on("ConfirmReturn222", ShopApi::confirmReturn);
		b.on("getConfirmReturn222", ShopApi::confirmReturn);
		b.on("/api/Info", c -> page("儿童电话手表", "<p>定位、通话、紧急求助，一键联系家人。</p>"
				+ "<p>颜色：黑色、白色。全国包邮，收货后可申请退货。</p>"));
		b.on("/api/Protocol", c -> page("服务协议", "<p>下单即表示您同意：手表售出后由我方发货；"
				+ "确认收货后可申请退货，寄回后由我方检验报价，您同意报价后退款至原支付账户。</p>"));
	}

	/** Read from the top level of the reply: price, oldprice ("0.0" = no old price). */
	static Object price(Call c) {
		JsonObject shop = shop(c);
		return map("status", "0", "msg", "成功", "price", shop.get("price").getAsString(),
				"oldprice", shop.get("oldprice").getAsString());
	}

	/** consignee, phone, address, colorid, num; the total is the shop's price times num. */
	static Object order(Call c) {
		Member m = c.member();
		if (m == null)
			return fail("请先登录");
		String color = c.param("colorid");
		int num = count(c.param("num"));
		if (c.param("consignee") == null || c.param("phone") == null || c.param("address") == null
				|| !shop(c).getAsJsonObject("colors").has(String.valueOf(color)) || num < 1)
			return fail("请将信息填写完整");
		String total = new BigDecimal(shop(c).get("price").getAsString()).multiply(BigDecimal.valueOf(num))
				.stripTrailingZeros().toPlainString();
		String id = c.store().nextId();
		String ordersn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id;
		c.store().table("watch_orders").add(map("id", id, "ordersn", ordersn, "memberid", m.id,
				"consignee", c.param("consignee"), "phone", c.param("phone"), "address", c.param("address"),
				"colorid", color, "num", String.valueOf(num), "totalprice", total, "payprice", total,
				"status", "1", "paystatus", "0", "sendgoods", "0",
				"created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
		Map<String, Object> reply = ok("下单成功", ordersn);
		reply.put("date", ordersn);
		return reply;
	}

	static Object cancel(Call c) {
		Map<String, Object> o = myOrder(c, c.param("number"));
		if (o == null)
			return fail("订单不存在");
		if (!"1".equals(o.get("status")) || !"0".equals(o.get("paystatus")))
			return fail("订单不能取消");
		o.put("status", "4");
		return ok("取消成功", null);
	}

	/** The member's orders, newest first. */
	static Object orders(Call c) {
		Member m = c.member();
		if (m == null)
			return fail("请先登录");
		shopSide(c);
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> o : c.store().table("watch_orders"))
			if (m.id.equals(o.get("memberid")))
				list.add(0, map("ordersn", o.get("ordersn"), "totalprice", o.get("totalprice"),
						"status", o.get("status"), "paystatus", o.get("paystatus"), "created_at", o.get("created_at")));
		return ok("成功", list);
	}

	static Object orderDetail(Call c) {
		shopSide(c);
		Map<String, Object> o = myOrder(c, c.param("number"));
		if (o == null)
			return fail("订单不存在");
		return ok("成功", map("ordersn", o.get("ordersn"), "colorname", colorName(c, o.get("colorid")),
				"sendgoods", o.get("sendgoods"), "num", o.get("num"), "address", o.get("address"),
				"totalprice", o.get("totalprice")));
	}

	/** Receipt of a shipped order: each of its watches becomes one the member may return. */
	static Object confirmGoods(Call c) {
		Map<String, Object> o = myOrder(c, c.param("number"));
		if (o == null)
			return fail("订单不存在");
		if (!"1".equals(o.get("sendgoods")))
			return fail("0".equals(o.get("sendgoods")) ? "请等待发货" : "不能重复收货");
		o.put("sendgoods", "2");
		o.put("status", "3");
		String fee = new BigDecimal((String) o.get("totalprice"))
				.divide(new BigDecimal((String) o.get("num")), 2, RoundingMode.HALF_UP)
				.stripTrailingZeros().toPlainString();
		for (int i = 0; i < Integer.parseInt((String) o.get("num")); i++)
			c.store().table("member_watches").add(map("id", c.store().nextId(), "memberid", o.get("memberid"),
					"number", o.get("ordersn"), "colorid", o.get("colorid"), "fee", fee, "status", "1"));
		return ok("确认收货成功", null);
	}

	/** number: an order number; its watches as {id, number, colorid, status, fee}. */
	static Object memberWatches(Call c) {
		if (c.member() == null)
			return fail("请先登录");
		shopSide(c);
		return ok("成功", watchList(c, c.param("number")));
	}

	/** Id, Reason: asks to return a received watch. */
	static Object applyRefund(Call c) {
		Map<String, Object> w = myWatch(c, c.param("Id"));
		if (w == null)
			return fail("记录不存在");
		if (!"1".equals(w.get("status")) || c.param("Reason") == null)
			return fail("不能申请退货");
		w.put("status", "2");
		w.put("reason", c.param("Reason"));
		Map<String, Object> o = myOrder(c, (String) w.get("number"));
		o.put("status", "5");
		return ok("提交成功", null);
	}

	/** Id, express, expressNumber: the member has sent an agreed return back. */
	static Object sendBack(Call c) {
		Map<String, Object> w = myWatch(c, c.param("Id"));
		if (w == null)
			return fail("记录不存在");
		if (!"8".equals(w.get("status")) || c.param("express") == null || c.param("expressNumber") == null)
			return fail("不能提交物流信息");
		w.put("status", "3");
		w.put("express", c.param("express"));
		w.put("expressNumber", c.param("expressNumber"));
		return ok("提交成功", null);
	}

	/** id: one watch's return, as a one-row list. */
	static Object returnDetail(Call c) {
		shopSide(c);
		Map<String, Object> w = myWatch(c, c.param("id"));
		if (w == null)
			return fail("记录不存在");
		List<Object> list = new ArrayList<>();
		list.add(map("number", w.get("number"), "fee", w.get("fee"), "colorid", w.get("colorid"),
				"express", w.get("express"), "expressNumber", w.get("expressNumber"), "status", w.get("status"),
				"returnAmount", w.get("returnAmount"), "remark", w.get("remark")));
		return ok("成功", list);
	}

	/**
	 * id, status "1" (accept the quoted refund: the watch is refunded, the quote goes back to the
	 * balance when the order was paid by balance) or "-1" (refuse it). Both names answer the
	 * watches of the same order, as getMemberWatch222 does.
	 */
	static Object confirmReturn(Call c) {
		Map<String, Object> w = myWatch(c, c.param("id"));
		if (w == null)
			return fail("记录不存在");
		String answer = c.param("status");
		if (answer != null) {
			if (!"4".equals(w.get("status")) || !"1".equals(answer) && !"-1".equals(answer))
				return fail("请等待报价");
			w.put("status", "1".equals(answer) ? "5" : "6");
			boolean byBalance = false, all = true;
			for (Map<String, Object> p : c.store().table("payments"))
				byBalance |= w.get("number").equals(p.get("ordersn"));
			for (Map<String, Object> x : c.store().table("member_watches"))
				all &= !w.get("number").equals(x.get("number")) || "5".equals(x.get("status"));
			if ("1".equals(answer) && byBalance)
				PayApi.record(c, c.member(), "退款", Double.parseDouble((String) w.get("returnAmount")), "成功");
			if (all)
				myOrder(c, (String) w.get("number")).put("paystatus", "1");
		}
		return ok("成功", watchList(c, (String) w.get("number")));
	}

	/** The shop's side: ships paid orders, agrees to asked returns and quotes watches sent back. */
	static void shopSide(Call c) {
		for (Map<String, Object> o : c.store().table("watch_orders"))
			if ("1".equals(o.get("status")) && "2".equals(o.get("paystatus"))) {
				o.put("status", "2");
				o.put("sendgoods", "1");
			}
		JsonObject shop = shop(c);
		for (Map<String, Object> w : c.store().table("member_watches"))
			if ("2".equals(w.get("status")))
				w.put("status", "8");
			else if ("3".equals(w.get("status"))) {
				w.put("status", "4");
				w.put("returnAmount", new BigDecimal((String) w.get("fee")).multiply(shop.get("returnRate").getAsBigDecimal())
						.setScale(2, RoundingMode.HALF_UP).toPlainString());
				w.put("remark", shop.get("returnRemark").getAsString());
			}
	}

	private static List<Object> watchList(Call c, String number) {
		List<Object> list = new ArrayList<>();
		Member m = c.member();
		for (Map<String, Object> w : c.store().table("member_watches"))
			if (m != null && m.id.equals(w.get("memberid")) && w.get("number").equals(number))
				list.add(map("id", w.get("id"), "number", w.get("number"), "colorid", w.get("colorid"),
						"status", w.get("status"), "fee", w.get("fee")));
		return list;
	}

	private static Map<String, Object> myOrder(Call c, String number) {
		Member m = c.member();
		for (Map<String, Object> o : c.store().table("watch_orders"))
			if (m != null && m.id.equals(o.get("memberid")) && o.get("ordersn").equals(number))
				return o;
		return null;
	}

	private static Map<String, Object> myWatch(Call c, String id) {
		Member m = c.member();
		for (Map<String, Object> w : c.store().table("member_watches"))
			if (m != null && m.id.equals(w.get("memberid")) && w.get("id").equals(id))
				return w;
		return null;
	}

	private static String colorName(Call c, Object colorid) {
		JsonObject colors = shop(c).getAsJsonObject("colors");
		return colors.has(String.valueOf(colorid)) ? colors.get(String.valueOf(colorid)).getAsString() : "";
	}

	private static JsonObject shop(Call c) {
		return c.backend.config().getAsJsonObject("watchShop");
	}

	private static int count(String s) {
		try {
			return s == null ? 0 : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
				+ title + "</h3>" + body + "</body></html>";
	}
}
