package com.garvovik.solvorix.bean;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One bottom tab: its layout, icon and label.
 */
public class TabItem {
	private LinearLayout ll;
	private ImageView img;
	private TextView tv;

	public TabItem(LinearLayout ll, ImageView img, TextView tv) {
		this.ll = ll;
		this.img = img;
		this.tv = tv;
	}

	public LinearLayout getLl() {
		return ll;
	}

	public ImageView getImg() {
		return img;
	}

	public TextView getTv() {
		return tv;
	}
}
