package com.unicom.zworeader.readercore.model.formats.helper;

/**
 * The book the reader has open, as the format helpers find it: ReaderFactory.createEngine picks
 * the chapter engine (TXT or EPUB) by this path. Set when a book is opened.
 */
public final class ReaderHandler {
	/** The path of the open book's file; null before a book is opened. */
	public static String mBookName;

	private ReaderHandler() {
	}
}
