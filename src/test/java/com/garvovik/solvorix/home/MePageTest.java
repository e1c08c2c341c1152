package com.garvovik.solvorix.home;

import static com.garvovik.solvorix.AppTestSupport.idleUntil;
import static com.garvovik.solvorix.home.Home.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garvovik.solvorix.EditMyTeamActivity;
import com.garvovik.solvorix.HuweiTeamActivity;
import com.garvovik.solvorix.MyResumeActivity;
import com.garvovik.solvorix.NoOrdersActivity;
import com.garvovik.solvorix.OrdersActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.TeamOutNoticeActivity;
import com.garvovik.solvorix.activity.CreatMyTeamActivity;
import com.garvovik.solvorix.activity.IdentityActivity;
import com.garvovik.solvorix.activity.InviteTeamListActivity;
import com.garvovik.solvorix.activity.MainHomeActivity;
import com.garvovik.solvorix.activity.MyChoosePwdActivity;
import com.garvovik.solvorix.activity.MyCollectActivity;
import com.garvovik.solvorix.activity.MyMoneyActivity;
import com.garvovik.solvorix.fragment.MeFragment;
import com.garvovik.solvorix.istatic.Contacts;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import backend.Member;

import com.garvovik.solvorix.AppTestSupport;

/** The Me page's header and, for each role, its rows and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class MePageTest {
	@Rule
	public final AppTestSupport app = new AppTestSupport();

	private static final int[] ROWS = {R.id.my_mymoney_num, R.id.my_orders, R.id.my_mycollect_tv, R.id.team_sendtask,
			R.id.team_guardtask, R.id.team_myemploy, R.id.huwei_team, R.id.team_creatmyteam, R.id.team_mynotice,
			R.id.my_xiaoanidcard_tv, R.id.my_choosepwd_tv, R.id.check_update, R.id.my_exit};

	/** The Me tab of a member with a role, once the role and header replies have arrived. */
	private MeFragment me(MainHomeActivity home) {
		click(home.findViewById(R.id.ll_mytab));
		MeFragment me = (MeFragment) slot(home, 3);
		idleUntil("role", () -> field(me, "data") != null);
		idleUntil("header", () -> ((TextView) me.getView().findViewById(R.id.textView1)).getText().length() > 0);
		return me;
	}

	private static List<Integer> hidden(MeFragment me) {
		Integer[] gone = Arrays.stream(ROWS).filter(id -> me.getView().findViewById(id).getVisibility() == View.GONE)
				.boxed().toArray(Integer[]::new);
		return Arrays.asList(gone);
	}

	/** Taps a row and answers the screen it opened (waiting for the row's request, if any). */
	private static Intent open(MainHomeActivity home, MeFragment me, int row) {
		click(me, row);
		return awaitNext(home);
	}

	private static void assertOpens(Class<?> screen, Intent i) {
		assertEquals(screen.getName(), i.getComponent().getClassName());
	}

	@Test
	public void rowsByRoleOpenTheirScreens() throws Exception {
		String[] roles = {"普通用户", "护卫", "队员", "队长"};
		List<List<Integer>> hides = Arrays.asList(
				Arrays.asList(R.id.team_guardtask, R.id.team_myemploy, R.id.huwei_team, R.id.team_creatmyteam),
				Arrays.asList(R.id.my_mycollect_tv, R.id.team_sendtask, R.id.huwei_team),
				Arrays.asList(R.id.my_mycollect_tv, R.id.team_sendtask, R.id.team_creatmyteam),
				Arrays.asList(R.id.my_mycollect_tv, R.id.team_sendtask, R.id.team_creatmyteam));
		for (int r = 0; r < roles.length; r++) {
			String role = roles[r];
			Member m = member(app, "1370000000" + r, role);
			if ("队长".equals(role))
				app.post("getCreateTeamUrl", "token", Contacts.token, "teamname", "飞鹰队");
			m.role = role;
			MainHomeActivity home = Home.open("0");
			MeFragment me = me(home);
			assertEquals(m.mobile, ((TextView) me.getView().findViewById(R.id.my_num)).getText().toString());
			assertEquals("未认证", ((TextView) me.getView().findViewById(R.id.textView1)).getText().toString());
			assertEquals(role, hides.get(r), hidden(me));

			assertOpens(MyResumeActivity.class, open(home, me, R.id.person_data));
			Intent money = open(home, me, R.id.my_mymoney_num);
			assertOpens(MyMoneyActivity.class, money);
			assertEquals(role, money.getStringExtra("memberType"));
			Intent orders = open(home, me, R.id.my_orders);
			assertOpens(OrdersActivity.class, orders);
			assertEquals(role, orders.getStringExtra("memberType"));
			assertOpens(MyChoosePwdActivity.class, open(home, me, R.id.my_choosepwd_tv));
			assertOpens(IdentityActivity.class, open(home, me, R.id.my_xiaoanidcard_tv));
			switch (role) {
			case "普通用户":
				assertOpens(MyCollectActivity.class, open(home, me, R.id.my_mycollect_tv));
				Intent sent = open(home, me, R.id.team_sendtask);
				assertOpens(NoOrdersActivity.class, sent);
				assertEquals("您暂时没有发布任务", sent.getStringExtra("words"));
				ShadowToast.reset();
				click(me, R.id.team_mynotice);
				assertEquals("您暂时还没有通知", ShadowToast.getTextOfLatestToast());
				break;
			case "护卫":
				assertOpens(CreatMyTeamActivity.class, open(home, me, R.id.team_creatmyteam));
				// fall through: the rows a guard shares with team members
			case "队员":
				assertOpens(InviteTeamListActivity.class, open(home, me, R.id.team_mynotice));
				break;
			case "队长":
				assertOpens(TeamOutNoticeActivity.class, open(home, me, R.id.team_mynotice));
				assertOpens(EditMyTeamActivity.class, open(home, me, R.id.huwei_team));
				break;
			}
			if (!"普通用户".equals(role)) {
				Intent got = open(home, me, R.id.team_guardtask);
				assertOpens(NoOrdersActivity.class, got);
				assertEquals("您暂时没有接受任务", got.getStringExtra("words"));
				assertOpens(NoOrdersActivity.class, open(home, me, R.id.team_myemploy));
			}
			if ("队员".equals(role)) {
				Intent team = open(home, me, R.id.huwei_team);
				assertOpens(HuweiTeamActivity.class, team);
				assertEquals(role, team.getStringExtra("memberType"));
			}
		}

		// the identity check is refused while one is being checked
		Contacts.resumeData = null;
		MainHomeActivity home = Home.open("0");
		app.backend().store.memberByToken(Contacts.token).isAuth = "1";
		MeFragment me = me(home);
		ShadowToast.reset();
		click(me, R.id.my_xiaoanidcard_tv);
		assertEquals("您的认证资料正在审核中", awaitToast());
	}
}
