package com.garvovik.solvorix.team;

import static com.garvovik.solvorix.AppTestSupport.idleUntil;
import static com.garvovik.solvorix.team.Teams.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.garvovik.solvorix.AddGroup2Activity;
import com.garvovik.solvorix.AddGroupActivity;
import com.garvovik.solvorix.AddGroupMemberActivity;
import com.garvovik.solvorix.AppTestSupport;
import com.garvovik.solvorix.ApplyJoinActivity;
import com.garvovik.solvorix.CaptainAppointAcitivity;
import com.garvovik.solvorix.DeleteGroupActivity;
import com.garvovik.solvorix.EditTeamActivity;
import com.garvovik.solvorix.EditTeamgroupActivity;
import com.garvovik.solvorix.HuweiTeamActivity;
import com.garvovik.solvorix.InviteNoticeActivity;
import com.garvovik.solvorix.InviteTeamActivity;
import com.garvovik.solvorix.JoinTeamActivity;
import com.garvovik.solvorix.MyTeamActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.TeamMemberActivity;
import com.garvovik.solvorix.TeamNoticeActivity;
import com.garvovik.solvorix.TeamOutNoticeActivity;
import com.garvovik.solvorix.TeamTaskActivity;
import com.garvovik.solvorix.TeamTaskDetailActivity;
import com.garvovik.solvorix.activity.DeleteGroupMemberActivity;
import com.garvovik.solvorix.activity.EmployNoticeActivity;
import com.garvovik.solvorix.activity.FireNoticeActivity;
import com.garvovik.solvorix.activity.HeaderAssignActivity;
import com.garvovik.solvorix.activity.InviteTeamListActivity;
import com.garvovik.solvorix.activity.MyTeaminfoActivity;
import com.garvovik.solvorix.activity.TeamInformationListActivity;
import com.garvovik.solvorix.util.SharepreferenceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.StubBackend;

/** Invitations, joining, members and groups, the captain's notices, team tasks, the old team page. */
@RunWith(RobolectricTestRunner.class)
public class TeamRunTest {
	@Rule
	public final AppTestSupport app = new AppTestSupport();

	private String captainToken, teamid;

	private static Intent hub(String role) {
		return new Intent(RuntimeEnvironment.getApplication(), HuweiTeamActivity.class).putExtra("memberType", role);
	}

	/** A captain (13800000001) with a team. */
	private void makeTeam() throws Exception {
		captainToken = member(app, "13800000001", "护卫");
		teamid = team(app, captainToken, "飞鹰队");
	}

	/** A guard who joined the team through an accepted application; its token. */
	private String joined(String mobile) throws Exception {
		String token = member(app, mobile, "护卫");
		app.post("getGetJoinTeamUrl", "token", token, "teamid", teamid);
		Map<String, Object> a = table(app, "applications").get(table(app, "applications").size() - 1);
		app.post("getAnswersUrl", "token", captainToken, "isagree", "1", "applyid", (String) a.get("applyid"));
		return token;
	}

	/** Logs in on the app as mobile and opens the hub for role, waiting for the team id it stores. */
	private HuweiTeamActivity hubAs(String mobile, String role) throws Exception {
		app.login(mobile, "pw123456");
		HuweiTeamActivity hub = open(HuweiTeamActivity.class, hub(role));
		if (teamid != null && byMobile(app, mobile).role.startsWith("队"))
			idleUntil("tid", () -> teamid.equals(MyTeamActivity.teamId)
					&& teamid.equals(SharepreferenceUtil.getString(hub, "tid")));
		return hub;
	}

	@Test
	public void guardAnswersAnInvitationAndJoins() throws Exception {
		makeTeam();
		member(app, "13800000002", "护卫");
		app.post("getInviteTeam22", "token", captainToken, "teamid", teamid, "memberid", byMobile(app, "13800000002").id);
		HuweiTeamActivity hub = hubAs("13800000002", "护卫");
		click(hub, R.id.huwei);
		InviteTeamListActivity list = follow(hub, InviteTeamListActivity.class);
		rows(list, R.id.listview6, 1);
		row(list, R.id.listview6, 0).performClick();
		InviteNoticeActivity notice = follow(list, InviteNoticeActivity.class);
		idleUntil("team card", () -> textOf(notice, R.id.name).equals("飞鹰队"));
		click(notice, R.id.agree);
		idleUntil("answered", notice::isFinishing);
		assertEquals("已加入团队", ShadowToast.getTextOfLatestToast());
		assertEquals("队员", byMobile(app, "13800000002").role);
		assertEquals("1", table(app, "invitations").get(0).get("status"));

		// the old list opens the answer screen for the tapped invitation
		member(app, "13800000003", "护卫");
		app.post("getInviteTeam22", "token", captainToken, "teamid", teamid, "memberid", byMobile(app, "13800000003").id);
		app.login("13800000003", "pw123456");
		TeamInformationListActivity old = open(TeamInformationListActivity.class);
		rows(old, R.id.listView3, 1);
		tapRow(old, R.id.listView3, 0);
		Intent next = org.robolectric.Shadows.shadowOf(old).getNextStartedActivity();
		assertEquals(teamid, next.getStringExtra("teamid"));
		assertEquals(table(app, "invitations").get(1).get("inviteid"), next.getStringExtra("inviteid"));
	}

