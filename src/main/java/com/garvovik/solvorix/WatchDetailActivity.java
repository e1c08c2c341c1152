/*
 * Shows a server page in an embedded WebView. The back image closes the screen, and clicked links
 * open inside the same view. The hardware back key steps through the view's page history before it
 * leaves the activity.
 */
package com.garvovik.solvorix;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import com.garvovik.solvorix.net.httpclient.HttpUrl;

public class WatchDetailActivity extends Activity {
	private ImageView products_back;
	private WebView products_view;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_watch_detail);
		products_back = (ImageView) findViewById(R.id.products_back);
		products_view = (WebView) findViewById(R.id.products_view);
		products_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		WebSettings webSettings = products_view.getSettings();
		// JavaScript is enabled so the loaded page's scripts run, and file access and built-in
		// pinch zoom are also turned on for this view.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);
		// The address is whatever HttpUrl.server() returns, followed by the "/api/Info" path.
		products_view.loadUrl(HttpUrl.server() + "/api/Info");
		products_view.setWebViewClient(new webViewClient() );
	}

	/**
	 * Loading the URL itself and returning true marks the navigation as handled, so each followed
	 * link adds an entry to this view's history for onKeyDown to step back through.
	 */
	private class webViewClient extends WebViewClient{
		@Override
    	public boolean shouldOverrideUrlLoading(WebView view, String url){
		    //当点击普通链接时,跳转到新的网页继续浏览
	    	view.loadUrl(url);
		    //设置了返回值为true,表明不用再在外部使用浏览器打开新的网页
		    return true;
	    }
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only while there is an earlier page to return to; on the first page it
		// falls through to the default handling so the activity can close.
		if (keyCode == KeyEvent.KEYCODE_BACK && products_view.canGoBack()) {  //表示按返回键
	    	products_view.goBack(); //后退				
			return true; 
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.watch_detail, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// The settings item is consumed without doing anything.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
