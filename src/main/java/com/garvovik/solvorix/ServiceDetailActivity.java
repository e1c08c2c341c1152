/*
 * Shows the server's protocol page (HttpUrl.server() plus "/api/Protocol") in a WebView with
 * JavaScript, file access and zoom enabled. Links are kept inside the view. The back key walks the
 * WebView history before closing the activity.
 */
package com.garvovik.solvorix;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import com.garvovik.solvorix.net.httpclient.HttpUrl;

public class ServiceDetailActivity extends Activity {

	private WebView serviceview;
	private ImageView service_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_detail);

		service_back = (ImageView) findViewById(R.id.service_back);
		serviceview = (WebView) findViewById(R.id.serviceview);
		
		service_back.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				finish();
			}
			
		});

		// 支持js
		WebSettings webSettings = serviceview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// 设置允许访问文件数据
		webSettings.setAllowFileAccess(true);
		// 设置支持缩放
		webSettings.setBuiltInZoomControls(true);
		// WebViewClient主要帮助WebView去处理一些页面控制和请求通知
		serviceview.loadUrl(HttpUrl.server() + "/api/Protocol");
		// Installed after loadUrl starts; from then on, link clicks are routed through this
		// client.
		serviceview.setWebViewClient(new webViewClient());

	}

	// WebViewClient主要帮助WebView去处理各种通知、请求事件的
	private class webViewClient extends WebViewClient {
		/**
		 * Loading the url here and returning true marks the request as handled, so no outside
		 * browser opens.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 使用自己的WebView组件来响应Url加载事件，而不是使用默认浏览器器加载页面
			view.loadUrl(url);
			return true;
		}
	}

	// 设置回退
	// 覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key steps back in history and consumes the event. On the first page it finishes
		// the activity but returns false. Other keys go to the default handling.
		boolean back = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && serviceview.canGoBack()) {
			serviceview.goBack(); // goBack()表示返回WebView的上一页面
			back = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			ServiceDetailActivity.this.finish();
		} else {
			back = super.onKeyDown(keyCode, event);
		}
		return back;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The settings item is consumed without any effect.
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
