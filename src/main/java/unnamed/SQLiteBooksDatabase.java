/*
 * Keeps the reader's local library in one SQLite database: books with their files, authors and
 * info rows, reading positions, bookmarks, notes, downloads, categories, collections, ex-books and
 * online reading records. The handle is a static field shared by every instance. The constructor
 * fetches it from DatabaseHolder and runs upgradeDatabase, whose fall-through switch replays the
 * schema steps from the stored version up to 53. Most data methods call ensureDatabase, compile a
 * statement into a field on their first call and rebind it on later calls. Several read paths go
 * through the views BookAllInfoView, LastReadView, BookLastReadView and DownloadBookView, which
 * the migration steps build on top of the tables.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.BookCategory;
import com.unicom.zworeader.model.BookInfo;
import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.model.ExBook;
import com.unicom.zworeader.model.LocalCategory;
import com.unicom.zworeader.model.MycollectionBook;
import com.unicom.zworeader.readercore.dao.OffprintsDao;
import com.unicom.zworeader.readercore.model.bean.BookNote;
import com.unicom.zworeader.readercore.model.bean.Bookmark;
import com.unicom.zworeader.readercore.model.bean.FileInfoSet;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Each instance owns its compiled statement fields, while the database handle they were compiled
 * against is static. Methods that compile a statement per call close it themselves. The cached
 * statements are not closed anywhere in this class apart from updateBookCategoryCatLike, which
 * replaces its field on every call.
 */
public class SQLiteBooksDatabase  extends BookDatabase {
	/**
	 * Same layout as the timestamps written for BookState and ExBooks: date, three spaces, time.
	 * These strings are ordered as text, so the layout must stay fixed.
	 */
	public static final String DEFAULT_TIME="2010-04-02   10:30:13";

	/**
	 * Log tag for the start and end messages of saveExBook, the only method that uses it.
	 */
	private static final String TAG = "SQLiteBooksDatabase";

	/**
	 * Shared by all instances. ensureDatabase fills it on first use, and getDatabase returns null
	 * until then.
	 */
	private static SQLiteDatabase database = null;

	private final String readerTag;

	/**
	 * Compiled again on every call to saveBookState or saveBookStateByIndexes and closed after
	 * execution. Both methods are synchronized on the instance because they write this one field,
	 * so a second thread cannot overwrite the holder between compile and close.
	 */
	private SQLiteStatement updateBookStateStatementHolder;

	/**
	 * Fills the static handle only while it is null. Unlike openDatabase and the constructor, it
	 * does not hand a context to DatabaseHolder first. After any instance has been constructed the
	 * handle is already set, and the call does nothing.
	 */
	private static void ensureDatabase() {
		if (database == null) {
			database = DatabaseHolder.getDatabase();
		}
	}

