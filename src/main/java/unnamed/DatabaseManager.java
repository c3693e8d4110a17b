package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.unicom.zworeader.framework.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens the databases that come ready-made with the client (such as the quotes of famous
 * people): on first use the file is copied from the assets into the app's database folder, and
 * each database is opened once and kept.
 */
public class DatabaseManager {

	private static final String TAG = "DatabaseManager";

	private static DatabaseManager instance;

	private final Context context;
	private final Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();

	private DatabaseManager(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/** Only the first call takes effect. */
	public static synchronized void init(Context context) {
		if (instance == null && context != null) {
			instance = new DatabaseManager(context);
		}
	}

	public static void initialize(Context context) {
		init(context);
	}

	/** null until init ran. */
	public static DatabaseManager getInstance() {
		return instance;
	}

	/**
	 * The database of that file name, or null when neither the database folder nor the assets
	 * hold it.
	 */
	public synchronized SQLiteDatabase openDatabase(String name) {
		SQLiteDatabase db = databases.get(name);
		if (db != null && db.isOpen()) {
			return db;
		}
		File file = context.getDatabasePath(name);
		if (!file.exists() && !copyFromAssets(name, file)) {
			return null;
		}
		db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		databases.put(name, db);
		return db;
	}

	private boolean copyFromAssets(String name, File target) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getAssets().open(name);
			File dir = target.getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			out = new FileOutputStream(target);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return true;
		} catch (IOException e) {
			LogUtil.w(TAG, "no ready-made database " + name);
			target.delete();
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				// closing failed; the copy is complete or already removed
			}
		}
	}
}
