/*
 * Reads per-book-type download limits from the private shared preferences file named by
 * PREFS_NAME.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class DownloadLimitConfig {

	// Sharedpreferences名称
	public static String PREFS_NAME = "sysconfig";

	/**
	 * booktype must be an integer string. Types 2, 3, 5 and 10 read their own keys, with defaults
	 * 2, 10, 8 and 10. Type 1 and any other type return -1. For example, "3" with nothing stored
	 * returns 10, and a stored value must parse as an int.
	 */
	public static int getDownloadLimit(String booktype, Context context) {
		String limit = "-1";
		int irnt_booktype = Integer.parseInt(booktype);
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		switch (irnt_booktype) {
		case 1:
			break;
		case 2: //2元
			limit = sharedPreferences.getString("download.2yuan.limit",
					"2");
			break;
		case 3: //3元
			limit = sharedPreferences.getString("download.3yuan.limit",
					"10");
			break;
		case 5: //5元
			limit = sharedPreferences.getString("download.5yuan.limit",
					"8");
			break;
		case 10: //听书
			limit = sharedPreferences.getString(
					"download.tingshu.chapter.limit", "10");
			break;
		}
		return Integer.parseInt(limit);
	}

}
