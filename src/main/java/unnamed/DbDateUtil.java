package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the server (yyyyMMddHHmmss) and of the local database. The database keeps times as
 * "yyyy-MM-dd   HH:mm:ss" (three spaces) and compares them as text, so that layout is fixed.
 */
public class DbDateUtil {

	public static final String SERVER_FORMAT = "yyyyMMddHHmmss";
	public static final String DB_FORMAT = "yyyy-MM-dd   HH:mm:ss";
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	public static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/** The date in the database layout. */
	public static String format(Date date) {
		return format(DB_FORMAT, date);
	}

	public static String formatDate(Date date) {
		return format(DB_FORMAT, date);
	}

	public static String formatDateTime(Date date) {
		return format(DB_FORMAT, date);
	}

	/** null when the text is not a date of the formatter. */
	public static Date parse(SimpleDateFormat formatter, String text) {
		if (text == null) {
			return null;
		}
		try {
			return formatter.parse(text.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	/** A server time; null when the text is none. */
	public static Date parse(String serverTime) {
		return parse(new SimpleDateFormat(SERVER_FORMAT, Locale.CHINA), serverTime);
	}

	/**
	 * A server time ("yyyyMMddHHmmss"), or a dashed one as the local tables store it (DB_FORMAT, e.g.
	 * the last read time of the history; also with one space, or the day alone); null when the
	 * text is none of these.
	 */
	public static Date parseDate(String time) {
		if (time != null && time.indexOf('-') > 0) {
			for (String pattern : new String[] { DB_FORMAT, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" }) {
				Date date = parse(new SimpleDateFormat(pattern, Locale.CHINA), time);
				if (date != null) {
					return date;
				}
			}
			return null;
		}
		return parse(time);
	}

	/** A server time in milliseconds; 0 when the text is none. */
	public static long parseTime(String serverTime) {
		Date date = parse(serverTime);
		return date == null ? 0 : date.getTime();
	}

	private static String reformat(String serverTime, String pattern) {
		Date date = parse(serverTime);
		return date == null ? (serverTime == null ? "" : serverTime) : format(pattern, date);
	}

	/** A server time as yyyy-MM-dd; the text as given when it is no server time. */
	public static String formatDate(String serverTime) {
		return reformat(serverTime, "yyyy-MM-dd");
	}

	public static String formatDay(String serverTime) {
		return reformat(serverTime, "yyyy-MM-dd");
	}

	public static String formatTime(String serverTime) {
		return reformat(serverTime, "yyyy-MM-dd");
	}

	/** A server time as yyyy-MM-dd HH:mm. */
	public static String formatDateTime(String serverTime) {
		return reformat(serverTime, "yyyy-MM-dd HH:mm");
	}

	public static String formatTime(long millis) {
		return format("yyyy-MM-dd HH:mm", new Date(millis));
	}

	/**
	 * Whole days from now until the date: 0 during its last day, negative once it has passed.
	 * A missing date counts as passed.
	 */
	public static long daysUntil(Date date) {
		if (date == null) {
			return -1;
		}
		return (long) Math.floor((date.getTime() - System.currentTimeMillis()) / (double) DAY_MILLIS);
	}

	public static long getDaysLeft(Date date) {
		return daysUntil(date);
	}
}
