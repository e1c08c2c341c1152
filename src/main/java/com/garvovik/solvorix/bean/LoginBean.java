package com.garvovik.solvorix.bean;

/**
 * Data of a {status,msg,data} reply (see Bean): the login reply fills token, id and is_auth,
 * the team hire order reply fills ordersn.
 */
public class LoginBean {
	private String token;
	private String id;
	private String is_auth;
	private String ordersn;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIs_auth() {
		return is_auth;
	}

	public void setIs_auth(String is_auth) {
		this.is_auth = is_auth;
	}

	public String getOrdersn() {
		return ordersn;
	}

	public void setOrdersn(String ordersn) {
		this.ordersn = ordersn;
	}
}
