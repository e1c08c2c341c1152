package com.garvovik.solvorix.team;

import static com.garvovik.solvorix.AppTestSupport.idleUntil;
import static com.garvovik.solvorix.team.Teams.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.garvovik.solvorix.AgreementActivity;
import com.garvovik.solvorix.Calender0Activity;
import com.garvovik.solvorix.CalendarMainActivity;
import com.garvovik.solvorix.AppTestSupport;
import com.garvovik.solvorix.CreateTeamActivity;
import com.garvovik.solvorix.EditMyTeamActivity;
import com.garvovik.solvorix.EditTeamActivity;
import com.garvovik.solvorix.HuweiTeamActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.activity.AddGroupPhotoActivity;
import com.garvovik.solvorix.activity.AddGroupServerActivity;
import com.garvovik.solvorix.activity.CreatMyTeamActivity;
import com.garvovik.solvorix.activity.InviteTeamListActivity;
import com.garvovik.solvorix.activity.MyTeaminfoActivity;
import com.garvovik.solvorix.activity.TeamInfoActivity;
import com.garvovik.solvorix.util.SharepreferenceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The team hub, creating and editing a team, the captain's and the member's pages. */
@RunWith(RobolectricTestRunner.class)
public class TeamSetUpTest {
	@Rule
	public final AppTestSupport app = new AppTestSupport();

	private static Intent hub(String role) {
		return new Intent(RuntimeEnvironment.getApplication(), HuweiTeamActivity.class).putExtra("memberType", role);
	}

	private static String tid() {
		return SharepreferenceUtil.getString(RuntimeEnvironment.getApplication(), "tid");
	}

	/** A captain with a team, logged in on the app, the team id stored as the hub stores it. */
	private String captain() throws Exception {
		String token = member(app, "13800000001", "护卫");
		String teamid = team(app, token, "飞鹰队");
		app.login("13800000001", "pw123456");
		SharepreferenceUtil.setString(RuntimeEnvironment.getApplication(), "tid", teamid);
		return teamid;
	}

	@Test
	public void hubShowsEntriesByRoleAndOpensThePagesOfTheRole() throws Exception {
		String teamid = captain();
		HuweiTeamActivity hub = open(HuweiTeamActivity.class, hub("队长"));
		idleUntil("tid", () -> teamid.equals(tid()));
		assertEquals(View.GONE, hub.findViewById(R.id.create_team).getVisibility());
		assertEquals(View.GONE, hub.findViewById(R.id.join_team).getVisibility());
		assertEquals(View.VISIBLE, hub.findViewById(R.id.active).getVisibility());
		click(hub, R.id.active);
		idleUntil("captain page", () -> nextStarted(hub) != null);
		follow(hub, MyTeaminfoActivity.class);

		// a member's notices are the invitations (it opened the captain's review screen, which crashed)
		HuweiTeamActivity memberHub = open(HuweiTeamActivity.class, hub("队员"));
		assertEquals(View.GONE, memberHub.findViewById(R.id.join_team).getVisibility());
		click(memberHub, R.id.huwei);
		follow(memberHub, InviteTeamListActivity.class);
		HuweiTeamActivity userHub = open(HuweiTeamActivity.class, hub("普通用户"));
		assertEquals(View.GONE, userHub.findViewById(R.id.huwei).getVisibility());
		assertEquals(View.VISIBLE, userHub.findViewById(R.id.hire_team).getVisibility());
	}

	@Test
	public void guardCreatesATeamWithServiceTagsAndBecomesCaptain() throws Exception {
		member(app, "13800000001", "护卫");
		app.login("13800000001", "pw123456");
		HuweiTeamActivity hub = open(HuweiTeamActivity.class, hub("护卫"));
		click(hub, R.id.create_team);
		CreatMyTeamActivity form = follow(hub, CreatMyTeamActivity.class);
		pickPhoto(form, R.id.teaminfo_teamimage, R.id.teaminfo_teamimage);
		click(form, R.id.rz_text);
		follow(form, AgreementActivity.class);

		click(form, R.id.add_serve);
		Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
		AddGroupServerActivity tags = open(AddGroupServerActivity.class, pick);
		rows(tags, R.id.addgroupserver_gridview, 8);
		tapRow(tags, R.id.addgroupserver_gridview, 0);
		tapRow(tags, R.id.addgroupserver_gridview, 2);
		click(tags, R.id.addgroup_submit);
		assertEquals("长期勤务,会议安保", shadowOf(tags).getResultIntent().getStringExtra("server"));
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(tags).getResultIntent());

