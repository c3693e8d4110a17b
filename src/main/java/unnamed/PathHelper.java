package unnamed;

import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/** Resolving references written in a book's files against the file they appear in. */
public class PathHelper {

	/**
	 * The file's path up to its directory, ending with "/" (or with ":" for a top-level entry of
	 * an archive, as in "book.epub:"); "" when the path has neither.
	 */
	public static String directoryPrefix(ZLFile file) {
		String path = file.getPath();
		int index = Math.max(path.lastIndexOf('/'), path.lastIndexOf(':'));
		return path.substring(0, index + 1);
	}

	/**
	 * A reference as a file path: percent escapes decoded ("my%20pic.png" gives "my pic.png"), a
	 * fragment after "#" dropped and a leading "./" removed. Text that is not a valid escape is kept
	 * as written.
	 */
	public static String decodeReference(String reference) {
		String ref = reference;
		int hash = ref.indexOf('#');
		if (hash >= 0) {
			ref = ref.substring(0, hash);
		}
		try {
			ref = URLDecoder.decode(ref.replace("+", "%2B"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always there
		} catch (IllegalArgumentException e) {
			// not an escape: keep as written
		}
		while (ref.startsWith("./")) {
			ref = ref.substring(2);
		}
		return ref;
	}
}
