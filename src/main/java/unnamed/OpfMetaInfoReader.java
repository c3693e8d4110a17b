/*
 * Walks the OPF as XML events and copies into the book the first non-empty title, every creator
 * and the language found inside the metadata element. Opening a tag inside metadata picks what is
 * being collected, and character data is buffered only while something is. The closing tag trims
 * the buffer and stores it, and the closing metadata tag ends the read.
 */
package unnamed;

import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;
import com.unicom.zworeader.readercore.zlibrary.core.xml.ZLXMLReaderAdapter;

/**
 * Reads the metadata of an EPUB's OPF into the book: title, authors and language (the Dublin
 * Core title, creator and language elements).
 */
class OpfMetaInfoReader extends ZLXMLReaderAdapter {
	private static final int NONE = 0;
	private static final int TITLE = 1;
	private static final int CREATOR = 2;
	private static final int LANGUAGE = 3;

	private final Book book;
	private final StringBuilder buffer = new StringBuilder();
	private boolean inMetadata;
	private int element = NONE;
	private boolean hasTitle;

	OpfMetaInfoReader(Book book) {
		this.book = book;
	}

	/** False when the OPF cannot be read. */
	boolean readMetaInfo(ZLFile opfFile) {
		// Reset so that a second read with the same reader can set a title again.
		hasTitle = false;
		return read(opfFile);
	}

	/**
	 * "dc:Title" and "opf:title" both become "title", so prefix and case don't matter.
	 */
	private static String localName(String tag) {
		final int colon = tag.indexOf(':');
		return (colon >= 0 ? tag.substring(colon + 1) : tag).toLowerCase();
	}

	@Override
	public boolean startElementHandler(String tag, XmlAttributes attributes) {
		tag = localName(tag);
		if ("metadata".equals(tag)) {
			inMetadata = true;
		} else if (inMetadata) {
			// Any other tag inside metadata gives NONE; clearing the buffer drops text gathered
			// before this tag.
			element = "title".equals(tag) ? TITLE : "creator".equals(tag) ? CREATOR : "language".equals(tag) ? LANGUAGE : NONE;
			buffer.setLength(0);
		}
		return false;
	}

	@Override
	public boolean endElementHandler(String tag) {
		tag = localName(tag);
		if ("metadata".equals(tag)) {
			// nothing after the metadata is needed
			return true;
		}
		final String text = buffer.toString().trim();
		if (text.length() > 0) {
			// Only one title is taken, each creator adds an author, and a later language replaces
			// an earlier one.
			if (element == TITLE && !hasTitle) {
				book.setTitle(text);
				hasTitle = true;
			} else if (element == CREATOR) {
				book.addAuthorFromName(text);
			} else if (element == LANGUAGE) {
				book.setLanguage(text);
			}
		}
		element = NONE;
		buffer.setLength(0);
		return false;
	}

	@Override
	public void characterDataHandler(char[] chars, int start, int length) {
		if (element != NONE) {
			buffer.append(chars, start, length);
		}
	}
}
