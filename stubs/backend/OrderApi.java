// Part of the stub backend (see StubBackend), which stands for the app's server: the addresses
// of custom (event-security) and package orders: their prices (config.json "orders"), submit,
// cancel and delete (an order of any area, found as PayApi.findOrder finds it), lists, detail,
// and the old security-service list with its status changes.
// Each handler is added in register with b.on("<HttpUrl getter>", handler).
//
// Table "orders", one row a custom or package order:
//   ordersn, memberid, kind ("custom" | "combo"), ordertype ("1" day / "2" month custom, "4" day /
//   "6" month package), contacts, phone, addresss, appointmenttime, totalprice, payprice,
//   totaltime, project (List of maps: code, countpeple (custom); code, title, days, securitynum,
//   chargingway (package)), status (已下单 / 已派单 / 已确认 / 完成订单 / 已取消订单),
//   paystatus (未支付 / 已支付; PayApi marks it paid), created_at.
package backend;

import static backend.StubBackend.fail;
import static backend.StubBackend.failCode;
import static backend.StubBackend.map;
import static backend.StubBackend.ok;
import static backend.StubBackend.okCode;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class OrderApi {
	static final String PLACED = "已下单";
	static final String CANCELLED = "已取消订单";
	static final String DONE = "完成订单";
	static final String UNPAID = "未支付";
	static final String PAID = "已支付";

	static void register(StubBackend b) {
		b.on("getCustomPriceUrl", c -> ok("成功", new Gson().fromJson(prices(c).get("custom"), Object.class)));
		b.on("getComboPrice222", c -> ok("成功", new Gson().fromJson(prices(c).get("combo"), Object.class)));
		b.on("getCustomSubmitUrl", OrderApi::submitCustom);
		b.on("getComboOrderUrl", OrderApi::submitCombo);
		b.on("getCancelOrderUrl2", OrderApi::cancel);
		b.on("getCancleUrl", OrderApi::cancel);
		b.on("getDeleteOrderUrl2", OrderApi::delete);
		b.on("getCustomOrdersUrl", c -> list(c, "custom"));
		b.on("getComboOrdersUrl", c -> list(c, "combo"));
		b.on("getCusDetailsUrl", OrderApi::details);
		b.on("getOrderUrl", OrderApi::serviceOrders);
		b.on("getChangeStatusUrl", OrderApi::changeStatus);
	}

	static JsonObject prices(Call c) {
		return c.backend.config().getAsJsonObject("orders");
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String money(double v) {
		return String.valueOf(v);
	}

	static Map<String, Object> newOrder(Call c, Member m, String kind) {
		Map<String, Object> row = map("ordersn", String.valueOf(System.currentTimeMillis()) + c.store().nextId(),
				"memberid", m.id, "kind", kind, "ordertype", c.param("ordertype"),
				"appointmenttime", c.param("appointmenttime"), "status", PLACED, "paystatus", UNPAID,
				"created_at", now());
		return row;
	}

	/** Event security: the price the screen worked out from the price table is kept as sent. */
	static Object submitCustom(Call c) {
		Member m = c.member();
		if (m == null)
			return fail("请先登录");
		if (c.param("addresss") == null || c.param("appointmenttime") == null)
			return fail("请选择地址和时间");
		double price;
		try {
			price = Double.parseDouble(c.param("payprice"));
		} catch (RuntimeException e) {
			return fail("价格有误");
		}
		List<Map<String, Object>> project = new ArrayList<>();
		for (Map<String, String> cv : parseList(c.param("projectjson")))
			project.add(map("code", cv.get("code"), "countpeple", cv.get("count")));
		Map<String, Object> row = newOrder(c, m, "custom");
		row.put("contacts", c.param("contacts"));
		row.put("phone", c.param("phone"));
		row.put("addresss", c.param("addresss"));
		row.put("totalprice", money(price));
		row.put("payprice", money(price));
		row.put("totaltime", c.param("totaltime"));
		row.put("project", project);
		c.store().table("orders").add(row);
		return ok("提交成功", map("ordersn", row.get("ordersn"), "payprice", row.get("payprice")));
	}

	/** Package order: the total is worked out here from the package prices (per guard a day/month). */
	static Object submitCombo(Call c) {
		Member m = c.member();
		if (m == null)
			return fail("请先登录");
		if (c.param("address") == null || c.param("appointmenttime") == null)
			return fail("请选择地址和时间");
		JsonObject combo = prices(c).getAsJsonObject("combo");
		List<Map<String, Object>> project = new ArrayList<>();
		double total = 0;
		for (Map<String, String> ca : parseList(c.param("projectjson"))) {
			String code = ca.get("code");
			boolean month = code != null && code.startsWith("MC");
			JsonElement unit = code == null ? null : combo.getAsJsonObject(month ? "month" : "day").get(code);
			int n, days;
			try {
				n = Integer.parseInt(ca.get("securitynum"));
				days = Integer.parseInt(ca.get("days"));
			} catch (RuntimeException e) {
				return fail("参数错误");
			}
			if (unit == null || n <= 0 || days <= 0)
				return fail("请选择套餐");
			total += unit.getAsDouble() * n * days;
			int index = Integer.parseInt(code.substring(code.length() - 1)) - 1;
			String title = combo.getAsJsonArray(month ? "monthtype" : "daytypes").get(index).getAsJsonObject()
					.get("title").getAsString();
			project.add(map("code", code, "title", title, "days", String.valueOf(days), "securitynum",
					String.valueOf(n), "chargingway", month ? "按月计费" : "按天计费"));
		}
		if (project.isEmpty())
			return fail("请选择套餐");
		Map<String, Object> row = newOrder(c, m, "combo");
		row.put("contacts", c.param("truename"));
		row.put("phone", c.param("phone"));
		row.put("addresss", c.param("address"));
		row.put("totalprice", money(total));
		row.put("payprice", money(total));
		row.put("project", project);
		c.store().table("orders").add(row);
		return ok("提交成功", map("ordersn", row.get("ordersn"), "totalprice", row.get("totalprice")));
	}

	static List<Map<String, String>> parseList(String json) {
		if (json == null)
			return new ArrayList<>();
		List<Map<String, String>> list = new Gson().fromJson(json, new TypeToken<List<Map<String, String>>>() {
		}.getType());
		return list == null ? new ArrayList<>() : list;
	}

	/** The member's order in "orders" by its number, or null. */
	static Map<String, Object> order(Call c, Member m, String ordersn) {
		for (Map<String, Object> row : c.store().table("orders"))
			if (row.get("ordersn").equals(ordersn) && row.get("memberid").equals(m.id))
				return row;
		return null;
	}

	/** Cancels an unpaid order of any area; sent as ordersn (lists, package confirmation) or PONumber (event confirmation). */
	static Object cancel(Call c) {
		Member m = c.member();
		if (m == null)
			return fail("请先登录");
		String ordersn = c.param("ordersn") != null ? c.param("ordersn") : c.param("PONumber");
		Map<String, Object> row = PayApi.findOrder(c, ordersn);
		if (row == null || !m.id.equals(row.get("memberid")))
			return fail("订单不存在");
		if (PAID.equals(row.get("paystatus")))
			return fail("订单已支付，不能取消");
		row.put("status", CANCELLED);
		return ok("订单已取消", null);
	}

	/** Deletes the order with this number, whichever table keeps it (custom, package, hire, watch orders). */
	static Object delete(Call c) {
		Member m = c.member();
		if (m == null)
			return fail("请先登录");
		String ordersn = c.param("ordersn");
		boolean found = false;
		for (String name : c.store().tableNames())
			for (Iterator<Map<String, Object>> it = c.store().table(name).iterator(); it.hasNext(); )
				if (ordersn != null && ordersn.equals(String.valueOf(it.next().get("ordersn")))) {
					it.remove();
					found = true;
				}
		return found ? ok("删除成功", null) : fail("订单不存在");
	}

	/** The member's custom or package orders, newest first; also as rows for the old list. */
	static Object list(Call c, String kind) {
		Member m = c.member();
		if (m == null)
			return map("status", "-1", "code", "-1", "msg", "请先登录");
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> row : c.store().table("orders"))
			if (row.get("memberid").equals(m.id) && kind.equals(row.get("kind")))
				rows.add(0, map("ordersn", row.get("ordersn"), "payprice", row.get("payprice"), "totalprice",
						row.get("totalprice"), "appointmenttime", row.get("appointmenttime"), "status", row.get("status"),
						"paystatus", row.get("paystatus"), "created_at", row.get("created_at")));
		return map("status", "0", "code", "0", "msg", rows.isEmpty() ? "您还没有订单" : "成功", "data",
				map("order", rows), "rows", rows);
	}

	static Object details(Call c) {
		Member m = c.member();
		if (m == null)
			return fail("请先登录");
		Map<String, Object> row = order(c, m, c.param("ordersn"));
		if (row == null)
			return fail("订单不存在");
		return ok("成功", map("order", row));
	}

	/** The old security-service list: the member's orders with a numeric status. */
	static Object serviceOrders(Call c) {
		Member m = c.member();
		if (m == null)
			return failCode("请先登录");
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> row : c.store().table("orders"))
			if (row.get("memberid").equals(m.id))
				rows.add(0, map("ID", row.get("ordersn"), "InsertDate", row.get("created_at"), "Title",
						"combo".equals(row.get("kind")) ? "套餐服务" : "活动安保", "Price", row.get("payprice"),
						"Status", numericStatus(row)));
		return okCode("成功", "rows", rows);
	}

	/** 0 等待处理, 1 已处理 (已派单), 2 已完成, 3 已支付, 4 已取消. */
	static String numericStatus(Map<String, Object> row) {
		Object s = row.get("status");
		if (CANCELLED.equals(s))
			return "4";
		if (DONE.equals(s) || "已确认".equals(s))
			return "2";
		if ("已派单".equals(s))
			return "1";
		return PAID.equals(row.get("paystatus")) ? "3" : "0";
	}

	/** id = order number; status "4" cancels, "2" confirms it done. */
	static Object changeStatus(Call c) {
		Member m = c.member();
		if (m == null)
			return failCode("请先登录");
		Map<String, Object> row = order(c, m, c.param("id"));
		if (row == null)
			return failCode("订单不存在");
		String status = c.param("status");
		if ("4".equals(status)) {
			if (PAID.equals(row.get("paystatus")))
				return failCode("订单已支付，不能取消");
			row.put("status", CANCELLED);
			return okCode("订单已取消", "data", null);
		}
		if ("2".equals(status)) {
			row.put("status", DONE);
			return okCode("订单已完成", "data", null);
		}
		return failCode("参数错误");
	}
}
