package com.garvovik.solvorix.xiaoan;

import static com.garvovik.solvorix.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.garvovik.solvorix.AppTestSupport;
import com.garvovik.solvorix.OrdersActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.XiaoanMadeActivity;
import com.garvovik.solvorix.activity.HelpLookhomeActivity;
import com.garvovik.solvorix.activity.MySafetyPlanedActivity;
import com.garvovik.solvorix.activity.TravelCaseActivity;
import com.garvovik.solvorix.activity.XiaoAnActivity;
import com.garvovik.solvorix.fragment.XiaoanFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class XiaoAnTest {
	@Rule
	public final AppTestSupport app = new AppTestSupport();

	/** From the orders hub, pick package two for two months, then call the hotline. */
	@Test
	public void packagePickerCountsTheCostAndCallsTheHotline() {
		OrdersActivity orders = Robolectric.buildActivity(OrdersActivity.class,
				new Intent().putExtra("memberType", "普通用户")).setup().get();
		orders.findViewById(R.id.home).performClick();
		Intent next = shadowOf(orders).getNextStartedActivity();
		XiaoAnActivity a = Robolectric.buildActivity(XiaoAnActivity.class, next).setup().get();
		idleUntil("the packages", () -> field(a, "bean") != null);

		a.findViewById(R.id.red_image2).performClick();
		a.findViewById(R.id.left2).performClick();
		assertEquals("不能小于0", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.right2).performClick();
		a.findViewById(R.id.right2).performClick();
		assertEquals("2", text(a, R.id.month1));
		assertEquals("160", text(a, R.id.cost_money));
		assertEquals("660", text(a, R.id.total_cost));

		a.findViewById(R.id.select_pay).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("人人安客服：" + a.getString(R.string.service_phone), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + a.getString(R.string.service_phone), call.getDataString());
	}

	/** The cases list, a case's detail and its reviews tab, then customising it. */
	@Test
	public void caseListOpensTheDetailAndItsCustomisationIsKept() throws Exception {
		app.registerAndLogin("13800000031", "pw123456");
		HelpLookhomeActivity list = Robolectric.buildActivity(HelpLookhomeActivity.class).setup().get();
		ListView lv = list.findViewById(R.id.xiaoanlookhome_listview);
		idleUntil("the cases", () -> lv.getAdapter() != null);
		assertEquals(3, lv.getAdapter().getCount());
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.xiaoanlookhome_item_fangan).performClick();

		TravelCaseActivity detail = Robolectric.buildActivity(TravelCaseActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals("春节返乡看家方案", text(detail, R.id.travelcase_tv1));
		assertEquals("购买：\u00a580.00元/月+20.00元/月服务费", text(detail, R.id.travelcase_buystyle));
		detail.findViewById(R.id.travelcase_dianping).performClick();
		assertEquals("暂无评论", text(detail, R.id.travelcase_info));
		detail.findViewById(R.id.travelcase_noworder_btn).performClick();

		Intent made = shadowOf(detail).getNextStartedActivity();
		assertEquals(XiaoanMadeActivity.class.getName(), made.getComponent().getClassName());
		XiaoanMadeActivity m = Robolectric.buildActivity(XiaoanMadeActivity.class, made).setup().get();
		((TextView) m.findViewById(R.id.house_contacts)).setText("王先生");
		((TextView) m.findViewById(R.id.house_phone)).setText("13800000031");
		((TextView) m.findViewById(R.id.house_address)).setText("北京市朝阳区");
		((TextView) m.findViewById(R.id.house_myize)).setText("90");
		m.findViewById(R.id.xiaoan_made_submit).performClick();
		idleUntil("the customisation", m::isFinishing);
		List<Map<String, Object>> rows = app.backend().store.table("customisations");
		assertEquals(1, rows.size());
		assertEquals(made.getStringExtra("SolutionID"), rows.get(0).get("SolutionID"));
		assertEquals("2", rows.get(0).get("type"));
	}

	/** The fragment form of the cases list (hosted as a screen would host it). */
	@Test
	public void caseFragmentShowsTheCases() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new XiaoanFragment()).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		ListView lv = host.findViewById(R.id.xiaoanlookhome_listview);
		idleUntil("the cases", () -> lv.getAdapter() != null);
		assertEquals(3, lv.getAdapter().getCount());
	}

	/** The planned-safety list shows its rows. */
	@Test
	public void plannedSafetyListShowsItsRows() {
		MySafetyPlanedActivity a = Robolectric.buildActivity(MySafetyPlanedActivity.class).setup().get();
		ListView lv = a.findViewById(R.id.mysafetyplaned_listview);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(lv.getAdapter().getCount() > 0);
		shadowOf(lv).populateItems();
		assertNotNull(lv.getChildAt(0));
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static Object field(Object o, String name) {
		try {
			java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
