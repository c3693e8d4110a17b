package unnamed;

import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;

/**
 * An image of a book a format plugin found (an EPUB's cover): its file inside the book and its
 * MIME type.
 */
public class BookImage extends FileImage {
	public BookImage(String mimeType, ZLFile file) {
		super(mimeType, file);
	}
}
