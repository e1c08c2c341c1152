package com.garvovik.solvorix;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvovik.solvorix.afterttomorrow.CalendarPickerView;
import com.garvovik.solvorix.afterttomorrow.DateBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Picks the team's service dates: the first tapped day is the start, the next later day the end.
 * Both are saved as "yyyy-MM-dd" under "dateIn" and "dateOut" in the "date" preferences, which
 * Calender0Activity reads back, and the screen closes.
 */
public class CalendarMainActivity extends Activity {
	private static final int MONTH_COUNT = 3;
	private TextView back;
	private LinearLayout container;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar_main);
		sp = getSharedPreferences("date", MODE_PRIVATE);
		back = (TextView) findViewById(R.id.calendar_back);
		container = (LinearLayout) findViewById(R.id.calendar_container);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		CalendarPickerView picker = new CalendarPickerView(this, new Date(), MONTH_COUNT, 0, null, null);
		picker.setOnItemClick(new CalendarPickerView.OnItemClickListener() {

			@Override
			public void OnItemClick(DateBean bean) {
				// The picker counts days in its own zone, so the dates are written in that zone.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
				format.setTimeZone(TimeZone.getTimeZone(CalendarPickerView.mTimeZone));
				sp.edit().putString("dateIn", format.format(bean.getSelectStartDate()))
						.putString("dateOut", format.format(bean.getSelcetEndDate())).commit();
				finish();
			}
		});
		container.addView(picker);
	}
}
