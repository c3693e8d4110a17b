package com.unicom.zworeader.readercore.model.action;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;

import com.unicom.zworeader.R;
import com.unicom.zworeader.model.response.ReadHistoryMessage;
import com.unicom.zworeader.readercore.model.bean.BookNote;
import com.unicom.zworeader.readercore.model.bean.Bookmark;
import com.unicom.zworeader.readercore.model.bookmodel.BookModel;
import com.unicom.zworeader.readercore.model.formats.helper.ReaderHandler;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.readercore.zlibrary.core.application.ZLApplication;
import com.unicom.zworeader.readercore.zlibrary.core.application.ZLKeyBindings;
import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;
import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView.PageIndex;
import com.unicom.zworeader.readercore.zlibrary.text.view.style.ZLTextStyleCollection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.Book;
import unnamed.BookDatabase;
import unnamed.BookModelSource;
import unnamed.BookmarkStore;
import unnamed.CurlCallback;
import unnamed.ListenBookNavigator;
import unnamed.NoteEntry;
import unnamed.NoteParagraphPosition;
import unnamed.PageProgressInfo;
import unnamed.PageRegionInfo;
import unnamed.ReaderColorScheme;
import unnamed.RgbColor;
import unnamed.StringOption;
import unnamed.TextPosition;

/**
 * The reader application: the open book (its model and view), the actions the menus run by
 * name, page turning, the reading position, bookmarks and the colour theme of the page.
 */
public final class ZWoReaderApp extends ZLApplication {
	/** The reader screen is in front (set by the screen). */
	public static boolean readerActive;
	/** The reader cancelled the order of a chapter. */
	public static boolean orderCancelled;
	/** The chapter parameters were reset and are to be read again. */
	public static boolean paramsReset;

	public static final String ACTION_NEXT_PAGE = "nextPage";
	public static final String ACTION_PREVIOUS_PAGE = "previousPage";

	private final ZWoReader activity;
	public final ZWoView view;
	/** The view that pages the text (the same as view). */
	public final ZWoView pageManager;
	public BookModel bookModel;
	/** The notes of the open book as they are marked on the page. */
	public final NoteManager noteManager = new NoteManager();
	/** The open book and its notes; null before a book is open. */
	public ReadingState readingState;
	/** The last text searched for in the book. */
	public final StringOption searchPatternOption = new StringOption("TextSearch", "Pattern", "");
	/** The reader jumped from the catalogue (the position is the chapter's). */
	public boolean jumpFromCatalog;
	/** A jump to another chapter is under way: the chapter opens at its start. */
	public boolean jumpPending;
	/** The passage the next note is written on (set from the selection). */
	private TextPosition noteStart;
	private TextPosition noteEnd;
	public Book currentBook;
	/** The chapter of an online book the view shows ("1" when unknown). */
	private String chapterSeno = "1";

	public final StringOption colorProfileOption = new StringOption("Options", "ColorProfile", "defaultLight");
	private final ZLKeyBindings keyBindings = new ZLKeyBindings();
	private final ViewOptions viewOptions = new ViewOptions();
	/** The page background of the theme in use, as 0xAARRGGBB. */
	private int backgroundColor;

	/** The look of the page as the page widgets read it. */
	public final class ViewOptions {
		public final PageColor colorOption = new PageColor();
	}

	/** The background colour of the page in the current theme. */
	public final class PageColor {
		public RgbColor getValue() {
			return new RgbColor(backgroundColor);
		}
	}

	public ViewOptions getViewOptions() {
		return viewOptions;
	}

	public ZWoReaderApp(String bookPath, ZWoReader activity) {
		this.activity = activity;
		view = new ZWoView(this);
		pageManager = view;
		addAction(ACTION_NEXT_PAGE, new TurnAction(true));
		addAction(ACTION_PREVIOUS_PAGE, new TurnAction(false));
		keyBindings.bindKey(KeyEvent.KEYCODE_VOLUME_DOWN, false, ACTION_NEXT_PAGE);
		keyBindings.bindKey(KeyEvent.KEYCODE_VOLUME_UP, false, ACTION_PREVIOUS_PAGE);
		applyColorProfile();
		if (bookPath != null) {
			openFile(ZLFile.createFileByPath(bookPath));
		}
	}

