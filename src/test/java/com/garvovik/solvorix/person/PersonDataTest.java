package com.garvovik.solvorix.person;

import static com.garvovik.solvorix.AppTestSupport.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.garvovik.solvorix.AppTestSupport;
import com.garvovik.solvorix.PersonDataActivity;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.activity.MainHomeActivity;
import com.garvovik.solvorix.activity.PhotoViewActivity;
import com.garvovik.solvorix.activity.SpaceImageDetailActivity;
import com.garvovik.solvorix.bean.Ablum;
import com.garvovik.solvorix.bean.LoginBean;
import com.garvovik.solvorix.istatic.Contacts;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import backend.Member;

/** Member data (own edit, avatar upload), the photo grid with its detail and the photo pager. */
@RunWith(RobolectricTestRunner.class)
public class PersonDataTest {
	@Rule
	public final AppTestSupport app = new AppTestSupport();

	@Test
	public void editMyDataAndUploadAnAvatar() throws Exception {
		LoginBean me = app.registerAndLogin("13900000011", "pw1234");
		Contacts.userdata = null; // the app keeps the member's data as it opens after login
		Robolectric.buildActivity(MainHomeActivity.class, new Intent().putExtra("isauth", me.getIs_auth())).setup();
		idleUntil("member data", () -> Contacts.userdata != null);
		Gallery.install();
		PersonDataActivity a = Robolectric.buildActivity(PersonDataActivity.class,
				new Intent().putExtra(Contacts.USER_SELF_CENTER_KEY, Contacts.USER_SELF_CENTER_VALUE)).setup().get();
		assertEquals(View.GONE, a.findViewById(R.id.person_text13).getVisibility());
		TextView edit = a.findViewById(R.id.person_text14);
		edit.performClick();
		assertEquals("确定", edit.getText().toString());
		((EditText) a.findViewById(R.id.person_eidt2)).setText("李四");
		((EditText) a.findViewById(R.id.person_eidt5)).setText("上海");
		((EditText) a.findViewById(R.id.person_eidt9)).setText("女");
		edit.performClick();
		idleUntil("saved", () -> "编辑".equals(edit.getText().toString()));
		Member m = app.backend().store.memberByMobile("13900000011");
		assertEquals("李四", m.profile.get("Name"));
		assertEquals("上海", m.profile.get("Address"));
		assertEquals("0", m.profile.get("Gender"));
		PersonDataActivity again = Robolectric.buildActivity(PersonDataActivity.class,
				new Intent().putExtra(Contacts.USER_SELF_CENTER_KEY, Contacts.USER_SELF_CENTER_VALUE)).setup().get();
		assertEquals("上海", ((EditText) again.findViewById(R.id.person_eidt5)).getText().toString());

		edit.performClick();
		// a photo of another app, which the media store has no path for, is left alone
		a.findViewById(R.id.hosterimage_upload).performClick();
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(android.net.Uri.parse("content://cloud.photos/1")));
		File photo = Gallery.image(120, 90);
		a.findViewById(R.id.hosterimage_upload).performClick();
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, Gallery.pick(photo));
		idleUntil("avatar", () -> a.findViewById(R.id.hosterimage_upload).getVisibility() == View.GONE);
		assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(app.backend().file(m.headimg).toPath()));
	}

	@Test
	public void anotherMembersDataShowsPhotosThatOpenLarge() throws Exception {
		app.register("13900000013", "pw1234");
		Member other = app.backend().store.memberByMobile("13900000013");
		String name = app.backend().saveFile("p.jpg", Files.readAllBytes(Gallery.image(60, 60).toPath()));
		// the resume photos as EditResumeActivity sends them
		app.post("getEditResume", "token", app.login("13900000013", "pw1234").getToken(), "resumeimg", "[{\"img1\":\"" + name + "\"}]");
		other.profile.put("Name", "王五");
		app.registerAndLogin("13900000012", "pw1234");
		PersonDataActivity a = Robolectric.buildActivity(PersonDataActivity.class,
				new Intent().putExtra("xbeanOut", other.id)).setup().get();
		idleUntil("data", () -> "王五".equals(((TextView) a.findViewById(R.id.person_text0)).getText().toString()));
		GridView grid = a.findViewById(R.id.multi_photo_grid);
		assertEquals(1, grid.getAdapter().getCount());
		// a cell opens the photo once its image has loaded; cells drawn after that have it at once
		View[] cell = new View[1];
		idleUntil("photo", () -> (cell[0] = grid.getAdapter().getView(0, null, grid)).hasOnClickListeners());
		cell[0].performClick();
		Intent large = shadowOf(a).getNextStartedActivity();
		assertEquals(SpaceImageDetailActivity.class.getName(), large.getComponent().getClassName());
		assertTrue(large.getStringArrayListExtra("images").get(0).contains("/files/GetPhoto/" + name + "/"));
		SpaceImageDetailActivity detail = Robolectric.buildActivity(SpaceImageDetailActivity.class, large).setup().get();
		assertEquals(1, ((ViewPager) detail.findViewById(R.id.viewpager)).getAdapter().getCount());

		ArrayList<Ablum> album = new ArrayList<>();
		for (String s : new String[] { name, name }) {
			Ablum p = new Ablum();
			p.setImgurl(s);
			album.add(p);
		}
		PhotoViewActivity pager = Robolectric.buildActivity(PhotoViewActivity.class,
				new Intent().putExtra("photo", album)).setup().get();
		assertEquals(2, ((ViewPager) pager.findViewById(R.id.pager)).getAdapter().getCount());
	}
}
