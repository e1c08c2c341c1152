package com.garvovik.solvorix.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvovik.solvorix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner that shows its images one at a time, moving on to the next every five seconds (after the
 * last it starts again) and marking the shown one with a lit dot; the pages can also be swiped.
 */
public class SlideShowView extends FrameLayout {
	private static final long INTERVAL = 5000;

	private ViewPager viewPager;
	private LinearLayout dotLayout;
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	private List<ImageView> dots = new ArrayList<ImageView>();
	private Handler handler = new Handler(Looper.getMainLooper());
	private Runnable slide = new Runnable() {
		@Override
		public void run() {
			if (imageViews.size() > 1) {
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageViews.size());
			}
			handler.postDelayed(this, INTERVAL);
		}
	};

	public SlideShowView(Context context) {
		super(context);
		init(context);
	}

	public SlideShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.layout_slideshow, this, true);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < dots.size(); i++) {
					dots.get(i).setImageResource(i == position ? R.drawable.main_dot_light : R.drawable.main_dot_white);
				}
			}
		});
	}

	/**
	 * Replaces the shown images with those at the given addresses and restarts the timer.
	 */
	public void setImageUris(List<String> imageUris) {
		handler.removeCallbacks(slide);
		imageViews.clear();
		dots.clear();
		dotLayout.removeAllViews();
		for (int i = 0; i < imageUris.size(); i++) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoader.getInstance().displayImage(imageUris.get(i), imageView);
			imageViews.add(imageView);

			ImageView dot = new ImageView(getContext());
			dot.setImageResource(i == 0 ? R.drawable.main_dot_light : R.drawable.main_dot_white);
			dot.setPadding(4, 0, 4, 0);
			dotLayout.addView(dot);
			dots.add(dot);
		}
		viewPager.setAdapter(new SlidePagerAdapter());
		viewPager.setCurrentItem(0);
		if (getWindowToken() != null) {
			handler.postDelayed(slide, INTERVAL);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		handler.removeCallbacks(slide);
		if (!imageViews.isEmpty()) {
			handler.postDelayed(slide, INTERVAL);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(slide);
		super.onDetachedFromWindow();
	}

	private class SlidePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = imageViews.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
