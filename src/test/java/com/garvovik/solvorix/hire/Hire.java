package com.garvovik.solvorix.hire;

import static com.garvovik.solvorix.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvovik.solvorix.AppTestSupport;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Member;

/** Shared steps of the hire tests: a team with guards made over HTTP, screens, rows. */
final class Hire {
	static final String PW = "pw123456";

	private Hire() {
	}

	/** Registers a member with a role and a name; its token. */
	static String member(AppTestSupport app, String mobile, String role) throws Exception {
		app.register(mobile, PW);
		Member m = app.backend().store.memberByMobile(mobile);
		m.role = role;
		m.name = "护卫" + mobile.substring(mobile.length() - 2);
		return app.post("getLoginUrl222", "mobile", mobile, "password", PW).getAsJsonObject("data").get("token").getAsString();
	}

	/**
	 * A team of a captain and two guards, all in the first height group (200 yuan), made over
	 * HTTP: price as given, group-buy prices 190/180/170/160/150. Its id.
	 */
	static String team(AppTestSupport app, String prefix, String name, String price) throws Exception {
		String captain = member(app, prefix + "01", "护卫");
		String teamid = app.post("getCreateTeamUrl", "token", captain, "teamname", name, "price", price,
				"percentage", "10", "service", "长期勤务,会议安保", "description", name + "简介", "minnum", "2",
				"minprice", "150", "maxprice", "300",
				"tuangou", "[{\"price\":\"190\",\"tuangouname\":\"yi\"},{\"price\":\"180\",\"tuangouname\":\"san\"},"
						+ "{\"price\":\"170\",\"tuangouname\":\"wu\"},{\"price\":\"160\",\"tuangouname\":\"liu\"},"
						+ "{\"price\":\"150\",\"tuangouname\":\"liuyishang\"}]",
				"group", "[{\"price\":\"200\",\"groupname\":\"1.70-1.75\"},{\"price\":\"250\",\"groupname\":\"1.76-1.80\"},"
						+ "{\"price\":\"300\",\"groupname\":\"1.81以上\"}]").get("teamid").getAsString();
		for (String g : new String[] { prefix + "02", prefix + "03" }) {
			String guard = member(app, g, "护卫");
			app.post("getGetJoinTeamUrl", "token", guard, "teamid", teamid);
		}
		for (JsonElement e : app.post("getApplysUrl", "token", captain, "teamid", teamid).getAsJsonArray("data"))
			app.post("getAnswersUrl", "token", captain, "isagree", "1", "applyid", e.getAsJsonObject().get("applyid").getAsString());
		String group = app.post("getTeamGroupUrl", "token", captain, "teamid", teamid).getAsJsonObject("data")
				.getAsJsonArray("group").get(0).getAsJsonObject().get("id").getAsString();
		List<String> ids = new ArrayList<>();
		for (JsonElement e : app.post("getTeamMemberUrl", "token", captain, "teamid", teamid).getAsJsonArray("data"))
			ids.add(e.getAsJsonObject().get("tememberid").getAsString());
		app.post("getUpMemberUrl", "token", captain, "teamid", teamid, "groupid", group, "memberid", String.join(",", ids));
		return teamid;
	}

	/** Orders through the hire-order address: the whole team (tasktype 2) at tier price 190. */
	static String order(AppTestSupport app, String token, String teamid) throws Exception {
		List<String> ids = new ArrayList<>();
		for (JsonElement e : app.post("getTeamMemberUrl", "token", token, "teamid", teamid).getAsJsonArray("data"))
			ids.add(e.getAsJsonObject().get("tememberid").getAsString());
		JsonObject r = app.post("getAddTeamTaskUrl", "token", token, "taskname", "展会安保", "tasktime", "3",
				"destination", "国际展览中心", "appointmenttime", "2026-12-20 09:00", "endtime", "2026-12-23 09:00",
				"amount", "600.0", "payprice", "600.0", "memnum", "3", "remark", "",
				"selectteams", "[{\"price\":\"190\",\"teamid\":\"" + teamid + "\",\"tasktype\":\"2\",\"members\":\""
						+ String.join("-", ids) + "\",\"memnum\":\"3\"}]");
		return r.getAsJsonObject("data").get("ordersn").getAsString();
	}

	static List<Map<String, Object>> table(AppTestSupport app, String name) {
		return app.backend().store.table(name);
	}

	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The activity a started last, checked to be cls. */
	static Intent next(Activity a, Class<?> cls) {
		idleUntil("start of " + cls.getSimpleName(), () -> shadowOf(a).peekNextStartedActivity() != null);
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(cls.getName(), it.getComponent().getClassName());
		return it;
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static void text(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static String textOf(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Waits for the list/grid id of a to show n rows (header rows not counted). */
	static ListAdapter rows(Activity a, int id, int n) {
		AdapterView<?> v = (AdapterView<?>) a.findViewById(id);
		idleUntil(n + " rows", () -> v.getAdapter() != null && v.getAdapter().getCount() - headers(v) == n);
		return (ListAdapter) v.getAdapter();
	}

	static int headers(AdapterView<?> v) {
		return v instanceof ListView ? ((ListView) v).getHeaderViewsCount() : 0;
	}

	/** The view of row i (after the header rows). */
	static View row(Activity a, int id, int i) {
		AdapterView<?> v = (AdapterView<?>) a.findViewById(id);
		return ((ListAdapter) v.getAdapter()).getView(i + headers(v), null, (ViewGroup) v);
	}

	static void tapRow(Activity a, int id, int i) {
		AdapterView<?> v = (AdapterView<?>) a.findViewById(id);
		v.performItemClick(row(a, id, i), i + headers(v), i + headers(v));
	}
}
