package com.unicom.zworeader.readercore.model.bean;

import unnamed.Book;
import unnamed.BookDatabase;

/**
 * Book.save's task: writes the book's title, encoding, language and authors.
 */
public final class Book$2 implements Runnable {
	private final Book book;
	private final BookDatabase database;

	public Book$2(Book book, BookDatabase database) {
		this.book = book;
		this.database = database;
	}

	public void run() {
		database.save(book);
	}
}
