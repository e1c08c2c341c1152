package com.garvovik.solvorix.home;

import static com.garvovik.solvorix.AppTestSupport.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.garvovik.solvorix.AppTestSupport;
import com.garvovik.solvorix.activity.MainHomeActivity;
import com.garvovik.solvorix.istatic.Contacts;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Member;

/** The main tab host as the login screen opens it, and what the home tests look at. */
final class Home {
	private Home() {
	}

	/** Registers and logs in a member with a role; the member. */
	static Member member(AppTestSupport app, String mobile, String role) throws Exception {
		app.registerAndLogin(mobile, "pw123456");
		Member m = app.backend().store.memberByMobile(mobile);
		m.role = role;
		return m;
	}

	/** MainHomeActivity started as after login, once the profile replies have arrived. */
	static MainHomeActivity open(String isauth) {
		Contacts.resumeData = null;
		Contacts.person = null;
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MainHomeActivity.class).putExtra("isauth", isauth);
		MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class, i).setup().get();
		if (Contacts.token != null)
			idleUntil("profile", () -> Contacts.resumeData != null && Contacts.person != null);
		return home;
	}

	/** The fragment in a tab host's slot (0 home, 1 nearby, 2 second home, 3 me). */
	static Fragment slot(Activity host, int i) {
		return ((Fragment[]) field(host, "fragments"))[i];
	}

	static Object field(Object o, String name) {
		try {
			java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void click(View v) {
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Fragment f, int id) {
		click(f.getView().findViewById(id));
	}

	/** The next activity the host started, by class name; null when none. */
	static String next(Activity host) {
		Intent i = shadowOf(host).getNextStartedActivity();
		return i == null ? null : i.getComponent().getClassName();
	}

	/** Waits for the host to start an activity and answers its intent. */
	static Intent awaitNext(Activity host) {
		idleUntil("a started activity", () -> shadowOf(host).peekNextStartedActivity() != null);
		return shadowOf(host).getNextStartedActivity();
	}

	static String awaitToast() {
		idleUntil("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}
}
