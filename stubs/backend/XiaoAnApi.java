// Part of the stub backend (see StubBackend), which stands for the app's server: the home-watch
// addresses (the package list and the cases with their photos) and the addresses of the app's
// other version (goods list, news list and detail, demo login) under the same server.
// Each handler is added in register with b.on("<HttpUrl getter>", handler).
//
// Packages, cases, goods, news and the demo account are configuration (config.json "xiaoan").
// Table "xiaoan_cases", one row a home-watch case, filled from the configuration the first time
//   the cases are asked for: ID, Title, Description, InsertDate, SaleFee, ServiceFee, Icon (the
//   name of the case's photo, a backend file that GetPhoto/<Icon>/<w>x<h> serves, see PersonApi).
package backend;

import static backend.StubBackend.failCode;
import static backend.StubBackend.map;
import static backend.StubBackend.ok;
import static backend.StubBackend.okCode;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class XiaoAnApi {
	private static final Gson GSON = new Gson();

	static void register(StubBackend b) {
		b.on("getXiaoAn222", XiaoAnApi::packages);
		b.on("getXiaoAnKanJiaUrl", XiaoAnApi::cases);
		b.onPrefix("/shopapi/index.php/", XiaoAnApi::shop);
		b.on("/LoginDemo/login", XiaoAnApi::demoLogin);
	}

	private static JsonObject conf(Call c) {
		return c.backend.config().getAsJsonObject("xiaoan");
	}

	/** The home-watch packages: {status, msg, data: {setmeal: [...]}}. */
	static Object packages(Call c) {
		return ok("成功", map("setmeal", conf(c).get("packages")));
	}

	/** The home-watch cases, paged by page (from 1) and rows: {code, msg, total, rows: [...]}. */
	static Object cases(Call c) throws Exception {
		List<Map<String, Object>> all = c.store().table("xiaoan_cases");
		if (all.isEmpty())
			for (JsonElement e : conf(c).getAsJsonArray("cases")) {
				@SuppressWarnings("unchecked")
				Map<String, Object> row = GSON.fromJson(e, LinkedHashMap.class);
				row.put("ID", c.store().nextId());
				row.put("Icon", c.backend.saveFile("case" + row.get("ID") + ".png", photo(all.size())));
				all.add(row);
			}
		int page = number(c.param("page"), 1), rows = number(c.param("rows"), 10);
		Map<String, Object> reply = okCode("成功", "rows", page(all, (page - 1) * rows, rows));
		reply.put("total", all.size());
		return reply;
	}

	/**
	 * The other version's shop paths: goodController/getGoodList/<page> (from 1; {data: [...]}),
	 * action/api/news_list?catalog&pageIndex (from 0)&pageSize and action/api/news_detail?id
	 * (XML in {content}). The app writes some of them with a doubled slash.
	 */
	static Object shop(Call c) {
		String rest = c.rest.replaceAll("/+", "/").replaceFirst("^/", "");
		if (rest.startsWith("goodController/getGoodList/")) {
			int size = conf(c).get("goodsPageSize").getAsInt();
			int page = number(rest.substring("goodController/getGoodList/".length()), 0);
			if (page < 1)
				return failCode("页码错误");
			return okCode("成功", "data", page(list(conf(c).getAsJsonArray("goods")), (page - 1) * size, size));
		}
		if (rest.equals("action/api/news_list")) {
			int index = number(c.param("pageIndex"), 0), size = number(c.param("pageSize"), 0);
			if (size <= 0)
				size = 20;
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><newslist>");
			for (Map<String, Object> n : page(news(c, c.param("catalog")), index * size, size))
				xml.append(newsXml(n, false));
			return okCode("成功", "content", xml.append("</newslist>").toString());
		}
		if (rest.equals("action/api/news_detail")) {
			for (Map<String, Object> n : news(c, null))
				if (n.get("id").equals(c.param("id")))
					return okCode("成功", "content", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + newsXml(n, true));
			return failCode("该资讯不存在");
		}
		return failCode("no handler for " + c.path);
	}

	/** username, password (GET): the demo account of config.json. */
	static Object demoLogin(Call c) {
		JsonObject demo = conf(c).getAsJsonObject("demoAccount");
		if (!demo.get("username").getAsString().equals(c.param("username"))
				|| !demo.get("password").getAsString().equals(c.param("password")))
			return failCode("用户名或密码错误");
		return map("code", "0", "msg", "登录成功", "username", c.param("username"));
	}

	/** The news of a catalog (every news for null), each with its id ("1", "2" ... in order). */
	private static List<Map<String, Object>> news(Call c, String catalog) {
		List<Map<String, Object>> all = list(conf(c).getAsJsonArray("news"));
		List<Map<String, Object>> out = new ArrayList<>();
		for (int i = 0; i < all.size(); i++) {
			Map<String, Object> n = all.get(i);
			n.put("id", String.valueOf(i + 1));
			if (catalog == null || catalog.equals(n.get("catalog")))
				out.add(n);
		}
		return out;
	}

	private static String newsXml(Map<String, Object> n, boolean detail) {
		StringBuilder s = new StringBuilder("<news>");
		for (String k : new String[] { "id", "title", "author", "pubDate", "commentCount" })
			s.append('<').append(k).append('>').append(escape(n.get(k))).append("</").append(k).append('>');
		if (detail)
			s.append("<body>").append(escape(n.get("body"))).append("</body>");
		return s.append("</news>").toString();
	}

	private static String escape(Object v) {
		return String.valueOf(v).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> list(JsonArray a) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (JsonElement e : a)
			out.add(GSON.fromJson(e, LinkedHashMap.class));
		return out;
	}

	private static <T> List<T> page(List<T> all, int from, int size) {
		return new ArrayList<>(all.subList(Math.min(Math.max(from, 0), all.size()), Math.min(Math.max(from, 0) + size, all.size())));
	}

	private static int number(String s, int otherwise) {
		try {
			return s == null ? otherwise : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** A plain picture for case i: a band of colour over a light ground. */
	private static byte[] photo(int i) throws Exception {
		Color[] colours = { new Color(0x51, 0x87, 0x31), new Color(0x2f, 0x6f, 0xb5), new Color(0xc0, 0x7a, 0x1e) };
		BufferedImage img = new BufferedImage(340, 170, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < img.getHeight(); y++)
			for (int x = 0; x < img.getWidth(); x++)
				img.setRGB(x, y, y > 100 ? colours[i % colours.length].getRGB() : 0xeeeeee);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
