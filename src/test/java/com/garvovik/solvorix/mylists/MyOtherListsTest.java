package com.garvovik.solvorix.mylists;

import static com.garvovik.solvorix.AppTestSupport.idleUntil;
import static com.garvovik.solvorix.mylists.Lists.next;
import static com.garvovik.solvorix.mylists.Lists.publish;
import static com.garvovik.solvorix.mylists.Lists.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvovik.solvorix.AppTestSupport;
import com.garvovik.solvorix.CommentActivity;
import com.garvovik.solvorix.CommentsActivity;
import com.garvovik.solvorix.MyCollectEndActivity;
import com.garvovik.solvorix.MyPublishActivity;
import com.garvovik.solvorix.MyResumeActivity;
import com.garvovik.solvorix.PayActivity;
import com.garvovik.solvorix.PersonDataActivity;
import com.garvovik.solvorix.PublishProfessionActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.activity.HomePublishActivity;
import com.garvovik.solvorix.activity.IdentityActivity;
import com.garvovik.solvorix.activity.MainHomeActivity;
import com.garvovik.solvorix.activity.MyAcceptTaskActivity;
import com.garvovik.solvorix.activity.MyCollectActivity;
import com.garvovik.solvorix.activity.MyHosterActivity;
import com.garvovik.solvorix.activity.MyHosterEndActivity;
import com.garvovik.solvorix.activity.MyOutTaskActivity;
import com.garvovik.solvorix.activity.MyOutTaskEndActivity;
import com.garvovik.solvorix.bean.LoginBean;
import com.garvovik.solvorix.bean.MyCollectBean;
import com.garvovik.solvorix.bean.MyEmployerBean;
import com.garvovik.solvorix.bean.MyPubTaskBean;
import com.garvovik.solvorix.bean.ProPublishBean;
import com.garvovik.solvorix.bean.PublishHttpBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.Map;

import backend.StubBackend;

/** Employer invitations, favourites, the old published list, professional orders, static screens. */
@RunWith(RobolectricTestRunner.class)
public class MyOtherListsTest {
	@Rule
	public final AppTestSupport app = new AppTestSupport();
	private final Gson gson = new Gson();

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private Map<String, Object> task(String id) {
		for (Map<String, Object> t : app.backend().store.table("tasks"))
			if (id.equals(t.get("id")))
				return t;
		return null;
	}

	private static int count(android.app.Activity a, int listId) {
		return ((ListView) a.findViewById(listId)).getAdapter().getCount();
	}

	@Test
	public void employerInvitationsAcceptAndRefuse() throws Exception {
		LoginBean guard = Lists.guard(app, "13900000041");
		LoginBean boss = app.registerAndLogin("13900000042", "pw1234");
		String[] ids = new String[2];
		for (int i = 0; i < 2; i++)
			ids[i] = app.post("getAppointmentUrl", "token", boss.getToken(), "inviteid", guard.getId(), "taskname", "护送",
					"appointmenttime", "2030-01-01 10:00", "amount", "80", "goplace", "甲地", "destination", "乙地",
					"tasktime", "60").getAsJsonObject("data").get("taskid").getAsString();
		app.login("13900000041", "pw1234");
		MyEmployerBean invites = gson.fromJson(app.post("getMyEmployerUrl", "token", guard.getToken(), "type", "D"),
				MyEmployerBean.class);
		MyHosterEndActivity a = Robolectric.buildActivity(MyHosterEndActivity.class,
				new Intent().putExtra("iHoster", (Serializable) invites.getData().getEmploy())).setup().get();
		assertEquals(2, count(a, R.id.myhosterend_listview));
		assertEquals("1**向你发出任务邀请", text(row(a, R.id.myhosterend_listview, 0), R.id.mypublish_tishi));
		row(a, R.id.myhosterend_listview, 0).findViewById(R.id.mypublishtask_taskstyle).performClick();
		idleUntil("accepted", () -> count(a, R.id.myhosterend_listview) == 1);
		assertEquals("已接单", task(ids[0]).get("status"));
		assertEquals(guard.getId(), task(ids[0]).get("receiveid"));
		row(a, R.id.myhosterend_listview, 0).findViewById(R.id.mypublishtask_taskstyle_cancel).performClick();
		idleUntil("refused", () -> count(a, R.id.myhosterend_listview) == 0);
		assertEquals("已拒绝", task(ids[1]).get("isinvite"));

		MyPubTaskBean mine = gson.fromJson(app.post("getMyPTUrl", "token", boss.getToken(), "type", "D"), MyPubTaskBean.class);
		MyPublishActivity published = Robolectric.buildActivity(MyPublishActivity.class,
				new Intent().putExtra("releaseTask", (Serializable) mine.getData().getTask())).setup().get();
		assertEquals("任务邀请已被拒绝", text(row(published, R.id.myouttaskend_listview, 1), R.id.mypublish_tishi));
	}