	public static ZWoReaderApp getAppInstance() {
		return (ZWoReaderApp) getInstance();
	}

	public static ZWoReaderApp getApplicationInstance() {
		return getAppInstance();
	}

	public static ZWoReaderApp getCurrent() {
		return getAppInstance();
	}

	public ZWoReader getActivity() {
		return activity;
	}

	@Override
	public ZLKeyBindings getKeyBindings() {
		return keyBindings;
	}

	@Override
	public void openFile(ZLFile file) {
		openBook(Book.openFile(file), null);
	}

	public void openBook(ZLFile file) {
		openFile(file);
	}

	/**
	 * Reads the book and shows it at the bookmark, or where the reader left it when bookmark is
	 * null. A book its format cannot read leaves the view as it was and says so.
	 */
	public void openBook(Book book, Bookmark bookmark) {
		final BookModel model = book == null ? null : BookModel.createBookModel(book);
		if (model == null) {
			showMessage("cannotOpenBook");
			return;
		}
		bookModel = model;
		noteManager.notes = model.notes;
		currentBook = book;
		ReaderHandler.mBookName = book.file.getPath();
		readingState = new ReadingState(book);
		view.setModel(model.getTextParagraph());
		applyTextStyle();
		final TextPosition position = jumpPending ? null : bookmark != null ? bookmark : book.getReadProgress();
		jumpPending = false;
		if (position != null) {
			view.gotoPosition(position);
		}
		setView(view);
		noteManager.flush();
		refreshBookmarks();
	}

	/** Reads book again (e.g. another chapter of it) and shows it from the start of the chapter. */
	public void reloadBook(Book book) {
		if (book == null) {
			return;
		}
		if (book.file.getChapterSeno() > 0) {
			book.file.setChapterSeno(ListenBookNavigator.chapterSeno);
			chapterSeno = String.valueOf(ListenBookNavigator.chapterSeno);
		}
		jumpPending = true;
		openBook(book, null);
	}

	/** Opens book and shows note in it. */
	public void openNote(Book book, BookNote note) {
		openBook(book, null);
		showNote(note);
	}

	/** The open book, or null. */
	public Book getBook() {
		return currentBook;
	}

	/** The loaded chapters of the open book; its current chapter is the one being read. */
	public BookModelSource modelSource;

	/** The reader moved to another loaded chapter of source: progress is kept under that chapter. */
	public void updateModelSource(BookModelSource source) {
		modelSource = source;
		chapterSeno = String.valueOf(source.getCurrentIndex());
	}

	// ---- settings ----

	/** Gives the view the font size and line spacing of the base text style. */
	private void applyTextStyle() {
		final ZLTextStyleCollection.BaseStyle style = ZLTextStyleCollection.getInstance().getBaseStyle();
		view.setFontSize(style.fontSizeOption.getValue());
		view.setLineSpacePercent(style.getLineSpacePercent());
	}

	/** Pages the text again in the font size and line spacing now set, and shows it. */
	public void refreshSettings() {
		applyTextStyle();
		repaintPage();
	}

	public void clearTextCaches() {
		refreshSettings();
	}

	public void clearRenderCache() {
		refreshSettings();
	}

	/** Lays out the pages of the chapter on screen now, so turning them needs no more work. */
	public void prepareChapterCache() {
		view.getPageCount();
	}

	private void repaintPage() {
		final CurlCallback widget = getWidget();
		if (widget != null) {
			widget.reset();
			widget.repaint();
		}
	}

	// ---- moving in the book ----

	/** Shows page number page (0-based) and keeps it as the reading position. */
	public void setCurrentPage(int page) {
		view.gotoPage(page);
		rememberPosition();
		repaintPage();
	}

