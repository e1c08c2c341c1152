/*
 * Shows full-size photos in a swipeable pager. The list of Ablum items comes from the "photo"
 * intent extra. Each page is a PhotoView that loads its image asynchronously from the server
 * address plus the item's relative image path. Tapping either the photo or the surrounding view
 * closes the activity.
 */
package com.garvovik.solvorix.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvorix.photoview.PhotoView;
import com.solvorix.photoview.PhotoViewAttacher;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.Ablum;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.view.HackViewPager;

import java.util.List;

/***
 * 显示大图
 * 
 */
public class PhotoViewActivity extends Activity {
	private HackViewPager viewpager;
	private List<Ablum> mlist;
	private PhotoViewAttacher attacher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		// The list must be present in the intent, since its size is read on the next line and by
		// getCount.
		mlist = (List<Ablum>) getIntent().getSerializableExtra("photo");
		Log.e("传过来的数据", String.valueOf(mlist.size()));
		viewpager = (HackViewPager) findViewById(R.id.pager);
		viewpager.setAdapter(new SamplePageAdapter());
	}

	private class SamplePageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mlist.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so identity comparison is
			// enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {

			// The wd_08 drawable is shown while loading and on failure. Images are cached in
			// memory and on disk, and RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.wd_08)
					.showImageOnFail(R.drawable.wd_08).cacheInMemory(true)
					.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
					.build();

			PhotoView photoView = new PhotoView(container.getContext());
			// For example, an imgurl of "/a.jpg" is loaded from the base address followed by
			// "/a.jpg".
			ImageLoader.getInstance().displayImage(
					HttpUrl.getInstance().getAddress()
							+ mlist.get(position).getImgurl(), photoView,
					options);
			container.addView(photoView,
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The attacher field is overwritten for every page created, but each page keeps its
			// own listeners through its own attacher.
			attacher = new PhotoViewAttacher(photoView);
			attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View view, float x, float y) {
					PhotoViewActivity.this.finish();
				}
			});
			attacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
				@Override
				public void onViewTap(View view, float x, float y) {
					PhotoViewActivity.this.finish();
				}
			});

			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view was added in instantiateItem and is removed here, so off-screen pages do
			// not stay in the container.
			container.removeView((View) object);
		}

	}
}
