package com.unicom.zworeader.readercore.model.bean;

import java.util.Date;
import java.util.List;

import unnamed.BookDatabase;
import unnamed.BookDatabaseAccess;
import unnamed.NoteParagraphPosition;
import unnamed.TextPosition;

/**
 * A note the reader wrote on a passage of a local book: the passage (its text, start and end
 * position, chapter, reading percentage) and the reader's own text. Kept in the BookNotes table;
 * id -1 until inserted.
 */
public final class BookNote extends TextPosition {
	private long id;
	private final long bookId;
	private final String bookTitle;
	private final String text;
	private String noteText;
	private final Date creationDate;
	private Date modificationDate;
	private Date accessDate;
	private int accessCounter;
	private boolean dirty;

	public final String modelId;
	public final int paragraphIndex;
	public final int elementIndex;
	public final int charIndex;
	private final NoteParagraphPosition endPosition;
	public final boolean visible;
	public String readPercent;
	public int chapterSeno;

	public BookNote(long id, long bookId, String bookTitle, String text, String noteText, Date creationDate,
			Date modificationDate, Date accessDate, int accessCounter, String modelId, int paragraphIndex,
			int elementIndex, int endParagraphIndex, int endElementIndex, int charIndex, boolean visible) {
		this.id = id;
		this.bookId = bookId;
		this.bookTitle = bookTitle;
		this.text = text;
		this.noteText = noteText;
		this.creationDate = creationDate;
		this.modificationDate = modificationDate;
		this.accessDate = accessDate;
		this.accessCounter = accessCounter;
		this.modelId = modelId;
		this.paragraphIndex = paragraphIndex;
		this.elementIndex = elementIndex;
		this.endPosition = new NoteParagraphPosition(endParagraphIndex, endElementIndex, 0);
		this.charIndex = charIndex;
		this.visible = visible;
	}

	/** A new note of the passage from start to end of the book's text. */
	public BookNote(long bookId, String bookTitle, String text, String noteText, String modelId, TextPosition start,
			TextPosition end, int chapterSeno, String readPercent) {
		this(-1, bookId, bookTitle, text, noteText, new Date(), null, null, 0, modelId, start.getParagraphIndex(),
				start.getElementIndex(), end.getParagraphIndex(), end.getElementIndex(), start.getCharIndex(), true);
		this.chapterSeno = chapterSeno;
		this.readPercent = readPercent;
	}

	/** Every visible note of every book. */
	public static List<BookNote> loadAll() {
		return BookDatabaseAccess.loadAllNotes(BookDatabase.getInstance());
	}

	@Override
	public int getParagraphIndex() {
		return paragraphIndex;
	}

	@Override
	public int getElementIndex() {
		return elementIndex;
	}

	@Override
	public int getCharIndex() {
		return charIndex;
	}

	public TextPosition getEndPosition() {
		return endPosition;
	}

	public long getId() {
		return id;
	}

	public long getBookId() {
		return bookId;
	}

	public String getBookName() {
		return bookTitle;
	}

	/** The passage the note is on. */
	public String getText() {
		return text;
	}

	public String getSelectedText() {
		return text;
	}

	/** The reader's own text. */
	public String getNoteText() {
		return noteText;
	}

	public String getReaderNoteText() {
		return noteText;
	}

	public void setNoteText(String noteText) {
		if (noteText != null && !noteText.equals(this.noteText)) {
			this.noteText = noteText;
			modificationDate = new Date();
			dirty = true;
		}
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public Date getCreateTime() {
		return creationDate;
	}

	/** 0 creation, 1 modification, 2 last access. */
	public Date getDate(int kind) {
		switch (kind) {
			case 1:
				return modificationDate;
			case 2:
				return accessDate;
			default:
				return creationDate;
		}
	}

	public int getAccessCounter() {
		return accessCounter;
	}

	/** The reader went to the note. */
	public void markOpened() {
		accessDate = new Date();
		++accessCounter;
	}

	public void onOpen() {
		markOpened();
	}

	public int getChapterSeno() {
		return chapterSeno;
	}

	public int getChapterNo() {
		return chapterSeno;
	}

	public void setChapterSeno(int chapterSeno) {
		this.chapterSeno = chapterSeno;
	}

	/** The name of the note's chapter as the book stored it, or "" when unknown. */
	public String getChapterName() {
		final String[] names = BookDatabase.getInstance().loadChapterNames(bookId);
		return names != null && chapterSeno >= 1 && chapterSeno <= names.length && names[chapterSeno - 1] != null
				? names[chapterSeno - 1] : "";
	}

	public String getChapterTitle() {
		return getChapterName();
	}

	public String getPercent() {
		return readPercent;
	}

	public void setReadPercent(String readPercent) {
		this.readPercent = readPercent;
	}

	/** Stores a new note; it gets its id. */
	public void insert() {
		if (dirty || id == -1) {
			id = BookDatabaseAccess.saveBookNote(BookDatabase.getInstance(), this);
			dirty = false;
		}
	}

	/** Stores the changed reader's text. */
	public void update() {
		if (dirty && id != -1) {
			BookDatabaseAccess.updateBookNoteText(BookDatabase.getInstance(), this);
			dirty = false;
		}
	}

	public void delete() {
		if (id != -1) {
			BookDatabaseAccess.deleteBookNote(BookDatabase.getInstance(), this);
			id = -1;
		}
	}
}
