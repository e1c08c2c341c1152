package com.garvovik.solvorix.publish;

import static com.garvovik.solvorix.AppTestSupport.idleUntil;
import static com.garvovik.solvorix.nearby.Fixtures.click;
import static com.garvovik.solvorix.nearby.Fixtures.text;
import static com.garvovik.solvorix.nearby.Fixtures.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.services.nearby.NearbySearch;
import com.garvovik.solvorix.AppTestSupport;
import com.garvovik.solvorix.LocationSource2Activity;
import com.garvovik.solvorix.PublicGuardActivity;
import com.garvovik.solvorix.PublishConfirmActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.SucceActivity;
import com.garvovik.solvorix.activity.GrabActivity;
import com.garvovik.solvorix.activity.HomePublishActivity;
import com.garvovik.solvorix.activity.ProfessionalActivity;
import com.garvovik.solvorix.activity.SafetyActivity;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.map.PoiKeywordSearchActivity;
import com.garvovik.solvorix.nearby.Fixtures;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

/** Publishing a guard task, the professional and escort bookings, a simple task. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
	@Rule
	public final AppTestSupport app = new AppTestSupport();

	/** Taps the field, enters the address in the picker it opens and brings the answer back. */
	private static void pickAddress(Activity form, int field, Class<?> picker, String address) {
		click(form, field);
		Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(picker.getName(), pick.getComponent().getClassName());
		LocationSource2Activity p = (LocationSource2Activity) Robolectric
				.buildActivity(picker.asSubclass(LocationSource2Activity.class), pick).setup().get();
		((EditText) p.findViewById(R.id.keyWord)).setText(address);
		click(p, R.id.map_ok);
		shadowOf(form).receiveResult(pick, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
	}

	/** Opens the drop-down list the screen keeps in field name and picks entry i. */
	private static void choose(Activity form, String name, int i) {
		PopupWindow pw = ReflectionHelpers.getField(form, name);
		ListView lv = pw.getContentView().findViewById(R.id.view_list);
		lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
	}

	@Test
	public void guardTaskIsConfirmedStoredAndTheSuccessScreenCloses() throws Exception {
		app.registerAndLogin("13800000001", "pw123456");
		NearbySearch.resetStore();
		PublicGuardActivity form = Robolectric.buildActivity(PublicGuardActivity.class,
				new Intent().putExtra("task", "陪跑")).setup().get();
		idleUntil("names", () -> "二级护卫".equals(((TextView) form.findViewById(R.id.radioButton21)).getText().toString()));
		click(form, R.id.radioButton21);
		click(form, R.id.radioButton51);
		click(form, R.id.imageView2); // 30 minutes
		click(form, R.id.imageView22); // 10 yuan
		pickAddress(form, R.id.home_publish_starting, LocationSource2Activity.class, "中关村");
		pickAddress(form, R.id.home_publish_destination, LocationSource2Activity.class, "西直门");
		click(form, R.id.home_publish_submitbtn);
		assertEquals("请将内容填写完整", Fixtures.toast());
		click(form, R.id.home_publish_yuyuetime);
		ShadowDialog.getLatestDialog().findViewById(R.id.long_time_sure_text).performClick();
		String time = ((TextView) form.findViewById(R.id.home_publish_yuyuetime)).getText().toString();
		click(form, R.id.home_publish_submitbtn);

		Intent next = shadowOf(form).getNextStartedActivity();
		assertEquals(PublishConfirmActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("5", next.getStringExtra("needlevel"));
		PublishConfirmActivity confirm = Robolectric.buildActivity(PublishConfirmActivity.class, next).setup().get();
		assertTrue(texts(confirm.getWindow().getDecorView()).contains("专业护卫"));
		click(confirm, R.id.certain);
		idleUntil("stored", confirm::isFinishing);
		Map<String, Object> t = Fixtures.table(app, "tasks").get(0);
		assertEquals("陪跑", t.get("taskname"));
		assertEquals("30", t.get("tasktime"));
		assertEquals("10", t.get("amount"));
		assertEquals("5", t.get("guardgradeid"));
		assertEquals("中关村", t.get("goplace"));
		assertEquals(time, t.get("appointmenttime"));
		assertTrue(NearbySearch.uploadedUsers().containsKey("T_" + t.get("id")));

		Intent done = shadowOf(confirm).getNextStartedActivity();
		assertEquals(SucceActivity.class.getName(), done.getComponent().getClassName());
		SucceActivity success = Robolectric.buildActivity(SucceActivity.class, done).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertTrue(success.isFinishing());
	}

	@Test
	public void professionalBookingIsStoredAndOpensTheReceivedScreen() throws Exception {
		app.registerAndLogin("13800000001", "pw123456");
		ProfessionalActivity form = Robolectric.buildActivity(ProfessionalActivity.class,
				new Intent().putExtra("task", "商务礼仪")).setup().get();
		click(form, R.id.businessmade_housenum_xiala);
		choose(form, "pw", 0); // 儿童接送
		click(form, R.id.imageView2); // 2 people
		click(form, R.id.imageView22); // 1 car
		pickAddress(form, R.id.businessmade_housenum_ed, LocationSource2Activity.class, "国贸");
		pickAddress(form, R.id.businessmade_linkaddress_ed, LocationSource2Activity.class, "首都机场");
		text(form, R.id.businessmade_address_style, "2030-01-02 10:00");
		text(form, R.id.businessmade_linkman_ed, "王先生");
		text(form, R.id.businessmade_linknum_ed, "13800000001");
		click(form, R.id.safety_nowoder_btn);
		idleUntil("booked", form::isFinishing);
		assertEquals(GrabActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		Map<String, Object> b = Fixtures.table(app, "safeouts").get(0);
		assertEquals("儿童接送", b.get("Target"));
		assertEquals("2", b.get("PersonCount"));
		assertEquals("true", b.get("NeedCar"));
		assertEquals("首都机场", b.get("DestinationAddress"));
	}

	@Test
	public void escortBookingSendsTheNeedCarChoiceAndPlacesFromThePlaceSearch() throws Exception {
		app.registerAndLogin("13800000001", "pw123456");
		SafetyActivity form = Robolectric.buildActivity(SafetyActivity.class).setup().get();
		text(form, R.id.businessmade_doornum, "2");
		text(form, R.id.businessmade_housenum, "儿童接送");
		click(form, R.id.safety_radio2);
		pickAddress(form, R.id.businessmade_housenum_ed, PoiKeywordSearchActivity.class, "学校");
		pickAddress(form, R.id.businessmade_linkaddress_ed, PoiKeywordSearchActivity.class, "家");
		text(form, R.id.businessmade_address_style, "2030-01-02 10:00");
		text(form, R.id.businessmade_linkman_ed, "王先生");
		text(form, R.id.businessmade_linknum_ed, "13800000001");
		String token = Contacts.token;
		Contacts.token = "expired"; // refused once: the form can be sent again
		click(form, R.id.safety_nowoder_btn);
		idleUntil("refused", () -> "提交失败".equals(Fixtures.toast()));
		assertTrue(form.findViewById(R.id.safety_nowoder_btn).isEnabled());
		Contacts.token = token;
		click(form, R.id.safety_nowoder_btn);
		idleUntil("booked", form::isFinishing);
		Map<String, Object> b = Fixtures.table(app, "safeouts").get(0);
		assertEquals("否", b.get("NeedCar"));
		assertEquals("学校", b.get("StartingAddress"));
	}

	@Test
	public void simpleTaskIsPublishedWithTheChosenLevel() throws Exception {
		app.registerAndLogin("13800000001", "pw123456");
		HomePublishActivity form = Robolectric.buildActivity(HomePublishActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		click(form, R.id.businessmade_housenum_xiala);
		choose(form, "pw", 1); // 陪行
		idleUntil("levels", () -> ReflectionHelpers.getField(form, "list") != null);
		click(form, R.id.home_publish_level);
		choose(form, "pw", 2); // 三级护卫
		pickAddress(form, R.id.home_publish_starting, LocationSource2Activity.class, "中关村");
		pickAddress(form, R.id.home_publish_destination, LocationSource2Activity.class, "西直门");
		text(form, R.id.home_publish_yuyuetime, "2030-01-02 10:00");
		text(form, R.id.home_publish_reward, "60");
		text(form, R.id.home_publish_usetime, "45");
		click(form, R.id.home_publish_submitbtn);
		idleUntil("published", form::isFinishing);
		Map<String, Object> t = Fixtures.table(app, "tasks").get(0);
		assertEquals("陪行", t.get("taskname"));
		assertEquals("3", t.get("guardgradeid"));
		assertEquals("三级护卫", t.get("guard"));
		assertEquals("45", t.get("tasktime"));
	}
}
