// Part of the stub backend (see StubBackend), which stands for the app's server: the addresses
// of a member's resume, identity check, profile edits, photo uploads and photo addresses.
// Each handler is added in register with b.on("<HttpUrl getter>", handler).
//
// The resume is kept on Member.resume (answered as data.memberinfo by PersonData), the profile on
// Member.profile (answered flat in data: Name, Age, Email, Address, City, Height, Education,
// School, Gender "1"/"0", CompanyName, Icon). Uploaded photos are backend files: their name is the
// path the app puts after the picture address, and the id GetPhoto/<id>/<w>x<h> serves.
// Table "identities", one row a submitted identity check: memberid, cardface, cardback, handcard,
//   bodyimage, skillauth (photo names), status (审核中), created_at.
// Table "uploads", one row a resumable upload (FileUploadHandler Begin/Store/End): md5, fileName,
//   file (the stored photo's name, once stored), done (true after End).
package backend;

import static backend.StubBackend.fail;
import static backend.StubBackend.failCode;
import static backend.StubBackend.map;
import static backend.StubBackend.ok;

import java.io.File;
import java.util.Map;

final class PersonApi {
	private static final String[] RESUME = { "truename", "sex", "age", "phone", "height", "weight", "education",
			"occupation", "residence", "bodystatus", "company", "description", "securitycard", "documenttype", "idcard",
			"honour", "personaleval", "experience", "resumeimg" };

	static void register(StubBackend b) {
		b.on("getEditResume", PersonApi::editResume);
		b.on("getIdentityUrl", PersonApi::uploadPhoto);
		b.on("getIdentitySubmitUrl", PersonApi::submitIdentity);
		b.on("getEditDataUrl", PersonApi::editData);
		b.on("getFileUploadHandlerUrl", PersonApi::fileUpload);
		b.on("getEditHeadIconUrl", PersonApi::editHeadIcon);
		b.onPrefix("/files/GetPhoto/", PersonApi::photo);
	}

	/** The resume fields as sent; "native" is answered as isNative. */
	static Object editResume(Call c) {
		Member m = c.member();
		if (m == null)
			return fail("请先登录");
		for (String key : RESUME)
			if (c.param(key) != null)
				m.resume.put(key, c.param(key));
		if (c.param("native") != null)
			m.resume.put("isNative", c.param("native"));
		return ok("修改成功", null);
	}

	/** Multipart token + file: keeps the photo, answers its path. */
	static Object uploadPhoto(Call c) {
		if (c.member() == null)
			return fail("请先登录");
		String name = c.file("file");
		return name == null ? fail("请选择图片") : map("status", "0", "msg", "上传成功", "path", name);
	}

	/** The four identity photos (and an optional skill certificate); the check is then pending. */
	static Object submitIdentity(Call c) {
		Member m = c.member();
		if (m == null)
			return fail("请先登录");
		String[] keys = { "cardface", "cardback", "handcard", "bodyimage" };
		for (String key : keys)
			if (c.param(key) == null || c.backend.file(c.param(key)) == null || !c.backend.file(c.param(key)).isFile())
				return fail("请上传完整的认证照片");
		c.store().table("identities").add(map("memberid", m.id, "cardface", c.param("cardface"), "cardback",
				c.param("cardback"), "handcard", c.param("handcard"), "bodyimage", c.param("bodyimage"), "skillauth",
				c.param("skillauth"), "status", "审核中", "created_at", OrderApi.now()));
		m.isAuth = "1";
		return ok("提交成功，等待审核", null);
	}

	/** Profile edit; the app spells Email "Eail" and sends the address as City. */
	static Object editData(Call c) {
		Member m = c.member();
		if (m == null)
			return failCode("请先登录");
		String[][] names = { { "Name", "Name" }, { "Age", "Age" }, { "Eail", "Email" }, { "City", "City" },
				{ "Height", "Height" }, { "Education", "Education" }, { "School", "School" }, { "Gender", "Gender" },
				{ "CompanyName", "CompanyName" } };
		for (String[] n : names)
			if (c.params().containsKey(n[0]))
				m.profile.put(n[1], c.param(n[0]) == null ? "" : c.param(n[0]));
		if (m.profile.containsKey("City"))
			m.profile.put("Address", m.profile.get("City"));
		if (c.param("Name") != null)
			m.name = c.param("Name");
		return map("status", "0", "code", "0", "msg", "修改成功");
	}

	/** action Begin (fileName, md5) answers pos: 0, or -1 when that file is stored already; Store (md5, file); End. */
	static Object fileUpload(Call c) {
		String md5 = c.param("md5");
		if (md5 == null)
			return failCode("参数错误");
		Map<String, Object> row = upload(c, md5);
		switch (String.valueOf(c.param("action"))) {
		case "Begin":
			if (row != null && Boolean.TRUE.equals(row.get("done")))
				return map("code", "0", "pos", -1);
			if (row == null)
				c.store().table("uploads").add(map("md5", md5, "fileName", c.param("fileName"), "file", null, "done", false));
			return map("code", "0", "pos", 0);
		case "Store":
			if (row == null || c.file("file") == null)
				return failCode("上传失败");
			row.put("file", c.file("file"));
			return map("code", "0", "msg", "已保存");
		case "End":
			if (row == null || row.get("file") == null)
				return failCode("上传未完成");
			row.put("done", true);
			return map("code", "0", "msg", "上传完成");
		default:
			return failCode("参数错误");
		}
	}

	/** filePath /TempFile/<md5>/<fileName> of a finished upload becomes the member's avatar. */
	static Object editHeadIcon(Call c) {
		Member m = c.member();
		if (m == null)
			return failCode("请先登录");
		String[] parts = String.valueOf(c.param("filePath")).split("/");
		Map<String, Object> row = parts.length > 2 ? upload(c, parts[2]) : null;
		if (row == null || !Boolean.TRUE.equals(row.get("done")))
			return failCode("图片不存在");
		m.headimg = (String) row.get("file");
		m.profile.put("Icon", m.headimg);
		return map("code", "0", "status", "0", "msg", "头像修改成功");
	}

	/** GetPhoto/<id>/<w>x<h>: the photo stored under id (sent as is, whatever size is asked). */
	static Object photo(Call c) {
		String id = c.rest.split("/")[0];
		File f = c.backend.file(id);
		return f != null && f.isFile() ? f : fail("图片不存在");
	}

	private static Map<String, Object> upload(Call c, String md5) {
		for (Map<String, Object> row : c.store().table("uploads"))
			if (md5.equals(row.get("md5")))
				return row;
		return null;
	}
}