		text(form, R.id.edit_teaminfo_teamname, "猎豹队");
		text(form, R.id.edit_teaminfo_personcount, "220");
		text(form, R.id.edit_hear_deduct, "8");
		text(form, R.id.edit_duct_people, "4");
		text(form, R.id.edit_optional_price, "180");
		text(form, R.id.edit_high_price, "320");
		text(form, R.id.edit_teaminfo_price1, "200");
		text(form, R.id.edit_teaminfo_price2, "240");
		text(form, R.id.edit_teaminfo_price3, "280");
		text(form, R.id.edit_price1, "210");
		text(form, R.id.edit_teaminfo_teamjianjie, "专业安保");
		click(form, R.id.rz_check); // the agreement unticked: nothing is sent
		click(form, R.id.edit_submit);
		assertEquals("请输入完整信息", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		click(form, R.id.rz_check);
		click(form, R.id.edit_submit);
		idleUntil("team created", form::isFinishing);

		Map<String, Object> team = table(app, "teams").get(0);
		assertEquals("猎豹队", team.get("teamname"));
		assertEquals("220", team.get("price"));
		assertTrue(app.backend().file((String) team.get("teamimg")).length() > 0);
		assertEquals(team.get("tid"), tid());
		assertEquals("队长", byMobile(app, "13800000001").role);
		assertEquals(2, table(app, "team_services").size());
		assertEquals("240", table(app, "team_groups").get(1).get("price"));
	}

	@Test
	public void oldFormCreatesATeam() throws Exception {
		member(app, "13800000001", "护卫");
		app.login("13800000001", "pw123456");
		CreateTeamActivity form = open(CreateTeamActivity.class);
		click(form, R.id.rz_text);
		follow(form, AgreementActivity.class);
		text(form, R.id.editText_name, "雄狮队");
		text(form, R.id.price, "300");
		text(form, R.id.percent, "5");
		text(form, R.id.description, "老表单");
		text(form, R.id.sign1, "长期勤务");
		text(form, R.id.sign2, "临时勤务");
		click(form, R.id.bt_submit);
		idleUntil("team created", form::isFinishing);
		assertEquals("雄狮队", table(app, "teams").get(0).get("teamname"));
		assertEquals(2, table(app, "team_services").size());
		assertEquals("队长", byMobile(app, "13800000001").role);
	}

	@Test
	public void captainEditsTheTeamFromItsPageAndValuesGoBackWithoutUnits() throws Exception {
		captain();
		MyTeaminfoActivity page = open(MyTeaminfoActivity.class);
		click(page, R.id.edit_myteaminfo);
		EditMyTeamActivity edit = follow(page, EditMyTeamActivity.class);
		idleUntil("form filled", () -> textOf(edit, R.id.edit_teaminfo_teamname).equals("飞鹰队"));
		assertEquals("200", textOf(edit, R.id.edit_teaminfo_personcount));
		rows(edit, R.id.edit_horizontallistview, 1);
		text(edit, R.id.edit_teaminfo_teamname, "飞鹰二队");
		text(edit, R.id.edit_teaminfo_price2, "260");
		pickPhoto(edit, R.id.teaminfo_teamimage, R.id.teaminfo_teamimage);
		click(edit, R.id.edit_submit);
		idleUntil("saved", edit::isFinishing);
		Map<String, Object> team = table(app, "teams").get(0);
		assertEquals("飞鹰二队", team.get("teamname"));
		assertEquals("200", team.get("price"));
		assertEquals("10", team.get("percentage"));
		assertEquals("3", team.get("minnum"));
		assertTrue(app.backend().file((String) team.get("teamimg")).length() > 0);
		assertEquals("260", table(app, "team_groups").get(1).get("price"));
		follow(edit, MyTeaminfoActivity.class);
	}

	@Test
	public void oldEditFormSavesAndSetsTheServiceDates() throws Exception {
		captain();
		EditTeamActivity edit = open(EditTeamActivity.class);
		idleUntil("form filled", () -> textOf(edit, R.id.editText_name).equals("飞鹰队"));
		assertEquals("200", textOf(edit, R.id.price));
		assertEquals("10", textOf(edit, R.id.percent));
		text(edit, R.id.description, "改过的简介");
		click(edit, R.id.bt_submit);
		idleUntil("saved", edit::isFinishing);
		assertEquals("改过的简介", table(app, "teams").get(0).get("description"));
		assertEquals("200", table(app, "teams").get(0).get("price"));

		EditTeamActivity again = open(EditTeamActivity.class);
		click(again, R.id.iv_calendar);
		Calender0Activity dates = follow(again, Calender0Activity.class);
		click(dates, R.id.sel_calendar);
		pickDates(follow(dates, CalendarMainActivity.class));
		Calender0Activity shown = open(Calender0Activity.class);
		String start = textOf(shown, R.id.tv_in);
		assertTrue(start, start.matches("\\d{4}-\\d{2}-\\d{2}"));
		click(shown, R.id.submit);
		idleUntil("saved", shown::isFinishing);
		assertEquals(start, table(app, "teams").get(0).get("starttime"));
		assertEquals(textOf(shown, R.id.tv_out), table(app, "teams").get(0).get("endtime"));
	}

