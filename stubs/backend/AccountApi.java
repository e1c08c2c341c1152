// Part of the stub backend (see StubBackend), which stands for the app's server: the account
// addresses. SMS codes for register/reset, register, log in, reset and change password, the
// member's profile and role, log out, and the app version check with the package it offers
// (config app.apkFile, served at /files/<apkFile>: a stand-in archive made at start).
package backend;

import static backend.StubBackend.fail;
import static backend.StubBackend.map;
import static backend.StubBackend.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class AccountApi {

	static void register(StubBackend b) throws IOException {
		b.on("getVerificationCodeUrl222", AccountApi::sendCode);
		b.on("getRegisterUrl222", AccountApi::registerMember);
		b.on("getLoginUrl222", AccountApi::login);
		b.on("getForgetPwdUrl222", AccountApi::resetPassword);
		b.on("getUpdatePwd222", AccountApi::changePassword);
		b.on("getPersonDataUrl", AccountApi::personData);
		b.on("getPersonBasicDataUrl", AccountApi::basicData);
		b.on("getGetTypeUrl", AccountApi::role);
		b.on("getExitUrl", AccountApi::exit);
		b.onPrefix("getAppUpdate", AccountApi::appUpdate);
		releasePackage(b);
	}

	/** flag "1": code to register a new number; "2": code to reset the password of a member. */
	static Object sendCode(Call c) {
		String flag = c.param("flag");
		String mobile = trim(c.param("mobile"));
		if (mobile == null)
			return fail("请输入手机号");
		Member m = c.store().memberByMobile(mobile);
		if ("1".equals(flag) && m != null)
			return fail("手机号码已被注册");
		if ("2".equals(flag) && m == null)
			return fail("该手机号未注册");
		if (!"1".equals(flag) && !"2".equals(flag))
			return fail("参数错误");
		c.backend.sendCode(flag, mobile);
		return ok("发送成功", null);
	}

	static Object registerMember(Call c) {
		String mobile = trim(c.param("mobile"));
		String password = c.param("password");
		if (mobile == null || password == null)
			return fail("请将信息填写完整");
		if (c.store().memberByMobile(mobile) != null)
			return fail("手机号码已被注册");
		if (!c.backend.checkCode("1", mobile, trim(c.param("code"))))
			return fail("验证码错误");
		Member m = c.store().addMember(mobile, password);
		m.role = c.backend.config("newMemberRole");
		return ok("注册成功", null);
	}

	/** mobile, password, type ("1"/"2" as chosen on the start screen; not checked). */
	static Object login(Call c) {
		Member m = c.store().memberByMobile(trim(c.param("mobile")));
		if (m == null)
			return fail("该用户不存在");
		if (!m.password.equals(c.param("password")))
			return fail("密码错误");
		return ok("登录成功", map("token", c.store().issueToken(m), "id", m.id, "is_auth", m.isAuth));
	}

	static Object resetPassword(Call c) {
		String mobile = trim(c.param("mobile"));
		Member m = c.store().memberByMobile(mobile);
		if (m == null)
			return fail("该手机号未注册");
		if (c.param("password") == null)
			return fail("请输入密码");
		if (!c.backend.checkCode("2", mobile, trim(c.param("code"))))
			return fail("验证码错误");
		m.password = c.param("password");
		return ok("密码重置成功，请重新登录", null);
	}

	static Object changePassword(Call c) {
		Member m = c.member();
		if (m == null)
			return fail("请先登录");
		if (!m.password.equals(c.param("oldpwd")))
			return fail("原密码错误");
		String pwd = c.param("newpwd");
		if (pwd == null)
			return fail("请输入新密码");
		if (!pwd.equals(c.param("renewpwd")))
			return fail("新密码两次输入不一致");
		m.password = pwd;
		return ok("修改成功", null);
	}

	/**
	 * A member's data (id, else the token's member). Read by two reply types, so both are in one
	 * reply, whose shape other areas rely on:
	 * {status:"0", code:"0", msg, data:{memberinfo:{truename, phone, ...Member.resume},
	 * ID, Name, LevelName, Photos:[{ID, ImageSourceID, MemberID}] (the resume photos, resumeimg),
	 * ...Member.profile}}. ResumeBean reads status and data.memberinfo, UserPersonBean reads code
	 * and the flat old-API fields (ID, Name, Icon, Age, Photos ...).
	 * Without a valid token: {status:"-1", code:"-1", msg}.
	 */
	static Object personData(Call c) {
		if (c.member() == null)
			return map("status", "-1", "code", "-1", "msg", "请先登录");
		Member m = c.param("id") == null ? c.member() : c.store().memberById(c.param("id"));
		if (m == null)
			return map("status", "-1", "code", "-1", "msg", "用户不存在");
		Map<String, Object> info = new LinkedHashMap<>(m.resume);
		info.putIfAbsent("truename", m.name);
		info.putIfAbsent("phone", m.mobile);
		List<Object> photos = new ArrayList<>();
		if (m.resume.get("resumeimg") != null)
			for (JsonElement e : JsonParser.parseString((String) m.resume.get("resumeimg")).getAsJsonArray())
				for (Map.Entry<String, JsonElement> img : e.getAsJsonObject().entrySet())
					photos.add(map("ID", img.getKey(), "ImageSourceID", img.getValue().getAsString(), "MemberID", m.id));
		Map<String, Object> data = map("memberinfo", info, "ID", m.id, "Name", m.name, "Photos", photos,
				"Gender", "女".equals(m.resume.get("sex")) ? "0" : "1", "Phone", m.mobile,
				"Money", String.valueOf(PayApi.balance(c, m)), "LevelName", TaskApi.levelName(c, TaskApi.level(c, m)));
		data.putAll(m.profile);
		return map("status", "0", "code", "0", "msg", "成功", "data", data);
	}

	static Object basicData(Call c) {
		Member m = c.member();
		if (m == null)
			return fail("请先登录");
		JsonElement label = c.backend.config().getAsJsonObject("authLabels").get(m.isAuth);
		return ok("成功", map("phone", m.mobile, "name", m.name,
				"is_auth", label == null ? m.isAuth : label.getAsString(), "headimg", m.headimg));
	}

	static Object role(Call c) {
		Member m = c.member();
		return m == null ? fail("请先登录") : ok("成功", m.role);
	}

	static Object exit(Call c) {
		c.store().dropToken(c.token());
		return ok("退出成功", null);
	}

	/** getAppUpdate() + the app's versionName: status "0" with data.url when a newer version exists. */
	static Object appUpdate(Call c) {
		JsonObject app = c.backend.config().getAsJsonObject("app");
		String latest = app.get("latestVersion").getAsString();
		String have = c.rest.isEmpty() ? c.param("version") : c.rest.replaceFirst("^/", "");
		if (compareVersions(latest, have) <= 0)
			return map("status", "1", "msg", "已是最新版本");
		return ok("有新版本", map("version", latest, "url", c.baseUrl() + "/files/" + app.get("apkFile").getAsString()));
	}

	/** The file the update downloads: a zip standing for the release package of app.latestVersion. */
	private static void releasePackage(StubBackend b) throws IOException {
		JsonObject app = b.config().getAsJsonObject("app");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("release.txt"));
			StringBuilder text = new StringBuilder("Stand-in release package, version " + app.get("latestVersion").getAsString() + "\n");
			for (int i = 0; i < 2000; i++)
				text.append("line ").append(i).append('\n');
			zip.write(text.toString().getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		Files.write(b.file(app.get("apkFile").getAsString()).toPath(), bytes.toByteArray());
	}

	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = (b == null ? "0" : b).split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(number(x, i), number(y, i));
			if (d != 0)
				return d;
		}
		return 0;
	}

	private static int number(String[] parts, int i) {
		try {
			return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String trim(String s) {
		return s == null || s.trim().isEmpty() ? null : s.trim();
	}
}
