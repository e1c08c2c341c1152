// Part of the stub backend (see StubBackend), which stands for the app's server: the addresses
// of tasks, guards, bookings and favourites. Each handler is added in register with
// b.on("<HttpUrl getter>", handler). Task names, guard levels and prices, and what is near
// (nearRadius, metres around the point the nearby lists and maps send) are read from config.json
// under "taskApi".
//
// Table "tasks", one row a task (published by AddTask, or a booking of one guard by Appointment):
//   id            task id (Store.nextId)
//   ordersn       order number, "RW" + yyyyMMddHHmmss + id
//   memberid      publisher's member id
//   receiveid     taker's member id; "" while nobody has taken it
//   isinvite      "0" a published task open to every guard; "1" a booking of the guard inviteid
//   inviteid      the booked guard's member id ("" for a published task)
//   status        已下单 (open) / 已接单 (taken); other areas move it on: 已派单, 已完成, 已取消
//   paystatus     未支付 / 已支付
//   taskname, appointmenttime (start time "yyyy-MM-dd HH:mm"), tasktime (minutes), amount,
//   goplace, destination, guardgradeid (level id, see config taskApi.levels), guard (level name),
//   iscoupon, couponprice, payprice, lng, lat (start point; the default position when not sent),
//   created_at    "yyyy-MM-dd HH:mm:ss"
// Table "collects", one row a member collected by another (favourites):
//   id, memberid (who collects), collectid (the collected member's id), created_at
// Table "safeouts": escort/professional bookings (SafeOut), every field sent plus memberid,
//   created_at. Table "merchants": merchant sign-ups (BusinessAlign). Table "customisations":
//   business / home-watch customisations (BusinessMade; type "1" business, "2" home watch).
// A guard is a member whose role is 护卫, 队长 or 队员. Its position is the last one its heartbeat
// sent (HomeApi's table "heartbeats"), else profile "location" ("lng,lat"), else config
// taskApi.defaultLocation; its level is profile "level" (a level id), else config
// taskApi.defaultGuardLevel.
// Pushes (HomeApi.push): a published task is broadcast to the guards (TaskBroadcast), a booking
// tells the booked guard (NewTask), a taken task tells its publisher (AcceptTask).
package backend;

