// Part of the stub backend (see StubBackend), which stands for the app's server: the addresses
// of teams, their members, groups, album and services, invitations, join and leave
// applications, dismissal requests and the team side of hire orders (team tasks).
// Each handler is added in register with b.on("<HttpUrl getter>", handler).
//
// Tables (rows are Map<String,Object>; every value a String unless said otherwise):
// - "teams": tid, leaderid (Member.id of the captain), teamname, teamimg (file name under
//   /files/), price, percentage, description, minnum, minprice, maxprice, ordersnum (count of
//   hire orders taken), starnum, starttime, endtime (service window),
//   tuangou (List of maps tuangouid, tuangouname "yi"|"san"|"wu"|"liu"|"liuyishang", tuangouprice).
// - "team_services": serviceid, teamid, servicename.
// - "team_groups": id, teamid, name (e.g. "1.70-1.75"), price (per guard per day). The three
//   height groups given when a team is created are the first rows.
// - "team_members": tememberid (this row's id), teamid, memberid (Member.id), groupid ("" none).
//   The captain is a member row too. Member.role: creating a team makes "队长", joining "队员",
//   leaving or being removed "护卫".
// - "team_album": id, teamid, imgurl (file name under /files/).
// - "invitations": inviteid, teamid, memberid (the guard), leaderid, status "0" open / "1" agreed / "2" refused.
// - "applications": applyid, teamid, memberid, status as invitations (a member's request to join).
// - "leave_requests": outid, teamid, memberid, reason, status as invitations.
// - "fire_requests": employid, teamid, memberid (Member.id of the guard), ordersn, workday,
//   endworktime, reason, status as invitations. An employer's request to dismiss a hired guard
//   (written by the hire-order area's FireMember); the captain answers it here.
// - "team_tasks": one row per team of a hire order (written by the hire-order area's AddTeamTask):
//   ordersn, teamid, memberid (the employer), taskname, tasktime, destination, appointmenttime,
//   endtime, amount, payprice, remark, status ("已接单", "已完成", "已取消" ...), paystatus
//   ("未支付"|"已支付"), created_at ("yyyy-MM-dd HH:mm:ss"), tasktype ("1" guards picked, "2" a head
//   count), members (tememberids joined with "-", "" until the captain assigns), memnum,
//   totelprice, zhipaitype ("1" the captain still has to assign guards, "2" assigned).
package backend;

