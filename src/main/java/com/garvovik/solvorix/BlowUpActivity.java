/*
 * Full-screen zoomable image viewer. onCreate loads the URL from the "address" extra into a
 * PhotoView through ImageLoader with the shared ImgOptions. It then attaches a PhotoViewAttacher
 * for zoom, pan and tap handling. The photo-tap listener and the view-tap listener both call
 * finish, so a tap on the image or on the view around it closes the screen.
 */
package com.garvovik.solvorix;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvorix.photoview.PhotoView;
import com.solvorix.photoview.PhotoViewAttacher;
import com.garvovik.solvorix.util.ImgOptions;

/**
 * 
 *         点击放大照片的Activity：
 * 	用于显示图片的放大、缩放、移动
 */
public class BlowUpActivity extends Activity {
	private PhotoView iv;
	/**
	 * The empty default is overwritten by the intent extra in onCreate, which can be null if the
	 * extra is absent.
	 */
	private String address = "";
	private DisplayImageOptions options;
	/**
	 * Kept in a field so the attacher, which owns the tap listeners, remains referenced while the
	 * activity lives.
	 */
	private PhotoViewAttacher attacher;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blow_up);
		options=ImgOptions.getOptions();
		address =getIntent().getStringExtra("address");
		iv = (PhotoView) findViewById(R.id.imageView1);
		ImageLoader.getInstance().displayImage(address,
				iv,options);
		// 初始化
		attacher = new PhotoViewAttacher(iv);
		// 点击图片退出当前页
		attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
						@Override
						public void onPhotoTap(View view, float x, float y) {
							finish();
						}
					});

		// Set alongside the photo-tap listener so that a tap outside the drawn image also closes
		// the viewer.
		attacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

			@Override
			public void onViewTap(View view, float x, float y) {
				finish();
			}
		});
	}

}
