/*
 * Base of the local book database, kept as a single instance whose concrete subclass supplies the
 * storage through the abstract methods, while the public wrappers give screens the calls they
 * make. The constructor registers each new instance as the one getInstance returns, so getInstance
 * gives null until a subclass has been constructed. The protected create helpers build the model
 * objects a subclass fills from its rows. save shows the order the storage is used in: inside one
 * runInTransaction the book is inserted or updated, then its authors are deleted and written
 * again.
 */
package unnamed;

import com.unicom.zworeader.model.BookCategory;
import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.model.ExBook;
import com.unicom.zworeader.model.LocalCategory;
import com.unicom.zworeader.model.MycollectionBook;
import com.unicom.zworeader.readercore.model.bean.BookNote;
import com.unicom.zworeader.readercore.model.bean.Bookmark;
import com.unicom.zworeader.readercore.model.bean.FileInfoSet;
import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The local book database: books and their files, authors, reading state, bookmarks and notes,
 * downloads, shelf categories, favourites (CollectionBooks) and structured online books
 * (ExBooks). The storage itself is SQLiteBooksDatabase (SQLite); this class holds the one instance and
 * the calls the screens make, each carried out by the storage methods.
 */
public abstract class BookDatabase {

	private static BookDatabase ourInstance;

	/** null until the storage has been created. */
	public static BookDatabase getInstance() {
		return ourInstance;
	}

	protected BookDatabase() {
		// This runs for every subclass instance, so the last one constructed is the one
		// getInstance returns.
		ourInstance = this;
	}

	// ---- helpers for the storage ----

	/** null when the file is gone. */
	protected Book createBook(long id, ZLFile file, String title, String encoding, String language) {
		// createBookWithFileId passes on whatever FileInfoSet.getFile gives for the id, so a null
		// there also ends in null here.
		if (file == null) {
			return null;
		}
		return new Book(id, file, title, encoding, language);
	}

	protected Book createBookWithFileId(long id, long fileId, String title, String encoding, String language) {
		return createBook(id, new FileInfoSet().getFile(fileId), title, encoding, language);
	}

	protected FileNode createFileNode(long id, String name, FileNode parent) {
		return new FileNode(id, name, parent);
	}

	/** Authors are attached without marking the book changed. */
	protected void addAuthor(Book book, AuthorKey author) {
		book.addAuthorEntry(author);
	}

	protected Bookmark createBookmark(long id, long bookId, String bookTitle, String text, Date creationDate,
			Date modificationDate, Date accessDate, int accessCounter, String modelId, int paragraphIndex,
			int wordIndex, int charIndex, boolean visible) {
		return new Bookmark(id, bookId, bookTitle, text, creationDate, modificationDate, accessDate, accessCounter,
				modelId, paragraphIndex, wordIndex, charIndex, visible);
	}

	protected BookNote createBookNote(long id, long bookId, String bookTitle, String text, String noteText,
			Date creationDate, Date modificationDate, Date accessDate, int accessCounter, String modelId,
			int paragraphIndex, int wordIndex, int charIndex, int endWordIndex, int endCharIndex, boolean visible) {
		return new BookNote(id, bookId, bookTitle, text, noteText, creationDate, modificationDate, accessDate,
				accessCounter, modelId, paragraphIndex, wordIndex, charIndex, endWordIndex, endCharIndex, visible);
	}

	protected MycollectionBook createCollectionBook(String bookIndex, String productPkgIndex, String userId,
			String bookName, String bookAuthor, String bookIconPath, String freeFlag) {
		return new MycollectionBook(bookIndex, productPkgIndex, userId, bookName, bookAuthor, bookIconPath, freeFlag);
	}

	protected ExBook createExBook(String bookIndex, String bookName, String bookAuthor, String bookIconPath,
			String localPath, String catId, String freeFlag, String lastTime) {
		return new ExBook(bookIndex, bookName, bookAuthor, bookIconPath, localPath, catId, freeFlag, lastTime);
	}

	// ---- books ----

	/** Runs r as one transaction. */
	public void execute(Runnable r) {
		// This is the same as runInTransaction, made public for callers outside this package and
		// its subclasses.
		runInTransaction(r);
	}

	public Book loadById(long id) {
		return loadBook(id);
	}

	/** The stored book of that file, or null. */
	public Book findBook(String key, ZLFile file) {
		// The file's id is resolved through a FileInfoSet built on that file, and both the id and
		// the file are handed to loadBookByFile.
		return loadBookByFile(new FileInfoSet(file).getFileId(file), file);
	}

