/*
 * Month-order rows in the Book2MonthOrder table are kept here, each tying a book title and content
 * id to a product package. The rows are read back joined with the Books, BookInfo, BookCategory,
 * BookState and ReaderDownload tables. Each method checks the shared static database handle before
 * use. Writes go through one shared static SQLiteStatement field, which each write compiles, runs,
 * closes and sets back to null. insertOrder calls hasOrder and removeByTitle inside its own
 * transaction, so a replacement either completes fully or leaves the old row in place.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BookMonthOrderDao {
	/**
	 * Resolved once when the class loads; ensureDatabase fills it in later if the holder had no
	 * database yet at that point.
	 */
	private static SQLiteDatabase database = DatabaseHolder.getDatabase();
	/**
	 * Every statement-based writer in this class reuses this field, so a statement must be closed
	 * and nulled before the next writer compiles into it.
	 */
	private static SQLiteStatement statement = null;

	/**
	 * Every public method calls this first, so a handle that was null at class load is fetched
	 * again on each call until one is available.
	 */
	private static void ensureDatabase() {
		if (database == null) {
			database = DatabaseHolder.getDatabase();
		}
	}

	/**
	 * 插入包月书籍
	 * 
	 * @param bookName
	 * @param monthOrderName
	 * @param monthOrderType
	 * @param productPkgIndex
	 * @param cnt_index
	 */
	public static synchronized void insertOrder(String bookName, String monthOrderName,
			String monthOrderType, String productPkgIndex,
			String cnt_index) {
		ensureDatabase();
		// Tracks whether beginTransaction succeeded, so that endTransaction in finally only runs
		// for a transaction that was actually opened.
		boolean inTransaction = false;
		try {
			database.beginTransaction();
			inTransaction = true;
			// hasOrder only finds the title when it also joins through BookCategory, Books and
			// BookInfo. A Book2MonthOrder row with no matching book is therefore not removed, and
			// the insert below adds a second row for that title.
			if (hasOrder(bookName)) {
				removeByTitle(bookName);
			}
			// This assignment must come after removeByTitle, because that method compiles into the
			// same static field and nulls it when done. The lock is reentrant, so that nested call
			// does not block.
			statement = database
					.compileStatement("INSERT INTO Book2MonthOrder(title,monthOrderName,monthOrderType,productpkgindex,cnt_id) values(?,?,?,?,?);");
			// bindString rejects a null argument with an IllegalArgumentException. The catch below
			// absorbs it, so nothing is inserted and any removal done above is rolled back.
			statement.bindString(1, bookName);
			statement.bindString(2, monthOrderName);
			statement.bindString(3, monthOrderType);
			statement.bindString(4, productPkgIndex);
			statement.bindString(5, cnt_index);
			statement.execute();
			statement.close();
			statement = null;
			// Only reached when every bind and the execute succeeded. On any exception
			// endTransaction rolls back both the removal and the insert.
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (statement != null) {
				statement.close();
			}
			if (inTransaction) {
				database.endTransaction();
			}
		}

	}

	/**
	 * 查询包月包中已下载的电子书
	 * 
	 * @param productPkgIndex
	 */
	public static int countDownloadedBooks(String productPkgIndex) {
		// Counts the rows whose BookInfo.localpath names an existing file, for books ordered under
		// the package. A row with a null path or a missing file is skipped.
		ensureDatabase();
		int count = 0;

		// Books are matched to BookInfo by title, not by book_id. A book appears once per
		// BookCategory row whose bc_id equals its book_id, so duplicate category rows are counted
		// more than once.
		StringBuffer sqlBuffer = new StringBuffer(
				"select BookInfo.localpath").append(
				" FROM BookCategory a , Books       ").append(
				"\t      INNER JOIN BookInfo ON BookInfo.bookname = Books.title   ")

				.append("\t      left join BookState on BookState.book_id = Books.book_id  ")
				.append("      WHERE  a.bc_id = Books.book_id  and  exists  ( select * from Book2MonthOrder where Book2MonthOrder.title =  BookInfo.bookname and Book2MonthOrder.productpkgindex = ?   ); ");

		String sql = sqlBuffer.toString();

		// The query runs outside the try, so an SQL error here reaches the caller, while errors
		// during iteration are printed and the partial count is returned.
		Cursor cursor = database
				.rawQuery(sql, new String[] { productPkgIndex });
		try {
			while (cursor.moveToNext()) {
				String localpath = cursor.getString(0);
				if (localpath != null && new File(localpath).exists()) {
					count++;
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return count;
	}

	public static int countDownloadedCnts(String productPkgIndex) {

		ensureDatabase();
		int count = 0;

		// Grouping ReaderDownload by cntindex collapses repeated download rows. For example, two
		// download rows for content "X" join as one, so an order with cnt_id "X" is counted at
		// most once if its path exists.
		StringBuffer sqlBuffer = new StringBuffer()
				.append("select localpath,title from Book2MonthOrder a ")
				.append(" inner join (select * from ReaderDownload group by cntindex) b ")
				.append(" on a.cnt_id=b.cntindex ")
				.append(" where a.productpkgindex=? ");
		String sql = sqlBuffer.toString();
		Cursor cursor = null;
		try {
			cursor = database
				.rawQuery(sql, new String[] { productPkgIndex });
			while (cursor != null && cursor.moveToNext()) {
				String localpath = cursor.getString(0);
				if (localpath != null && new File(localpath).exists()) {
					count++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return count;
	}

	/**
	 * 查询包月包中待下载的电子书
	 * 
	 * @param productPkgIndex
	 */
	public static List<String> listPendingCntIds(String productPkgIndex) {
		ensureDatabase();
		List<String> result = new ArrayList<String>();
		// Returns the cnt_id of every order in the package that has no download row yet. Under
		// standard SQL NOT IN semantics, a NULL cntindex anywhere in ReaderDownload makes the
		// condition unknown for every row, so the list comes back empty.
		StringBuffer sqlBuffer = new StringBuffer(
				"select cnt_id from Book2MonthOrder where productpkgindex=?")
				.append(" and cnt_id not in (select cntindex from ReaderDownload) ");
		String sql = sqlBuffer.toString();
		Cursor cursor = null;
		try {
			// On a query or cursor error the rows read so far are returned, and an empty list
			// comes back when there are none.
			cursor = database.rawQuery(sql, new String[] { productPkgIndex });
			while (cursor != null & cursor.moveToNext()) {
				String cnt_id = cursor.getString(0);
				result.add(cnt_id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 根据已经订购的产品包查询
	 */
	public static List<BookEntry> listOrderedBooks(String productPkgIndex) {
		ensureDatabase();
		List<BookEntry> books = new ArrayList<BookEntry>();
		Cursor cursor = null;
		// Unlike countDownloadedBooks, BookInfo is joined on book_id here. The left join leaves
		// precent and lastreadtime null when a book has no BookState row. Column 14 is the
		// constant 1, and bc_catid is selected but never read.
		StringBuffer sqlBuffer = new StringBuffer(
				"select  Books.book_id,Books.file_id,Books.title,Books.encoding,Books.language,          ")
				.append("  BookInfo.bookname,BookInfo.bookauthor,BookInfo.bookiconpath,BookInfo.catid,                ")
				.append("  BookInfo.freeflag,BookInfo.localpath,BookInfo.book_index ,BookState.precent,BookState.lastreadtime   ,1 as bookType   ,2 as bc_catid ")
				.append(" FROM BookCategory a , Books       ")
				.append("\t      INNER JOIN BookInfo ON BookInfo.book_id = Books.book_id   ")
				.append("\t      left join BookState on BookState.book_id = Books.book_id  ")
				.append("      WHERE  a.bc_id = Books.book_id  and  exists  ( select * from Book2MonthOrder where Book2MonthOrder.title =  BookInfo.bookname and Book2MonthOrder.productpkgindex = ?   ); ");
		String sql = sqlBuffer.toString();

		try {
			cursor = database
					.rawQuery(sql, new String[] { productPkgIndex });
			// Each result row becomes one new BookEntry, read by fixed column position, so the
			// column order of the SELECT above and these getters must stay in step.
			while (cursor.moveToNext()) {
				BookEntry book = new BookEntry();
				book.setBookId(cursor.getString(0));
				book.setFileId(cursor.getInt(1));
				book.setTitle(cursor.getString(2));
				book.setEncoding(cursor.getString(3));
				book.setLanguage(cursor.getString(4));
				book.setBookName(cursor.getString(5));
				book.setBookAuthor(cursor.getString(6));
				book.setBookIconPath(cursor.getString(7));
				book.setCatId(cursor.getString(8));
				book.setFreeFlag(cursor.getString(9));
				book.setLocalPath(cursor.getString(10));
				book.setBookIndex(cursor.getInt(11));
				book.setPercent(cursor.getString(12));
				book.setLastReadTime(cursor.getString(13));
				book.setBookType(cursor.getInt(14));
				books.add(book);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return books;
	}

	/**
	 * 根据已经订购的书名查询
	 * 
	 * @param title
	 */
	public static List<BookEntry> listOrderedBooksByTitle(String title) {

		ensureDatabase();
		List<BookEntry> books = new ArrayList<BookEntry>();
		Cursor cursor = null;
		// The title is compared with Book2MonthOrder.title, which must also equal
		// BookInfo.bookname, so matching books are returned across every package.
		StringBuffer sqlBuffer = new StringBuffer(
				"select  Books.book_id,Books.file_id,Books.title,Books.encoding,Books.language,          ")
				.append("  BookInfo.bookname,BookInfo.bookauthor,BookInfo.bookiconpath,BookInfo.catid,                ")
				.append("  BookInfo.freeflag,BookInfo.localpath,BookInfo.book_index ,BookState.precent,BookState.lastreadtime   ,1 as bookType   ,2 as bc_catid ")
				.append(" FROM BookCategory a , Books       ")
				.append("          INNER JOIN BookInfo ON BookInfo.book_id = Books.book_id   ")
				.append("          left join BookState on BookState.book_id = Books.book_id  ")
				.append("      WHERE  a.bc_id = Books.book_id  and  exists  ( select * from Book2MonthOrder where Book2MonthOrder.title =  BookInfo.bookname  and  Book2MonthOrder.title =  ? ); ");
		String sql = sqlBuffer.toString();
		try {
			cursor = database
					.rawQuery(sql, new String[] { title });
			while (cursor.moveToNext()) {
				BookEntry book = new BookEntry();
				book.setBookId(cursor.getString(0));
				book.setFileId(cursor.getInt(1));
				book.setTitle(cursor.getString(2));
				book.setEncoding(cursor.getString(3));
				book.setLanguage(cursor.getString(4));
				book.setBookName(cursor.getString(5));
				book.setBookAuthor(cursor.getString(6));
				book.setBookIconPath(cursor.getString(7));
				book.setCatId(cursor.getString(8));
				book.setFreeFlag(cursor.getString(9));
				book.setLocalPath(cursor.getString(10));
				book.setBookIndex(cursor.getInt(11));
				book.setPercent(cursor.getString(12));
				book.setLastReadTime(cursor.getString(13));
				book.setBookType(cursor.getInt(14));
				books.add(book);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return books;
	}

	public static List<BookEntry> listOrderedBooksByPkgAndTitle(
			String productPkgIndex, String title) {
		ensureDatabase();
		List<BookEntry> books = new ArrayList<BookEntry>();
		Cursor cursor = null;
		// Both conditions apply to the same Book2MonthOrder row, so the book must be ordered under
		// that package and carry that title. The arguments bind in that order: package first, then
		// title.
		StringBuffer sqlBuffer = new StringBuffer(
				"select  Books.book_id,Books.file_id,Books.title,Books.encoding,Books.language,          ")
				.append("  BookInfo.bookname,BookInfo.bookauthor,BookInfo.bookiconpath,BookInfo.catid,                ")
				.append("  BookInfo.freeflag,BookInfo.localpath,BookInfo.book_index ,BookState.precent,BookState.lastreadtime   ,1 as bookType   ,2 as bc_catid ")
				.append(" FROM BookCategory a , Books       ")
				.append("\t      INNER JOIN BookInfo ON BookInfo.book_id = Books.book_id   ")
				.append("\t      left join BookState on BookState.book_id = Books.book_id  ")
				.append("      WHERE  a.bc_id = Books.book_id  and  exists  ( select * from Book2MonthOrder where Book2MonthOrder.title =  BookInfo.bookname and Book2MonthOrder.productpkgindex = ? and  Book2MonthOrder.title =  ? ); ");
		String sql = sqlBuffer.toString();
		try {
			cursor = database
					.rawQuery(sql, new String[] { productPkgIndex, title });
			while (cursor.moveToNext()) {
				BookEntry book = new BookEntry();
				book.setBookId(cursor.getString(0));
				book.setFileId(cursor.getInt(1));
				book.setTitle(cursor.getString(2));
				book.setEncoding(cursor.getString(3));
				book.setLanguage(cursor.getString(4));
				book.setBookName(cursor.getString(5));
				book.setBookAuthor(cursor.getString(6));
				book.setBookIconPath(cursor.getString(7));
				book.setCatId(cursor.getString(8));
				book.setFreeFlag(cursor.getString(9));
				book.setLocalPath(cursor.getString(10));
				book.setBookIndex(cursor.getInt(11));
				book.setPercent(cursor.getString(12));
				book.setLastReadTime(cursor.getString(13));
				book.setBookType(cursor.getInt(14));
				books.add(book);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return books;
	}

	/**
	 * 删除产品包
	 */
	public static synchronized void deleteByPkg(String productpkgindex) {
		// There is no catch here, so a null argument or an SQL error reaches the caller.
		ensureDatabase();
		// The compile sits before the try, so if it fails, the field is never reassigned and
		// nothing needs closing.
		statement = database
				.compileStatement("delete from  Book2MonthOrder where Book2MonthOrder.productpkgindex = ?");
		try {
			statement.bindString(1, productpkgindex);
			statement.execute();
		} finally {
			statement.close();
			statement = null;
		}
	}

	/**
	 * 按书名删除
	 */
	public static synchronized void deleteByTitle(String title) {
		ensureDatabase();
		// Removes every order row with this title, whatever its package; the SQL is identical to
		// removeByTitle.
		statement = database
				.compileStatement("delete from  Book2MonthOrder where Book2MonthOrder.title = ?");
		try {
			statement.bindString(1, title);
			statement.execute();
		} finally {
			statement.close();
			statement = null;
		}
	}

	/**
	 * 删除没有记录的阅读数据
	 */
	public static synchronized void deleteOrphanStates() {
		// The lock serialises this method with the other statement writers here. Rows are removed when their book_id no
		// longer appears in BookAllInfoView.
		ensureDatabase();
		statement = database
				.compileStatement("delete from BookState where not exists( select * from BookAllInfoView where BookState.book_id = BookAllInfoView.book_id)");
		statement.execute();
		statement.close();
		statement = null;
	}

	/**
	 * 删除
	 */
	public static synchronized void deleteByPkgAndTitle(String productpkgindex, String title) {
		ensureDatabase();
		// Both placeholders must match, so the same title under another package is left untouched.
		statement = database
				.compileStatement("delete from  Book2MonthOrder where Book2MonthOrder.productpkgindex = ? and Book2MonthOrder.title =? ");
		try {
			statement.bindString(1, productpkgindex);
			statement.bindString(2, title);
			statement.execute();
		} finally {
			statement.close();
			statement = null;
		}
	}

	/**
	 * 获取最初一次包月的书籍
	 * 
	 * @param productPkgIndex
	 */
	public static List<BookEntry> findFirstOrder(String productPkgIndex) {
		ensureDatabase();
		List<BookEntry> result = new ArrayList<BookEntry>();
		BookEntry entry = new BookEntry();
		// There is no ORDER BY, so which row counts as the first is left to SQLite.
		StringBuffer sqlBuffer = new StringBuffer(
				"select b.title , b.cnt_id from  Book2MonthOrder b ")
				.append("where b.productpkgindex = ?");
		String sql = sqlBuffer.toString();
		Cursor cursor = database
				.rawQuery(sql, new String[] { productPkgIndex });
		try {
			// The loop stops after one row, so the list holds zero or one entry. That entry
			// carries only the title, copied into both the book name and the title, plus the
			// content id.
			while (cursor.moveToNext()) {
				String title = cursor.getString(0);
				String cnt_id = cursor.getString(1);
				entry.setBookName(title);
				entry.setTitle(title);
				entry.setCntId(cnt_id);
				result.add(entry);
				break;
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return result;
	}

	/**
	 * Returns true only when the title has an order row and also joins through BookCategory, Books
	 * and BookInfo.
	 */
	public static boolean hasOrder(String bookName) {
		ensureDatabase();
		boolean isExist = false;
		StringBuffer sqlBuffer = new StringBuffer()
				.append("    SELECT count(1) ")
				.append("  FROM BookCategory a , Books    ")
				.append("   INNER JOIN BookInfo ON BookInfo.bookname = Books.title    ")
				.append("  left join BookState on BookState.book_id = Books.book_id  ")
				.append("   WHERE  a.bc_id = Books.book_id  ")
				.append("  and  BookInfo.bookname = ? ")
				.append("and  exists  ( select * from Book2MonthOrder where Book2MonthOrder.title =  BookInfo.bookname )  ");
		String sql = sqlBuffer.toString();
		Cursor cursor = database.rawQuery(sql, new String[] { bookName });
		try {
			// count(1) always yields one row, so the count of matches is read from column 0. For
			// example, two matching joined rows give 2 and so true.
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				isExist = count > 0;
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			// A query failure during reading is reported as no order rather than raised.
			isExist = false;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return isExist;
	}

	/**
	 * Called by insertOrder from inside its transaction and lock. It must finish and null the
	 * shared statement before the caller compiles its insert.
	 */
	public static synchronized void removeByTitle(String bookName) {
		ensureDatabase();
		statement = database
				.compileStatement("delete from  Book2MonthOrder where  Book2MonthOrder.title =? ");
		try {
			statement.bindString(1, bookName);
			statement.execute();
		} finally {
			statement.close();
			statement = null;
		}
	}

	/**
	 * 根据内容类型查询已下载内容的索引
	 * 
	 * @param cntType
	 */
	public static List<String> listCntIdsByType(String cntType) {
		ensureDatabase();
		List<String> result = new ArrayList<String>();
		// Reads ReaderDownload rather than the order table. With no DISTINCT, repeated download
		// rows for one content id give repeated entries.
		StringBuffer sqlBuffer = new StringBuffer(
				"select cntindex from ReaderDownload ").append(" where cnttype=? ");
		String sql = sqlBuffer.toString();
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, new String[] { cntType });
			while (cursor != null && cursor.moveToNext()) {
				String cntId = cursor.getString(0);
				result.add(cntId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Not synchronized and uses execSQL instead of the shared statement field. Errors are printed
	 * and swallowed, so the caller cannot tell whether rows were deleted.
	 */
	public static void deleteByCntId(String cntId) {
		ensureDatabase();
		try {
			StringBuffer sqlBuffer = new StringBuffer(
					"delete from Book2MonthOrder ")
					.append(" where cnt_id=?");
			String sql = sqlBuffer.toString();
			database.execSQL(sql, new String[] { cntId });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
