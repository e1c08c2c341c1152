// Part of the stub backend (see StubBackend), which stands for the app's server: one registered
// member as the server keeps it.
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

public class Member {
	public final String id;
	public String mobile;
	public String password;
	/** Display name; null until the member gives one. */
	public String name;
	/** Role answered by GetType: 普通用户, 护卫, 队长 or 队员. */
	public String role;
	/** Identity check state, "0" none ... "3" checked (labels in config.json authLabels). */
	public String isAuth = "0";
	/** Avatar path under the picture address; "" when none. */
	public String headimg = "";
	/** Resume fields answered as data.memberinfo by PersonData (truename, sex, age, experience ...). */
	public final Map<String, Object> resume = new LinkedHashMap<>();
	/** Profile fields answered flat in data by PersonData, old-API names (Name, Age, Height ...). */
	public final Map<String, Object> profile = new LinkedHashMap<>();

	Member(String id, String mobile, String password) {
		this.id = id;
		this.mobile = mobile;
		this.password = password;
	}
}
