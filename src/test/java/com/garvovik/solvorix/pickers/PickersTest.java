package com.garvovik.solvorix.pickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.garvovik.solvorix.R;
import com.garvovik.solvorix.afterttomorrow.SelectLongTimeDialog;
import com.garvovik.solvorix.afterttomorrow.WheelView;
import com.garvovik.solvorix.time.DatePickerPopWindow;
import com.garvovik.solvorix.util.DateTimePickDialogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The pickers as the booking, publishing and team-task screens open them. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

	/** Day/hour/minute dialog: opens on tomorrow 12:30 and reports it; a past time is refused. */
	@Test
	public void longTimeDialogReportsAFutureTimeAndRefusesAPastOne() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		String[] chosen = new String[3];
		SelectLongTimeDialog dialog = new SelectLongTimeDialog(host);
		dialog.setListener((time, date, mmdd, hourTime) -> {
			chosen[0] = time;
			chosen[1] = mmdd;
			chosen[2] = hourTime;
		});
		dialog.show();
		((WheelView) dialog.findViewById(R.id.day)).setCurrentItem(0);
		((WheelView) dialog.findViewById(R.id.hour)).setCurrentItem(0);
		((WheelView) dialog.findViewById(R.id.min)).setCurrentItem(0);
		dialog.findViewById(R.id.long_time_sure_text).performClick();
		assertEquals("所选日期无效\n请重新选择", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		((WheelView) dialog.findViewById(R.id.day)).setCurrentItem(1);
		((WheelView) dialog.findViewById(R.id.hour)).setCurrentItem(12);
		((WheelView) dialog.findViewById(R.id.min)).setCurrentItem(3);
		dialog.findViewById(R.id.long_time_sure_text).performClick();
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(tomorrow.getTime()) + " 12:30", chosen[0]);
		assertEquals(new SimpleDateFormat("MM月dd日", Locale.CHINA).format(tomorrow.getTime()), chosen[1]);
		assertEquals("12:30", chosen[2]);
		assertFalse(dialog.isShowing());
	}

	/** Date popup: opens on the given date; a day the new month lacks falls to its last day. */
	@Test
	public void datePopupWritesTheDateAndKeepsTheDayInTheMonth() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		TextView target = new TextView(host);
		DatePickerPopWindow pop = new DatePickerPopWindow(host, "20240229093000", target);
		pop.showAtLocation(host.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		View v = pop.getContentView();
		v.findViewById(R.id.date_picker_sure).performClick();
		assertEquals("2024-02-29", target.getText().toString());

		pop = new DatePickerPopWindow(host, "20240229093000", target);
		v = pop.getContentView();
		WheelView year = v.findViewById(R.id.year);
		year.setCurrentItem(year.getCurrentItem() - 1);
		v.findViewById(R.id.date_picker_sure).performClick();
		assertEquals("2023-02-28", target.getText().toString());
	}

	/** Team-task date and time dialog: writes the moment it opened on. */
	@Test
	public void dateTimeDialogWritesTheChosenMoment() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		TextView target = new TextView(host);
		new DateTimePickDialogUtil(host, "2026-05-01 08:30").dateTimePicKDialog(target);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2026-05-01 08:30", target.getText().toString());
	}
}
