/*
 * Sends name-value pairs to the login URL from the HttpUrl singleton and maps the JSON reply onto
 * a UserLoginBean with Gson.
 */
package com.garvovik.solvorix.api;

import android.content.Context;

import com.google.gson.Gson;
import com.garvovik.solvorix.bean.UserLoginBean;
import com.garvovik.solvorix.net.httpclient.HttpUrl;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginApi extends BaseAPI {
	public UserLoginApi(Context context, List<NameValuePair> pm) {
		super(context, pm);
		String url = HttpUrl.getInstance().getLoginUrl();
		this.setMethod(url);
	}

	@Override
	public UserLoginBean handlerResult(JSONObject data) throws JSONException {
		Gson g = new Gson();
		// A reply that does not fit the bean's field types makes Gson throw instead of returning.
		UserLoginBean temp = g.fromJson(data.toString(), UserLoginBean.class);
		return temp;
	}

}