	@Test
	public void captainFiltersGuardsAndInvitesOne() throws Exception {
		makeTeam();
		member(app, "13800000002", "护卫", "sex", "女", "age", "25", "height", "165");
		member(app, "13800000003", "护卫", "sex", "男", "age", "35", "height", "182");
		HuweiTeamActivity hub = hubAs("13800000001", "队长");
		click(hub, R.id.active);
		idleUntil("captain page", () -> nextStarted(hub) != null);
		MyTeaminfoActivity page = follow(hub, MyTeaminfoActivity.class);
		click(page, R.id.invitenewsecurity);
		InviteTeamActivity invite = follow(page, InviteTeamActivity.class);
		rows(invite, R.id.listView1, 2);
		text(invite, R.id.edit_search, "没有这个人"); // a keyword alone searches
		click(invite, R.id.img_search);
		idleUntil("searched by keyword", () -> invite.findViewById(R.id.listView1).getVisibility() == View.GONE);
		text(invite, R.id.edit_search, "");
		click(invite, R.id.neartask_hosterinfo_tv);
		chooseInPopup(1); // 18-30
		click(invite, R.id.img_search);
		idleUntil("one guard", () -> adapter(invite.findViewById(R.id.listView1)).getCount() - 1 == 1);
		View row = row(invite, R.id.listView1, 0);
		row.findViewById(R.id.nearbodyguard_details).performClick();
		idleUntil("invited", () -> table(app, "invitations").size() == 1);
		assertEquals(byMobile(app, "13800000002").id, table(app, "invitations").get(0).get("memberid"));
		idleUntil("row marked", () -> ((android.widget.TextView) row(invite, R.id.listView1, 0)
				.findViewById(R.id.nearbodyguard_details)).getText().toString().equals("已被邀请"));

		// an empty result hides the list; the next result shows it again
		text(invite, R.id.edit_search, "没有这个人");
		click(invite, R.id.img_search);
		idleUntil("empty", () -> invite.findViewById(R.id.listView1).getVisibility() == View.GONE);
		text(invite, R.id.edit_search, "护卫02");
		click(invite, R.id.img_search);
		idleUntil("shown again", () -> invite.findViewById(R.id.listView1).getVisibility() == View.VISIBLE);
	}

