package com.garvovik.solvorix.nearby;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvovik.solvorix.AppTestSupport;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.Member;

/** Members and tasks the nearby and publish tests start from, made over the stub backend. */
public final class Fixtures {
	private Fixtures() {
	}

	/** Registers a guard (role 护卫) with resume fields; returns the member. */
	public static Member guard(AppTestSupport app, String mobile, String name, String sex, String age, String height)
			throws Exception {
		app.register(mobile, "pw123456");
		Member m = app.backend().store.memberByMobile(mobile);
		m.role = "护卫";
		m.name = name;
		m.resume.put("truename", name);
		m.resume.put("sex", sex);
		m.resume.put("age", age);
		m.resume.put("height", height);
		m.profile.put("Gender", "女".equals(sex) ? "0" : "1");
		m.profile.put("Age", age);
		m.profile.put("Height", height);
		return m;
	}

	/** Publishes a task as the member logged in with mobile (then logged in); its reply data. */
	public static JsonObject publish(AppTestSupport app, String mobile, String taskname) throws Exception {
		String token = app.login(mobile, "pw123456").getToken();
		JsonObject reply = app.post("getAddTaskUrl", "token", token, "taskname", taskname, "appointmenttime",
				"2030-01-02 10:00", "amount", "50", "goplace", "中关村", "destination", "西直门", "tasktime", "90",
				"guardgradeid", "1");
		if (!"0".equals(reply.get("status").getAsString()))
			throw new AssertionError(reply.toString());
		return reply.getAsJsonObject("data");
	}

	public static Map<String, Object> task(AppTestSupport app, String id) {
		for (Map<String, Object> t : app.backend().store.table("tasks"))
			if (t.get("id").equals(id))
				return t;
		return null;
	}

	public static List<Map<String, Object>> table(AppTestSupport app, String name) {
		return app.backend().store.table(name);
	}

	public static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	public static void text(Activity a, int id, String value) {
		((TextView) a.findViewById(id)).setText(value);
	}

	/** The list's own adapter (without the pull-to-refresh header). */
	public static android.widget.Adapter rows(android.widget.ListView lv) {
		android.widget.Adapter a = lv.getAdapter();
		return a instanceof android.widget.HeaderViewListAdapter
				? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** Row i as the list would draw it. */
	public static View row(android.widget.ListView lv, int i) {
		return rows(lv).getView(i, null, lv);
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The texts shown under v, joined by "|". */
	public static String texts(View v) {
		StringBuilder b = new StringBuilder();
		collect(v, b);
		return b.toString();
	}

	private static void collect(View v, StringBuilder b) {
		if (v instanceof TextView)
			b.append(((TextView) v).getText()).append('|');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), b);
	}
}
