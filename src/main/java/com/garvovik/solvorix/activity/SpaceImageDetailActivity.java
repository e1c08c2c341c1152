package com.garvovik.solvorix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvovik.solvorix.R;

import java.util.ArrayList;

/**
 * Large view of view.IGridView's photos ("images", full addresses), opened at "position". The
 * pager grows from the tapped cell ("locationX", "locationY", "width", "height" on screen),
 * since the grid turns the default transition off. A tap closes it.
 */
public class SpaceImageDetailActivity extends Activity {
	private ViewPager viewpager;
	private ArrayList<String> images;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_space_image_detail);
		images = getIntent().getStringArrayListExtra("images");
		int position = getIntent().getIntExtra("position", 0);
		int locationX = getIntent().getIntExtra("locationX", 0);
		int locationY = getIntent().getIntExtra("locationY", 0);
		int width = getIntent().getIntExtra("width", 0);
		int height = getIntent().getIntExtra("height", 0);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		viewpager.setAdapter(new ImagePageAdapter());
		viewpager.setCurrentItem(position);
		if (width > 0 && height > 0) {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			AnimationSet grow = new AnimationSet(true);
			grow.addAnimation(new ScaleAnimation((float) width / dm.widthPixels, 1f,
					(float) height / dm.heightPixels, 1f));
			grow.addAnimation(new TranslateAnimation(locationX, 0, locationY, 0));
			grow.setDuration(300);
			viewpager.startAnimation(grow);
		}
	}

	private class ImagePageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView iv = new ImageView(container.getContext());
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ImageLoader.getInstance().displayImage(images.get(position), iv);
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
