package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text in a given pattern. Server times come as yyyyMMddHHmmss.
 */
public class DateFormatHelper {

	public static final String SERVER_PATTERN = "yyyyMMddHHmmss";

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/** A server time (yyyyMMddHHmmss) in the pattern; the text as given when it is no such time. */
	public static String format(String serverTime, String pattern) {
		return reformat(serverTime == null ? null : serverTime.trim(), SERVER_PATTERN, pattern);
	}

	/** The date the text gives in the pattern; null for no text. */
	public static Date parse(String text, String pattern) throws ParseException {
		if (text == null) {
			return null;
		}
		return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
	}

	/** null when the text is not a date in the pattern. */
	private static Date parseOrNull(String text, String pattern) {
		try {
			return parse(text, pattern);
		} catch (ParseException e) {
			return null;
		}
	}

	/** The date from one pattern written in another; the text as given when it does not parse. */
	public static String reformat(String text, String fromPattern, String toPattern) {
		Date date = parseOrNull(text, fromPattern);
		return date == null ? text : format(date, toPattern);
	}

	public static String convertDateFormat(String text, String fromPattern, String toPattern) {
		return reformat(text, fromPattern, toPattern);
	}

	public static String formatDate(String text, String fromPattern, String toPattern) {
		return reformat(text, fromPattern, toPattern);
	}

	/** Milliseconds from the first time to the second, both in the pattern; 0 if either does not parse. */
	public static long diffMillis(String from, String to, String pattern) {
		Date a = parseOrNull(from, pattern);
		Date b = parseOrNull(to, pattern);
		if (a == null || b == null) {
			return 0;
		}
		return b.getTime() - a.getTime();
	}

	/** Today at that time of day (HH:mm:ss), in milliseconds; -1 when the text is no such time. */
	public static long parseTodayMillis(String timeOfDay) {
		Date time = parseOrNull(timeOfDay, "HH:mm:ss");
		if (time == null) {
			return -1;
		}
		Calendar t = Calendar.getInstance();
		t.setTime(time);
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, t.get(Calendar.HOUR_OF_DAY));
		today.set(Calendar.MINUTE, t.get(Calendar.MINUTE));
		today.set(Calendar.SECOND, t.get(Calendar.SECOND));
		today.set(Calendar.MILLISECOND, 0);
		return today.getTimeInMillis();
	}
}
