package com.garvovik.solvorix.hire;

import static com.garvovik.solvorix.AppTestSupport.idleUntil;
import static com.garvovik.solvorix.hire.Hire.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.garvovik.solvorix.AppTestSupport;
import com.garvovik.solvorix.EmployerHomeActivity;
import com.garvovik.solvorix.EmployerHomeDetailActivity;
import com.garvovik.solvorix.FireReasonActivity;
import com.garvovik.solvorix.FiresActivity;
import com.garvovik.solvorix.JoinTeamActivity;
import com.garvovik.solvorix.LocationSource2Activity;
import com.garvovik.solvorix.PingjiaDetailActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.SelectTeamGuardActivity;
import com.garvovik.solvorix.Select_PayActivity;
import com.garvovik.solvorix.SubTeamTaskActivity;
import com.garvovik.solvorix.TeamHomeActivity;
import com.garvovik.solvorix.TeamHomeAdapter;
import com.garvovik.solvorix.activity.EmployOrderActivity;
import com.garvovik.solvorix.activity.EmployOrderDetailActivity;
import com.garvovik.solvorix.activity.MyEvaluateActivity;
import com.garvovik.solvorix.activity.TeamDetailActivity;
import com.garvovik.solvorix.adapter.EmhomeAdapter;
import com.garvovik.solvorix.bean.CustomOrdersListBean;
import com.garvovik.solvorix.fragment.EmployMeFragment;
import com.garvovik.solvorix.fragment.EmployerHomeFragment;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.util.GsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import backend.StubBackend;

/** Finding a team, the hire cart, the hire order and its detail. */
@RunWith(RobolectricTestRunner.class)
public class HireJobsTest {
	@Rule
	public final AppTestSupport app = new AppTestSupport();

	/** The hire cart is static: no test sees or leaves another's. */
	@Before
	@After
	public void emptyCart() {
		JoinTeamActivity.listCart.clear();
	}

	/** An employer finds a team, hires it whole, submits and sees the order. */
	@Test
	public void employerHiresAWholeTeamAndSeesTheOrder() throws Exception {
		String teamid = team(app, "1380000", "飞鹰队", "200");
		app.registerAndLogin("13900000001", PW);

		EmployerHomeActivity home = open(EmployerHomeActivity.class, new Intent());
		rows(home, R.id.fragment_employer_home1_listview, 1);
		tapRow(home, R.id.fragment_employer_home1_listview, 0);
		EmployerHomeDetailActivity page = open(EmployerHomeDetailActivity.class, next(home, EmployerHomeDetailActivity.class));
		idleUntil("hire offered", () -> page.findViewById(R.id.emdetail_ok).getVisibility() == View.VISIBLE
				&& textOf(page.getWindow().getDecorView(), R.id.emdetail_price1).equals("200元"));
		click(page, R.id.emdetail_ok);

		SelectTeamGuardActivity pick = open(SelectTeamGuardActivity.class, next(page, SelectTeamGuardActivity.class));
		rows(pick, R.id.gridView1, 3);
		click(pick, R.id.hire);
		click(pick, R.id.submit);
		Intent sub = next(pick, SubTeamTaskActivity.class);
		assertEquals(5, ((List<?>) sub.getSerializableExtra("timePrice")).size());

		SubTeamTaskActivity form = open(SubTeamTaskActivity.class, sub);
		assertEquals("3", textOf(form.getWindow().getDecorView(), R.id.count));
		text(form, R.id.saytask, "展会安保"); // an end before the start is refused
		text(form, R.id.address, "国际展览中心");
		text(form, R.id.starttime, "2027-01-30 09:00");
		text(form, R.id.endtime, "2026-12-20 09:00");
		click(form, R.id.commit);
		assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());
		submitOrder(form); // 41 days: the 3-month tier, 180 a guard
		List<Map<String, Object>> tasks = table(app, "team_tasks");
		idleUntil("order stored", () -> !tasks.isEmpty() && JoinTeamActivity.listCart.isEmpty());
		Map<String, Object> t = tasks.get(0);
		assertEquals(teamid, t.get("teamid"));
		assertEquals("2", t.get("tasktype"));
		assertEquals(3, t.get("members").toString().split("-").length);
		assertEquals("600.0", t.get("amount"));
		assertEquals("540.0", t.get("totelprice"));
		assertEquals("41", t.get("tasktime"));
		assertTrue(form.isFinishing());