	/**
	 * Stores the book's title, encoding and language (a new book gets its id here) and replaces
	 * its authors.
	 */
	public void save(final Book book) {
		runInTransaction(new Runnable() {
			public void run() {
				// The fields are read through Book's static accessors; an id of -1 marks a book
				// that was never stored.
				long id = Book.idOf(book);
				String encoding = Book.encodingOf(book);
				String language = Book.languageOf(book);
				String title = Book.titleOf(book);
				if (id == -1) {
					// The new row's id from insertBook goes through Book.assignId, and what that
					// returns is the id the authors below are written under.
					id = Book.assignId(book, insertBook(book.file, encoding, language, title));
				} else {
					// For a book that is already stored, the row is updated with a file id looked
					// up again from the book's current file.
					updateBook(id, new FileInfoSet(book.file).getFileId(book.file), encoding, language, title);
				}
				// Authors are replaced rather than merged: all rows for the book go, then each
				// author is written with its position, so [A, B] gives (id, 0, A) and (id, 1, B)
				// and keeps their order.
				deleteBookAuthors(id);
				long index = 0;
				for (AuthorKey author : book.getAuthorsReadOnly()) {
					insertBookAuthor(id, index++, author);
				}
			}
		});
	}

	public void delete(long bookId) {
		deleteBookById(bookId);
	}

	// ---- reading state ----

	public TextPosition getReadProgress(long bookId) {
		return loadBookState(bookId);
	}

	/** {percent read, last read time} of the book, or null when it was never read. */
	public String[] loadChapterNames(long bookId) {
		return loadReadProgress(bookId);
	}

	/**
	 * percent and chapterSeno are passed to the storage unchanged along with the position.
	 */
	public void saveProgress(long bookId, TextPosition position, String percent, int chapterSeno) {
		saveBookState(bookId, position, percent, chapterSeno);
	}

	public void saveLocation(long bookId, int paragraph, int wordIndex, int charIndex, String percent, int chapterSeno) {
		// saveLocation, saveReadProgress and updateReadingProgress make the same storage call with
		// the same arguments, so they are interchangeable.
		saveBookStateByIndexes(bookId, paragraph, wordIndex, charIndex, percent, chapterSeno);
	}

	public void saveReadProgress(long bookId, int paragraph, int wordIndex, int charIndex, String percent, int chapterSeno) {
		saveBookStateByIndexes(bookId, paragraph, wordIndex, charIndex, percent, chapterSeno);
	}

	public void updateReadingProgress(long bookId, int paragraph, int wordIndex, int charIndex, String percent, int chapterSeno) {
		saveBookStateByIndexes(bookId, paragraph, wordIndex, charIndex, percent, chapterSeno);
	}

	/** A listened book counts as read now. */
	public void recordListenRead(String cntIndex) {
		// Only the ExBook read time is updated here; no reading position is saved.
		updateExBookReadTime(cntIndex);
	}

	// ---- notes ----

	public BookNote getNote(String noteId) {
		return findBookNote(noteId);
	}

	// ---- favourites ----

	public void saveMycollectionBook(MycollectionBook book) {
		// saveMycollectionBook and saveBook both end in saveCollection.
		saveCollection(book);
	}

	public void saveBook(MycollectionBook book) {
		saveCollection(book);
	}

	/** The user's favourite of that book, or null. */
	public MycollectionBook queryBook(String userId, String cntIndex) {
		// The argument order differs: this method takes userId first, while findCollection takes
		// the content index first.
		return findCollection(cntIndex, userId);
	}

	public void deleteBook(String cntIndex, String userId) {
		deleteUserCollection(cntIndex, userId);
	}

	public void removeBook(String cntIndex, String userId) {
		deleteUserCollection(cntIndex, userId);
	}

	// ---- storage ----

