package com.garvovik.solvorix.home;

import static com.garvovik.solvorix.AppTestSupport.idleUntil;
import static com.garvovik.solvorix.home.Home.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvovik.solvorix.ActiveSecurityActivity;
import com.garvovik.solvorix.AppTestSupport;
import com.garvovik.solvorix.EmployerHomeActivity;
import com.garvovik.solvorix.GuardHomeActivity;
import com.garvovik.solvorix.PublicGuardActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.TeamHomeActivity;
import com.garvovik.solvorix.YuyueActivity;
import com.garvovik.solvorix.activity.ChildrenWatchActivity;
import com.garvovik.solvorix.activity.MainHomeActivity;
import com.garvovik.solvorix.activity.ProfessionalActivity;
import com.garvovik.solvorix.activity.StartActivity;
import com.garvovik.solvorix.activity.XiaoAnActivity;
import com.garvovik.solvorix.fragment.HomeFragment;
import com.garvovik.solvorix.fragment.MeFragment;
import com.garvovik.solvorix.fragment.NearbyFragment;
import com.garvovik.solvorix.fragment.NearbyMessageFragment;
import com.garvovik.solvorix.iservice.Hearbeat;
import com.garvovik.solvorix.iservice.PushService;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.SPUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import backend.Member;

/** The two tab hosts, the home page, log out. */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {
	@Rule
	public final AppTestSupport app = new AppTestSupport();

	private static void assertShown(android.app.Activity host, int shown) {
		for (int i = 0; i < 4; i++) {
			Fragment f = slot(host, i);
			assertEquals("slot " + i, i == shown, f.isAdded() && !f.isHidden());
		}
	}

	@Test
	public void mainTabHostLoadsProfileStartsServicesAndSwitchesTabs() throws Exception {
		member(app, "13900000001", "普通用户");
		MainHomeActivity home = open("0");
		assertEquals("13900000001", Contacts.person.getData().getPhone());
		assertEquals("0", Contacts.resumeData.getStatus());
		assertEquals(Hearbeat.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
		assertEquals(PushService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
		assertTrue(slot(home, 1) instanceof NearbyFragment);
		assertShown(home, 0);
		for (int tab : new int[] {2, 3, 1, 0, 2}) {
			click(home.findViewById(new int[] {R.id.ll_hometab, R.id.ll_findbodyguardtab, R.id.ll_xiaoantab, R.id.ll_mytab}[tab]));
			assertShown(home, tab);
		}

		ShadowToast.reset();
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再点一次退出人人安", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());

		// isauth "3": the nearby-message slot, opened on tab 1, the home tab hidden
		home = open("3");
		assertTrue(slot(home, 1) instanceof NearbyMessageFragment);
		assertEquals(View.GONE, home.findViewById(R.id.ll_hometab).getVisibility());
		assertShown(home, 1);
		click(home.findViewById(R.id.ll_mytab));
		assertShown(home, 3);
	}

	@Test
	public void guestReachesTheHomeAndMeTabs() {
		Contacts.token = null;
		Contacts.loginBean = null;
		Contacts.resumeData = null;
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		click(start.findViewById(R.id.activity_start_nologintext));
		MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class, shadowOf(start).getNextStartedActivity())
				.setup().get();
		assertShown(home, 0);
		HomeFragment page = (HomeFragment) slot(home, 0);
		click(page, R.id.huwei); // a guest's role reply carries no role: nothing opens
		idleUntil("home role reply", () -> field(page, "customBean3") != null);
		click(home.findViewById(R.id.ll_mytab));
		MeFragment me = (MeFragment) slot(home, 3);
		idleUntil("role reply", () -> field(me, "memberType") != null);
		ShadowLooper.idleMainLooper(); // the role's handler message
		assertShown(home, 3);
		assertEquals("未登录", ((TextView) me.getView().findViewById(R.id.my_name)).getText().toString());
		click(me, R.id.team_mynotice);
		assertEquals("您暂时还没有通知", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void guardTabHostSwitchesTabs() {
		GuardHomeActivity guard = Robolectric.buildActivity(GuardHomeActivity.class).setup().get();
		assertShown(guard, 0);
		for (int tab : new int[] {2, 3, 0}) {
			click(guard.findViewById(new int[] {R.id.ll_hometab, R.id.ll_findbodyguardtab, R.id.ll_xiaoantab, R.id.ll_mytab}[tab]));
			assertShown(guard, tab);
		}
	}

	@Test
	public void homePageShowsABannerOfFewerThanThreePictures() {
		app.backend().config().getAsJsonObject("home").getAsJsonArray("banners").remove(2);
		HomeFragment page = (HomeFragment) slot(open("0"), 0);
		View show = page.getView().findViewById(R.id.slideshowView);
		idleUntil("banner", () -> ((List<?>) field(show, "imageViews")).size() == 2);
	}

	@Test
	public void homePageShowsTheBannerAndOpensEachService() throws Exception {
		Member m = member(app, "13900000002", "普通用户");
		MainHomeActivity home = open("0");
		HomeFragment page = (HomeFragment) slot(home, 0);
		View show = page.getView().findViewById(R.id.slideshowView);
		idleUntil("banner", () -> ((List<?>) field(show, "imageViews")).size() == 3);
		String first = app.backend().config().getAsJsonObject("home").getAsJsonArray("banners").get(0).getAsString();
		HttpURLConnection c = (HttpURLConnection) new URL(HttpUrl.getInstance().getAddressPic() + first).openConnection();
		try (InputStream in = c.getInputStream()) {
			assertEquals("image/png", c.getContentType());
			assertTrue(in.readAllBytes().length > 0);
		}

		click(page, R.id.huwei);
		assertEquals(EmployerHomeActivity.class.getName(), awaitNext(home).getComponent().getClassName());
		m.role = "护卫";
		click(page, R.id.huwei);
		assertEquals(TeamHomeActivity.class.getName(), awaitNext(home).getComponent().getClassName());

		int[] ids = {R.id.active_security, R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView7,
				R.id.textView5, R.id.textView6, R.id.home_safety, R.id.active_combo, R.id.children_watch, R.id.home_findbodyguard};
		Class<?>[] opens = {PublicGuardActivity.class, PublicGuardActivity.class, PublicGuardActivity.class,
				PublicGuardActivity.class, PublicGuardActivity.class, PublicGuardActivity.class, ProfessionalActivity.class,
				ProfessionalActivity.class, ProfessionalActivity.class, ActiveSecurityActivity.class, XiaoAnActivity.class,
				ChildrenWatchActivity.class};
		String[] tasks = {"", "陪跑", "护送", "救助", "", "儿童接送", "商务礼仪", "物流仓储", "", "", null, null};
		for (int i = 0; i < ids.length; i++) {
			click(page, ids[i]);
			Intent started = shadowOf(home).getNextStartedActivity();
			assertNotNull("tap " + i, started);
			assertEquals(opens[i].getName(), started.getComponent().getClassName());
			assertEquals(tasks[i], started.getStringExtra("task"));
		}

		ShadowToast.reset();
		click(page, R.id.home_yuyue_btn);
		assertEquals("请输入预约信息", ShadowToast.getTextOfLatestToast());
		((EditText) page.getView().findViewById(R.id.home_search_ed)).setText(" 护送 ");
		click(page, R.id.home_yuyue_btn);
		Intent yuyue = shadowOf(home).getNextStartedActivity();
		assertEquals(YuyueActivity.class.getName(), yuyue.getComponent().getClassName());
		assertEquals("护送", yuyue.getStringExtra("searchContent"));
	}

	@Test
	public void logOutReturnsToTheStartScreen() throws Exception {
		member(app, "13900000003", "普通用户");
		String token = Contacts.token;
		MainHomeActivity home = open("0");
		click(home.findViewById(R.id.ll_mytab));
		MeFragment me = (MeFragment) slot(home, 3);
		shadowOf(home).clearNextStartedActivities();
		click(me, R.id.my_exit);
		assertEquals(StartActivity.class.getName(), awaitNext(home).getComponent().getClassName());
		assertTrue(home.isFinishing());
		assertNull(app.backend().store.memberByToken(token));
		assertEquals("", SPUtil.get(home, Contacts.USER_NUM, ""));
		assertEquals(Hearbeat.class.getName(), shadowOf(home).getNextStoppedService().getComponent().getClassName());
		assertEquals(PushService.class.getName(), shadowOf(home).getNextStoppedService().getComponent().getClassName());
	}
}
