/*
 * Maps a URL to a file path under CachePaths.getCacheDir() by hashing its host and path, and keeps
 * each result in a static map keyed by the full URL. A URL that fails to parse or has no host
 * returns null and is not stored in the map.
 */
package unnamed;

import com.unicom.zworeader.framework.util.LogUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * @brief 缓存文件命名工具,根据url产生文件名
 */
public class CacheFileNamer {
	private static HashMap<String, String> pathCache = new HashMap<String, String>();
	private static int maxNameLength = 40;

	public static String getCacheFilePath(String url, String filename) {
		return getCacheFilePath(url, filename, "/-");
	}

	public static String getCacheFilePath(String url, String filename, String extension) {
		String path = pathCache.get(url);
		if (path != null) {
			return path;
		}
		URI uri;
		try {
			uri = new URI(url);
		} catch (URISyntaxException e) {
			path = null;
			return path;
		}

		String hostName = uri.getHost();
		if (hostName == null) {
			path = null;
		} else {
			String dir = CachePaths.getCacheDir() + "/";
			String fullPath = hostName + uri.getPath();
			String patch;
			try {
				patch = "";
				// Each '/'-separated segment of host plus path adds its String.hashCode in hex, so
				// a path /a/b adds "61" and then "62"; the query and fragment are never hashed.
				StringTokenizer stringTokenizer = new StringTokenizer(fullPath, "/");
				while (stringTokenizer.hasMoreTokens()) {
					patch += Integer.toHexString(stringTokenizer.nextToken().hashCode());
				}
			} catch (Exception e) {
				patch = Integer.toHexString(fullPath.hashCode());
				LogUtil.e("CacheUtil", "getCacheFileName error:" + e.getMessage());
			}

			String file = "";
			String tempStr;
			// A name over 40 chars is cut into five slices of length/5, and the last slice takes
			// the remainder; a 53-char name gives slices of 10, 10, 10, 10 and 13, each rehashed,
			// for at most 40 hex chars.
			if (patch.length() > maxNameLength) {
				// 名字过长时分五段分别取哈希
				for (int i = 0, s = patch.length() / 5; i < 5; ++i) {
					tempStr = patch.substring(i * s, (i + 1) * s);
					if (4 == i) {
						tempStr = patch.substring(i * s);
					}

					file = file + Integer.toHexString(tempStr.hashCode());
				}
			} else {
				file = patch;
			}

			path = dir + file + ".cache";
			pathCache.put(url, path);
		}

		return path;
	}
}
