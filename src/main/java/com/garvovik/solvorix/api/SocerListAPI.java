/*
 * Requests the socer list from a fixed path and maps the JSON reply onto a SocerListEntity with
 * Gson.
 */
package com.garvovik.solvorix.api;

import android.content.Context;

import com.google.gson.Gson;
import com.garvovik.solvorix.api.param.SocerListParams;
import com.garvovik.solvorix.vo.SocerListEntity;
import com.garvovik.solvorix.net.httpclient.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class SocerListAPI extends BaseAPI {

	public SocerListAPI(Context context, SocerListParams pm) {
		super(context, pm);
		// No parameter values go into the URL; pm goes only to the base constructor.
		String url = HttpUrl.server() + "/shopapi/index.php//api/socerList.php";
		this.setMethod(url);
	}

	@Override
	public SocerListEntity handlerResult(JSONObject data) throws JSONException {
		Gson g = new Gson();
		SocerListEntity s = g.fromJson(data.toString(), SocerListEntity.class);

		return s;
	}

}
