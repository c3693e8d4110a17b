package unnamed;

/**
 * A picture placed in the text of a page: the address of its image, which the image viewer opens.
 */
public final class PageImage {
	/** A file path or a file/content URI of the image; null when it has none. */
	public final String url;

	public PageImage(String url) {
		this.url = url;
	}
}
