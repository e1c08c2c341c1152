package com.garvovik.solvorix.afterttomorrow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items: the middle row is the current item, dragging or flinging moves
 * it, and it always settles on a whole item. Cyclic wheels wrap around at both ends.
 */
public class WheelView extends View {
	private static final int VISIBLE_ITEMS = 5;

	/**
	 * Item text size in pixels; read at every draw, so it may be set after the adapter.
	 */
	public int TEXT_SIZE;

	private WheelAdapter adapter;
	private String label;
	private boolean isCyclic = false;
	private int currentItem = 0;
	/** Pixels the items are drawn away from the rest position, less than one item height. */
	private int scrollingOffset = 0;
	private int lastScrollY;
	private float lastTouchY;
	private boolean isScrolling;

	private Paint itemPaint;
	private Paint valuePaint;
	private Paint linePaint;
	private Scroller scroller;
	private GestureDetector gestureDetector;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		TEXT_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				context.getResources().getDisplayMetrics());
		itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		itemPaint.setColor(Color.GRAY);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		valuePaint.setColor(Color.BLACK);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		linePaint = new Paint();
		linePaint.setColor(Color.LTGRAY);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				int max = 0x7FFFFFFF;
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -max, max);
				invalidate();
				return true;
			}
		});
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		scrollingOffset = 0;
		if (adapter != null && currentItem >= adapter.getItemsCount()) {
			currentItem = Math.max(0, adapter.getItemsCount() - 1);
		}
		requestLayout();
		invalidate();
	}

	/**
	 * Text drawn to the right of the current item.
	 */
	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Out-of-range indexes wrap on a cyclic wheel and are ignored otherwise.
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			index = ((index % count) + count) % count;
		}
		scrollingOffset = 0;
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int getItemHeight() {
		return TEXT_SIZE * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxLength = adapter != null ? adapter.getMaximumLength() : 0;
		int width = maxLength * TEXT_SIZE + getPaddingLeft() + getPaddingRight();
		if (label != null) {
			width += label.length() * TEXT_SIZE;
		}
		int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int itemHeight = getItemHeight();
		int centerY = getHeight() / 2;
		int centerX = getWidth() / 2;
		itemPaint.setTextSize(TEXT_SIZE);
		valuePaint.setTextSize(TEXT_SIZE);
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
		int count = adapter.getItemsCount();
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			float baseline = centerY + i * itemHeight + scrollingOffset - (itemPaint.ascent() + itemPaint.descent()) / 2;
			canvas.drawText(text, centerX, baseline, i == 0 ? valuePaint : itemPaint);
			if (i == 0 && label != null && label.length() > 0) {
				canvas.drawText(label, centerX + valuePaint.measureText(text) / 2 + valuePaint.measureText(label), baseline, valuePaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return true;
		}
		gestureDetector.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			lastTouchY = event.getY();
			isScrolling = true;
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			int delta = (int) (event.getY() - lastTouchY);
			if (delta != 0) {
				doScroll(delta);
				lastTouchY = event.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isScrolling = false;
			if (scroller.isFinished()) {
				justify();
			}
			break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			if (scroller.isFinished()) {
				justify();
			} else {
				invalidate();
			}
		}
	}

	/**
	 * Moves the items by delta pixels, passing whole items on to the current index.
	 */
	private void doScroll(int delta) {
		int itemHeight = getItemHeight();
		int count = adapter.getItemsCount();
		scrollingOffset += delta;
		int passed = scrollingOffset / itemHeight;
		int pos = currentItem - passed;
		if (isCyclic) {
			pos = ((pos % count) + count) % count;
		} else if (pos < 0) {
			passed = currentItem;
			pos = 0;
		} else if (pos >= count) {
			passed = currentItem - count + 1;
			pos = count - 1;
		}
		scrollingOffset -= passed * itemHeight;
		if (!isCyclic && ((pos == 0 && scrollingOffset > 0) || (pos == count - 1 && scrollingOffset < 0))) {
			scrollingOffset = 0;
		}
		int offset = scrollingOffset;
		setCurrentItem(pos);
		scrollingOffset = offset;
		invalidate();
	}

	/**
	 * Settles on the item nearest the middle row.
	 */
	private void justify() {
		if (isScrolling || adapter == null) {
			return;
		}
		int itemHeight = getItemHeight();
		if (scrollingOffset > itemHeight / 2) {
			doScroll(itemHeight - scrollingOffset);
		} else if (scrollingOffset < -itemHeight / 2) {
			doScroll(-itemHeight - scrollingOffset);
		}
		scrollingOffset = 0;
		invalidate();
	}
}
