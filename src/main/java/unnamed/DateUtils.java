package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps of the signed requests (yyyyMMddHHmmss) and parsing with a given formatter.
 */
public class DateUtils {

	public static String formatDate(Date date) {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(date);
	}

	/** The date of the text; now when the text is no date of the formatter. */
	public static Date parseDate(SimpleDateFormat formatter, String text) {
		try {
			return formatter.parse(text);
		} catch (ParseException e) {
			return new Date();
		} catch (NullPointerException e) {
			return new Date();
		}
	}
}