	@Test
	public void favouritesOpenAResumeAndRemoveOne() throws Exception {
		Lists.guard(app, "13900000043");
		String guardId = app.backend().store.memberByMobile("13900000043").id;
		LoginBean me = app.registerAndLogin("13900000044", "pw1234");
		app.post("getCollectionUrl", "token", me.getToken(), "id", guardId);
		MyCollectBean mine = gson.fromJson(app.post("getMyCollectUrl", "token", me.getToken()), MyCollectBean.class);
		MyCollectEndActivity a = Robolectric.buildActivity(MyCollectEndActivity.class,
				new Intent().putExtra("iFavorite", (Serializable) mine.getData().getCollectinfo())).setup().get();
		View r = row(a, R.id.favorit_list, 0);
		assertEquals("13900000043", text(r, R.id.nearbodyguard_name));
		assertEquals("一级护卫", text(r, R.id.nearbodyguard_level));
		r.findViewById(R.id.nearbodyguard_details).performClick();
		Intent resume = next(a);
		assertEquals(MyResumeActivity.class.getName(), resume.getComponent().getClassName());
		assertEquals(guardId, resume.getStringExtra("xbean"));
		r.findViewById(R.id.nearbodyguard_yuyue).performClick();
		idleUntil("removed", () -> count(a, R.id.favorit_list) == 0);
		assertTrue(app.backend().store.table("collects").isEmpty());
		assertEquals("无查询数据", app.post("getMyCollectUrl", "token", me.getToken()).get("msg").getAsString());
		Robolectric.buildActivity(MyCollectActivity.class).setup().get().findViewById(R.id.mycollect_back).performClick();
	}