	public void jumpTo(int page) {
		setCurrentPage(page);
	}

	public void gotoPosition(TextPosition position) {
		if (position != null) {
			view.gotoPosition(position);
			rememberPosition();
			repaintPage();
		}
	}

	/** Shows the paragraph label points at (nothing happens for a null label). */
	public void gotoLabel(BookModel.Label label) {
		if (label != null) {
			gotoPosition(new NoteParagraphPosition(label.ParagraphIndex, 0, 0));
		}
	}

	/** Follows a link of the text to its target in the book. */
	public void openInternalLink(String id) {
		if (bookModel != null) {
			gotoLabel(bookModel.getLabel(id));
		}
	}

	/** The handler of search results: this application. */
	public ZWoReaderApp getActionHandler() {
		return this;
	}

	public void gotoMark(TextPosition mark) {
		gotoPosition(mark);
	}

	/** Stores position as the book's reading position, with the percentage read and the chapter. */
	public void rememberPosition(TextPosition position) {
		if (currentBook != null && position != null) {
			final String percent = new ZLView_PagePercent(view.getPagePosition()).text;
			currentBook.saveProgress(position, percent.substring(0, percent.length() - 1), chapterNumber());
		}
	}

	/** The chapter shown, as a number (1 when it is not one). */
	private int chapterNumber() {
		try {
			return Integer.parseInt(chapterSeno);
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	/**
	 * True when the reading progress kept on the server is in another chapter than the one being
	 * read, so the reader may be asked to go there.
	 */
	public boolean shouldResumeFromCloud(ReadHistoryMessage history) {
		if (history == null || history.getChapterseno() <= 0) {
			return false;
		}
		try {
			return history.getChapterseno() != Integer.parseInt(chapterSeno);
		} catch (NumberFormatException e) {
			return true;
		}
	}

	// ---- bookmarks ----

	/** True when the position (paragraph, word, char) lies on the page from start to end. */
	public static boolean isSamePosition(TextPosition start, TextPosition end, int paragraph, int word, int ch) {
		if (start == null || end == null) {
			return false;
		}
		final NoteParagraphPosition position = new NoteParagraphPosition(paragraph, word, ch);
		return start.compareTo(position) <= 0 && (position.compareTo(end) < 0 || start.samePositionAs(end));
	}

	/** The bookmark ribbon for the page at index when a bookmark of the book is on it, else null. */
	public Bitmap getBookmarkBitmap(PageIndex index) {
		final List<Bookmark> bookmarks = ZLAndroidApplication.getInstance() == null ? null
				: ZLAndroidApplication.getInstance().getBookmarks();
		if (bookmarks == null || activity == null) {
			return null;
		}
		final PageRegionInfo info = view.getPageInfo(index);
		final int current = view.getCurrentPageIndex();
		view.gotoPage(info.getPageNumber());
		final PageProgressInfo start = view.getStartCursor();
		final PageProgressInfo end = view.getEndCursor();
		view.gotoPage(current);
		for (Bookmark bookmark : bookmarks) {
			if (isSamePosition(start, end, bookmark.getParagraphIndex(), bookmark.getElementIndex(), bookmark.getCharIndex())) {
				return BitmapFactory.decodeResource(activity.getResources(), R.drawable.bookmark);
			}
		}
		return null;
	}

	/** Reads the bookmarks of the open book again (after one was added or deleted) and repaints. */
	public void refreshBookmarks() {
		if (currentBook != null && ZLAndroidApplication.getInstance() != null && currentBook.getId() != -1) {
			ZLAndroidApplication.getInstance().setBookmarks(BookmarkStore.loadForBook(currentBook.getId()));
		}
		repaintPage();
	}

	public void onBookmarksChanged() {
		refreshBookmarks();
	}

	public void saveBookmarks() {
		refreshBookmarks();
	}

	// ---- notes ----

	public void setNoteStart(TextPosition position) {
		noteStart = position;
	}

	public void setNoteEnd(TextPosition position) {
		noteEnd = position;
	}

	/** Where the next note starts: the passage set for it, else the selection. */
	public TextPosition getSelectionStart() {
		return noteStart != null ? noteStart : view.getSelectionStart();
	}

	public TextPosition getSelectionEnd() {
		return noteEnd != null ? noteEnd : view.getSelectionEnd();
	}

	/**
	 * A new note with the reader's text on the selected passage (not yet stored); null when no
	 * book is open or nothing is selected.
	 */
	public BookNote addNote(boolean visible, String noteText) {
		final TextPosition start = getSelectionStart();
		final TextPosition end = getSelectionEnd();
		if (currentBook == null || start == null || end == null) {
			return null;
		}
		String text = view.getSelectedText();
		if (text == null) {
			text = "";
		}
		final int seno = chapterNumber();
		final BookNote note = new BookNote(currentBook.getId(), currentBook.getTitle(), text, noteText, null, start, end,
				seno, new ZLView_PagePercent(view.getPagePosition()).text);
		noteStart = null;
		noteEnd = null;
		return note;
	}

	public NoteManager getNoteManager() {
		return noteManager;
	}

	public NoteManager getBookNoteView() {
		return noteManager;
	}

	/** Takes a deleted note off the page. */
	public void deleteNote(BookNote note) {
		noteManager.removeNote(note);
		if (readingState != null) {
			readingState.remove(note);
		}
		repaintPage();
	}

	public void removeBookNote(BookNote note) {
		deleteNote(note);
	}

	/** Shows the page the note is on. */
	public void showNote(BookNote note) {
		gotoPosition(note);
	}

	public void gotoBookNote(BookNote note) {
		showNote(note);
	}

	/** The open book and the note passages marked in it. */
	public static final class ReadingState {
		public final Book book;
		public final List<NoteEntry> noteEntries = new ArrayList<NoteEntry>();

		ReadingState(Book book) {
			this.book = book;
		}

		void remove(BookNote note) {
			for (Iterator<NoteEntry> it = noteEntries.iterator(); it.hasNext();) {
				if (it.next().getId() == (int) note.getId()) {
					it.remove();
				}
			}
		}
	}

	/**
	 * The passages of the open chapter that carry notes, found by the page when it is touched; the
	 * open book's model shares the list.
	 */
	public final class NoteManager {
		public List<NoteEntry> notes = new ArrayList<NoteEntry>();

		public void addNoteLocation(TextPosition start, TextPosition end, int id) {
			notes.add(new NoteEntry(start, end, id));
		}

		public void removeNote(BookNote note) {
			for (Iterator<NoteEntry> it = notes.iterator(); it.hasNext();) {
				if (it.next().getId() == (int) note.getId()) {
					it.remove();
				}
			}
		}

		public void removeBookNote(BookNote note) {
			removeNote(note);
		}

		/** Reads the notes of the open book's chapter from the database and repaints the page. */
		public void flush() {
			notes.clear();
			final BookDatabase database = BookDatabase.getInstance();
			if (currentBook != null && database != null && currentBook.getId() != -1) {
				final int seno = chapterNumber();
				for (BookNote note : database.loadBookNotes(currentBook.getId(), seno, true)) {
					notes.add(new NoteEntry(note, note.getEndPosition(), (int) note.getId()));
				}
			}
			repaintPage();
		}
	}

	/** The book's name: an online book's from its details, a local book's from its file. */
	public String getBookTitle() {
		final String name = ZLAndroidApplication.getInstance().getCntName();
		if (!ScrollingPreferences.getInstance().isLocalBook() && name != null && name.length() > 0) {
			return name;
		}
		return currentBook == null ? null : currentBook.getTitle();
	}

	public ZWoView getTextView() {
		return view;
	}

	public ZWoView getBookView() {
		return view;
	}

	public ZWoView getCurrentView() {
		return view;
	}

	public CurlCallback getViewWidget() {
		return getWidget();
	}

	public void setChapterSeno(String chapterSeno) {
		this.chapterSeno = chapterSeno;
	}

	/** Turns to the next page (index is the page the widget turned to) and keeps the position. */
	public void goToNextPage(PageIndex index) {
		turn(true);
	}

	public void goToPreviousPage(PageIndex index) {
		turn(false);
	}

	private void turn(boolean forward) {
		if (view.turnPage(forward)) {
			rememberPosition();
			final CurlCallback widget = getWidget();
			if (widget != null) {
				widget.reset();
				widget.repaint();
			}
		} else if (ZWoReader.instance != null && !ScrollingPreferences.getInstance().isLocalBook()) {
			// Past either end of an online chapter the reader loads the chapter beside it (past the
			// last chapter the end-of-book tip shows), as a pull does in scroll mode.
			if (forward && com.unicom.zworeader.ui.ZBookCatalogueActivity.isLastChapter) {
				runAction("readLastPageTip");
			} else if (forward || !com.unicom.zworeader.ui.ZBookCatalogueActivity.isfirstChapter) {
				ZWoReader.instance.showDialog(forward ? PageIndex.next : PageIndex.previous);
			}
		}
	}

	/** Stores the start of the page on screen as the book's reading position. */
	public void rememberPosition() {
		rememberPosition(view.getStartCursor());
	}

	/**
	 * A bookmark of the page on screen, its text the page's first maxLength characters. Not yet
	 * saved. Null when no book is open.
	 */
	public Bookmark createBookmark(int maxLength, boolean visible) {
		final PageProgressInfo start = view.getStartCursor();
		if (currentBook == null || start == null) {
			return null;
		}
		final ZLView_PagePercent percent = new ZLView_PagePercent(view.getPagePosition());
		final int seno = chapterNumber();
		return new Bookmark(currentBook.getId(), currentBook.getTitle(), Bookmark.buildSnippet(start, maxLength),
				null, start, seno, percent.text, visible);
	}

	/** "12.5%" for page 1 of 8. */
	private static final class ZLView_PagePercent {
		final String text;

		ZLView_PagePercent(ZWoView.PagePosition position) {
			final float value = position == null || position.TotalNum <= 0 ? 0 : 100f * position.currentNum / position.TotalNum;
			text = String.format(java.util.Locale.US, "%.1f%%", value);
		}
	}

	/** The colour theme of the page, by name (e.g. "defaultLight", "defaultDark", "huanjiu"). */
	public String getThemeName() {
		return colorProfileOption.getValue();
	}

	public void setThemeName(String name) {
		colorProfileOption.setValue(name);
		applyColorProfile();
	}

	public String getColorProfileName() {
		return getThemeName();
	}

	public void setColorProfileName(String name) {
		colorProfileOption.setValue(name);
	}

	public void setColorProfile(String name) {
		setThemeName(name);
	}

	public String getColorSchemeName() {
		return getThemeName();
	}

	public String getSkinName() {
		return getThemeName();
	}

	public String getStyleName() {
		return getThemeName();
	}

	/** The colours of the chosen theme. */
	public ReaderColorScheme getColorScheme() {
		return ReaderColorScheme.forName(getThemeName());
	}

	/** Paints the page in the colours of the chosen theme (an unknown one gives the first). */
	public void applyColorProfile() {
		final ReaderColorScheme scheme = getColorScheme();
		backgroundColor = scheme.getBackgroundColor();
		view.setColors(scheme.getTextColor(), backgroundColor);
		final CurlCallback widget = getWidget();
		if (widget != null) {
			widget.reset();
			widget.repaint();
		}
	}

	private final class TurnAction extends ZLAction {
		private final boolean forward;

		TurnAction(boolean forward) {
			this.forward = forward;
		}

		@Override
		protected void run(Object... params) {
			turn(forward);
		}
	}
}
