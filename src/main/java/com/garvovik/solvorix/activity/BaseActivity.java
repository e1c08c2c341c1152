package com.garvovik.solvorix.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.garvovik.solvorix.bean.HttpBean;
import com.garvovik.solvorix.istatic.Contacts;
import com.garvovik.solvorix.model.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens. onCreate runs setContent, getIntentValue, setupView and setModel in
 * that order (all four whatever getIntentValue answers) and gives subclasses a shared HttpUtils,
 * RequestParams and ProgressDialog, plus postSend for the usual POST with the signed-in token.
 */
public abstract class BaseActivity extends Activity implements ActivityPageSetting, View.OnClickListener {
	/**
	 * Screens that add themselves here are closed together by finishAllActivity().
	 */
	public static List<Activity> mActivityList = new ArrayList<Activity>();

	protected Context context;
	protected HttpUtils http;
	protected RequestParams params;
	protected ProgressDialog dialog;
	/**
	 * The last reply postSend received, parsed; null when it did not parse.
	 */
	protected HttpBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		http = new HttpUtils(10 * 1000);
		params = new RequestParams("UTF-8");
		dialog = new ProgressDialog(this);
		dialog.setMessage("加载中...");
		setContent();
		if (!getIntentValue()) {
			Log.i(getClass().getSimpleName(), "getIntentValue returned false");
		}
		setupView();
		setModel();
	}

	@Override
	public void onClick(View v) {
	}

	public static void finishAllActivity() {
		for (Activity activity : mActivityList) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		mActivityList.clear();
	}

	/**
	 * POSTs params to url, adding the signed-in user's token (Contacts.token) when there is one
	 * and the caller has not added a token. The reply is parsed into bean; callBack.isuccess gets
	 * the reply text when its "status" or "code" is "0", else ifailure is called (also when the
	 * request fails, leaving bean as it was).
	 */
	protected void postSend(String url, RequestParams params, final HttpCallBack callBack) {
		if (Contacts.token != null && !hasBodyParameter(params, "token")) {
			params.addBodyParameter("token", Contacts.token);
		}
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				JsonObject json = parseReply(responseInfo.result);
				bean = json == null ? null : toBean(json);
				if (json != null && (isZero(json.get("status")) || isZero(json.get("code")))) {
					callBack.isuccess(responseInfo.result);
				} else {
					callBack.ifailure();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				callBack.ifailure();
			}
		});
	}

	private static boolean hasBodyParameter(RequestParams params, String name) {
		for (Object[] p : params.getBodyParams()) {
			if (name.equals(p[0])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return the reply as a JSON object, or null when it is not one
	 */
	private static JsonObject parseReply(String reply) {
		try {
			JsonElement json = JsonParser.parseString(reply);
			return json.isJsonObject() ? json.getAsJsonObject() : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * The reply as an HttpBean; a "data" that is an object or array is kept as its JSON text.
	 */
	private static HttpBean toBean(JsonObject json) {
		JsonElement data = json.get("data");
		if (data != null && (data.isJsonObject() || data.isJsonArray())) {
			json.addProperty("data", data.toString());
		}
		try {
			return new Gson().fromJson(json, HttpBean.class);
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static boolean isZero(JsonElement value) {
		return value != null && value.isJsonPrimitive() && "0".equals(value.getAsString());
	}
}