import static backend.StubBackend.fail;
import static backend.StubBackend.map;
import static backend.StubBackend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class TaskApi {
	static final String OPEN = "已下单";
	static final String TAKEN = "已接单";
	private static final List<String> GUARD_ROLES = Arrays.asList("护卫", "队长", "队员");

	static void register(StubBackend b) {
		b.on("getGuardUrl", TaskApi::nearby);
		b.on("getAcceptTask", TaskApi::acceptTask);
		b.on("getMapHuweiUrl", TaskApi::mapGuards);
		b.on("getMapTaskUrl", TaskApi::mapTasks);
		b.on("getNearTask", TaskApi::nearTasks);
		b.on("getSelectBodyguardUrl", TaskApi::selectGuards);
		b.on("getCollectionUrl", TaskApi::collect);
		b.on("getRemoveCollectUrl", TaskApi::removeCollect);
		b.on("getAppointmentUrl", TaskApi::appointment);
		b.on("getTaskNameUrl", TaskApi::taskNames);
		b.on("getHuweiNameUrl", TaskApi::guardNames);
		b.on("getAddTaskUrl", TaskApi::addTask);
		b.on("getSafeOutUrl", c -> keep(c, "safeouts", "StartTime", "Contact", "Phone"));
		b.on("getMemberLevelUrl", TaskApi::memberLevels);
		b.on("getBusinessAlignUrl", c -> keep(c, "merchants", "CompanyName", "Address", "Contact", "Phone"));
		b.on("getBusinessMadeUrl", c -> keep(c, "customisations", "Contact", "Phone", "Address"));
	}

	// ---- guards and tasks near a point ----

	/** type "M": guards near location (filters sex, age "18-30", height "170", keywords); "T": open tasks near it. */
	static Object nearby(Call c) {
		if (c.member() == null)
			return fail("请先登录");
		double[] at = point(c, c.param("location"));
		double radius = conf(c).get("nearRadius").getAsDouble();
		if ("T".equals(c.param("type"))) {
			List<Map<String, Object>> tasks = openTasks(c, at);
			tasks.removeIf(t -> Double.parseDouble(str(t.get("distance"))) > radius);
			return ok(tasks.isEmpty() ? "无查询数据" : "成功", map("M", new ArrayList<>(), "T", tasks));
		}
		List<Map<String, Object>> guards = guards(c, at);
		guards.removeIf(g -> Double.parseDouble(str(g.get("distance"))) > radius);
		return ok(guards.isEmpty() ? "无查询数据" : "成功", map("M", guards, "T", new ArrayList<>()));
	}

	/** The map's guards near center: {code, data.datas[{location, member{ID, LevelName, Height, Gender, Age, School}}]}. */
	static Object mapGuards(Call c) {
		if (c.member() == null)
			return StubBackend.failCode("请先登录");
		double[] at = point(c, c.param("center"));
		List<Object> datas = new ArrayList<>();
		for (Member m : guardMembers(c)) {
			if (distance(at, point(c, location(c, m))) > conf(c).get("nearRadius").getAsDouble())
				continue;
			datas.add(map("location", location(c, m), "member", map("ID", m.id, "LevelName", levelName(c, level(c, m)),
					"Height", str(m.resume.get("height")), "Gender", "女".equals(m.resume.get("sex")) ? "0" : "1",
					"Age", str(m.resume.get("age")), "School", str(m.profile.get("School")))));
		}
		return map("code", "0", "msg", "成功", "data", map("datas", datas, "info", datas.isEmpty() ? "附近没有护卫" : ""));
	}

	/** The map's open tasks near center: {code, data.datas[{location, task{ID, Description, Fee ... PublishID}}]}. */
	static Object mapTasks(Call c) {
		if (c.member() == null)
			return StubBackend.failCode("请先登录");
		double[] at = point(c, c.param("center"));
		List<Object> datas = new ArrayList<>();
		for (Map<String, Object> t : c.store().table("tasks")) {
			if (!isOpen(t) || distance(at, point(c, t.get("lng") + "," + t.get("lat"))) > conf(c).get("nearRadius").getAsDouble())
				continue;
			datas.add(map("location", t.get("lng") + "," + t.get("lat"), "task", map("ID", t.get("id"),
					"Description", t.get("taskname"), "Fee", t.get("amount"), "StartingAddress", t.get("goplace"),
					"DestinationAddress", t.get("destination"), "TakeHours", t.get("tasktime"),
					"StartTime", t.get("appointmenttime"), "MinLevel", t.get("guardgradeid"),
					"MinLevelName", t.get("guard"), "PublishID", t.get("memberid"), "Status", t.get("status"),
					"InsertDate", t.get("created_at"))));
		}
		return map("code", "0", "msg", "成功", "data", map("datas", datas, "info", datas.isEmpty() ? "附近没有任务" : ""));
	}

	/** Open tasks as {code, rows}. */
	static Object nearTasks(Call c) {
		if (c.member() == null)
			return StubBackend.failCode("请先登录");
		return map("code", "0", "msg", "成功", "rows", openTasks(c, point(c, null)));
	}

	/**
	 * Guards by name (keywords: {status, data}) or by filters (gender "1"/"0", age, height: {code,
	 * rows}); one reply carries both shapes.
	 */
	static Object selectGuards(Call c) {
		List<Map<String, Object>> guards = guards(c, point(c, null));
		String msg = guards.isEmpty() ? "无查询数据" : "成功";
		return map("status", "0", "code", "0", "msg", msg, "data", guards, "rows", guards);
	}

	// ---- accepting ----

	/**
	 * Takes an open task. Sent three ways: orderid + receiveid, id (the taker is the token's
	 * member), or AcceptID alone (asks whether that member may take tasks; nothing changes).
	 */
	static Object acceptTask(Call c) {
		String taskId = c.param("orderid") != null ? c.param("orderid") : c.param("id");
		if (taskId == null && c.param("AcceptID") != null) {
			Member guard = c.store().memberById(c.param("AcceptID"));
			return guard != null && GUARD_ROLES.contains(guard.role) ? both("0", "可以接单") : both("-1", "该用户不是护卫");
		}
		Member me = c.member();
		if (me == null)
			return both("-1", "请先登录");
		Member taker = c.param("receiveid") != null ? c.store().memberById(c.param("receiveid")) : me;
		if (taker == null || !taker.id.equals(me.id))
			return both("-1", "接单人有误");
		if (!GUARD_ROLES.contains(taker.role))
			return both("-1", "您还不是护卫，不能接任务");
		Map<String, Object> t = task(c, taskId);
		if (t == null || !"0".equals(t.get("isinvite")))
			return both("-1", "任务不存在");
		if (taker.id.equals(t.get("memberid")))
			return both("-1", "不能抢自己的任务");
		if (!OPEN.equals(t.get("status")))
			return both("-1", "该任务已被抢");
		t.put("receiveid", taker.id);
		t.put("status", TAKEN);
		t.put("accepted_at", now());
		HomeApi.push(c.store(), str(t.get("memberid")), map("Header", "AcceptTask", "Content", 1, "Sender", Integer.parseInt(taker.id)));
		return both("0", "抢单成功");
	}

	// ---- publishing and booking ----

	/**
	 * Publishes a task. PublishConfirmActivity sends taskname, appointmenttime, amount, goplace,
	 * destination, tasktime (minutes), guardgradeid, payprice ...; HomePublishActivity sends
	 * Description, StartTime, Fee, StartingAddress, DestinationAddress, TakeHours (minutes), MinLevel.
	 */
	static Object addTask(Call c) {
		Member me = c.member();
		if (me == null)
			return both("-1", "请先登录");
		String taskname = either(c, "taskname", "Description");
		String time = either(c, "appointmenttime", "StartTime");
		String amount = either(c, "amount", "Fee");
		String go = either(c, "goplace", "StartingAddress");
		String dest = either(c, "destination", "DestinationAddress");
		String minutes = either(c, "tasktime", "TakeHours");
		if (taskname == null || time == null || amount == null || go == null || dest == null || minutes == null)
			return both("-1", "请将内容填写完整");
		if (!isNumber(amount) || Double.parseDouble(amount) <= 0)
			return both("-1", "赏金须大于0");
		if (!minutes.matches("\\d+") || Integer.parseInt(minutes) <= 0)
			return both("-1", "用时须为分钟数");
		String level = either(c, "guardgradeid", "MinLevel");
		double[] at = point(c, c.param("lng") == null ? null : c.param("lng") + "," + c.param("lat"));
		Map<String, Object> t = newTask(c, me, taskname, time, amount, go, dest, minutes, level == null ? "" : level, levelName(c, level), at);
		t.put("iscoupon", c.param("iscoupon") == null ? "0" : c.param("iscoupon"));
		t.put("couponprice", c.param("couponprice") == null ? "0" : c.param("couponprice"));
		t.put("payprice", c.param("payprice") == null ? amount : c.param("payprice"));
		c.store().table("tasks").add(t);
		for (Member g : guardMembers(c))
			HomeApi.push(c.store(), g.id, map("Header", "TaskBroadcast", "Content",
					map("Description", taskname, "Fee", amount, "TakeHours", Integer.parseInt(minutes) + ".0")));
		return map("status", "0", "code", "0", "msg", "发布成功",
				"data", map("taskid", t.get("id"), "ordersn", t.get("ordersn"), "payprice", t.get("payprice")));
	}

	/** Books one guard (inviteid): a task row only that guard sees. */
	static Object appointment(Call c) {
		Member me = c.member();
		if (me == null)
			return fail("请先登录");
		Member guard = c.store().memberById(c.param("inviteid"));
		if (guard == null || !GUARD_ROLES.contains(guard.role))
			return fail("该护卫不存在");
		if (guard.id.equals(me.id))
			return fail("不能预约自己");
		String[] need = { "taskname", "appointmenttime", "amount", "goplace", "destination", "tasktime" };
		for (String n : need)
			if (c.param(n) == null)
				return fail("请将内容填写完整");
		if (!isNumber(c.param("amount")) || Double.parseDouble(c.param("amount")) <= 0)
			return fail("赏金须大于0");
		Map<String, Object> t = newTask(c, me, c.param("taskname"), c.param("appointmenttime"), c.param("amount"),
				c.param("goplace"), c.param("destination"), c.param("tasktime"), level(c, guard),
				levelName(c, level(c, guard)), point(c, location(c, guard)));
		t.put("isinvite", "1");
		t.put("inviteid", guard.id);
		t.put("payprice", c.param("amount"));
		c.store().table("tasks").add(t);
		HomeApi.push(c.store(), guard.id, map("Header", "NewTask", "Content", 1, "Sender", Integer.parseInt(me.id)));
		return ok("预约成功，等待护卫接受", map("taskid", t.get("id"), "ordersn", t.get("ordersn")));
	}

	static Object taskNames(Call c) {
		List<Object> names = new ArrayList<>();
		for (JsonElement e : conf(c).getAsJsonArray("taskNames"))
			names.add(map("taskname", e.getAsString()));
		return ok("成功", map("task", names));
	}

	static Object guardNames(Call c) {
		List<Object> names = new ArrayList<>();
		for (JsonElement e : conf(c).getAsJsonArray("levels"))
			names.add(map("guardname", e.getAsJsonObject().get("name").getAsString()));
		return ok("成功", map("guard", names));
	}

	static Object memberLevels(Call c) {
		List<Object> levels = new ArrayList<>();
		for (JsonElement e : conf(c).getAsJsonArray("levels"))
			levels.add(map("ID", e.getAsJsonObject().get("id").getAsString(), "name", e.getAsJsonObject().get("name").getAsString()));
		return ok("成功", levels);
	}

	/** Keeps a form (every field sent) in table, once the required fields are there. */
	static Object keep(Call c, String table, String... required) {
		Member me = c.member();
		if (me == null)
			return both("-1", "请先登录");
		for (String n : required)
			if (c.param(n) == null)
				return both("-1", "请将内容填写完整");
		Map<String, Object> row = map("id", c.store().nextId(), "memberid", me.id, "created_at", now());
		for (String n : c.params().keySet())
			if (!n.equals("token"))
				row.put(n, c.param(n));
		c.store().table(table).add(row);
		return map("status", "0", "code", "0", "msg", "提交成功", "data", map("id", row.get("id")));
	}

	// ---- favourites ----

	/** Collects a member: id (or collectid) is the member's id. */
	static Object collect(Call c) {
		Member me = c.member();
		if (me == null)
			return both("-1", "请先登录");
		String id = c.param("id") != null ? c.param("id") : c.param("collectid");
		if (c.store().memberById(id) == null)
			return both("-1", "该用户不存在");
		if (id.equals(me.id))
			return both("-1", "不能收藏自己");
		for (Map<String, Object> r : c.store().table("collects"))
			if (me.id.equals(r.get("memberid")) && id.equals(r.get("collectid")))
				return both("-1", "已经收藏过了");
		c.store().table("collects").add(map("id", c.store().nextId(), "memberid", me.id, "collectid", id, "created_at", now()));
		return both("0", "收藏成功");
	}

	static Object removeCollect(Call c) {
		Member me = c.member();
		if (me == null)
			return both("-1", "请先登录");
		for (Iterator<Map<String, Object>> it = c.store().table("collects").iterator(); it.hasNext();) {
			Map<String, Object> r = it.next();
			if (me.id.equals(r.get("memberid")) && String.valueOf(c.param("id")).equals(r.get("collectid"))) {
				it.remove();
				return both("0", "取消成功");
			}
		}
		return both("-1", "没有收藏该用户");
	}

	// ---- helpers ----

	private static Map<String, Object> newTask(Call c, Member me, String taskname, String time, String amount, String go,
			String dest, String minutes, String level, String levelName, double[] at) {
		String id = c.store().nextId();
		String ordersn = "RW" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id;
		Map<String, Object> t = map("id", id, "ordersn", ordersn, "memberid", me.id, "receiveid", "", "isinvite", "0",
				"inviteid", "", "status", OPEN, "paystatus", "未支付", "taskname", taskname, "appointmenttime", time,
				"tasktime", minutes, "amount", amount, "goplace", go, "destination", dest, "guardgradeid", level,
				"guard", levelName, "lng", String.valueOf(at[0]), "lat", String.valueOf(at[1]), "created_at", now());
		return t;
	}

	private static List<Map<String, Object>> openTasks(Call c, double[] at) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> t : c.store().table("tasks")) {
			if (!isOpen(t))
				continue;
			Member p = c.store().memberById(str(t.get("memberid")));
			double d = distance(at, new double[] { Double.parseDouble(str(t.get("lng"))), Double.parseDouble(str(t.get("lat"))) });
			rows.add(map("id", t.get("id"), "ordersn", t.get("ordersn"), "memberid", t.get("memberid"),
					"head", p == null ? "" : p.headimg, "truename", p == null ? "" : name(p), "phone", p == null ? "" : p.mobile,
					"taskname", t.get("taskname"), "tasktime", t.get("tasktime"), "amount", t.get("amount"),
					"guard", t.get("guard"), "distance", String.valueOf(Math.round(d)), "goplace", t.get("goplace"),
					"destination", t.get("destination"), "appointmenttime", t.get("appointmenttime"),
					"created_at", t.get("created_at")));
		}
		return rows;
	}

	/** Guards other than the caller, nearest first, through the filters the call sends. */
	private static List<Map<String, Object>> guards(Call c, double[] at) {
		String sex = c.param("sex") != null ? c.param("sex")
				: "1".equals(c.param("gender")) ? "男" : "0".equals(c.param("gender")) ? "女" : null;
		String age = c.param("age"), height = c.param("height"), keywords = c.param("keywords");
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Member m : guardMembers(c)) {
			if (sex != null && !sex.equals(m.resume.get("sex")))
				continue;
			if (age != null && !inRange(str(m.resume.get("age")), age))
				continue;
			if (height != null && !(isNumber(str(m.resume.get("height"))) && isNumber(height)
					&& Double.parseDouble(str(m.resume.get("height"))) >= Double.parseDouble(height)))
				continue;
			if (keywords != null && !name(m).contains(keywords.trim()))
				continue;
			double[] p = point(c, location(c, m));
			String level = level(c, m);
			rows.add(map("id", m.id, "memberid", m.id, "truename", name(m), "head", m.headimg, "headimg", m.headimg,
					"sex", str(m.resume.get("sex")), "age", str(m.resume.get("age")), "height", str(m.resume.get("height")),
					"guard", levelName(c, level), "phone", m.mobile, "price", levelPrice(c, level),
					"distance", String.valueOf(Math.round(distance(at, p)))));
		}
		rows.sort((a, b) -> Long.compare(Long.parseLong(str(a.get("distance"))), Long.parseLong(str(b.get("distance")))));
		return rows;
	}

	private static List<Member> guardMembers(Call c) {
		List<Member> found = new ArrayList<>();
		Member me = c.member();
		for (Member m : c.store().members())
			if (GUARD_ROLES.contains(m.role) && (me == null || !me.id.equals(m.id)))
				found.add(m);
		return found;
	}

	private static boolean isOpen(Map<String, Object> t) {
		return OPEN.equals(t.get("status")) && "0".equals(t.get("isinvite"));
	}

	private static Map<String, Object> task(Call c, String id) {
		for (Map<String, Object> t : c.store().table("tasks"))
			if (t.get("id").equals(id))
				return t;
		return null;
	}

	private static String name(Member m) {
		Object n = m.resume.get("truename");
		return n != null ? n.toString() : m.name != null ? m.name : "";
	}

	private static String location(Call c, Member m) {
		for (Map<String, Object> h : c.store().table("heartbeats"))
			if (m.id.equals(h.get("memberid")) && h.get("lng") != null && h.get("lat") != null)
				return h.get("lng") + "," + h.get("lat");
		Object l = m.profile.get("location");
		return l != null ? l.toString() : conf(c).get("defaultLocation").getAsString();
	}

	static String level(Call c, Member m) {
		Object l = m.profile.get("level");
		return l != null ? l.toString() : conf(c).get("defaultGuardLevel").getAsString();
	}

	private static JsonObject levelOf(Call c, String id) {
		JsonArray levels = conf(c).getAsJsonArray("levels");
		for (JsonElement e : levels)
			if (e.getAsJsonObject().get("id").getAsString().equals(id))
				return e.getAsJsonObject();
		return null;
	}

	static String levelName(Call c, String id) {
		JsonObject l = levelOf(c, id);
		return l == null ? "" : l.get("name").getAsString();
	}

	private static String levelPrice(Call c, String id) {
		JsonObject l = levelOf(c, id);
		return l == null ? "" : l.get("price").getAsString();
	}

	private static JsonObject conf(Call c) {
		return c.backend.config().getAsJsonObject("taskApi");
	}

	/** "lng,lat" as {lng, lat}; the default position when absent or unreadable (e.g. "0.0,0.0"). */
	private static double[] point(Call c, String location) {
		for (String l : new String[] { location, conf(c).get("defaultLocation").getAsString() }) {
			String[] p = l == null ? new String[0] : l.split(",");
			if (p.length == 2 && isNumber(p[0].trim()) && isNumber(p[1].trim())) {
				double lng = Double.parseDouble(p[0].trim()), lat = Double.parseDouble(p[1].trim());
				if (lng != 0 || lat != 0)
					return new double[] { lng, lat };
			}
		}
		throw new IllegalStateException("config taskApi.defaultLocation");
	}

	/** Metres between two {lng, lat} points. */
	private static double distance(double[] a, double[] b) {
		double r = 6371000, la1 = Math.toRadians(a[1]), la2 = Math.toRadians(b[1]);
		double dLat = la2 - la1, dLng = Math.toRadians(b[0] - a[0]);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	private static boolean inRange(String value, String range) {
		String[] r = range.split("-");
		if (!isNumber(value) || r.length != 2 || !isNumber(r[0]) || !isNumber(r[1]))
			return false;
		double v = Double.parseDouble(value);
		return v >= Double.parseDouble(r[0]) && v <= Double.parseDouble(r[1]);
	}

	private static String either(Call c, String a, String b) {
		return c.param(a) != null ? c.param(a).trim() : c.param(b) != null ? c.param(b).trim() : null;
	}

	/** A reply both families read: {status, code, msg}. */
	private static Map<String, Object> both(String status, String msg) {
		return map("status", status, "code", status, "msg", msg);
	}

	private static boolean isNumber(String s) {
		return s != null && s.matches("-?\\d+(\\.\\d+)?");
	}

	private static String str(Object o) {
		return o == null ? "" : o.toString();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
