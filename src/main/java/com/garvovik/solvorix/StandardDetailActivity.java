/*
 * Detail screen whose back image finishes the activity. setModel only logs, and getIntentValue
 * accepts any intent without reading extras. showImageByNetworkImageView builds a Volley request
 * queue and an ImageLoader backed by VolleyBitmapLruCache to load one fixed image into a
 * NetworkImageView.
 */
package com.garvovik.solvorix;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.garvovik.solvorix.activity.BaseNewActivity;
import com.garvovik.solvorix.util.VolleyBitmapLruCache;

public class StandardDetailActivity extends BaseNewActivity implements View.OnClickListener {

	private ImageView back;
	private ImageView iv;
	private RequestQueue mQueue;
	private NetworkImageView mNetworkImageView;

	@Override
	public void setupView() {
		back = (ImageView) findViewById(R.id.standard_back);
		iv = (ImageView) findViewById(R.id.standard_iv);
		
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void setContent() {
		setContentView(R.layout.activity_standard_detail);
	}

	@Override
	public void setModel() {
		Log.i("tag", "======");
	}

	@Override
	public boolean getIntentValue() {
		// Always true, so no extra is required to open this screen.
		return true;
	}
	
	
	@Override
	public void onClick(View v) {

	}

	/**
	 * Each call creates a fresh RequestQueue and cache, so nothing is shared between calls.
	 */
	private void showImageByNetworkImageView() {
		mNetworkImageView = (NetworkImageView) findViewById(R.id.networkImageView);

		String imageUrl = "http://images.example/avatar/sample.jpg";
		mQueue = Volley.newRequestQueue(this);
		VolleyBitmapLruCache lruImageCache = new VolleyBitmapLruCache(this);
		ImageLoader imageLoader = new ImageLoader(mQueue, lruImageCache);
		// The default drawable shows while the image loads, and the error drawable replaces it if
		// the request fails.
		mNetworkImageView.setDefaultImageResId(R.drawable.bz_02);
		mNetworkImageView.setErrorImageResId(R.drawable.wd_08);
		mNetworkImageView.setImageUrl(imageUrl, imageLoader);
	}
}
