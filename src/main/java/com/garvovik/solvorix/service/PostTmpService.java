/*
 * Posts a single form field named "tmp" through PostTmpAPI. The result of doPost is discarded and
 * errors are only printed, so callers get no signal of success or failure.
 */
package com.garvovik.solvorix.service;

import android.content.Context;

import com.garvovik.solvorix.api.BaseAPI;
import com.garvovik.solvorix.api.PostTmpAPI;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class PostTmpService extends BaseService {

	public PostTmpService(Context context) {
		super(context);
	}

	public void submitinfo(String tmp) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(getValue("tmp", tmp));
		
		BaseAPI api = new PostTmpAPI(context,params);
		try {
			api.doPost();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
