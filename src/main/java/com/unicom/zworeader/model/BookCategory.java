/*
 * Links one shelf book, by its id, to an integer category id and an integer type, through plain
 * accessors with no checks.
 */
package com.unicom.zworeader.model;

/**
 * The category a shelf book is filed under.
 */
public class BookCategory {
	private String bookId;
	private int catId;
	private int type;

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public int getCatId() {
		return catId;
	}

	public void setCatId(int catId) {
		this.catId = catId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
