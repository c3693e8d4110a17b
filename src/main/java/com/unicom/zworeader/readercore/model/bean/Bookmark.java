package com.unicom.zworeader.readercore.model.bean;

import java.util.Comparator;
import java.util.Date;
import java.util.List;

import unnamed.BookmarkStore;
import unnamed.PageProgressInfo;
import unnamed.TextPosition;

/**
 * A bookmark of a local book: where it points (paragraph, element, character, chapter), the text
 * there, its times and the reading percentage. Kept in the Bookmarks table; id -1 until saved.
 */
public final class Bookmark extends TextPosition {
	/** Bookmarks newest first (by modification, else creation time). */
	public static class ByTimeComparator implements Comparator<Bookmark> {
		public int compare(Bookmark bm0, Bookmark bm1) {
			return bm1.getTime().compareTo(bm0.getTime());
		}
	}

	private long id;
	private final long bookId;
	private final String bookTitle;
	private String text;
	private final Date creationDate;
	private Date modificationDate;
	private Date accessDate;
	private int accessCounter;

	public final String modelId;
	public final int paragraphIndex;
	public final int elementIndex;
	public final int charIndex;
	public final boolean visible;
	public String readPercent;
	public int chapterSeno;
	/** 1 when the mark was made in scroll (browse) mode. */
	public int browseAction;

	public Bookmark(long id, long bookId, String bookTitle, String text, Date creationDate, Date modificationDate,
			Date accessDate, int accessCounter, String modelId, int paragraphIndex, int elementIndex, int charIndex,
			boolean visible) {
		this.id = id;
		this.bookId = bookId;
		this.bookTitle = bookTitle;
		this.text = text;
		this.creationDate = creationDate;
		this.modificationDate = modificationDate;
		this.accessDate = accessDate;
		this.accessCounter = accessCounter;
		this.modelId = modelId;
		this.paragraphIndex = paragraphIndex;
		this.elementIndex = elementIndex;
		this.charIndex = charIndex;
		this.visible = visible;
	}

	/**
	 * A new, unsaved bookmark of the book at position, with text taken from the page there.
	 */
	public Bookmark(long bookId, String bookTitle, String text, String modelId, TextPosition position, int chapterSeno,
			String readPercent, boolean visible) {
		this(-1, bookId, bookTitle, text, new Date(), null, null, 0, modelId, position.getParagraphIndex(),
				position.getElementIndex(), position.getCharIndex(), visible);
		this.chapterSeno = chapterSeno;
		this.readPercent = readPercent;
	}

	/**
	 * The text of the page from info onwards, words joined by spaces, cut to maxChars characters
	 * (with "..." when cut).
	 */
	public static String buildSnippet(PageProgressInfo info, int maxChars) {
		final String text = info.getText();
		if (text == null) {
			return "";
		}
		if (text.length() <= maxChars) {
			return text;
		}
		return text.substring(0, maxChars) + "...";
	}

	public static List<Bookmark> loadAll() {
		return BookmarkStore.loadVisible();
	}

	public long getId() {
		return id;
	}

	public long getBookId() {
		return bookId;
	}

	public String getBookTitle() {
		return bookTitle;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		if (text != null && !text.equals(this.text)) {
			this.text = text;
			modificationDate = new Date();
		}
	}

	public Date getCreationTime() {
		return creationDate;
	}

	/**
	 * 0 creation, 1 modification, 2 last access; null for a time not yet set.
	 */
	public Date getDate(int kind) {
		switch (kind) {
			case 0:
				return creationDate;
			case 1:
				return modificationDate;
			default:
				return accessDate;
		}
	}

	public Date getTime() {
		return modificationDate != null ? modificationDate : creationDate;
	}

	public int getAccessCounter() {
		return accessCounter;
	}

	public void markAccessed() {
		accessDate = new Date();
		++accessCounter;
	}

	@Override
	public int getParagraphIndex() {
		return paragraphIndex;
	}

	@Override
	public int getElementIndex() {
		return elementIndex;
	}

	/** The element is a word of the paragraph. */
	public int getWordIndex() {
		return elementIndex;
	}

	@Override
	public int getCharIndex() {
		return charIndex;
	}

	public int getChapterSeno() {
		return chapterSeno;
	}

	public void setChapterSeno(int chapterSeno) {
		this.chapterSeno = chapterSeno;
	}

	public String getPercent() {
		return readPercent;
	}

	public void setReadPercent(String readPercent) {
		this.readPercent = readPercent;
	}

	public void setBrowseAction(int browseAction) {
		this.browseAction = browseAction;
	}

	/** 1 for a bookmark made in scroll mode, 0 for one made on a page. */
	public int getType() {
		return browseAction;
	}

	public void save() {
		id = BookmarkStore.save(this);
	}

	public void delete() {
		if (id != -1) {
			BookmarkStore.delete(this);
			id = -1;
		}
	}

	public void deleteById(long bookmarkId) {
		BookmarkStore.deleteById(bookmarkId);
		if (bookmarkId == id) {
			id = -1;
		}
	}
}