	public abstract List<Book> loadBooks(FileInfoSet fileInfos, boolean existing);
	/**
	 * The storage subclass implements these; the protected ones can't be called from classes
	 * outside this package and its subclasses, so screens elsewhere reach them through the
	 * wrappers above.
	 */
	public abstract Book findBook(String id);
	protected abstract void insertBookInfo(long bookId, String bookName,String bookAuthor,String iconPath,String catId,String freeFlag,String localPath,String bookIndex,String firstTime);
	/**
	 * save and execute both hand their work to this method, so how it groups r's storage calls
	 * decides whether a book and its authors are written together.
	 */
	protected abstract void runInTransaction(Runnable r);
	protected abstract Book loadBook(long bookId);
	protected abstract void fillBookFields(Book book);
	protected abstract Book loadBookByFile(long fileId, ZLFile file);
	public abstract Map<Long,Book> loadBookMap(FileInfoSet fileInfos, boolean existing);
	protected abstract void setBooksExists(Collection<Book> books, boolean exists);
	protected abstract void updateBook(long bookId, long fileId, String encoding, String language, String title);
	/**
	 * The returned id is what save hands to Book.assignId.
	 */
	protected abstract long insertBook(ZLFile file, String encoding, String language, String title);
	public abstract void deleteBookInfo(long bookId);
	protected abstract void deleteBookAuthors(long bookId);
	/**
	 * index is the author's position, counted from 0 by save.
	 */
	protected abstract void insertBookAuthor(long bookId, long index, AuthorKey author);
	protected abstract List<AuthorKey> loadAuthors(long bookId);
	protected abstract void deleteFile(long fileId);
	protected abstract void saveFile(FileNode fileNode);
	protected abstract Collection<FileNode> loadAllFiles();
	protected abstract Collection<FileNode> loadFileChain(ZLFile file);
	protected abstract Collection<FileNode> loadFileHierarchy(long fileId);
	/**
	 * Recent books are kept as a list of book ids.
	 */
	protected abstract void saveRecentBooks(List<Long> ids);
	protected abstract List<Long> loadRecentBooks();
	protected abstract List<Bookmark> loadBookmarks(long bookId, boolean visible);
	protected abstract List<Bookmark> loadVisibleBookmarks();
	protected abstract long saveBookmark(Bookmark bookmark);
	public abstract int findBookmarkId(Long bookId, String viewText, int paragraphCurIdx, int wordbeginIdx, int charstartIdx,int chapterseno);
	protected abstract void deleteBookmark(Bookmark bookmark);
	protected abstract void deleteBookmarkById(long bookmarkId);
	protected abstract TextPosition loadBookState(long bookId);
	public abstract String[] loadReadProgress(long bookId);
	protected abstract void saveBookState(long bookId, TextPosition position,String precentstr,int charptersn);
	/**
	 * The wrappers above fill its three index parameters with paragraph, wordIndex and charIndex,
	 * in that order.
	 */
	public abstract void saveBookStateByIndexes(long bookId, int percurIndex, int charstartIdx, int charendIdx, String precentstr,int charptersn);
	protected abstract boolean addToBookList(long bookId);
	protected abstract boolean removeFromBookList(long bookId);
	protected abstract boolean isInBookList(long bookId);
	public abstract boolean deleteBookById(long bookId);
	protected abstract boolean deleteBookByTitle(String title);
	public abstract String findBookIdByTitle(String title);
	/**
	 * Downloads are addressed by an int download_id, by content index, by content and chapter
	 * index, or by those plus a user id.
	 */
	public abstract void saveDownload(DownloadInfo downloadinfo);
	public abstract void updateDownloadState(int download_id, int state);
	public abstract void deleteDownload(int download_id);
	public abstract void deleteDownloadByName(String cntname);
	public abstract List<DownloadInfo> loadDownloads();
	public abstract List<DownloadInfo> loadDownloadsByCntIndex(String cntindex);
	public abstract List<DownloadInfo> loadReaderDownloads(String cntindex);
	public abstract DownloadInfo findDownload(String cntindex,String chapterindex);
	public abstract DownloadInfo findDownloadByCntIndex(String cntIndex);
	public abstract DownloadInfo findBookDownload(String cntIndex);
	public abstract DownloadInfo findDownloadById(int download_id);
	public abstract DownloadInfo findDownloadByChapter(String cntindex,String chapterindex,String userid);
	/**
	 * Categories are added by name and removed by int id; the book-category links join a content
	 * index, a type and a category id.
	 */
	public abstract void insertCategory(String name);
	public abstract void updateCategory(LocalCategory cat);
	public abstract void deleteCategory(int catid);
	public abstract List<LocalCategory> loadCategories();
	public abstract void insertBookCategory(String cntIndex, int type,int catid);
	public abstract void deleteBookCategoryById(String cntindex);
	public abstract void deleteBookCategoriesByType(String type);
	public abstract void deleteBookCategory(String cntindex,int type,int catId);
	public abstract List<BookCategory> loadBookCategories(String cntindex);
	public abstract BookCategory findBookCategory(String cntindex);
	public abstract List<BookCategory> loadBookCategoriesByCat(int catid);
	public abstract void updateBookCategoryCat(String cntindex,int catid);
	public abstract void updateBookCategoryCatLike(String cntindex_v3,int catid);
	/**
	 * Favourites are stored per user id; queryBook, deleteBook and removeBook reach findCollection
	 * and deleteUserCollection.
	 */
	public abstract List<MycollectionBook> loadCollections(String userid);
	public abstract List<MycollectionBook> searchCollections(String userid, String searchKey);
	public abstract MycollectionBook findCollection(String cntindex,String userId);
	public abstract void saveCollection(MycollectionBook book);
	public abstract void deleteCollection(String book_index);
	public abstract void deleteUserCollection(String cntIndex, String userId);
	public abstract void deleteAllCollections();
	public abstract MycollectionBook findCollectionByIndex(String book_index);
	/**
	 * ExBooks are keyed by book_index, which recordListenRead passes in as cntIndex.
	 */
	public abstract void saveExBook(ExBook book);
	public abstract void deleteExBook(String book_index);
	public abstract void deleteExBookByName(String bookname);
	public abstract void updateExBookReadTime(String book_index);
	public abstract ExBook findExBook(String book_index);
	/**
	 * Notes are loaded per book id and chapter, with visible choosing which ones; getNote reaches
	 * findBookNote with the note id as text.
	 */
	public abstract List<BookNote> loadBookNotes(long book_id, int chapterSeno, boolean visible);
	protected abstract List<BookNote> loadAllNotes();
	protected abstract long saveBookNote(BookNote booknote);
	protected abstract void deleteBookNote(BookNote booknote);
	public abstract BookNote findBookNote(String booknoteId);
	protected abstract long updateBookNoteText(BookNote bookNote);
	public abstract void resetBookStateChar();
	/** Adds the online book to the recent-reading records. */
	public abstract void saveOnlineRecord(BookEntry book);
}
