package com.garvovik.solvorix.person;

import static com.garvovik.solvorix.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.garvovik.solvorix.AgreementActivity;
import com.garvovik.solvorix.AppTestSupport;
import com.garvovik.solvorix.IDcheckActivity;
import com.garvovik.solvorix.IdentityCourseActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.ReviewingActivity;
import com.garvovik.solvorix.activity.IdentityActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import javax.imageio.ImageIO;

import backend.Member;

/** Identity verification, the static identity screens. */
@RunWith(RobolectricTestRunner.class)
public class IdentityTest {
	@Rule
	public final AppTestSupport app = new AppTestSupport();

	@Test
	public void uploadFivePhotosAgreeAndSubmit() throws Exception {
		app.registerAndLogin("13900000021", "pw1234");
		Gallery.install();
		IdentityActivity a = Robolectric.buildActivity(IdentityActivity.class).setup().get();
		// each row gets a photo of its own width, so the submitted fields can be told apart
		int[][] rows = { { R.id.head_side, R.id.iv1, 101 }, { R.id.back_side, R.id.iv2, 102 },
				{ R.id.head_id, R.id.iv3, 103 }, { R.id.body, R.id.iv4, 104 }, { R.id.certificate, R.id.iv5, 105 } };
		for (int[] row : rows) {
			a.findViewById(row[0]).performClick();
			shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
					Gallery.pick(Gallery.image(row[2], 80)));
			ImageView preview = a.findViewById(row[1]);
			idleUntil("upload", () -> preview.getDrawable() instanceof BitmapDrawable
					&& ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth() == row[2]);
		}
		a.findViewById(R.id.rz_check).performClick();
		a.findViewById(R.id.identity_yuyue_btn).performClick();
		assertEquals("用户认证协议未同意", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.rz_check).performClick();
		a.findViewById(R.id.identity_yuyue_btn).performClick();
		idleUntil("submit", () -> "提交成功，等待审核".equals(ShadowToast.getTextOfLatestToast()));

		Member m = app.backend().store.memberByMobile("13900000021");
		assertEquals("1", m.isAuth);
		Map<String, Object> sent = app.backend().store.table("identities").get(0);
		String[] fields = { "cardface", "cardback", "handcard", "bodyimage", "skillauth" };
		for (int i = 0; i < fields.length; i++)
			assertEquals(fields[i], 101 + i, ImageIO.read(app.backend().file((String) sent.get(fields[i]))).getWidth());

		a.findViewById(R.id.rz_text).performClick();
		Intent agreement = shadowOf(a).getNextStartedActivity();
		assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());
		assertEquals("认证协议", agreement.getStringExtra("agreement_title"));
		assertTrue(agreement.getStringExtra("agreement_text").length() > 0);
		a.findViewById(R.id.help).performClick();
		assertEquals(IdentityCourseActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		Robolectric.buildActivity(IdentityCourseActivity.class).setup();

		// two photos picked before the first one's upload returns land in their own rows
		for (int[] row : new int[][] { { R.id.head_side, 111 }, { R.id.back_side, 112 } }) {
			a.findViewById(row[0]).performClick();
			shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
					Gallery.pick(Gallery.image(row[1], 80)));
		}
		idleUntil("both uploads", () -> width(a, R.id.iv1) == 111 && width(a, R.id.iv2) == 112);
	}

	private static int width(Activity a, int image) {
		return ((BitmapDrawable) ((ImageView) a.findViewById(image)).getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void staticIdentityScreensOpenAndClose() {
		IDcheckActivity check = Robolectric.buildActivity(IDcheckActivity.class).setup().get();
		check.findViewById(R.id.grab_back).performClick();
		assertTrue(check.isFinishing());
		Robolectric.buildActivity(ReviewingActivity.class).setup();
	}
}
