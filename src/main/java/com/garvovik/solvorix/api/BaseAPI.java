package com.garvovik.solvorix.api;

import android.content.Context;

import com.garvovik.solvorix.api.param.BaseHttpParam;
import com.garvovik.solvorix.net.httpclient.ICookieStore;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One request of the old API stack. A subclass sets its full address with setMethod (built from
 * HttpUrl's server setting) and turns the JSON reply into its result in handlerResult. doGet and
 * doPost report true when the reply is JSON whose handlerError code is 0; the parsed result is
 * then in getHandleResult. Cookies are shared by every request through ICookieStore.
 */
public abstract class BaseAPI implements HttpAPI {
	private static final int TIMEOUT = 10 * 1000;

	protected Context context;
	protected BaseHttpParam param;
	/** Form fields sent by doPost. */
	protected List<NameValuePair> params = new ArrayList<NameValuePair>();
	private String url;
	private Object handleResult;

	public BaseAPI(Context context) {
		this.context = context;
	}

	/**
	 * The subclass reads what it needs from pm into its address.
	 */
	public BaseAPI(Context context, BaseHttpParam pm) {
		this.context = context;
		this.param = pm;
	}

	public BaseAPI(Context context, List<NameValuePair> pm) {
		this.context = context;
		if (pm != null) {
			this.params = pm;
		}
	}

	/**
	 * Sets the address the request goes to.
	 */
	public void setMethod(String url) {
		this.url = url;
	}

	public Object getHandleResult() {
		return handleResult;
	}

	public boolean doGet() throws Exception {
		return execute(new HttpGet(url));
	}

	public boolean doPost() throws Exception {
		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		return execute(post);
	}

	/**
	 * The reply's "code" (or, without one, "status"), 0 when it has neither.
	 */
	@Override
	public int handlerError(JSONObject data) throws JSONException, Exception {
		if (data.has("code")) {
			return data.getInt("code");
		}
		if (data.has("status")) {
			return data.getInt("status");
		}
		return 0;
	}

	private boolean execute(HttpRequestBase request) throws Exception {
		handleResult = null;
		if (ICookieStore.cookieStore == null) {
			ICookieStore.cookieStore = new BasicCookieStore();
		}
		request.setConfig(RequestConfig.custom().setConnectTimeout(TIMEOUT)
				.setSocketTimeout(TIMEOUT).build());
		// Plain http only: the TLS socket factory of this client library clashes with the
		// platform's older copies of its classes.
		BasicHttpClientConnectionManager manager = new BasicHttpClientConnectionManager(
				RegistryBuilder.<ConnectionSocketFactory> create()
						.register("http", PlainConnectionSocketFactory.getSocketFactory()).build());
		CloseableHttpClient client = HttpClients.custom().setConnectionManager(manager)
				.setDefaultCookieStore(ICookieStore.cookieStore).build();
		try {
			HttpResponse response = client.execute(request);
			int status = response.getStatusLine().getStatusCode();
			String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
			if (status < 200 || status >= 300) {
				return false;
			}
			JSONObject data = new JSONObject(body);
			if (handlerError(data) != 0) {
				return false;
			}
			handleResult = handlerResult(data);
			return true;
		} finally {
			client.close();
		}
	}
}
