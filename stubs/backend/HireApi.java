// Part of the stub backend (see StubBackend), which stands for the app's server: the employer's
// side of hiring teams. Submitting a hire order, the employer's hire orders and their detail,
// cancelling and confirming them, asking a captain to dismiss a hired guard, rating a team and
// the team reviews with their likes.
// Each handler is added in register with b.on("<HttpUrl getter>", handler).
//
// A hire order is its rows in TeamApi's "team_tasks" (one row per team, same ordersn; columns
// there). This area sets status 已接单 on submit, 已取消 on cancel, 已完成 on confirm; paystatus
// 未支付 until PayApi marks a row 已支付 (the order counts as paid when any of its rows is).
// A dismissal request is a row of TeamApi's "fire_requests".
// Table "evals", one row a rating: evalid, teamid (a team's rating) or taskid (a task's, sent as
//   id), memberid (who rated), starnum ("1".."5"), content, label (labels joined with ","),
//   createtime ("yyyy-MM-dd HH:mm:ss"). Rating a team sets the team's starnum to the average.
// Table "eval_likes": evalid, memberid (one row a like).
package backend;

import static backend.StubBackend.fail;
import static backend.StubBackend.map;
import static backend.StubBackend.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HireApi {
	static final String TAKEN = "已接单";
	static final String CANCELLED = "已取消";
	static final String DONE = "已完成";

	static void register(StubBackend b) {
		b.on("getAddTeamTaskUrl", HireApi::addOrder);
		b.on("getMemberTaskListUrl", HireApi::orders);
		b.on("getTeamTaskInfoUrl", HireApi::orderDetail);
		b.on("getTaskCancel", HireApi::cancel);
		b.on("getCompleteTask", HireApi::complete);
		b.on("getFireMemberUrl", HireApi::fire);
		b.on("getCommitEvalUrl", HireApi::rate);
		b.on("getEvalList", HireApi::evals);
		b.on("getZan", HireApi::like);
	}

	/** selectteams: [{"price":?,"teamid":"7","tasktype":"1"|"2","members":"12-15","memnum":"2"}]. */
	static Object addOrder(Call c) {
		Member m = c.member();
		if (m == null)
			return fail("请先登录");
		if (c.param("taskname") == null || c.param("destination") == null || c.param("appointmenttime") == null)
			return fail("请将内容填写完整");
		Store s = c.store();
		List<JsonObject> teams = new ArrayList<>();
		try {
			for (JsonElement e : JsonParser.parseString(String.valueOf(c.param("selectteams"))).getAsJsonArray())
				if (row(s, "teams", "tid", text(e.getAsJsonObject(), "teamid")) != null && number(text(e.getAsJsonObject(), "memnum")) > 0)
					teams.add(e.getAsJsonObject());
		} catch (RuntimeException e) {
			teams.clear();
		}
		if (teams.isEmpty())
			return fail("请先选择要雇佣的团队");
		String ordersn = "T" + System.currentTimeMillis() + s.nextId();
		for (JsonObject t : teams) {
			Map<String, Object> team = row(s, "teams", "tid", text(t, "teamid"));
			String members = text(t, "members");
			double total = number(text(t, "price")) * number(text(t, "memnum"));
			if (total == 0)
				for (String id : members.split("-")) {
					Map<String, Object> tm = row(s, "team_members", "tememberid", id);
					Map<String, Object> g = tm == null ? null : row(s, "team_groups", "id", tm.get("groupid"));
					total += g == null ? 0 : number((String) g.get("price"));
				}
			s.table("team_tasks").add(map("ordersn", ordersn, "teamid", team.get("tid"), "memberid", m.id,
					"taskname", c.param("taskname"), "tasktime", value(c.param("tasktime")),
					"destination", c.param("destination"), "appointmenttime", c.param("appointmenttime"),
					"endtime", value(c.param("endtime")), "amount", value(c.param("amount")),
					"payprice", value(c.param("payprice")), "remark", value(c.param("remark")), "status", TAKEN,
					"paystatus", OrderApi.UNPAID, "created_at", OrderApi.now(), "tasktype", text(t, "tasktype"),
					"members", members, "memnum", text(t, "memnum"), "totelprice", String.valueOf(total),
					"zhipaitype", members.isEmpty() ? "1" : "2"));
			team.put("ordersnum", String.valueOf((int) number((String) team.get("ordersnum")) + 1));
		}
		return ok("提交成功", map("ordersn", ordersn));
	}

	/** The token's member's hire orders, newest first; read as EmployOrder and as CustomOrdersListBean. */
	static Object orders(Call c) {
		Member m = c.member();
		if (m == null)
			return fail("请先登录");
		Map<String, List<Map<String, Object>>> byOrder = new LinkedHashMap<>();
		for (Map<String, Object> t : c.store().table("team_tasks"))
			if (m.id.equals(t.get("memberid")))
				byOrder.computeIfAbsent((String) t.get("ordersn"), k -> new ArrayList<>()).add(t);
		List<Object> task = new ArrayList<>();
		for (List<Map<String, Object>> rows : byOrder.values()) {
			Map<String, Object> t = rows.get(0);
			task.add(0, map("taskname", t.get("taskname"), "ordersn", t.get("ordersn"), "amount", t.get("amount"),
					"payprice", t.get("payprice"), "totalprice", t.get("amount"), "appointmenttime", t.get("appointmenttime"),
					"paystatus", paystatus(rows), "status", t.get("status"), "created_at", t.get("created_at")));
		}
		return ok(task.isEmpty() ? "暂无订单" : "查询成功", map("task", task));
	}

	static Object orderDetail(Call c) {
		Member m = c.member();
		List<Map<String, Object>> rows = m == null ? null : own(c, m);
		if (rows == null)
			return fail("订单不存在");
		Store s = c.store();
		Map<String, Object> t = rows.get(0);
		List<Object> teams = new ArrayList<>();
		for (Map<String, Object> r : rows) {
			Map<String, Object> team = row(s, "teams", "tid", r.get("teamid"));
			List<Object> taskmember = new ArrayList<>();
			for (String id : String.valueOf(r.get("members")).split("-")) {
				Map<String, Object> tm = row(s, "team_members", "tememberid", id);
				Member g = tm == null ? null : s.memberById((String) tm.get("memberid"));
				if (g != null) {
					JsonElement grade = c.backend.config().getAsJsonObject("authLabels").get(g.isAuth);
					taskmember.add(map("memberid", g.id, "teamid", r.get("teamid"), "taskorder", r.get("ordersn"),
							"truename", name(g), "sex", str(g.resume.get("sex")), "age", str(g.resume.get("age")),
							"gradename", grade == null ? "" : grade.getAsString(), "phone", g.mobile, "head", g.headimg));
				}
			}
			teams.add(map("teamid", r.get("teamid"), "teamname", team == null ? "" : team.get("teamname"),
					"teamimg", team == null ? "" : team.get("teamimg"), "memnum", r.get("memnum"),
					"totelprice", r.get("totelprice"), "zhipaitype", r.get("zhipaitype"), "taskmember", taskmember));
		}
		return ok("查询成功", map("amount", t.get("amount"), "ordersn", t.get("ordersn"), "paystatus", paystatus(rows),
				"status", t.get("status"), "created_at", t.get("created_at"), "destination", t.get("destination"),
				"appointmenttime", t.get("appointmenttime"), "endtime", t.get("endtime"), "remark", t.get("remark"),
				"taskname", t.get("taskname"), "team", teams));
	}

	/** An unpaid order is cancelled; an order cancelled before answers msg "-1". */
	static Object cancel(Call c) {
		Member m = c.member();
		List<Map<String, Object>> rows = m == null ? null : own(c, m);
		if (rows == null)
			return fail("订单不存在");
		if (CANCELLED.equals(rows.get(0).get("status")))
			return fail("-1");
		if (OrderApi.PAID.equals(paystatus(rows)))
			return fail("订单已支付，不能取消");
		for (Map<String, Object> r : rows)
			r.put("status", CANCELLED);
		return ok("取消成功", null);
	}

	/** The employer confirms a paid order done. */
	static Object complete(Call c) {
		Member m = c.member();
		List<Map<String, Object>> rows = m == null ? null : own(c, m);
		if (rows == null || !TAKEN.equals(rows.get(0).get("status")) || !OrderApi.PAID.equals(paystatus(rows)))
			return fail("订单未支付或已结束");
		for (Map<String, Object> r : rows)
			r.put("status", DONE);
		return ok("确认完成", null);
	}

	/** memberid (Member.id of a guard of the order's team), teamid, workday, endworktime, ordersn, reason. */
	static Object fire(Call c) {
		Member m = c.member();
		List<Map<String, Object>> rows = m == null ? null : own(c, m);
		if (rows == null)
			return fail("订单不存在");
		Store s = c.store();
		Map<String, Object> task = null;
		for (Map<String, Object> r : rows)
			if (r.get("teamid").equals(c.param("teamid")))
				task = r;
		boolean hired = false;
		if (task != null)
			for (String id : String.valueOf(task.get("members")).split("-")) {
				Map<String, Object> tm = row(s, "team_members", "tememberid", id);
				hired |= tm != null && tm.get("memberid").equals(c.param("memberid"));
			}
		if (!hired)
			return fail("该护卫不在此订单中");
		for (Map<String, Object> r : s.table("fire_requests"))
			if (r.get("ordersn").equals(task.get("ordersn")) && r.get("memberid").equals(c.param("memberid")) && "0".equals(r.get("status")))
				return fail("已提交过解雇申请");
		s.table("fire_requests").add(map("employid", s.nextId(), "teamid", task.get("teamid"), "memberid", c.param("memberid"),
				"ordersn", task.get("ordersn"), "workday", value(c.param("workday")), "endworktime", value(c.param("endworktime")),
				"reason", value(c.param("reason")), "status", "0"));
		return ok("解雇申请已提交，等待队长处理", null);
	}

	/** A team's rating (teamid) or a task's (id): starnum, content, label. */
	static Object rate(Call c) {
		Member m = c.member();
		if (m == null)
			return fail("请先登录");
		Store s = c.store();
		String teamid = c.param("teamid");
		Map<String, Object> team = row(s, "teams", "tid", teamid);
		if (team == null && (teamid != null || c.param("id") == null))
			return fail("评价对象不存在");
		int star = (int) number(c.param("starnum"));
		if (star < 1 || star > 5)
			return fail("请选择星级");
		s.table("evals").add(map("evalid", s.nextId(), "teamid", value(teamid), "taskid", value(c.param("id")),
				"memberid", m.id, "starnum", String.valueOf(star), "content", value(c.param("content")),
				"label", value(c.param("label")), "createtime", OrderApi.now()));
		if (team != null) {
			double sum = 0;
			int n = 0;
			for (Map<String, Object> e : s.table("evals"))
				if (teamid.equals(e.get("teamid"))) {
					sum += number((String) e.get("starnum"));
					n++;
				}
			team.put("starnum", String.valueOf(Math.round(sum / n * 10) / 10.0));
		}
		return ok("评价成功", null);
	}

	/** type "0" all, "1" good (4-5 stars), "2" medium (2-3), "3" bad (1); counts of each. */
	static Object evals(Call c) {
		String teamid = c.param("teamid");
		if (teamid == null)
			return fail("参数错误");
		String type = c.param("type") == null ? "0" : c.param("type");
		int all = 0, good = 0, medium = 0, bad = 0;
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> e : c.store().table("evals")) {
			if (!teamid.equals(e.get("teamid")))
				continue;
			String kind = kind(e);
			all++;
			good += kind.equals("1") ? 1 : 0;
			medium += kind.equals("2") ? 1 : 0;
			bad += kind.equals("3") ? 1 : 0;
			if (!type.equals("0") && !type.equals(kind))
				continue;
			Member who = c.store().memberById((String) e.get("memberid"));
			String head = who == null || who.headimg == null || who.headimg.isEmpty() ? "" : c.baseUrl() + "/files/" + who.headimg;
			list.add(0, map("evalid", e.get("evalid"), "head", head, "truename", who == null ? "" : name(who),
					"createtime", e.get("createtime"), "content", e.get("content"), "starnum", e.get("starnum")));
		}
		return map("status", "0", "msg", "查询成功", "count", map("all", String.valueOf(all), "haoping", String.valueOf(good),
				"zhongping", String.valueOf(medium), "chaping", String.valueOf(bad)), "eval", list);
	}

	/** type "1" likes evalid, "2" takes the like back; msg "1" / "2" says which. */
	static Object like(Call c) {
		Member m = c.member();
		if (m == null || row(c.store(), "evals", "evalid", c.param("evalid")) == null)
			return fail("-1");
		List<Map<String, Object>> likes = c.store().table("eval_likes");
		for (Iterator<Map<String, Object>> it = likes.iterator(); it.hasNext(); ) {
			Map<String, Object> r = it.next();
			if (r.get("evalid").equals(c.param("evalid")) && r.get("memberid").equals(m.id))
				it.remove();
		}
		if ("1".equals(c.param("type"))) {
			likes.add(map("evalid", c.param("evalid"), "memberid", m.id));
			return ok("1", null);
		}
		return ok("2", null);
	}

	// ---- helpers ----

	/** The rows of the order ordersn when m placed it, else null. */
	private static List<Map<String, Object>> own(Call c, Member m) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> t : c.store().table("team_tasks"))
			if (t.get("ordersn").equals(c.param("ordersn")) && m.id.equals(t.get("memberid")))
				rows.add(t);
		return rows.isEmpty() ? null : rows;
	}

	private static String paystatus(List<Map<String, Object>> rows) {
		for (Map<String, Object> r : rows)
			if (OrderApi.PAID.equals(r.get("paystatus")))
				return OrderApi.PAID;
		return OrderApi.UNPAID;
	}

	private static String kind(Map<String, Object> e) {
		double star = number((String) e.get("starnum"));
		return star >= 4 ? "1" : star >= 2 ? "2" : "3";
	}

	private static Map<String, Object> row(Store s, String table, String key, Object value) {
		if (value == null)
			return null;
		for (Map<String, Object> r : s.table(table))
			if (value.equals(r.get(key)))
				return r;
		return null;
	}

	private static String name(Member m) {
		Object n = m.resume.get("truename");
		return n != null ? n.toString() : m.name != null ? m.name : m.mobile;
	}

	private static double number(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static String text(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static String value(String s) {
		return s == null ? "" : s;
	}

	private static String str(Object o) {
		return o == null ? "" : o.toString();
	}
}
