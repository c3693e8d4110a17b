package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The download tasks that were announced to the user, kept across restarts in preference file
 * "download_tasks": content index to the id of the user who started it. A task that fails is
 * removed again.
 */
public class RecordManager {

	static final String PREFS = "download_tasks";

	private static RecordManager instance;

	public static synchronized RecordManager getInstance() {
		if (instance == null) {
			instance = new RecordManager();
		}
		return instance;
	}

	public synchronized void addRecord(String cntindex, int userId, Context context) {
		if (context == null || cntindex == null) {
			return;
		}
		prefs(context).edit().putInt(cntindex, userId).commit();
	}

	public synchronized void removeRecord(String cntindex, Context context) {
		if (context == null || cntindex == null) {
			return;
		}
		prefs(context).edit().remove(cntindex).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
