package com.garvovik.solvorix;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows one photo of the resume full screen; the extra "images" is the photo's full address. A
 * tap closes it.
 */
public class ExpandActivity extends Activity {
	private ImageView iv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expand);
		iv = (ImageView) findViewById(R.id.expand_image);
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("images"), iv);
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
