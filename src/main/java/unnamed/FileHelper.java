package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.List;

/**
 * File helpers of the reader and the caches: whether a cached chapter file can be opened, text
 * read and written whole, file sizes for display, and matching a file name against format endings.
 */
public class FileHelper {

	/** The file exists and holds data: it can be opened without fetching it again. */
	public static final int FILE_OK = 0;
	/** No such file (or the path names a directory). */
	public static final int FILE_MISSING = 1;
	/** The file exists but is empty, e.g. a download that broke off. */
	public static final int FILE_EMPTY = 2;

	/**
	 * FILE_OK (0) when the path names a file with content, FILE_MISSING or FILE_EMPTY otherwise.
	 * A null or empty path counts as missing.
	 */
	public static int checkFile(String path) {
		if (path == null || path.length() == 0) {
			return FILE_MISSING;
		}
		File file = new File(path);
		if (!file.isFile()) {
			return FILE_MISSING;
		}
		return file.length() > 0 ? FILE_OK : FILE_EMPTY;
	}

	// The screens ask the same question under these names; all answer as checkFile.

	public static int checkFileStatus(String path) {
		return checkFile(path);
	}

	public static int getFileStatus(String path) {
		return checkFile(path);
	}

	public static int getFileState(String path) {
		return checkFile(path);
	}

	/** Renames from to to; false when from is missing or the rename fails. */
	public static boolean renameFile(String from, String to) {
		File source = new File(from);
		if (!source.exists()) {
			return false;
		}
		File target = new File(to);
		if (target.exists()) {
			target.delete();
		}
		return source.renameTo(target);
	}

	/**
	 * Reads the stream to its end as text in the given charset and closes it. Returns null when
	 * reading fails.
	 */
	public static String readText(InputStream in, String charset) {
		if (in == null) {
			return null;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return new String(out.toByteArray(), charset);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** The whole file as UTF-8 text; null when it can't be read. */
	public static String readString(String path) {
		try {
			return readText(new FileInputStream(path), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Writes the text as UTF-8, replacing the file's content; the parent directories are made. */
	public static void writeString(String path, String text) throws IOException {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		OutputStream out = new FileOutputStream(file, false);
		try {
			out.write(text.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}

	/**
	 * A size for display: bytes below 1 KB, then KB, MB and GB with up to two decimals, e.g. 1536
	 * gives "1.5KB".
	 */
	public static String formatSize(long size) {
		DecimalFormat df = new DecimalFormat("#.##");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024L * 1024) {
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1024L * 1024 * 1024) {
			return df.format(size / (1024.0 * 1024)) + "MB";
		}
		return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
	}

	/**
	 * The first ending of the list (e.g. ".txt") that the file name ends with, ignoring case, or ""
	 * when none matches.
	 */
	public static String matchFormatEnd(String fileName, List<String> endings) {
		if (fileName == null || endings == null) {
			return "";
		}
		String name = fileName.toLowerCase();
		for (String ending : endings) {
			if (ending != null && ending.length() > 0 && name.endsWith(ending.toLowerCase())) {
				return ending;
			}
		}
		return "";
	}
}
