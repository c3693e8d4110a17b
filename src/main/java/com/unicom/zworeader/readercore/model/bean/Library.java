package com.unicom.zworeader.readercore.model.bean;

import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.zlibrary.core.application.ZLApplication;

import unnamed.Book;
import unnamed.BookDatabase;
import unnamed.ZLResource;

/**
 * The local library: the books stored on the shelf, the one open in the reader, and the
 * library's texts.
 */
public final class Library {
	private static Library instance;

	public static Library getInstance() {
		if (instance == null) {
			instance = new Library();
		}
		return instance;
	}

	private Library() {
	}

	/** The library's text for key (e.g. "unknownAuthor"). */
	public ZLResource getString(String key) {
		return ZLResource.resource("library").getResource(key);
	}

	/** The book open in the reader, or null. */
	public Book getCurrentBook() {
		final ZLApplication application = ZLApplication.getInstance();
		return application instanceof ZWoReaderApp ? ((ZWoReaderApp) application).currentBook : null;
	}

	/** Takes the book with id bookId off the shelf (its shelf record); the book row stays. */
	public void removeBook(String bookId) {
		final long id = parseId(bookId);
		if (id != -1) {
			BookDatabase.getInstance().deleteBookInfo(id);
		}
	}

	/** Takes the book off the shelf and forgets it with its reading state. */
	public void deleteBook(String bookId) {
		final long id = parseId(bookId);
		if (id != -1) {
			BookDatabase.getInstance().deleteBookInfo(id);
			BookDatabase.getInstance().delete(id);
		}
	}

	private static long parseId(String bookId) {
		try {
			return Long.parseLong(bookId);
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