import static backend.StubBackend.fail;
import static backend.StubBackend.map;
import static backend.StubBackend.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class TeamApi {

	static void register(StubBackend b) {
		b.on("getUpHeadimgUrl", TeamApi::upload);
		b.on("getGetTeamUrl", TeamApi::myTeam);
		b.on("getCreateTeamUrl", TeamApi::createTeam);
		b.on("getEditTeamUrl", TeamApi::editTeam);
		b.on("getTeamDetailUrl", TeamApi::teamDetail);
		b.on("getGetOtherTeamUrl", TeamApi::teamDetail);
		b.on("getSetTeamTimesUrl", TeamApi::setTimes);
		b.on("getTeamAblum", TeamApi::album);
		b.on("getAddTeamAblum", TeamApi::addAlbum);
		b.on("getDelTeamAblumUrl", TeamApi::deleteAlbum);
		b.on("getAddTeamService", TeamApi::addService);
		b.on("getDelTeamServiceUrl", TeamApi::deleteService);
		b.on("getTeamMemberUrl", TeamApi::members);
		b.on("getApplyOutTeamUrl", TeamApi::applyOut);
		b.on("getMemApplyOutListUrl", TeamApi::leaveRequests);
		b.on("getIsAgreeOutUrl", TeamApi::answerLeave);
		b.on("getGuardInviteUrl", TeamApi::guardsToInvite);
		b.on("getInviteTeam22", TeamApi::invite);
		b.on("getInviteTeamList", TeamApi::invitations);
		b.on("getIsAgreeInviteUrl", TeamApi::answerInvitation);
		b.on("getApplyUrl", TeamApi::searchTeams);
		b.on("getGetJoinTeamUrl", TeamApi::applyJoin);
		b.on("getApplysUrl", TeamApi::applications);
		b.on("getAnswersUrl", TeamApi::answerApplication);
		b.on("getTeamGroupUrl", TeamApi::groups);
		b.on("getAddGroupUrl", TeamApi::addGroup);
		b.on("getEditGroupUrl", TeamApi::editGroup);
		b.on("getDelTeamGroupUrl", TeamApi::deleteGroup);
		b.on("getUpMemberUrl", TeamApi::putInGroup);
		b.on("getDeleGroupMemberUrl", TeamApi::removeMember);
		b.on("getIsAgressEmployListUrl", TeamApi::fireRequests);
		b.on("getIsAgressEmployUrl", TeamApi::answerFire);
		b.on("getTeamTasksUrl", TeamApi::teamTasks);
		b.on("getTeamMemTaskListUrl", TeamApi::teamTasks);
		b.on("getTaskDetailUrl", TeamApi::taskDetail);
		b.on("getLeaderAssignmentUrl", TeamApi::assign);
	}

	/** Multipart file part "file"; {status, path} with path under /files/. */
	static Object upload(Call c) {
		String name = c.file("file");
		if (name == null)
			return fail("上传失败");
		return map("status", "0", "msg", "上传成功", "path", name);
	}

	// ---- teams ----

	/** The team the token's member leads or belongs to: {data:{teamid, tid, ..., group}}. */
	static Object myTeam(Call c) {
		Member m = c.member();
		if (m == null)
			return fail("请先登录");
		Map<String, Object> team = teamOf(c.store(), m.id);
		return team == null ? fail("您还没有团队") : ok("查询成功", teamData(c.store(), team));
	}

	static Object createTeam(Call c) {
		Member m = c.member();
		if (m == null)
			return fail("请先登录");
		if (teamOf(c.store(), m.id) != null)
			return fail("您已经有团队了");
		if (c.param("teamname") == null)
			return fail("请输入团队名称");
		Store s = c.store();
		String tid = s.nextId();
		Map<String, Object> team = map("tid", tid, "leaderid", m.id, "ordersnum", "0", "starnum", "5",
				"starttime", "", "endtime", "");
		for (String k : TEAM_FIELDS)
			team.put(k, value(c.param(k)));
		List<Map<String, Object>> tuangou = new ArrayList<>();
		for (JsonElement e : jsonArray(c.param("tuangou"))) {
			JsonObject o = e.getAsJsonObject();
			tuangou.add(map("tuangouid", s.nextId(), "tuangouname", text(o, "tuangouname"), "tuangouprice", text(o, "price")));
		}
		team.put("tuangou", tuangou);
		s.table("teams").add(team);
		for (JsonElement e : jsonArray(c.param("group"))) {
			JsonObject o = e.getAsJsonObject();
			s.table("team_groups").add(map("id", s.nextId(), "teamid", tid, "name", text(o, "groupname"), "price", text(o, "price")));
		}
		addServices(s, tid, c.param("service"));
		s.table("team_members").add(map("tememberid", s.nextId(), "teamid", tid, "memberid", m.id, "groupid", ""));
		m.role = "队长";
		return map("status", "0", "msg", "创建成功", "teamid", tid);
	}

	/** The captain's edit; fields not sent stay; tuangou/group carry ids of existing rows. */
	static Object editTeam(Call c) {
		Map<String, Object> team = ledTeam(c, c.param("teamid"));
		if (team == null)
			return fail("您不是该团队的队长");
		Store s = c.store();
		for (String k : TEAM_FIELDS)
			if (c.param(k) != null)
				team.put(k, c.param(k));
		for (JsonElement e : jsonArray(c.param("tuangou"))) {
			JsonObject o = e.getAsJsonObject();
			for (Object t : (List<?>) team.get("tuangou"))
				if (((Map<?, ?>) t).get("tuangouid").equals(text(o, "tuangouid")))
					((Map<String, Object>) t).put("tuangouprice", text(o, "price"));
		}
		for (JsonElement e : jsonArray(c.param("group"))) {
			Map<String, Object> g = row(s, "team_groups", "id", text(e.getAsJsonObject(), "groupid"));
			if (g != null && g.get("teamid").equals(team.get("tid")))
				g.put("price", text(e.getAsJsonObject(), "price"));
		}
		addServices(s, (String) team.get("tid"), c.param("service"));
		return map("status", "0", "msg", "修改成功", "teamid", team.get("tid"));
	}

	static Object teamDetail(Call c) {
		Map<String, Object> team = row(c.store(), "teams", "tid", c.param("teamid"));
		return team == null ? fail("团队不存在") : ok("查询成功", teamData(c.store(), team));
	}

	static Object setTimes(Call c) {
		Map<String, Object> team = ledTeam(c, c.param("teamid"));
		if (team == null)
			return fail("您不是该团队的队长");
		if (c.param("starttime") == null || c.param("endtime") == null)
			return fail("请选择服务时间");
		team.put("starttime", value(c.param("starttime")));
		team.put("endtime", value(c.param("endtime")));
		return ok("设置成功", null);
	}

	/** Teams by keyword (name) and ranges "lo-hi" or a lower bound "lo": price, teamcount, ordersnum, starnum. */
	static Object searchTeams(Call c) {
		Store s = c.store();
		List<Object> found = new ArrayList<>();
		String keywords = c.param("keywords");
		for (Map<String, Object> team : s.table("teams")) {
			if (keywords != null && !((String) team.get("teamname")).contains(keywords.trim()))
				continue;
			if (!inRange(c.param("price"), team.get("price")) || !inRange(c.param("ordersnum"), team.get("ordersnum"))
					|| !inRange(c.param("teamcount"), String.valueOf(teamMembers(s, (String) team.get("tid")).size()))
					|| !inRange(c.param("starnum"), team.get("starnum")))
				continue;
			found.add(teamData(s, team));
		}
		return found.isEmpty() ? ok("无查询数据", found) : ok("查询成功", found);
	}

	// ---- album and services ----

	static Object album(Call c) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> r : c.store().table("team_album"))
			if (r.get("teamid").equals(c.param("teamid")))
				list.add(map("id", r.get("id"), "imgurl", r.get("imgurl")));
		return map("status", "0", "msg", "查询成功", "ablum", list);
	}

	/** imgurl: uploaded file names joined with ",". */
	static Object addAlbum(Call c) {
		Map<String, Object> team = ledTeam(c, c.param("teamid"));
		if (team == null)
			return fail("您不是该团队的队长");
		if (c.param("imgurl") == null)
			return fail("请选择照片");
		for (String p : c.param("imgurl").split(","))
			if (!p.trim().isEmpty())
				c.store().table("team_album").add(map("id", c.store().nextId(), "teamid", team.get("tid"), "imgurl", p.trim()));
		return ok("上传成功", null);
	}

	static Object deleteAlbum(Call c) {
		Map<String, Object> r = row(c.store(), "team_album", "id", c.param("ablumid"));
		if (r == null || ledTeam(c, (String) r.get("teamid")) == null)
			return fail("删除失败");
		c.store().table("team_album").remove(r);
		return ok("删除成功", null);
	}

	static Object addService(Call c) {
		Map<String, Object> team = ledTeam(c, c.param("teamid"));
		if (team == null || c.param("servicename") == null)
			return fail("添加失败");
		addServices(c.store(), (String) team.get("tid"), c.param("servicename"));
		return ok("添加成功", null);
	}

	static Object deleteService(Call c) {
		Map<String, Object> r = row(c.store(), "team_services", "serviceid", c.param("serviceid"));
		if (r == null || ledTeam(c, (String) r.get("teamid")) == null)
			return fail("删除失败");
		c.store().table("team_services").remove(r);
		return ok("删除成功", null);
	}

	// ---- members and groups ----

	/** Members of teamid; groupid "" / "0" / absent = all, else one group's. Empty: status "-1", data []. */
	static Object members(Call c) {
		Store s = c.store();
		String groupid = c.param("groupid");
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> r : teamMembers(s, c.param("teamid")))
			if (groupid == null || "0".equals(groupid) || groupid.equals(r.get("groupid")))
				list.add(memberData(s, r));
		return list.isEmpty() ? map("status", "-1", "msg", "暂无成员", "data", list) : ok("查询成功", list);
	}

	static Object groups(Call c) {
		Store s = c.store();
		if (row(s, "teams", "tid", c.param("teamid")) == null)
			return fail("团队不存在");
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> g : s.table("team_groups"))
			if (g.get("teamid").equals(c.param("teamid")))
				list.add(map("id", g.get("id"), "name", g.get("name"), "teamid", g.get("teamid"), "price", g.get("price")));
		return ok("查询成功", map("group", list));
	}

	static Object addGroup(Call c) {
		Map<String, Object> team = ledTeam(c, c.param("teamid"));
		if (team == null)
			return fail("您不是该团队的队长");
		if (c.param("name") == null || c.param("price") == null)
			return fail("请将信息填写完整");
		c.store().table("team_groups").add(map("id", c.store().nextId(), "teamid", team.get("tid"),
				"name", c.param("name"), "price", c.param("price")));
		return ok("添加成功", null);
	}

	static Object editGroup(Call c) {
		Map<String, Object> g = row(c.store(), "team_groups", "id", c.param("groupid"));
		if (g == null || ledTeam(c, (String) g.get("teamid")) == null)
			return fail("修改失败");
		if (c.param("name") != null)
			g.put("name", c.param("name"));
		if (c.param("price") != null)
			g.put("price", c.param("price"));
		return ok("修改成功", null);
	}

	static Object deleteGroup(Call c) {
		Map<String, Object> g = row(c.store(), "team_groups", "id", c.param("groupid"));
		if (g == null || ledTeam(c, (String) g.get("teamid")) == null)
			return fail("删除失败");
		c.store().table("team_groups").remove(g);
		for (Map<String, Object> r : c.store().table("team_members"))
			if (g.get("id").equals(r.get("groupid")))
				r.put("groupid", "");
		return ok("删除成功", null);
	}

	/** memberid: tememberids joined with ",", put into groupid. */
	static Object putInGroup(Call c) {
		Map<String, Object> team = ledTeam(c, c.param("teamid"));
		Map<String, Object> g = row(c.store(), "team_groups", "id", c.param("groupid"));
		if (team == null || g == null || !g.get("teamid").equals(team.get("tid")))
			return fail("请选择分组");
		if (c.param("memberid") == null)
			return fail("请选择队员");
		List<String> ids = Arrays.asList(c.param("memberid").split(","));
		for (Map<String, Object> r : teamMembers(c.store(), (String) team.get("tid")))
			if (ids.contains(r.get("tememberid")))
				r.put("groupid", g.get("id"));
		return ok("添加成功", null);
	}

	/** memberid (Member.id) out of group groupid, or out of the team when groupid is "0". */
	static Object removeMember(Call c) {
		Map<String, Object> team = ledTeam(c, c.param("teamid"));
		if (team == null)
			return fail("您不是该团队的队长");
		Map<String, Object> r = null;
		for (Map<String, Object> x : teamMembers(c.store(), (String) team.get("tid")))
			if (x.get("memberid").equals(c.param("memberid")))
				r = x;
		if (r == null || r.get("memberid").equals(team.get("leaderid")))
			return fail("不能移除该成员");
		if ("0".equals(c.param("groupid")) || c.param("groupid") == null)
			leave(c.store(), r);
		else
			r.put("groupid", "");
		return ok("移除成功", null);
	}

	// ---- invitations ----

	/** Guards without a team, filtered by keywords (name, phone), sex, age "lo-hi", height (lower bound). */
	static Object guardsToInvite(Call c) {
		Store s = c.store();
		Member me = c.member();
		Map<String, Object> team = me == null ? null : teamOf(s, me.id);
		List<Object> list = new ArrayList<>();
		for (Member m : s.members()) {
			if (!"护卫".equals(m.role) || teamOf(s, m.id) != null)
				continue;
			String keywords = c.param("keywords");
			if (keywords != null && !(String.valueOf(nameOf(m)).contains(keywords) || m.mobile.contains(keywords)))
				continue;
			if (c.param("sex") != null && !c.param("sex").equals(m.resume.get("sex")))
				continue;
			if (!inRange(c.param("age"), m.resume.get("age")) || !inRange(c.param("height"), m.resume.get("height")))
				continue;
			Map<String, Object> data = memberData(s, map("memberid", m.id, "teamid", "", "tememberid", "", "groupid", ""));
			boolean invited = team != null && open(s, "invitations", team.get("tid"), m.id) != null;
			data.put("invite", invited ? "已被邀请" : "邀请入团");
			list.add(data);
		}
		return list.isEmpty() ? ok("无查询数据", list) : ok("查询成功", list);
	}

	static Object invite(Call c) {
		Store s = c.store();
		Map<String, Object> team = ledTeam(c, c.param("teamid"));
		Member guard = s.memberById(c.param("memberid"));
		if (team == null)
			return fail("您不是该团队的队长");
		if (guard == null || teamOf(s, guard.id) != null)
			return fail("该护卫已有团队");
		if (open(s, "invitations", team.get("tid"), guard.id) != null)
			return fail("已邀请过该护卫");
		s.table("invitations").add(map("inviteid", s.nextId(), "teamid", team.get("tid"), "memberid", guard.id,
				"leaderid", c.member().id, "status", "0"));
		return ok("邀请成功", null);
	}

	/** The open invitations of the token's member, each with its team's card. */
	static Object invitations(Call c) {
		Member m = c.member();
		if (m == null)
			return fail("请先登录");
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> r : c.store().table("invitations"))
			if (r.get("memberid").equals(m.id) && "0".equals(r.get("status"))) {
				Map<String, Object> team = row(c.store(), "teams", "tid", r.get("teamid"));
				if (team == null)
					continue;
				Map<String, Object> data = teamData(c.store(), team);
				data.put("inviteid", r.get("inviteid"));
				list.add(data);
			}
		return list.isEmpty() ? ok("无查询数据", list) : ok("查询成功", list);
	}

	/** isagree "1" joins the team; "2" refuses. */
	static Object answerInvitation(Call c) {
		Store s = c.store();
		Member m = c.member();
		Map<String, Object> r = row(s, "invitations", "inviteid", c.param("inviteid"));
		if (m == null || r == null || !r.get("memberid").equals(m.id) || !"0".equals(r.get("status")))
			return fail("该邀请已失效");
		return answer(s, r, c.param("isagree"), m.id, "已加入团队", "已拒绝邀请");
	}

	// ---- join and leave ----

	static Object applyJoin(Call c) {
		Store s = c.store();
		Member m = c.member();
		if (m == null)
			return fail("请先登录");
		if (row(s, "teams", "tid", c.param("teamid")) == null)
			return fail("团队不存在");
		if (teamOf(s, m.id) != null)
			return fail("您已经有团队了");
		if (open(s, "applications", c.param("teamid"), m.id) != null)
			return fail("您已申请过该团队，请等待队长审核");
		s.table("applications").add(map("applyid", s.nextId(), "teamid", c.param("teamid"), "memberid", m.id, "status", "0"));
		return ok("申请成功，请等待队长审核", null);
	}

	static Object applications(Call c) {
		if (ledTeam(c, c.param("teamid")) == null)
			return fail("您不是该团队的队长");
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> r : c.store().table("applications"))
			if (r.get("teamid").equals(c.param("teamid")) && "0".equals(r.get("status"))) {
				Map<String, Object> data = person(c.store(), (String) r.get("memberid"));
				data.put("applyid", r.get("applyid"));
				list.add(data);
			}
		return ok(list.isEmpty() ? "无查询数据" : "查询成功", list);
	}

	static Object answerApplication(Call c) {
		Map<String, Object> r = row(c.store(), "applications", "applyid", c.param("applyid"));
		if (r == null || !"0".equals(r.get("status")) || ledTeam(c, (String) r.get("teamid")) == null)
			return fail("该申请已处理");
		return answer(c.store(), r, c.param("isagree"), (String) r.get("memberid"), "已同意入队", "已拒绝");
	}

	/** applyid is the leaving member's id. */
	static Object applyOut(Call c) {
		Store s = c.store();
		Member m = c.member();
		Map<String, Object> team = m == null ? null : teamOf(s, m.id);
		if (team == null || !team.get("tid").equals(c.param("teamid")))
			return fail("您不是该团队的成员");
		if (m.id.equals(team.get("leaderid")))
			return fail("队长不能退出团队");
		if (open(s, "leave_requests", team.get("tid"), m.id) != null)
			return fail("您已提交过退队申请");
		s.table("leave_requests").add(map("outid", s.nextId(), "teamid", team.get("tid"), "memberid", m.id,
				"reason", value(c.param("reason")), "status", "0"));
		return ok("申请已提交，请等待队长审核", null);
	}

	static Object leaveRequests(Call c) {
		if (ledTeam(c, c.param("teamid")) == null)
			return fail("您不是该团队的队长");
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> r : c.store().table("leave_requests"))
			if (r.get("teamid").equals(c.param("teamid")) && "0".equals(r.get("status"))) {
				Map<String, Object> data = person(c.store(), (String) r.get("memberid"));
				data.put("outid", r.get("outid"));
				data.put("teamid", r.get("teamid"));
				data.put("reason", r.get("reason"));
				list.add(data);
			}
		return ok(list.isEmpty() ? "无查询数据" : "查询成功", list);
	}

	static Object answerLeave(Call c) {
		Store s = c.store();
		Map<String, Object> r = row(s, "leave_requests", "outid", c.param("id"));
		if (r == null || !"0".equals(r.get("status")) || ledTeam(c, (String) r.get("teamid")) == null)
			return fail("该申请已处理");
		String isagree = c.param("isagree");
		if (!"1".equals(isagree) && !"2".equals(isagree))
			return fail("参数错误");
		r.put("status", isagree);
		if ("1".equals(isagree))
			for (Map<String, Object> x : teamMembers(s, (String) r.get("teamid")))
				if (x.get("memberid").equals(r.get("memberid"))) {
					leave(s, x);
					break;
				}
		return ok("1".equals(isagree) ? "已同意退队" : "已拒绝", null);
	}

	// ---- dismissal requests ----

	static Object fireRequests(Call c) {
		if (ledTeam(c, c.param("teamid")) == null)
			return fail("您不是该团队的队长");
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> r : c.store().table("fire_requests"))
			if (r.get("teamid").equals(c.param("teamid")) && "0".equals(r.get("status"))) {
				Map<String, Object> data = person(c.store(), (String) r.get("memberid"));
				data.put("employid", r.get("employid"));
				list.add(data);
			}
		return map("status", "0", "msg", list.isEmpty() ? "无查询数据" : "查询成功", "fire", list);
	}

	/** isagree "1": the guard leaves the hire order's team task; "2": stays. */
	static Object answerFire(Call c) {
		Store s = c.store();
		Map<String, Object> r = row(s, "fire_requests", "employid", c.param("employid"));
		String isagree = c.param("isagree");
		if (r == null || !"0".equals(r.get("status")) || ledTeam(c, (String) r.get("teamid")) == null)
			return fail("该通知已处理");
		if (!"1".equals(isagree) && !"2".equals(isagree))
			return fail("参数错误");
		r.put("status", isagree);
		if ("1".equals(isagree)) {
			Map<String, Object> tm = null;
			for (Map<String, Object> x : teamMembers(s, (String) r.get("teamid")))
				if (x.get("memberid").equals(r.get("memberid")))
					tm = x;
			for (Map<String, Object> t : s.table("team_tasks"))
				if (t.get("ordersn").equals(r.get("ordersn")) && t.get("teamid").equals(r.get("teamid")) && tm != null) {
					List<String> ids = new ArrayList<>(Arrays.asList(String.valueOf(t.get("members")).split("-")));
					ids.remove(tm.get("tememberid"));
					t.put("members", String.join("-", ids));
				}
		}
		return ok("1".equals(isagree) ? "已同意解雇" : "已拒绝解雇", null);
	}

	// ---- team tasks ----

	/** The team's tasks; with memberid, only those the member is assigned to. */
	static Object teamTasks(Call c) {
		Store s = c.store();
		String teamid = c.param("teamid");
		String tememberid = null;
		if (c.param("memberid") != null)
			for (Map<String, Object> r : teamMembers(s, teamid))
				if (r.get("memberid").equals(c.param("memberid")))
					tememberid = (String) r.get("tememberid");
		Map<String, Object> team = row(s, "teams", "tid", teamid);
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> t : s.table("team_tasks")) {
			if (team == null || !team.get("tid").equals(t.get("teamid")))
				continue;
			if (c.param("memberid") != null && (tememberid == null
					|| !Arrays.asList(String.valueOf(t.get("members")).split("-")).contains(tememberid)))
				continue;
			Map<String, Object> data = map("teamimg", team.get("teamimg"), "orderovertime", t.get("endtime"));
			data.putAll(t);
			list.add(data);
		}
		return ok(list.isEmpty() ? "无查询数据" : "查询成功", map("task", list));
	}

	static Object taskDetail(Call c) {
		Store s = c.store();
		Map<String, Object> t = null;
		for (Map<String, Object> r : s.table("team_tasks"))
			if (r.get("ordersn").equals(c.param("ordersn")) && r.get("teamid").equals(c.param("teamid")))
				t = r;
		Map<String, Object> team = t == null ? null : row(s, "teams", "tid", t.get("teamid"));
		if (team == null)
			return fail("订单不存在");
		List<Object> taskmember = new ArrayList<>();
		for (String id : String.valueOf(t.get("members")).split("-")) {
			Map<String, Object> r = row(s, "team_members", "tememberid", id);
			if (r != null)
				taskmember.add(memberData(s, r));
		}
		Map<String, Object> data = map("orderovertime", t.get("endtime"));
		data.putAll(t);
		data.put("team", map("teamname", team.get("teamname"), "teamimg", team.get("teamimg"), "memnum", t.get("memnum"),
				"tasktype", t.get("tasktype"), "zhipaitype", t.get("zhipaitype"), "taskmember", taskmember));
		return ok("查询成功", data);
	}

	/** assignment: [{"members":"tememberid-tememberid","teamid":"7"}] for the order ordersn. */
	static Object assign(Call c) {
		Store s = c.store();
		int done = 0;
		for (JsonElement e : jsonArray(c.param("assignment"))) {
			JsonObject o = e.getAsJsonObject();
			if (ledTeam(c, text(o, "teamid")) == null)
				return fail("您不是该团队的队长");
			for (Map<String, Object> t : s.table("team_tasks"))
				if (t.get("ordersn").equals(c.param("ordersn")) && t.get("teamid").equals(text(o, "teamid"))) {
					t.put("members", text(o, "members"));
					t.put("zhipaitype", "2");
					done++;
				}
		}
		return done == 0 ? fail("订单不存在") : ok("指派成功", null);
	}

	// ---- helpers ----

	private static final String[] TEAM_FIELDS = { "teamname", "teamimg", "price", "percentage", "description",
			"minnum", "minprice", "maxprice" };

	/** The team's card as every reader of a team reply wants it: both id keys, services, groups, group-buy prices. */
	private static Map<String, Object> teamData(Store s, Map<String, Object> team) {
		String tid = (String) team.get("tid");
		Map<String, Object> data = map("tid", tid, "teamid", tid);
		for (Map.Entry<String, Object> e : team.entrySet())
			if (!e.getKey().equals("tuangou") && !e.getKey().equals("leaderid"))
				data.put(e.getKey(), e.getValue());
		Member leader = s.memberById((String) team.get("leaderid"));
		data.put("phone", leader == null ? "" : leader.mobile);
		data.put("count", String.valueOf(teamMembers(s, tid).size()));
		List<Object> service = new ArrayList<>();
		for (Map<String, Object> r : s.table("team_services"))
			if (r.get("teamid").equals(tid))
				service.add(map("serviceid", r.get("serviceid"), "servicename", r.get("servicename")));
		data.put("service", service);
		List<Object> group = new ArrayList<>();
		for (Map<String, Object> g : s.table("team_groups"))
			if (g.get("teamid").equals(tid))
				group.add(map("groupid", g.get("id"), "groupname", g.get("name"), "groupprice", g.get("price")));
		data.put("group", group);
		data.put("tuangou", team.get("tuangou"));
		return data;
	}

	/** A team member's card: account data plus the team row's ids; price: the group's, else the team's. */
	private static Map<String, Object> memberData(Store s, Map<String, Object> r) {
		Map<String, Object> data = person(s, (String) r.get("memberid"));
		data.put("tememberid", r.get("tememberid"));
		data.put("teamid", r.get("teamid"));
		data.put("groupid", r.get("groupid"));
		Map<String, Object> g = row(s, "team_groups", "id", r.get("groupid"));
		if (g == null)
			g = row(s, "teams", "tid", r.get("teamid"));
		data.put("price", g == null ? "" : g.get("price"));
		return data;
	}

	private static Map<String, Object> person(Store s, String memberid) {
		Member m = s.memberById(memberid);
		if (m == null)
			return map("memberid", memberid);
		return map("memberid", m.id, "id", m.id, "truename", nameOf(m), "head", m.headimg, "headimg", m.headimg,
				"sex", str(m.resume.get("sex")), "age", str(m.resume.get("age")), "height", str(m.resume.get("height")),
				"guard", str(m.resume.get("guard")), "auth_grade", m.isAuth, "phone", m.mobile);
	}

	private static String nameOf(Member m) {
		Object n = m.resume.get("truename");
		return n != null ? n.toString() : m.name != null ? m.name : m.mobile;
	}

	/** The team memberid leads, or else belongs to; null. */
	static Map<String, Object> teamOf(Store s, String memberid) {
		for (Map<String, Object> r : s.table("team_members"))
			if (r.get("memberid").equals(memberid))
				return row(s, "teams", "tid", r.get("teamid"));
		return null;
	}

	/** Team teamid when the token's member is its captain, else null. */
	private static Map<String, Object> ledTeam(Call c, String teamid) {
		Member m = c.member();
		Map<String, Object> team = row(c.store(), "teams", "tid", teamid);
		return m == null || team == null || !m.id.equals(team.get("leaderid")) ? null : team;
	}

	private static List<Map<String, Object>> teamMembers(Store s, String teamid) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> r : s.table("team_members"))
			if (r.get("teamid").equals(teamid))
				list.add(r);
		return list;
	}

	/** Agrees ("1") or refuses ("2") an invitation or application: agreeing makes memberid a 队员. */
	private static Object answer(Store s, Map<String, Object> r, String isagree, String memberid, String agreed, String refused) {
		if (!"1".equals(isagree) && !"2".equals(isagree))
			return fail("参数错误");
		if ("1".equals(isagree)) {
			if (teamOf(s, memberid) != null)
				return fail("该护卫已有团队");
			s.table("team_members").add(map("tememberid", s.nextId(), "teamid", r.get("teamid"), "memberid", memberid, "groupid", ""));
			Member m = s.memberById(memberid);
			if (m != null)
				m.role = "队员";
		}
		r.put("status", isagree);
		return ok("1".equals(isagree) ? agreed : refused, null);
	}

	private static void leave(Store s, Map<String, Object> memberRow) {
		s.table("team_members").remove(memberRow);
		Member m = s.memberById((String) memberRow.get("memberid"));
		if (m != null)
			m.role = "护卫";
	}

	/** The open ("0") row of table for teamid and memberid, or null. */
	private static Map<String, Object> open(Store s, String table, Object teamid, String memberid) {
		for (Map<String, Object> r : s.table(table))
			if (r.get("teamid").equals(teamid) && r.get("memberid").equals(memberid) && "0".equals(r.get("status")))
				return r;
		return null;
	}

	private static Map<String, Object> row(Store s, String table, String key, Object value) {
		if (value == null)
			return null;
		for (Map<String, Object> r : s.table(table))
			if (value.equals(r.get(key)))
				return r;
		return null;
	}

	private static void addServices(Store s, String tid, String names) {
		if (names == null)
			return;
		for (String n : names.split(",")) {
			n = n.trim();
			if (n.isEmpty())
				continue;
			boolean have = false;
			for (Map<String, Object> r : s.table("team_services"))
				have |= r.get("teamid").equals(tid) && r.get("servicename").equals(n);
			if (!have)
				s.table("team_services").add(map("serviceid", s.nextId(), "teamid", tid, "servicename", n));
		}
	}

	/** range "lo-hi" (inclusive) or "lo" (lower bound); null range matches all; a value that is no number matches none. */
	private static boolean inRange(String range, Object value) {
		if (range == null)
			return true;
		try {
			double v = Double.parseDouble(String.valueOf(value).trim());
			String[] p = range.split("-");
			return v >= Double.parseDouble(p[0].trim()) && (p.length < 2 || v <= Double.parseDouble(p[1].trim()));
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private static JsonArray jsonArray(String text) {
		if (text == null)
			return new JsonArray();
		try {
			JsonElement e = JsonParser.parseString(text);
			return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
		} catch (RuntimeException e) {
			return new JsonArray();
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
