package unnamed;

import android.os.Environment;

import java.io.File;

/**
 * Where the client keeps its data: the name of the local database and the client's folder on
 * the SD card.
 */
public class DbConfig {

	public static final String DATABASE_NAME = "zworeader.db";

	/** The client's folder under the SD card's root. */
	private static final String ROOT_FOLDER = "zworeader";

	private static DbConfig instance;

	public static DbConfig getInstance() {
		if (instance == null) {
			instance = new DbConfig();
		}
		return instance;
	}

	/** The client's folder on the SD card, without a trailing slash. */
	public String getRootDir() {
		return Environment.getExternalStorageDirectory().getPath() + File.separator + ROOT_FOLDER;
	}
}
