/*
 * Reads and writes book records in a SQLite database. It seeds an imported book across the Files,
 * Books, BookCategory and BookInfo tables, looks books up by name, path or id in the
 * BookAllInfoView view, and builds shelf, recent and search lists that merge local books with
 * online reading records. It also stores per-chapter reading positions. All members are static and
 * share one database handle taken from DatabaseHolder, which ensureDatabase refreshes before most
 * queries. Most list methods first call deleteOnlineReadsInShelf, which removes any online record
 * whose book name matches a local shelf book before results are merged. Query and cursor failures
 * are mostly caught, printed and turned into an empty, null or false result rather than thrown.
 */
package unnamed;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BookDao {
	/**
	 * Shared handle for every method. It is filled when the class loads and fetched again by
	 * ensureDatabase if that first fetch gave null, so a method must call ensureDatabase first
	 * whenever the class may have loaded before the database existed.
	 */
	private static SQLiteDatabase database=DatabaseHolder.getDatabase();
	/**
	 * Scratch statement shared by the insert, rename, delete and update helpers. Each helper
	 * compiles into it, runs it and closes it, so it carries no state from one call to the next.
	 */
	private static SQLiteStatement statement;
	/**
	 * Names of category 2 shelf entries, rebuilt by loadBookNames. That method assigns a new list,
	 * so a caller holding the old reference keeps the earlier contents.
	 */
	public static List<String> bookNames = new ArrayList<String>();
	/**
	 * Cache of the newest reading record for each content index. loadReaderRecords builds it and
	 * findReaderRecord searches it; it stays null until the first load.
	 */
	private static List<BookReadInfo> readerRecords = null;
	/**
	 * Fetches the handle again only when it is null; a handle that is already set is kept as it
	 * is.
	 */
	private static void ensureDatabase(){
		if(database==null)database=DatabaseHolder.getDatabase();
	}

	/**
	 * Seeds one book only while the BookCategory table is empty; once any category row exists the
	 * call returns without writing. The four inserts must run in this order because each needs an
	 * id from the one before: the file id links the Books row, and the book id keys both the
	 * category row and the info row. A lookup that finds no row yields 0, and 0 is then written as
	 * the link.
	 */
	public static void importBook(String filePath,String title,int size,String iconPath){
		if(hasCategories())return;
		int fileId = insertFile(filePath,0,size);
		int bookId = insertBook(title,fileId);
		insertBookCategory(bookId);
		insertBookInfo(bookId,title,filePath,iconPath);
	}
	/**
	 * Inserts a Files row and returns its file_id by looking the row up again by name. If OR
	 * IGNORE drops the insert, the lookup still returns the id of an existing row with that name.
	 * The result is 0 when no row with that name exists afterwards.
	 */
	public static int insertFile(String name,int parentId,int size){
		ensureDatabase();
		statement = database.compileStatement("INSERT OR IGNORE INTO Files (name,parent_id,size) VALUES (?,?,?)");
		statement.bindString(1, name);
		statement.bindLong(2, parentId);
		statement.bindLong(3, size);
		statement.execute();
		statement.close();
		statement  = null;
		// sqlEscapeString quotes the name and doubles any quote inside it, so a path like it's.txt
		// reaches the query as 'it''s.txt'.
		Cursor cur = database.rawQuery(" select file_id from Files where name = "+DatabaseUtils.sqlEscapeString(name), null);
		int fileId = 0;
		// Only the first matching row is read. When several rows share the name, the id returned
		// depends on the order SQLite yields them.
		if(cur.moveToNext()){
			fileId = cur.getInt(0);
		}
		cur.close();
		return fileId;
	}
	/**
	 * count(1) returns a single row holding the number of rows. An empty table gives 0 and so
	 * false, which is the only case in which importBook goes on to seed.
	 */
	public static boolean hasCategories(){
		ensureDatabase();
		int count = 0;
		Cursor cur = database.rawQuery(" select count(1) from BookCategory ", null);
		if(cur.moveToNext()){
			count = cur.getInt(0);
		}
		cur.close();
        return count > 0;
	}
	/**
	 * Stores the book with encoding fixed to GBK and a null language. It then finds book_id by
	 * title rather than by the id the insert produced, so two books with the same title both
	 * resolve to whichever row SQLite yields first.
	 */
	public static int insertBook(String name,int fileId){
		ensureDatabase();
		statement = database.compileStatement("INSERT OR IGNORE INTO Books (encoding,language,title,file_id) VALUES (?,?,?,?)");
		statement .bindString(1, "GBK");
		statement.bindNull(2);
		statement.bindString(3, name);
		statement.bindLong(4, fileId);
		statement.execute();
		statement.close();
		statement  = null;
		Cursor cur = database.rawQuery(" select book_id from Books where title = "+DatabaseUtils.sqlEscapeString(name), null);
		int bookId = 0;
		if(cur.moveToNext()){
			bookId = cur.getInt(0);
		}
		cur.close();
		return bookId;
	}
	/**
	 * Links the book to category 1 with type 0 and uses the book id itself as bc_id. This is the
	 * row hasCategories counts, so after the first import, importBook stops seeding.
	 */
	public static void insertBookCategory(int bookId){
		ensureDatabase();
		statement = database.compileStatement("INSERT OR IGNORE INTO BookCategory (bc_id ,bc_type,bc_catid) VALUES (?,?,?)");
		statement.bindLong(1, bookId);
		statement.bindLong(2, 0);
		statement.bindLong(3, 1);
		statement.execute();
		statement.close();
		statement  = null;
	}
	/**
	 * Fills the display record with the fixed author literal, catid "1", freeflag "0", and
	 * book_index set to the book id as text, so id 7 gives "7". bindString throws
	 * IllegalArgumentException for a null name, path or icon path, and this method does not catch
	 * it.
	 */
	public static void insertBookInfo(int bookId, String name, String localPath, String iconPath){
		ensureDatabase();
		statement = database.compileStatement("INSERT OR IGNORE INTO BookInfo (book_id,bookname,bookauthor,bookiconpath,catid,freeflag,localpath,book_index) VALUES (?,?,?,?,?,?,?,?)");
		statement.bindLong(1, bookId);
		statement.bindString(2, name);
		statement.bindString(3, "书海");
		statement.bindString(4, iconPath);
		statement.bindString(5, "1");
		statement.bindString(6, "0");
		statement.bindString(7, localPath);
		statement.bindString(8, bookId+"");
		statement.execute();
		statement.close();
	}
	/**
	 * Returns true when BookAllInfoView has a row whose book_id equals the escaped, quoted
	 * argument and whose bc_catid is '2'. Nothing is read from the row; only its existence counts.
	 */
	public static boolean isBookInShelf(String bookName){
		ensureDatabase();
		boolean isExeist = false;
		StringBuffer  sb= new StringBuffer();
		sb.append("SELECT * from BookAllInfoView where BookAllInfoView.book_id= "+DatabaseUtils.sqlEscapeString(bookName)+" and BookAllInfoView.bc_catid='2'");
		Cursor cur = database.rawQuery(sb.toString(), null);
		if(cur.moveToFirst())
			isExeist=true;
		cur.close();
		return isExeist;
	}
	
	/**
	 * True when OnLineBookReadTime holds any row for this content index. Only existence is checked
	 * and no columns are read.
	 */
	public static boolean hasOnlineReadTime(String cntIndex){
	  ensureDatabase();
	  boolean isExeist = false;
	  StringBuffer  sb= new StringBuffer();
	  sb.append("SELECT * from OnLineBookReadTime where OnLineBookReadTime.cntindex="+DatabaseUtils.sqlEscapeString(cntIndex));
	  Cursor cur = database.rawQuery(sb.toString(), null);
	  if(cur.moveToFirst()){
		isExeist=true;
	  }
	  cur.close();
	  return isExeist;
	}
	
	/**
	 * Renames every BookInfo row that carries the old name, not just one, because the update
	 * matches by name. An old name with no rows changes nothing and raises no error.
	 */
	public static void renameBook(String bookName,String oldbookName){
		ensureDatabase();
		statement = database.compileStatement("update BookInfo  set bookname =? where bookname = ?");
		statement.bindString(1, bookName);
		statement.bindString(2, oldbookName);
		statement.execute();
		statement.close();
	}
	/**
	 * bookId goes into the SQL unquoted, so it has to be numeric text. When several rows match,
	 * the loop keeps the book_index of the last one. The result is null when no row matches or the
	 * query throws.
	 */
	public static String getBookIndex(String bookId){
		ensureDatabase();
		String bookIndex = null;
		Cursor cur = null;
		String sql = "select book_index from BookAllInfoView where book_id="+bookId;
		try {
			 cur = database.rawQuery(sql, null);
			while(cur.moveToNext()){
				bookIndex = cur.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cur!=null&&!cur.isClosed()){
				cur.close();
			}
		}
		return bookIndex;
	}

	/**
	 * Finds the first entry outside category 4 whose bookname matches exactly, then checks whether
	 * its localpath exists on disk. The result is false when no row matches, when the file is
	 * missing, or when any exception occurs; for example, a null localpath makes new File throw,
	 * and the catch leaves the result false.
	 */
	public static boolean isBookFileExists(String bookName){
		ensureDatabase();
		boolean isExist = false;
		BookEntry book = new BookEntry();
		Cursor cursor = null ;
		try {
			StringBuffer  sb= new StringBuffer();
			sb.append("  SELECT BookAllInfoView.book_id,BookAllInfoView.file_id,BookAllInfoView.title,BookAllInfoView.encoding,BookAllInfoView.language,             ");
			sb.append("          BookAllInfoView.bookname,BookAllInfoView.bookauthor,BookAllInfoView.bookiconpath,BookAllInfoView.catid,               ");
			sb.append("          BookAllInfoView.freeflag,BookAllInfoView.localpath,BookAllInfoView.book_index , BookAllInfoView.precent ,BookAllInfoView.lastreadtime ,  BookAllInfoView.bookType    ");
			sb.append("          from BookAllInfoView      ");
			sb.append("          where   BookAllInfoView.bc_catid != 4 ");
			sb.append("   and  BookAllInfoView.bookname = ?  ");
			// Appending "" turns a null name into the text "null", because bind arguments may not
			// be null. A null name therefore searches for a book literally named null instead of
			// throwing.
			cursor = database.rawQuery(sb.toString(), new String[]{bookName+""});
			if(cursor.moveToNext()){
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
				String path = book.getLocalPath();
				if(new File(path).exists()) isExist= true;
			}
			// The cursor is closed here on the normal path. The guarded close in finally then
			// skips a cursor that is already closed but still releases one left open by an
			// exception.
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null&&!cursor.isClosed()){
				cursor.close();
			}
		}
		return isExist;
	}
	/**
	 * Runs the same lookup as isBookFileExists but returns the filled entry, adding the chapter
	 * serial, the star state from BookStar and the download type. When nothing matches, an empty
	 * new BookEntry comes back rather than null, so callers must test a field such as the id.
	 */
	public static BookEntry getBookByName(String bookName){
		ensureDatabase();
		Cursor cursor = null;
		BookEntry book = new BookEntry();
		try {
			StringBuffer  sb= new StringBuffer();
			sb.append("  SELECT BookAllInfoView.book_id,BookAllInfoView.file_id,BookAllInfoView.title,BookAllInfoView.encoding,BookAllInfoView.language,             ");
			sb.append("          BookAllInfoView.bookname,BookAllInfoView.bookauthor,BookAllInfoView.bookiconpath,BookAllInfoView.catid,               ");
			sb.append("          BookAllInfoView.freeflag,BookAllInfoView.localpath,BookAllInfoView.book_index , BookAllInfoView.precent ,BookAllInfoView.lastreadtime ,");
			sb.append("         BookAllInfoView.bookType,BookAllInfoView.charptersn ,BookStar.state as startState ,BookAllInfoView.downType");
			sb.append("         from  BookAllInfoView      ");
			// The left join keeps books that have no BookStar row; for those books the selected
			// state column is null.
			sb.append("         left join BookStar on BookStar.cntIndex = BookAllInfoView.cntIndex      ");
			sb.append("         where   BookAllInfoView.bc_catid != 4 ");
			sb.append("   and  BookAllInfoView.bookname = ?  ");
			cursor = database.rawQuery(sb.toString(), new String[]{bookName+""});
			if(cursor.moveToNext()){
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
				book.setChapterSn(cursor.getInt(15));
				book.setStarState(cursor.getInt(16));
				book.setDownType(cursor.getInt(17));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null&&!cursor.isClosed()){
				cursor.close();
			}
		}
		return book;
	}
	/**
	 * Works the same as getBookByName except that it matches on the exact localpath. If two rows
	 * share a path, the first one SQLite yields is returned.
	 */
	public static BookEntry getBookByLocalPath(String localPath){
		ensureDatabase();
		Cursor cursor = null;
		BookEntry book = new BookEntry();
		try {
			StringBuffer  sb= new StringBuffer();
			sb.append("  SELECT BookAllInfoView.book_id,BookAllInfoView.file_id,BookAllInfoView.title,BookAllInfoView.encoding,BookAllInfoView.language,             ");
			sb.append("          BookAllInfoView.bookname,BookAllInfoView.bookauthor,BookAllInfoView.bookiconpath,BookAllInfoView.catid,               ");
			sb.append("          BookAllInfoView.freeflag,BookAllInfoView.localpath,BookAllInfoView.book_index , BookAllInfoView.precent ,BookAllInfoView.lastreadtime ,");
			sb.append("         BookAllInfoView.bookType,BookAllInfoView.charptersn ,BookStar.state as startState ,BookAllInfoView.downType");
			sb.append("         from  BookAllInfoView      ");
			sb.append("         left join BookStar on BookStar.cntIndex = BookAllInfoView.cntIndex      ");
			sb.append("         where   BookAllInfoView.bc_catid != 4 ");
			sb.append("   and  BookAllInfoView.localpath = ?  ");
			cursor = database.rawQuery(sb.toString(), new String[]{localPath+""});
			if(cursor.moveToNext()){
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
				book.setChapterSn(cursor.getInt(15));
				book.setStarState(cursor.getInt(16));
				book.setDownType(cursor.getInt(17));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null&&!cursor.isClosed()){
				cursor.close();
			}
		}
		return book;
	}
	/**
	 * For catId 4 the whole list comes from OnLineBookReadTimeDao.searchLastReadView. Any other
	 * nonzero catId restricts rows to that bc_catid through a bound parameter, and 0 means every
	 * category except 4. A non-blank search adds a condition that the name or the author contains
	 * the text.
	 */
	public static List<BookEntry> listBooksByCategory(int catId,String search){
		ensureDatabase();
		Cursor cursor = null;
		List<BookEntry> books = null;
		if(catId==4){
			books = OnLineBookReadTimeDao.searchLastReadView(search);
		}else{
			books = new ArrayList<BookEntry>();
			StringBuffer  sb= new StringBuffer();
			sb.append("  SELECT BookAllInfoView.book_id,BookAllInfoView.file_id,BookAllInfoView.title,BookAllInfoView.encoding,BookAllInfoView.language,             ");
			sb.append("          BookAllInfoView.bookname,BookAllInfoView.bookauthor,BookAllInfoView.bookiconpath,BookAllInfoView.catid,               ");
			sb.append("          BookAllInfoView.freeflag,BookAllInfoView.localpath,BookAllInfoView.book_index , BookAllInfoView.precent ,BookAllInfoView.lastreadtime ,  BookAllInfoView.bookType ,BookStar.state as startState ");
			sb.append("          from BookAllInfoView      ");
			sb.append("          left join BookStar on BookStar.cntIndex = BookAllInfoView.cntIndex      ");
			// The placeholder is added only in this branch, so the rawQuery below must bind catId
			// exactly when catId is nonzero. The two if tests must stay in step.
			if(catId!=0){
				sb.append("          where BookAllInfoView.bc_catid =?  ");
				if(search!=null&&!search.trim().equals("")){
					sb.append("  and (");
					// Wrapping the search text in % turns it into a substring match, and
					// sqlEscapeString quotes the pattern, so a search for ab becomes '%ab%'.
					sb.append("  BookAllInfoView.bookname like  "+DatabaseUtils.sqlEscapeString("%"+search+"%")+" ");
					sb.append("  or ");   
					sb.append("  BookAllInfoView.bookauthor like  "+DatabaseUtils.sqlEscapeString("%"+search+"%")+" ");
					sb.append("  )");
				}
			}else{
				sb.append("          where   BookAllInfoView.bc_catid != 4 ");
				if(search!=null&&!search.trim().equals("")){
					sb.append("   and    ");
					sb.append("   (");
					sb.append("  BookAllInfoView.bookname like  "+DatabaseUtils.sqlEscapeString("%"+search+"%")+" ");
					sb.append("  or  ");
					sb.append("  BookAllInfoView.bookauthor like  "+DatabaseUtils.sqlEscapeString("%"+search+"%")+" ");
					sb.append("  )");
				}
			}
			// Rows are sorted by book_id first, so lastreadtime only decides the order of rows
			// that share a book_id.
			sb.append("          order by  BookAllInfoView.book_id , BookAllInfoView.lastreadtime desc   ");
			// Logs the full SQL text at debug level, including any search text.
			LogUtil.d("dateBase",sb.toString());
			try {
				if(catId!=0){
					cursor = database.rawQuery(sb.toString(), new String []{catId+""});
				}else{
					cursor = database.rawQuery(sb.toString(), null);
				}
				while(cursor.moveToNext()){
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
					book.setStarState(cursor.getInt(15));
					books.add(book);
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(cursor!=null&&!cursor.isClosed()){
					cursor.close();
				}
			}
		}
		return books;
	}
	/**
	 * Builds the shelf for one category. catId 4 goes to the external last-read search and 6
	 * returns only online records. Any other nonzero value filters local rows by bc_catid, while 0
	 * takes all local categories except 4 and then appends the online records. Unlike
	 * listBooksByCategory, there is no BookStar join here, so star state is not filled.
	 */
	public static List<BookEntry> listBookShelf(int catId,String search){
		ensureDatabase();
		Cursor cursor = null;
		StringBuffer  sb= new StringBuffer();
		List<BookEntry> books = null;
		// The prune runs before the branch, so the online table is cleaned up whatever catId is
		// passed.
		deleteOnlineReadsInShelf();
		if(catId==4){
			books = OnLineBookReadTimeDao.searchLastReadView(search);
		}else if(catId==6){
			books = listOnlineBooks(search);
		}else {
			books = new ArrayList<BookEntry>();
			sb.delete(0, sb.length());
			sb.append("  SELECT BookAllInfoView.book_id,BookAllInfoView.file_id,BookAllInfoView.title,BookAllInfoView.encoding,BookAllInfoView.language,             ");
			sb.append("          BookAllInfoView.bookname,BookAllInfoView.bookauthor,BookAllInfoView.bookiconpath,BookAllInfoView.catid,               ");
			sb.append("          BookAllInfoView.freeflag,BookAllInfoView.localpath,BookAllInfoView.book_index , BookAllInfoView.precent ,BookAllInfoView.lastreadtime ,  BookAllInfoView.bookType    ");
			sb.append("          from BookAllInfoView      ");
			if(catId!=0){
				sb.append("          where BookAllInfoView.bc_catid =?  ");
				if(search!=null&&!search.trim().equals("")){
					sb.append("  and (");
					sb.append("  BookAllInfoView.bookname like  "+DatabaseUtils.sqlEscapeString("%"+search+"%")+" ");
					sb.append("  or ");
					// The search term 佚名 gets special handling. Instead of a substring match on
					// the author, it matches books whose author is the empty string, while the
					// name match still applies.
					if(search.trim().equals("佚名")){
						sb.append("  BookAllInfoView.bookauthor = '' ");
					}else{
					sb.append("  BookAllInfoView.bookauthor like  "+DatabaseUtils.sqlEscapeString("%"+search+"%")+" ");
					}
					sb.append("  )");
				}
			}else{
				sb.append("          where   BookAllInfoView.bc_catid != 4 ");
				if(search!=null&&!search.trim().equals("")){
					sb.append("   and    ");
					sb.append("   (");
					sb.append("  BookAllInfoView.bookname like  "+DatabaseUtils.sqlEscapeString("%"+search+"%")+" ");
					sb.append("  or  ");
					if(search.trim().equals("佚名")){
						sb.append("  BookAllInfoView.bookauthor = '' ");
					}else{
					sb.append("  BookAllInfoView.bookauthor like  "+DatabaseUtils.sqlEscapeString("%"+search+"%")+" ");
					}
					sb.append("  )");
				}
			}
			sb.append("          order by  BookAllInfoView.book_id , BookAllInfoView.lastreadtime desc   ");
			LogUtil.d("dateBase",sb.toString());
			try {
				if(catId!=0){
					cursor = database.rawQuery(sb.toString(), new String []{catId+""});
				}else{
					cursor = database.rawQuery(sb.toString(), null);
				}
				while(cursor.moveToNext()){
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
					// Category 5 entries go through a second filter in Java. With a non-blank
					// search, only the part of bookname before the first slash and the author are
					// tested, using a case-sensitive contains. For example, a name "Title/Part 2"
					// searched with "Part" passes the SQL LIKE, but end is "Title" and the author
					// lacks the text, so the row is dropped.
					if(book.getCatId().equals("5")){
						if(search!=null&&!search.trim().equals("")){
							String bookName = book.getBookName();
							String bookAuthor =  book.getBookAuthor();
							String end = bookName.substring(0,bookName.indexOf("/"));
							LogUtil.d("data", end);
							// The then-branch is empty, so a category 5 row that fails both tests
							// is simply not added.
							if(!end.contains(search)&&!(bookAuthor.contains(search))){
							}else{
								books.add(book);
							}
						}else{
							books.add(book);
						}
					}else{
						books.add(book);
					}
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(cursor!=null&&!cursor.isClosed()){
					cursor.close();
				}
			}
			// For catId 0 the online records are appended after all local rows, so the merged list
			// is grouped by source and is not sorted by read time across both.
			if(catId == 0){
					List<BookEntry> onlineBooks = listOnlineBooks(search);
					if(onlineBooks!=null&&onlineBooks.size()>0)books.addAll(onlineBooks);
			}
		}
		return books;
	}
	/**
	 * Removes OnLineBookReadTime rows whose bookname equals the name of any entry in
	 * BookAllInfoView outside category 4, so a book that exists locally is not listed twice. The
	 * delete changes the table permanently; it does not just filter one query result.
	 */
	private static void deleteOnlineReadsInShelf() {
		ensureDatabase();
		StringBuffer  sb= new StringBuffer();
		sb.append(" delete from OnLineBookReadTime    ");
		sb.append("  where exists ( select * from BookAllInfoView where     BookAllInfoView.bc_catid != 4 and BookAllInfoView.bookname =OnLineBookReadTime.bookname ) ");
		SQLiteStatement s = database.compileStatement(sb.toString());
		s.execute();
		s.close();
	}
	/**
	 * 获取最后一本阅读过的书名
	 */
	public static String getLastReadBookName(){
		// Takes the newest row of BookLastReadView by lastreadtime. It returns the empty string,
		// not null, when the view is empty or the query fails.
		ensureDatabase();
		Cursor cursor = null;
		String bookName = "";
		try {
			StringBuffer  sb= new StringBuffer();
			// lastreadtime is compared as text. For values written with the zero-padded pattern
			// used in insertBookState, text order matches time order.
			sb.append(" select bookname from BookLastReadView order by lastreadtime desc limit 1 ");
			cursor = database.rawQuery(sb.toString(), null);
			if(cursor.moveToFirst()){
				bookName = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null&&!cursor.isClosed()){
				cursor.close();
			}
		}
		return bookName;
	}
	/**
	 * Lists up to 60 online reading records with state 1, newest first, in the same shape as local
	 * entries. The content index is returned in the book_id column, catid and bookType are both 4,
	 * and local-only columns are null. The listAllBooks call prunes online records that duplicate
	 * shelf books before this query runs. No user or isshow filter is applied here, unlike the
	 * private searchRecentOnline methods.
	 */
	public static List<BookEntry> listOnlineBooks(String match){
		ensureDatabase();
		Cursor cursor = null;
		listAllBooks(match);
		List<BookEntry> books = new ArrayList<BookEntry>();
		StringBuffer  sb= new StringBuffer();
		// Columns are read by position: the cursor reads below use indexes 0 to 27, so adding or
		// moving a selected column shifts every later index.
		sb.append("        select b.cntindex as book_id , null as file_id, b.bookname  as title, null as encoding,null as language,   ");
		sb.append("           b.bookname,b.bookauthor,b.bookiconpath,  4 as catid,                                                                 ");
		sb.append("           null  as freeflag,null as localpath,null as book_index , null as precent ,b.lastreadtime ,  4 as bookType ,b.productindex, b.cntsource, b.book_source,    ");
		sb.append("           b.offset , b.volumeindex ,  b.chapterseno, b.charpterIndex, b.cntType, b.paragraphIndex, b.elementIndex, b.charIndex,              b.remark ,BookStar.state as startState");
		sb.append("        from OnLineBookReadTime  b                                                                                              ");
		sb.append("          left join BookStar on BookStar.cntIndex = b.cntIndex      ");
		sb.append("        where b.state = 1                                                                                                   ");
		if(match!=null&&!match.trim().equals("")){
			sb.append("   and    ");
			sb.append("   (");
			sb.append("  b.bookname like  "+DatabaseUtils.sqlEscapeString("%"+match+"%")+" ");
			sb.append("  or  ");
			if(match.trim().equals("佚名")){
				sb.append("  b.bookauthor = '' ");
			}else{
			sb.append("  b.bookauthor like  "+DatabaseUtils.sqlEscapeString("%"+match+"%")+" ");
			}
			sb.append("  )");
		}
		sb.append("  order by lastreadtime desc  Limit 60   ");
		try {
			cursor = database.rawQuery(sb.toString(), null);
			while(cursor.moveToNext()){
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
				book.setProductIndex(cursor.getString(15));
				book.setCntSource(cursor.getInt(16));
				book.setBookSource(cursor.getInt(17));
				book.setOffset(cursor.getInt(18));
				book.setVolumeIndex(cursor.getString(19));
				book.setChapterSeno(cursor.getString(20));
				book.setChapterIndex(cursor.getString(21));
				book.setCntType(cursor.getInt(22));
				book.setParagraphIndex(cursor.getInt(23));
				book.setElementIndex(cursor.getInt(24));
				book.setCharIndex(cursor.getInt(25));
				book.setRemark(cursor.getString(26));
				book.setStarState(cursor.getInt(27));
				books.add(book);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null&&!cursor.isClosed()){
				cursor.close();
			}
		}
		return books;
	}
	/**
	 * Counts state-1 online records, limited to one content index when a non-blank value is given
	 * and covering all of them otherwise. The aggregate returns a single row, so the count is its
	 * first column; 0 comes back on failure.
	 */
	public static int countOnlineBooks(String cntIndex){
		ensureDatabase();
		Cursor cursor = null;
		List<BookEntry> books = new ArrayList<BookEntry>();
		StringBuffer  sb= new StringBuffer();
		sb.append("        select count(1)");
		sb.append("        from OnLineBookReadTime  b                                                                                              ");
		sb.append("          left join BookStar on BookStar.cntIndex = b.cntIndex      ");
		sb.append("        where b.state = 1                                                                                                   ");
		if(cntIndex!=null&&!cntIndex.trim().equals("")){
			sb.append("   and    ");
			sb.append("   (");
			sb.append("  b.cntindex =  "+DatabaseUtils.sqlEscapeString(cntIndex)+" ");
			sb.append("  )");
		}
		sb.append("  order by lastreadtime desc  Limit 60   ");
		int count = 0;
		try {
			cursor = database.rawQuery(sb.toString(), null);
			while(cursor.moveToNext()){
				count = cursor.getInt(0);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null&&!cursor.isClosed()){
				cursor.close();
			}
		}
		return count;
	}
	/**
	 * Rebuilds bookNames from the first column of every view row in category 2. The new list is
	 * assigned before the query runs, so on failure the field holds an empty or partly filled
	 * list.
	 */
	public static void loadBookNames(){
		ensureDatabase();
		Cursor cursor = null ;
		bookNames = new ArrayList<String>();
		SQLiteDatabase database = DatabaseHolder.getDatabase();
		StringBuffer  sb= new StringBuffer();
		sb.append("SELECT * from BookAllInfoView where BookAllInfoView.bc_catid=2");
		try {
			cursor = database.rawQuery(sb.toString(), null);
			while(cursor.moveToNext()){
				bookNames.add(cursor.getString(0));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null&&!cursor.isClosed()){
				cursor.close();
			}
		}
	}

	/**
	 * Deletes only the BookInfo rows for this id; the rows in Files, Books and BookCategory for
	 * the same book remain.
	 */
	public static void deleteBookInfo(String bookId) {
		ensureDatabase();
		statement = database.compileStatement("delete from  BookInfo where book_id = ?");
		statement.bindString(1, bookId);
		statement.execute();
		statement.close();
		statement = null;
	}
	//获取近期阅读
	public static List<BookEntry> listRecentBooks(String search){
		// Covers local entries outside category 4 that have a non-empty lastreadtime and isshow 1,
		// newest first and capped at 30, with the visible online records appended after them.
		// Category 5 rows go through the same slash-based Java filter as in listBookShelf.
		ensureDatabase();
		Cursor cursor = null;
		StringBuffer  sb= new StringBuffer();
		deleteOnlineReadsInShelf();
		List<BookEntry> books = new ArrayList<BookEntry>();
		sb.delete(0, sb.length());
		sb.append("  SELECT BookAllInfoView.book_id,BookAllInfoView.file_id,BookAllInfoView.title,BookAllInfoView.encoding,BookAllInfoView.language,             ");
		sb.append("          BookAllInfoView.bookname,BookAllInfoView.bookauthor,BookAllInfoView.bookiconpath,BookAllInfoView.catid,               ");
		sb.append("          BookAllInfoView.freeflag,BookAllInfoView.localpath,BookAllInfoView.book_index , BookAllInfoView.precent ,BookAllInfoView.lastreadtime , ");
		sb.append("          BookAllInfoView.bookType,BookAllInfoView.charptersn ,BookStar.state as startState, BookAllInfoView.downType");
		sb.append("          from  BookAllInfoView      ");
		sb.append("          left join BookStar on BookStar.cntIndex = BookAllInfoView.cntIndex      ");
		sb.append("          where   BookAllInfoView.bc_catid != 4 ");
		if(search!=null&&!search.trim().equals("")){
			sb.append("   and    ");
			sb.append("   (");
			sb.append("  BookAllInfoView.bookname like  "+DatabaseUtils.sqlEscapeString("%"+search+"%")+" ");
			sb.append("  or  ");
			if(search.trim().equals("佚名")){
				sb.append("  BookAllInfoView.bookauthor = '' ");
			}else{
				sb.append("  BookAllInfoView.bookauthor like  "+DatabaseUtils.sqlEscapeString("%"+search+"%")+" ");
			}
			sb.append("  )");
		}
		// These conditions come after the optional search group. The search text has its own
		// brackets, so its or cannot get around the lastreadtime and isshow tests.
		sb.append("  and  BookAllInfoView.lastreadtime!= '' ");
		sb.append("  and  BookAllInfoView.isshow = 1 ");
		sb.append("          order by  BookAllInfoView.lastreadtime desc , BookAllInfoView.book_id   ");
		// The limit applies after sorting by lastreadtime, so the 30 rows kept are the most
		// recently read.
		sb.append("    Limit 30   ");

		LogUtil.d("dateBase",sb.toString());
		try {
			cursor = database.rawQuery(sb.toString(), null);
			while(cursor.moveToNext()){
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
				book.setChapterSn(cursor.getInt(15));
				book.setStarState(cursor.getInt(16));
				book.setDownType(cursor.getInt(17));		
				if(book.getCatId().equals("5")){
					if(search!=null&&!search.trim().equals("")){
						String bookName = book.getBookName();
						String bookAuthor =  book.getBookAuthor();
						String end = bookName.substring(0,bookName.indexOf("/"));
						LogUtil.d("data", end);
						if(!end.contains(search)&&!(bookAuthor.contains(search))){
						}else{
							books.add(book);
						}
					}else{
						books.add(book);
					}
				}else{
					books.add(book);
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null&&!cursor.isClosed()){
				cursor.close();
			}
		}
		// The online records follow the local ones, so the list holds at most 90 entries and is
		// ordered by source first, then by time within each source.
		List<BookEntry> onlineBooks = searchRecentOnline(search);
		if(onlineBooks!=null&&onlineBooks.size()>0)books.addAll(onlineBooks);
		return books;
	}
	
	
	
	//获取近期阅读(不限是否显示)
	public static List<BookEntry> listRecentBooksAll(String search){
		// Works like listRecentBooks but without the isshow test for either local or online rows,
		// so hidden entries are included.
		ensureDatabase();
		Cursor cursor = null;
		StringBuffer  sb= new StringBuffer();
		deleteOnlineReadsInShelf();
		List<BookEntry> books = new ArrayList<BookEntry>();
		sb.delete(0, sb.length());
		sb.append("  SELECT BookAllInfoView.book_id,BookAllInfoView.file_id,BookAllInfoView.title,BookAllInfoView.encoding,BookAllInfoView.language,             ");
		sb.append("          BookAllInfoView.bookname,BookAllInfoView.bookauthor,BookAllInfoView.bookiconpath,BookAllInfoView.catid,               ");
		sb.append("          BookAllInfoView.freeflag,BookAllInfoView.localpath,BookAllInfoView.book_index , BookAllInfoView.precent ,BookAllInfoView.lastreadtime , ");
		sb.append("          BookAllInfoView.bookType,BookAllInfoView.charptersn ,BookStar.state as startState, BookAllInfoView.downType");
		sb.append("          from  BookAllInfoView      ");
		sb.append("          left join BookStar on BookStar.cntIndex = BookAllInfoView.cntIndex      ");
		sb.append("          where   BookAllInfoView.bc_catid != 4 ");
		if(search!=null&&!search.trim().equals("")){
			sb.append("   and    ");
			sb.append("   (");
			sb.append("  BookAllInfoView.bookname like  "+DatabaseUtils.sqlEscapeString("%"+search+"%")+" ");
			sb.append("  or  ");
			if(search.trim().equals("佚名")){
				sb.append("  BookAllInfoView.bookauthor = '' ");
			}else{
				sb.append("  BookAllInfoView.bookauthor like  "+DatabaseUtils.sqlEscapeString("%"+search+"%")+" ");
			}
			sb.append("  )");
		}
		sb.append("  and  BookAllInfoView.lastreadtime!= '' ");
		sb.append("          order by  BookAllInfoView.lastreadtime desc , BookAllInfoView.book_id   ");
		sb.append("    Limit 30   ");

		LogUtil.d("dateBase",sb.toString());
		try {
			cursor = database.rawQuery(sb.toString(), null);
			while(cursor.moveToNext()){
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
				book.setChapterSn(cursor.getInt(15));
				book.setStarState(cursor.getInt(16));
				book.setDownType(cursor.getInt(17));		
				if(book.getCatId().equals("5")){
					if(search!=null&&!search.trim().equals("")){
						String bookName = book.getBookName();
						String bookAuthor =  book.getBookAuthor();
						String end = bookName.substring(0,bookName.indexOf("/"));
						LogUtil.d("data", end);
						if(!end.contains(search)&&!(bookAuthor.contains(search))){
						}else{
							books.add(book);
						}
					}else{
						books.add(book);
					}
				}else{
					books.add(book);
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null&&!cursor.isClosed()){
				cursor.close();
			}
		}
		List<BookEntry> onlineBooks = searchRecentOnlineAll(search);
		if(onlineBooks!=null&&onlineBooks.size()>0)books.addAll(onlineBooks);
		return books;
	}
	
	//获取书架数据
	public static List<BookEntry> listShelfBooks(String search){
		// Returns every local entry outside category 4 that is shown or has no isshow value, with
		// no row cap. Rows are ordered most recently read first, then by downType ascending, and
		// the visible online records follow.
		ensureDatabase();
		Cursor cursor = null;
		StringBuffer  sb= new StringBuffer();
		deleteOnlineReadsInShelf();
		List<BookEntry> books = new ArrayList<BookEntry>();
		sb.delete(0, sb.length());
		sb.append("  SELECT BookAllInfoView.book_id,BookAllInfoView.file_id,BookAllInfoView.title,BookAllInfoView.encoding,BookAllInfoView.language,             ");
		sb.append("          BookAllInfoView.bookname,BookAllInfoView.bookauthor,BookAllInfoView.bookiconpath,BookAllInfoView.catid,               ");
		sb.append("          BookAllInfoView.freeflag,BookAllInfoView.localpath,BookAllInfoView.book_index , BookAllInfoView.precent ,BookAllInfoView.lastreadtime , ");
		sb.append("          BookAllInfoView.bookType,BookAllInfoView.charptersn ,BookStar.state as startState ,BookAllInfoView.downType");
		sb.append("          from  BookAllInfoView      ");
		sb.append("          left join BookStar on BookStar.cntIndex = BookAllInfoView.cntIndex      ");
		sb.append("          where   BookAllInfoView.bc_catid != 4 ");
		if(search!=null&&!search.trim().equals("")){
			sb.append("   and    ");
			sb.append("   (");
			sb.append("  BookAllInfoView.bookname like  "+DatabaseUtils.sqlEscapeString("%"+search+"%")+" ");
			sb.append("  or  ");
			if(search.trim().equals("佚名")){
				sb.append("  BookAllInfoView.bookauthor = '' ");
			}else{
				sb.append("  BookAllInfoView.bookauthor like  "+DatabaseUtils.sqlEscapeString("%"+search+"%")+" ");
			}
			sb.append("  )");
		}
		// A null isshow counts as shown, so entries whose flag was never set stay on the shelf;
		// listRecentBooks, by contrast, requires exactly 1.
		sb.append("  and  ( BookAllInfoView.isshow = 1  or  BookAllInfoView.isshow is null    ) ");
		sb.append("          order by BookAllInfoView.lastreadtime  desc , BookAllInfoView.downType asc ");
		
		LogUtil.d("dateBase",sb.toString());
		try {
			cursor = database.rawQuery(sb.toString(), null);
			while(cursor.moveToNext()){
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
				book.setChapterSn(cursor.getInt(15));
				book.setStarState(cursor.getInt(16));
				book.setDownType(cursor.getInt(17));		
				if(book.getCatId().equals("5")){
					if(search!=null&&!search.trim().equals("")){
						String bookName = book.getBookName();
						String bookAuthor =  book.getBookAuthor();
						String end = bookName.substring(0,bookName.indexOf("/"));
						LogUtil.d("data", end);
						if(!end.contains(search)&&!(bookAuthor.contains(search))){
						}else{
							books.add(book);
						}
					}else{
						books.add(book);
					}
				}else{
					books.add(book);
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null&&!cursor.isClosed()){
				cursor.close();
			}
		}
		List<BookEntry> onlineBooks = searchRecentOnline(search);
		if(onlineBooks!=null&&onlineBooks.size()>0)books.addAll(onlineBooks);
		return books;
	}

	//获取近期阅读的在线阅读内容(不限是否显示)
	private static List<BookEntry> searchRecentOnlineAll(String match){

		// Returns online records with state 1 regardless of isshow, filtered by the same search
		// rule and by the logged-in user, newest first and at most 60.
		ensureDatabase();
		StringBuffer  sb= new StringBuffer();
		Cursor cursor = null;
		List<BookEntry> books = new ArrayList<BookEntry>();
		sb.append("        select b.cntindex as book_id , null as file_id, b.bookname  as title, null as encoding,null as language,   ");
		sb.append("           b.bookname,b.bookauthor,b.bookiconpath,  4 as catid,                                                                 ");
		sb.append("           null  as freeflag,null as localpath,null as book_index , null as precent ,b.lastreadtime ,  4 as bookType ,b.productindex, b.cntsource, b.book_source,    ");
		sb.append("           b.offset , b.volumeindex ,  b.chapterseno, b.charpterIndex, b.cntType, b.paragraphIndex, b.elementIndex, b.charIndex,              b.remark ,BookStar.state as startState, b.bookStat ,b.isShowNew ,b.onlinetype");
		sb.append("        from OnLineBookReadTime  b                                                                                              ");
		sb.append("          left join BookStar on BookStar.cntIndex = b.cntIndex      ");
		sb.append("        where b.state = 1                                                                                                   ");
		if(match!=null&&!match.trim().equals("")){
			sb.append("   and    ");
			sb.append("   (");
			sb.append("  b.bookname like  "+DatabaseUtils.sqlEscapeString("%"+match+"%")+" ");
			sb.append("  or  ");
			if(match.trim().equals("佚名")){
				sb.append("  b.bookauthor = '' ");
			}else{
				sb.append("  b.bookauthor like  "+DatabaseUtils.sqlEscapeString("%"+match+"%")+" ");
			}
			sb.append("  )");
		}
		// The user id comes from the current login result; when no login result exists it is the
		// empty string.
		String userId=ServiceCtrl.loginRes!=null?ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid():"";
		//如果未登录 则只展示未登录情况下的
		if(userId.equals("")){
			// When logged out, only records saved without a user show, whether that user is stored
			// as '' or NULL. When logged in as u1, those records show plus the ones saved for u1,
			// so records of other accounts stay hidden.
			sb.append("   and  (  b.userId =  '' or   b.userId is null    )");
		}else{
			//如果已经登录则展示 ，未登录和登录的情况下的 
			sb.append("   and    ");
			sb.append("   (");
			sb.append("  b.userId =  '' ");
			sb.append("  or   b.userId is null or          ");
			sb.append("  b.userId =  "+ DatabaseUtils.sqlEscapeString(userId));
			sb.append("  )");
		}
		// Ties on lastreadtime are broken by the record id and then by onlinetype, which keeps the
		// order the same from one call to the next.
		sb.append("  order by lastreadtime desc   ,   b.onLineBookReadTime_id asc,   b.onlinetype asc Limit 60   ");
		try {
			cursor = database.rawQuery(sb.toString(), null);
			while(cursor.moveToNext()){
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
				book.setProductIndex(cursor.getString(15));
				book.setCntSource(cursor.getInt(16));
				book.setBookSource(cursor.getInt(17));
				book.setOffset(cursor.getInt(18));
				book.setVolumeIndex(cursor.getString(19));
				book.setChapterSeno(cursor.getString(20));
				book.setChapterIndex(cursor.getString(21));
				book.setCntType(cursor.getInt(22));
				book.setParagraphIndex(cursor.getInt(23));
				book.setElementIndex(cursor.getInt(24));
				book.setCharIndex(cursor.getInt(25));
				book.setRemark(cursor.getString(26));
				book.setStarState(cursor.getInt(27));
				// Columns 28 and 29 extend the listOnlineBooks layout with the book status and the
				// new-badge flag.
				book.setBookStat(cursor.getString(28));
				book.setIsShowNew(cursor.getInt(29));
				books.add(book);
			}
			 cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null&&!cursor.isClosed()){
				cursor.close();
			}
		}
		return books;
	}
	
	//获取近期阅读的在线阅读内容(仅可显示的)
	private static List<BookEntry> searchRecentOnline(String match){

		// Works like searchRecentOnlineAll with an added isshow = 1 condition, so hidden online
		// records are left out. listRecentBooks and listShelfBooks call this one.
		ensureDatabase();
		StringBuffer  sb= new StringBuffer();
		Cursor cursor = null;
		List<BookEntry> books = new ArrayList<BookEntry>();
		sb.append("        select b.cntindex as book_id , null as file_id, b.bookname  as title, null as encoding,null as language,   ");
		sb.append("           b.bookname,b.bookauthor,b.bookiconpath,  4 as catid,                                                                 ");
		sb.append("           null  as freeflag,null as localpath,null as book_index , null as precent ,b.lastreadtime ,  4 as bookType ,b.productindex, b.cntsource, b.book_source,    ");
		sb.append("           b.offset , b.volumeindex ,  b.chapterseno, b.charpterIndex, b.cntType, b.paragraphIndex, b.elementIndex, b.charIndex,              b.remark ,BookStar.state as startState, b.bookStat ,b.isShowNew ,b.onlinetype");
		sb.append("        from OnLineBookReadTime  b                                                                                              ");
		sb.append("          left join BookStar on BookStar.cntIndex = b.cntIndex      ");
		sb.append("        where b.state = 1                                                                                                   ");
		//isshow 为可显示状态
		sb.append("        and  b.isshow = 1 ");
		if(match!=null&&!match.trim().equals("")){
			sb.append("   and    ");
			sb.append("   (");
			sb.append("  b.bookname like  "+DatabaseUtils.sqlEscapeString("%"+match+"%")+" ");
			sb.append("  or  ");
			if(match.trim().equals("佚名")){
				sb.append("  b.bookauthor = '' ");
			}else{
				sb.append("  b.bookauthor like  "+DatabaseUtils.sqlEscapeString("%"+match+"%")+" ");
			}
			sb.append("  )");
		}
		String userId=ServiceCtrl.loginRes!=null?ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid():"";
		//如果未登录 则只展示未登录情况下的
		if(userId.equals("")){
			sb.append("   and  (  b.userId =  '' or   b.userId is null    )");
		}else{
			//如果已经登录则展示 ，未登录和登录的情况下的 
			sb.append("   and    ");
			sb.append("   (");
			sb.append("  b.userId =  '' ");
			sb.append("  or   b.userId is null or          ");
			sb.append("  b.userId =  "+ DatabaseUtils.sqlEscapeString(userId));
			sb.append("  )");
		}
		
		sb.append("  order by lastreadtime desc   ,   b.onLineBookReadTime_id asc,   b.onlinetype asc Limit 60   ");
		try {
			cursor = database.rawQuery(sb.toString(), null);
			while(cursor.moveToNext()){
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
				book.setProductIndex(cursor.getString(15));
				book.setCntSource(cursor.getInt(16));
				book.setBookSource(cursor.getInt(17));
				book.setOffset(cursor.getInt(18));
				book.setVolumeIndex(cursor.getString(19));
				book.setChapterSeno(cursor.getString(20));
				book.setChapterIndex(cursor.getString(21));
				book.setCntType(cursor.getInt(22));
				book.setParagraphIndex(cursor.getInt(23));
				book.setElementIndex(cursor.getInt(24));
				book.setCharIndex(cursor.getInt(25));
				book.setRemark(cursor.getString(26));
				book.setStarState(cursor.getInt(27));
				book.setBookStat(cursor.getString(28));
				book.setIsShowNew(cursor.getInt(29));
				books.add(book);
			}
			 cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null&&!cursor.isClosed()){
				cursor.close();
			}
		}
		return books;
	}
	
	//修改新书读书角标
	public static void updateShowNew(String cntIndex,int isShowNew ){
		// Sets the new-book badge flag for one content index, only on rows stored under the
		// current user id. When logged out the id is the empty string, which matches rows stored
		// with '' but not rows whose userId is NULL, because = never matches NULL in SQL.
		String userId=ServiceCtrl.loginRes!=null?ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid():"";
		statement = database.compileStatement(" update  OnLineBookReadTime  set isShowNew = ? where userId =? and  cntindex =? ");
		statement.bindLong(1, isShowNew);
		statement.bindString(2, userId);
		statement.bindString(3, cntIndex);
		statement.execute();
		statement.close();
		statement = null;
	}
	//获取所有书籍
	public static List<BookEntry> listAllBooks(String search){
		// Returns every local entry outside category 4 that matches the optional search, ordered
		// by book_id and then lastreadtime. It applies no isshow filter, no cap and adds no online
		// rows. Category 5 rows go through the slash-based filter.
		ensureDatabase();
		Cursor cursor = null;
		StringBuffer  sb= new StringBuffer();
		deleteOnlineReadsInShelf();
		List<BookEntry> books = new ArrayList<BookEntry>();
		sb.delete(0, sb.length());
		sb.append("  SELECT BookAllInfoView.book_id,BookAllInfoView.file_id,BookAllInfoView.title,BookAllInfoView.encoding,BookAllInfoView.language,             ");
		sb.append("          BookAllInfoView.bookname,BookAllInfoView.bookauthor,BookAllInfoView.bookiconpath,BookAllInfoView.catid,               ");
		sb.append("          BookAllInfoView.freeflag,BookAllInfoView.localpath,BookAllInfoView.book_index , BookAllInfoView.precent ,BookAllInfoView.lastreadtime ,  ");
		sb.append("          BookAllInfoView.bookType,BookAllInfoView.charptersn ,BookStar.state as startState   ");
		sb.append("          from BookAllInfoView      ");
		sb.append("          left join BookStar on BookStar.cntIndex = BookAllInfoView.cntIndex      ");
		sb.append("          where   BookAllInfoView.bc_catid != 4 ");
		
		if(search!=null&&!search.trim().equals("")){
			sb.append("   and    ");
			sb.append("   (");
			sb.append("  BookAllInfoView.bookname like  "+DatabaseUtils.sqlEscapeString("%"+search+"%")+" ");
			sb.append("  or  ");
			if(search.trim().equals("佚名")){
				sb.append("  BookAllInfoView.bookauthor = '' ");
			}else{
				sb.append("  BookAllInfoView.bookauthor like  "+DatabaseUtils.sqlEscapeString("%"+search+"%")+" ");
			}
			sb.append("  )");
		}
	
		sb.append("          order by  BookAllInfoView.book_id , BookAllInfoView.lastreadtime desc   ");

		LogUtil.d("dateBase",sb.toString());
		try {
			cursor = database.rawQuery(sb.toString(), null);
			while(cursor.moveToNext()){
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
				book.setChapterSn(cursor.getInt(15));
				book.setStarState(cursor.getInt(16));
				if(book.getCatId().equals("5")){
					if(search!=null&&!search.trim().equals("")){
						String bookName = book.getBookName();
						String bookAuthor =  book.getBookAuthor();
						String end = bookName.substring(0,bookName.indexOf("/"));
						LogUtil.d("data", end);
						if(!end.contains(search)&&!(bookAuthor.contains(search))){
						}else{
							books.add(book);
						}
					}else{
						books.add(book);
					}
				}else{
					books.add(book);
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null&&!cursor.isClosed()){
				cursor.close();
			}
		}
		
	
		return books;
	}
	
	
	
	
	
	
	
	
	/**
	 * Prunes online records that duplicate shelf books, then returns listOnlineBooks for the
	 * search text.
	 */
	public static List<BookEntry> refreshOnlineBooks(String search){
		deleteOnlineReadsInShelf();
		return listOnlineBooks(search);
	}
	/**
	 * Adds a new reading-position row without checking for an existing row with the same content
	 * and chapter; use updateReaderInfo for an existing row. It returns false on any failure,
	 * including a null string field, which bindString rejects with IllegalArgumentException.
	 */
	public static boolean insertReaderInfo(BookReadInfo info){
		ensureDatabase();
		boolean flag = true;
		try {
			SQLiteStatement stmt =database.compileStatement("INSERT INTO bookreaderinfo(cntIndex,chapterindex,lastReaderTime ,position,remark) values(?,?,?,?,?);");
			stmt.bindString(1, info.getCntIndex());
			stmt.bindString(2, info.getChapterIndex());
			stmt.bindLong(3, info.getLastReaderTime());
			stmt.bindString(4, info.getPosition());
			stmt.bindString(5, info.getRemark());
			stmt.execute();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}
	/**
	 * Updates the position, time and remark of the row keyed by content index and chapter. execute
	 * reports no row count, so true only means nothing threw; a key with no row changes nothing
	 * and still returns true.
	 */
	public static boolean updateReaderInfo(BookReadInfo info){
		ensureDatabase();
		boolean flag = true;
		try {
			SQLiteStatement stmt =database.compileStatement("update  bookreaderinfo set position =? , lastReaderTime= ?,remark = ? where cntIndex = ? and chapterindex = ? ");
			stmt.bindString(1, info.getPosition());
			stmt.bindLong(2, info.getLastReaderTime());
			stmt.bindString(3, info.getRemark());
			stmt.bindString(4, info.getCntIndex());
			stmt.bindString(5, info.getChapterIndex());
			stmt.execute();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}
	/**
	 * Removes the position rows for one content index and chapter. It returns true even when
	 * nothing matched, and returns false with an error log when the delete throws.
	 */
	public static boolean deleteReaderInfo(String cntIndex,String chapterindex){
		ensureDatabase();
		boolean flag = true;
		try {
			SQLiteStatement stmt =database.compileStatement("delete from bookreaderinfo  where cntIndex = ? and chapterindex = ? ");
			stmt.bindString(1, cntIndex);
			stmt.bindString(2, chapterindex);
			stmt.execute();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e("DataBase", "删除历史阅读的位置失败");
			flag = false;
		}
		return flag;
	}
	
	
	/**
	 * Returns a new BookReadInfo, filled from the matching row when one exists. With several rows
	 * the last one read wins, and with none the object keeps its defaults; the result is never
	 * null.
	 */
	public static BookReadInfo getReaderInfo(String cntIndex, String chapterIndex){
		ensureDatabase();
		BookReadInfo info = new BookReadInfo();
		try {
			String[] params = new String[]{cntIndex,chapterIndex};
			// The keys go in as bind arguments, so no escaping is needed. A null key makes the
			// bind throw, and the catch then returns the unfilled object.
			Cursor c =database.rawQuery("select id,cntIndex,chapterindex,lastReaderTime,position,remark from   bookreaderinfo where cntIndex = ? and chapterindex = ? ",params);
			while(c.moveToNext()){
				info.setId(c.getInt(0));
				info.setCntIndex(c.getString(1));
				info.setChapterIndex(c.getString(2));
				info.setLastReaderTime(c.getLong(3));
				info.setPosition(c.getString(4));
				info.setRemark(c.getString(5));
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}
	/**
	 * Works like getReaderInfo but across all chapters of the content index. It takes the one row
	 * with the greatest lastReaderTime, which gives the chapter read most recently.
	 */
	public static BookReadInfo getLatestReaderInfo(String cntIndex){
		ensureDatabase();
		BookReadInfo info = new BookReadInfo();
		try {
			String[] params = new String[]{cntIndex};
			Cursor c =database.rawQuery("select id,cntIndex,chapterindex,lastReaderTime,position,remark from   bookreaderinfo where cntIndex = ?  order by  lastReaderTime desc Limit 1",params);
			while(c.moveToNext()){
				info.setId(c.getInt(0));
				info.setCntIndex(c.getString(1));
				info.setChapterIndex(c.getString(2));
				info.setLastReaderTime(c.getLong(3));
				info.setPosition(c.getString(4));
				info.setRemark(c.getString(5));
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Sets isshow on the ExBooks rows whose book_index equals the value exactly. It returns false
	 * only when an exception is thrown.
	 */
	public static boolean setExBookShow(int isshow,String book_index){
	  ensureDatabase();
	  boolean flag = true;
	  try {
		SQLiteStatement stmt =database.compileStatement("update  ExBooks set isshow =?  where book_index =?");
		stmt.bindLong(1, isshow);
		stmt.bindString(2, book_index);
		stmt.execute();
		stmt.close();
	} catch (Exception e) {
		e.printStackTrace();
		flag = false;
	}
	return flag;
  }
	
	/**
	 * Substring variant: the pattern %value% is escaped and inlined, so a value of 12 updates the
	 * rows with book_index 12_1, 312 and 12 all at once.
	 */
	public static boolean setExBooksShowByIndexLike(int isshow,String book_index){
		  ensureDatabase();
		  boolean flag = true;
		  try {
			SQLiteStatement stmt =database.compileStatement("update  ExBooks set isshow =?  where book_index like "+DatabaseUtils.sqlEscapeString("%"+book_index+"%")+" ");
			stmt.bindLong(1, isshow);
			stmt.execute();
			stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	  }
	
	
	/**
	 * Sets the show flag on BookState rows by book_id, bound as text, and returns false only when
	 * an exception is thrown.
	 */
	public static boolean setBookStateShow(int isshow,String book_id){
	 ensureDatabase();
	 boolean flag = true;
	 try {
		SQLiteStatement stmt =database.compileStatement("update  BookState set isshow =? where book_id = ?  ");
		stmt.bindLong(1, isshow);
		stmt.bindString(2, book_id);
		stmt.execute();
		stmt.close();
	} catch (Exception e) {
		e.printStackTrace();
		flag = false;
	}
	return flag;
  }
	
	/**
	 * Sets the show flag on every OnLineBookReadTime row for the content index, across all user
	 * ids. It fetches its own local handle instead of using the shared field.
	 */
	public static boolean setOnlineBookShow(int isshow,String cntIndex){
	 ensureDatabase();
	 boolean flag = true;
	 try {
		SQLiteDatabase database = DatabaseHolder.getDatabase();
		SQLiteStatement stmt =database.compileStatement("update  OnLineBookReadTime set isshow =? where cntindex = ?  ");
		stmt.bindLong(1, isshow);
		stmt.bindString(2, cntIndex);
		stmt.execute();
		stmt.close();
	} catch (Exception e) {
		e.printStackTrace();
		flag = false;
	}
	return flag;
  }
	
	
	/**
	 * Creates a book's initial reading state: paragraph, word and char at 0, precent "0", and the
	 * read time formatted by DbDateUtil. Because the method is synchronized, concurrent calls to
	 * this class's synchronized methods run one at a time. The statement is a local variable, so
	 * it does not touch the shared field, and the catch closes it after a failure.
	 */
	public static synchronized void insertBookState(long book_id,Date now){
		SQLiteStatement s=null;
		try {
			ensureDatabase();
			s = database.compileStatement("INSERT INTO BookState (book_id,paragraph,word,char,precent,lastreadtime) VALUES (?,?,?,?,?,?)");
			s.bindLong(1, book_id);
			s.bindLong(2, 0);
			s.bindLong(3, 0);
			s.bindLong(4, 0);
			s.bindString(5, "0");
			// The pattern has three spaces between date and time and zero-padded fields, so the
			// stored values sort as text in time order, which the lastreadtime orderings depend
			// on.
			s.bindString(6, DbDateUtil.format("yyyy-MM-dd   HH:mm:ss", now));
			s.execute();
			s.close();
		} catch (Exception e) {
			e.printStackTrace();
			if(s!=null) {
				try {
					s.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				}
		}
	}
	/**
	 * Stamps the read time onto every ExBooks row whose book_index starts with the prefix up to
	 * and including the first underscore. For example, 123_4 gives the prefix 123_ and the pattern
	 * 123_%. A value of 123 with no underscore becomes 123_. A value of _abc has its underscore at
	 * position 0, fails the > 0 test and becomes _abc_.
	 */
	public static synchronized void updateExBookReadTime(String book_index , Date now)
	{
		ensureDatabase();
		String bookIndex = book_index.indexOf("_")>0?book_index.substring(0, book_index.indexOf("_")+1):book_index+"_";
		SQLiteStatement s = database.compileStatement("UPDATE ExBooks SET lastreadtime = ? WHERE book_index like " + DatabaseUtils.sqlEscapeString(bookIndex + "%"));
		s.bindString(1, DbDateUtil.format("yyyy-MM-dd   HH:mm:ss", now));
		s.execute();
		s.close();

	}
	/**
	 * Uses the same prefix rule as updateExBookReadTime but writes cntIndex to every row in the
	 * group instead of the read time.
	 */
	public static void updateExBookCntIndex(String book_index, String cntIndex){
		ensureDatabase();
		String bookIndex = book_index.indexOf("_")>0?book_index.substring(0, book_index.indexOf("_")+1):book_index+"_";
		SQLiteStatement s = database.compileStatement("UPDATE ExBooks SET cntIndex = ? WHERE book_index like " + DatabaseUtils.sqlEscapeString(bookIndex + "%"));
		s.bindString(1, cntIndex);
		s.execute();
		s.close();

	}

	/**
	 * Sets cntIndex on the Books row, since SQLite table names ignore case. book_id is
	 * concatenated into the statement, so it has to be numeric text.
	 */
	public static void updateBookCntIndex(String book_id, String cntIndex){
		ensureDatabase();
		SQLiteStatement s = database.compileStatement("UPDATE books SET cntIndex = ? WHERE book_id = " + book_id);
		s.bindString(1, cntIndex);
		s.execute();
		s.close();

	}	
	
	/**
	 * Rebuilds the cache with one entry per content index. Each entry holds the newest
	 * lastReaderTime and, by SQLite's rule for a bare column next to a single max, the remark from
	 * that same row. Chapter and position are not loaded. An existing list is cleared and reused,
	 * so anyone holding the reference sees the refresh.
	 */
	public static void loadReaderRecords(){
		ensureDatabase();
		if(readerRecords==null){
			readerRecords = new ArrayList<BookReadInfo>();
		}else{
			readerRecords.clear();
		}
		Cursor c;
		try {
			c = database.rawQuery("   select  cntindex ,Max(lastReaderTime) ,remark  from bookreaderinfo   group   by cntindex ", null);
			while(c.moveToNext()){
				BookReadInfo info = new BookReadInfo();
				info.setCntIndex(c.getString(0));
				info.setLastReaderTime(c.getLong(1));
				info.setRemark(c.getString(2));
				readerRecords.add(info);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Searches the cache in a linear scan and loads it only on first use, so records added later
	 * are not seen until loadReaderRecords runs again. It returns null when no cached record has
	 * that content index.
	 */
	public static BookReadInfo findReaderRecord(String cntIndex){
		 BookReadInfo bookReadInfo = null;
		 if(readerRecords==null){
			 loadReaderRecords();
		 }
		 for(BookReadInfo br:readerRecords){
			// cntIndex is the receiver of equals, so it must not be null; null content indexes in
			// the cache simply do not match.
			if(cntIndex.equals(br.getCntIndex())){
				bookReadInfo = br;
				break;
			}
		}
		 return bookReadInfo;
	}

}
