package com.garvovik.solvorix;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view of the home page's service icons.
 */
public class Myimageview extends ImageView {

	public Myimageview(Context context) {
		super(context);
	}

	public Myimageview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Myimageview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
