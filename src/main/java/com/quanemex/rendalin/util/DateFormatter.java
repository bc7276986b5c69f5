/*
 * Turns a Date into local date-time text with milliseconds and a numeric zone offset, such as
 * +0800.
 */
package com.quanemex.rendalin.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ");
	
	public static String format(Date date) {
		return dateFormat.format(date);
	}
	
}
