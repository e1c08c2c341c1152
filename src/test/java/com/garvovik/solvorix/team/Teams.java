package com.garvovik.solvorix.team;

import static com.garvovik.solvorix.AppTestSupport.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.garvovik.solvorix.AppTestSupport;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

import backend.Member;

/** Shared steps of the team tests: members with roles, a team made over HTTP, screens and rows. */
final class Teams {
	static final String GROUPS = "[{\"price\":\"200\",\"groupname\":\"1.70-1.75\"},{\"price\":\"250\",\"groupname\":\"1.76-1.80\"},"
			+ "{\"price\":\"300\",\"groupname\":\"1.81以上\"}]";
	static final String TUANGOU = "[{\"price\":\"190\",\"tuangouname\":\"yi\"},{\"price\":\"180\",\"tuangouname\":\"san\"},"
			+ "{\"price\":\"170\",\"tuangouname\":\"wu\"},{\"price\":\"160\",\"tuangouname\":\"liu\"},{\"price\":\"150\",\"tuangouname\":\"liuyishang\"}]";

	private Teams() {
	}

	/** Registers a member with a role (and resume fields: sex, age, height) and returns its token. */
	static String member(AppTestSupport app, String mobile, String role, String... resume) throws Exception {
		app.register(mobile, "pw123456");
		Member m = app.backend().store.memberByMobile(mobile);
		m.role = role;
		m.name = "护卫" + mobile.substring(mobile.length() - 2);
		for (int i = 0; i + 1 < resume.length; i += 2)
			m.resume.put(resume[i], resume[i + 1]);
		return app.post("getLoginUrl222", "mobile", mobile, "password", "pw123456").getAsJsonObject("data").get("token").getAsString();
	}

	/** A team made by the token's member over HTTP (three height groups, five group-buy prices); its id. */
	static String team(AppTestSupport app, String token, String name) throws Exception {
		JsonObject r = app.post("getCreateTeamUrl", "token", token, "teamname", name, "price", "200", "percentage", "10",
				"service", "长期勤务,会议安保,活动安保,明星护卫", "description", name + "简介", "minnum", "3", "minprice", "150",
				"maxprice", "300", "tuangou", TUANGOU, "group", GROUPS);
		return r.get("teamid").getAsString();
	}

	static Member byMobile(AppTestSupport app, String mobile) {
		return app.backend().store.memberByMobile(mobile);
	}

	static List<Map<String, Object>> table(AppTestSupport app, String name) {
		return app.backend().store.table(name);
	}

	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static <T extends Activity> T open(Class<T> cls) {
		return Robolectric.buildActivity(cls).setup().get();
	}

	/** Opens the activity the given one started last, checking its class. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null || !next.getComponent().getClassName().equals(cls.getName()))
			throw new AssertionError("expected " + cls.getSimpleName() + " to start, got " + next);
		return open(cls, next);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static void text(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static String textOf(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Waits until the list/grid has an adapter with at least n data rows (headers counted out). */
	static ListAdapter rows(Activity a, int id, int n) {
		View v = a.findViewById(id);
		idleUntil(n + " rows in " + a.getResources().getResourceEntryName(id), () -> adapter(v) != null
				&& adapter(v).getCount() - headers(v) >= n);
		return adapter(v);
	}

	/** The adapter of a list, grid or the app's HorizontalListView. */
	static ListAdapter adapter(View v) {
		if (v instanceof AdapterView)
			return (ListAdapter) ((AdapterView<?>) v).getAdapter();
		return ((com.garvovik.solvorix.view.HorizontalListView) v).getAdapter();
	}

	static int headers(View v) {
		return v instanceof android.widget.ListView ? ((android.widget.ListView) v).getHeaderViewsCount() : 0;
	}

	/** The row view at data position i (after the header rows), laid out by the adapter. */
	static View row(Activity a, int id, int i) {
		AdapterView<?> v = (AdapterView<?>) a.findViewById(id);
		return ((ListAdapter) v.getAdapter()).getView(i + headers(v), null, (android.view.ViewGroup) v);
	}

	static void tapRow(Activity a, int id, int i) {
		AdapterView<?> v = (AdapterView<?>) a.findViewById(id);
		int p = i + headers(v);
		v.performItemClick(((ListAdapter) v.getAdapter()).getView(p, null, (android.view.ViewGroup) v), p, p);
	}

	/** Picks a 123x77 gallery photo through button and waits until its upload's reply puts it on image. */
	static void pickPhoto(Activity a, int button, int image) throws Exception {
		com.garvovik.solvorix.person.Gallery.install();
		click(a, button);
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
				com.garvovik.solvorix.person.Gallery.pick(com.garvovik.solvorix.person.Gallery.image(123, 77)));
		android.widget.ImageView v = a.findViewById(image);
		idleUntil("photo uploaded", () -> v.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
				&& ((android.graphics.drawable.BitmapDrawable) v.getDrawable()).getBitmap().getWidth() == 123);
	}

	static Object nextStarted(Activity a) {
		Intent next = shadowOf(a).peekNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}
}
