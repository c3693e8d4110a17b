package com.unicom.zworeader.widget.webview.cache.util;

import java.util.Date;

import unnamed.DbDateUtil;

/**
 * Expiry times of the web page cache, kept as text in the yyyyMMddHHmmss layout of the server
 * times (DbDateUtil does the work).
 */
public class DateUtil {

	/** The date as yyyyMMddHHmmss text. */
	public static String Date2StringyyyyMMddHHmmss(Date date) {
		return DbDateUtil.format(DbDateUtil.SERVER_FORMAT, date);
	}

	/** The yyyyMMddHHmmss text as a date; null when it is none. */
	public static Date Date2StringyyyyMMddHHmmss(String text) {
		return DbDateUtil.parse(text);
	}
}
