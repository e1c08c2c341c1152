/*
 * Builds a login request by adding username and password fields to the inherited params list and
 * pointing it at the server's login path, then maps the response JSON to a LoginEntity.
 */
package com.garvovik.solvorix.api;

import android.content.Context;

import com.google.gson.Gson;
import com.garvovik.solvorix.api.param.LoginParams;
import com.garvovik.solvorix.vo.LoginEntity;
import com.garvovik.solvorix.net.httpclient.HttpUrl;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginApi extends BaseAPI {
	public LoginApi(Context context, LoginParams pm) {
		super(context, pm);
		String url = HttpUrl.server() + "/LoginDemo/login";
		params.add(new BasicNameValuePair("username", pm.getUserName()));
		params.add(new BasicNameValuePair("password", pm.getPassWord()));
		this.setMethod(url);
	}
	@Override
	public LoginEntity handlerResult(JSONObject data) throws JSONException {
		Gson g = new Gson();
		// Gson fills LoginEntity fields whose names match the JSON keys and ignores any other
		// keys.
		LoginEntity temp = g.fromJson(data.toString(), LoginEntity.class);
		return temp;
	}
}
