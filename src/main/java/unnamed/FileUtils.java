package unnamed;

import java.io.File;

/**
 * File checks of the download manager: whether a download's file is there, how many bytes of it
 * are on disk (the offset a broken download resumes from), and removing it.
 */
public class FileUtils {

	/** True when the path names an existing file; false for null or empty paths. */
	public static boolean fileExists(String path) {
		return path != null && path.length() > 0 && new File(path).isFile();
	}

	/** Bytes on disk at the path; 0 when there is no such file. Capped at Integer.MAX_VALUE. */
	public static int getFileSize(String path) {
		if (!fileExists(path)) {
			return 0;
		}
		return (int) Math.min(new File(path).length(), Integer.MAX_VALUE);
	}

	/** Deletes the file; false when there was none or it could not be removed. */
	public static boolean deleteFile(String path) {
		return fileExists(path) && new File(path).delete();
	}
}
