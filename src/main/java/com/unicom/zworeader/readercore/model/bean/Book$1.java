package com.unicom.zworeader.readercore.model.bean;

import unnamed.Book;
import unnamed.BookDatabase;
import unnamed.BookDatabaseAccess;

/**
 * Book.insertBook's task: stores the shelf record of a book (name, author, cover, category, free
 * flag, local path, content index, first time) under the book's id.
 */
public final class Book$1 implements Runnable {
	private final Book book;
	private final BookDatabase database;
	private final long bookId;
	private final String name;
	private final String author;
	private final String iconPath;
	private final String catId;
	private final String freeFlag;
	private final String localPath;
	private final String bookIndex;
	private final String firstTime;

	public Book$1(Book book, BookDatabase database, long bookId, String name, String author, String iconPath,
			String catId, String freeFlag, String localPath, String bookIndex, String firstTime) {
		this.book = book;
		this.database = database;
		this.bookId = bookId;
		this.name = name;
		this.author = author;
		this.iconPath = iconPath;
		this.catId = catId;
		this.freeFlag = freeFlag;
		this.localPath = localPath;
		this.bookIndex = bookIndex;
		this.firstTime = firstTime;
	}

	public void run() {
		// a book not stored yet gets its row (and id) first; so does one whose row was dropped
		// (BookUtil.loadLocalBook deletes the found book before the shelf record is written)
		if (bookId == -1 || database.loadById(bookId) == null) {
			Book.assignId(book, -1);
			database.save(book);
		}
		final long id = book.getId();
		if (id != -1) {
			BookDatabaseAccess.insertBookInfo(database, id, name, author, iconPath, catId, freeFlag, localPath,
					bookIndex, firstTime);
		}
	}
}
