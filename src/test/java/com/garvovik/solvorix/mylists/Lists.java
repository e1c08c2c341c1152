package com.garvovik.solvorix.mylists;

import static com.garvovik.solvorix.AppTestSupport.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.garvovik.solvorix.AppTestSupport;
import com.garvovik.solvorix.bean.LoginBean;
import com.google.gson.JsonObject;

/** What the "my lists" tests share: members, tasks made through the backend's addresses, rows. */
final class Lists {
	private Lists() {
	}

	/** Registers a guard (the role the backend gives checked guards) and logs it in. */
	static LoginBean guard(AppTestSupport app, String mobile) throws Exception {
		app.register(mobile, "pw1234");
		app.backend().store.memberByMobile(mobile).role = "护卫";
		return app.login(mobile, "pw1234");
	}

	/** Publishes a task as the confirm screen does; its id. */
	static String publish(AppTestSupport app, LoginBean who, String name) throws Exception {
		JsonObject r = app.post("getAddTaskUrl", "token", who.getToken(), "taskname", name, "appointmenttime",
				"2030-01-01 10:00", "amount", "50", "goplace", "北京站", "destination", "首都机场", "tasktime", "90",
				"guardgradeid", "1");
		return r.getAsJsonObject("data").get("taskid").getAsString();
	}

	/** The JSON data of a backend reply as a member with token sees it. */
	static JsonObject data(AppTestSupport app, String getter, String... fields) throws Exception {
		return app.post(getter, fields).getAsJsonObject("data");
	}

	/** The row view the list's adapter makes for position, with its listeners. */
	static View row(Activity a, int listId, int position) {
		ListView lv = a.findViewById(listId);
		return lv.getAdapter().getView(position, null, lv);
	}

	/** Waits for the next screen the activity starts. */
	static Intent next(Activity a) {
		idleUntil("next screen", () -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}
}
