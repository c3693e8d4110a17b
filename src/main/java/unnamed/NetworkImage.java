/*
 * Serves an image's bytes from a local cache file whose path derives from its key and MIME type.
 * The constructors make sure the cache directory exists, then call initCacheState. That method
 * marks the image loaded when a file no older than MAX_AGE_SECONDS exists and deletes an older
 * one. refresh downloads through FileDownloader while the image is not loaded, and cleanExpired
 * only deletes a stale file. getBytes returns the file only while loaded is true; readFileBytes
 * skips that check.
 */
package unnamed;

import com.unicom.zworeader.framework.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class NetworkImage extends MimeImageSource {

	// 图片MIME类型
	public static final String PNG_MIME = "image/png";

	public static final String JPEG_MIME = "image/jpeg";
	/**
	 * 2592000 seconds is 30 days. Ages outside 0 to this value count as stale, so a file dated in
	 * the future is also replaced.
	 */
	private static final int MAX_AGE_SECONDS = 2592000;
	private static final String EMPTY_STRING = "";

	// 图片的下载地址，同时用于构造缓存文件名
	public final String key;
	// 标识图片是否已经加载
	private volatile boolean loaded;
	private boolean cacheOnly;

	public NetworkImage(String key, String mimeType) {
		super(mimeType);
		this.key = key;
		(new File(CachePaths.getCacheDir())).mkdirs();
		initCacheState();
	}

	public NetworkImage(String aKey, String mimeType, boolean aCacheOnly) {
		super(mimeType);
		cacheOnly = aCacheOnly;
		this.key = aKey;
		(new File(CachePaths.getCacheDir())).mkdirs();
		initCacheState();
	}

	/**
	 * Clears loaded before deleting, so getBytes returns null and the next refresh downloads
	 * again.
	 */
	public void deleteCache() {
		loaded = false;
		File oldFile = new File(getFilePath());
		if (oldFile.exists()) {
			oldFile.delete();
		}
	}

	/**
	 * 根据URL和MIMETYPE构造该图片在手机本地的缓存文件名称
	 * 
	 * @param aKey
	 *            图片的URL地址
	 * @param mimeType
	 *            图片MIME类型
	 * @return 图片在手机本地的缓存文件名称
	 */
	public String buildCacheName(String aKey, String mimeType) {
		return CacheFileNamer.getCacheFilePath(aKey, mimeType, "_");
	}

	public String getFilePath() {
		return buildCacheName(key, getMimeType());
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * 从网络下载图片并刷新本地缓存
	 */
	public void refresh() {
		updateCache(false);
	}

	/**
	 * 清除过期的cache
	 */
	public void cleanExpired() {
		updateCache(true);
	}

	/**
	 * Does nothing once loaded. A fresh cached file ends the call early, but the finally block
	 * still runs, so refresh marks the image loaded without downloading.
	 */
	private final void updateCache(boolean onlyRemove) {
		if (!loaded) {
			try {
				String cache = getFilePath();
				if (cache != null) {
					int pos = cache.lastIndexOf(File.separator);
					if (pos != -1) {
						String folder = cache.substring(0, pos);
						File folderFile = new File(folder);
						if (!folderFile.exists() && !folderFile.mkdirs()) {
							return;
						}
						if (!folderFile.exists() || !folderFile.isDirectory()) {
							return;
						}
					}
					File oldFile = new File(cache);
					if (oldFile.exists()) {
						long ageSeconds = (System.currentTimeMillis() - oldFile
								.lastModified()) / 1000;
						if (!((ageSeconds >= 0) && (ageSeconds <= MAX_AGE_SECONDS))) {
							oldFile.delete();
						} else {
							return;
						}
					}

					// cleanExpired stops here, after deleting any stale file, without downloading.
					if (onlyRemove) {
						return;
					}
					FileDownloader.getInstance().download(key, oldFile);
				}
			} finally {
				// Clearing the cache leaves the image unloaded, so refresh downloads it again.
				loaded = !onlyRemove;
			}
		}
	}

	private final void initCacheState() {
		String cache = getFilePath();
		if (cache != null) {
			int pos = cache.lastIndexOf(File.separator);
			if (pos != -1) {
				String folder = cache.substring(0, pos);
				File folderFile = new File(folder);
				if (!folderFile.exists() && !folderFile.mkdirs()) {
					return;
				}
				if (!folderFile.exists() || !folderFile.isDirectory()) {
					return;
				}
			}
			File oldFile = new File(cache);
			if (oldFile.exists()) {
				long ageSeconds = (System.currentTimeMillis() - oldFile
						.lastModified()) / 1000;
				if ((ageSeconds >= 0) && (ageSeconds <= MAX_AGE_SECONDS)) {
					loaded = true;
				} else {
					oldFile.delete();
				}
			}
		}
	}

	// 获取网络下载的图片的原始数据
	@Override
	public byte[] getBytes() {
		if (!loaded) {
			return null;
		}
		String file = getFilePath();
		if (file != null) {
			File oldFile = new File(file);
			if (oldFile.exists()) {
				try {
					// Reads the whole file into one array sized from its length cast to int; any
					// failure is logged and returns null.
					byte[] bytes = new byte[(int) oldFile.length()];
					FileInputStream fin = new FileInputStream(oldFile);
					fin.read(bytes);
					fin.close();
					return bytes;
				} catch (Exception e) {
					LogUtil.e("NetworkImage" , "" + e);
				}
			}
		}
		return null;
	}

	/**
	 * 获取图片原始数据，不检查是否已加载
	 */
	public byte[] readFileBytes() {
		String file = getFilePath();
		if (file != null) {
			File oldFile = new File(file);
			if (oldFile.exists()) {
				try {
					byte[] buf = new byte[(int) oldFile.length()];
					FileInputStream fin = new FileInputStream(oldFile);
					fin.read(buf);
					fin.close();
					return buf;
				} catch (IOException e) {
				}
			}
		}
		return null;
	}

}
