/*
 * Draws one month as a seven-column grid and turns single taps into start or end selections. init
 * fixes the month, the today, tomorrow and after-tomorrow markers, and the view height. drawMonth
 * walks a calendar from day 1 across the grid, leaving cells before the first weekday and after
 * month end empty. It greys past days and circles the start and end dates. drawMonth also sets
 * mCellW and mStartDayWeek, which onDown uses to map a tap back to a date, so taps depend on a
 * prior draw. Taps reach onDown through the GestureDetector, which then updates the selection and
 * notifies the OnCellClickListener.
 */
package com.garvovik.solvorix.afterttomorrow;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DateView extends View {
	public static final String mTimeZone = "GMT+08:00";
	/**
	 * Added four times to the grid height in init as space below the last row.
	 */
	private static final int BACKGROUND_MARGIN = 2;
	private static final int CELL_COUNT = 7;
	private int mWidth;
	private int mHeight;
	private int mStartDayWeek;
	/**
	 * Number of rows the month needs, taken from the WEEK_OF_MONTH of its last day, e.g. 5 when
	 * the month touches five calendar weeks.
	 */
	private int mCurMonthWeeks;
	private Date mToday;
	private Date mTomorrow;
	private Date mAfterTomorrow;
	private Calendar mCalendar;
	private Resources mResources;
	private Paint mCellBgPaint;
	/**
	 * Set true whenever drawMonth paints a highlight circle, and false when this view handles its
	 * own tap. The picker only invalidates months whose flag is true.
	 */
	public boolean isNeedRefesh = false;
	private OnCellClickListener mCellClickListener;
	private Context mContext;
	private GestureDetector mGestureDetector;
	/**
	 * Day-level key. Fixed-width yyyyMMdd strings sort lexically in date order, so compateDate
	 * ignores the time of day.
	 */
	private final SimpleDateFormat compareFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
	/**
	 * True until this view accepts its first tap, or until the picker pushes a start from another
	 * month. While it is true, a tap always sets the start.
	 */
	private boolean mIsFirst = true;
	private Date mSelectEndDate;
	private Date mSelectStartDate;
	private Paint mDayPaint;
	private Paint mTxtPaint;
	private Paint mCellFramePaint;
	private Date mDate;
	private int mOriginalY;
	private int mCellW;

	public Date getmSelectStartDate() {
		return mSelectStartDate;
	}
	public void setmSelectStartDate(Date mSelectStartDate) {
		this.mSelectStartDate = mSelectStartDate;
	}
	public Date getmSelectEndDate() {
		return mSelectEndDate;
	}
	public void setmSelectEndDate(Date mSelectEndDate) {
		this.mSelectEndDate = mSelectEndDate;
	}
	public boolean ismIsFirst() {
		return mIsFirst;
	}
	public void setmIsFirst(boolean mIsFirst) {
		this.mIsFirst = mIsFirst;
	}
	private float mScale = 0;
	public DateView(Context c, AttributeSet attrs, int defStyle,Date date,boolean flag,int count,Date startDate,Date endDate) {
		super(c, attrs, defStyle);
		init(c,date,flag,count,startDate,endDate);
	}

	public DateView(Context c, AttributeSet attrs,Date date,boolean flag,int count,Date startDate,Date endDate) {
		super(c, attrs);
		init(c,date,flag,count,startDate,endDate);
	}

	public DateView(Context c,Date date,boolean flag,int count,Date startDate,Date endDate) {
		super(c);
		init(c,date,flag,count,startDate,endDate);
	}
	/**
	 * Field initializers run before any constructor body, so init sees 80 here and mScale 0
	 * despite the declaration order. init then multiplies this by density, e.g. 160 px at density
	 * 2.
	 */
	private int mCellH = 80;
	private int selectBgColor = Color.argb(255, 37, 169, 254);
	private int selectTxtColor = Color.WHITE;
	private int mCount;
	/**
	 * The three marker dates come from the current moment in GMT+08:00, so they carry a time of
	 * day. Every comparison goes through compateDate, which drops it.
	 */
	private void init(Context c,Date d,boolean f,int count,Date startDate,Date endDate) {
		mContext = c;
		mDate = d;
		mCount = count;
		mSelectStartDate = startDate;
		mSelectEndDate = endDate;
		mResources = mContext.getResources();
		mCalendar = Calendar.getInstance(TimeZone.getTimeZone(mTimeZone));
		Calendar ca = Calendar.getInstance(TimeZone.getTimeZone(mTimeZone));
		mToday = new Date(ca.getTimeInMillis());
		ca.add(Calendar.DATE, 1);
		mTomorrow = new Date(ca.getTimeInMillis());
		ca.add(Calendar.DATE, 1);
		mAfterTomorrow = new Date(ca.getTimeInMillis());
		
		// Moves to the last day of d's month (set day 1, add a month, subtract a day) to read how
		// many week rows the month needs.
		ca.setTime(mDate);
		ca.set(Calendar.DATE, 1);
		ca.add(Calendar.MONTH, 1);
		ca.add(Calendar.DATE, -1);
		mCurMonthWeeks = ca.get(Calendar.WEEK_OF_MONTH);
		mGestureDetector = new GestureDetector(c, new CalendarGestureDetoreListener());
		// mOriginalY and mCellW are still 0 at this point, so only mCellH actually changes. mCellW
		// is recomputed from the width in drawMonth.
		if (mScale == 0) {
			mScale = mResources.getDisplayMetrics().density;
			if (mScale != 1) {
				mOriginalY *= mScale;
				mCellW *= mScale;
				mCellH *= mScale;
			}
		}
		
		// Example: density 2 gives mCellH 160, so a five-row month is 160*5 + 2*4 = 808 px tall.
		mHeight = mCellH * mCurMonthWeeks + BACKGROUND_MARGIN * 4;
		
		mDayPaint = new Paint();
		mDayPaint.setAntiAlias(true);
		mDayPaint.setTextSize(30);
		mDayPaint.setStyle(Paint.Style.FILL);
		mDayPaint.setTextAlign(Paint.Align.CENTER);
		
		mTxtPaint = new Paint();
		mTxtPaint.setAntiAlias(true);
		mTxtPaint.setTextSize(30);
		mTxtPaint.setStyle(Paint.Style.FILL);
		mTxtPaint.setColor(selectBgColor);
		mTxtPaint.setTextAlign(Paint.Align.CENTER);
		
		mCellFramePaint = new Paint();
		mCellFramePaint.setColor(Color.GRAY);
		mCellFramePaint.setStrokeWidth(0.5f);
		mCellFramePaint.setAntiAlias(true);
		mCellFramePaint.setStyle(Paint.Style.STROKE);
		
		mCellBgPaint = new Paint();
		mCellBgPaint.setAntiAlias(true);
		mCellBgPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Does not consult the parent's specs. The width is always the display width and the
		// height is the mHeight computed in init.
		mWidth = mResources.getDisplayMetrics().widthPixels;
		int widthSpec = MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY);
		setMeasuredDimension(widthSpec, heightSpec);
		super.onMeasure(widthSpec, heightSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawMonth(canvas);
		super.onDraw(canvas);
	}
	
	private int curTxtColor = Color.RED;
	private void drawMonth(Canvas canvas) {
		// Integer division, so the last column absorbs the remainder through right = mWidth below.
		mCellW = mWidth / 7;
		mCalendar.setTime(mDate);
		mCalendar.set(Calendar.DATE, 1);
		mCalendar.add(Calendar.MONTH, 1);
		// curMonInt is the month after this one. Cells stop being filled once mCalendar, which
		// advances one day per filled cell, reaches that month.
		int curMonInt = mCalendar.get(Calendar.MONTH);
		mCalendar.add(Calendar.DATE, -1);
		int weeks = mCalendar.get(Calendar.WEEK_OF_MONTH);
		
		mCalendar.set(Calendar.DATE, 1);
		// Gives 0 for Sunday, so column 0 is Sunday and column 6 is Saturday. Both edge columns
		// use curTxtColor.
		mStartDayWeek = mCalendar.get(Calendar.DAY_OF_WEEK) - 1; 
		for (int y = 0; y < weeks; y++){
			int top = mOriginalY + mCellH * y;
			int bottom = mOriginalY + mCellH * (y + 1);
			int yDay = mCellH / 3 + top + 10;
			int bottomY = bottom - 20;
			canvas.drawLine(0, top, mWidth, top, mCellFramePaint);
			for (int x = 0; x < CELL_COUNT; x++){
				int left = x * mCellW;
				int right = left + mCellW;
				if(x == CELL_COUNT - 1 ){
					right = mWidth;
				}
				int xDay = mCellW * 2 /3 + left - 15;
				int rightX = right - 25;
				int xCircle = mCellW * 2 /3 + left - 15;
				int yCircle = top + mCellH / 3;
				// 第一周中本月1号之前的格子留空
				if(y != 0 || x >= mStartDayWeek){
					// Once past month end, the remaining cells of the last row stay blank.
					if(mCalendar.get(Calendar.MONTH) == curMonInt){
						continue;
					}
					// 日期从1开始
					int day = mCalendar.get(Calendar.DATE);    
					// Days before today get a grey number (red in the edge columns) and no
					// highlight, and onDown never selects them.
					if(compateDate(mToday, mCalendar.getTime()) > 0){  
						mDayPaint.setColor(Color.GRAY);
						if(x == 0 || x == CELL_COUNT - 1){
							mDayPaint.setColor(curTxtColor);
						}
						canvas.drawText(day + "", xDay, yDay, mDayPaint);
						mCalendar.add(Calendar.DATE, 1);
						continue;
					}
					Date date = mCalendar.getTime();
					mDayPaint.setColor(Color.BLACK);
					// Today, tomorrow and the day after are drawn in curTxtColor. The edge-column
					// rule below gives weekends the same color.
					if(	compateDate(mToday, date) == 0 ||
						compateDate(mTomorrow, date) == 0||
						compateDate(mAfterTomorrow, date) == 0){
						mDayPaint.setColor(curTxtColor);
					}
					if(x == 0 || x == CELL_COUNT - 1){
						mDayPaint.setColor(curTxtColor);
					}
					// The end is circled only when no start exists or the end falls strictly after
					// the start. This hides an end that sits at or before a newer start.
					if((mSelectStartDate != null && compateDate(mSelectStartDate, date) == 0) || 
						(mSelectEndDate != null && compateDate(mSelectEndDate, date) == 0
							&& (mSelectStartDate == null || compateDate(mSelectEndDate, mSelectStartDate) > 0))){
						mCellBgPaint.setColor(selectBgColor);
						canvas.drawCircle(xCircle, yCircle, mCellW / 3, mCellBgPaint);
						mDayPaint.setColor(selectTxtColor);
						isNeedRefesh = true;
						// Extra caption under the start and end circles, drawn with mTxtPaint in
						// the lower half of the cell.
						if(mSelectStartDate != null && compateDate(mSelectStartDate, date) == 0){
							canvas.drawText("\ufffd\ufffd\u05e1", xDay, mCellH / 2 + top + mCellH / 3, mTxtPaint);
						}
						if(mSelectEndDate != null && compateDate(mSelectEndDate, date) == 0){
							canvas.drawText("\ufffd\ubfea", xDay, mCellH / 2 + top + mCellH / 3, mTxtPaint);
						}
					}
					// Today, tomorrow and the day after show a fixed label instead of the day
					// number.
					if(compateDate(date, mToday) == 0){
						canvas.drawText("\ufffd\ufffd\ufffd\ufffd", xDay, yDay, mDayPaint);
					}else if (compateDate(date, mTomorrow) == 0){
						canvas.drawText("\ufffd\ufffd\ufffd\ufffd", xDay, yDay, mDayPaint);
					}else if (compateDate(date, mAfterTomorrow) == 0){
						canvas.drawText("\ufffd\ufffd\ufffd\ufffd", xDay, yDay, mDayPaint);
					}else{
						canvas.drawText(day + "", xDay, yDay, mDayPaint);
					}
					// Only cells that show a date advance mCalendar, which keeps it on the next
					// date to draw.
					mCalendar.add(Calendar.DATE, 1);
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mGestureDetector.onTouchEvent(event);
			break;
		case MotionEvent.ACTION_MOVE:
			mGestureDetector.onTouchEvent(event);
			break;
		case MotionEvent.ACTION_UP:
			mGestureDetector.onTouchEvent(event);
			break;

		default:
			break;
		}
		// Always consumes the event so the detector receives the full down, move and up sequence.
		// onSingleTapConfirmed then fires after the double-tap timeout.
		return true;
	}
	
	private void onDown(MotionEvent ev) {
		// Converts the tap to a 1-based column and row, then to a day of the month. Example: if
		// the month starts on Tuesday, mStartDayWeek is 2, and a tap in row 2, column 3 gives
		// clickItemI 10 and day 8. Taps in blank cells produce out-of-range days, which the
		// lenient Calendar rolls into the neighbouring month.
		int x = (int) Math.ceil(ev.getX() / mCellW);
		int y = (int) Math.ceil(ev.getY() / mCellH) ;
		int clickItemI = (y - 1) * 7 + x;
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(mTimeZone));
		calendar.setTime(mDate);
		calendar.set(Calendar.DATE, clickItemI - mStartDayWeek);
		
		Date clickDate = calendar.getTime();
		// Taps before today are ignored entirely: there is no callback and no redraw.
		if(compateDate(mToday, clickDate) <= 0){
			isNeedRefesh = false;
			// The tap becomes the end only after a start tap has happened and only when it falls
			// after the start (or no start exists). Otherwise it becomes the new start.
			if(!mIsFirst && (mSelectStartDate == null || compateDate(mSelectStartDate, clickDate) < 0)){
				DateBean bean = new DateBean();
				bean.setBottom(mCellH * y);
				bean.setLeft((x - 1)* mCellW);
				bean.setDateView(this);
				mSelectEndDate = clickDate;
				bean.setSelcetEndDate(clickDate);
				// The picker sets mCellClickListener right after constructing each view, so it is
				// present before any tap arrives.
				mCellClickListener.OnCellEndClick(bean);
			} else{
				mIsFirst = false;
				DateBean bean = new DateBean();
				bean.setBottom(mCellH * y);
				bean.setLeft((x - 1)* mCellW);
				bean.setDateView(this);
				bean.setSelectStartDate(clickDate);
				mSelectStartDate = clickDate;
				// An end at or before the new start is cleared in this view only.
				if(mSelectEndDate != null && compateDate(mSelectEndDate, clickDate) <= 0){
					mSelectEndDate = null;
				}
				mCellClickListener.OnCellsStartClick(bean);
			}
			invalidate();
		}
		
	}
	
	class CalendarGestureDetoreListener extends GestureDetector.SimpleOnGestureListener{
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			DateView.this.onDown(e);
			return true;
		}
	}
	
	/**
	 * Negative, zero or positive as cur falls on an earlier, the same or a later day than oCur.
	 */
	private int compateDate(Date cur,Date oCur){
		return compareFormat.format(cur).compareTo(compareFormat.format(oCur));
	}
	
	/**
	 * Day-level membership test in which each element's time of day is ignored.
	 */
	public boolean listContainDate(List<Date> list, Date date) {
		for (Date d : list) {
			if (compateDate(d, date) == 0) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * OnCellsStartClick receives a bean holding the start date, and OnCellEndClick one holding the
	 * end date. Both beans carry this view and the tapped cell's left and bottom edges.
	 */
	public interface OnCellClickListener{
		void OnCellClick(DateBean bean);
		void OnCellsStartClick(DateBean bean);
		void OnCellEndClick(DateBean bean);
	}

	public void setOnCellClickListener(OnCellClickListener onCellClickListener){
		mCellClickListener = onCellClickListener;
	}
	public Date getmDate() {
		return mDate;
	}
	
}
