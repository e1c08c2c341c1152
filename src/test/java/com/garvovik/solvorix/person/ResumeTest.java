package com.garvovik.solvorix.person;

import static com.garvovik.solvorix.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvovik.solvorix.BlowUpActivity;
import com.garvovik.solvorix.EditResumeActivity;
import com.garvovik.solvorix.ExpandActivity;
import com.garvovik.solvorix.MyResumeActivity;
import com.garvovik.solvorix.NewYuyueActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.AppTestSupport;
import com.garvovik.solvorix.bean.LoginBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.Member;

/** My resume and another member's; editing mine with photos. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {
	@Rule
	public final AppTestSupport app = new AppTestSupport();
	private LoginBean me;

	@Before
	public void login() throws Exception {
		me = app.registerAndLogin("13900000001", "pw1234");
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	@Test
	public void editMyResumeWithPhotosThenSeeItBack() throws Exception {
		Gallery.install();
		MyResumeActivity resume = Robolectric.buildActivity(MyResumeActivity.class).setup().get();
		idleUntil("resume", () -> text(resume, R.id.person_eidt11).equals("13900000001"));
		resume.findViewById(R.id.person_edit).performClick();
		Intent toEdit = shadowOf(resume).getNextStartedActivity();
		assertEquals(EditResumeActivity.class.getName(), toEdit.getComponent().getClassName());

		EditResumeActivity edit = Robolectric.buildActivity(EditResumeActivity.class, toEdit).setup().get();
		File photo = Gallery.image(320, 240);
		for (int id : new int[] { R.id.edit_iv1, R.id.edit_iv3 }) {
			ShadowToast.reset();
			edit.findViewById(id).performClick();
			shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, Gallery.pick(photo));
			idleUntil("upload", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		}
		type(edit, R.id.edit_name, "张三");
		edit.findViewById(R.id.edit_human).performClick();
		type(edit, R.id.edit_age, "30");
		type(edit, R.id.edit_height, "180");
		type(edit, R.id.edit_weight, "75");
		type(edit, R.id.edit_address, "北京");
		type(edit, R.id.edit_health, "健康");
		type(edit, R.id.edit_company_name, "示例安保");
		((TextView) edit.findViewById(R.id.edit_entry)).setText("2020-01-01");
		type(edit, R.id.edit_position, "队长");
		type(edit, R.id.edit_person_comment, "认真负责");
		edit.findViewById(R.id.edit_ok).performClick();
		idleUntil("saved", edit::isFinishing);

		Member m = app.backend().store.memberByMobile("13900000001");
		assertEquals("张三", m.resume.get("truename"));
		assertEquals("男", m.resume.get("sex"));
		JsonArray imgs = JsonParser.parseString((String) m.resume.get("resumeimg")).getAsJsonArray();
		assertEquals(2, imgs.size());
		String img3 = imgs.get(1).getAsJsonObject().get("img3").getAsString();
		assertTrue(app.backend().file(img3).length() > 0);

		MyResumeActivity again = Robolectric.buildActivity(MyResumeActivity.class).setup().get();
		idleUntil("resume", () -> text(again, R.id.person_eidt9).equals("张三"));
		assertEquals("示例安保", text(again, R.id.work_unit));
		assertEquals("认真负责", text(again, R.id.editText_Lin));
		assertEquals("", text(again, R.id.person_eidt8));
		again.findViewById(R.id.imageView3).performClick();
		Intent zoom = shadowOf(again).getNextStartedActivity();
		assertEquals(BlowUpActivity.class.getName(), zoom.getComponent().getClassName());
		assertTrue(zoom.getStringExtra("address").endsWith("/files/" + img3));
		Robolectric.buildActivity(BlowUpActivity.class, zoom).setup();
		ExpandActivity expand = Robolectric.buildActivity(ExpandActivity.class,
				new Intent().putExtra("images", zoom.getStringExtra("address"))).setup().get();
		expand.findViewById(R.id.expand_image).performClick();
		assertTrue(expand.isFinishing());

		m.resume.put("experience", "[]"); // a resume without work experience still opens the editor
		MyResumeActivity noWork = Robolectric.buildActivity(MyResumeActivity.class).setup().get();
		idleUntil("resume", () -> text(noWork, R.id.person_eidt9).equals("张三"));
		noWork.findViewById(R.id.person_edit).performClick();
		assertEquals(EditResumeActivity.class.getName(), shadowOf(noWork).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anotherMembersResumeOffersInviteAndHidesItsBarForAFlag() throws Exception {
		app.register("13900000002", "pw1234");
		String other = app.backend().store.memberByMobile("13900000002").id;
		Intent show = new Intent().putExtra("xbean", other);
		MyResumeActivity resume = Robolectric.buildActivity(MyResumeActivity.class, show).setup().get();
		idleUntil("resume", () -> text(resume, R.id.person_eidt11).equals("13900000002"));
		assertEquals(View.GONE, resume.findViewById(R.id.person_edit).getVisibility());
		assertEquals(View.VISIBLE, resume.findViewById(R.id.others).getVisibility());
		resume.findViewById(R.id.task_invite).performClick();
		Intent invite = shadowOf(resume).getNextStartedActivity();
		assertEquals(NewYuyueActivity.class.getName(), invite.getComponent().getClassName());
		assertEquals(other, invite.getStringExtra("xbean"));

		MyResumeActivity flagged = Robolectric.buildActivity(MyResumeActivity.class,
				new Intent(show).putExtra("flag", "publish")).setup().get();
		assertEquals(View.GONE, flagged.findViewById(R.id.others).getVisibility());

		MyResumeActivity collect = Robolectric.buildActivity(MyResumeActivity.class, show).setup().get();
		collect.findViewById(R.id.collect).performClick();
		idleUntil("collected", () -> !app.backend().store.table("collects").isEmpty() && collect.isFinishing());
		assertEquals(other, app.backend().store.table("collects").get(0).get("collectid"));
	}
}
