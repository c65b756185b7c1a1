/*
 * Formats the current moment as a local timestamp string.
 */
package com.mobile.ofweek.news.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

	/** The current time as "yyyy-MM-dd HH:mm:ss". */
	public static String getCurrentTimeInString() {
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}
}
