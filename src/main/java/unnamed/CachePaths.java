/*
 * Builds the books, image and image-cache directory paths under the configured base directory,
 * each nested in the one before; nothing is created on disk.
 */
package unnamed;

import com.unicom.zworeader.framework.WoConfiguration;

public class CachePaths {

	/**
	 * 获取图片缓存路径
	 * 
	 * @return 图片缓存路径
	 */
	public static String getCacheDir() {
		return getImageDir() + "/cache";
	}

	/**
	 * 获取WOBooks目录路径
	 */
	public static String getBooksDir() {
		return WoConfiguration.getInstance().getBaseDir() + "/WOBooks";
	}

	/**
	 * 获取图片目录路径
	 */
	public static String getImageDir() {
		return WoConfiguration.getInstance().getBaseDir() + "/WOBooks/image";

	}
}