	// 转义SQL字符串字面量中的单引号
	private static String escapeSql(String value) {
		// Doubling quotes keeps the value inside a '...' literal: O'Neil becomes O''Neil. A null
		// value becomes the four letters null, not SQL NULL.
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Brings the schema up to version 53 through the static handle. Example: a database stored at
	 * version 45 enters at case 45 and runs the BookNotes chapter column, the notice table and
	 * trigger, the two package columns, the 200-row triggers, the order and update-message tables,
	 * the user-id group with the offprint tables, then the online-type, page-url and popup
	 * columns, and is then stamped 53.
	 */
	private void upgradeDatabase(Context context)
	{

		// Most step helpers catch and log their own exceptions, so one failed step does not stop
		// the chain. Steps without their own try (such as addCollectionColumns or
		// addIsShowColumns) throw into the catch below, and the stored version then stays
		// unchanged.
		try
		{
			int version = database.getVersion();

			// Below version 53 the migration chain runs. At 53 or above nothing is changed.
			if (version < 53) {
				// One transaction spans every step, so the tables, views and triggers added by a
				// successful run are committed together by the endTransaction below.
				database.beginTransaction();
				// Cases fall through with no break until 52. A database at version N runs the step
				// for N and every later step, so a fresh database (version 0) replays the whole
				// history. Add new steps just above the break, and raise both the 53 guard and the
				// setVersion value together.
				switch (version) {
				// Base tables, their indexes and the seed categories 0, 1, 3 and 5.
				case 0:
					createTables();
				case 1:
					// Adds lastreadtime to ExBooks. BookAllInfoView's ex-book branch and
					// updateExBookReadTime both use this column.
					addExBookLastReadTime();
				case 2:
					// Adds book_index to BookInfo. loadBooks and findBook read it as their twelfth
					// column.
					addBookIndexColumn();
				// Versions 3 to 7 had no separate step and all continue with the document tables.
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
					// Both helpers drop their table before creating it, so a rerun recreates the
					// tables empty and reseeds DocumentType with its single row.
					createDocumentTypeTable();
					createUserDocumentTable();
				case 8:
				case 9:
					// First form of BookAllInfoView, joining Books, BookInfo, BookState,
					// BookCategory and ExBooks, all created by this point.
					createBookAllInfoView();
				case 10:
					// Inserts cat_id 2 without OR IGNORE and without a try of its own. An existing
					// cat_id 2 therefore throws straight out of the switch into the outer catch.
					insertMonthlyCategory();
					// Creates Book2MonthOrder, which the view rebuilt in the next case filters on.
					createBook2MonthOrderTable();
				case 11:
					// Rebuilds BookAllInfoView with the split between month-order books and the
					// rest.
					recreateBookAllInfoViewWithOrder();
				case 12:
					// Creates OnLineBookReadTime. Many later steps add columns to it, so every
					// step that alters this table must stay below this case.
					createOnLineBookReadTimeTable();
				case 13:
					// Seeds cat_id 4, again without OR IGNORE.
					insertRecentCategory();
				case 14:
					// LastReadView reads BookAllInfoView and OnLineBookReadTime, which exist by
					// now.
					createLastReadView();
				case 15:
					// Version 14 reaches this after already building LastReadView once. Running it
					// again is harmless because createLastReadView drops the view first.
					createLastReadView();
					// BookLastReadView selects from LastReadView, so LastReadView must already
					// exist. Later rebuilds of LastReadView keep the same name, so this view keeps
					// working.
					createBookLastReadView();        //创建最终的显示最近阅读的view
				case 16:
					// Rebuilding BookAllInfoView under the same name leaves LastReadView and
					// BookLastReadView valid, because views are bound to table and view names
					// rather than to a stored definition.
					recreateBookAllInfoViewWithOrder();
				case 17 :
					// Renames the BookInfo row of book_id 1.
					updateBookInfoName();
				case 18:
				case 19:
					// Adds cnt_id to Book2MonthOrder and fills it from BookAllInfoView. Databases
					// at 18 and 19 both run it.
					addMonthOrderCntId();

				case 20:
					// Creates BookNotes without chapterseno. That column arrives in case 45.
					createBookNotesTable(); //创建阅读笔记
				case  21:
					// Seeds cat_id 6. The helper catches its own exception, so an existing row
					// does not stop the chain.
					insertOnlineCategory();
				case 22:
					// Adds cntsource and book_source, which insertOnlineRecord binds to 0.
					addOnLineCntSourceColumns();

				case 23:
					// Creates tr_insert_Books and the two pruning triggers on OnLineBookReadTime.
					createBookTriggers();
				case 24:
					// Adds offset, volumeindex and chapterseno. insertOnlineRecord binds all
					// three.
					addOnLineOffsetColumns();
				case 25:
					// Replaces tr_insert_Books and adds tr_update_Books.
					recreateBookTriggers();
				case 26:
					// Versions up to 25 run recreateBookTriggers twice. The second run works
					// because the first one recreated tr_insert_Books, which this method drops
					// without IF EXISTS.
					recreateBookTriggers();
				case 27:
					// Adds fristTime to ReaderDownload and BookInfo. insertBookInfo and
					// saveDownload bind this column.
					addFristTimeColumns();
				case 28:
					// Version 28 brings no schema change, but the case keeps later versions
					// entering at the right step.
					doNothing();
				case 29:
					// Adds position columns and remark to OnLineBookReadTime.
					addParagraphColumns();
				case 30:
		   	    case 31:
					// Versions 30 and 31 build DownloadBookView, which loadDownloads and
					// findBookDownload read.
					createDownloadBookView();
				case 32:
		   	    case 33:
					// Adds collectionTime and cntType to CollectionBooks. saveCollection binds
					// both and the collection loaders read both.
					addCollectionColumns();
				case 34:
					// Creates bookreaderinfo, then adds isshow to three tables. The rebuilt views
					// select those isshow columns, so the column step runs before the two view
					// steps.
					createBookReaderInfoTable();
					addIsShowColumns();
					recreateBookAllInfoViewWithShow();
					recreateLastReadViewWithShow();
				case 35:
					// Adds lastReaderTime to the bookreaderinfo table created in the previous
					// case.
					addLastReaderTimeColumn();
				case 36:
					// Recreates the insert pruning trigger with its 30 and 30 limits.
					recreateInsertTrigger();
				case 37:
					// Raises the state-1 limit to 60 in both pruning triggers.
					recreateInsertTriggerLimit60();
					recreateUpdateTrigger();
				case 38:
			    case 39:
					// Adds catid with the default '-1' to OnLineBookReadTime. Versions 38 and 39
					// share this step.
					addCatIdColumn();
				case 40:   //书架书籍增加章节信息
					// Adds charptersn to BookState. saveBookState binds it as its seventh value.
					addCharptersnColumn();
				case 41:
					// Exposes charptersn through BookAllInfoView, then adds the bookmark chapter
					// and browse columns that loadBookmarks and loadVisibleBookmarks read.
					recreateBookAllInfoViewWithCharSn();
					addBookmarkColumns();
				case 42:
					// Creates BookStar.
					createBookStarTable();
				case 43:
					// Adds bookStat and cntIndex columns first, because the rebuilt view selects
					// Books.cntIndex and ExBooks.cntIndex.
					addBookStatColumns();
					recreateBookAllInfoViewWithCntIndex();
				case 44:
					// LastReadView gains cntType.
					recreateLastReadViewWithCntType();
				case 45:
					// Adds chapterseno to BookNotes with the default -1. Notes already stored
					// therefore get -1 and are then filtered out by the note loaders.
					addBookNotesChapterColumn();
				case 46:
					// Creates NoticeMessage and then its trigger. The trigger needs the table to
					// exist first.
					createNoticeMessageTable();
					createNoticeTrigger();
				case 47:
					// Adds the two package columns to OnLineBookReadTime.
					addIndepPkgIndexColumn();
					addPkgFlagColumn();
				case 48:
					// Raises the state-1 limit to 200 in both pruning triggers.
					recreateInsertTriggerLimit200();
					recreateUpdateTriggerLimit200();
				case 49:
					// Creates MyOrderLanMu and BookUpdateMessage.
					createMyOrderLanMuTable();
					createBookUpdateMessageTable();
				case 50:
					// Adds downType to ReaderDownload before the view that selects
					// ReaderDownload.downType. It also creates the offprint tables through
					// OffprintsDao on the same handle, then rebuilds DownloadBookView.
					// loadDownloads filters that view on downType.
					addUserIdColumns();
					recreateBookAllInfoViewWithLocalPath();
					OffprintsDao.createOffprintsTable(database);
					OffprintsDao.createOffprintsOrderInfoTable(database);
					recreateDownloadBookView();
				case 51:
					// Adds onlinetype with the default 1.
					addOnlineTypeColumn();
				case 52:
					// Last step. Any new step goes above the break and is followed by raising the
					// guard and the stamped version.
					addPageUrlColumn();
					addPopupFlagColumn();
					break;
				// Under the version check only a negative stored version reaches this case. It
				// changes nothing, but the version is still stamped 53 below.
				default:
					break;
				}
				// Commit happens before VACUUM because SQLite refuses to VACUUM inside an open
				// transaction. The version is written last, so it only moves to 53 if every step
				// and the VACUUM returned without throwing.
				database.setTransactionSuccessful();
				database.endTransaction();
				// VACUUM rewrites the database file and releases pages freed by dropped views,
				// triggers and tables.
				database.execSQL("VACUUM");
				database.setVersion(53);
			}
		}
		catch(Exception e)
		{
			// The failure is only logged. The constructor then returns normally with whatever
			// version was last stored, so the next construction retries the migration.
			e.printStackTrace();
			LogUtil.e("dataBase","更新表失败");
		}
	}
	/**
	 * Static accessor for the shared handle. It is null until an instance has been constructed or
	 * ensureDatabase has run.
	 */
	public static SQLiteDatabase getDatabase() {
		return database;
	}

	/**
	 * Unlike ensureDatabase, this gives DatabaseHolder the application context before fetching the
	 * handle. findDownloadByCntIndex, findBookDownload and insertOnlineRecord query through it.
	 */
	public SQLiteDatabase openDatabase(){
		if (database == null){
			DatabaseHolder.setContext(ZLAndroidApplication.getInstance().getContext());
			database = DatabaseHolder.getDatabase();
		}
		return database;
	}

	/**
	 * Besides creating the instance, construction refreshes the static handle and runs the
	 * migration check, so every new instance costs a getVersion query.
	 */
	public SQLiteBooksDatabase() {

		super();
		readerTag = "READER";
		final Context context = ZLAndroidApplication.getInstance().getContext();

		// Every construction resets the shared static handle and runs the upgrade check. Once the
		// version is 53, the check does nothing.
		DatabaseHolder.setContext(context);
		database = DatabaseHolder.getDatabase();
		// The upgrade runs before the constructor returns. When it succeeds, the first queries
		// from callers already see version 53.
		upgradeDatabase(context);
	}

	/**
	 * Builds one Book per joined row. Each row costs one extra loadAuthors query. fileInfos turns
	 * the stored file_id into a file object.
	 */
	@Override
	public List<Book> loadBooks(FileInfoSet fileInfos, boolean existing) {
		ensureDatabase();
		final List<Book> books = new ArrayList<Book>();
		// The INNER JOIN skips books without a BookInfo row. existing selects the `exists` flag
		// value, 1 or 0.
		final Cursor cursor = database.rawQuery("SELECT Books.book_id,Books.file_id,Books.title,Books.encoding,Books.language,BookInfo.bookname,BookInfo.bookauthor,BookInfo.bookiconpath ,BookInfo.catid,BookInfo.freeflag,BookInfo.localpath,BookInfo.book_index ,BookInfo.fristTime FROM Books INNER JOIN BookInfo ON BookInfo.book_id = Books.book_id WHERE `exists` = " + (existing ? 1 : 0),null);
		while (cursor.moveToNext()) {
			final long bookId = cursor.getLong(0);
			// createBook may return null. Such rows are skipped and get no authors or BookInfo.
			final Book book = createBook(
				bookId, fileInfos.getFile(cursor.getLong(1)),
				cursor.getString(2), cursor.getString(3), cursor.getString(4)
			);
			if (book != null) {
				// loadAuthors returns null for a book with no authors, so setAuthors can receive
				// null here.
				book.setAuthors(loadAuthors(bookId));
				String bookname=cursor.getString(5);
				String bookauthor=cursor.getString(6);
				String bookiconpath=cursor.getString(7);
				String catid=cursor.getString(8);
			    String freeflag=cursor.getString(9);
			    String localpath=cursor.getString(10);
				String book_index=cursor.getString(11);
				String fristTime = cursor.getString(12);
				// Columns 5 to 12 map in SELECT order onto the BookInfo constructor. Changing the
				// SELECT list means changing these indexes too.
				book.setBookInfo(new BookInfo(bookname, bookauthor, bookiconpath, catid, freeflag, localpath, book_index, fristTime));
				books.add(book);
			}
		}
    	cursor.close();
		return books;
	}

	/**
	 * Resolves file_id through a FileInfoSet created here rather than one passed in by the caller.
	 * Returns null when no joined row exists or createBook returns null.
	 */
	@Override
	public Book findBook(String id) {
		ensureDatabase();
		Book book = null;
		final FileInfoSet fileInfos = new FileInfoSet();
		// The id is compared as a quoted literal. The INTEGER affinity of book_id converts '42' to
		// 42 for the match.
		final Cursor cursor = database.rawQuery("SELECT Books.book_id,Books.file_id,Books.title,Books.encoding,Books.language,BookInfo.bookname,BookInfo.bookauthor,BookInfo.bookiconpath,BookInfo.catid,BookInfo.freeflag,BookInfo.localpath,BookInfo.book_index,BookInfo.fristTime FROM Books INNER JOIN BookInfo ON BookInfo.book_id = Books.book_id WHERE  Books.book_id = '" + escapeSql(id) + "'",null);
		// Only the first row is used. book_id is a primary key, so at most one row can match.
		if (cursor.moveToNext()) {
			final long bookId = cursor.getLong(0);
			book = createBook(
				bookId, fileInfos.getFile(cursor.getLong(1)),
				cursor.getString(2), cursor.getString(3), cursor.getString(4)
			);
			if (book != null) {
				book.setAuthors(loadAuthors(bookId));
				String bookname=cursor.getString(5);
				String bookauthor=cursor.getString(6);
				String bookiconpath=cursor.getString(7);
				String catid=cursor.getString(8);
			    String freeflag=cursor.getString(9);
			    String localpath=cursor.getString(10);
				String book_index=cursor.getString(11);
				String fristTime = cursor.getString(12);
				book.setBookInfo(new BookInfo(bookname, bookauthor, bookiconpath, catid, freeflag, localpath, book_index, fristTime));
				
			}
		}
		cursor.close();
		return book;
	}
	
	private SQLiteStatement insertBookInfoStatement;

	/**
	 * Adds the BookInfo row that the book loaders join on. The row is keyed by book_id, so it
	 * belongs to the Books row inserted by insertBook.
	 */
	@Override
	protected void insertBookInfo(long bookId, String bookname1,String bookauthor1,String bookiconpath1,String catid1,String freeflag1,String localpath1,String book_index1,String fristTime1) {
		ensureDatabase();
		if (insertBookInfoStatement == null) {
			// OR IGNORE: an existing BookInfo row for this book_id stays unchanged.
			insertBookInfoStatement = database.compileStatement("INSERT OR IGNORE INTO BookInfo (book_id,bookname,bookauthor,bookiconpath,catid,freeflag,localpath,book_index,fristTime) VALUES (?,?,?,?,?,?,?,?,?)");
		}
		insertBookInfoStatement.bindLong(1, bookId);
		// bindString rejects null, so every BookInfo field passed in must be non-null.
		insertBookInfoStatement.bindString(2, bookname1);
		insertBookInfoStatement.bindString(3, bookauthor1);
		insertBookInfoStatement.bindString(4, bookiconpath1);
		insertBookInfoStatement.bindString(5, catid1);
		insertBookInfoStatement.bindString(6, freeflag1);
		insertBookInfoStatement.bindString(7, localpath1);
		insertBookInfoStatement.bindString(8, book_index1);
		insertBookInfoStatement.bindString(9, fristTime1);
		insertBookInfoStatement.execute();
	}
	
	
	
	/**
	 * The transaction helper used by saveRecentBooks. Work passed in runs on the calling thread.
	 */
	@Override
	protected void runInTransaction(Runnable r) {
		// If beginTransaction fails, r still runs, but without a transaction. Commit and end
		// happen only when the transaction was begun. If r throws, endTransaction runs without
		// setTransactionSuccessful, so its work is rolled back.
		boolean flag = false;
		try{
			ensureDatabase();
			database.beginTransaction();
			flag = true;
		}catch(Throwable e){
			e.printStackTrace();
		}finally {
			try {
				r.run();
				if (flag) database.setTransactionSuccessful();
			} finally {
				if (flag)
				{
					database.endTransaction();
				}
			}
		}
	}
	
	/**
	 * Runs only in the migration chain. The ALTER and the fill share one try, so if the column
	 * already exists the fill is skipped as well.
	 */
	private void addMonthOrderCntId()
	{
		try
		{
			//添加cnt_id字段
			database.execSQL("alter table Book2MonthOrder add cnt_id integer");
			// Copies book_index from BookAllInfoView by matching title. Rows with no matching
			// title keep a NULL cnt_id.
			database.execSQL("update Book2MonthOrder set cnt_id=(select book_index from BookAllInfoView where BookAllInfoView.title=Book2MonthOrder.title) where Book2MonthOrder.title=(select title from BookAllInfoView where BookAllInfoView.title=Book2MonthOrder.title)");
			LogUtil.d("dataBase","更新Book2MonthOrder表成功");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			LogUtil.e("dataBase","更新Book2MonthOrder表失败");
		}
	}

	/**
	 * Builds the book from its Books row, then runs findBook's join query to attach BookInfo. That
	 * is two queries per call.
	 */
	@Override
	protected Book loadBook(long bookId) {
		ensureDatabase();
		Book book = null;
		final Cursor cursor = database.rawQuery("SELECT file_id,title,encoding,language FROM Books WHERE book_id = " + bookId,null);
		if (cursor.moveToNext()) {
			// Takes the raw file_id. loadBookByFile passes a file object instead.
			book = createBookWithFileId(
				bookId, cursor.getLong(0),
				cursor.getString(1), cursor.getString(2), cursor.getString(3)
			);
			// findBook runs its own join query. If no BookInfo row exists, the book is returned
			// without BookInfo.
			Book book2 = findBook(""+bookId);//书籍增加bookinfo属性
			if(book2 != null)
			{
				book.setBookInfo(book2.getBookInfo());
			}
		}
		cursor.close();
		return book;
	}
	
	/**
	 * Refreshes title, encoding and language in place. When the Books row is gone, the book keeps
	 * its current values.
	 */
	@Override
	protected void fillBookFields(Book book) {
		ensureDatabase();
		final Cursor cursor = database.rawQuery("SELECT title,encoding,language FROM Books WHERE book_id = " + book.getId(),null);
		if (cursor.moveToNext()) {
			book.setTitle(cursor.getString(0));
			book.setEncoding(cursor.getString(1));
			book.setLanguage(cursor.getString(2));
		}
		cursor.close();
		
	}

	/**
	 * Same pattern as loadBook, but looked up by file_id, and the caller's file object is attached
	 * directly.
	 */
	@Override
	protected Book loadBookByFile(long fileId, ZLFile file) {
		ensureDatabase();
		Book book = null;
		// -1 means the file has no stored row, so null is returned without querying.
		if (fileId != -1) {
			final Cursor cursor = database.rawQuery("SELECT book_id,title,encoding,language FROM Books WHERE file_id = " + fileId,null);
			if (cursor.moveToNext()) {
				book = createBook(
					cursor.getLong(0), file,
					cursor.getString(1), cursor.getString(2), cursor.getString(3)
				);
				// The book_id is read again from the same cursor row to build the findBook
				// argument.
				Book book2 = findBook(""+cursor.getLong(0));//书籍增加bookinfo属性
				if(book2 != null)
				{
					book.setBookInfo(book2.getBookInfo());
				}

			}
			cursor.close();
		}
		return book;
	}

	/**
	 * Works in three passes: the books with BookInfo, every author in the table, then the
	 * BookAuthor links. Each book also costs one findBook query.
	 */
	@Override
	public Map<Long,Book> loadBookMap(FileInfoSet fileInfos, boolean existing) {
		ensureDatabase();
		StringBuffer buffer = new StringBuffer();
		buffer.append("SELECT book_id,file_id,title,encoding,language FROM Books WHERE `exists` = "+(existing ? 1 : 0));
		// Only books that have a BookInfo row are returned.
		buffer.append(" and  exists (  select BookInfo.book_id from BookInfo where BookInfo.book_id =Books.book_id) "); //必须取出相应的书籍

		String sqlStr=buffer.toString();
		final Cursor cursor = database.rawQuery(sqlStr,null);
		final Map<Long,Book> bookMap = new HashMap<Long,Book>();
		// The same Book objects are stored in both maps, so authors added through bookMap also
		// show up in the returned fileIdMap.
		final Map<Long,Book> fileIdMap = new HashMap<Long,Book>();
		while (cursor.moveToNext()) {
			final long bookId = cursor.getLong(0);
			final long fileId = cursor.getLong(1);
			final Book book = createBook(
				bookId, fileInfos.getFile(fileId),
				cursor.getString(2), cursor.getString(3), cursor.getString(4)
			);
			if (book != null) {
				Book book2 = findBook(""+bookId);//书籍增加bookinfo属性
				if(book2 != null)
				{
					book.setBookInfo(book2.getBookInfo());
				}
				bookMap.put(bookId, book);
				fileIdMap.put(fileId, book);
			
			}
		}
		cursor.close();
		// Reads every author in the table, not only those of the loaded books. Links that point
		// elsewhere are dropped further down.
		final Cursor authorCursor = database.rawQuery("SELECT author_id,name,sort_key FROM Authors",null);
		final Map<Long,AuthorKey> authorMap = new HashMap<Long,AuthorKey>();
		while (authorCursor.moveToNext()) {
			authorMap.put(
				authorCursor.getLong(0),
				new AuthorKey(authorCursor.getString(1), authorCursor.getString(2))
			);
		}
		authorCursor.close();
		// Authors are attached in author_index order. Pairs whose book or author was not loaded
		// above are skipped.
		final Cursor authorIdCursor = database.rawQuery("SELECT book_id,author_id FROM BookAuthor ORDER BY author_index",null);
		while (authorIdCursor.moveToNext()) {
			final Book book = bookMap.get(authorIdCursor.getLong(0));
			if (book != null) {
				final AuthorKey authorKey =
					authorMap.get(authorIdCursor.getLong(1));
				if (authorKey != null) {
					addAuthor(book, authorKey);
				}
			}
		}
		authorIdCursor.close();
		// The result is keyed by file_id. bookMap, keyed by book_id, is only used to attach
		// authors.
		return fileIdMap;
	}

	/**
	 * Flips the `exists` flag for a batch of books in one statement. The ids are longs appended
	 * directly, so the list needs no quoting.
	 */
	@Override
	protected void setBooksExists(Collection<Book> books, boolean exists) {
		ensureDatabase();
		if (!books.isEmpty()) {
			// Builds an IN list such as (3,7,9). An empty collection issues no statement.
			final StringBuilder buffer = new StringBuilder("(");
			boolean first = true;
			for (Book book : books) {
				if (first) {
					first = false;
				} else {
					buffer.append(",");
				}
				buffer.append(book.getId());
			}
			buffer.append(")");
			database.execSQL("UPDATE Books SET `exists` = " + (exists ? 1 : 0) + " WHERE book_id IN " + buffer);
		}
	}

	private SQLiteStatement updateBookStatement;

	/**
	 * encoding and language may be null through the helper. title is bound with bindString and
	 * must be non-null. The update fires tr_update_Books.
	 */
	@Override
	protected void updateBook(long bookId, long fileId, String encoding, String language, String title) {
		ensureDatabase();
		if (updateBookStatement == null) {
			updateBookStatement = database.compileStatement("UPDATE Books SET file_id = ?, encoding = ?, language = ?, title = ? WHERE book_id = ?");
		}
		updateBookStatement.bindLong(1, fileId);
		DbStatementHelper.bindNullableString(updateBookStatement, 2, encoding);
		DbStatementHelper.bindNullableString(updateBookStatement, 3, language);
		updateBookStatement.bindString(4, title);
		updateBookStatement.bindLong(5, bookId);
		updateBookStatement.execute();
	}

	private SQLiteStatement insertBookStatement;

	/**
	 * Adds the Books row for a file. tr_insert_Books then clears matching online records and any
	 * saved BookState for the new id.
	 */
	@Override
	protected long insertBook(ZLFile file, String encoding, String language, String title) {

		ensureDatabase();
		if (insertBookStatement == null) {
			// OR IGNORE with file_id UNIQUE: if the file already has a book, executeInsert returns
			// -1.
			insertBookStatement = database.compileStatement("INSERT OR IGNORE INTO Books (encoding,language,title,file_id) VALUES (?,?,?,?)");
		}
		DbStatementHelper.bindNullableString(insertBookStatement, 1, encoding);
		DbStatementHelper.bindNullableString(insertBookStatement, 2, language);
		insertBookStatement.bindString(3, title);
		// The file_id is resolved through a FileInfoSet built around this one file.
		insertBookStatement.bindLong(4, new FileInfoSet(file).getFileId(file));
		// The returned rowid is the new book_id, because book_id is an INTEGER PRIMARY KEY.
		return insertBookStatement.executeInsert();
	}

	private SQLiteStatement deleteBookInfoStatement;

	private SQLiteStatement deleteBookAuthorStatement;

	/**
	 * Removes only the BookInfo row. The Books row stays, but the loaders that join BookInfo stop
	 * returning the book.
	 */
	@Override
	public void deleteBookInfo(long bookId) {
		ensureDatabase();
		if (deleteBookInfoStatement == null) {
			deleteBookInfoStatement = database.compileStatement("DELETE FROM BookInfo WHERE book_id = ?");
		}
		deleteBookInfoStatement.bindLong(1, bookId);
		deleteBookInfoStatement.execute();
	}


	/**
	 * Clears every author link of a book, for example before the links are written again with
	 * insertBookAuthor.
	 */
	@Override
	protected void deleteBookAuthors(long bookId) {
		ensureDatabase();
		if (deleteBookAuthorStatement == null) {
			deleteBookAuthorStatement = database.compileStatement("DELETE FROM BookAuthor WHERE book_id = ?");
		}
		deleteBookAuthorStatement.bindLong(1, bookId);
		deleteBookAuthorStatement.execute();
	}


	private SQLiteStatement selectAuthorStatement;
	private SQLiteStatement insertAuthorStatement;
	private SQLiteStatement insertBookAuthorStatement;

	/**
	 * Looks up or creates the author, then links it to the book at the given index. The three
	 * statements are compiled together on the first call, so after it they are all non-null.
	 */
	@Override
	protected void insertBookAuthor(long bookId, long index, AuthorKey author) {
		ensureDatabase();
		if (selectAuthorStatement == null) {
			selectAuthorStatement = database.compileStatement("SELECT author_id FROM Authors WHERE name = ? AND sort_key = ?");
			insertAuthorStatement = database.compileStatement("INSERT OR IGNORE INTO Authors (name,sort_key) VALUES (?,?)");
			// OR REPLACE: a row clashing on (author_id, book_id) or on (book_id, author_index) is
			// replaced, so re-adding an author moves it to the new index.
			insertBookAuthorStatement = database.compileStatement("INSERT OR REPLACE INTO BookAuthor (book_id,author_id,author_index) VALUES (?,?,?)");
		}

		long authorId;
		try{
			// author.category is stored as sort_key. The lookup needs both to match the
			// Authors_Unique pair.
			selectAuthorStatement.bindString(1, author.name);
			selectAuthorStatement.bindString(2, author.category);
			// simpleQueryForLong throws SQLiteDoneException, a subclass of SQLException, when no
			// author matches; that path inserts the new author.
			authorId = selectAuthorStatement.simpleQueryForLong();
        }
		catch(SQLException e)
		{
			e.printStackTrace();
			insertAuthorStatement.bindString(1, author.name);
			insertAuthorStatement.bindString(2, author.category);
			// The rowid returned here is the new author_id, because author_id is an INTEGER
			// PRIMARY KEY.
			authorId = insertAuthorStatement.executeInsert();
		}

		// Rebinding all three values each time keeps values from an earlier call from leaking into
		// this execute.
		insertBookAuthorStatement.bindLong(1, bookId);
		insertBookAuthorStatement.bindLong(2, authorId);
		insertBookAuthorStatement.bindLong(3, index);
		insertBookAuthorStatement.execute();  
	}

	@Override
	protected List<AuthorKey> loadAuthors(long bookId) {
		ensureDatabase();
		// There is no ORDER BY, so authors come back in whatever order SQLite scans them.
		// loadBookMap sorts its links by author_index instead.
		final Cursor cursor = database.rawQuery(
			"SELECT Authors.name,Authors.sort_key FROM BookAuthor INNER JOIN Authors ON Authors.author_id = BookAuthor.author_id WHERE BookAuthor.book_id = ?",
 			new String[] { "" + bookId }
		);
		List<AuthorKey> authors = null;
		// Returns null, not an empty list, when the book has no authors.
		if (!cursor.moveToNext()) {
			authors = null;
			cursor.close();
		}
		else {
			authors = new ArrayList<AuthorKey>();
			do {
				authors.add(new AuthorKey(cursor.getString(0), cursor.getString(1)));
			} while (cursor.moveToNext());
			cursor.close();
		}

		return authors;
	}

	private SQLiteStatement deleteFileStatement;

	/**
	 * -1 marks a file that was never stored, so nothing is deleted for it.
	 */
	@Override
	protected void deleteFile(long fileId) {
		ensureDatabase();
		if (fileId != -1) {
			if (deleteFileStatement == null) {
				deleteFileStatement = database.compileStatement("DELETE FROM Files WHERE file_id = ?");
			}
			deleteFileStatement.bindLong(1, fileId);
			deleteFileStatement.execute();
		}
	}

	private SQLiteStatement updateFileStatement;
	private SQLiteStatement insertFileStatement;

	/**
	 * Writes one file node and keeps node ids in step with Files rows.
	 */
	@Override
	protected void saveFile(FileNode fileNode) {
		ensureDatabase();
		final long fileId = fileNode.id;
		SQLiteStatement statement;
		// -1 marks a node that is not stored yet: insert it and take the new rowid. Any other id
		// updates that row.
		if (fileId == -1) {
			if (insertFileStatement == null) {
				// OR IGNORE: on a (name, parent_id) clash, executeInsert returns -1 and the node
				// id becomes -1. Rows with a NULL parent_id never clash under this UNIQUE
				// constraint.
				insertFileStatement = database.compileStatement("INSERT OR IGNORE INTO Files (name,parent_id,size) VALUES (?,?,?)");
			}
			statement = insertFileStatement;
		} else {
			if (updateFileStatement == null) {
				updateFileStatement = database.compileStatement("UPDATE Files SET name = ?, parent_id = ?, size = ? WHERE file_id = ?");
			}
			statement = updateFileStatement;
		}
		statement.bindString(1, fileNode.name);
		final FileNode parent = fileNode.parent;
		if (parent != null) {
			// The parent's id is bound as it stands. Saving parents before their children gives
			// the child a stored parent row to point at.
			statement.bindLong(2, parent.id);
		} else {
			statement.bindNull(2);
		}
		final long size = fileNode.size;
		// A size of -1 is stored as NULL.
		if (size != -1) {
			statement.bindLong(3, size);
		} else {
			statement.bindNull(3);
		}

		if (fileId == -1) {
			// The new rowid is written back into the node, so later saves of this node take the
			// update path.
			fileNode.id = statement.executeInsert();
		} else {
			statement.bindLong(4, fileId);
			statement.execute();
		}
	}

	/**
	 * Builds every stored file node in one pass, keyed by file_id. There is no ORDER BY, so
	 * parents get linked only when SQLite returns them first.
	 */
	@Override
	protected Collection<FileNode> loadAllFiles() {
		ensureDatabase();
		final Cursor cursor = database.rawQuery("SELECT file_id,name,parent_id,size FROM Files",null);
		final Map<Long,FileNode> idMap = new HashMap<Long,FileNode>();
		while (cursor.moveToNext()) {
			final long fileId = cursor.getLong(0);
			// A parent is resolved only if its row came earlier in this cursor; otherwise the node
			// is built with a null parent.
			final FileNode node = createFileNode(
				fileId,
				cursor.getString(1),
				cursor.isNull(2) ? null : idMap.get(cursor.getLong(2))
			);
			if (!cursor.isNull(3)) {
				node.size = cursor.getLong(3);
			}
			idMap.put(fileId, node);
		}
		cursor.close();
		return idMap.values();
	}

	/**
	 * Matches a file path against Files one level at a time, from the root down.
	 */
	@Override
	protected Collection<FileNode> loadFileChain(ZLFile file) {
		ensureDatabase();
		final LinkedList<ZLFile> chain = new LinkedList<ZLFile>();
		// The chain is built root-first: for a/b/c the list is [a, a/b, a/b/c].
		for (ZLFile f = file; f != null; f = f.getParent()) {
			chain.addFirst(f);
		}
		final ArrayList<FileNode> nodes = new ArrayList<FileNode>(chain.size());
		FileNode node = null;
		// A one-element array, so the same array serves as the selection arguments of each query
		// while its single entry is replaced.
		final String[] name = { null };
		for (ZLFile f : chain) {
			name[0] = f.getLongName();
			// The root is looked up by name alone; every later step also requires the previous
			// node as its parent.
			final Cursor cursor = database.rawQuery(
				(node == null )
					? "SELECT file_id,size FROM Files WHERE name = ?"
					: "SELECT file_id,size FROM Files WHERE parent_id = " + node.id + " AND name = ?",
				name
			);
			// Stops at the first name not found in Files and returns the nodes matched so far,
			// possibly none.
			if (!cursor.moveToNext()) {
				cursor.close();
				return nodes;
			}
			// Each new node gets the previous match as its parent. For a/b/c the last node's
			// parent chain is a/b, then a.
			node = createFileNode(cursor.getLong(0), name[0], node);
			if (!cursor.isNull(1)) {
				node.size = cursor.getLong(1);
			}
			nodes.add(node);
			cursor.close();
		}
		return nodes;
	}

	/**
	 * Rebuilds the ancestor path of one stored file, root first, with parent links set.
	 */
	@Override
	protected Collection<FileNode> loadFileHierarchy(long fileId) {
		ensureDatabase();
		final ArrayList<FileNode> files = new ArrayList<FileNode>();
		// Walks upward through parent_id until a NULL parent or a missing row. Each found node is
		// inserted at the front, so file 9 with parent 4 and grandparent 1 gives [1, 4, 9].
		while (fileId != -1) {
			final Cursor cursor = database.rawQuery("SELECT name,size,parent_id FROM Files WHERE file_id = " + fileId,null);
			if (cursor.moveToNext()) {
				final FileNode node = createFileNode(fileId, cursor.getString(0), null);
				if (!cursor.isNull(1)) {
					node.size = cursor.getLong(1);
				}
				files.add(0, node);
				fileId = cursor.isNull(2) ? -1 : cursor.getLong(2);
			} else {
				fileId = -1;
			}
			cursor.close();
		}
		// Nodes were first created without parents. Each one from index 1 on is rebuilt with the
		// previous entry as its parent, and its size is copied over.
		for (int i = 1; i < files.size(); ++i) {
			FileNode node = files.get(i);
			// The parent-less copy is replaced, because nodes are linked through their constructor
			// and parents were unknown while walking upward.
			final FileNode newNode = createFileNode(node.id, node.name, files.get(i - 1));
			newNode.size = node.size;
			files.set(i, newNode);
		}
		return files;
	}

	private SQLiteStatement insertRecentBookStatement;

	/**
	 * Replaces the whole recent-books list. The statement is compiled before the transaction
	 * starts and reused inside it.
	 */
	@Override
	protected void saveRecentBooks(final List<Long> ids) {
		ensureDatabase();
		if (insertRecentBookStatement == null) {
			insertRecentBookStatement = database.compileStatement("INSERT OR IGNORE INTO RecentBooks (book_id) VALUES (?)");
		}
		runInTransaction(new Runnable() {
			public void run() {
				// Runs inside runInTransaction, so the delete and the re-inserts commit together.
				// At most 12 ids are kept, in list order. The book_index INTEGER PRIMARY KEY takes
				// increasing values, and loadRecentBooks sorts on it.
				database.execSQL("DELETE FROM RecentBooks");
				long index = 0;
				for (long id : ids) {
					insertRecentBookStatement.bindLong(1, id);
					insertRecentBookStatement.execute();
					// The counter is checked after each insert, so ids 13 and later are never
					// written. An empty list leaves RecentBooks empty.
					if (++index == 12) {
						break;
					}
				}
			}
		});
	}

	/**
	 * Returns book ids in the order saveRecentBooks inserted them. It returns an empty list, not
	 * null, when there are none.
	 */
	@Override
	protected List<Long> loadRecentBooks() {
		ensureDatabase();
		final Cursor cursor = database.rawQuery("SELECT book_id FROM RecentBooks ORDER BY book_index",null);
		List<Long> thisList = new LinkedList<Long>();
		while (cursor.moveToNext()) {
			thisList.add(cursor.getLong(0));
		}
		cursor.close();
		return thisList;
	}

	/**
	 * The INNER JOIN on Books leaves out bookmarks whose book row is gone. visible is bound as "1"
	 * or "0" to match the stored flag.
	 */
	@Override
	protected List<Bookmark> loadBookmarks(long bookId, boolean visible) {
		ensureDatabase();
		final List<Bookmark> bookmarks = new LinkedList<Bookmark>();
		final Cursor cursor = database.rawQuery(
			"SELECT Bookmarks.bookmark_id,Bookmarks.book_id,Books.title,Bookmarks.bookmark_text,Bookmarks.creation_time,Bookmarks.modification_time,Bookmarks.access_time,Bookmarks.access_counter,Bookmarks.model_id,Bookmarks.paragraph,Bookmarks.word,Bookmarks.char,Bookmarks.readprecent,Bookmarks.chapterseno FROM Bookmarks INNER JOIN Books ON Books.book_id = Bookmarks.book_id WHERE Bookmarks.book_id = ? AND Bookmarks.visible = ?",
 			new String[] { "" + bookId, visible ? "1" : "0" }
		);
		while (cursor.moveToNext()) {
			Bookmark bookmark = createBookmark(
				cursor.getLong(0), cursor.getLong(1),
				cursor.getString(2), cursor.getString(3),
				DbStatementHelper.readNullableDate(cursor, 4),
				DbStatementHelper.readNullableDate(cursor, 5),
				DbStatementHelper.readNullableDate(cursor, 6),(int)
				cursor.getLong(7), cursor.getString(8),(int)
				cursor.getLong(9),(int)
				cursor.getLong(10),(int)
				cursor.getLong(11),
				visible
			);
			// Read percent and chapter number are set after construction because createBookmark
			// has no parameters for them.
			bookmark.setReadPercent(cursor.getString(12));
			bookmark.setChapterSeno((int)cursor.getLong(13));
			bookmarks.add(bookmark);
		}
		cursor.close();
		return bookmarks;
	}

	/**
	 * Returns every visible bookmark across all books. Unlike the other loaders it does not call
	 * ensureDatabase, so the static handle must already be set.
	 */
	@Override
	protected List<Bookmark> loadVisibleBookmarks() {
		final List<Bookmark> bookmarks = new LinkedList<Bookmark>();

		// Bookmarks with book_id -1 are purged before reading.
		database.execSQL("DELETE FROM Bookmarks WHERE book_id = -1");
		final Cursor cursor = database.rawQuery(
			"SELECT Bookmarks.bookmark_id,Bookmarks.book_id,Books.title,Bookmarks.bookmark_text,Bookmarks.creation_time,Bookmarks.modification_time,Bookmarks.access_time,Bookmarks.access_counter,Bookmarks.model_id,Bookmarks.paragraph,Bookmarks.word,Bookmarks.char,Bookmarks.readprecent,Bookmarks.chapterseno,Bookmarks.isbrowseaction FROM Bookmarks INNER JOIN Books ON Books.book_id = Bookmarks.book_id WHERE Bookmarks.visible = 1",
			null
		);
		while (cursor.moveToNext()) {
			Bookmark bookmark= createBookmark(
				cursor.getLong(0), cursor.getLong(1),
				cursor.getString(2), cursor.getString(3),
				DbStatementHelper.readNullableDate(cursor, 4),
				DbStatementHelper.readNullableDate(cursor, 5),
				DbStatementHelper.readNullableDate(cursor, 6), (int)
				cursor.getLong(7), cursor.getString(8), (int)
				cursor.getLong(9), (int)
				cursor.getLong(10), (int)
				cursor.getLong(11), true
			);
			bookmark.setReadPercent(cursor.getString(12));
			bookmark.setChapterSeno((int)cursor.getLong(13));
			// Only this loader reads isbrowseaction. loadBookmarks leaves the browse action at
			// whatever createBookmark sets.
			bookmark.setBrowseAction((int)cursor.getLong(14));
			bookmarks.add(bookmark);
		}

		cursor.close();



		return bookmarks;
	}

	private SQLiteStatement insertBookmarkStatement;
	private SQLiteStatement updateBookmarkStatement;

	/**
	 * Returns the row id. A new bookmark gets the rowid from executeInsert, and an existing one
	 * keeps the id it already has.
	 */
	@Override
	protected long saveBookmark(Bookmark bookmark) {
		ensureDatabase();

		final SQLiteStatement statement;
		// -1 marks an unsaved bookmark. The insert path returns the new rowid, or -1 when the
		// insert is ignored.
		if (bookmark.getId() == -1) {
			if (insertBookmarkStatement == null) {
				insertBookmarkStatement = database.compileStatement("INSERT OR IGNORE INTO Bookmarks (book_id,bookmark_text,creation_time,modification_time,access_time,access_counter,model_id,paragraph,word,char,visible,readprecent,chapterseno,isbrowseaction) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			}
			statement = insertBookmarkStatement;
		} else {
			if (updateBookmarkStatement == null) {
				updateBookmarkStatement = database.compileStatement("UPDATE Bookmarks SET book_id = ?, bookmark_text = ?, creation_time =?, modification_time = ?," +
						"access_time = ?, access_counter = ?, model_id = ?, paragraph = ?, word = ?, char = ?, visible = ? , readprecent = ?, chapterseno = ?,isbrowseaction=? WHERE bookmark_id = ?");
			}
			statement = updateBookmarkStatement;
		}
		statement.bindLong(1, bookmark.getBookId());
		statement.bindString(2, bookmark.getText());
		DbStatementHelper.bindNullableDate(statement, 3, bookmark.getDate(0));
		DbStatementHelper.bindNullableDate(statement, 4, bookmark.getDate(1));
		DbStatementHelper.bindNullableDate(statement, 5, bookmark.getDate(2));
		statement.bindLong(6, bookmark.getAccessCounter());
		DbStatementHelper.bindNullableString(statement, 7, bookmark.modelId);
		statement.bindLong(8, bookmark.paragraphIndex);
		statement.bindLong(9, bookmark.elementIndex);
		statement.bindLong(10, bookmark.charIndex);
		statement.bindLong(11, bookmark.visible ? 1 : 0);
		DbStatementHelper.bindNullableString(statement, 12, bookmark.readPercent);
		statement.bindLong(13, bookmark.chapterSeno);
		statement.bindLong(14, bookmark.browseAction);
		// The path is chosen by which cached statement was picked above, so both paths share the
		// fourteen bindings before this branch.
		if (statement == insertBookmarkStatement) {
			return statement.executeInsert();
		} else {
			final long id = bookmark.getId();
			// The update statement has a fifteenth placeholder for the WHERE id, which the insert
			// statement lacks.
			statement.bindLong(15, id);
			statement.execute();
			return id;
		}
	}

	/**
	 * Looks up a bookmark by its exact position. Example: paragraph 3, word 0, char 5, chapter 2
	 * and book 7 build WHERE paragraph='3' and word='0' and char='5' and chapterseno='2' and
	 * book_id='7'. viewText is only tested for null and is not part of the query.
	 */
	@Override
	public int findBookmarkId(Long bookId, String viewText, int paragraphCurIdx, int wordbeginIdx, int charstartIdx,int chapterseno) {
		ensureDatabase();
		final StringBuffer buffer = new StringBuffer();
		int bookmark_id=-1;
		try{
			// Returns -1 when viewText is null or when no bookmark matches. The quoted numbers
			// still match the INTEGER columns through type affinity.
			if(viewText!=null)
			{
				buffer.
					append("SELECT bookmark_id FROM Bookmarks ").
						append("WHERE paragraph="+"'"+paragraphCurIdx+"'"+" and word="+"'"+wordbeginIdx+"'"+" and char="+"'"+charstartIdx+"'"+" and chapterseno="+"'"+chapterseno+"'"+" and book_id="+"'"+bookId+"'")
					;
				final Cursor cursor = database.rawQuery(buffer.toString(),null);
				if(cursor!= null)
				{
					if (cursor.moveToNext()) {
						// Only the first match is used, so with duplicate positions the row SQLite
						// returns first wins.
						bookmark_id=cursor.getInt(0);
					}
					cursor.close();
				}
			}
		}catch (Exception e){
			e.printStackTrace();
			// Retry without the chapterseno condition. If this query also throws, the method
			// returns 0.
			try{
				buffer.setLength(0);
				buffer.
						append("SELECT bookmark_id FROM Bookmarks ").
						append("WHERE paragraph="+"'"+paragraphCurIdx+"'"+" and word="+"'"+wordbeginIdx+"'"+" and char="+"'"+charstartIdx+"'"+" and book_id="+"'"+bookId+"'")
				;
				final Cursor cursor = database.rawQuery(buffer.toString(),null);
				if(cursor!= null)
				{
					if (cursor.moveToNext()) {
						bookmark_id=cursor.getInt(0);
					}
					cursor.close();
				}
			}catch (Exception e1){
				e.printStackTrace();
				LogUtil.e("NullPointerException",""+e1);
				bookmark_id=0;
			}
		}
		return bookmark_id;
	}
	private SQLiteStatement deleteBookmarkStatement;

	/**
	 * Deletes by the bookmark's own id. This method and deleteBookmarkById share one cached
	 * statement, which holds the same SQL either way.
	 */
	@Override
	protected void deleteBookmark(Bookmark bookmark) {
		ensureDatabase();
		if (deleteBookmarkStatement == null) {
			deleteBookmarkStatement = database.compileStatement("DELETE FROM Bookmarks WHERE bookmark_id = ?");
		}
		deleteBookmarkStatement.bindLong(1, bookmark.getId());
		deleteBookmarkStatement.execute();
	}

	@Override
	protected void deleteBookmarkById(long bookmarkId) {
		ensureDatabase();
		if (deleteBookmarkStatement == null) {
			deleteBookmarkStatement = database.compileStatement("DELETE FROM Bookmarks WHERE bookmark_id = ?");
		}
		deleteBookmarkStatement.bindLong(1, bookmarkId);
		deleteBookmarkStatement.execute();
	}

	/**
	 * Rebuilds the saved reading position as a NoteParagraphPosition from paragraph, word and
	 * char. Returns null when the book has no BookState row.
	 */
	@Override
	protected TextPosition loadBookState(long bookId) {
		ensureDatabase();
		final Cursor cursor = database.rawQuery(
			"SELECT paragraph,word,char FROM BookState WHERE book_id = " + bookId,
			null
		);
		TextPosition position = null;
		if (cursor.moveToNext()) {
			position = new NoteParagraphPosition((int) cursor.getLong(0), (int) cursor.getLong(1), (int) cursor.getLong(2));
		}
		cursor.close();
		return position;
	}

	@Override
	public String[] loadReadProgress(long bookId) {
		ensureDatabase();
		final String sql = "SELECT precent,lastreadtime FROM BookState WHERE book_id = " + bookId;
		final Cursor cursor = database.rawQuery(sql, null);
		String[] rp = null;
		// Returns {precent, lastreadtime}, or null when the book has no BookState row.
		if (cursor.moveToNext()) {
			rp = new String[]{cursor.getString(0), cursor.getString(1)};
		}
		cursor.close();
		return rp;
	}

	@Override
	protected synchronized void saveBookState(long bookId, TextPosition position,String precentstr,int charptersn) {
		try {
			ensureDatabase();	
			// INSERT OR REPLACE on the unique book_id deletes the old row and inserts a new one.
			// Any column not listed here, such as isshow, goes back to its default 1 on every
			// save. The statement is compiled and closed on each call. The method is synchronized
			// because the holder field is shared with saveBookStateByIndexes.
			updateBookStateStatementHolder = database.compileStatement("INSERT OR REPLACE INTO BookState (book_id,paragraph,word,char,precent,lastreadtime,charptersn) VALUES (?,?,?,?,?,?,?)");
			updateBookStateStatementHolder.bindLong(1, bookId);
			updateBookStateStatementHolder.bindLong(2, position.getParagraphIndex());
			updateBookStateStatementHolder.bindLong(3, position.getElementIndex());
			updateBookStateStatementHolder.bindLong(4, position.getCharIndex());
			// precentstr goes through bindString, so it must be non-null, or the catch below
			// swallows the failure and nothing is saved.
			updateBookStateStatementHolder.bindString(5, precentstr);
			// Date and time are separated by three spaces, the same layout as DEFAULT_TIME. The
			// views compare these strings as text.
			updateBookStateStatementHolder.bindString(6, NetworkUtil.format("yyyy-MM-dd   HH:mm:ss", new Date()));
			updateBookStateStatementHolder.bindLong(7, charptersn);
			updateBookStateStatementHolder.execute();
			updateBookStateStatementHolder.close();
		}catch (Exception e){
			e.printStackTrace();
			if (updateBookStateStatementHolder != null){
				try {
					updateBookStateStatementHolder.close();
				}catch (Exception es){
					es.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * saveBookStateByIndexes writes the same row as saveBookState from plain indexes instead of a
	 * position object.
	 */
	@Override
	public synchronized void saveBookStateByIndexes(long bookId, int percurIndex, int charstartIdx, int charendIdx, String precentstr,int charptersn) {
		try {
			ensureDatabase();
			// Same row layout as saveBookState, but the word column receives charstartIdx and the
			// char column receives charendIdx. The same REPLACE reset of isshow applies.
			updateBookStateStatementHolder = database.compileStatement("INSERT OR REPLACE INTO BookState (book_id,paragraph,word,char,precent,lastreadtime,charptersn) VALUES (?,?,?,?,?,?,?)");
			updateBookStateStatementHolder.bindLong(1, bookId);
			updateBookStateStatementHolder.bindLong(2, percurIndex);
			updateBookStateStatementHolder.bindLong(3, charstartIdx);
			updateBookStateStatementHolder.bindLong(4, charendIdx);
			updateBookStateStatementHolder.bindString(5, precentstr);
			updateBookStateStatementHolder.bindString(6, NetworkUtil.format("yyyy-MM-dd   HH:mm:ss", new Date()));
			updateBookStateStatementHolder.bindLong(7, charptersn);
			updateBookStateStatementHolder.execute();
			updateBookStateStatementHolder.close();
		}catch (Exception e){
			e.printStackTrace();
			if (updateBookStateStatementHolder != null){
				try {
					updateBookStateStatementHolder.close();
				}catch (Exception es){
					es.printStackTrace();
				}
			}
		}
		
	}
	



	private SQLiteStatement insertBookListStatement;
	private SQLiteStatement deleteBookListStatement;
	private SQLiteStatement countBookListStatement;

	/**
	 * Adds a book to BookList. Both list methods return true whether or not a row changed.
	 */
	@Override
	protected boolean addToBookList(long bookId) {
		ensureDatabase();
		if (insertBookListStatement == null) {
			// OR IGNORE with UNIQUE book_id, so adding a book twice still leaves one row. The
			// method returns true either way.
			insertBookListStatement = database.compileStatement("INSERT OR IGNORE INTO BookList(book_id) VALUES (?)");
		}
		insertBookListStatement.bindLong(1, bookId);
		insertBookListStatement.execute();
		return true;
	}

	@Override
	protected boolean removeFromBookList(long bookId) {
		ensureDatabase();
		if (deleteBookListStatement == null) {
			deleteBookListStatement = database.compileStatement("DELETE FROM BookList WHERE book_id = ?");
		}
		deleteBookListStatement.bindLong(1, bookId);
		deleteBookListStatement.execute();
		return true;
	}

	/**
	 * Counts the book's BookList rows. The UNIQUE book_id keeps the count at 0 or 1.
	 */
	@Override
	protected boolean isInBookList(long bookId) {
		ensureDatabase();
		if (countBookListStatement == null) {
			countBookListStatement = database.compileStatement("SELECT COUNT(*) FROM BookList WHERE book_id = ?");
		}
		countBookListStatement.bindLong(1, bookId);
		return countBookListStatement.simpleQueryForLong() > 0;
	}
	private SQLiteStatement deleteBookStatement;
	private SQLiteStatement  deleteBookByTitleStatement;
	
	/**
	 * Removes only the Books row. BookInfo, BookAuthor, BookState and bookmarks for that id are
	 * not touched here.
	 */
	@Override
	public boolean deleteBookById(long bookId) {
		ensureDatabase();
		if (deleteBookStatement == null) {
			deleteBookStatement = database.compileStatement("DELETE FROM Books WHERE book_id = ?");
		}
		deleteBookStatement.bindLong(1, bookId);
		deleteBookStatement.execute();
		return true;
	}

	/**
	 * Deletes every Books row with exactly this title. A null title throws in bindString.
	 */
	@Override
	protected boolean deleteBookByTitle(String title) {
		ensureDatabase();
		if(deleteBookByTitleStatement == null){
			deleteBookByTitleStatement = database.compileStatement("DELETE FROM Books WHERE title = ?");
		}
		deleteBookByTitleStatement.bindString(1, title);
		deleteBookByTitleStatement.execute();
		return true;
	}
	@Override
	public String findBookIdByTitle(String title) {
		ensureDatabase();
		String bookId = null;
		// SQLite table names ignore case, so books is the Books table. Returns the first match's
		// id as text, or null.
		final Cursor cursor = database.rawQuery("SELECT book_id FROM books WHERE title = '"+escapeSql(title)+"'",null);
		if (cursor.moveToNext()) {
			bookId = cursor.getString(0);
		}
		cursor.close();
		return bookId;
	}
	private SQLiteStatement insertDownloadStatement;

	/**
	 * Stores one download record. Every text field bound with bindString, apart from chapterindex,
	 * userid and fristTime, must be non-null, or the insert fails inside the try and is rolled
	 * back.
	 */
	@Override
	public void saveDownload(DownloadInfo downloadinfo) {
		ensureDatabase();
		// Runs in its own transaction. Any failure is printed and rolled back, not rethrown.
		database.beginTransaction();
		try{
		if (insertDownloadStatement == null) {
			// The statement is compiled inside the first transaction and then reused by later
			// calls.
			insertDownloadStatement = database.compileStatement("INSERT OR IGNORE INTO ReaderDownload(cntindex,cntname,cnttype,author,chapterindex,localpath,downloadurl,iconurl,isshowindownloadlist,iswhole,downloadsize,userid,ispay,fristTime) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		}
		insertDownloadStatement.bindString(1, downloadinfo.getCntindex());
		insertDownloadStatement.bindString(2, downloadinfo.getCntname());
		insertDownloadStatement.bindLong(3, downloadinfo.getCnttype());
		insertDownloadStatement.bindString(4, downloadinfo.getAuthor());
		// A null chapterindex is stored as ''. Further down, a null userid becomes "-1" and a null
		// fristTime becomes the current time.
		insertDownloadStatement.bindString(5,
				downloadinfo.getChapterindex() == null ? "" : downloadinfo.getChapterindex());
		insertDownloadStatement.bindString(6, downloadinfo.getLocalpath());
		insertDownloadStatement.bindString(7, downloadinfo.getDownloadurl());
		DbStatementHelper.bindNullableString(insertDownloadStatement, 8, downloadinfo.getIconurl());
		insertDownloadStatement.bindLong(9, downloadinfo.getIsshowindownloadlist());
		insertDownloadStatement.bindLong(10, downloadinfo.getIswhole());
		insertDownloadStatement.bindLong(11, downloadinfo.getDownloadsize());
		insertDownloadStatement.bindString(12, downloadinfo.getUserid() == null ? "-1" : downloadinfo.getUserid());
		insertDownloadStatement.bindString(13, downloadinfo.getIspay());
		
		if(downloadinfo.getFristTime() == null)
		{
			// A missing first-download time is filled with the current time as formatted by
			// DbDateUtil.
			insertDownloadStatement.bindString(14, DbDateUtil.formatDate(new Date()));}
		else {
			insertDownloadStatement.bindString(14, downloadinfo.getFristTime());
		}
		
		
		insertDownloadStatement.execute();
		// The transaction is marked successful only after the execute has returned.
		database.setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			database.endTransaction();
		}
	}
	private SQLiteStatement deleteDownloadStatement;
	private SQLiteStatement deleteDownloadByNameStatement;

	/**
	 * Sets the state of one download by its id. loadDownloads and DownloadBookView treat state 0
	 * and 1 differently.
	 */
	@Override
	public void updateDownloadState(final int download_id, final int state) {
		ensureDatabase();
		if (updateDownloadStateStatement == null) {
			updateDownloadStateStatement = database.compileStatement("UPDATE ReaderDownload SET downloadstate = ? WHERE download_id = ?");
		}
		updateDownloadStateStatement.bindLong(1, state);
		updateDownloadStateStatement.bindLong(2, download_id);
		updateDownloadStateStatement.execute();
	}
	private SQLiteStatement updateDownloadStateStatement;

	/**
	 * Deletes one download row by its id. deleteDownloadByName removes every row with the given
	 * cntname.
	 */
	@Override
	public void deleteDownload(int download_id) {
		ensureDatabase();
		if (deleteDownloadStatement == null) {
			deleteDownloadStatement = database.compileStatement("DELETE FROM ReaderDownload WHERE download_id = ?");
		}
		deleteDownloadStatement.bindLong(1, download_id);
		deleteDownloadStatement.execute();
	}	
	

	@Override
	public void deleteDownloadByName(String cntname) {
		ensureDatabase();
		if (deleteDownloadByNameStatement == null) {
			deleteDownloadByNameStatement = database.compileStatement("DELETE FROM ReaderDownload WHERE cntname = ?");
		}
		deleteDownloadByNameStatement.bindString(1,cntname);
		deleteDownloadByNameStatement.execute();
	}	

	/**
	 * Returns the rows the download list shows. DownloadBookView already keeps only shown rows in
	 * state 0, or in state 1 with a matching book.
	 */
	@Override
	public List<DownloadInfo> loadDownloads() {
		ensureDatabase();
		final List<DownloadInfo> listdownloads = new ArrayList<DownloadInfo>();
		// Newest first (highest download_id). Only rows with isshowindownloadlist 0 and downType 1
		// are returned.
		final Cursor cursor = database.rawQuery("SELECT download_id,cntindex,cntname,cnttype,author,chapterindex,downloadstate,localpath,downloadurl,iconurl,iswhole,downloadsize,ispay,userid,fristTime FROM DownloadBookView WHERE isshowindownloadlist = 0 AND downType = 1 ORDER BY download_id desc",null);
		while(cursor.moveToNext()) 
		{
			final DownloadInfo downloadinfo = new DownloadInfo();
			downloadinfo.setDownload_id(cursor.getInt(0));
		    downloadinfo.setCntindex(cursor.getString(1));
		    downloadinfo.setCntname(cursor.getString(2));
		    downloadinfo.setCnttype(cursor.getInt(3));
		    downloadinfo.setAuthor(cursor.getString(4));
		    downloadinfo.setChapterindex(cursor.getString(5));
		    downloadinfo.setDownloadstate(cursor.getInt(6));
		    downloadinfo.setLocalpath(cursor.getString(7));
		    downloadinfo.setDownloadurl(cursor.getString(8));
		    downloadinfo.setIconurl(cursor.getString(9));
		    downloadinfo.setIswhole(cursor.getInt(10));
		    downloadinfo.setDownloadsize(cursor.getInt(11));
		    // ispay and userid are read as integers and turned back into strings, so the stored
		    // "-1" comes back as "-1".
		    downloadinfo.setIspay(cursor.getInt(12) + "");
		    downloadinfo.setUserid( cursor.getInt(13) + "");
			downloadinfo.setFristTime(cursor.getString(14));
			listdownloads.add(downloadinfo);
		}
		cursor.close();
		return listdownloads;
	}


	/**
	 * Same mapping as loadDownloads for one content index, but without the downType filter.
	 */
	@Override
	public List<DownloadInfo> loadDownloadsByCntIndex(String cntindex) {
		ensureDatabase();
		final String[] selectionArgs = {cntindex};
		final List<DownloadInfo> listdownloads = new ArrayList<DownloadInfo>();
		final Cursor cursor = database.rawQuery("SELECT download_id,cntindex,cntname,cnttype,author,chapterindex,downloadstate,localpath,downloadurl,iconurl,iswhole,downloadsize,ispay,userid,fristTime FROM DownloadBookView WHERE cntindex = ? and isshowindownloadlist = 0 ORDER BY download_id desc",selectionArgs);
		while(cursor.moveToNext()) 
		{
			final DownloadInfo downloadinfo = new DownloadInfo();
			downloadinfo.setDownload_id(cursor.getInt(0));
		    downloadinfo.setCntindex(cursor.getString(1));
		    downloadinfo.setCntname(cursor.getString(2));
		    downloadinfo.setCnttype(cursor.getInt(3));
		    downloadinfo.setAuthor(cursor.getString(4));
		    downloadinfo.setChapterindex(cursor.getString(5));
		    downloadinfo.setDownloadstate(cursor.getInt(6));
		    downloadinfo.setLocalpath(cursor.getString(7));
		    downloadinfo.setDownloadurl(cursor.getString(8));
		    downloadinfo.setIconurl(cursor.getString(9));
		    downloadinfo.setIswhole(cursor.getInt(10));
		    downloadinfo.setDownloadsize(cursor.getInt(11));
		    downloadinfo.setIspay(cursor.getInt(12)+"");
			downloadinfo.setUserid(cursor.getInt(13) + "");
			downloadinfo.setFristTime(cursor.getString(14));
			listdownloads.add(downloadinfo);
		}
		cursor.close();
		return listdownloads;
	}  
	
	/**
	 * The fifteen columns map in SELECT order, the same as in the two loaders above.
	 */
	@Override
	public List<DownloadInfo> loadReaderDownloads(String cntindex) {
		ensureDatabase();
		final String[] selectionArgs = {cntindex};
		final List<DownloadInfo> listdownloads = new ArrayList<DownloadInfo>();
		// Reads the base table, so finished downloads appear whether or not a matching book
		// exists.
		final Cursor cursor = database.rawQuery("SELECT download_id,cntindex,cntname,cnttype,author,chapterindex,downloadstate,localpath,downloadurl,iconurl,iswhole,downloadsize,ispay,userid,fristTime FROM ReaderDownload WHERE cntindex = ? and isshowindownloadlist = 0 ORDER BY download_id desc",selectionArgs);
		while(cursor.moveToNext())
		{
			final DownloadInfo downloadinfo = new DownloadInfo();
			downloadinfo.setDownload_id(cursor.getInt(0));
			downloadinfo.setCntindex(cursor.getString(1));
			downloadinfo.setCntname(cursor.getString(2));
			downloadinfo.setCnttype(cursor.getInt(3));
			downloadinfo.setAuthor(cursor.getString(4));
			downloadinfo.setChapterindex(cursor.getString(5));
			downloadinfo.setDownloadstate(cursor.getInt(6));
			downloadinfo.setLocalpath(cursor.getString(7));
			downloadinfo.setDownloadurl(cursor.getString(8));
			downloadinfo.setIconurl(cursor.getString(9));
			downloadinfo.setIswhole(cursor.getInt(10));
			downloadinfo.setDownloadsize(cursor.getInt(11));
			downloadinfo.setIspay(cursor.getInt(12)+"");
			downloadinfo.setUserid(cursor.getInt(13) + "");
			downloadinfo.setFristTime(cursor.getString(14));
			listdownloads.add(downloadinfo);
		}
		cursor.close();
		return listdownloads;
	}



	/**
	 * Looks up one download for a content index, either a given chapter or the whole book.
	 * Failures are printed and give null.
	 */
	@Override
	public DownloadInfo findDownload(String cntindex,String chapterindex) {
		ensureDatabase();
		DownloadInfo downloadinfo = null;
		final StringBuffer selectBuffer = new StringBuffer();
		try{
			// A null cntindex returns null without querying.
			if(cntindex != null) {
				selectBuffer.append("SELECT download_id,cntname,cnttype,author,downloadstate,localpath,downloadurl,iconurl,iswhole,downloadsize,ispay,userid ,fristTime FROM ReaderDownload WHERE cntindex = ? ");
				String[] selectionArgs = {cntindex};
				// Without a chapterindex, the lookup takes the whole-book entry (iswhole 1). Only
				// the first matching row is used.
				if(chapterindex != null) {
					selectBuffer.append(" and chapterindex = ? ");
					selectionArgs = new String[]{cntindex, chapterindex};
				}else{
					selectBuffer.append(" and iswhole = 1 ");
				}
				final Cursor cursor = database.rawQuery(selectBuffer.toString(), selectionArgs);
				if (cursor.moveToNext()) {
					downloadinfo = new DownloadInfo();
					// cntindex and chapterindex are copied from the arguments rather than read
					// back, so a lookup without a chapter returns a null chapterindex.
					downloadinfo.setCntindex(cntindex);
			    	downloadinfo.setChapterindex(chapterindex);
					downloadinfo.setDownload_id(cursor.getInt(0));
					downloadinfo.setCntname(cursor.getString(1));
					downloadinfo.setCnttype(cursor.getInt(2));
					downloadinfo.setAuthor(cursor.getString(3));
					downloadinfo.setDownloadstate(cursor.getInt(4));
					downloadinfo.setLocalpath(cursor.getString(5));
					downloadinfo.setDownloadurl(cursor.getString(6));
					downloadinfo.setIconurl(cursor.getString(7));
					downloadinfo.setIswhole(cursor.getInt(8));
					downloadinfo.setDownloadsize(cursor.getInt(9));
					downloadinfo.setIspay(cursor.getInt(10) + "");
					downloadinfo.setUserid(cursor.getInt(11) + "");
					downloadinfo.setFristTime(cursor.getString(12));
				}
				cursor.close();
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		return downloadinfo;
    }  


	/**
	 * Returns the newest shown download of a content index from the base table, through
	 * openDatabase.
	 */
	@Override
	public DownloadInfo findDownloadByCntIndex(String cntIndex) {
		ensureDatabase();
		DownloadInfo downloadinfo = null;
		StringBuffer downloadsqlBuffer = new StringBuffer();
		if(cntIndex != null)
		{
			// Newest first, so the record returned is the one with the highest download_id.
			downloadsqlBuffer.append("SELECT  cntindex,cntname,cnttype,author,downloadstate,localpath,downloadurl,iconurl,iswhole,downloadsize,ispay,userid,chapterindex ,download_id ,fristTime  FROM ReaderDownload WHERE cntindex = ? and isshowindownloadlist = 0 order by download_id desc ");
			String[] selectionArgs = {cntIndex};
			final Cursor cursor = openDatabase().rawQuery(downloadsqlBuffer.toString(), selectionArgs);
			if(cursor.moveToNext())
			{
				downloadinfo = new DownloadInfo();
				downloadinfo.setCntindex(cursor.getString(0));
				downloadinfo.setCntname(cursor.getString(1));
				downloadinfo.setCnttype(cursor.getInt(2));
				downloadinfo.setAuthor(cursor.getString(3));
				downloadinfo.setDownloadstate(cursor.getInt(4));
				downloadinfo.setLocalpath(cursor.getString(5));
				downloadinfo.setDownloadurl(cursor.getString(6));
				downloadinfo.setIconurl(cursor.getString(7));
				downloadinfo.setIswhole(cursor.getInt(8));
				downloadinfo.setDownloadsize(cursor.getInt(9));
				downloadinfo.setIspay(cursor.getInt(10) + "");
				downloadinfo.setUserid( cursor.getInt(11) + "");
				downloadinfo.setChapterindex(cursor.getString(12));
				downloadinfo.setDownload_id(cursor.getInt(13));
				downloadinfo.setFristTime(cursor.getString(14));
			}
			cursor.close();
		}
		return downloadinfo;
	}

	/**
	 * Same query as findDownloadByCntIndex, but on DownloadBookView. A finished download therefore
	 * shows up only when a book with its localpath exists.
	 */
	@Override
	public DownloadInfo findBookDownload(String cntIndex) {
        ensureDatabase();
        DownloadInfo downloadinfo = null;
        StringBuffer downloadsqlBuffer = new StringBuffer();
        if(cntIndex != null)
        {
            downloadsqlBuffer.append("SELECT  cntindex,cntname,cnttype,author,downloadstate,localpath,downloadurl,iconurl,iswhole,downloadsize,ispay,userid,chapterindex ,download_id ,fristTime  FROM DownloadBookView WHERE cntindex = ? and isshowindownloadlist = 0 order by download_id desc ");
            String[] selectionArgs = {cntIndex};
            final Cursor cursor = openDatabase().rawQuery(downloadsqlBuffer.toString(), selectionArgs);
            if(cursor.moveToNext())
            {
                downloadinfo = new DownloadInfo();
                downloadinfo.setCntindex(cursor.getString(0));
                downloadinfo.setCntname(cursor.getString(1));
                downloadinfo.setCnttype(cursor.getInt(2));
                downloadinfo.setAuthor(cursor.getString(3));
                downloadinfo.setDownloadstate(cursor.getInt(4));
                downloadinfo.setLocalpath(cursor.getString(5));
                downloadinfo.setDownloadurl(cursor.getString(6));
                downloadinfo.setIconurl(cursor.getString(7));
                downloadinfo.setIswhole(cursor.getInt(8));
                downloadinfo.setDownloadsize(cursor.getInt(9));
                downloadinfo.setIspay(cursor.getInt(10) + "");
                downloadinfo.setUserid( cursor.getInt(11) + "");
                downloadinfo.setChapterindex(cursor.getString(12));
                downloadinfo.setDownload_id(cursor.getInt(13));
                downloadinfo.setFristTime(cursor.getString(14));
            }
            cursor.close();
        }
        return downloadinfo;

    }



    /**
     * The id is passed as text. The INTEGER primary key still matches it, so download 12 is found
     * by the argument "12".
     */
    @Override
	public DownloadInfo findDownloadById(int download_id) {
		ensureDatabase();
		DownloadInfo downloadinfo = null;
		final StringBuffer selectBuffer = new StringBuffer();
			selectBuffer.append("SELECT cntindex,cntname,cnttype,author,downloadstate,localpath,downloadurl,iconurl,iswhole,downloadsize,ispay,userid,chapterindex ,fristTime  FROM ReaderDownload WHERE download_id = ? ");
			String[] selectionArgs = {""+download_id};
			final Cursor cursor = database.rawQuery(selectBuffer.toString(), selectionArgs);
			if (cursor.moveToNext()) {
				downloadinfo = new DownloadInfo();
				downloadinfo.setCntindex(cursor.getString(0));
		    	downloadinfo.setCntname(cursor.getString(1));
		    	downloadinfo.setCnttype(cursor.getInt(2));
		    	downloadinfo.setAuthor(cursor.getString(3));
		    	downloadinfo.setDownloadstate(cursor.getInt(4));
		    	downloadinfo.setLocalpath(cursor.getString(5));
		    	downloadinfo.setDownloadurl(cursor.getString(6));
		    	downloadinfo.setIconurl(cursor.getString(7));
		    	downloadinfo.setIswhole(cursor.getInt(8));
		    	downloadinfo.setDownloadsize(cursor.getInt(9));
				downloadinfo.setIspay(cursor.getInt(10) + "");
				downloadinfo.setUserid(cursor.getInt(11) + "");
		    	downloadinfo.setChapterindex(cursor.getString(12));
				downloadinfo.setFristTime(cursor.getString(13));
			}
			cursor.close();
		return downloadinfo;
	}  


	/**
	 * Same lookup as findDownload, without userid or chapterindex among the columns read back.
	 */
	@Override
	public DownloadInfo findDownloadByChapter(String cntindex,String chapterindex,String userid) {
		ensureDatabase();
		DownloadInfo downloadinfo = null;
		final StringBuffer selectBuffer = new StringBuffer();
		try{
			if(cntindex != null) {
				selectBuffer.append("SELECT download_id,cntname,cnttype,author,downloadstate,localpath,downloadurl,iconurl,iswhole,downloadsize,ispay ,fristTime   FROM ReaderDownload WHERE cntindex = ? ");
				String[] selectionArgs = {cntindex};
				if(chapterindex != null) {
					selectBuffer.append(" and chapterindex = ?");
					selectionArgs = new String[]{cntindex, chapterindex};
				}else{
					selectBuffer.append(" and iswhole = 1 ");
				}
				final Cursor cursor = database.rawQuery(selectBuffer.toString(), selectionArgs);
				if (cursor.moveToNext()) {
					downloadinfo = new DownloadInfo();
					downloadinfo.setCntindex(cntindex);
			    	downloadinfo.setChapterindex(chapterindex);
			    	// userid is only copied onto the result; it is not part of the WHERE clause.
			    	downloadinfo.setUserid(userid);
					downloadinfo.setDownload_id(cursor.getInt(0));
					downloadinfo.setCntname(cursor.getString(1));
					downloadinfo.setCnttype(cursor.getInt(2));
					downloadinfo.setAuthor(cursor.getString(3));
					downloadinfo.setDownloadstate(cursor.getInt(4));
					downloadinfo.setLocalpath(cursor.getString(5));
					downloadinfo.setDownloadurl(cursor.getString(6));
					downloadinfo.setIconurl(cursor.getString(7));
					downloadinfo.setIswhole(cursor.getInt(8));
					downloadinfo.setDownloadsize(cursor.getInt(9));
					downloadinfo.setIspay(cursor.getInt(10)+"");
			    	downloadinfo.setFristTime(cursor.getString(11));
				}
				cursor.close();
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		return downloadinfo;
    }


	private SQLiteStatement insertCategoryStatement; 

	/**
	 * cat_id is left to SQLite. cat_name has no UNIQUE constraint, so OR IGNORE does not stop the
	 * same name from being added twice.
	 */
	@Override
	public void insertCategory(final String name) {
		ensureDatabase();
		
		if (insertCategoryStatement == null) {
			insertCategoryStatement = database.compileStatement("INSERT OR IGNORE INTO Category(cat_name) VALUES (?)");
		}
		 
		 insertCategoryStatement.bindString(1, name);
		 insertCategoryStatement.execute();
	}
	
	private SQLiteStatement updateCategoryStatement;

	/**
	 * Renames the category with the given id.
	 */
	@Override
	public void updateCategory(final LocalCategory cat) {
		ensureDatabase();
		if (updateCategoryStatement == null) {
			updateCategoryStatement = database.compileStatement("UPDATE Category SET cat_name = ? WHERE cat_id = ?");
		}
		updateCategoryStatement.bindString(1, cat.getCatName());
		updateCategoryStatement.bindLong(2, cat.getCatId());
		updateCategoryStatement.execute(); 
	}


	private SQLiteStatement deleteCategoryStatement;

	/**
	 * Deletes only the category row. BookCategory rows that point at it keep their bc_catid.
	 */
	@Override
	public void deleteCategory(int catid) {
		ensureDatabase();
		if (deleteCategoryStatement == null) {
			deleteCategoryStatement = database.compileStatement("DELETE FROM Category WHERE cat_id = ?");
		}
		deleteCategoryStatement.bindLong(1, catid);
		deleteCategoryStatement.execute();
	} 
	
	/**
	 * Returns categories in display order. Example: rows 0, 1, 2, 3, 4, 5, 6 read in that order
	 * give 0, 1, 3, 5, 2, 4, 6.
	 */
	@Override
	public List<LocalCategory> loadCategories() {
		ensureDatabase();
		final List<LocalCategory> listcategorys = new ArrayList<LocalCategory>();
		final List<LocalCategory> correctCategorys = new ArrayList<LocalCategory>();
		final Cursor cursor = database.rawQuery("SELECT cat_id,cat_name FROM Category ",null);
		while(cursor.moveToNext()) 
		{
			LocalCategory category = new LocalCategory();
			category.setCatId(cursor.getInt(0));
			category.setCatName(cursor.getString(1));
			// Rows with cat_id 2 and 4 are held back and appended right after the cat_id 5 row, so
			// they follow it in the returned list.
			if(2==category.getCatId() || 4==category.getCatId())//包月或者最近阅读，放到听书之后
			{
				correctCategorys.add(category);
			}
			else if(5==category.getCatId())//听书，其后接包月和最近阅读
			{
				listcategorys.add(category);
				for(int i=0;i<correctCategorys.size();i++)//包月和最近阅读
				{
					listcategorys.add(correctCategorys.get(i));
				}
			}
			else
			{
				listcategorys.add(category);
			}
		}
		cursor.close();
		return listcategorys;
	} 
	
	private SQLiteStatement insertBookCategoryStatement;

	/**
	 * Files a content index under a category. bc_id is the primary key, so OR IGNORE keeps the
	 * category a book was first given.
	 */
	@Override 
	public void insertBookCategory(String cntIndex, int type,int catid) { 
		ensureDatabase();
		if (insertBookCategoryStatement == null) { 
			insertBookCategoryStatement = database.compileStatement("INSERT OR IGNORE INTO BookCategory(bc_id,bc_type,bc_catid) VALUES (?,?,?)");
		}
		insertBookCategoryStatement.bindString(1, cntIndex);
		insertBookCategoryStatement.bindLong(2, type);
		insertBookCategoryStatement.bindLong(3, catid);
		insertBookCategoryStatement.execute();
	}  
	

	private SQLiteStatement deleteBookCategoryByIdStatement;

	/**
	 * Removes the category row of one exact bc_id.
	 */
	@Override
	public void deleteBookCategoryById(String cntindex) {
		ensureDatabase();
		if (deleteBookCategoryByIdStatement == null) {
			deleteBookCategoryByIdStatement = database.compileStatement("DELETE FROM BookCategory WHERE bc_id = ?");
		}
		deleteBookCategoryByIdStatement.bindString(1, cntindex);
		deleteBookCategoryByIdStatement.execute();
	}

	private SQLiteStatement deleteBookCategoryByTypeStatement;

	/**
	 * type is bound as text. The INTEGER affinity of bc_type still makes "1" match a stored 1.
	 */
	@Override
	public void deleteBookCategoriesByType(String type) {
		ensureDatabase();
		if (deleteBookCategoryByTypeStatement == null) {
			deleteBookCategoryByTypeStatement = database.compileStatement("DELETE FROM BookCategory WHERE bc_type = ?");
		}
		deleteBookCategoryByTypeStatement.bindString(1, type);
		deleteBookCategoryByTypeStatement.execute();
	}

	private SQLiteStatement deleteBookCategoryStatement;

	/**
	 * Deletes the row only when id, type and category all match.
	 */
	@Override
	public void deleteBookCategory(String cntindex,int type,int catId) {
		ensureDatabase();
		if (deleteBookCategoryStatement == null) {
			deleteBookCategoryStatement = database.compileStatement("DELETE FROM BookCategory WHERE bc_id = ? and bc_type=? and bc_catid=?");
		}
		deleteBookCategoryStatement.bindString(1, cntindex);
		deleteBookCategoryStatement.bindLong(2, type);
		deleteBookCategoryStatement.bindLong(3, catId);
		deleteBookCategoryStatement.execute();
	}
	
	@Override 
	public List<BookCategory> loadBookCategories(String cntindex) {
		ensureDatabase();
		final List<BookCategory> listbookcategorys = new ArrayList<BookCategory>();
		// Prefix match: '%' and '_' inside cntindex also act as LIKE wildcards, and LIKE ignores
		// ASCII case.
		final Cursor cursor = database.rawQuery("SELECT bc_id,bc_type,bc_catid FROM BookCategory where bc_id like ? ",new String[]{cntindex+"%"});
		while(cursor.moveToNext()) 
		{
			BookCategory bookcategory = new BookCategory();
			bookcategory.setBookId(cursor.getString(0));
			bookcategory.setType(cursor.getInt(1));
			bookcategory.setCatId(cursor.getInt(2));
			listbookcategorys.add(bookcategory);
		}
		cursor.close();
		return listbookcategorys;
	} 
	
	/**
	 * The cntindex+"" turns a null argument into the text "null" rather than a null bind.
	 */
	@Override 
	public BookCategory findBookCategory(String cntindex) {
		ensureDatabase();
		final Cursor cursor = database.rawQuery("SELECT bc_id,bc_type,bc_catid FROM BookCategory where bc_id = ? ",new String[]{cntindex+""});
		// Never returns null. An unmatched id gives an empty BookCategory.
		BookCategory bookcategory = new BookCategory();
		if(cursor.moveToNext()) 
		{
			bookcategory.setBookId(cursor.getString(0));
			bookcategory.setType(cursor.getInt(1));
			bookcategory.setCatId(cursor.getInt(2));
		}
		cursor.close();
		return bookcategory;
	} 
	
	
	/**
	 * Lists category rows, one per base id, keeping the first row met for each base id.
	 */
	@Override
	public List<BookCategory> loadBookCategoriesByCat(int catid) {
		ensureDatabase();
		final List<BookCategory> listbookcategorys = new ArrayList<BookCategory>();
		final Cursor cursor ;
		HashSet ids=new HashSet();
		// catid 0 returns every row regardless of category.
		if(catid == 0)
		{
			cursor=database.rawQuery("SELECT bc_id,bc_type,bc_catid FROM BookCategory",null);
		}
		else
		{
			cursor=database.rawQuery("SELECT bc_id,bc_type,bc_catid FROM BookCategory where bc_catid = ? ",new String[]{catid+""});
		}
		while(cursor.moveToNext()) 
		{
			BookCategory bookcategory = new BookCategory();
 		    String bookid=cursor.getString(0);
 		    // Rows are grouped by the text before the first '_': "100_1" and "100_2" yield only
 		    // the first one read. An id starting with '_' is kept whole, because index 0 is not
 		    // split.
 		    int index=bookid.indexOf("_");
 		    if(index>0)
 		    {
 		    	bookid=bookid.substring(0,index);
 		    }
 		    if(!ids.contains(bookid))
 		    {
 		    	ids.add(bookid);
 		    	bookcategory.setBookId(cursor.getString(0));
 				bookcategory.setType(cursor.getInt(1));
 				bookcategory.setCatId(cursor.getInt(2));
 				listbookcategorys.add(bookcategory);
 		    }
		}
		cursor.close();
		return listbookcategorys;
	} 

	private SQLiteStatement updateBookCategoryStatement;

	/**
	 * Moves one exact bc_id to another category, reusing the cached statement that
	 * updateBookCategoryCatLike may have reset to null.
	 */
	@Override
	public void updateBookCategoryCat(String cntindex,int catid) {
		ensureDatabase();
		
		if (updateBookCategoryStatement == null) {
			updateBookCategoryStatement = database.compileStatement("UPDATE BookCategory SET bc_catid = ? WHERE bc_id = ?");
		}
		updateBookCategoryStatement.bindLong(1, catid);
		updateBookCategoryStatement.bindString(2, cntindex); 
		updateBookCategoryStatement.execute();
	} 

	/**
	 * Moves a book, or every id sharing its prefix before '_', to another category.
	 */
	@Override
	public void updateBookCategoryCatLike(String cntindex_v3,int catid) {
		ensureDatabase();
		int index=cntindex_v3.indexOf("_");
		// The field may still hold the WHERE bc_id = ? statement of updateBookCategoryCat. It is
		// closed before the field is replaced.
		if (updateBookCategoryStatement != null) {
			updateBookCategoryStatement.close();
		}
		if(index>0)
		{
			// When the id has a '_' after its first character, every bc_id starting with the same
			// text is updated, and that '_' itself matches any single character in LIKE. Otherwise
			// only the exact id is updated.
			updateBookCategoryStatement = database.compileStatement("UPDATE BookCategory SET bc_catid = ? WHERE bc_id like '"+escapeSql(cntindex_v3)+"%'");
		}
		else
		{
			updateBookCategoryStatement = database.compileStatement("UPDATE BookCategory SET bc_catid = ? WHERE bc_id = '"+escapeSql(cntindex_v3)+"'");
		}
		updateBookCategoryStatement.bindLong(1, catid);
		updateBookCategoryStatement.execute();
		updateBookCategoryStatement.close();
		// This field is shared with updateBookCategoryCat. Resetting it makes that method compile
		// its own WHERE bc_id = ? form again instead of reusing this one-off statement.
		updateBookCategoryStatement=null;
	}

	private SQLiteStatement insertCollectionStatement;

    /**
     * Returns every collection stored for a user, built through createCollectionBook with the time
     * and type set afterwards.
     */
    @Override
	public List<MycollectionBook> loadCollections(String userid){
		ensureDatabase();
		final List<MycollectionBook> listbooks = new ArrayList<MycollectionBook>();
		final Cursor cursor = database.rawQuery("SELECT book_index,productpkgindex,userid,bookname,bookauthor,bookiconpath,freeflag,collectionTime ,cntType FROM CollectionBooks WHERE userid = '"+escapeSql(userid)+"'",null);
		while(cursor.moveToNext())
		{
 		    final String cba = cursor.getString(0); 
			final String cbpa = cursor.getString(1); 
			final String cbub = cursor.getString(2); 
			final String cbn = cursor.getString(3); 
			final String cbau = cursor.getString(4); 
			final String cbip = cursor.getString(5); 
			final String cbf = cursor.getString(6);
			final String cbc = cursor.getString(7);
		    final String cbct = cursor.getString(8);
			MycollectionBook book = createCollectionBook(cba, cbpa, cbub, cbn, cbau, cbip, cbf);
			book.setCollectionTime(cbc);
			book.setCntType(cbct);
			if (book != null) {
				listbooks.add(book); 
			}
		}   
		cursor.close();
		return listbooks;
	} 
	
	/**
	 * Same result mapping as loadCollections, with an optional search on name or author.
	 */
	@Override
	public List<MycollectionBook> searchCollections(String userid, String searchKey) {
		ensureDatabase();
		final List<MycollectionBook> listbooks = new ArrayList<MycollectionBook>();
		final StringBuffer query=new StringBuffer();
		query.append("SELECT book_index,productpkgindex,userid,bookname,bookauthor,bookiconpath,freeflag,collectionTime ,cntType FROM CollectionBooks WHERE userid = '"+escapeSql(userid)+"'");
		// A null or blank key returns all of the user's collections. Otherwise the key is matched
		// as a substring of the name or of the author.
		if(searchKey != null && ! searchKey.trim().equals(""))
		{
			query.append("   and    ");
			query.append("   (");
			query.append("  bookname like  '%"+escapeSql(searchKey)+"%' ");
			query.append("  or  ");
			// The exact key 佚名 matches books whose author is empty, instead of doing a substring
			// search.
			if(searchKey.trim().equals("佚名"))
			{
			 query.append("  bookauthor = '' ");
			}
			else 
			{
				query.append("  bookauthor like  '%"+escapeSql(searchKey)+"%' ");
			}
			query.append("  )");
		}
		final Cursor cursor = database.rawQuery(query.toString(),null);
		while(cursor.moveToNext())
		{
 		    final String cba = cursor.getString(0); 
			final String cbpa = cursor.getString(1); 
			final String cbub = cursor.getString(2); 
			final String cbn = cursor.getString(3); 
			final String cbau = cursor.getString(4); 
			final String cbip = cursor.getString(5); 
			final String cbf = cursor.getString(6);
			final String cbc = cursor.getString(7);
		    final String cbct = cursor.getString(8);
			MycollectionBook book = createCollectionBook(cba, cbpa, cbub, cbn, cbau, cbip, cbf);
			book.setCollectionTime(cbc);
			book.setCntType(cbct);
			if (book != null) {
				listbooks.add(book);
			}
		}   
		cursor.close();
		return listbooks;
	}
	
	/**
	 * The arguments are listed as userId then cntindex, the same order as the two placeholders.
	 */
	@Override
	public MycollectionBook findCollection(String cntindex,String userId) {
	    String[] args=new String[]{userId,cntindex};
		ensureDatabase();
		MycollectionBook book = null;
		final List<MycollectionBook> listbooks = new ArrayList<MycollectionBook>();
		final Cursor cursor = database.rawQuery("SELECT book_index,productpkgindex,userid,bookname,bookauthor,bookiconpath,freeflag,collectionTime ,cntType FROM CollectionBooks WHERE userid = ? and  book_index = ?",args);
		if(cursor.moveToNext())
			{
	 		    final String cba = cursor.getString(0); 
				final String cbpa = cursor.getString(1); 
				final String cbub = cursor.getString(2); 
				final String cbn = cursor.getString(3); 
				final String cbau = cursor.getString(4); 
				final String cbip = cursor.getString(5); 
				final String cbf = cursor.getString(6);
				final String cbc = cursor.getString(7);
				final String cbct = cursor.getString(8);
				book = createCollectionBook(cba, cbpa, cbub, cbn, cbau, cbip, cbf);
				book.setCollectionTime(cbc);
				book.setCntType(cbct);
				
			}   
		cursor.close();
		return book;
	}
	
	/**
	 * Adds a book to the collection. Failures are logged rather than thrown.
	 */
	@Override
	public void saveCollection(MycollectionBook book) {
		
		try
		{
			ensureDatabase();
			if (insertCollectionStatement == null) {
				// OR IGNORE on the book_index primary key: a book already stored for any user is
				// not added again.
				insertCollectionStatement = database.compileStatement("INSERT OR IGNORE  INTO CollectionBooks (book_index,productpkgindex,userid,bookname,bookauthor,bookiconpath,freeflag,collectionTime,cntType) VALUES (?,?,?,?,?,?,?,?,?)");
			}
			// Nulls are stored as '' because bindString rejects null.
			insertCollectionStatement.bindString(1, book.getBook_index() ==null ? "":book.getBook_index() );
			insertCollectionStatement.bindString(2, book.getProductpkgindex() ==null ? "":book.getProductpkgindex() );
			insertCollectionStatement.bindString(3, book.getUserid() ==null ? "":book.getUserid() );
			insertCollectionStatement.bindString(4, book.getBookname() ==null ? "":book.getBookname() );
			insertCollectionStatement.bindString(5, book.getBookauthor() ==null ? "":book.getBookauthor() );
			insertCollectionStatement.bindString(6, book.getBookiconpath() ==null ? "":book.getBookiconpath() );
			insertCollectionStatement.bindString(7, book.getFreeflag() ==null ? "":book.getFreeflag() );
			insertCollectionStatement.bindString(8, book.getCollectionTime() ==null ? "":book.getCollectionTime() );
			insertCollectionStatement.bindString(9, book.getCntType() ==null ? "":book.getCntType() );
			insertCollectionStatement.execute();
		}catch (Exception e){
			e.printStackTrace();
			LogUtil.e("datebase","收藏失败："+e.getMessage());
		}
		
	}
	private SQLiteStatement deleteCollectionStatement;

	private SQLiteStatement deleteUserCollectionStatement;
	

	/**
	 * Removes the collection row of this book_index for every user. deleteUserCollection limits
	 * the delete to one user.
	 */
	@Override
	public void deleteCollection(String book_index) {
		ensureDatabase();
		if (deleteCollectionStatement == null) {
			deleteCollectionStatement = database.compileStatement("DELETE FROM CollectionBooks WHERE book_index = ?");
		}
		deleteCollectionStatement.bindString(1, book_index);
		deleteCollectionStatement.execute();
	}	
	@Override
	public void deleteUserCollection(String cntIndex, String userId) {
		try{
			ensureDatabase();
			if (deleteUserCollectionStatement == null) {
				deleteUserCollectionStatement = database.compileStatement("DELETE FROM CollectionBooks WHERE book_index = ? and userid = ?");
			}
			deleteUserCollectionStatement.bindString(1, cntIndex);
			deleteUserCollectionStatement.bindString(2, userId);
			deleteUserCollectionStatement.execute();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private SQLiteStatement deleteAllCollectionsStatement;
	
	/**
	 * Clears the collections of every user.
	 */
	@Override
	public void deleteAllCollections() {
		ensureDatabase();
		if (deleteAllCollectionsStatement == null) {
			deleteAllCollectionsStatement = database.compileStatement("DELETE FROM CollectionBooks");
		}
		deleteAllCollectionsStatement.execute();
	}

	/**
	 * No user filter. collectionTime and cntType are not read, so the returned book lacks them.
	 */
	@Override
	public MycollectionBook findCollectionByIndex(String book_index) {
		ensureDatabase();
		MycollectionBook book = null;
		final Cursor cursor = database.rawQuery("SELECT book_index,productpkgindex,userid,bookname,bookauthor,bookiconpath,freeflag FROM CollectionBooks WHERE book_index = '"+escapeSql(book_index)+"'",null);
		if(cursor.moveToNext())
			{
	 		   
				final String cbpa = cursor.getString(1); 
				final String cbub = cursor.getString(2); 
				final String cbn = cursor.getString(3); 
				final String cbau = cursor.getString(4); 
				final String cbip = cursor.getString(5); 
				final String cbf = cursor.getString(6);
				book = createCollectionBook(book_index, cbpa, cbub, cbn, cbau, cbip, cbf);  
			}   
		cursor.close();
		return book;
	}

	private SQLiteStatement insertExBookStatement;

	/**
	 * Stores an ex-book. Every value apart from cntIndex goes through bindString and must be
	 * non-null.
	 */
	@Override
	public void saveExBook(ExBook book) {
		ensureDatabase();
		LogUtil.d(TAG, "insertExBooks start: book_index is "+book.getBook_index());

		if (insertExBookStatement == null) {
			// OR IGNORE: saving an existing book_index leaves the old row untouched.
			insertExBookStatement = database.compileStatement("INSERT OR IGNORE  INTO ExBooks (book_index,bookname,bookauthor,bookiconpath,localpath,catid,freeflag,lastreadtime ,cntIndex) VALUES (?,?,?,?,?,?,?,?,?)");
		}
		insertExBookStatement.bindString(1, book.getBook_index());
		insertExBookStatement.bindString(2, book.getBookname());
		insertExBookStatement.bindString(3, book.getBookauthor());
		insertExBookStatement.bindString(4, book.getBookiconpath());
		insertExBookStatement.bindString(5, book.getLocalpath());
		insertExBookStatement.bindString(6, book.getCatid());
		insertExBookStatement.bindString(7, book.getFreeflag());
		insertExBookStatement.bindString(8, book.getLastreadtime());
		if(book.getCntIndex() == null){
			insertExBookStatement.bindNull(9);
		}else{
			insertExBookStatement.bindString(9, book.getCntIndex());
		}

		insertExBookStatement.execute();
		LogUtil.d(TAG, "insertExBooks end");
	} 

	private SQLiteStatement deleteExBookByIndexStatement;

	/**
	 * Deletes one ex-book by its primary key. deleteExBookByName removes every row with the given
	 * name.
	 */
	@Override 
	public void deleteExBook(String book_index) {
		ensureDatabase();
		if (deleteExBookByIndexStatement == null) {
			deleteExBookByIndexStatement = database.compileStatement("DELETE FROM ExBooks WHERE book_index = ?");
		}
		deleteExBookByIndexStatement.bindString(1, book_index);
		deleteExBookByIndexStatement.execute();
	}	
	
	private SQLiteStatement deleteExBookByNameStatement;

	@Override 
	public void deleteExBookByName(String bookname) {
		ensureDatabase();
		if (deleteExBookByNameStatement == null) {
			deleteExBookByNameStatement = database.compileStatement("DELETE FROM ExBooks WHERE bookname = ?");
		}
		deleteExBookByNameStatement.bindString(1, bookname);
		deleteExBookByNameStatement.execute();
	}	

	private SQLiteStatement updateExBookReadTimeStatement;

	/**
	 * Stamps the current time on every ex-book whose index shares the prefix before '_'. The
	 * statement is compiled per call because the pattern is written into the SQL.
	 */
	@Override 
	public void updateExBookReadTime(String book_index) {
		ensureDatabase();
		String book_index_like = book_index;
		// Prefix example: "12345_7" becomes "12345_", and "12345" also becomes "12345_". In the
		// pattern 12345_% the '_' matches any one character.
		int index=book_index.indexOf("_");
		if(index > 0) {
			book_index_like = book_index.substring(0, index + 1);
		} else {
			book_index_like = book_index + "_";
		}
		updateExBookReadTimeStatement = database.compileStatement("UPDATE ExBooks SET lastreadtime = ? WHERE book_index like '"+escapeSql(book_index_like)+"%'");
		updateExBookReadTimeStatement.bindString(1, NetworkUtil.format("yyyy-MM-dd   HH:mm:ss", new Date()));
		updateExBookReadTimeStatement.execute();
		updateExBookReadTimeStatement.close();
	}	
	/**
	 * cntIndex is not read, so createExBook gets only the eight stored fields.
	 */
	@Override
	public ExBook findExBook(String book_index) {
		ensureDatabase();
		ExBook book = null;
		final Cursor cursor = database.rawQuery("SELECT book_index,bookname,bookauthor,bookiconpath,localpath,catid,freeflag,lastreadtime FROM ExBooks WHERE book_index = '"+escapeSql(book_index)+"'",null);
		if(cursor.moveToNext())
		{
 		   
			final String ebn = cursor.getString(1); 
			final String eba = cursor.getString(2); 
			final String ebip = cursor.getString(3); 
			final String ebl = cursor.getString(4); 
			final String ebc = cursor.getString(5);
			final String ebf=cursor.getString(6);
			final String eble = cursor.getString(7);
			book= createExBook(book_index, ebn, eba, ebip, ebl, ebc, ebf, eble);
		}   
		cursor.close();
		return book;
	}

	 
	/**
	 * Creates the base schema for version 0. Each statement is built in the reused builder and
	 * cleared after it runs.
	 */
	private void createTables() {
		StringBuilder builder = new StringBuilder();

		// Base schema for a fresh database. Columns added later come from the migration steps in
		// upgradeDatabase.
		builder.append("CREATE TABLE Books(")
			.append("book_id INTEGER PRIMARY KEY,")
			.append("encoding TEXT,")
			.append("language TEXT,")
			.append("title TEXT NOT NULL,")
			.append("file_id INTEGER UNIQUE NOT NULL REFERENCES Files(file_id),")
			.append("`exists` INTEGER DEFAULT 1)");
		database.execSQL(builder.toString());
		builder.delete(0, builder.length());

		// Authors_Unique makes the (name, sort_key) pair the lookup key that insertBookAuthor
		// uses.
		builder.append("CREATE TABLE Authors(")
			.append("author_id INTEGER PRIMARY KEY,")
			.append("name TEXT NOT NULL,")
			.append("sort_key TEXT NOT NULL,")
			.append("CONSTRAINT Authors_Unique UNIQUE (name, sort_key))");
		database.execSQL(builder.toString());
		builder.delete(0, builder.length());

		// The two UNIQUE constraints are the clashes that insertBookAuthor's OR REPLACE resolves.
		builder.append("CREATE TABLE BookAuthor(")
			.append("author_id INTEGER NOT NULL REFERENCES Authors(author_id),")
			.append("book_id INTEGER NOT NULL REFERENCES Books(book_id),")
			.append("author_index INTEGER NOT NULL,")
			.append("CONSTRAINT BookAuthor_Unique0 UNIQUE (author_id, book_id),")
			.append("CONSTRAINT BookAuthor_Unique1 UNIQUE (book_id, author_index))");
		database.execSQL(builder.toString());
		builder.delete(0, builder.length());

		// parent_id links each file to its folder row. loadFileHierarchy and loadFileChain walk
		// these links.
		builder.append("CREATE TABLE Files(")
			.append("file_id INTEGER PRIMARY KEY,")
			.append("name TEXT NOT NULL,")
			.append("parent_id INTEGER REFERENCES Files(file_id),")
			.append("size INTEGER,")
			.append("CONSTRAINT Files_Unique UNIQUE (name, parent_id))");
		database.execSQL(builder.toString());
		builder.delete(0, builder.length()); 

		// book_index is an INTEGER PRIMARY KEY, so it takes the rowid that loadRecentBooks sorts
		// on.
		builder.append("CREATE TABLE RecentBooks(")
			.append("book_index INTEGER PRIMARY KEY,")
			.append("book_id INTEGER REFERENCES Books(book_id))");
		database.execSQL(builder.toString());
		builder.delete(0, builder.length());

		// Later migrations add chapterseno and isbrowseaction. saveBookmark binds all of these
		// columns.
		builder.append("CREATE TABLE Bookmarks(")
			.append("bookmark_id INTEGER PRIMARY KEY,")
			.append("book_id INTEGER NOT NULL REFERENCES Books(book_id),")
			.append("bookmark_text TEXT NOT NULL,")
			.append("creation_time INTEGER NOT NULL,")
			.append("modification_time INTEGER,")
			.append("access_time INTEGER,")
			.append("access_counter INTEGER NOT NULL,")
			.append("paragraph INTEGER NOT NULL,")
			.append("word INTEGER NOT NULL,")
			.append("char INTEGER NOT NULL,")
			.append("model_id TEXT,")
			.append("visible INTEGER DEFAULT 1,")
			.append("readprecent TEXT DEFAULT '')");
		database.execSQL(builder.toString());
		builder.delete(0, builder.length());

		// UNIQUE book_id keeps one BookState row per book, which the INSERT OR REPLACE in
		// saveBookState relies on.
		builder.append("CREATE TABLE BookState(")
			.append("book_id INTEGER UNIQUE NOT NULL REFERENCES Books(book_id),")
			.append("paragraph INTEGER NOT NULL,")
			.append("word INTEGER NOT NULL,")
			.append("char INTEGER NOT NULL,")
			.append("precent TEXT DEFAULT '0.0',")
			.append("lastreadtime TEXT)");
		database.execSQL(builder.toString());
		builder.delete(0, builder.length());

		// UNIQUE book_id gives the one-row-per-book rule that isInBookList's count relies on.
		builder.append("CREATE TABLE  BookList (")
			.append("book_id INTEGER UNIQUE NOT NULL REFERENCES Books (book_id))");
		database.execSQL(builder.toString());
		builder.delete(0, builder.length());

		builder.append("CREATE TABLE  BookStatus(")
			.append("book_id INTEGER NOT NULL REFERENCES Books(book_id) PRIMARY KEY,")
			.append("access_time INTEGER NOT NULL,")
			.append("pages_full INTEGER NOT NULL,")
			.append("page_current INTEGER NOT NULL)");
		database.execSQL(builder.toString());
		builder.delete(0, builder.length());

		// The book_id primary key gives the one info row per book that insertBookInfo's OR IGNORE
		// keeps.
		builder.append("CREATE TABLE  BookInfo(")
			.append("book_id INTEGER NOT NULL REFERENCES Books(book_id) PRIMARY KEY,")
			.append("bookname TEXT DEFAULT '',")
			.append("bookauthor TEXT DEFAULT '',")
			.append("bookiconpath TEXT DEFAULT '',")
			.append("catid TEXT DEFAULT '',")
			.append("freeflag TEXT DEFAULT '',")
			.append("localpath TEXT DEFAULT '')");
		database.execSQL(builder.toString());
		builder.delete(0, builder.length());

		// book_index is the text key of an ex-book. The views use it as the book_id of their
		// ex-book branch.
		builder.append("CREATE TABLE  ExBooks(")
			.append("book_index TEXT PRIMARY KEY,")
			.append("bookname TEXT DEFAULT '',")
			.append("bookauthor TEXT DEFAULT '',")
			.append("bookiconpath TEXT DEFAULT '',")
			.append("localpath TEXT DEFAULT '',")
			.append("freeflag TEXT DEFAULT '',")
			.append("catid TEXT DEFAULT '')");
		database.execSQL(builder.toString());
		builder.delete(0, builder.length());
		
		builder.append("CREATE TABLE  CollectionBooks(")
			.append("book_index TEXT PRIMARY KEY,")
			.append("productpkgindex TEXT DEFAULT '',")
			.append("userid TEXT DEFAULT '',")
			.append("bookname TEXT DEFAULT '',")
			.append("bookauthor TEXT DEFAULT '',")
			.append("bookiconpath TEXT DEFAULT '',")
			.append("freeflag TEXT DEFAULT '')");
		database.execSQL(builder.toString());
		builder.delete(0, builder.length());
		
		// userid has INTEGER affinity, so the "-1" bound by saveDownload is stored as the integer
		// -1.
		builder.append("CREATE TABLE  ReaderDownload(")
			.append("download_id INTEGER  PRIMARY KEY,")
			.append("cntindex TEXT DEFAULT '',")
			.append("cntname TEXT DEFAULT '',")
			.append("cnttype INTEGER DEFAULT 1,")
			.append("author TEXT DEFAULT '',")
			.append("chapterindex TEXT DEFAULT '',")
			.append("downloadstate INTEGER DEFAULT 0,")
			.append("localpath TEXT DEFAULT '',")
			.append("downloadurl TEXT DEFAULT '',")
			.append("downloadsize INTEGER DEFAULT 0,")
			.append("iconurl TEXT DEFAULT '',")
			.append("isshowindownloadlist INTEGER DEFAULT 0,")
			.append("iswhole INTEGER DEFAULT 0,")
			.append("userid INTEGER DEFAULT -1,")
			.append("ispay INTEGER DEFAULT 1)");
		database.execSQL(builder.toString());
		builder.delete(0, builder.length());

		builder.append("CREATE TABLE Category(")
			.append("cat_id INTEGER PRIMARY KEY,")
			.append("cat_name TEXT NOT NULL,")
			.append("parent_id INTEGER  )");
		database.execSQL(builder.toString());
		builder.delete(0, builder.length());

		// bc_id is text, so shelf ids and ex-book indexes can share the table. The views join it
		// to either one.
		builder.append("CREATE TABLE BookCategory(")
			.append("bc_id TEXT PRIMARY KEY,")
			.append("bc_type INTEGER DEFAULT 0,")
			.append("bc_catid INTEGER )");
		database.execSQL(builder.toString());
		builder.delete(0, builder.length());

		// Lookups by book_id on these tables use these indexes.
		database.execSQL("CREATE INDEX BookAuthor_BookIndex ON BookAuthor (book_id)");
		database.execSQL("CREATE INDEX BookList_BookIndex ON BookList (book_id)");
		database.execSQL("CREATE INDEX BookInfo_BookIndex ON BookInfo (book_id)");


		// cat_id 0 is seeded here together with 1, 3 and 5. Categories 2, 4 and 6 are added by
		// later migration steps.
		builder.append("INSERT INTO Category(cat_id,cat_name) values(0,'全部');");
		database.execSQL(builder.toString());
		builder.delete(0, builder.length());

		builder.append("INSERT INTO Category(cat_id,cat_name,parent_id) values(1,'图书',0);");
		database.execSQL(builder.toString());
		builder.delete(0, builder.length());

		builder.append("INSERT INTO Category(cat_id,cat_name,parent_id) values(3,'杂志',0);");
		database.execSQL(builder.toString());
		builder.delete(0, builder.length());

		builder.append("INSERT INTO Category(cat_id,cat_name,parent_id) values(5,'听书',0);");
		database.execSQL(builder.toString());
		builder.delete(0, builder.length());
	}

	private void addExBookLastReadTime() {
		database.execSQL("ALTER TABLE ExBooks ADD COLUMN lastreadtime TEXT");
	}

	private void addBookIndexColumn() {
		database.execSQL("ALTER TABLE BookInfo ADD COLUMN book_index TEXT");
	}

	/**
	 * Drops the table first, so the step can rerun and reseeds type 1 each time.
	 */
	private void createDocumentTypeTable() {

		StringBuffer buf = new StringBuffer();
		try{
			buf.append(" drop table if exists DocumentType  ; ");
			final String dropSql = buf.toString();
			database.execSQL(dropSql);

			StringBuffer buf2=new StringBuffer();
			buf2.append(" create table DocumentType  ( ")
					.append(" documentTypeId     INTEGER   PRIMARY KEY, ")
					.append(" documentTypeName   TEXT); ");
			final String createSql = buf2.toString();
			database.execSQL(createSql);

			StringBuffer buf3 = new StringBuffer();
			buf3.append("INSERT INTO DocumentType(documentTypeId,documentTypeName) values(1,'读后感');");
			database.execSQL(buf3.toString());

		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Dropping first means a rerun of this step also discards any UserDocument rows.
	 */
	public void createUserDocumentTable(){
		try{
			StringBuffer buffer = new StringBuffer();
		    StringBuffer buf = buffer.append(" drop table if exists UserDocument  ; ");
			final String dropSql = buf.toString();
			database.execSQL(dropSql);

			StringBuffer buf2=new StringBuffer();
			buf2.append("create table UserDocument  ( ")
					.append("   userDocumentId     INTEGER     PRIMARY KEY, ")
					.append("  documentTitle      TEXT,")
					.append(" documentContext    TEXT,")
					.append("createTime         TEXT,")
					.append(" updateTime         TEXT,")
					.append("createUserId       TEXT,")
					.append(" documentTypeId     INTEGER,")
					.append("FOREIGN KEY(documentTypeId) REFERENCES DocumentType(documentTypeId) );");
			final String createSql = buf2.toString();
			LogUtil.d("dataBase","创建Document相关的表...");
			database.execSQL(createSql);
			LogUtil.d("dataBase","完成创建Document相关的表");
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * First form of BookAllInfoView, combining shelf books and ex-books.
	 */
	public void createBookAllInfoView(){
		try{
			 StringBuffer buffer = new StringBuffer();
			buffer.append("  drop view if exists BookAllInfoView  ;   ; ");
			final String dropSql = buffer.toString();
			database.execSQL(dropSql);

			StringBuffer mybuffer = new StringBuffer();
			// The first branch gives shelf books (bookType 1); the second gives ExBooks entries
			// (bookType 2), using book_index as book_id and 0 as file_id. LastReadView later uses
			// that file_id 0 to tell them apart. Rows without a BookCategory entry are missing
			// from both branches.
			mybuffer.append("  	  create view  BookAllInfoView  as                                                                                                           ")
					.append("		    SELECT Books.book_id,Books.file_id,Books.title,Books.encoding,Books.language,                                                         ")
					.append("					          BookInfo.bookname,BookInfo.bookauthor,BookInfo.bookiconpath,BookInfo.catid,                                               ")
					.append("					          BookInfo.freeflag,BookInfo.localpath,BookInfo.book_index ,BookState.precent,BookState.lastreadtime   ,1 as bookType   ,a.bc_catid as bc_catid         ")
					.append("					  FROM BookCategory a , Books                                                                                                        ")
					.append("		      INNER JOIN BookInfo ON BookInfo.book_id = Books.book_id                                                                        ")
					.append("		      left join BookState on BookState.book_id = Books.book_id                                                                       ")
					.append("		      WHERE  a.bc_id = Books.book_id                                                                                                 ")
					.append("					  union all                                                                                                                       ")
					.append("					  SELECT b.book_index as book_id , 0 as file_id ,b.bookname as title , 'null' as encoding, null as language,                      ")
					.append("	             	b.bookname, b.bookauthor, b.bookiconpath ,b.catid ,                                                                        ")
					.append("	             	b.freeflag ,b.localpath,b.book_index ,0 as precent,  b.lastreadtime     ,2 as bookType     ,c.bc_catid as bc_catid                                       ")
					.append("	         FROM ExBooks b,BookCategory c  WHERE  c.bc_id = b.book_index                                                                    ");
			final String createviewSql = mybuffer.toString();
			LogUtil.d("dataBase","创建BookAllInfoView视图...");
			database.execSQL(createviewSql);
			LogUtil.d("dataBase","完成创建BookAllInfoView视图");

		}catch(Exception e){
			e.printStackTrace();
		}

	}

	
	/**
	 * Seeds cat_id 2. There is no try here, so a duplicate id propagates to upgradeDatabase.
	 */
	public void insertMonthlyCategory()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("INSERT INTO Category(cat_id,cat_name) values(2,'包月');");
		database.execSQL(buf.toString());
	}
	
	/**
	 * Renames the info row of book_id 1. When that row is missing, nothing changes.
	 */
	public void updateBookInfoName()
	{
		StringBuffer buffer=new StringBuffer();
		buffer.append("update BookInfo  set bookname ='help' where book_id = 1");
		database.execSQL(buffer.toString());
	}
	
	/**
	 * Created without a primary-key clash guard. The migration step runs it only once per
	 * database.
	 */
	public void createBook2MonthOrderTable()
	{
		StringBuffer buf=new StringBuffer();
		buf.append("create table Book2MonthOrder  ( ")
				.append("   book2MonthOrdertId     INTEGER     PRIMARY KEY, ")
				.append("  title      TEXT,")
				.append("  monthOrderName      TEXT,")
				.append("  monthOrderType      TEXT,")
				.append(" productpkgindex    TEXT ); "); 
		final String createSql = buf.toString();
		LogUtil.d("dataBase","创建Book2MonthOrder表...");
		database.execSQL(createSql);
		LogUtil.d("dataBase","完成创建Book2MonthOrder表");
	}
	
	/**
	 * Empties Book2MonthOrder and seeds a single row, leaving its other columns NULL.
	 */
	public void resetBook2MonthOrder()
	{
		StringBuffer buf = new StringBuffer(); 
		buf.append("delete from  Book2MonthOrder");
		database.execSQL(buf.toString()); 
		buf.delete(0, buf.length());
    
		buf.append("INSERT INTO Book2MonthOrder(title,monthOrderName) values('help.txt','3元真正包月');");
		database.execSQL(buf.toString());
	}

	/**
	 * The first two branches use NOT EXISTS and EXISTS on the same condition, so each joined shelf
	 * row falls into exactly one of them.
	 */
	public void recreateBookAllInfoViewWithOrder(){
		try{
			StringBuffer buffer = new StringBuffer();
			buffer.append("  drop view if exists BookAllInfoView   ; ");
			final String dropSql = buffer.toString();
			database.execSQL(dropSql);

			StringBuffer mybuffer = new StringBuffer();
			// Shelf books whose BookInfo.bookname appears in Book2MonthOrder.title come out of the
			// second branch with bc_catid forced to 2; the rest keep their own category. BookInfo
			// is joined on bookname = Books.title here, not on book_id.
			mybuffer.append("  	  create view  BookAllInfoView  as                                                                                                           ")
	              .append("    SELECT Books.book_id as book_id  ,Books.file_id as file_id ,Books.title as title ,Books.encoding as encoding ,Books.language as language ,                                                                               ")
	              .append("		          BookInfo.bookname as bookname ,BookInfo.bookauthor as bookauthor ,BookInfo.bookiconpath as bookiconpath ,BookInfo.catid as catid ,                                                                        ")
	              .append("		          BookInfo.freeflag as freeflag ,BookInfo.localpath as localpath ,BookInfo.book_index as book_index ,BookState.precent as precent ,BookState.lastreadtime  as lastreadtime  ,1 as bookType   ,a.bc_catid as bc_catid      ")
	              .append("		  FROM BookCategory a , Books                                                                                                                                ")
	              .append("      INNER JOIN BookInfo ON BookInfo.bookname = Books.title                                                                                                   ")
	              .append("      left join BookState on BookState.book_id = Books.book_id                                                                                                  ")
	              .append("      WHERE  a.bc_id = Books.book_id  and not exists  ( select * from Book2MonthOrder where Book2MonthOrder.title =  BookInfo.bookname )                        ")
	              .append("         union all                                                                                                                                              ")
	              .append("         		    SELECT Books.book_id,Books.file_id,Books.title,Books.encoding,Books.language,                                                                  ")
                  .append("		          BookInfo.bookname,BookInfo.bookauthor,BookInfo.bookiconpath,BookInfo.catid,                                                                        ")
                  .append("		          BookInfo.freeflag,BookInfo.localpath,BookInfo.book_index ,BookState.precent,BookState.lastreadtime   ,1 as bookType   ,2 as bc_catid               ")
                  .append("		  FROM BookCategory a , Books                                                                                                                                ")
                  .append("      INNER JOIN BookInfo ON BookInfo.bookname = Books.title                                                                                                     ")
                  .append("      left join BookState on BookState.book_id = Books.book_id                                                                                                  ")
                  .append("      WHERE  a.bc_id = Books.book_id  and  exists  ( select * from Book2MonthOrder where Book2MonthOrder.title =  BookInfo.bookname )                           ")
                  .append("        union all                                                                                                                                               ")
                  .append("		  SELECT b.book_index as book_id , 0 as file_id ,b.bookname as title , 'null' as encoding, null as language,                                                 ")
                  .append("	           	b.bookname, b.bookauthor, b.bookiconpath ,b.catid ,                                                                                                ")
                  .append("	           	b.freeflag ,b.localpath,b.book_index ,0 as precent,  b.lastreadtime     ,2 as bookType     ,c.bc_catid as bc_catid                                       ")
                  .append("	       FROM ExBooks b,BookCategory c  WHERE  c.bc_id = b.book_index                                                                                             ");
			final String createviewSql = mybuffer.toString();
			LogUtil.d("dataBase","创建BookAllInfoView视图...");
			database.execSQL(createviewSql);
			LogUtil.d("dataBase","完成创建BookAllInfoView视图");

		}catch(Exception e){
			e.printStackTrace();
		}

	}
	
	/**
	 * All three branches of a UNION ALL must return the same number of columns, so any new column
	 * is added to each branch, as isshow is here.
	 */
	public void recreateBookAllInfoViewWithShow(){
		try{
			StringBuffer buffer = new StringBuffer();
			buffer.append("  drop view if exists BookAllInfoView   ; ");
			final String dropSql = buffer.toString();
			database.execSQL(dropSql);

			StringBuffer mybuffer = new StringBuffer();
			// Adds isshow. For shelf books it comes from BookState and is NULL when no state row
			// exists; for ex-books it comes from ExBooks.
			mybuffer.append("   create view  BookAllInfoView  as                                                                                                           ")
	              .append("    SELECT Books.book_id as book_id  ,Books.file_id as file_id ,Books.title as title ,Books.encoding as encoding ,Books.language as language ,                                                                               ")
	              .append("		          BookInfo.bookname as bookname ,BookInfo.bookauthor as bookauthor ,BookInfo.bookiconpath as bookiconpath ,BookInfo.catid as catid ,                                                                        ")
	              .append("		          BookInfo.freeflag as freeflag ,BookInfo.localpath as localpath ,BookInfo.book_index as book_index ,BookState.precent as precent ,BookState.lastreadtime  as lastreadtime  ,1 as bookType   ,a.bc_catid as bc_catid  ,BookState.isshow as isshow     ")
	              .append("		  FROM BookCategory a , Books                                                                                                                                ")
	              .append("      INNER JOIN BookInfo ON BookInfo.bookname = Books.title                                                                                                   ")
	              .append("      left join BookState on BookState.book_id = Books.book_id                                                                                                  ")
	              .append("      WHERE  a.bc_id = Books.book_id  and not exists  ( select * from Book2MonthOrder where Book2MonthOrder.title =  BookInfo.bookname )                        ")
	              .append("         union all                                                                                                                                              ")
	              .append("          SELECT Books.book_id,Books.file_id,Books.title,Books.encoding,Books.language,                                                                  ")
              .append("		          BookInfo.bookname,BookInfo.bookauthor,BookInfo.bookiconpath,BookInfo.catid,                                                                        ")
              .append("		          BookInfo.freeflag,BookInfo.localpath,BookInfo.book_index ,BookState.precent,BookState.lastreadtime   ,1 as bookType   ,2 as bc_catid  ,BookState.isshow   as isshow  ")
              .append("		  FROM BookCategory a , Books                                                                                                                                ")
              .append("      INNER JOIN BookInfo ON BookInfo.bookname = Books.title                                                                                                     ")
              .append("      left join BookState on BookState.book_id = Books.book_id                                                                                                  ")
              .append("      WHERE  a.bc_id = Books.book_id  and  exists  ( select * from Book2MonthOrder where Book2MonthOrder.title =  BookInfo.bookname )                           ")
              .append("        union all                                                                                                                                               ")
              .append("		   SELECT b.book_index as book_id , 0 as file_id ,b.bookname as title , 'null' as encoding, null as language,                                                 ")
              .append("	           	b.bookname, b.bookauthor, b.bookiconpath ,b.catid ,                                                                                                ")
              .append("	           	b.freeflag ,b.localpath,b.book_index ,0 as precent,  b.lastreadtime     ,2 as bookType     ,c.bc_catid as bc_catid     ,b.isshow   as isshow                          ")
              .append("	       FROM ExBooks b,BookCategory c  WHERE  c.bc_id = b.book_index                                                                                             ");
			final String createviewSql = mybuffer.toString();
			LogUtil.d("dataBase","创建BookAllInfoView视图...");
			database.execSQL(createviewSql);
			LogUtil.d("dataBase","完成创建BookAllInfoView视图");

		}catch(Exception e){
			e.printStackTrace();
		}

	}
	
	/**
	 * Same branches as the isshow form, plus the chapter column.
	 */
	public void recreateBookAllInfoViewWithCharSn(){
		try{
			StringBuffer buffer = new StringBuffer();
			buffer.append("  drop view if exists BookAllInfoView   ; ");
			final String dropSql = buffer.toString();
			database.execSQL(dropSql);

			StringBuffer mybuffer = new StringBuffer();
			// Adds charptersn from BookState. Ex-books always report 0.
			mybuffer.append("   create view  BookAllInfoView  as                                                                                                           ")
	              .append("    SELECT Books.book_id as book_id  ,Books.file_id as file_id ,Books.title as title ,Books.encoding as encoding ,Books.language as language ,                                                                               ")
	              .append("		          BookInfo.bookname as bookname ,BookInfo.bookauthor as bookauthor ,BookInfo.bookiconpath as bookiconpath ,BookInfo.catid as catid ,                                                                        ")
	              .append("		          BookInfo.freeflag as freeflag ,BookInfo.localpath as localpath ,BookInfo.book_index as book_index ,BookState.precent as precent ,BookState.lastreadtime  as lastreadtime  ,1 as bookType   ,a.bc_catid as bc_catid  ,BookState.isshow as isshow  , BookState.charptersn as charptersn ")
	              .append("		  FROM BookCategory a , Books                                                                                                                                ")
	              .append("      INNER JOIN BookInfo ON BookInfo.bookname = Books.title                                                                                                   ")
	              .append("      left join BookState on BookState.book_id = Books.book_id                                                                                                  ")
	              .append("      WHERE  a.bc_id = Books.book_id  and not exists  ( select * from Book2MonthOrder where Book2MonthOrder.title =  BookInfo.bookname )                        ")
	              .append("         union all                                                                                                                                              ")
	              .append("          SELECT Books.book_id,Books.file_id,Books.title,Books.encoding,Books.language,                                                                  ")
              .append("		          BookInfo.bookname,BookInfo.bookauthor,BookInfo.bookiconpath,BookInfo.catid,                                                                        ")
              .append("		          BookInfo.freeflag,BookInfo.localpath,BookInfo.book_index ,BookState.precent,BookState.lastreadtime   ,1 as bookType   ,2 as bc_catid  ,BookState.isshow   as isshow      , BookState.charptersn as charptersn        ")
              .append("		  FROM BookCategory a , Books                                                                                                                                ")
              .append("      INNER JOIN BookInfo ON BookInfo.bookname = Books.title                                                                                                     ")
              .append("      left join BookState on BookState.book_id = Books.book_id                                                                                                  ")
              .append("      WHERE  a.bc_id = Books.book_id  and  exists  ( select * from Book2MonthOrder where Book2MonthOrder.title =  BookInfo.bookname )                           ")
              .append("        union all                                                                                                                                               ")
              .append("		   SELECT b.book_index as book_id , 0 as file_id ,b.bookname as title , 'null' as encoding, null as language,                                                 ")
              .append("	           	b.bookname, b.bookauthor, b.bookiconpath ,b.catid ,                                                                                                ")
              .append("	           	b.freeflag ,b.localpath,b.book_index ,0 as precent,  b.lastreadtime     ,2 as bookType     ,c.bc_catid as bc_catid     ,b.isshow   as isshow       , 0  as charptersn                     ")
              .append("       FROM ExBooks b,BookCategory c  WHERE  c.bc_id = b.book_index                                                                                             ");
			final String createviewSql = mybuffer.toString();
			LogUtil.d("dataBase","创建BookAllInfoView视图...");
			database.execSQL(createviewSql);
			LogUtil.d("dataBase","完成创建BookAllInfoView视图");

		}catch(Exception e){
			e.printStackTrace();
		}

	}
	/**
	 * state defaults to 0. LastReadView lists only state 1, and the triggers prune each state
	 * separately.
	 */
	public void createOnLineBookReadTimeTable()
	{
		String sqlStr = "    create table OnLineBookReadTime(                          "
		               +"    onLineBookReadTime_id   INTEGER     PRIMARY KEY,          "
		               +"    lastreadtime TEXT,                                        "
		               +"    bookname TEXT,                                            "
			           +"    bookauthor TEXT,                                          "
		               +"    bookiconpath TEXT,                                        "
		               +"    cntindex  TEXT,                                           "
		               +"    productindex TEXT,                                        "
		               +"    charpterIndex TEXT,                                       "
		               +"    cntType  INTEGER,                                         "
		               +"    state   INTEGER       DEFAULT 0                           "
		               +"    );                                                        ";
		LogUtil.d("dataBase","创建表OnLineBookReadTime...");
		database.execSQL(sqlStr);
		LogUtil.d("dataBase","完成创建表OnLineBookReadTime");
	}

	/**
	 * Seeds cat_id 4, which loadCategories moves to follow cat_id 5.
	 */
	public void insertRecentCategory()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("INSERT INTO Category(cat_id,cat_name) values(4,'最近阅读');");
		database.execSQL(buf.toString());
	}
	
	/**
	 * Seeds cat_id 6. A failure is printed, and the chain continues.
	 */
	public void insertOnlineCategory()
	{	
		try{
			StringBuffer buf = new StringBuffer();
			buf.append("INSERT INTO Category(cat_id,cat_name) values(6,'在线');");
			database.execSQL(buf.toString());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Drops and recreates LastReadView, so it can run more than once in one upgrade.
	 */
	public void createLastReadView(){
		
			StringBuffer buffer = new StringBuffer();
			buffer.append("  drop view if exists LastReadView  ;   ; ");
			final String dropSql = buffer.toString();
			database.execSQL(dropSql);

			StringBuffer mybuffer = new StringBuffer();
			// Ex-book rows (file_id 0) keep only the highest book_id per lastreadtime. Shelf rows
			// (file_id not 0) all pass. Online records with state 1 are added as bookType 4 with
			// catid 4. The outer filter drops a row when lastreadtime is '' and also when it is
			// NULL, since NULL != '' is not true.
			mybuffer.append(" create view  LastReadView as                                                                                        ")
			.append("	 select *                                                                                                         ")
			.append("	 from (                                                                                                          ")
			.append("   SELECT book_id,file_id,title,encoding,language,                                                         ")
			.append("	   bookname,bookauthor,bookiconpath,catid,                                                                 ")
			.append("	   freeflag,localpath,book_index , precent ,lastreadtime ,  bookType       ,null as productindex       ")
			.append("	   from BookAllInfoView                                                                                           ")
			.append("	   where BookAllInfoView.file_id =0  and exists (                                                                                ")
			.append("						                select * from (                                                               ")
			.append("                                      SELECT  BookAllInfoView.lastreadtime,max( BookAllInfoView.book_id)  as   book_id                           ")
			.append("						                from BookAllInfoView                                                         ")
			.append("						                where BookAllInfoView.file_id =0                                                             ")
			.append("						                group by BookAllInfoView.lastreadtime                                                        ")
			.append("						                )d                                                                             ")
			.append("						                 where  d.book_id = BookAllInfoView.book_id                                                  ")
			.append("						                )                                                                              ")
			.append("      union all                                                                                                      ")
			.append("                                                                                                                     ")
			.append("   SELECT BookAllInfoView.book_id,BookAllInfoView.file_id,BookAllInfoView.title,BookAllInfoView.encoding,BookAllInfoView.language,                                                         ")
			.append("	   BookAllInfoView.bookname,BookAllInfoView.bookauthor,BookAllInfoView.bookiconpath,BookAllInfoView.catid,                                                                 ")
			.append("	   BookAllInfoView.freeflag,BookAllInfoView.localpath,BookAllInfoView.book_index , BookAllInfoView.precent ,BookAllInfoView.lastreadtime ,  BookAllInfoView.bookType       ,null as productindex      ")
			.append("	   from BookAllInfoView                                                                                           ")
			.append("						   where BookAllInfoView.file_id !=0                                                                                                   ")
			.append("		  union all                                                                                                             ")
			.append("						                                                                                                        ")
			.append("		 select b.cntindex as book_id , null as file_id, b.bookname  as title, null as encoding,null as language,   ")
			.append("			 b.bookname,b.bookauthor,b.bookiconpath,  4 as catid,                                                                 ")
			.append("			 null  as freeflag,null as localpath,null as book_index , null as precent ,b.lastreadtime ,  4 as bookType ,b.productindex     ")
			.append("		 from OnLineBookReadTime  b                                                                                              ")
			.append("		 where b.state = 1                                                                                                       ")
			.append(") c	where c.lastreadtime != '' ;                                                                                   ");
		// All three branches must keep the same column count. Later rebuilds add isshow and
		// cntType to every branch.
		final String createviewSql = mybuffer.toString();
		LogUtil.d("dataBase","创建视图LastReadView...");
		database.execSQL(createviewSql);
		LogUtil.d("dataBase","完成创建视图LastReadView");

		
	}

	/**
	 * Rebuilt after addIsShowColumns, so each source has an isshow column to select.
	 */
	public void recreateLastReadViewWithShow(){
		
		StringBuffer buffer = new StringBuffer();
		buffer.append("  drop view if exists LastReadView  ;   ; ");
		final String dropSql = buffer.toString();
		database.execSQL(dropSql);

		StringBuffer mybuffer = new StringBuffer();
		// Same shape as createLastReadView, plus an isshow column taken from each source.
		mybuffer.append(" create view  LastReadView as                                                                                        ")
		.append("	 select *                                                                                                         ")
		.append("	 from (                                                                                                          ")
		.append("   SELECT book_id,file_id,title,encoding,language,                                                         ")
		.append("	   bookname,bookauthor,bookiconpath,catid,                                                                 ")
		.append("	   freeflag,localpath,book_index , precent ,lastreadtime ,  bookType       ,null as productindex  ,isshow     ")
		.append("	   from BookAllInfoView                                                                                           ")
		.append("	   where BookAllInfoView.file_id =0  and exists (                                                                                ")
		.append("						                select * from (                                                               ")
		.append("                                      SELECT  BookAllInfoView.lastreadtime,max( BookAllInfoView.book_id)  as   book_id                           ")
		.append("						                from BookAllInfoView                                                         ")
		.append("						                where BookAllInfoView.file_id =0                                                             ")
		.append("						                group by BookAllInfoView.lastreadtime                                                        ")
		.append("						                )d                                                                             ")
		.append("						                 where  d.book_id = BookAllInfoView.book_id                                                  ")
		.append("						                )                                                                              ")
		.append("      union all                                                                                                      ")
		.append("                                                                                                                     ")
		.append("   SELECT BookAllInfoView.book_id,BookAllInfoView.file_id,BookAllInfoView.title,BookAllInfoView.encoding,BookAllInfoView.language,                                                         ")
		.append("	   BookAllInfoView.bookname,BookAllInfoView.bookauthor,BookAllInfoView.bookiconpath,BookAllInfoView.catid,                                                                 ")
		.append("	   BookAllInfoView.freeflag,BookAllInfoView.localpath,BookAllInfoView.book_index , BookAllInfoView.precent ,BookAllInfoView.lastreadtime ,  BookAllInfoView.bookType       ,null as productindex    ,isshow   ")
		.append("	   from BookAllInfoView                                                                                           ")
		.append("						   where BookAllInfoView.file_id !=0                                                                                                   ")
		.append("		  union all                                                                                                             ")
		.append("						                                                                                                        ")
		.append("		 select b.cntindex as book_id , null as file_id, b.bookname  as title, null as encoding,null as language,   ")
		.append("			 b.bookname,b.bookauthor,b.bookiconpath,  4 as catid,                                                                 ")
		.append("			 null  as freeflag,null as localpath,null as book_index , null as precent ,b.lastreadtime ,  4 as bookType ,b.productindex  ,isshow   ")
		.append("		 from OnLineBookReadTime  b                                                                                              ")
		.append("		 where b.state = 1                                                                                                       ")
		.append("	) c	where c.lastreadtime != '' ;                                                                                   ");
		final String createviewSql = mybuffer.toString();
		LogUtil.d("dataBase","创建视图LastReadView...");
		database.execSQL(createviewSql);
		LogUtil.d("dataBase","完成创建视图LastReadView");

	
}

	/**
	 * Last form of LastReadView in the migration chain.
	 */
	public void recreateLastReadViewWithCntType(){

		StringBuffer buffer = new StringBuffer();
		buffer.append("  drop view if exists LastReadView  ;   ; ");
		final String dropSql = buffer.toString();
		database.execSQL(dropSql);

		StringBuffer mybuffer = new StringBuffer();
		// Adds cntType: 0 for shelf and ex-book rows, and the stored cntType for online records.
		mybuffer.append(" create view  LastReadView as                                                                                        ")
				.append("	 select *                                                                                                         ")
				.append("	 from (                                                                                                          ")
				.append("   SELECT book_id,file_id,title,encoding,language,                                                         ")
				.append("	   bookname,bookauthor,bookiconpath,catid,                                                                 ")
				.append("	   freeflag,localpath,book_index , precent ,lastreadtime ,  bookType       ,null as productindex  ,isshow  , 0 as cntType   ")
				.append("	   from BookAllInfoView                                                                                           ")
				.append("	   where BookAllInfoView.file_id =0  and exists (                                                                                ")
				.append("						                select * from (                                                               ")
				.append("                                      SELECT  BookAllInfoView.lastreadtime,max( BookAllInfoView.book_id)  as   book_id                           ")
				.append("						                from BookAllInfoView                                                         ")
				.append("						                where BookAllInfoView.file_id =0                                                             ")
				.append("						                group by BookAllInfoView.lastreadtime                                                        ")
				.append("						                )d                                                                             ")
				.append("						                 where  d.book_id = BookAllInfoView.book_id                                                  ")
				.append("						                )                                                                              ")
				.append("      union all                                                                                                      ")
				.append("                                                                                                                     ")
				.append("   SELECT BookAllInfoView.book_id,BookAllInfoView.file_id,BookAllInfoView.title,BookAllInfoView.encoding,BookAllInfoView.language,                                                         ")
				.append("	   BookAllInfoView.bookname,BookAllInfoView.bookauthor,BookAllInfoView.bookiconpath,BookAllInfoView.catid,                                                                 ")
				.append("	   BookAllInfoView.freeflag,BookAllInfoView.localpath,BookAllInfoView.book_index , BookAllInfoView.precent ,BookAllInfoView.lastreadtime ,  BookAllInfoView.bookType       ,null as productindex    ,isshow  , 0 as cntType ")
				.append("	   from BookAllInfoView                                                                                           ")
				.append("						   where BookAllInfoView.file_id !=0                                                                                                   ")
				.append("		  union all                                                                                                             ")
				.append("						                                                                                                        ")
				.append("		 select b.cntindex as book_id , null as file_id, b.bookname  as title, null as encoding,null as language,   ")
				.append("			 b.bookname,b.bookauthor,b.bookiconpath,  4 as catid,                                                                 ")
				.append("			 null  as freeflag,null as localpath,null as book_index , null as precent ,b.lastreadtime ,  4 as bookType ,b.productindex  ,isshow    , b.cntType as cntType ")
				.append("		 from OnLineBookReadTime  b                                                                                              ")
				.append("		 where b.state = 1                                                                                                       ")
				.append("	) c	where c.lastreadtime != '' ;                                                                                   ");
		final String createviewSql = mybuffer.toString();
		LogUtil.d("dataBase","创建视图LastReadView...");
		database.execSQL(createviewSql);
		LogUtil.d("dataBase","完成创建视图LastReadView");


	}
	
	/**
	 * No DROP precedes this CREATE VIEW. lastReadView names LastReadView, because SQLite names
	 * ignore case.
	 */
	public void createBookLastReadView()
	{
		StringBuffer buf = new StringBuffer();
		
		// For each bookiconpath, this keeps the row or rows carrying its newest lastreadtime,
		// newest first; ties keep every tied row. Times are compared as text, so they depend on
		// one fixed timestamp layout. Rows with a NULL bookiconpath never satisfy the equality and
		// are left out.
		buf.append("create view  BookLastReadView  as                                                ")
		   .append("  select *                                                                       ")
		   .append("  from   lastReadView a                                                          ")
		   .append("   where exists (                                                                ")
		   .append("                 select *                                                        ")
		   .append("                 from (                                                          ")
		   .append("                 select bookiconpath ,max(lastreadtime) as lastreadtime          ")
		   .append("                 from lastReadView                                               ")
		   .append("                 group by bookiconpath ) b                                       ")
		   .append("                 where b.bookiconpath = a.bookiconpath                           ")
		   .append("                 and   b.lastreadtime = a.lastreadtime                           ")
		   .append("                 ) order by a.lastreadtime  desc ;                                                               ");
		LogUtil.d("dataBase","创建视图BookLastReadView...");
		database.execSQL(buf.toString());
		LogUtil.d("dataBase","完成创建视图BookLastReadView");
	}

	
	/**
	 * Returns the notes of one chapter of one book with the requested visibility. The INNER JOIN
	 * drops notes whose book row is gone.
	 */
	@Override
	public List<BookNote> loadBookNotes(long book_id, int chapterSeno,
			boolean visible) {
		ensureDatabase();
		final List<BookNote> booknotes = new LinkedList<BookNote>();
		final Cursor cursor = database.rawQuery(
			"SELECT BookNotes.bookNote_id,BookNotes.book_id,Books.title,BookNotes.bookNote_text,BookNotes.readernote_text,BookNotes.creation_time,BookNotes.modification_time,BookNotes.access_time,BookNotes.access_counter,BookNotes.model_id,BookNotes.paragraph,BookNotes.word,BookNotes.e_paragraph,BookNotes.e_word,BookNotes.char,BookNotes.readprecent,BookNotes.chapterseno FROM BookNotes INNER JOIN Books ON Books.book_id = BookNotes.book_id WHERE BookNotes.book_id = ? AND BookNotes.chapterseno = ? AND BookNotes.visible = ?",
 			new String[] { "" + book_id,"" + chapterSeno, visible ? "1" : "0" }
		);
		while (cursor.moveToNext()) {
			BookNote booknote = createBookNote(
				cursor.getLong(0), cursor.getLong(1),
				cursor.getString(2), cursor.getString(3),cursor.getString(4),
				DbStatementHelper.readNullableDate(cursor, 5),
				DbStatementHelper.readNullableDate(cursor, 6),
				DbStatementHelper.readNullableDate(cursor, 7),(int)
				cursor.getLong(8), cursor.getString(9),(int)
				cursor.getLong(10),(int)
				cursor.getLong(11), (int)cursor.getLong(12),(int)cursor.getLong(13),(int)
				cursor.getLong(14),
				visible
			);
			booknote.setReadPercent(cursor.getString(15));
			booknote.setChapterSeno((int)cursor.getLong(16));
			
			// -1 is the chapterseno default for notes stored before that column existed, so such
			// notes are never returned.
			if(booknote.getChapterSeno()!=-1)
			{
				booknotes.add(booknote);
			}
		}
		cursor.close();
		return booknotes;
	}
	
	/**
	 * Same mapping as loadBookNotes for all visible notes, with the same -1 chapter filter.
	 */
	@Override
	protected List<BookNote> loadAllNotes() {
		ensureDatabase();
		final List<BookNote> booknotes = new LinkedList<BookNote>();
		final Cursor cursor = database.rawQuery(
				"SELECT BookNotes.booknote_id,BookNotes.book_id,Books.title,BookNotes.booknote_text,BookNotes.readernote_text,BookNotes.creation_time,BookNotes.modification_time,BookNotes.access_time,BookNotes.access_counter,BookNotes.model_id,BookNotes.paragraph,BookNotes.word,BookNotes.e_paragraph,BookNotes.e_word,BookNotes.char,BookNotes.readprecent,BookNotes.chapterseno FROM BookNotes INNER JOIN Books ON Books.book_id = BookNotes.book_id WHERE BookNotes.visible = 1",
	 			null
 		);
		while (cursor.moveToNext()) {
		    BookNote booknote = createBookNote(
				cursor.getLong(0), cursor.getLong(1),
				cursor.getString(2), cursor.getString(3),cursor.getString(4),
				DbStatementHelper.readNullableDate(cursor, 5),
				DbStatementHelper.readNullableDate(cursor, 6),
				DbStatementHelper.readNullableDate(cursor, 7),(int)
				cursor.getLong(8), cursor.getString(9),(int)
				cursor.getLong(10),(int)
				cursor.getLong(11), (int)cursor.getLong(12),(int)cursor.getLong(13),(int)
				cursor.getLong(14),
				true
			);
		    booknote.setReadPercent(cursor.getString(15));
		    booknote.setChapterSeno((int)cursor.getLong(16));
			
		    if(booknote.getChapterSeno()!=-1)
			{
			    booknotes.add(booknote);
			}
		}
		cursor.close();
		return booknotes;
	
	}
		
		/**
		 * Inserts a new note and returns its rowid. getText and getReaderNoteText go through
		 * bindString and must be non-null.
		 */
		@Override
		protected long saveBookNote(BookNote booknote) {
			ensureDatabase();
			// Compiled and closed on every call rather than cached in a field.
			final SQLiteStatement statement = database.compileStatement("INSERT OR IGNORE INTO BookNotes (book_id,bookNote_text,readernote_text,creation_time,modification_time,access_time,access_counter,model_id,paragraph,word,e_paragraph,e_word,char,visible,readprecent,chapterseno) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			statement.bindLong(1, booknote.getBookId());
			statement.bindString(2, booknote.getText());
			statement.bindString(3, booknote.getReaderNoteText());
			DbStatementHelper.bindNullableDate(statement, 4, booknote.getDate(0));
			DbStatementHelper.bindNullableDate(statement, 5, booknote.getDate(1));
			DbStatementHelper.bindNullableDate(statement, 6, booknote.getDate(2));
			statement.bindLong(7, booknote.getAccessCounter());
			DbStatementHelper.bindNullableString(statement, 8 , booknote.modelId);
			statement.bindLong(9, booknote.paragraphIndex);
			statement.bindLong(10, booknote.elementIndex);
			// The end of the note's range is stored as e_paragraph and e_word.
			statement.bindLong(11, booknote.getEndPosition().getParagraphIndex());
			statement.bindLong(12, booknote.getEndPosition().getElementIndex());
			statement.bindLong(13, booknote.charIndex);
			statement.bindLong(14, booknote.visible ? 1 : 0);
			DbStatementHelper.bindNullableString(statement, 15, booknote.readPercent);
			statement.bindLong(16, booknote.chapterSeno);
		
			long id = statement.executeInsert();
			statement.close();
			return id;
		}


	
	

	private SQLiteStatement deleteNoteStatement;

	/**
	 * Deletes one note by its id.
	 */
	@Override
	protected void deleteBookNote(BookNote booknote) {
		ensureDatabase();
		if (deleteNoteStatement == null) {
			deleteNoteStatement = database.compileStatement("DELETE FROM BookNotes WHERE booknote_id = ?");
		}
		deleteNoteStatement.bindLong(1, booknote.getId());
		deleteNoteStatement.execute();
		
	}


	/**
	 * Adds two source columns. If the first ALTER throws, the second is skipped.
	 */
	private void addOnLineCntSourceColumns()
	{
		try
		{
			ensureDatabase();
			SQLiteStatement insertAddColumnStatement =  database.compileStatement( "alter table OnLineBookReadTime add column cntsource INTEGER DEFAULT  0");
			insertAddColumnStatement.execute();
			insertAddColumnStatement.close();
			SQLiteStatement insertAddColumnStatement2 =  database.compileStatement( "alter table OnLineBookReadTime add column book_source INTEGER DEFAULT  0");
			insertAddColumnStatement2.execute();
			insertAddColumnStatement2.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			LogUtil.e("dataBase","修改表OnLineBookReadTime失败");
		}
	}

	/**
	 * Creates the notes table. saveBookNote's column list matches it plus the chapterseno added in
	 * case 45.
	 */
	private void createBookNotesTable(){
		try
		{
			ensureDatabase();
			StringBuilder builder = new StringBuilder();
			builder.append("CREATE TABLE BookNotes( ")
				.append("booknote_id INTEGER PRIMARY KEY,")
				.append("book_id INTEGER NOT NULL REFERENCES Books(book_id),")
				.append("bookNote_text TEXT NOT NULL,")
				.append("readernote_text TEXT NOT NULL,")
				.append("creation_time INTEGER NOT NULL,")
				.append("modification_time INTEGER,")
				.append("access_time INTEGER,")
				.append("access_counter INTEGER NOT NULL,")
				.append("paragraph INTEGER NOT NULL,")
				.append("word INTEGER NOT NULL,")
				.append("e_paragraph INTEGER NOT NULL,")
				.append("e_word INTEGER NOT NULL,")
				.append("char INTEGER NOT NULL,")
				.append("model_id TEXT,")
				.append("visible INTEGER DEFAULT 1,")
				.append("readprecent TEXT DEFAULT '')");
			database.execSQL(builder.toString());
			builder.delete(0, builder.length());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The LEFT JOIN keeps notes whose book row is gone, with a null title. access_counter is
	 * passed as 0 rather than read, and read percent and chapter number are not loaded.
	 */
	@Override
	public BookNote findBookNote(String booknoteId) {
		ensureDatabase();
		BookNote booknote = null;
		final Cursor cursor = database.rawQuery("SELECT BookNotes.bookNote_id,BookNotes.book_id,Books.title,BookNotes.bookNote_text,BookNotes.readernote_text,BookNotes.creation_time,BookNotes.modification_time,BookNotes.access_time,BookNotes.access_counter,BookNotes.model_id,BookNotes.paragraph,BookNotes.word,BookNotes.e_paragraph,BookNotes.e_word,BookNotes.char FROM BookNotes LEFT JOIN Books ON Books.book_id = BookNotes.book_id WHERE BookNotes.bookNote_id = '" + escapeSql(booknoteId) + "'",null);
		if (cursor.moveToNext()) {			
			booknote=new BookNote(
								cursor.getInt(0), cursor.getInt(1),
								cursor.getString(2),cursor.getString(3),cursor.getString(4),
								DbStatementHelper.readNullableDate(cursor, 5),
								DbStatementHelper.readNullableDate(cursor, 6),
								DbStatementHelper.readNullableDate(cursor, 7),
								0, cursor.getString(9),cursor.getInt(10),
								cursor.getInt(11), cursor.getInt(12),cursor.getInt(13),
								cursor.getInt(14),
								true
			);
		}
		cursor.close();
		return booknote;
	}

	/**
	 * Replaces a note's reader text and stamps the current time as its modification time.
	 */
	@Override
	protected long updateBookNoteText(BookNote bookNote) {

		// Returns the note id on success and 0 on failure.
		long id = 0;
		SQLiteStatement statement = null;
		try{
			ensureDatabase();
			statement = database.compileStatement("UPDATE BookNotes SET readernote_text= ? ,modification_time = ?  WHERE booknote_id = ?");
			statement.bindString(1, bookNote.getReaderNoteText());
			DbStatementHelper.bindNullableDate(statement, 2, new Date());
			id=bookNote.getId();
			statement.bindLong(3, id);
			statement.execute();
			statement.close();
		}
		catch (Exception e){
			LogUtil.e("NullPointerException",""+e);
			statement.close();
			id = 0;
		}
		return id;
	}

	/**
	 * Creates the three triggers in order. If one throws, the later ones are not created.
	 */
	public void createBookTriggers(){
		SQLiteStatement statement = null;
		try{
			ensureDatabase();

			StringBuffer buf = new StringBuffer();

			// After any Books insert, online records with state 1 whose bookname equals the new
			// title are removed, so a title just added to the shelf no longer shows as an online
			// record.
			buf.append(" create trigger  tr_insert_Books  after insert  on Books   ");
			buf.append("					                                          ");
			buf.append("	  begin										          ");
			buf.append("		   delete from OnLineBookReadTime					  ");
			buf.append("		   where state = 1 and bookname = new.title;		  ");
			buf.append("	  end;												      ");
			statement = database.compileStatement(buf.toString());
			statement.execute();
			statement.close();

			buf.delete(0,buf.length());

			// Before each insert, this deletes every row outside the 30 newest with state 1 and
			// the 30 newest with state 0. Rows with any other state are deleted as well. It runs
			// before the new row lands, so just after an insert there can be 31 rows of one state.
			buf.append("	 create trigger  tr_insert_onLineBookReadTime  before INSERT  on OnLineBookReadTime      ");
			buf.append("										                                                      ");
			buf.append("	  begin												                                      ");
			buf.append("		   delete from OnLineBookReadTime								                    ");
			buf.append("		   where onLineBookReadTime_id not in (							                ");
			buf.append("										                                                  ");
			buf.append("											    select * from(select onLineBookReadTime_id    ");
			buf.append("											  from OnLineBookReadTime                         ");
			buf.append("										              where state = 1                             ");
			buf.append("										              order by lastreadtime                     ");
			buf.append("										              desc  Limit 30 )a                          ");
			buf.append("											                                                ");
			buf.append("										 union all                                        ");
			buf.append("										  select * from ( select onLineBookReadTime_id   ");
			buf.append("										                from OnLineBookReadTime             ");
			buf.append("										                where state = 0                      ");
			buf.append("										                order by lastreadtime                 ");
			buf.append("										                desc  Limit 30    )    b             ");
			buf.append("											                                             ");
			buf.append("											                                             ");
			buf.append("								); 			                                              ");
			buf.append("	  end;												                                      ");
			buf.append("										                                                      ");
			statement = database.compileStatement(buf.toString());
			statement.execute();
			statement.close();

			buf.delete(0,buf.length());

			// Same pruning before every update. It can delete the very row being updated if that
			// row falls outside the kept sets.
			buf.append("	 create trigger  tr_update_onLineBookReadTime  before update  on OnLineBookReadTime      ");
			buf.append("										                                                      ");
			buf.append("	  begin												                                      ");
			buf.append("		   delete from OnLineBookReadTime								                    ");
			buf.append("		   where onLineBookReadTime_id not in (							                ");
			buf.append("										                                                 ");
			buf.append("											    select * from(select onLineBookReadTime_id   ");
			buf.append("											  from OnLineBookReadTime                        ");
			buf.append("										              where state = 1                            ");
			buf.append("										              order by lastreadtime                    ");
			buf.append("										              desc  Limit 30 )a                         ");
			buf.append("											                                               ");
			buf.append("										 union all                                       ");
			buf.append("										  select * from ( select onLineBookReadTime_id  ");
			buf.append("										                from OnLineBookReadTime            ");
			buf.append("										                where state = 0                   ");
			buf.append("										                order by lastreadtime               ");
			buf.append("										                desc  Limit 30    )    b            ");
			buf.append("											                                            ");
			buf.append("											                                            ");
			buf.append("								); 			                                            ");
			buf.append("	  end;												                                    ");
			buf.append("										                                                    ");
			statement = database.compileStatement(buf.toString());
			statement.execute();
			statement.close();

		}
		catch (Exception e){
			LogUtil.e("Exception",""+e);
			statement.close();
		}finally {
			if (statement != null){
				statement.close();
			}
		}
	}
	
	/**
	 * Adds three reading-offset columns. volumeindex defaults to 0 as text.
	 */
	private void addOnLineOffsetColumns()
	{
	try
	{
		ensureDatabase();
		SQLiteStatement insertAddColumnStatement =  database.compileStatement( "alter table OnLineBookReadTime add column offset  INTEGER DEFAULT  0");
		insertAddColumnStatement.execute();
		insertAddColumnStatement.close();
		SQLiteStatement insertAddColumnStatement2 =  database.compileStatement( "alter table OnLineBookReadTime add column volumeindex text DEFAULT  0");
		insertAddColumnStatement2.execute();
		insertAddColumnStatement2.close();
		SQLiteStatement insertAddColumnStatement3 =  database.compileStatement( "alter table OnLineBookReadTime add column chapterseno text");
		insertAddColumnStatement3.execute();
		insertAddColumnStatement3.close();
	}
	catch(Exception e)
	{
		e.printStackTrace();
		LogUtil.e("dataBase","修改表OnLineBookReadTime失败");
		}
	}
	
	/**
	 * Called twice by versions up to 25. tr_update_Books is dropped with IF EXISTS, so it can be
	 * recreated each time.
	 */
	private void recreateBookTriggers(){
		try
		{
			// Plain DROP: if tr_insert_Books is missing it throws, and the catch skips the rest of
			// this method.
			SQLiteStatement statement = database.compileStatement(" drop TRIGGER tr_insert_Books");
			statement.execute();
			statement.close();
			
			//重新创建
		    StringBuffer buf = new StringBuffer();
			// This version drops the state condition and also deletes any saved BookState for the
			// new book_id.
			buf.append(" create trigger  tr_insert_Books  after insert  on Books   ");
			buf.append("					                                          ");
			buf.append("	  begin										          ");
			buf.append("		   delete from OnLineBookReadTime					  ");
			buf.append("		   where bookname = new.title;		         ");
	    	buf.append("     delete from BookState                             where book_id  = new.book_id;         ");	                                             
			buf.append("	  end;												      ");
			SQLiteStatement statement2 = database.compileStatement(buf.toString());
			statement2.execute();
			statement2.close();
			
			SQLiteStatement statement3 = database.compileStatement(" drop TRIGGER     if exists  tr_update_Books");
			statement3.execute();
			statement3.close();
			
			buf.delete(0,buf.length());
			// Same cleanup after every update of a Books row, including the ones made by
			// updateBook.
			buf.append(" create trigger  tr_update_Books  after update  on Books   ");
			buf.append("					                                          ");
			buf.append("	  begin										          ");
			buf.append("		   delete from OnLineBookReadTime					  ");
			buf.append("		   where bookname = new.title;		         ");
			buf.append("     delete from BookState                             where book_id  = new.book_id;         ");	                                             
			buf.append("	  end;												      ");
			SQLiteStatement statement4 = database.compileStatement(buf.toString());
			statement4.execute();
			statement4.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			LogUtil.e("dataBase","修改表tr_insert_Books失败");
		}
	}
	/**
	 * The numeric default 12345678 is stored in these TEXT columns as the text '12345678'.
	 * Existing rows receive it.
	 */
	private void addFristTimeColumns()
	{
		SQLiteStatement buf = null;
		try
		{
			ensureDatabase();
			StringBuffer buf1 = new StringBuffer();
			buf1.append("  alter table ReaderDownload add column fristTime  TEXT  DEFAULT 12345678;  ");
			buf  = database.compileStatement(buf1.toString());
			buf.execute();
			buf.close();
			
			StringBuffer buf2 = new StringBuffer();
			buf2.append("  alter table BookInfo add column fristTime  TEXT  DEFAULT 12345678;  ");
			buf  = database.compileStatement(buf2.toString());
			buf.execute();
			buf.close();
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
			LogUtil.e("dataBase","添加fristTime自动时失败");
			if(buf!=null)
			{
				buf.close();
			}
		}
	}
	//判断在线书籍是否既不在最近阅读记录中，也不在书架中
	public boolean isNewOnlineBook(String cntIndex_v3,String bookName)
	{
		// Returns false as soon as an online record with this cntindex exists. Only otherwise does
		// it look in BookAllInfoView for a row titled bookName.
		boolean flag=false;
		// The count covers every state, so any stored online record with this index makes the
		// method return false.
		final Cursor cursor = database.rawQuery("SELECT count(1) FROM OnLineBookReadTime WHERE cntindex = '"+escapeSql(cntIndex_v3)+"'",null);
		int count=0;
		if(cursor.moveToNext()) {
			count=cursor.getInt(0);
		}
		cursor.close();
		
		if(count<=0) {
			// cnt takes the first column of the first row, the book_id, as an int. A found row
			// with a positive id therefore counts as present.
			final Cursor cursor1 = database.rawQuery("SELECT * FROM BookAllInfoView   where title = '"+escapeSql(bookName)+"'",null);
			int cnt=0;
			if(cursor1.moveToNext())
			{cnt=cursor1.getInt(0);}
			cursor1.close();
			if(cnt<=0){flag=true;}
		}
		
		return flag;
	}
	
	/**
	 * Gives case 28 a call so the fall-through chain reads evenly. It changes nothing.
	 */
	private void doNothing()
	{
		
	}
	
	/**
	 * The declared type txt matches none of SQLite's affinity keywords, so remark gets NUMERIC
	 * affinity.
	 */
	private void addParagraphColumns()
	{
		try
		{
			SQLiteStatement insertAddColumnStatement =  database.compileStatement( "alter table OnLineBookReadTime add column paragraphIndex INTEGER DEFAULT  0");
			insertAddColumnStatement.execute();
			insertAddColumnStatement.close();
			
			SQLiteStatement insertAddColumnStatement1 =  database.compileStatement( "alter table OnLineBookReadTime add column elementIndex INTEGER DEFAULT  0");
			insertAddColumnStatement1.execute();
			insertAddColumnStatement1.close();
			
			SQLiteStatement insertAddColumnStatement2 =  database.compileStatement( "alter table OnLineBookReadTime add column charIndex INTEGER DEFAULT  0");
			insertAddColumnStatement2.execute();
			insertAddColumnStatement2.close();
			
			SQLiteStatement insertAddColumnStatement3 =  database.compileStatement( "alter table OnLineBookReadTime add column remark txt DEFAULT  '' ");
			insertAddColumnStatement3.execute();
			insertAddColumnStatement3.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			LogUtil.e("dataBase","修改表OnLineBookReadTime失败");
		}
	}
	
	/**
	 * A download in any state other than 0 or 1 never appears in this view. bookallinfoview names
	 * BookAllInfoView, because names ignore case.
	 */
	private void createDownloadBookView()
	{
		try
		{
			// Lists downloads shown in the list that are in state 0, or in state 1 with a shelf or
			// ex-book of the same title in BookAllInfoView.
			StringBuffer buf = new StringBuffer( "    create view  DownloadBookView as ");
			buf.append("   select * from   ReaderDownload where  isshowindownloadlist = 0 and downloadstate =0 ");
	
			buf.append("    union all ");
			buf.append(" select * from   ReaderDownload where  isshowindownloadlist = 0 and downloadstate =1 and exists ");	
			buf.append("     ( ");
			buf.append("         select * from bookallinfoview where bookallinfoview.title = ReaderDownload.cntname ");
			buf.append("   )  ");
			SQLiteStatement insertAddColumnStatement =  database.compileStatement( buf.toString());
			insertAddColumnStatement.execute();
			insertAddColumnStatement.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			LogUtil.e("dataBase","修改表OnLineBookReadTime失败");
		}
	}

	/**
	 * Rebuilt after downType is added. Because the view selects *, its columns now include
	 * downType.
	 */
	private void recreateDownloadBookView()
	{
		try
		{
			StringBuilder buffer = new StringBuilder();
			buffer.append("  drop view if exists DownloadBookView   ; ");
			final String dropSql = buffer.toString();
			database.execSQL(dropSql);

			// Same as createDownloadBookView, except finished downloads are matched to books by
			// localpath instead of title.
			StringBuffer buf = new StringBuffer( "    create view  DownloadBookView as ");
			buf.append("   select * from   ReaderDownload where  isshowindownloadlist = 0 and downloadstate =0 ");
	
			buf.append("    union all ");
			buf.append(" select * from   ReaderDownload where  isshowindownloadlist = 0 and downloadstate =1 and exists ");	
			buf.append("     ( ");
			buf.append("         select * from bookallinfoview where bookallinfoview.localpath = ReaderDownload.localpath ");
			buf.append("   )  ");
			SQLiteStatement insertAddColumnStatement =  database.compileStatement( buf.toString());
			insertAddColumnStatement.execute();
			insertAddColumnStatement.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			LogUtil.e("dataBase","修改表OnLineBookReadTime失败");
		}
	}
	
	/**
	 * Creates the table whose lastReaderTime column the next migration adds.
	 */
	private void createBookReaderInfoTable()
	{
		try
		{
			
			StringBuffer buf = new StringBuffer();
			buf.append(" create table bookreaderinfo   "  )
			 .append(" (  ")
			 .append("   id INTEGER PRIMARY KEY,  ")
			 .append("  cntIndex TEXT NOT NULL,  ")
			 .append("   chapterindex TEXT DEFAULT '',  ")
			 .append("     position TEXT NOT NULL ,  ")
			 .append("     remark TEXT NOT NULL  ")
			 .append("    );   ");
			SQLiteStatement statement = database.compileStatement(buf.toString());
			statement.execute();
			statement.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			LogUtil.e("dataBase","创建表bookreaderinfo失败");
		}
	}
	
	/**
	 * Adds the collection time and type columns in two ALTERs.
	 */
	private void addCollectionColumns()
	{
		SQLiteStatement buf = database.compileStatement( " alter table  CollectionBooks add   column collectionTime text DEFAULT ''; ");
		buf.execute();
		buf.close();
		SQLiteStatement buf2 = database.compileStatement( " alter table  CollectionBooks add   column cntType text DEFAULT ''; ");
		buf2.execute();
		buf2.close();
	}
	
	/**
	 * Adds isshow with the default 1 to three tables. Existing rows all start visible.
	 */
	private void addIsShowColumns()
	{
		SQLiteStatement buf3 = database.compileStatement( "  alter table BookState add   COLUMN isshow Integer default 1; ");
		buf3.execute();
		buf3.close();
		SQLiteStatement buf1 = database.compileStatement( "  alter table OnLineBookReadTime add   COLUMN isshow Integer default 1;  ");
		buf1.execute();
		buf1.close();
		SQLiteStatement buf2 = database.compileStatement( "  alter table ExBooks add   COLUMN isshow Integer default 1;  ");
		buf2.execute();
		buf2.close();
	}
	
	private void addLastReaderTimeColumn()
	{
		SQLiteStatement buf3 = database.compileStatement( "  alter table bookreaderinfo add   COLUMN lastReaderTime Integer default 0; ");
		buf3.execute();
		buf3.close();
	}

	/**
	 * Drops and recreates the insert pruning trigger with the 30 and 30 limits.
	 */
	private void recreateInsertTrigger()
	{
		StringBuffer buf = new StringBuffer();
		buf.append(" drop  trigger  tr_insert_onLineBookReadTime ");
		SQLiteStatement buf1 = database.compileStatement( buf.toString());
		buf1.execute();
		buf1.close();
		
		buf.delete(0,buf.length());
		// Recreated with the same 30/30 limits. The plain DROP above throws if the trigger does
		// not exist.
		buf.append("	 create trigger  tr_insert_onLineBookReadTime  before INSERT  on OnLineBookReadTime      ");
		buf.append("										                                                      ");
		buf.append("	  begin												                                      ");
		buf.append("		   delete from OnLineBookReadTime								                    ");
		buf.append("		   where onLineBookReadTime_id not in (							                ");
		buf.append("										                                                  ");
		buf.append("											    select * from(select onLineBookReadTime_id    ");
		buf.append("											  from OnLineBookReadTime                         ");
		buf.append("										              where state = 1                             ");
		buf.append("										              order by lastreadtime                     ");
		buf.append("										              desc  Limit 30 )a                          ");
		buf.append("											                                                ");
		buf.append("										 union all                                        ");
		buf.append("										  select * from ( select onLineBookReadTime_id   ");
		buf.append("										                from OnLineBookReadTime             ");
		buf.append("										                where state = 0                      ");
		buf.append("										                order by lastreadtime                 ");
		buf.append("										                desc  Limit 30    )    b             ");
		buf.append("											                                             ");
		buf.append("											                                             ");
		buf.append("								); 			                                              ");
		buf.append("	  end;												                                      ");
		buf.append("										                                                      ");
		
		SQLiteStatement buf2 = database.compileStatement( buf.toString());
		buf2.execute();
		buf2.close();
	}
	

	/**
	 * Drops and recreates the insert pruning trigger with the 60 and 30 limits.
	 */
	private void recreateInsertTriggerLimit60()
	{
		StringBuffer buf = new StringBuffer();
		buf.append(" drop  trigger  tr_insert_onLineBookReadTime ");
		SQLiteStatement buf1 = database.compileStatement( buf.toString());
		buf1.execute();
		buf1.close();

		buf.delete(0,buf.length());
		// Limit for state 1 rises to 60; state 0 stays at 30. Right after an insert the table can
		// hold 61 state-1 rows.
		buf.append("	 create trigger  tr_insert_onLineBookReadTime  before INSERT  on OnLineBookReadTime      ");
		buf.append("										                                                      ");
		buf.append("	  begin												                                      ");
		buf.append("		   delete from OnLineBookReadTime								                    ");
		buf.append("		   where onLineBookReadTime_id not in (							                ");
		buf.append("										                                                  ");
		buf.append("											    select * from(select onLineBookReadTime_id    ");
		buf.append("											  from OnLineBookReadTime                         ");
		buf.append("										              where state = 1                             ");
		buf.append("										              order by lastreadtime                     ");
		buf.append("										              desc  Limit 60 )a                          ");
		buf.append("											                                                ");
		buf.append("										 union all                                        ");
		buf.append("										  select * from ( select onLineBookReadTime_id   ");
		buf.append("										                from OnLineBookReadTime             ");
		buf.append("										                where state = 0                      ");
		buf.append("										                order by lastreadtime                 ");
		buf.append("										                desc  Limit 30    )    b             ");
		buf.append("											                                             ");
		buf.append("											                                             ");
		buf.append("								); 			                                              ");
		buf.append("	  end;												                                      ");
		buf.append("										                                                      ");

		SQLiteStatement buf2 = database.compileStatement( buf.toString());
		buf2.execute();
		buf2.close();
	}

	/**
	 * Replaces the update pruning trigger. Failures are logged.
	 */
	private void recreateUpdateTrigger()
	{
		SQLiteStatement statement = null;
		try{
			ensureDatabase();
			StringBuffer buf = new StringBuffer();
			buf.append(" drop  trigger  tr_update_onLineBookReadTime ");
			statement = database.compileStatement(buf.toString());
			statement.execute();
			statement.close();

			buf.delete(0,buf.length());
			// Update-time pruning with the same 60/30 limits as the insert trigger.
			buf.append("	 create trigger  tr_update_onLineBookReadTime  before update  on OnLineBookReadTime      ");
			buf.append("										                                                      ");
			buf.append("	  begin												                                      ");
			buf.append("		   delete from OnLineBookReadTime								                    ");
			buf.append("		   where onLineBookReadTime_id not in (							                ");
			buf.append("										                                                  ");
			buf.append("											    select * from(select onLineBookReadTime_id    ");
			buf.append("											  from OnLineBookReadTime                         ");
			buf.append("										              where state = 1                             ");
			buf.append("										              order by lastreadtime                     ");
			buf.append("										              desc  Limit 60 )a                          ");
			buf.append("											                                                ");
			buf.append("										 union all                                        ");
			buf.append("										  select * from ( select onLineBookReadTime_id   ");
			buf.append("										                from OnLineBookReadTime             ");
			buf.append("										                where state = 0                      ");
			buf.append("										                order by lastreadtime                 ");
			buf.append("										                desc  Limit 30    )    b             ");
			buf.append("											                                             ");
			buf.append("											                                             ");
			buf.append("								); 			                                              ");
			buf.append("	  end;												                                      ");
			buf.append("										                                                      ");
			statement = database.compileStatement(buf.toString());
			statement.execute();
			statement.close();

		}catch(Exception e)
		{
			LogUtil.e("Exception",""+e);
			statement.close();
		}finally {
			if (statement != null){
				statement.close();
			}
		}
	}


	/**
	 * Drops and recreates the insert pruning trigger with the 200 and 30 limits.
	 */
	private void recreateInsertTriggerLimit200()
	{
		StringBuffer buf = new StringBuffer();
		buf.append(" drop  trigger  tr_insert_onLineBookReadTime ");
		SQLiteStatement buf1 = database.compileStatement( buf.toString());
		buf1.execute();
		buf1.close();

		buf.delete(0,buf.length());
		// Limit for state 1 rises to 200, with state 0 still at 30. The drop above has no IF
		// EXISTS, so it throws if the trigger is absent.
		buf.append("	 create trigger  tr_insert_onLineBookReadTime  before INSERT  on OnLineBookReadTime      ");
		buf.append("										                                                      ");
		buf.append("	  begin												                                      ");
		buf.append("		   delete from OnLineBookReadTime								                    ");
		buf.append("		   where onLineBookReadTime_id not in (							                ");
		buf.append("										                                                  ");
		buf.append("											    select * from(select onLineBookReadTime_id    ");
		buf.append("											  from OnLineBookReadTime                         ");
		buf.append("										              where state = 1                             ");
		buf.append("										              order by lastreadtime                     ");
		buf.append("										              desc  Limit 200 )a                          ");
		buf.append("											                                                ");
		buf.append("										 union all                                        ");
		buf.append("										  select * from ( select onLineBookReadTime_id   ");
		buf.append("										                from OnLineBookReadTime             ");
		buf.append("										                where state = 0                      ");
		buf.append("										                order by lastreadtime                 ");
		buf.append("										                desc  Limit 30    )    b             ");
		buf.append("											                                             ");
		buf.append("											                                             ");
		buf.append("								); 			                                              ");
		buf.append("	  end;												                                      ");
		buf.append("										                                                      ");

		SQLiteStatement buf2 = database.compileStatement( buf.toString());
		buf2.execute();
		buf2.close();
	}

	/**
	 * Replaces the update pruning trigger with the 200 and 30 limits.
	 */
	private void recreateUpdateTriggerLimit200() {
		SQLiteStatement statement = null;
		try{
			ensureDatabase();
			StringBuffer buf = new StringBuffer();
			buf.append(" drop  trigger  tr_update_onLineBookReadTime ");
			statement = database.compileStatement(buf.toString());
			statement.execute();
			statement.close();

			buf.delete(0,buf.length());
			// Update-time pruning with the same 200/30 limits as the insert trigger.
			buf.append("	 create trigger  tr_update_onLineBookReadTime  before update  on OnLineBookReadTime      ");
			buf.append("										                                                      ");
			buf.append("	  begin												                                      ");
			buf.append("		   delete from OnLineBookReadTime								                    ");
			buf.append("		   where onLineBookReadTime_id not in (							                ");
			buf.append("										                                                  ");
			buf.append("											    select * from(select onLineBookReadTime_id    ");
			buf.append("											  from OnLineBookReadTime                         ");
			buf.append("										              where state = 1                             ");
			buf.append("										              order by lastreadtime                     ");
			buf.append("										              desc  Limit 200 )a                          ");
			buf.append("											                                                ");
			buf.append("										 union all                                        ");
			buf.append("										  select * from ( select onLineBookReadTime_id   ");
			buf.append("										                from OnLineBookReadTime             ");
			buf.append("										                where state = 0                      ");
			buf.append("										                order by lastreadtime                 ");
			buf.append("										                desc  Limit 30    )    b             ");
			buf.append("											                                             ");
			buf.append("											                                             ");
			buf.append("								); 			                                              ");
			buf.append("	  end;												                                      ");
			buf.append("										                                                      ");
			statement = database.compileStatement(buf.toString());
			statement.execute();
			statement.close();

		}catch(Exception e)
		{
			LogUtil.e("Exception",""+e);
			statement.close();
		}finally {
			if (statement != null){
				statement.close();
			}
		}
	}

	/**
	 * Runs only for versions below 28. One BookEntry is reused: fields are overwritten between
	 * saves, and the read time set once is shared by every record.
	 */
	@SuppressWarnings("unused")
	private void insertDefaultBooks(int oldVersion) {
		if(oldVersion <28)
		{
			try{

				BookEntry book = new BookEntry();
				book.setLastReadTime("2010-04-02   10:30:13");
				book.setCntIndex("224111");
				book.setBookName("小时代3.0刺金时代");
				book.setCntType(1);
                book.setIconPath("http://covers.example/cnt/image/224/10224111/cover_240.jpg");
                book.setAuthor("郭敬明");
                // The product index set here never reaches the table, because saveOnlineRecord
                // passes no product index.
                book.setProductIndex("2599248");
                
                saveOnlineRecord(book);
                
               
                book.setCntIndex("315128");
                book.setBookName("风流医生俏护士");
                book.setCntType(1);
                book.setIconPath("http://covers.example/cnt/image/315/10315128/cover_240.jpg");
                book.setAuthor("若寻欢");
                book.setProductIndex("0");
                
                saveOnlineRecord(book);
                
               
                book.setCntIndex("331000");
                book.setBookName("一不小心潜了总裁");
                book.setCntType(1);
                book.setIconPath("http://covers.example/cnt/image/331/10331000/cover_240.jpg");
                book.setAuthor("聿天使");
                book.setProductIndex("0");
               
                saveOnlineRecord(book);
               
                
                book.setCntIndex("334236");
                book.setBookName("妙手玄医");
                book.setCntType(1);
                book.setIconPath("http://covers.example/cnt/image/334/10334236/cover_240.jpg");
                book.setAuthor("炖肉大锅菜");
                book.setProductIndex("0");
                saveOnlineRecord(book);
                
               
                book.setCntIndex("352227");
                book.setBookName("邪王绝宠蛇蝎嫡妃");
                book.setCntType(1);
                book.setIconPath("http://covers.example/cnt/image/352/10352227/cover_240.jpg");
                book.setAuthor("吴笑笑");
                book.setProductIndex("0");
                saveOnlineRecord(book);
                
               
                book.setCntIndex("339011");
                book.setBookName("武灵天下");
                book.setCntType(1);
                book.setIconPath("http://covers.example/cnt/image/339/10339011/cover_240.jpg");
                book.setAuthor("颓废的烟121");
                book.setProductIndex("0");
                saveOnlineRecord(book);
                
                
                book.setCntIndex("10122703");    
                book.setBookName("狼图腾");    
                book.setCntType(1); 
                book.setIconPath("http://covers.example/cnt/image/122/10122703/cover_240.jpg");    
                book.setAuthor("姜戎");    
                book.setProductIndex("10122703001");      
                saveOnlineRecord(book);
                
                
                }catch(Exception e){
    		
    				e .printStackTrace();
    			}
		    }
	}
	
	/**
	 * Existing rows get '-1' as their catid.
	 */
	private void addCatIdColumn()
	{
		SQLiteStatement buf = database.compileStatement( "  alter table OnLineBookReadTime add   COLUMN catid TEXT default '-1';  ");
		buf.execute();
		buf.close();
	}
	
	/**
	 * The declared type int gives INTEGER affinity. Existing rows get chapter 1.
	 */
	private void addCharptersnColumn()
	{
		SQLiteStatement buf3 = database.compileStatement( "  alter table bookstate add   COLUMN charptersn int default 1;  ");
		buf3.execute();
		buf3.close();
	}
	
	/**
	 * Sets char to -1 on every BookState row. The quoted '-1' is stored as the integer -1 through
	 * the column's INTEGER affinity.
	 */
	@Override
	public void resetBookStateChar()
	{
		SQLiteStatement buf3 = null;
		try {
			ensureDatabase();
			// Sets char to -1 on every BookState row.
			buf3 = database.compileStatement("  update BookState set char = '-1';");
			buf3.execute();
			buf3.close();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e("dataBase","updateBookstateChar失败");
		}

	}
	
	/**
	 * Adds chapterseno, default 1, and isbrowseaction, default 0, to Bookmarks.
	 */
	private void addBookmarkColumns()
	{
		try
		{
			ensureDatabase();
			SQLiteStatement buf3 = database.compileStatement( "  alter table Bookmarks add   COLUMN chapterseno INTEGER DEFAULT 1;  ");
			buf3.execute();
			buf3.close();
			SQLiteStatement buf2 = database.compileStatement( "  alter table Bookmarks add   COLUMN isbrowseaction INTEGER DEFAULT 0;  ");
			buf2.execute();
			buf2.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			LogUtil.e("dataBase","修改表Bookmarks失败");
		}
		
	}

	/**
	 * Passes the entry's fields in insertOnlineRecord's parameter order. The entry's product index
	 * is not among them.
	 */
	public void saveOnlineRecord(BookEntry book){
		insertOnlineRecord(book.getCntIndex(), book.getBookName(), book.getCntType(), book.getIconPath(), book.getAuthor(),book.getLastReadTime(),book.getCharpterIndex());
	}

	/**
	 * Adds an online reading record only when isNewOnlineBook finds neither a stored record with
	 * this index nor a view row with this title.
	 */
	private void insertOnlineRecord(String cntIndex,String bookname,int cntType,String bookiconpath,String bookauthor,String lastreadtime,String charpterIndex)
	{
		SQLiteStatement insertOnlineRecordStatement =  openDatabase().compileStatement( "INSERT INTO OnLineBookReadTime(lastreadtime,bookname,bookauthor,bookiconpath,cntindex,productindex,charpterIndex,cntType,cntsource,book_source,state,offset , volumeindex, chapterseno) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?);" );
		// The statement is compiled on every call and closed even when the book is not new and
		// nothing is inserted.
		boolean isnew=isNewOnlineBook(cntIndex,bookname);
		if(isnew)
		{
			insertOnlineRecordStatement.bindString(1, lastreadtime);
			insertOnlineRecordStatement.bindString(2,bookname);
			insertOnlineRecordStatement.bindString(3,bookauthor);
			insertOnlineRecordStatement.bindString(4,bookiconpath);
			insertOnlineRecordStatement.bindString(5,cntIndex);
			// productindex is always "0". Below, state is set to 1, the value LastReadView
			// selects; volumeindex is "0" and chapterseno is NULL.
			insertOnlineRecordStatement.bindString(6,"0");

			if(charpterIndex == null){
				insertOnlineRecordStatement.bindNull(7);
			}else{
				insertOnlineRecordStatement.bindString(7, charpterIndex);
			}
			insertOnlineRecordStatement.bindLong(8,cntType);
			insertOnlineRecordStatement.bindLong(9,0);
			insertOnlineRecordStatement.bindLong(10,0);
			insertOnlineRecordStatement.bindLong(11,1);
			insertOnlineRecordStatement.bindLong(12,0);
			insertOnlineRecordStatement.bindString(13,"0");
			insertOnlineRecordStatement.bindNull(14);
			insertOnlineRecordStatement.execute();
		}
		insertOnlineRecordStatement.close();

	}	  
	
	/**
	 * Creates BookStar with state defaulting to 0.
	 */
	private void createBookStarTable()
	{
		try
		{
			StringBuffer buf = new StringBuffer();
			buf.append(" create table BookStar   " )
			.append(" (  ")
			.append("  id INTEGER PRIMARY KEY,  ")
			.append("  cntIndex TEXT NOT NULL,  ")
			.append("  userid TEXT DEFAULT '',  ")
			.append("  state INTEGER DEFAULT 0   ")
			.append("    );   ");
			database.execSQL(buf.toString());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			LogUtil.e("dataBase","创建表BookStar失败");
		}
	}
	
	/**
	 * Adds bookStat, then cntIndex to books and exbooks, which name Books and ExBooks because
	 * names ignore case.
	 */
	private void addBookStatColumns()
    {
    	SQLiteStatement buf3 = database.compileStatement( "  alter table OnLineBookReadTime add   COLUMN bookStat TEXT default '0';  ");
		buf3.execute();
		buf3.close();
		
		SQLiteStatement buf1 = database.compileStatement( " alter table books  add column cntIndex TEXT default '0'; ");
		buf1.execute();
		buf1.close();
		
		SQLiteStatement buf2 = database.compileStatement("   alter table exbooks add   COLUMN cntIndex TEXT default '0';  ");
		buf2.execute();
		buf2.close();
    }
	
	/**
	 * Same branches as the chapter-column form, plus cntIndex from Books or ExBooks.
	 */
	public void recreateBookAllInfoViewWithCntIndex(){
		try{
			StringBuffer buffer = new StringBuffer();
			buffer.append("  drop view if exists BookAllInfoView   ; ");
			final String dropSql = buffer.toString();
			database.execSQL(dropSql);

			StringBuffer mybuffer = new StringBuffer();
			// Adds cntIndex, taken from Books or from ExBooks.
			mybuffer.append("   create view  BookAllInfoView  as                                                                                                           ")
	              .append("    SELECT Books.book_id as book_id  ,Books.file_id as file_id ,Books.title as title ,Books.encoding as encoding ,Books.language as language ,                                                                               ")
	              .append("		          BookInfo.bookname as bookname ,BookInfo.bookauthor as bookauthor ,BookInfo.bookiconpath as bookiconpath ,BookInfo.catid as catid ,                                                                        ")
	              .append("		          BookInfo.freeflag as freeflag ,BookInfo.localpath as localpath ,BookInfo.book_index as book_index ,BookState.precent as precent ,BookState.lastreadtime  as lastreadtime  ,1 as bookType   ,a.bc_catid as bc_catid  ,BookState.isshow as isshow  , BookState.charptersn as charptersn , Books.cntIndex as cntIndex ")
	              .append("		  FROM BookCategory a , Books                                                                                                                                ")
	              .append("      INNER JOIN BookInfo ON BookInfo.bookname = Books.title                                                                                                   ")
	              .append("      left join BookState on BookState.book_id = Books.book_id                                                                                                  ")
	              .append("      WHERE  a.bc_id = Books.book_id  and not exists  ( select * from Book2MonthOrder where Book2MonthOrder.title =  BookInfo.bookname )                        ")
	              .append("         union all                                                                                                                                              ")
	              .append("          SELECT Books.book_id,Books.file_id,Books.title,Books.encoding,Books.language,                                                                  ")
              .append("		          BookInfo.bookname,BookInfo.bookauthor,BookInfo.bookiconpath,BookInfo.catid,                                                                        ")
              .append("		          BookInfo.freeflag,BookInfo.localpath,BookInfo.book_index ,BookState.precent,BookState.lastreadtime   ,1 as bookType   ,2 as bc_catid  ,BookState.isshow   as isshow      , BookState.charptersn as charptersn  , Books.cntIndex as cntIndex      ")
              .append("		  FROM BookCategory a , Books                                                                                                                                ")
              .append("      INNER JOIN BookInfo ON BookInfo.bookname = Books.title                                                                                                     ")
              .append("      left join BookState on BookState.book_id = Books.book_id                                                                                                  ")
              .append("      WHERE  a.bc_id = Books.book_id  and  exists  ( select * from Book2MonthOrder where Book2MonthOrder.title =  BookInfo.bookname )                           ")
              .append("        union all                                                                                                                                               ")
              .append("		   SELECT b.book_index as book_id , 0 as file_id ,b.bookname as title , 'null' as encoding, null as language,                                                 ")
              .append("	           	b.bookname, b.bookauthor, b.bookiconpath ,b.catid ,                                                                                                ")
              .append("	           	b.freeflag ,b.localpath,b.book_index ,0 as precent,  b.lastreadtime     ,2 as bookType     ,c.bc_catid as bc_catid     ,b.isshow   as isshow       , 0  as charptersn       , b.cntIndex as cntIndex              ")
              .append("       FROM ExBooks b,BookCategory c  WHERE  c.bc_id = b.book_index                                                                                             ");
			final String createviewSql = mybuffer.toString();
			LogUtil.d("dataBase","创建BookAllInfoView视图...");
			database.execSQL(createviewSql);
			LogUtil.d("dataBase","完成创建BookAllInfoView视图");

		}catch(Exception e){
			e.printStackTrace();
		}

	}
	
	/**
	 * Builds BookAllInfoView with downType joined by title. A shelf row without a matching
	 * download has a NULL downType.
	 */
	public void recreateBookAllInfoViewWithDownType(){
		try{
			StringBuffer buffer = new StringBuffer();
			buffer.append("  drop view if exists BookAllInfoView   ; ");
			final String dropSql = buffer.toString();
			database.execSQL(dropSql);

			StringBuffer mybuffer = new StringBuffer();
			// No monthly split here. The left join on ReaderDownload by title yields one row per
			// matching download, and ex-books always report downType 1.
			mybuffer.append("   create view  BookAllInfoView  as                                                                                                           ")
				  .append("    SELECT Books.book_id as book_id  ,Books.file_id as file_id ,Books.title as title ,Books.encoding as encoding ,Books.language as language ,                                                                               ")
				  .append("		          BookInfo.bookname as bookname ,BookInfo.bookauthor as bookauthor ,BookInfo.bookiconpath as bookiconpath ,BookInfo.catid as catid ,                                                                        ")
				  .append("		          BookInfo.freeflag as freeflag ,BookInfo.localpath as localpath ,BookInfo.book_index as book_index ,BookState.precent as precent ,BookState.lastreadtime  as lastreadtime  ,1 as bookType   ,a.bc_catid as bc_catid  ,BookState.isshow as isshow  , BookState.charptersn as charptersn , Books.cntIndex as cntIndex, ReaderDownload.downType as downType ")
				  .append("		  FROM BookCategory a , Books                                                                                                                                ")
				  .append("      INNER JOIN BookInfo ON BookInfo.bookname = Books.title                                                                                                   ")
				  .append("      left join BookState on BookState.book_id = Books.book_id                                                                                                  ")
				  .append("      left join ReaderDownload on ReaderDownload.cntname = Books.title                                                                                                  ")
				  .append("      WHERE  a.bc_id = Books.book_id                                                                                                                     ")
				  .append("        union all                                                                                                                                               ")
				  .append("       SELECT b.book_index as book_id , 0 as file_id ,b.bookname as title , 'null' as encoding, null as language,                                                 ")
				  .append("             b.bookname, b.bookauthor, b.bookiconpath ,b.catid ,                                                                                                ")
				  .append("             b.freeflag ,b.localpath,b.book_index ,0 as precent,  b.lastreadtime     ,2 as bookType     ,c.bc_catid as bc_catid     ,b.isshow   as isshow       , 0  as charptersn       , b.cntIndex as cntIndex        ,  1 as downType         ")
				  .append("       FROM ExBooks b,BookCategory c  WHERE  c.bc_id = b.book_index                                                                                             ");
			final String createviewSql = mybuffer.toString();
			LogUtil.d("dataBase","创建BookAllInfoView视图...");
			database.execSQL(createviewSql);
			LogUtil.d("dataBase","完成创建BookAllInfoView视图");

		}catch(Exception e){
			e.printStackTrace();
		}

	}
	
	/**
	 * Adds the chapter column whose -1 default the note loaders filter out.
	 */
	public void addBookNotesChapterColumn()
	{
		SQLiteStatement buf = database.compileStatement( "  alter table BookNotes add   COLUMN chapterseno INTEGER DEFAULT -1;  ");
		buf.execute();
		buf.close();
	}
	
	/**
	 * Creates NoticeMessage. The trigger below orders its rows by createtime.
	 */
	private void createNoticeMessageTable()
	{
		try
		{
			StringBuffer buf = new StringBuffer();
			buf.append(" CREATE TABLE NoticeMessage   " )
			.append(" (  ")
			.append("  id INTEGER PRIMARY KEY,  ")
			.append("  createtime integer ,  ")
			.append("  allsentflag text,  ")
			.append("  content text  , ")
			.append("  linktype text,  ")
			.append("  linkindex text,  ")
			.append("  noticeindex text,   ")
			.append("  state integer,   ")
		 	.append("  activeurl text,   ")
			.append("  displayflag integer,   ")
			.append("  title text ,  ")
			.append("  imageurl text  ")
			.append("    );   ");
			database.execSQL(buf.toString());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			LogUtil.e("dataBase","创建表NoticeMessage失败");
		}
	}
	
	/**
	 * CREATE TRIGGER without IF NOT EXISTS. The catch logs a failure.
	 */
	private void createNoticeTrigger()
	{
		try
		{
			StringBuffer buf = new StringBuffer();
			// Keeps the 60 newest notices by createtime before each insert, so there can be 61
			// just after one.
			buf.append(" CREATE TRIGGER tr_insert_NoticeMessage  before INSERT  on NoticeMessage    ")
			.append("  begin        delete from NoticeMessage   ")
			.append("   where id not in ( select id   ")
			.append("  from NoticeMessage  ")
			.append("   order by createtime            desc  Limit 60 );  ")
			.append("   end;   ");
			database.execSQL(buf.toString());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			LogUtil.e("dataBase","创建表NoticeMessage失败");
		}
	}

	/**
	 * Creates BookUpdateMessage.
	 */
	private void createBookUpdateMessageTable()
	{
		try
		{
			StringBuffer buf = new StringBuffer();
			buf.append(" CREATE TABLE BookUpdateMessage   " )
					.append(" (  ")
					.append("  id INTEGER PRIMARY KEY,  ")
					.append("  chapterallindex integer ,  ")
					.append("  chapterseno integer,  ")
					.append("  chaptertitle text  , ")
					.append("  cntindex integer,  ")
					.append("  cntname text,  ")
					.append("  useraccount text,   ")
					.append("  volumeallindex integer,   ")
					.append("  source integer,   ")
					.append("  state integer   ")
					.append("    );   ");
			database.execSQL(buf.toString());
			LogUtil.d("dataBase","创建表BookUpdateMessage成功");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			LogUtil.e("dataBase","创建表BookUpdateMessage失败");
		}
	}

	public void addPkgFlagColumn(){
		// The declared type String gives this column NUMERIC affinity, so text that looks numeric
		// is stored as a number.
		final SQLiteStatement buf = database.compileStatement("   alter table OnLineBookReadTime add column pkgFlag String ;  ");
		buf.execute();
		buf.close();
	}

	/**
	 * Same NUMERIC affinity as pkgFlag, because the declared type is String.
	 */
	public void addIndepPkgIndexColumn(){
		final SQLiteStatement buf = database.compileStatement("   alter table OnLineBookReadTime add column IndepPkgIndex String ;  ");
		buf.execute();
		buf.close();
	}

	/**
	 * userId gets NUMERIC affinity from String. isShowNew defaults to 0, and downType defaults to
	 * 1, the value loadDownloads filters on.
	 */
	public void addUserIdColumns(){
		final SQLiteStatement buf = database.compileStatement(" alter table OnLineBookReadTime add column userId String  DEFAULT ''; ");
		buf.execute();
		buf.close();
		final SQLiteStatement buf1 = database.compileStatement("  alter table OnLineBookReadTime add column isShowNew INTEGER  DEFAULT 0; ");
		buf1.execute();
		buf1.close();
		final SQLiteStatement buf2 = database.compileStatement("  alter table ReaderDownload add column downType INTEGER  DEFAULT 1; ");
		buf2.execute();
		buf2.close();
	}


	/**
	 * Creates MyOrderLanMu for user order columns.
	 */
	public void createMyOrderLanMuTable(){
		try
		{
			StringBuffer buf = new StringBuffer();
			buf.append(" CREATE TABLE MyOrderLanMu   " )
					.append(" (  ")
					.append("  id INTEGER PRIMARY KEY,  ")
					.append("  catalogindex text,  ")
					.append("  name text  , ")
					.append("  lanMuType text,  ")
					.append("  postion integer,   ")
					.append("  userId text  ")
					.append("    );   ");
			database.execSQL(buf.toString());
			LogUtil.i("dataBase","创建表MyOrderLanMu成功");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			LogUtil.e("dataBase","创建表MyOrderLanMu失败");
		}
	}

	/**
	 * Rebuilt after addUserIdColumns, so ReaderDownload.downType exists for the select.
	 */
	public void recreateBookAllInfoViewWithLocalPath(){
		try{
			StringBuffer buffer = new StringBuffer();
			buffer.append("  drop view if exists BookAllInfoView   ; ");
			final String dropSql = buffer.toString();
			database.execSQL(dropSql);
			StringBuffer mybuffer = new StringBuffer();
			// BookInfo is joined by book_id again, and ReaderDownload by localpath. A shelf book
			// appears once per download sharing its localpath, with NULL downType when there is
			// none.
			mybuffer.append("       create view  BookAllInfoView  as                                                                                                           ")
					.append("    SELECT Books.book_id as book_id  ,Books.file_id as file_id ,Books.title as title ,Books.encoding as encoding ,Books.language as language ,                                                                               ")
					.append("               BookInfo.bookname as bookname ,BookInfo.bookauthor as bookauthor ,BookInfo.bookiconpath as bookiconpath ,BookInfo.catid as catid ,                                                                        ")
					.append("               BookInfo.freeflag as freeflag ,BookInfo.localpath as localpath ,BookInfo.book_index as book_index ,BookState.precent as precent ,BookState.lastreadtime  as lastreadtime  ,1 as bookType   ,a.bc_catid as bc_catid  ,BookState.isshow as isshow  , BookState.charptersn as charptersn , Books.cntIndex as cntIndex, ReaderDownload.downType as downType ")
					.append("        FROM BookCategory a , Books , BookInfo                                                                                                                               ")
					.append("      left join BookState on BookState.book_id = Books.book_id                                                                                             ")
					.append("      left join ReaderDownload on ReaderDownload.localpath = BookInfo.localpath                                                                                                ")
					.append("      WHERE  a.bc_id = Books.book_id   and BookInfo.book_id = Books.book_id                                                                                                            ")
					.append("        union all                                                                                                                                               ")
					.append("       SELECT b.book_index as book_id , 0 as file_id ,b.bookname as title , 'null' as encoding, null as language,                                                 ")
					.append("             b.bookname, b.bookauthor, b.bookiconpath ,b.catid ,                                                                                                ")
					.append("             b.freeflag ,b.localpath,b.book_index ,0 as precent,  b.lastreadtime     ,2 as bookType     ,c.bc_catid as bc_catid     ,b.isshow   as isshow       , 0  as charptersn       , b.cntIndex as cntIndex        ,  1 as downType         ")
					.append("       FROM ExBooks b,BookCategory c  WHERE  c.bc_id = b.book_index                                                                                             ");
			final String createviewSql = mybuffer.toString();
			LogUtil.d("dataBase","创建BookAllInfoView视图...");
			database.execSQL(createviewSql);
			LogUtil.d("dataBase","完成创建BookAllInfoView视图");
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Creates QuotesByFamousPeople. Failures are logged.
	 */
	private void createQuotesTable()
	{
		try
		{
			StringBuffer buf = new StringBuffer();
			buf.append(" CREATE TABLE QuotesByFamousPeople   " )
					.append(" (  ")
					.append("  id INTEGER PRIMARY KEY,  ")
					.append("  peopleName text ,  ")
					.append("  source text,  ")
					.append("  content text  , ")
					.append("  type text  ")
					.append("    );   ");
			database.execSQL(buf.toString());
			LogUtil.i("dataBase","创建表QuotesByFamousPeople成功");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			LogUtil.e("dataBase","创建表QuotesByFamousPeople失败");
		}
	}

	/**
	 * Existing online records get onlinetype 1.
	 */
	public void addOnlineTypeColumn(){
		final SQLiteStatement buf = database.compileStatement("   alter table OnLineBookReadTime add column onlinetype INTEGER  DEFAULT 1;  ");
		buf.execute();
		buf.close();
	}

	/**
	 * pageurl gets NUMERIC affinity from the declared type String.
	 */
	public void addPageUrlColumn(){
		final SQLiteStatement buf = database.compileStatement("   alter table NoticeMessage add column pageurl String ; ");
		buf.execute();
		buf.close();
	}

	/**
	 * Existing notices get popupflag 0.
	 */
	public void addPopupFlagColumn(){
		final SQLiteStatement buf = database.compileStatement("   alter table NoticeMessage add column popupflag INTEGER DEFAULT 0; ");
		buf.execute();
		buf.close();
	}
}
