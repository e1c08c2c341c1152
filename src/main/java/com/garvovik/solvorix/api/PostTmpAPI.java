/*
 * Posts a list of name-value pairs to a fixed path; handlerResult always returns null, so callers
 * get no parsed result from the reply.
 */
package com.garvovik.solvorix.api;

import android.content.Context;
import com.garvovik.solvorix.net.httpclient.HttpUrl;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PostTmpAPI extends BaseAPI{

	public PostTmpAPI(Context context, List<NameValuePair> pm) {
		super(context, pm);
		String url = HttpUrl.server() + "/shopapi/index.php//api/posttmp.php" ;
		this.setMethod(url);
	}

	@Override
	public Object handlerResult(JSONObject data) throws JSONException {
		return null;
	}

}
