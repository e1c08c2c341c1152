// Stands for the app's backend server, the host that net.httpclient.HttpUrl addresses (the
// system property solvorix.server). A small HTTP server on this machine's loopback address that
// answers each address the app calls, from data it keeps in memory (Store). An address is
// "/<Name>", Name being the HttpUrl getter's name without a leading "get" and a trailing "Url".
// Each area registers its handlers from its own class (AccountApi, HomeApi, TaskApi, TeamApi,
// HireApi, OrderApi, PersonApi, MyListApi, PayApi, XiaoAnApi, ShopApi). Configuration a real backend holds is read from config.json beside this file.
// Uploaded files are kept in a temp dir and served at GET /files/<name>. Texts it would send by
// SMS are printed to System.out and kept, so that a test can read them (smsCodes()).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubBackend {

	/** Answers one call: the reply object (sent as JSON through Gson), a String sent as is, or a kept File. */
	public interface Handler {
		Object handle(Call call) throws Exception;
	}

	public final Store store = new Store();
	private final JsonObject config = loadConfig();
	private final Map<String, Handler> exact = new HashMap<>();
	private final Map<String, Handler> prefixes = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>(); // purpose:mobile -> code to check
	private final Map<String, String> smsCodes = new ConcurrentHashMap<>(); // mobile -> last code sent
	private final Random random = new Random();
	private final Gson gson = new Gson();
	private final File filesDir;
	private HttpServer server;
	private ExecutorService executor;
	private int fileCount;

	private StubBackend() throws IOException {
		filesDir = Files.createTempDirectory("stub-backend-files").toFile();
		AccountApi.register(this);
		HomeApi.register(this);
		TaskApi.register(this);
		TeamApi.register(this);
		HireApi.register(this);
		OrderApi.register(this);
		PersonApi.register(this);
		MyListApi.register(this);
		PayApi.register(this);
		XiaoAnApi.register(this);
		ShopApi.register(this);
	}

	/** Starts a backend on 127.0.0.1; port 0 takes any free port (see port()). */
	public static StubBackend start(int port) throws IOException {
		StubBackend b = new StubBackend();
		b.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		b.executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-backend");
			t.setDaemon(true);
			return t;
		});
		b.server.setExecutor(b.executor);
		b.server.createContext("/", b::serve);
		b.server.start();
		System.out.println("[backend] listening on port " + b.port());
		return b;
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
		File[] files = filesDir.listFiles();
		if (files != null)
			for (File f : files)
				f.delete();
		filesDir.delete();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** The address of an HttpUrl getter: "getLoginUrl" -> "/Login", "ChildrenWatch222" -> "/ChildrenWatch222". */
	public static String pathOf(String getter) {
		if (getter.startsWith("/"))
			return getter;
		String n = getter.startsWith("get") ? getter.substring(3) : getter;
		if (n.endsWith("Url"))
			n = n.substring(0, n.length() - 3);
		return "/" + n;
	}

	/** Serves the address of an HttpUrl getter (or a path starting with "/"). */
	public void on(String getter, Handler handler) {
		exact.put(pathOf(getter), handler);
	}

	/** Serves every path starting with the getter's address; Call.rest is what follows it. */
	public void onPrefix(String getter, Handler handler) {
		prefixes.put(pathOf(getter), handler);
	}

	public JsonObject config() {
		return config;
	}

	public String config(String key) {
		JsonElement e = config.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	// ---- SMS ----

	/** Sends a new verification code to mobile for a purpose (e.g. the flag "1"/"2" of the code request). */
	public String sendCode(String purpose, String mobile) {
		String code = String.format("%06d", random.nextInt(1000000));
		synchronized (codes) {
			codes.put(purpose + ":" + mobile, code);
		}
		smsCodes.put(mobile, code);
		System.out.println("[backend] SMS to " + mobile + ": 您的验证码是" + code + "，请勿告诉他人。");
		return code;
	}

	/** True when code is the last one sent to mobile for purpose; a matching code is used up. */
	public boolean checkCode(String purpose, String mobile, String code) {
		synchronized (codes) {
			String key = purpose + ":" + mobile;
			if (code == null || !code.equals(codes.get(key)))
				return false;
			codes.remove(key);
			return true;
		}
	}

	/** The last verification code sent to each mobile number. */
	public Map<String, String> smsCodes() {
		return Collections.unmodifiableMap(smsCodes);
	}

	// ---- files ----

	/** Keeps a file under the files dir; returns the name it is served under at /files/<name>. */
	public synchronized String saveFile(String originalName, byte[] data) throws IOException {
		String name = (++fileCount) + "_" + originalName.replaceAll("[^A-Za-z0-9._-]", "_");
		Files.write(new File(filesDir, name).toPath(), data);
		return name;
	}

	public File file(String name) {
		File f = new File(filesDir, name);
		return name.contains("/") || name.contains("\\") || name.startsWith(".") ? null : f;
	}

	// ---- replies ----

	/** A map from key/value pairs, in order: map("status", "0", "msg", "ok"). */
	public static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i + 1 < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	/** A "222" success: {status:"0", msg, data}. */
	public static Map<String, Object> ok(String msg, Object data) {
		return map("status", "0", "msg", msg, "data", data);
	}

	/** A "222" failure: {status:"-1", msg}. */
	public static Map<String, Object> fail(String msg) {
		return map("status", "-1", "msg", msg);
	}

	/** An old-API success: {code:"0", msg, key: value}, key "rows" or "data". */
	public static Map<String, Object> okCode(String msg, String key, Object value) {
		return map("code", "0", "msg", msg, key, value);
	}

	/** An old-API failure: {code:"-1", msg}. */
	public static Map<String, Object> failCode(String msg) {
		return map("code", "-1", "msg", msg);
	}

	// ---- serving ----

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		int status = 200;
		Object reply;
		try {
			if (path.startsWith("/files/") && serveFile(ex, path.substring(7)))
				return;
			Handler h = exact.get(path);
			String rest = "";
			if (h == null) {
				String best = null;
				for (String p : prefixes.keySet())
					if (path.startsWith(p) && (best == null || p.length() > best.length()))
						best = p;
				if (best != null) {
					h = prefixes.get(best);
					rest = path.substring(best.length());
				}
			}
			if (h == null) {
				status = 404;
				reply = map("status", "-1", "code", "-1", "msg", "no handler for " + path);
			} else {
				Call call = new Call(this, ex, rest);
				synchronized (store) {
					reply = h.handle(call);
				}
				if (reply instanceof File && serveFile(ex, ((File) reply).getName())) {
					System.out.println("[backend] " + ex.getRequestMethod() + " " + path + " -> 200");
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			reply = map("status", "-1", "code", "-1", "msg", String.valueOf(e));
		}
		System.out.println("[backend] " + ex.getRequestMethod() + " " + path + " -> " + status);
		byte[] body = (reply instanceof String ? (String) reply : gson.toJson(reply)).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", (reply instanceof String && ((String) reply).startsWith("<") ? "text/html" : "application/json") + "; charset=UTF-8");
		send(ex, status, body);
	}

	private boolean serveFile(HttpExchange ex, String name) throws IOException {
		File f = file(name);
		if (f == null || !f.isFile())
			return false;
		String type = URLConnection.guessContentTypeFromName(name);
		ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
		send(ex, 200, Files.readAllBytes(f.toPath()));
		return true;
	}

	private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** config.json: stubs/backend/ under the working dir or one of its parents, else near the class's code. */
	private static JsonObject loadConfig() {
		String rel = "stubs/backend/config.json";
		try {
			for (File d = new File(System.getProperty("user.dir")).getAbsoluteFile(); d != null; d = d.getParentFile())
				if (new File(d, rel).isFile())
					return read(new File(d, rel));
			if (StubBackend.class.getProtectionDomain().getCodeSource() != null)
				for (File d = new File(StubBackend.class.getProtectionDomain().getCodeSource().getLocation().toURI()); d != null; d = d.getParentFile())
					if (new File(d, rel).isFile())
						return read(new File(d, rel));
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + rel, e);
		}
		throw new IllegalStateException("cannot find " + rel);
	}

	private static JsonObject read(File f) throws IOException {
		try (Reader r = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(r).getAsJsonObject();
		}
	}
}
