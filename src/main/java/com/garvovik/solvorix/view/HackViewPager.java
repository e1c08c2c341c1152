package com.garvovik.solvorix.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable photos: a pinch on a page can hand the pager a pointer index it no
 * longer tracks, which ViewPager answers with IllegalArgumentException; such an event is simply
 * not intercepted.
 */
public class HackViewPager extends ViewPager {

	public HackViewPager(Context context) {
		super(context);
	}

	public HackViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return false;
		}
	}
}
