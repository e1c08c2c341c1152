/*
 * Requests a fixed URL from the HttpUrl singleton, with no request parameters, and maps the JSON
 * reply onto a MyAcceptaaskEndBean with Gson.
 */
package com.garvovik.solvorix.api;

import android.content.Context;

import com.google.gson.Gson;
import com.garvovik.solvorix.bean.MyAcceptaaskEndBean;
import com.garvovik.solvorix.net.httpclient.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAcceptaaskEndApi extends BaseAPI {
	public MyAcceptaaskEndApi(Context context) {
		// Only the context is passed up, since this call carries no parameters.
		super(context);
		String url =HttpUrl.getInstance().getMyaccepttskendUrl();
		this.setMethod(url);
	}

	@Override
	public MyAcceptaaskEndBean handlerResult(JSONObject data)
			throws JSONException {
		Gson g = new Gson();
		MyAcceptaaskEndBean temp = g.fromJson(data.toString(), MyAcceptaaskEndBean.class);
		return temp;
	}
}