	@Test
	public void oldPublishedListCancelConfirmPayAndComment() throws Exception {
		LoginBean guard = Lists.guard(app, "13900000045");
		LoginBean me = app.registerAndLogin("13900000046", "pw1234");
		app.backend().store.table("payments").add(StubBackend.map("memberid", me.getId(), "amount", "100"));
		Contacts.userdata = null; // the app keeps the member's data (balance) as it opens after login
		Robolectric.buildActivity(MainHomeActivity.class, new Intent().putExtra("isauth", me.getIs_auth())).setup();
		idleUntil("member data", () -> Contacts.userdata != null);
		String open = publish(app, me, "陪跑");
		String taken = publish(app, me, "护送");
		app.post("getAcceptTask", "token", guard.getToken(), "orderid", taken, "receiveid", guard.getId());
		PublishHttpBean list = gson.fromJson(app.post("getMyPublishTaskUrl", "token", me.getToken(), "page", "1",
				"rows", "10000"), PublishHttpBean.class);
		MyOutTaskEndActivity a = Robolectric.buildActivity(MyOutTaskEndActivity.class,
				new Intent().putExtra("releaseTask", (Serializable) list.getRows())).setup().get();
		int rows = R.id.myouttaskend_listview;
		row(a, rows, 0).findViewById(R.id.myouttaskend_cancle_btn).performClick();
		idleUntil("cancelled", () -> "已取消".equals(task(open).get("status"))
				&& "已取消".equals(text(row(a, rows, 0), R.id.myouttaskend_gotopay_btn)));
		View takenRow = row(a, rows, 1);
		assertEquals("13900000045（详细资料）", text(takenRow, R.id.myouttaskend_name));
		takenRow.findViewById(R.id.myouttaskend_name).performClick();
		Intent person = next(a);
		assertEquals(PersonDataActivity.class.getName(), person.getComponent().getClassName());
		assertEquals(guard.getId(), person.getStringExtra("xbeanOut"));
		takenRow.findViewById(R.id.myouttaskend_cancle_btn).performClick();
		idleUntil("done", () -> "付款".equals(text(row(a, rows, 1), R.id.myouttaskend_cancle_btn)));
		assertEquals("已完成", task(taken).get("status"));
		row(a, rows, 1).findViewById(R.id.myouttaskend_cancle_btn).performClick();
		Intent pay = next(a);
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		ActivityController<PayActivity> p = Robolectric.buildActivity(PayActivity.class, pay).setup();
		assertEquals("￥ 50", ((TextView) p.get().findViewById(R.id.pay_rmb)).getText().toString());

		// paid from the balance (100 covers 50); leaving the pay screen makes the list reload
		p.get().findViewById(R.id.pay_submit).performClick();
		idleUntil("paid", () -> "成功".equals(ShadowToast.getTextOfLatestToast()));
		p.destroy();
		idleUntil("paid row", () -> "请评价".equals(text(row(a, rows, 1), R.id.myouttaskend_cancle_btn)));
		assertEquals("已支付", task(taken).get("paystatus"));
		assertEquals("50.0", app.post("getBalanceUrl", "token", me.getToken()).getAsJsonObject("data").get("balance").getAsString());
		row(a, rows, 1).findViewById(R.id.myouttaskend_cancle_btn).performClick();
		Intent comment = next(a);
		assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
		assertEquals(taken, comment.getStringExtra("testIntent"));
	}

	@Test
	public void professionalOrdersAreListed() throws Exception {
		LoginBean me = app.registerAndLogin("13900000047", "pw1234");
		app.post("getSafeOutUrl", "token", me.getToken(), "StartTime", "2030-01-01 10:00", "PersonCount", "3",
				"NeedCar", "true", "CarCount", "1", "Target", "商务礼仪", "StartingAddress", "甲地",
				"DestinationAddress", "乙地", "Contact", "赵六", "Phone", "13900000047");
		ProPublishBean mine = gson.fromJson(app.post("getMyPublishProfessionTaskUrl", "token", me.getToken()),
				ProPublishBean.class);
		PublishProfessionActivity a = Robolectric.buildActivity(PublishProfessionActivity.class,
				new Intent().putExtra("releaseTask", (Serializable) mine.getRows())).setup().get();
		View r = row(a, R.id.myouttaskend_listview, 0);
		assertEquals("商务礼仪", text(r, R.id.myouttaskend_task));
		assertEquals("需要3人", text(r, R.id.huwei_number));
		assertEquals("赵六", text(r, R.id.myouttaskend_tasktime_style));
	}

	@Test
	public void staticMyScreens() {
		MyAcceptTaskActivity accept = Robolectric.buildActivity(MyAcceptTaskActivity.class).setup().get();
		accept.findViewById(R.id.myaccepttask_accept_btn).performClick();
		assertEquals(IdentityActivity.class.getName(), next(accept).getComponent().getClassName());
		MyOutTaskActivity out = Robolectric.buildActivity(MyOutTaskActivity.class).setup().get();
		out.findViewById(R.id.myouttask_fabu_btn).performClick();
		assertEquals(HomePublishActivity.class.getName(), next(out).getComponent().getClassName());
		MyHosterActivity hoster = Robolectric.buildActivity(MyHosterActivity.class).setup().get();
		hoster.findViewById(R.id.myhoster_back).performClick();
		assertTrue(hoster.isFinishing());
		Robolectric.buildActivity(CommentsActivity.class).setup();
	}
}
