// Part of the stub backend (see StubBackend), which stands for the app's server: its database,
// kept in memory. What one call stores, the next reads. Members and their tokens are here; the
// areas keep their own rows in named tables. Handlers run one at a time under this object's lock.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {
	private final Map<String, Member> members = new LinkedHashMap<>();
	private final Map<String, Member> tokens = new HashMap<>();
	private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
	private int lastId;

	/** A new id, unique across the store. */
	public synchronized String nextId() {
		return String.valueOf(++lastId);
	}

	public synchronized Member addMember(String mobile, String password) {
		Member m = new Member(nextId(), mobile, password);
		members.put(m.id, m);
		return m;
	}

	public synchronized Member memberById(String id) {
		return id == null ? null : members.get(id);
	}

	public synchronized Member memberByMobile(String mobile) {
		for (Member m : members.values())
			if (m.mobile.equals(mobile))
				return m;
		return null;
	}

	public synchronized List<Member> members() {
		return new ArrayList<>(members.values());
	}

	/** A new token naming m. */
	public synchronized String issueToken(Member m) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, m);
		return token;
	}

	/** The member token names, or null. */
	public synchronized Member memberByToken(String token) {
		return token == null ? null : tokens.get(token);
	}

	public synchronized void dropToken(String token) {
		tokens.remove(token);
	}

	/** The rows of a named table (created empty on first use), e.g. table("tasks"). */
	public synchronized List<Map<String, Object>> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/** The names of the tables made so far. */
	public synchronized List<String> tableNames() {
		return new ArrayList<>(tables.keySet());
	}
}
