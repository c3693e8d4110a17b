package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the application for the reader core: assets (wallpapers, blank pages) are opened through
 * it and the reader's string settings are stored in its preferences. Constructed first in the
 * application's onCreate.
 */
public final class AppBootstrap {
	public static final String PREFS_NAME = "ReaderOptions";
	private static Context context;

	public AppBootstrap(Application application) {
		context = application;
	}

	public static Context getContext() {
		return context;
	}

	/**
	 * The reader options' preferences, or null before the application has started.
	 */
	public static SharedPreferences getPreferences() {
		return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