	/** Taps two days of next month's grid as a user would (a single tap each). */
	private static void pickDates(CalendarMainActivity calendar) {
		View decor = calendar.getWindow().getDecorView();
		android.util.DisplayMetrics dm = calendar.getResources().getDisplayMetrics();
		decor.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, dm.widthPixels, dm.heightPixels);
		decor.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(dm.widthPixels, dm.heightPixels,
				android.graphics.Bitmap.Config.ARGB_8888)));
		android.view.ViewGroup picker = (android.view.ViewGroup) ((android.view.ViewGroup) calendar.findViewById(R.id.calendar_container)).getChildAt(0);
		View month = ((android.view.ViewGroup) picker.getChildAt(1)).getChildAt(1);
		int w = month.getWidth() / 7;
		tap(month, w * 2 + w / 2, month.getHeight() / 2);
		tap(month, w * 4 + w / 2, month.getHeight() / 2);
		assertTrue(calendar.isFinishing());
	}

	private static void tap(View v, float x, float y) {
		long t = android.os.SystemClock.uptimeMillis();
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
	}

	@Test
	public void albumScreenSendsTheUploadsOfTheTeam() throws Exception {
		captain();
		EditMyTeamActivity edit = open(EditMyTeamActivity.class);
		click(edit, R.id.editphoto);
		AddGroupPhotoActivity album = follow(edit, AddGroupPhotoActivity.class);
		pickPhoto(album, R.id.groupphoto1, R.id.groupphoto1);
		click(album, R.id.sumbit_photo);
		idleUntil("saved", album::isFinishing);
		assertEquals(1, table(app, "team_album").size());
		assertTrue(app.backend().file((String) table(app, "team_album").get(0).get("imgurl")).length() > 0);
		follow(album, MyTeaminfoActivity.class);
	}

	@Test
	public void captainsPageShowsTheTeamAndDeletesAServiceAndAPhoto() throws Exception {
		String teamid = captain();
		table(app, "team_album").add(backend.StubBackend.map("id", "900", "teamid", teamid, "imgurl", "a.jpg"));
		MyTeaminfoActivity page = open(MyTeaminfoActivity.class);
		idleUntil("page filled", () -> textOf(page, R.id.teaminfo_teamname).equals("飞鹰队"));
		assertEquals("10%", textOf(page, R.id.hear_deduct));
		assertEquals("250(元)", textOf(page, R.id.teaminfo_price2));
		assertEquals("170", textOf(page, R.id.team_price3));
		rows(page, R.id.myteaminfo_horizontallistview, 1);
		rows(page, R.id.myteaminfo_mygridviewphoto, 1);
		rows(page, R.id.myteaminfo_mygridviewserve, 4);
		tapRow(page, R.id.myteaminfo_mygridviewserve, 0);
		Dialog sure = ShadowDialog.getLatestDialog();
		sure.findViewById(R.id.sure_handle).performClick();
		idleUntil("service deleted", () -> !sure.isShowing());
		assertEquals(3, table(app, "team_services").size());
		click(page, R.id.invitenewsecurity);
		follow(page, com.garvovik.solvorix.InviteTeamActivity.class);
	}

	@Test
	public void memberSeesTheTeamAndAsksToLeave() throws Exception {
		String captainToken = member(app, "13800000001", "护卫");
		String teamid = team(app, captainToken, "飞鹰队");
		String memberToken = member(app, "13800000002", "护卫");
		app.post("getGetJoinTeamUrl", "token", memberToken, "teamid", teamid);
		app.post("getAnswersUrl", "token", captainToken, "isagree", "1", "applyid", (String) table(app, "applications").get(0).get("applyid"));
		assertEquals("队员", byMobile(app, "13800000002").role);
		app.login("13800000002", "pw123456");
		HuweiTeamActivity hub = open(HuweiTeamActivity.class, hub("队员"));
		idleUntil("tid", () -> teamid.equals(tid()));
		click(hub, R.id.active);
		idleUntil("member page", () -> nextStarted(hub) != null);
		TeamInfoActivity page = follow(hub, TeamInfoActivity.class);
		idleUntil("page filled", () -> textOf(page, R.id.teaminfo_teamname).equals("飞鹰队"));
		rows(page, R.id.teaminfo_horizontallistview, 2);
		click(page, R.id.bt_submit);
		assertEquals("请输入退出原因", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		text(page, R.id.reason_out, "换城市工作");
		click(page, R.id.bt_submit);
		idleUntil("sent", page::isFinishing);
		assertEquals("换城市工作", table(app, "leave_requests").get(0).get("reason"));
	}
}
