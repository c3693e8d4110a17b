package unnamed;

/**
 * A picture placed in the text of a page: the address of its image, which the image viewer opens.
 */
public final class ImageData2 {
	/** A file path or a file/content URI of the image; null when it has none. */
	public final String url;

	public ImageData2(String url) {
		this.url = url;
	}
}
