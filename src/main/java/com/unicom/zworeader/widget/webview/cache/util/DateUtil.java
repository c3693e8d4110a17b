package com.unicom.zworeader.widget.webview.cache.util;

import java.util.Date;

import unnamed.DateUtil2;

/**
 * Expiry times of the web page cache, kept as text in the yyyyMMddHHmmss layout of the server
 * times (DateUtil2 does the work).
 */
public class DateUtil {

	/** The date as yyyyMMddHHmmss text. */
	public static String Date2StringyyyyMMddHHmmss(Date date) {
		return DateUtil2.format(DateUtil2.SERVER_FORMAT, date);
	}

	/** The yyyyMMddHHmmss text as a date; null when it is none. */
	public static Date Date2StringyyyyMMddHHmmss(String text) {
		return DateUtil2.parse(text);
	}
}
