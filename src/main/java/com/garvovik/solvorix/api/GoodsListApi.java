/*
 * Requests one page of the goods list, with the page as the last path segment, and maps the JSON
 * reply onto a GoodListEntity through Gson.
 */
package com.garvovik.solvorix.api;

import android.content.Context;

import com.google.gson.Gson;
import com.garvovik.solvorix.api.param.BaseHttpParam;
import com.garvovik.solvorix.api.param.GoodListParams;
import com.garvovik.solvorix.vo.GoodListEntity;
import com.garvovik.solvorix.net.httpclient.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListApi extends BaseAPI{
	public GoodsListApi(Context context, BaseHttpParam pm) {
		super(context, pm);
		// The cast means pm must be a GoodListParams; the page text is trimmed, so " 2 " becomes
		// /2.
		String url = HttpUrl.server() + "/shopapi/index.php/goodController/getGoodList/" + ((GoodListParams)pm).getPage().trim();
		this.setMethod(url);
	}
	@Override
	public GoodListEntity handlerResult(JSONObject data) throws JSONException {
		Gson g = new Gson();
		GoodListEntity temp = g.fromJson(data.toString(), GoodListEntity.class);
		return temp;
	}
}
