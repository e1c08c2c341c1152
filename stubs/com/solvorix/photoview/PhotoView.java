// Stands for the photo-zoom view library the app used (no served jar does this under these names):
// an ImageView whose picture fits the view and then zooms and pans with gestures. The touch
// handling is its PhotoViewAttacher; one is made here, and a caller that builds its own on this
// view replaces it.
package com.solvorix.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
	PhotoViewAttacher attacher;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		new PhotoViewAttacher(this);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (attacher != null) {
			attacher.update();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (attacher != null) {
			attacher.update();
		}
	}
}
