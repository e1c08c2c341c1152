package com.garvovik.solvorix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.garvovik.solvorix.bean.LoginBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.util.SPUtil;
import com.garvovik.solvorix.util.SharepreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import backend.StubBackend;

/**
 * Test rule: starts a stub backend on a free port before each test and points the app's setting
 * (solvorix.server) at it; stops it after. Also idles the main looper until a reply has arrived,
 * and registers/logs in members for tests that start behind login.
 */
public class AppTestSupport extends ExternalResource {
	private StubBackend backend;
	private String previous;

	@Override
	protected void before() throws Throwable {
		backend = StubBackend.start(0);
		previous = System.getProperty("solvorix.server");
		System.setProperty("solvorix.server", "http://localhost:" + backend.port());
	}

	@Override
	protected void after() {
		backend.stop();
		if (previous == null)
			System.clearProperty("solvorix.server");
		else
			System.setProperty("solvorix.server", previous);
	}

	public StubBackend backend() {
		return backend;
	}

	/** The last SMS code the backend sent to mobile, or null. */
	public String smsCode(String mobile) {
		return backend.smsCodes().get(mobile);
	}

	/**
	 * Runs the main looper (paused under Robolectric; HTTP replies are posted to it from worker
	 * threads) until done holds; fails after 10 s.
	 */
	public static void idleUntil(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** POSTs form fields (name, value, ...) to the address of an HttpUrl getter; the JSON reply. */
	public JsonObject post(String getter, String... fields) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i + 1 < fields.length; i += 2)
			body.append(i == 0 ? "" : "&").append(URLEncoder.encode(fields[i], "UTF-8")).append('=')
					.append(URLEncoder.encode(fields[i + 1], "UTF-8"));
		HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + backend.port()
				+ StubBackend.pathOf(getter)).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream()) {
			return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}

	/** Registers a member with the SMS code the backend sends. */
	public void register(String mobile, String password) throws Exception {
		check(post("getVerificationCodeUrl222", "flag", "1", "mobile", mobile));
		check(post("getRegisterUrl222", "mobile", mobile, "code", smsCode(mobile), "password", password));
	}

	/** Logs a member in and stores the login state as the login screen does; the login data. */
	public LoginBean login(String mobile, String password) throws Exception {
		JsonObject reply = check(post("getLoginUrl222", "mobile", mobile, "password", password, "type", "2"));
		LoginBean data = new Gson().fromJson(reply.get("data"), LoginBean.class);
		Context context = RuntimeEnvironment.getApplication();
		Contacts.loginBean = data;
		Contacts.token = data.getToken();
		SharepreferenceUtil.setString(context, "id", data.getId());
		SharepreferenceUtil.setString(context, "token", data.getToken());
		SharepreferenceUtil.setString(context, "type", "2");
		SharepreferenceUtil.setBoolean(context, "flag", true);
		SPUtil.put(context, Contacts.USER_NUM, mobile);
		SPUtil.put(context, Contacts.USER_PASSWORD, password);
		return data;
	}

	public LoginBean registerAndLogin(String mobile, String password) throws Exception {
		register(mobile, password);
		return login(mobile, password);
	}

	private static JsonObject check(JsonObject reply) {
		if (!"0".equals(reply.get("status").getAsString()))
			throw new AssertionError("backend refused: " + reply);
		return reply;
	}
}
