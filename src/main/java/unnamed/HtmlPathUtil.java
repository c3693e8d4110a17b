package unnamed;

/**
 * The paths of an EPUB's files as the OPF and its chapters write them.
 */
public class HtmlPathUtil extends PathHelper {
	/** An href of the OPF or of a chapter as a path (escapes decoded, fragment dropped). */
	public static String decodeHref(String href) {
		return decodeReference(href);
	}

	/**
	 * The part of a path inside its archive: "/sdcard/b.epub:OEBPS/c1.xhtml" gives
	 * "OEBPS/c1.xhtml"; a path outside an archive is returned whole.
	 */
	public static String entryName(String path) {
		final int colon = path.indexOf(':');
		return colon >= 0 ? path.substring(colon + 1) : path;
	}
}