	private static void chooseInPopup(int i) {
		android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		android.widget.ListView list = popup.getContentView().findViewById(R.id.view_list);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	@Test
	public void guardBrowsesTeamsAndAppliesToJoin() throws Exception {
		makeTeam();
		table(app, "team_services").subList(2, 4).clear(); // a team with two service tags
		member(app, "13800000002", "护卫");
		HuweiTeamActivity hub = hubAs("13800000002", "护卫");
		click(hub, R.id.join_team);
		JoinTeamActivity browse = follow(hub, JoinTeamActivity.class);
		rows(browse, R.id.listView1, 1);
		tapRow(browse, R.id.listView1, 0);
		ApplyJoinActivity apply = follow(browse, ApplyJoinActivity.class);
		idleUntil("team card", () -> textOf(apply, R.id.name).equals("飞鹰队"));
		assertEquals("会议安保", textOf(apply, R.id.sign2));
		click(apply, R.id.bt_submit);
		idleUntil("applied", apply::isFinishing);
		Map<String, Object> a = table(app, "applications").get(0);
		assertEquals(teamid, a.get("teamid"));
		assertEquals(byMobile(app, "13800000002").id, a.get("memberid"));
	}

	@Test
	public void membersAreShownByGroup() throws Exception {
		makeTeam();
		joined("13800000002");
		Map<String, Object> m = table(app, "team_members").get(1);
		String group = (String) table(app, "team_groups").get(1).get("id");
		app.post("getUpMemberUrl", "token", captainToken, "teamid", teamid, "groupid", group, "memberid", (String) m.get("tememberid"));
		HuweiTeamActivity hub = hubAs("13800000001", "队长");
		click(hub, R.id.watch);
		TeamMemberActivity members = follow(hub, TeamMemberActivity.class);
		rows(members, R.id.listView1, 4);
		rows(members, R.id.gridView1, 2);
		tapRow(members, R.id.listView1, 2);
		idleUntil("one in the group", () -> adapter(members.findViewById(R.id.gridView1)).getCount() == 1);

		HuweiTeamActivity memberHub = hubAs("13800000002", "队员");
		click(memberHub, R.id.watch);
		TeamMemberActivity seen = follow(memberHub, TeamMemberActivity.class);
		assertEquals(View.GONE, seen.findViewById(R.id.edit).getVisibility());
		assertEquals(View.GONE, seen.findViewById(R.id.add_group).getVisibility());
	}

	@Test
	public void captainManagesGroupsAndMembers() throws Exception {
		makeTeam();
		joined("13800000002");
		HuweiTeamActivity hub = hubAs("13800000001", "队长");
		click(hub, R.id.watch);
		TeamMemberActivity members = follow(hub, TeamMemberActivity.class);
		click(members, R.id.edit);
		EditTeamgroupActivity groups = follow(members, EditTeamgroupActivity.class);
		rows(groups, R.id.listView1, 4);

		click(groups, R.id.add_group);
		AddGroupActivity add = follow(groups, AddGroupActivity.class);
		text(add, R.id.et_name, "1.85以上");
		text(add, R.id.et_price, "350");
		click(add, R.id.button1);
		idleUntil("group added", () -> table(app, "team_groups").size() == 4);
		String newGroup = (String) table(app, "team_groups").get(3).get("id");

		tapRow(groups, R.id.listView1, 1);
		rows(groups, R.id.gridView1, 1);
		tapRow(groups, R.id.gridView1, 0);
		AddGroupMemberActivity put = follow(groups, AddGroupMemberActivity.class);
		rows(put, R.id.gridView1, 2);
		tapRow(put, R.id.gridView1, 1);
		click(put, R.id.button1);
		String first = (String) table(app, "team_groups").get(0).get("id");
		idleUntil("member in group", () -> first.equals(table(app, "team_members").get(1).get("groupid")));

		// the edit and delete screens (nothing in the app opens them) work on the group they are given
		AddGroup2Activity rename = open(AddGroup2Activity.class, new Intent().putExtra("groupId", newGroup));
		text(rename, R.id.et_name, "1.86以上");
		text(rename, R.id.et_price, "360");
		click(rename, R.id.button1);
		idleUntil("renamed", () -> "1.86以上".equals(table(app, "team_groups").get(3).get("name")));
		DeleteGroupActivity delete = open(DeleteGroupActivity.class, new Intent().putExtra("groupId", newGroup));
		click(delete, R.id.button1);
		idleUntil("deleted", () -> table(app, "team_groups").size() == 3);

		click(groups, R.id.delete_member);
		DeleteGroupMemberActivity remove = follow(groups, DeleteGroupMemberActivity.class);
		rows(remove, R.id.delete_listview, 2);
		row(remove, R.id.delete_listview, 1).findViewById(R.id.nearbodyguard_yuyue).performClick();
		idleUntil("removed", () -> table(app, "team_members").size() == 1);
		assertEquals("护卫", byMobile(app, "13800000002").role);
		View left = remove.findViewById(R.id.delete_listview);
		idleUntil("row gone", () -> adapter(left).getCount() - headers(left) == 1);
	}

	@Test
	public void captainAnswersJoinLeaveAndDismissalRequests() throws Exception {
		makeTeam();
		String memberToken = joined("13800000002");
		String applicant = member(app, "13800000003", "护卫");
		app.post("getGetJoinTeamUrl", "token", applicant, "teamid", teamid);
		app.post("getGetJoinTeamUrl", "token", member(app, "13800000004", "护卫"), "teamid", teamid);
		app.post("getApplyOutTeamUrl", "token", memberToken, "teamid", teamid, "reason", "搬家");
		table(app, "fire_requests").add(StubBackend.map("employid", "800", "teamid", teamid, "memberid",
				byMobile(app, "13800000002").id, "ordersn", "T1", "status", "0"));
		HuweiTeamActivity hub = hubAs("13800000001", "队长");
		click(hub, R.id.huwei);
		TeamOutNoticeActivity notices = follow(hub, TeamOutNoticeActivity.class);

		click(notices, R.id.in);
		TeamNoticeActivity in = follow(notices, TeamNoticeActivity.class);
		rows(in, R.id.listView1, 2);
		View second = row(in, R.id.listView1, 1);
		row(in, R.id.listView1, 0).findViewById(R.id.agree).performClick();
		awaitReplies(); // the second row is answered before the first reply is handled
		second.findViewById(R.id.refuse).performClick();
		View list = in.findViewById(R.id.listView1);
		idleUntil("both answered", () -> adapter(list).getCount() - headers(list) == 0);
		assertEquals("队员", byMobile(app, "13800000003").role);
		assertEquals("2", table(app, "applications").get(2).get("status"));

		click(notices, R.id.out);
		TeamNoticeActivity out = follow(notices, TeamNoticeActivity.class);
		rows(out, R.id.listView1, 1);
		row(out, R.id.listView1, 0).findViewById(R.id.agree).performClick();
		idleUntil("left", () -> "护卫".equals(byMobile(app, "13800000002").role));

		click(notices, R.id.hire);
		FireNoticeActivity fire = follow(notices, FireNoticeActivity.class);
		rows(fire, R.id.listView1, 1);
		row(fire, R.id.listView1, 0).findViewById(R.id.refuse).performClick();
		idleUntil("refused", () -> "2".equals(table(app, "fire_requests").get(0).get("status")));
	}

	/** Waits, without running the main looper, until the app has no answer request in flight. */
	private static void awaitReplies() throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("HttpUtils ")
				&& t.getName().endsWith("/Answers"))) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for the answer");
			Thread.sleep(10);
		}
	}

	@Test
	public void teamTasksShowTheirDetailAndTheCaptainAssignsGuards() throws Exception {
		makeTeam();
		joined("13800000002");
		String employer = member(app, "13800000009", "普通用户");
		app.post("getAddTeamTaskUrl", "token", employer, "taskname", "年会安保", "destination", "会展中心",
				"appointmenttime", "2026-12-20", "endtime", "2026-12-21", "amount", "400", "memnum", "1",
				"selectteams", "[{\"teamid\":\"" + teamid + "\",\"tasktype\":\"2\",\"memnum\":\"1\",\"price\":\"200\"}]");
		String ordersn = (String) table(app, "team_tasks").get(0).get("ordersn");
		HuweiTeamActivity hub = hubAs("13800000001", "队长");
		click(hub, R.id.home);
		TeamTaskActivity tasks = follow(hub, TeamTaskActivity.class);
		rows(tasks, R.id.listView1, 1);
		tapRow(tasks, R.id.listView1, 0);
		TeamTaskDetailActivity detail = follow(tasks, TeamTaskDetailActivity.class);
		idleUntil("detail", () -> textOf(detail, R.id.detail_number).contains(ordersn));

		CaptainAppointAcitivity assign = open(CaptainAppointAcitivity.class,
				new Intent().putExtra("orderNum", ordersn).putExtra("memberNum", "1"));
		rows(assign, R.id.listView1, 2);
		tapRow(assign, R.id.listView1, 1);
		click(assign, R.id.submit);
		idleUntil("assigned", () -> "2".equals(table(app, "team_tasks").get(0).get("zhipaitype")));
		assertEquals(table(app, "team_members").get(1).get("tememberid"), table(app, "team_tasks").get(0).get("members"));

		// the member sees the task assigned to them
		HuweiTeamActivity memberHub = hubAs("13800000002", "队员");
		click(memberHub, R.id.home);
		rows(follow(memberHub, TeamTaskActivity.class), R.id.listView1, 1);
	}

	@Test
	public void oldTeamPageShowsTheTeamAndOpensItsScreens() throws Exception {
		makeTeam();
		app.login("13800000001", "pw123456");
		MyTeamActivity page = open(MyTeamActivity.class, new Intent().putExtra("memberType", "队长"));
		idleUntil("team", () -> textOf(page, R.id.name).equals("飞鹰队"));
		assertEquals(teamid, MyTeamActivity.teamId);
		assertEquals("长期勤务", textOf(page, R.id.sign1));
		click(page, R.id.edit);
		follow(page, EditTeamActivity.class);
		click(page, R.id.bt_member_list);
		follow(page, TeamMemberActivity.class);
		click(page, R.id.bt_invite);
		follow(page, InviteTeamActivity.class);
		HeaderAssignActivity assign = open(HeaderAssignActivity.class);
		click(assign, R.id.employtask_back);
		assertTrue(assign.isFinishing());
		assertNull(open(EmployNoticeActivity.class).getCallingActivity());
	}
}
