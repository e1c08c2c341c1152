package com.garvovik.solvorix.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Current time and its text form.
 */
public class TimeUtil {

	public static long CurrentTime() {
		return System.currentTimeMillis();
	}

	/**
	 * @return the time as "yyyy-MM-dd HH:mm:ss"
	 */
	public static String getFormatTime(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
	}
}
