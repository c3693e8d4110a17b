package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps, across restarts, which books were queued for download and whether each finished:
 * preference file "download_records", one entry per content index holding the book name and the
 * state (STARTED or COMPLETED).
 */
public class DownloadRecorder {

	static final String PREFS = "download_records";
	public static final String STARTED = "started";
	public static final String COMPLETED = "completed";

	private static DownloadRecorder instance;
	private final Object lock = new Object();

	public static synchronized DownloadRecorder getInstance() {
		if (instance == null) {
			instance = new DownloadRecorder();
		}
		return instance;
	}

	/** Notes the book as queued (state STARTED); a former record of the same index is replaced. */
	public void recordDownload(Context context, String cntindex, String name) {
		if (context == null || cntindex == null) {
			return;
		}
		synchronized (lock) {
			prefs(context).edit().putString(cntindex, STARTED + "|" + (name == null ? "" : name)).commit();
		}
	}

	public void addRecord(Context context, String cntindex, String name) {
		recordDownload(context, cntindex, name);
	}

	/** Marks the recorded download of the index as COMPLETED; an unrecorded index is added so. */
	public void markCompleted(String cntindex, Context context) {
		if (context == null || cntindex == null) {
			return;
		}
		synchronized (lock) {
			SharedPreferences prefs = prefs(context);
			String record = prefs.getString(cntindex, STARTED + "|");
			int bar = record.indexOf('|');
			String name = bar >= 0 ? record.substring(bar + 1) : "";
			prefs.edit().putString(cntindex, COMPLETED + "|" + name).commit();
		}
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