		EmployOrderActivity orders = open(EmployOrderActivity.class, new Intent());
		rows(orders, R.id.listView2, 1);
		View row = row(orders, R.id.listView2, 0);
		assertEquals("展会安保", textOf(row, R.id.employteam));
		assertEquals("已接单", textOf(row, R.id.statue));
		row.findViewById(R.id.employ_cancle).performClick();
		Intent pay = next(orders, Select_PayActivity.class);
		assertEquals(t.get("ordersn"), pay.getStringExtra("BusinessID"));
		assertEquals("8", pay.getStringExtra("BusinessType"));
		assertEquals("600.0", pay.getStringExtra("price"));
	}

	/** The order form of a, filled and sent: task, an address picked on the map, 41 days. */
	static void submitOrder(SubTeamTaskActivity form) {
		text(form, R.id.saytask, "展会安保");
		click(form, R.id.address);
		Shadows.shadowOf(form).receiveResult(next(form, LocationSource2Activity.class), Activity.RESULT_OK,
				new Intent().putExtra("map_address", "国际展览中心"));
		text(form, R.id.starttime, "2026-12-20 09:00");
		text(form, R.id.endtime, "2027-01-30 09:00");
		click(form, R.id.commit);
	}

	/** A guard filters teams by rating, price and keyword; a row opens the team page. */
	@Test
	public void guardFiltersTeamsByRatingPriceAndKeyword() throws Exception {
		String a = team(app, "1380000", "飞鹰队", "200");
		team(app, "1380001", "猎豹队", "400");
		app.post("getCommitEvalUrl", "token", member(app, "13900000009", "普通用户"), "teamid", a, "starnum", "2");
		app.registerAndLogin("13900000001", PW);
		TeamHomeActivity home = open(TeamHomeActivity.class, new Intent());
		int list = R.id.fragment_employer_home_listview;
		rows(home, list, 2);
		click(home, R.id.fragment_employer_home_thridxing); // 1-3 stars: only the team rated 2
		rows(home, list, 1);
		click(home, R.id.fragment_employer_home_fifi); // over 500 yuan: none
		idleUntil("no team", () -> "无查询数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, home.findViewById(list).getVisibility());
		click(home, R.id.fragment_employer_home_all2);
		idleUntil("list shown again", () -> home.findViewById(list).getVisibility() == View.VISIBLE);
		rows(home, list, 1);
		click(home, R.id.fragment_employer_home_all3);
		rows(home, list, 2);
		text(home, R.id.fragment_employer_home_edit, "猎豹");
		click(home, R.id.fragment_employer_home_bnt);
		rows(home, list, 1);
		assertEquals("猎豹队", textOf(row(home, list, 0), R.id.adapter_team_home1_teamname));
		text(home, R.id.fragment_employer_home_edit, "");
		click(home, R.id.fragment_employer_home_all1); // the keyword is not kept
		rows(home, list, 2);
		tapRow(home, list, 0);
		Intent page = next(home, EmployerHomeDetailActivity.class);
		assertEquals(a, page.getStringExtra("teamid"));
		assertEquals("1", page.getStringExtra("duiyuan"));
	}

	/** The orphan employer fragments: teams on opening, guards by keyword, in one list; the "me" rows. */
	@Test
	public void employerFragmentsShowGuardsAndTeams() throws Exception {
		team(app, "1380000", "飞鹰队", "200");
		app.registerAndLogin("13900000001", PW);
		Map<String, StubBackend.Handler> handlers = ReflectionHelpers.getField(app.backend(), "exact");
		StubBackend.Handler guards = handlers.get(StubBackend.pathOf("getGuardUrl"));
		app.backend().on("getGuardUrl", c -> {
			Thread.sleep(500); // a guard reply later than the teams' one
			return guards.handle(c);
		});
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		EmployerHomeFragment f = new EmployerHomeFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		ListView lv = host.findViewById(R.id.fragment_employer_home2_listview);
		idleUntil("teams", () -> lv.getAdapter() instanceof TeamHomeAdapter);
		Thread.sleep(1000);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertTrue(lv.getAdapter() instanceof TeamHomeAdapter); // the opening list stays the teams'
		text(host, R.id.fragment_employer_home2_edit, "护卫02");
		click(host, R.id.fragment_employer_home2_bnt);
		idleUntil("guard found", () -> lv.getAdapter() instanceof EmhomeAdapter && lv.getAdapter().getCount() == 1);
		assertEquals("护卫02", textOf(lv.getAdapter().getView(0, null, lv), R.id.adapter_team_home_teamname));
		tapRow(host, R.id.fragment_employer_home2_listview, 0); // a guard row opens no team
		assertNull(Shadows.shadowOf(host).getNextStartedActivity());
		text(host, R.id.fragment_employer_home2_edit, "");
		click(host, R.id.fragment_employer_home2_five); // a filter row lists teams again
		idleUntil("teams", () -> lv.getAdapter() instanceof TeamHomeAdapter && lv.getAdapter().getCount() == 1);

		FragmentActivity me = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		me.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EmployMeFragment()).commit();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertTrue(me.findViewById(R.id.my_orders).hasOnClickListeners());
	}

	/** A guard applies to a team from its page; the reviews filter and a like goes to its row. */
	@Test
	public void guardAppliesFromTeamPageAndLikesAReview() throws Exception {
		String teamid = team(app, "1380000", "飞鹰队", "200");
		app.post("getCommitEvalUrl", "token", member(app, "13900000008", "普通用户"), "teamid", teamid, "starnum", "5", "content", "很专业");
		app.post("getCommitEvalUrl", "token", member(app, "13900000009", "普通用户"), "teamid", teamid, "starnum", "1", "content", "迟到");
		app.registerAndLogin("13900000001", PW);
		app.backend().store.memberByMobile("13900000001").role = "护卫";
		EmployerHomeDetailActivity page = open(EmployerHomeDetailActivity.class, new Intent().putExtra("teamid", teamid));
		idleUntil("apply offered", () -> page.findViewById(R.id.emdetail_ok1).getVisibility() == View.VISIBLE
				&& textOf(page.getWindow().getDecorView(), R.id.emdetail_teamname).equals("飞鹰队"));
		assertEquals(View.GONE, page.findViewById(R.id.emdetail_ok).getVisibility());
		click(page, R.id.emdetail_ok1);
		idleUntil("applied", page::isFinishing);
		assertEquals(Contacts.loginBean.getId(), table(app, "applications").get(2).get("memberid"));

		click(page, R.id.emdetail_mpingjiadetail);
		PingjiaDetailActivity reviews = open(PingjiaDetailActivity.class, next(page, PingjiaDetailActivity.class));
		rows(reviews, R.id.pj_listview, 2);
		assertEquals("好评(1)", textOf(reviews.getWindow().getDecorView(), R.id.pj_rdbnt2));
		assertEquals("差评(1)", textOf(reviews.getWindow().getDecorView(), R.id.pj_rdbnt4));
		View second = row(reviews, R.id.pj_listview, 1);
		row(reviews, R.id.pj_listview, 0); // the first row bound last
		second.findViewById(R.id.pj_zanimg).performClick();
		List<Map<String, Object>> likes = table(app, "eval_likes");
		idleUntil("liked", () -> !likes.isEmpty());
		assertEquals(table(app, "evals").get(0).get("evalid"), likes.get(0).get("evalid"));
		row(reviews, R.id.pj_listview, 0).findViewById(R.id.pj_zanimg).performClick(); // another row: a like too
		idleUntil("second liked", () -> likes.size() == 2);
		click(reviews, R.id.pj_rdbnt4);
		rows(reviews, R.id.pj_listview, 1);
		assertEquals("迟到", textOf(row(reviews, R.id.pj_listview, 0), R.id.pj_context));
	}

	/** From the team list, two guards are picked in the team detail and ordered. */
	@Test
	public void pickedGuardsOfTheTeamDetailAreOrdered() throws Exception {
		String teamid = team(app, "1380000", "飞鹰队", "200");
		app.registerAndLogin("13900000001", PW);
		JoinTeamActivity teams = open(JoinTeamActivity.class, new Intent().putExtra("hire", "0"));
		idleUntil("team listed", () -> ((ListView) teams.findViewById(R.id.listView1)).getCount() == 2);
		ListView lv = teams.findViewById(R.id.listView1);
		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
		ActivityController<TeamDetailActivity> c = Robolectric.buildActivity(TeamDetailActivity.class,
				next(teams, TeamDetailActivity.class)).setup();
		TeamDetailActivity detail = c.get();
		rows(detail, R.id.teamdetailgridview, 3);
		idleUntil("team loaded", () -> textOf(detail.getWindow().getDecorView(), R.id.price).equals("200"));
		tapRow(detail, R.id.teamdetailgridview, 1);
		tapRow(detail, R.id.teamdetailgridview, 2);
		click(detail, R.id.employ);
		Intent sub = next(detail, SubTeamTaskActivity.class);
		c.destroy();
		assertEquals(5, ((List<?>) sub.getSerializableExtra("timePrice")).size());
		SubTeamTaskActivity form = open(SubTeamTaskActivity.class, sub);
		assertEquals("2", textOf(form.getWindow().getDecorView(), R.id.count));
		submitOrder(form);
		List<Map<String, Object>> tasks = table(app, "team_tasks");
		idleUntil("order stored", () -> !tasks.isEmpty() && teams.isFinishing());
		Map<String, Object> t = tasks.get(0);
		List<Object> members = table(app, "team_members").stream().filter(r -> r.get("teamid").equals(teamid))
				.map(r -> r.get("tememberid")).collect(java.util.stream.Collectors.toList());
		assertEquals(members.get(1) + "-" + members.get(2), t.get("members"));
		assertEquals("1", t.get("tasktype"));
		assertEquals("400.0", t.get("amount"));
	}

	/** Guards picked in a height group go alone into the cart; the team page link; cancel empties it. */
	@Test
	public void groupPicksGoIntoTheCartAlone() throws Exception {
		String teamid = team(app, "1380000", "飞鹰队", "200");
		EmployerHomeDetailActivity guest = open(EmployerHomeDetailActivity.class, new Intent().putExtra("teamid", teamid));
		idleUntil("a guest sees the team", () -> ReflectionHelpers.getField(guest, "customBean3") != null
				&& textOf(guest.getWindow().getDecorView(), R.id.emdetail_teamname).equals("飞鹰队"));
		assertEquals(View.GONE, guest.findViewById(R.id.emdetail_ok).getVisibility());
		app.registerAndLogin("13900000001", PW);
		EmployerHomeDetailActivity page = open(EmployerHomeDetailActivity.class, new Intent().putExtra("teamid", teamid));
		idleUntil("hire offered", () -> page.findViewById(R.id.emdetail_ok).getVisibility() == View.VISIBLE
				&& textOf(page.getWindow().getDecorView(), R.id.emdetail_price1).equals("200元"));
		click(page, R.id.emdetail_ok);
		SelectTeamGuardActivity pick = open(SelectTeamGuardActivity.class, next(page, SelectTeamGuardActivity.class));
		rows(pick, R.id.gridView1, 3);
		idleUntil("groups", () -> textOf(pick.getWindow().getDecorView(), R.id.price1).equals("200元/人(8小时)"));
		Object whole = ((android.widget.GridView) pick.findViewById(R.id.gridView1)).getAdapter();
		click(pick, R.id.radio0);
		idleUntil("group members", () -> ((android.widget.GridView) pick.findViewById(R.id.gridView1)).getAdapter() != whole);
		tapRow(pick, R.id.gridView1, 1);
		click(pick, R.id.hire);
		click(pick, R.id.hire); // a second tap hires no one again
		String picked = (String) table(app, "team_members").get(1).get("tememberid");
		assertEquals(1, JoinTeamActivity.listCart.size());
		assertEquals(picked, JoinTeamActivity.listCart.get(0).getMembers());
		assertEquals("1", JoinTeamActivity.listCart.get(0).getMemnum());
		android.database.Cursor priced = com.garvovik.renrenann_android_sqlite.DBHelper.getInstance(pick)
				.getReadableDatabase().rawQuery("select price from t_team", null);
		assertTrue(priced.moveToFirst());
		assertEquals("200", priced.getString(0)); // the group's price, which SubTeamTaskActivity adds up
		priced.close();
		click(pick, R.id.team_detail);
		assertEquals(teamid, next(pick, EmployerHomeDetailActivity.class).getStringExtra("teamid"));
		click(pick, R.id.cancel);
		assertEquals(picked, JoinTeamActivity.listCart.get(0).getMembers());
		android.database.Cursor rows = com.garvovik.renrenann_android_sqlite.DBHelper.getInstance(pick)
				.getReadableDatabase().rawQuery("select * from t_team", null);
		assertEquals(0, rows.getCount());
		rows.close();
	}

	/** An unpaid order is cancelled from its detail and then deleted from the list. */
	@Test
	public void unpaidOrderIsCancelledThenDeleted() throws Exception {
		String teamid = team(app, "1380000", "飞鹰队", "200");
		app.registerAndLogin("13900000001", PW);
		String ordersn = order(app, Contacts.token, teamid);
		EmployOrderDetailActivity d = open(EmployOrderDetailActivity.class, new Intent().putExtra("ordersn", ordersn));
		idleUntil("detail", () -> textOf(d.getWindow().getDecorView(), R.id.money).equals("600.0"));
		assertEquals(View.GONE, d.findViewById(R.id.confirm_complite).getVisibility());
		click(d, R.id.cancel_order);
		next(d, EmployOrderActivity.class);
		assertEquals("已取消", table(app, "team_tasks").get(0).get("status"));
		click(d, R.id.cancel_order);
		idleUntil("told", () -> "已取消".equals(ShadowToast.getTextOfLatestToast()));

		EmployOrderActivity orders = open(EmployOrderActivity.class, new Intent());
		rows(orders, R.id.listView2, 1);
		row(orders, R.id.listView2, 0).findViewById(R.id.del).performClick();
		rows(orders, R.id.listView2, 0);
		assertTrue(table(app, "team_tasks").isEmpty());

		// a row first shown for an unpaid order and reused for a cancelled one offers delete again
		app.post("getTaskCancel", "token", Contacts.token, "ordersn", order(app, Contacts.token, teamid));
		order(app, Contacts.token, teamid);
		EmployOrderActivity again = open(EmployOrderActivity.class, new Intent());
		ListView lv = (ListView) again.findViewById(R.id.listView2);
		View reused = rows(again, R.id.listView2, 2).getView(1, row(again, R.id.listView2, 0), lv);
		assertEquals(View.VISIBLE, reused.findViewById(R.id.del).getVisibility());
	}

	/** A paid order is confirmed done, a guard is asked to be dismissed and the team is rated. */
	@Test
	public void paidOrderIsConfirmedAGuardFiredAndTheTeamRated() throws Exception {
		String teamid = team(app, "1380000", "飞鹰队", "200");
		app.registerAndLogin("13900000001", PW);
		String ordersn = order(app, Contacts.token, teamid);
		app.backend().store.table("payments").add(backend.StubBackend.map("memberid", Contacts.loginBean.getId(), "amount", "1000"));
		app.post("getPayInWebUrl", "token", Contacts.token, "ordersn", ordersn, "totalprice", "600.0");
		EmployOrderDetailActivity d = open(EmployOrderDetailActivity.class, new Intent().putExtra("ordersn", ordersn));
		idleUntil("paid", () -> d.findViewById(R.id.confirm_complite).getVisibility() == View.VISIBLE);
		click(d, R.id.confirm_complite);
		idleUntil("confirmed", () -> "确认完成成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已完成", table(app, "team_tasks").get(0).get("status"));

		rows(d, R.id.listview5, 1);
		View team = row(d, R.id.listview5, 0);
		team.findViewById(R.id.ll_huwei).performClick();
		FiresActivity fires = open(FiresActivity.class, next(d, FiresActivity.class));
		rows(fires, R.id.listView1, 3);
		row(fires, R.id.listView1, 1).findViewById(R.id.nearbodyguard_details).performClick();
		Intent why = next(fires, FireReasonActivity.class);
		FireReasonActivity back = open(FireReasonActivity.class, why);
		click(back, R.id.back);
		assertTrue(back.isFinishing());
		FireReasonActivity reason = open(FireReasonActivity.class, why);
		text(reason, R.id.count, "2");
		text(reason, R.id.reason, "多次迟到");
		click(reason, R.id.commit);
		List<Map<String, Object>> fired = table(app, "fire_requests");
		idleUntil("fire asked", () -> !fired.isEmpty());
		assertEquals(app.backend().store.memberByMobile("138000002").id, fired.get(0).get("memberid"));
		assertEquals(ordersn, fired.get(0).get("ordersn"));
		assertEquals("多次迟到", fired.get(0).get("reason"));

		team.findViewById(R.id.lijipingjia).performClick();
		MyEvaluateActivity rate = open(MyEvaluateActivity.class, next(d, MyEvaluateActivity.class));
		((RatingBar) rate.findViewById(R.id.ratingbars)).setRating(4);
		tapRow(rate, R.id.myevaluate_gridview, 2);
		text(rate, R.id.mysuggest, "服务周到");
		click(rate, R.id.myevaluatesubmit);
		idleUntil("rated", rate::isFinishing);
		Map<String, Object> eval = table(app, "evals").get(0);
		assertEquals("4", eval.get("starnum"));
		assertEquals("态度好", eval.get("label"));
		assertEquals("4.0", table(app, "teams").get(0).get("starnum"));
	}

	/** The hire-order rules: whose orders, paying before confirming, cancelling, dismissals, ratings. */
	@Test
	public void hireOrderRules() throws Exception {
		String teamid = team(app, "1380000", "飞鹰队", "200");
		String emp = member(app, "13900000001", "普通用户");
		String other = member(app, "13900000002", "普通用户");
		String ordersn = order(app, emp, teamid);
		assertEquals(1, app.post("getMemberTaskListUrl", "token", emp).getAsJsonObject("data").getAsJsonArray("task").size());
		assertEquals(0, app.post("getMemberTaskListUrl", "token", other).getAsJsonObject("data").getAsJsonArray("task").size());
		CustomOrdersListBean asCustom = GsonUtil.setJsonToBean(app.post("getMemberTaskListUrl", "token", emp).toString(),
				CustomOrdersListBean.class);
		assertEquals("600.0", asCustom.getData().getTask().get(0).getPayprice());
		assertEquals("-1", app.post("getTaskCancel", "token", other, "ordersn", ordersn).get("status").getAsString());
		assertEquals("-1", app.post("getCompleteTask", "token", emp, "ordersn", ordersn).get("status").getAsString());
		String captain = app.backend().store.memberByMobile("138000001").id;
		String outsider = app.backend().store.memberByMobile("13900000002").id;
		assertEquals("-1", app.post("getFireMemberUrl", "token", emp, "ordersn", ordersn, "teamid", teamid, "memberid", outsider)
				.get("status").getAsString());
		assertEquals("0", app.post("getFireMemberUrl", "token", emp, "ordersn", ordersn, "teamid", teamid, "memberid", captain)
				.get("status").getAsString());
		assertEquals("-1", app.post("getFireMemberUrl", "token", emp, "ordersn", ordersn, "teamid", teamid, "memberid", captain)
				.get("status").getAsString());
		assertEquals("-1", app.post("getCommitEvalUrl", "token", emp, "teamid", teamid, "content", "无星").get("status").getAsString());
		assertEquals("0", app.post("getCommitEvalUrl", "token", emp, "id", "42", "starnum", "3", "content", "任务评价")
				.get("status").getAsString());
		assertEquals(0, app.post("getEvalList", "token", emp, "teamid", teamid, "type", "0").getAsJsonArray("eval").size());
		app.backend().store.table("team_tasks").get(0).put("paystatus", "已支付");
		assertEquals("-1", app.post("getTaskCancel", "token", emp, "ordersn", ordersn).get("status").getAsString());
		assertEquals("0", app.post("getCompleteTask", "token", emp, "ordersn", ordersn).get("status").getAsString());
		assertEquals("1", table(app, "teams").get(0).get("ordersnum"));
	}
}
