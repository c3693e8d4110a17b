package unnamed;

import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;

/**
 * An image of a book a format plugin found (an EPUB's cover): its file inside the book and its
 * MIME type.
 */
public class BookImage implements BookRefListener {
	private final String mimeType;
	private final ZLFile file;

	public BookImage(String mimeType, ZLFile file) {
		this.mimeType = mimeType;
		this.file = file;
	}

	public String getMimeType() {
		return mimeType;
	}

	public ZLFile getFile() {
		return file;
	}
}
