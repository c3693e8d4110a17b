/*
 * Holds static display and icon size defaults, a lazily created shared instance, and storage paths
 * that all derive from the configuration's base directory. The paths build on each other:
 * getRootDir appends "/" to the base directory, getDownloadDir adds "download/", getFileDir adds
 * "file", and getStartImageDir adds "/start_image/". createDirectories makes the root, download
 * and file folders in that order. hasFreeSpace checks external storage before a download, and
 * readAssetText loads a bundled asset as one string.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.unicom.zworeader.framework.WoConfiguration;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class StoragePaths {
	public static boolean debugMode = false;

	public static int screenWidth = 480;
	public static int screenHeight = 800;

	public static int thumbWidth = 100;
	public static int thumbHeight = 115;
	public static int fontSize = 80;
	public static int lineSpacing = 100;
	public static int maxCacheBytes = 10000;
	public static int maxItems = 50;
	public static int largeSize = 160;
	public static int iconWidth = 100;
	public static int iconHeight = 100;
	public static int smallIconWidth = 70;
	public static int smallIconHeight = 70;
	public static int requiredSpace = 10;
	public static int retryLimit = 50;
	public static int thumbSize = 115;

	// Head icons of comments.
	public static int headIconWidth = 70, headIconHeight = 70;
	// Icon width the icon lists pick the nearest icon file to.
	public static int targetWidth = 120;

	// Free megabytes a chapter or book download needs (see hasFreeSpace).
	public static final int REQUIRED_SPACE = 10;

	public static float density = 1;

	public static final int PAGE_SIZE_FLAG_B = 0;
	public static final int PAGE_SIZE_FLAG_A = 1;

	private static StoragePaths instance = null;

	/**
	 * Creates the instance on the first call and returns that same object afterwards; every member
	 * shown is static, so the instance itself carries no state.
	 */
	public static StoragePaths getInstance() {
		if (instance == null)
			instance = new StoragePaths();
		return instance;
	}

	/**
	 * The result has no trailing slash, so anything appended needs its own leading "/", as
	 * getStartImageDir does.
	 */
	public static String getFileDir() {
		return getDownloadDir() + "file";
	}

	public static String getDownloadDir() {
		return getRootDir() + "download/";
	}

	public static String getStartImageDir() {
		return getFileDir() + "/start_image/";
	}

	/**
	 * This cache folder sits under the root beside the download tree, and createDirectories does
	 * not create it.
	 */
	public static String getOnlineCacheDir() {
		return getRootDir() + "WOBooks/onlinefile/cache/";
	}

	/**
	 * The base directory is read from the configuration on every call, so each path method
	 * reflects the current setting.
	 */
	public static String getRootDir() {
		WoConfiguration configuration = WoConfiguration.getInstance();
		return configuration.getBaseDir() + "/";
	}

	/**
	 * The root is made with its parents; the folders in it come after it, as mkdir creates only
	 * one level. A failed mkdir is not reported.
	 */
	public static void createDirectories() {
		try {
			{
				String dirPath = StoragePaths.getRootDir();
				File downloadDir = new File(dirPath);

				if (!downloadDir.exists())
					downloadDir.mkdirs();
			}

			{
				String dirPath = StoragePaths.getDownloadDir();
				File downloadDir = new File(dirPath);

				if (!downloadDir.exists())
					downloadDir.mkdir();
			}

			{
				String dirPath = StoragePaths.getFileDir();
				File downloadDir = new File(dirPath);

				if (!downloadDir.exists())
					downloadDir.mkdir();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Free space is measured on the external storage root, not on the configured base directory.
	 */
	public static boolean hasFreeSpace(int megabytes) {

		boolean ret = false;
		String storageState = Environment.getExternalStorageState();

		// When external storage is not mounted the method returns false without checking anything
		// else.
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			String path = Environment.getExternalStorageDirectory().getPath();
			StatFs statFs = new StatFs(path);
			// The long cast before multiplying keeps large volumes from overflowing int, and
			// integer division rounds down to whole megabytes: 5000 blocks of 4096 bytes give
			// 20,480,000 / 1,048,576 = 19, so a request for 10 returns true.
			long remainingBytes = ((long) statFs.getAvailableBlocks() * statFs
					.getBlockSize()) / 1048576L;
			ret = (megabytes <= remainingBytes);
		}
		return ret;
	}

	/**
	 * The buffer is sized from available() and filled by a single read, then decoded with the
	 * platform default charset; an IOException yields null.
	 */
	public static String readAssetText(Context context, String fileName) {
		String ret = null;
		try {
			InputStream in = context.getAssets().open(fileName);
			int size = in.available();
			byte[] buffer = new byte[size];
			in.read(buffer);
			in.close();
			ret = new String(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}
}
