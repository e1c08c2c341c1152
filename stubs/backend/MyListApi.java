// Part of the stub backend (see StubBackend), which stands for the app's server: the addresses
// of a member's own lists (published and received tasks, employer invitations, favourites, the
// old published-task list, professional orders) and of moving a task's status.
// Each handler is added in register with b.on("<HttpUrl getter>", handler).
//
// It reads and writes the rows of table "tasks" (made by TaskApi; columns documented there):
// confirming a taken task done sets status 已完成, cancelling 已取消 (deleting removes the row);
// a booked guard's refusal sets isinvite to 已拒绝 (the word the publisher's list shows).
// The old list (MyPublishTask) shows the same rows in the old shape, its status a number:
// 0 已下单, 2 已接单/已派单, 3 已完成 unpaid, 4 已完成 paid, -1 已取消.
// Favourites: table "collects" (made by TaskApi). Professional orders: table "safeouts" (made by
// TaskApi); this area adds their Status, "0" submitted .. "3" paid, "4" cancelled.
package backend;

import static backend.StubBackend.fail;
import static backend.StubBackend.failCode;
import static backend.StubBackend.map;
import static backend.StubBackend.ok;
import static backend.StubBackend.okCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MyListApi {

	static void register(StubBackend b) {
		b.on("getMyPTUrl", MyListApi::myTasks);
		b.on("getMyEmployerUrl", MyListApi::myEmployers);
		b.on("getHosterTaskUrl", MyListApi::answerInvite);
		b.on("getChangeOrderStatusUrl", MyListApi::changeStatus);
		b.on("getCheckFinishUrl", MyListApi::checkFinish);
		b.on("getDeleteTaskUrl", MyListApi::deleteTask);
		b.on("getMyCollectUrl", MyListApi::myCollects);
		b.on("getMyPublishTaskUrl", MyListApi::oldPublished);
		b.on("getMyPublishProfessionTaskUrl", MyListApi::professionOrders);
	}

	/** Both lists: data.task (published by me) and data.receive (taken by me); type D or R as sent. */
	static Object myTasks(Call c) {
		Member m = c.member();
		if (m == null)
			return fail("请先登录");
		List<Map<String, Object>> task = new ArrayList<>(), receive = new ArrayList<>();
		for (Map<String, Object> row : c.store().table("tasks")) {
			if (m.id.equals(str(row.get("memberid"))))
				task.add(detail(c, row, "rinfo", str(row.get("receiveid"))));
			if (m.id.equals(str(row.get("receiveid"))))
				receive.add(detail(c, row, "rinfo", str(row.get("memberid"))));
		}
		return ok(task.isEmpty() && receive.isEmpty() ? "无查询数据" : "成功", map("task", task, "receive", receive));
	}

	/** The open invitations sent to me: data.employ, each with the inviter as dinfo. */
	static Object myEmployers(Call c) {
		Member m = c.member();
		if (m == null)
			return fail("请先登录");
		List<Map<String, Object>> employ = new ArrayList<>();
		for (Map<String, Object> row : c.store().table("tasks"))
			if (m.id.equals(str(row.get("inviteid"))) && "1".equals(row.get("isinvite")) && "已下单".equals(row.get("status")))
				employ.add(detail(c, row, "dinfo", str(row.get("memberid"))));
		return ok("成功", map("employ", employ));
	}

	/** taskid, type "2" accepts the invitation (the task is then mine), "1" refuses it. */
	static Object answerInvite(Call c) {
		Member m = c.member();
		if (m == null)
			return fail("请先登录");
		Map<String, Object> row = task(c, c.param("taskid"));
		if (row == null || !m.id.equals(str(row.get("inviteid"))) || !"1".equals(row.get("isinvite")))
			return fail("该邀请已失效");
		if ("2".equals(c.param("type"))) {
			if (!"已下单".equals(row.get("status")))
				return fail("该任务已被接受");
			row.put("receiveid", m.id);
			row.put("status", "已接单");
			return ok("已接受任务", null);
		}
		if (!"1".equals(c.param("type")))
			return fail("参数错误");
		row.put("isinvite", "已拒绝");
		return ok("已拒绝任务", null);
	}

	/**
	 * orderid: the publisher cancels a task not yet taken. id + status (old list numbers): "-1"
	 * cancel, "3" done, "4" paid; id may also name a professional order (Status set as sent).
	 */
	static Object changeStatus(Call c) {
		Member m = c.member();
		if (m == null)
			return map("status", "-1", "code", "-1", "msg", "请先登录");
		if (c.param("orderid") != null) {
			Map<String, Object> row = mine(c, m, c.param("orderid"));
			if (row == null || !"已下单".equals(row.get("status")))
				return fail("订单不能取消");
			row.put("status", "已取消");
			return both("订单已取消");
		}
		String status = String.valueOf(c.param("status"));
		Map<String, Object> row = mine(c, m, c.param("id"));
		if (row == null) {
			for (Map<String, Object> p : c.store().table("safeouts"))
				if (String.valueOf(c.param("id")).equals(str(p.get("id"))) && m.id.equals(str(p.get("memberid")))) {
					p.put("Status", status);
					return both("修改成功");
				}
			return map("status", "-1", "code", "-1", "msg", "订单不存在");
		}
		Object was = row.get("status");
		if ("-1".equals(status) && "已下单".equals(was))
			row.put("status", "已取消");
		else if ("3".equals(status) && ("已接单".equals(was) || "已派单".equals(was)))
			row.put("status", "已完成");
		else if ("4".equals(status) && "已完成".equals(was))
			row.put("paystatus", "已支付");
		else
			return map("status", "-1", "code", "-1", "msg", "订单状态不允许此操作");
		return both("修改成功");
	}

	/** orderid: the publisher confirms a taken task done; it is then to be paid. */
	static Object checkFinish(Call c) {
		Member m = c.member();
		if (m == null)
			return fail("请先登录");
		Map<String, Object> row = mine(c, m, c.param("orderid"));
		if (row == null || !("已接单".equals(row.get("status")) || "已派单".equals(row.get("status"))))
			return fail("订单不能确认完成");
		row.put("status", "已完成");
		return ok("已确认完成，请付款", null);
	}

	/** taskid (or id): removes a cancelled, or a done and paid, task of mine. */
	static Object deleteTask(Call c) {
		Member m = c.member();
		if (m == null)
			return fail("请先登录");
		String id = c.param("taskid") != null ? c.param("taskid") : c.param("id");
		Map<String, Object> row = mine(c, m, id);
		if (row == null)
			return fail("订单不存在");
		if (!"已取消".equals(row.get("status")) && !("已完成".equals(row.get("status")) && "已支付".equals(row.get("paystatus"))))
			return fail("订单进行中，不能删除");
		c.store().table("tasks").remove(row);
		return ok("删除成功", null);
	}

	/** data.collectinfo: the members I collected; msg "无查询数据" when none. */
	static Object myCollects(Call c) {
		Member m = c.member();
		if (m == null)
			return fail("请先登录");
		List<Map<String, Object>> info = new ArrayList<>();
		for (Map<String, Object> row : c.store().table("collects"))
			if (m.id.equals(str(row.get("memberid")))) {
				Member other = c.store().memberById(str(row.get("collectid")));
				if (other != null)
					info.add(rinfo(c, other));
			}
		return ok(info.isEmpty() ? "无查询数据" : "成功", map("collectinfo", info));
	}

	/** My published tasks in the old shape: {code, rows:[{ID, Description, Fee, Status ...}]}. */
	static Object oldPublished(Call c) {
		Member m = c.member();
		if (m == null)
			return failCode("请先登录");
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> row : c.store().table("tasks"))
			if (m.id.equals(str(row.get("memberid")))) {
				Member guard = c.store().memberById(str(row.get("receiveid")));
				Object status = row.get("status");
				String number = "已下单".equals(status) ? "0" : "已取消".equals(status) ? "-1"
						: "已完成".equals(status) ? ("已支付".equals(row.get("paystatus")) ? "4" : "3") : "2";
				rows.add(map("ID", str(row.get("id")), "PublishCode", str(row.get("ordersn")), "Description",
						row.get("taskname"), "Fee", (int) number(row.get("amount")), "StartTime", row.get("appointmenttime"),
						"TakeHours", String.valueOf(number(row.get("tasktime")) / 60), "StartingProvince", "",
						"StartingCity", "", "StartingAddress", row.get("goplace"), "DestinationProvince", "",
						"DestinationCity", "", "DestinationAddress", row.get("destination"), "MinLevel",
						row.get("guardgradeid"), "MinLevelName", row.get("guard"), "Status", number, "InsertDate",
						row.get("created_at"), "AcceptID", guard == null ? "" : guard.id, "AcceptName",
						guard == null ? "" : name(guard), "AcceptPhone", guard == null ? "" : guard.mobile));
			}
		return okCode(rows.isEmpty() ? "无查询数据" : "成功", "rows", rows);
	}

	/** My professional (custom) orders: {code, rows:[...]} in the old shape they were sent in. */
	static Object professionOrders(Call c) {
		Member m = c.member();
		if (m == null)
			return failCode("请先登录");
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> row : c.store().table("safeouts"))
			if (m.id.equals(str(row.get("memberid")))) {
				Map<String, Object> p = new java.util.LinkedHashMap<>(row);
				p.put("ID", row.get("id"));
				p.put("InsertDate", row.get("created_at"));
				p.putIfAbsent("Status", "0");
				rows.add(p);
			}
		return okCode(rows.isEmpty() ? "无查询数据" : "成功", "rows", rows);
	}

	/** A task row as DetailsPub / MyRecTaskBean read it, the other party's card under key. */
	private static Map<String, Object> detail(Call c, Map<String, Object> row, String key, String otherId) {
		Map<String, Object> d = new java.util.LinkedHashMap<>();
		for (Map.Entry<String, Object> e : row.entrySet())
			d.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
		d.put("amount", String.format("%.2f", number(row.get("amount"))));
		d.put("tasktime", String.valueOf((long) number(row.get("tasktime"))));
		d.putIfAbsent("isinvite", "");
		d.putIfAbsent("paystatus", "未支付");
		d.putIfAbsent("receiveid", "");
		Member other = c.store().memberById(otherId);
		if (other != null)
			d.put(key, rinfo(c, other));
		Member publisher = c.store().memberById(str(row.get("memberid")));
		if (publisher != null && !"dinfo".equals(key))
			d.put("dinfo", rinfo(c, publisher));
		return d;
	}

	/** A member's card (Rinfo): truename, sex, age, height, guard, phone, head, collectid (= member id). */
	static Map<String, Object> rinfo(Call c, Member m) {
		return map("truename", name(m), "sex", text(m.resume.get("sex")), "age", text(m.resume.get("age")), "height",
				text(m.resume.get("height")), "guard", levelName(c, m), "phone", m.mobile,
				"head", m.headimg == null ? "" : m.headimg, "collectid", m.id);
	}

	/** A guard's level name (profile "level", else config taskApi.defaultGuardLevel); "" for others. */
	private static String levelName(Call c, Member m) {
		if (!"护卫".equals(m.role) && !"队长".equals(m.role) && !"队员".equals(m.role))
			return "";
		com.google.gson.JsonObject conf = c.backend.config().getAsJsonObject("taskApi");
		Object id = m.profile.containsKey("level") ? m.profile.get("level") : conf.get("defaultGuardLevel").getAsString();
		for (com.google.gson.JsonElement e : conf.getAsJsonArray("levels"))
			if (e.getAsJsonObject().get("id").getAsString().equals(String.valueOf(id)))
				return e.getAsJsonObject().get("name").getAsString();
		return "";
	}

	private static String name(Member m) {
		Object truename = m.resume.get("truename");
		return truename != null ? String.valueOf(truename) : m.name != null ? m.name : m.mobile;
	}

	private static Map<String, Object> task(Call c, String id) {
		if (id != null)
			for (Map<String, Object> row : c.store().table("tasks"))
				if (id.equals(str(row.get("id"))))
					return row;
		return null;
	}

	/** The task id names, when m published it. */
	private static Map<String, Object> mine(Call c, Member m, String id) {
		Map<String, Object> row = task(c, id);
		return row != null && m.id.equals(str(row.get("memberid"))) ? row : null;
	}

	private static Map<String, Object> both(String msg) {
		return map("status", "0", "code", "0", "msg", msg);
	}

	private static double number(Object v) {
		try {
			return v == null ? 0 : Double.parseDouble(String.valueOf(v).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String text(Object v) {
		return v == null ? "" : String.valueOf(v);
	}

	private static String str(Object v) {
		return v == null ? null : String.valueOf(v);
	}
}
