package com.garvovik.solvorix.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date and time picker dialog that writes the chosen moment, as "yyyy-MM-dd HH:mm", into a
 * TextView. It opens on initDateTime (same format) or, when that is null or unreadable, on now.
 */
public class DateTimePickDialogUtil {
	private static final String FORMAT = "yyyy-MM-dd HH:mm";
	private Activity activity;
	private String initDateTime;

	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	public AlertDialog dateTimePicKDialog(final TextView inputDate) {
		Calendar calendar = Calendar.getInstance();
		if (initDateTime != null) {
			try {
				calendar.setTime(new SimpleDateFormat(FORMAT, Locale.CHINA).parse(initDateTime));
			} catch (ParseException e) {
				// opens on now
			}
		}
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		final DatePicker datePicker = new DatePicker(activity);
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);
		final TimePicker timePicker = new TimePicker(activity);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		layout.addView(datePicker);
		layout.addView(timePicker);

		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle("选择时间")
				.setView(layout)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Calendar chosen = Calendar.getInstance();
						chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
								timePicker.getCurrentHour(), timePicker.getCurrentMinute());
						inputDate.setText(new SimpleDateFormat(FORMAT, Locale.CHINA).format(chosen.getTime()));
					}
				})
				.setNegativeButton("取消", null)
				.show();
		return dialog;
	}
}
