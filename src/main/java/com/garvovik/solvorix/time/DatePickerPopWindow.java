package com.garvovik.solvorix.time;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvovik.solvorix.R;
import com.garvovik.solvorix.afterttomorrow.NoYearAdapter2;
import com.garvovik.solvorix.afterttomorrow.OnWheelChangedListener;
import com.garvovik.solvorix.afterttomorrow.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Year, month and day wheels in a popup; confirming writes the date as "yyyy-MM-dd" into the
 * TextView it was given. The wheels start on the date given as "yyyyMMdd..." (the current time
 * when that cannot be read); years run from 50 before to 10 after it.
 */
public class DatePickerPopWindow extends PopupWindow {
	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;
	private ArrayList<String> years = new ArrayList<String>();
	private ArrayList<String> months = new ArrayList<String>();
	private ArrayList<String> days = new ArrayList<String>();

	public DatePickerPopWindow(Activity context, String date, final TextView textView) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.wheel_date_picker, null);
		Calendar ca = Calendar.getInstance();
		int year = ca.get(Calendar.YEAR);
		int month = ca.get(Calendar.MONTH) + 1;
		int day = ca.get(Calendar.DAY_OF_MONTH);
		try {
			year = Integer.parseInt(date.substring(0, 4));
			month = Integer.parseInt(date.substring(4, 6));
			day = Integer.parseInt(date.substring(6, 8));
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (int i = year - 50; i <= year + 10; i++) {
			years.add(i + "");
		}
		for (int i = 1; i <= 12; i++) {
			months.add(two(i));
		}

		wv_year = (WheelView) view.findViewById(R.id.year);
		wv_year.setAdapter(new NoYearAdapter2(years, 4));
		wv_year.setLabel("年");
		wv_year.setCurrentItem(50);
		wv_month = (WheelView) view.findViewById(R.id.month);
		wv_month.setAdapter(new NoYearAdapter2(months, 2));
		wv_month.setLabel("月");
		wv_month.setCyclic(true);
		wv_month.setCurrentItem(month - 1);
		wv_day = (WheelView) view.findViewById(R.id.day);
		wv_day.setLabel("日");
		wv_day.setCyclic(true);
		updateDays();
		wv_day.setCurrentItem(Math.min(day, days.size()) - 1);

		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		wv_year.addChangingListener(listener);
		wv_month.addChangingListener(listener);

		view.findViewById(R.id.date_picker_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		view.findViewById(R.id.date_picker_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				textView.setText(years.get(wv_year.getCurrentItem()) + "-"
						+ months.get(wv_month.getCurrentItem()) + "-"
						+ days.get(wv_day.getCurrentItem()));
				dismiss();
			}
		});

		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	/**
	 * Fills the day wheel for the chosen year and month, keeping the day when it still exists.
	 */
	private void updateDays() {
		Calendar ca = Calendar.getInstance();
		ca.clear();
		ca.set(Integer.parseInt(years.get(wv_year.getCurrentItem())), wv_month.getCurrentItem(), 1);
		int max = ca.getActualMaximum(Calendar.DAY_OF_MONTH);
		int current = wv_day.getCurrentItem();
		days.clear();
		for (int i = 1; i <= max; i++) {
			days.add(two(i));
		}
		wv_day.setAdapter(new NoYearAdapter2(days, 2));
		wv_day.setCurrentItem(Math.min(current, max - 1));
	}

	private static String two(int i) {
		return i < 10 ? "0" + i : "" + i;
	}
}
