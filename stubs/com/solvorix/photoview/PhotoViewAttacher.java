// Stands for the photo-zoom library's PhotoViewAttacher: the touch handling of a PhotoView. The
// picture is fitted to the view; pinching zooms (1x to 3x), dragging pans within the picture,
// a double tap zooms in or back out, and a single tap goes to the photo-tap listener when it lands
// on the picture (x, y as fractions of the picture) and to the view-tap listener otherwise.
package com.solvorix.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener {
	private static final float MAX_SCALE = 3f;
	private static final float DOUBLE_TAP_SCALE = 2f;

	private final ImageView imageView;
	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;
	private OnPhotoTapListener photoTapListener;
	private OnViewTapListener viewTapListener;

	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}

	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}

	public PhotoViewAttacher(ImageView imageView) {
		this.imageView = imageView;
		if (imageView instanceof PhotoView) {
			((PhotoView) imageView).attacher = this;
		}
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
		gestureDetector = new GestureDetector(imageView.getContext(),
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onDown(MotionEvent e) {
						return true;
					}

					@Override
					public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
						suppMatrix.postTranslate(-dx, -dy);
						apply();
						return true;
					}

					@Override
					public boolean onDoubleTap(MotionEvent e) {
						float scale = getScale() < DOUBLE_TAP_SCALE ? DOUBLE_TAP_SCALE : 1f;
						suppMatrix.postScale(scale / getScale(), scale / getScale(), e.getX(), e.getY());
						apply();
						return true;
					}

					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {
						RectF rect = getDisplayRect();
						float x = e.getX() - PhotoViewAttacher.this.imageView.getPaddingLeft();
						float y = e.getY() - PhotoViewAttacher.this.imageView.getPaddingTop();
						if (photoTapListener != null && rect != null && rect.contains(x, y)) {
							photoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView,
									(x - rect.left) / rect.width(), (y - rect.top) / rect.height());
						} else if (viewTapListener != null) {
							viewTapListener.onViewTap(PhotoViewAttacher.this.imageView, e.getX(), e.getY());
						}
						return true;
					}
				});
		scaleDetector = new ScaleGestureDetector(imageView.getContext(),
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float factor = detector.getScaleFactor();
						float scale = Math.max(1f, Math.min(MAX_SCALE, getScale() * factor));
						factor = scale / getScale();
						suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
						apply();
						return true;
					}
				});
		update();
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		photoTapListener = listener;
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		viewTapListener = listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		return true;
	}

	/** Fits the picture to the view again and drops the zoom, after a new picture or size. */
	void update() {
		Drawable d = imageView.getDrawable();
		int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
		int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
		baseMatrix.reset();
		suppMatrix.reset();
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && viewWidth > 0
				&& viewHeight > 0) {
			baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
		}
		apply();
	}

	private float getScale() {
		float[] values = new float[9];
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/** Where the picture is drawn now, inside the padding, or null without a picture. */
	private RectF getDisplayRect() {
		Drawable d = imageView.getDrawable();
		if (d == null) {
			return null;
		}
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		drawMatrix.mapRect(rect);
		return rect;
	}

	/** Keeps the picture over the view (centred along a side where it is smaller) and draws. */
	private void apply() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		RectF rect = getDisplayRect();
		if (rect != null) {
			float viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
			float viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
			suppMatrix.postTranslate(fit(rect.left, rect.right, viewWidth), fit(rect.top, rect.bottom, viewHeight));
			drawMatrix.set(baseMatrix);
			drawMatrix.postConcat(suppMatrix);
		}
		imageView.setImageMatrix(drawMatrix);
	}

	private static float fit(float start, float end, float size) {
		if (end - start <= size) {
			return (size - (end - start)) / 2 - start;
		}
		if (start > 0) {
			return -start;
		}
		if (end < size) {
			return size - end;
		}
		return 0;
	}
}
