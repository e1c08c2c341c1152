// Part of the stub backend (see StubBackend), which stands for the app's server: one request as
// a handler sees it. Its parameters come from the query string and the body, which is either
// form-encoded or multipart/form-data; uploaded files are kept by the backend (file(field)).
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Call {
	public final StubBackend backend;
	public final String method;
	public final String path;
	/** For a prefix handler, what follows its address in the path; else "". */
	public final String rest;
	private final HttpExchange exchange;
	private final Map<String, List<String>> params = new LinkedHashMap<>();
	private final Map<String, String> files = new LinkedHashMap<>();

	Call(StubBackend backend, HttpExchange ex, String rest) throws IOException {
		this.backend = backend;
		this.exchange = ex;
		this.method = ex.getRequestMethod();
		this.path = ex.getRequestURI().getPath();
		this.rest = rest;
		parseForm(ex.getRequestURI().getRawQuery(), "UTF-8");
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/form-data"))
			parseMultipart(body, attribute(type, "boundary"));
		else if (body.length > 0) {
			String charset = type == null ? null : attribute(type, "charset");
			parseForm(new String(body, StandardCharsets.ISO_8859_1), charset == null ? "UTF-8" : charset);
		}
	}

	/** The last non-empty value sent under name, or null. */
	public String param(String name) {
		List<String> values = params.get(name);
		if (values != null)
			for (int i = values.size() - 1; i >= 0; i--)
				if (values.get(i) != null && !values.get(i).isEmpty())
					return values.get(i);
		return null;
	}

	/** Every value sent under name, in order. */
	public List<String> params(String name) {
		List<String> values = params.get(name);
		return values == null ? Collections.emptyList() : values;
	}

	public Map<String, List<String>> params() {
		return params;
	}

	/** The name (served at /files/<name>) of the file uploaded under field, or null. */
	public String file(String field) {
		return files.get(field);
	}

	public String header(String name) {
		return exchange.getRequestHeaders().getFirst(name);
	}

	/** "http://<host>:<port>" as the caller addressed this server. */
	public String baseUrl() {
		return "http://" + header("Host");
	}

	public Store store() {
		return backend.store;
	}

	public String token() {
		return param("token");
	}

	/** The member the token parameter names, or null. */
	public Member member() {
		return backend.store.memberByToken(token());
	}

	private void add(String name, String value) {
		params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
	}

	private void parseForm(String text, String charset) throws UnsupportedEncodingException {
		if (text == null || text.isEmpty())
			return;
		for (String pair : text.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), charset);
			add(name, eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), charset));
		}
	}

	private void parseMultipart(byte[] body, String boundary) throws IOException {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, delimiter, 0);
		while (at >= 0) {
			int start = at + delimiter.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
				break;
			start += 2; // CRLF after the delimiter
			int next = indexOf(body, delimiter, start);
			if (next < 0)
				break;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd < 0 || headEnd > next)
				break;
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
			String name = null, fileName = null, charset = "UTF-8";
			for (String line : head.split("\r\n")) {
				String lower = line.toLowerCase();
				if (lower.startsWith("content-disposition:")) {
					name = attribute(line, "name");
					fileName = attribute(line, "filename");
				} else if (lower.startsWith("content-type:") && attribute(line, "charset") != null)
					charset = attribute(line, "charset");
			}
			if (name != null) {
				if (fileName != null)
					files.put(name, backend.saveFile(fileName.isEmpty() ? "file" : fileName, content));
				else
					add(name, new String(content, charset));
			}
			at = next;
		}
	}

	/** The value of attribute key in a header such as: form-data; name="file"; filename="a.jpg". */
	private static String attribute(String header, String key) {
		for (String part : header.split(";")) {
			part = part.trim();
			int eq = part.indexOf('=');
			if (eq > 0 && part.substring(0, eq).trim().equalsIgnoreCase(key)) {
				String v = part.substring(eq + 1).trim();
				return v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"") ? v.substring(1, v.length() - 1) : v;
			}
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++)
				if (data[i + j] != pattern[j])
					continue outer;
			return i;
		}
		return -1;
	}
}
