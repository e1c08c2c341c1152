/*
 * Requests one product by id and maps the response JSON onto a GoodEntity with Gson, matching JSON
 * keys to field names.
 */
package com.garvovik.solvorix.api;

import android.content.Context;

import com.google.gson.Gson;
import com.garvovik.solvorix.api.param.GoodInfoParams;
import com.garvovik.solvorix.vo.GoodEntity;
import com.garvovik.solvorix.net.httpclient.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodInfoAPI extends BaseAPI {
	public GoodInfoAPI(Context context, GoodInfoParams pm) {
		super(context, pm);
		// The id is appended to the query as given.
		String url = HttpUrl.server() + "/shopapi/index.php//ecshop/api/goods.php?id=" + pm.getId();
		this.setMethod(url);
	}
	@Override
	public GoodEntity handlerResult(JSONObject data) throws JSONException {
		Gson g = new Gson();
		GoodEntity temp = g.fromJson(data.toString(), GoodEntity.class);
		return temp;
	}
}
