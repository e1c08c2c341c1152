/*
 * Builds a vertical stack of month grids and keeps one date range shared across them. The
 * constructors run init, which creates a header and a DateView for each month, starting at the
 * month of d and stepping forward monthCount times. Every DateView reports taps through a
 * CellClickedListener. A start tap is pushed to every month so all grids agree on the start date.
 * An end tap completes mSelectBean and hands it to the OnItemClickListener.
 */
package com.garvovik.solvorix.afterttomorrow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvovik.solvorix.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarPickerView extends LinearLayout {
	/**
	 * Fixed-offset zone used for the month stepping in init, independent of the device's default
	 * zone.
	 */
	public static final String mTimeZone = "GMT+08:00";
	private Context mContext;
	/**
	 * Header text for each month: the year, then the month, with Chinese unit characters after
	 * each. It is static because every instance uses the same pattern.
	 */
	private static final SimpleDateFormat formatDate = new SimpleDateFormat("yyyy年MM月",Locale.CHINA);
	/**
	 * Picker-level copy of the range. The start comes from the constructor and from each start
	 * tap, and the end from each end tap. This same object is what the item listener receives.
	 */
	private DateBean mSelectBean;
	private List<DateView> mDateViewList;
	private OnItemClickListener mOnItemClick;
	
	/**
	 * Must be set before the first end tap, because OnCellEndClick calls this listener directly.
	 */
	public void setOnItemClick(OnItemClickListener event){
		mOnItemClick = event;
	}
	
	public CalendarPickerView(Context c, Date d, int monthCount, int startMonth, Date startDate, Date endDate) {
		super(c);
		init(c, d, monthCount, startMonth, startDate, endDate);
	}

	public CalendarPickerView(Context c, AttributeSet attrs, Date d, int monthCount, int startMonth, Date startDate, Date endDate) {
		super(c, attrs);
		init(c, d, monthCount, startMonth, startDate, endDate);
	}

	@SuppressLint("NewApi")
	public CalendarPickerView(Context c, AttributeSet attrs, int defStyle, Date d, int monthCount, int startMonth, Date startDate, Date endDate) {
		super(c, attrs, defStyle);
		init(c, d, monthCount, startMonth, startDate, endDate);
	}

	private void init(Context c, Date d, int monthCount, int startMonth, Date startDate, Date endDate) {
		mContext = c;
		setOrientation(LinearLayout.VERTICAL);
		mDateViewList = new ArrayList<DateView>();
		// The calendar keeps d's day of month as months are added. Calendar clamps overflow, so a
		// start on day 31 steps to 28 or 29 in February and stays there. This is harmless because
		// each DateView resets to day 1.
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(mTimeZone));
		calendar.setTime(d);
		mSelectBean = new DateBean();
		mSelectBean.setSelectStartDate(startDate);
		mSelectBean.setSelcetEndDate(endDate);
		for (int i = 0; i < monthCount; i++) {
			boolean flag=false;
			// Each month gets its own inflated wrapper holding the header TextView, and the
			// DateView is appended below that header.
			LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.calendar_picker_view_layout, null);
			TextView simpleDateHeader = (TextView) view.findViewById(R.id.simple_date_header);
			simpleDateHeader.setText(formatDate.format(calendar.getTime()));
			// startMonth is passed through as the DateView's count argument, and flag is always
			// false here.
			DateView dateView = new DateView(c, calendar.getTime(), flag,startMonth,startDate,endDate);
			dateView.setOnCellClickListener(new CellClickedListener());
			view.addView(dateView);
			addView(view);
			mDateViewList.add(dateView);
			calendar.add(Calendar.MONTH, 1);
		}
	}
	
	private class CellClickedListener implements DateView.OnCellClickListener{
		@Override
		public void OnCellClick(DateBean bean) {
		}
		
		@Override
		public void OnCellsStartClick(DateBean bean) {
			// Broadcasts the new start to every month so that all grids mark the same start.
			// setmIsFirst(false) makes the next tap on any month eligible to become the end date.
			// Only months that drew a highlight in their last draw (isNeedRefesh) are invalidated.
			for(int i=0;i < mDateViewList.size();i++){
				mDateViewList.get(i).setmSelectStartDate(bean.getSelectStartDate());
				mDateViewList.get(i).setmIsFirst(false);
				if(mDateViewList.get(i).isNeedRefesh){
					mDateViewList.get(i).invalidate();
				}
			}
			mSelectBean.setSelectStartDate(bean.getSelectStartDate());
		}

		@Override
		public void OnCellEndClick(DateBean bean) {
			// A null bean is ignored. Otherwise the end completes the shared range, and the whole
			// bean, including the start set earlier, goes to the listener.
			if(bean != null){
				mSelectBean.setSelcetEndDate(bean.getSelcetEndDate());
				mOnItemClick.OnItemClick(mSelectBean);
			}
		}
	}
	/**
	 * Receives the picker's shared DateBean, with both start and end set, once an end date is
	 * tapped.
	 */
	public interface OnItemClickListener{
		void OnItemClick(DateBean bean);
	}
}
