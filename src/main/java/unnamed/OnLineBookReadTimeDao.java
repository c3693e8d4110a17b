/*
 * Records, per book index (cntindex), when and where a book was last read online in the
 * OnLineBookReadTime table, and reads those rows back for lookups and keyword search. saveReadTime
 * replaces a row by delete-then-insert only when the new read date is later, saveBookIfAbsent adds
 * a row with isshow 0, and markAsShown or updateWithUser later set isshow and state to 1. Several
 * readers only see rows with state 1, which updateState switches on and off. Most writers compile
 * into the shared static statement field, execute, close it and set it back to null; they print
 * and swallow exceptions, apart from markAsShown and updateWithUser, which let them reach the
 * caller.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.util.LogUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 在线书阅读记录操作类 Class OnLineBookReadTimeDao.
 */
public class OnLineBookReadTimeDao {

	/** SQLite数据库操作对象. */
	private static SQLiteDatabase db;
	/** The statement. */
	private static SQLiteStatement statement;

	static {
		// Fetched once when the class loads; checkDatabase only fetches again if this was null.
		// updatePackageFlag, updateReadRecord and updateState do not use this field and call
		// DatabaseHolder.getDatabase() on each call.
		db = DatabaseHolder.getDatabase();
	}

	/**
	 * Check database.
	 */
	private static void checkDatabase() {
		if (db == null) {
			db = DatabaseHolder.getDatabase();
		}
	}

	/**
	 * Save read time.
	 * 存储阅读时间
	 * @param readdate
	 *            the readdate
	 * @param saveBookTitle
	 *            书名
	 * @param bookauthor
	 *            the bookauthor
	 * @param iconpath
	 *            the iconpath
	 * @param bookindex
	 *            the bookindex
	 * @param productindex
	 *            the productindex
	 * @param chapterindex
	 *            the chapterindex
	 * @param cntType
	 *            the cntType
	 * @param cntSource
	 *            the cntSource
	 */
	public synchronized static void saveReadTime(String readdate,
			String saveBookTitle, String bookauthor, String iconpath,
			String bookindex, String productindex, String chapterindex,
			int cntType, int cntSource, int bookSource, int state, String bookStat,
			String volumeindex, String chapterseno,String remark) {
		
		
		// Delegates with onlineType 1, the same value insertReadTimeDefaultType passes.
		saveReadTime(readdate, saveBookTitle, bookauthor, iconpath,
				bookindex, productindex, chapterindex,
				 cntType, cntSource, bookSource, state,bookStat,
				volumeindex, chapterseno, remark,1);
	}
	/**
	 * Replaces the record for bookindex only when readdate is strictly later than the stored
	 * lastreadtime, both parsed with DbDateUtil.parseDate; an equal or earlier date leaves the row
	 * untouched. Because the replacement is a delete plus an insert, columns insertReadTime does
	 * not write (offset, paragraphIndex, elementIndex, charIndex, catid, pkgFlag, IndepPkgIndex,
	 * isshow) get the table's defaults again.
	 */
	public synchronized static void saveReadTime(String readdate,
			String saveBookTitle, String bookauthor, String iconpath,
			String bookindex, String productindex, String chapterindex,
			int cntType, int cntSource, int bookSource, int state, String bookStat,
			String volumeindex, String chapterseno,String remark, int onlineType) {
		checkDatabase();
		Cursor cursor = null;
		try {

			cursor = db.rawQuery("SELECT lastreadtime FROM OnLineBookReadTime WHERE cntindex = ?",
					new String[]{bookindex});
			String lastreadtime = null;
			// Only the first matching row is read; no row and a row whose lastreadtime is NULL
			// both leave lastreadtime null and take the else branch.
			if (cursor.moveToNext()) {
				lastreadtime = cursor.getString(0);
			}
			cursor.close();

			if (lastreadtime != null) { // 更新
				Date date1 = DbDateUtil.parseDate(lastreadtime);
				Date date2 = DbDateUtil.parseDate(readdate);
				// Example: a stored time of 1000 ms and a new time of 2000 ms give 1000 > 0, so
				// the row is replaced; an exception from parsing, or a null Date, is caught below
				// and nothing is saved.
				if (date2.getTime() - date1.getTime() > 0) {
					// 更新当前的书的阅读时间
				    deleteByCntIndex(bookindex);
					insertReadTime(readdate,saveBookTitle,
							bookauthor,iconpath,
							bookindex,productindex,
							chapterindex,cntType,
							cntSource,bookSource,state,bookStat,
							volumeindex,chapterseno,remark,onlineType);
				}
			} else {

				// The delete clears any existing row whose lastreadtime is NULL, such as one
				// saveBookIfAbsent stored from a null readdate, before the fresh insert.
				deleteByCntIndex(bookindex);
				insertReadTime(readdate,saveBookTitle,bookauthor,iconpath	,
					bookindex,productindex,
				  chapterindex,cntType,
					cntSource,bookSource,state,bookStat,
					volumeindex,chapterseno,remark,onlineType);
				
			}

		} catch (Exception e) {
			// Errors inside deleteByCntIndex are swallowed there, but an exception thrown by
			// insertReadTime ends up here after the delete has already run.
			e.printStackTrace();
		} finally {
			if (cursor!=null&&!cursor.isClosed()) {
				cursor.close();
			}
		}

	}

	/**
	 * Insert read time.
	 * @param readdate
	 *            the readdate
	 * @param title
	 *            书名
	 * @param bookauthor
	 *            the bookauthor
	 * @param bookicon
	 *            the bookicon
	 * @param bookindex
	 *            the bookindex
	 * @param producIndex
	 *            the produc index
	 * @param charpterindex
	 *            the charpterindex
	 * @param cntType
	 *            the cntType
	 * @param cntSource
	 *            the cntSource
	 */
	private static void insertReadTime(String readdate,
			String title, String bookauthor, String bookicon,
			String bookindex, String producIndex, String charpterindex,
			int cntType, int cntSource, int bookSource, int state, String bookStat,
			String volumeindex, String chapterseno,String remark, int onlineType) {
	
		
		// Compiled into the shared static field on every call; its caller saveReadTime holds the
		// class lock because it is synchronized.
		statement = db	.compileStatement("INSERT INTO OnLineBookReadTime(lastreadtime,bookname,bookauthor,bookiconpath,cntindex,productindex,charpterIndex,cntType,cntsource,book_source,state,bookStat ,volumeindex,chapterseno,remark,userId,onlinetype) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");
		// SQLiteStatement.bindString throws IllegalArgumentException on null, so readdate, title,
		// bookicon, bookindex and bookStat must be non-null; the exception propagates to
		// saveReadTime's catch.
		statement.bindString(1, readdate);
		statement.bindString(2, title);
		if (bookauthor == null) {
			statement.bindNull(3);
		} else {
			statement.bindString(3, bookauthor);
		}
		statement.bindString(4, bookicon);
		statement.bindString(5, bookindex);
		if (producIndex == null) {
			// A missing product index is stored as the string "0" rather than NULL.
			statement.bindString(6, "0");
		} else {
			statement.bindString(6, producIndex);
		}
		if (charpterindex == null) {
			statement.bindNull(7);
		} else {
			statement.bindString(7, charpterindex);
		}
		statement.bindLong(8, cntType);
		statement.bindLong(9, cntSource);
		statement.bindLong(10, bookSource);
		statement.bindLong(11, state);
		statement.bindString(12,bookStat);
		
		if(volumeindex == null){
			statement.bindNull(13);
		}else{
			statement.bindString(13, volumeindex);
		}
		if(chapterseno == null){
			statement.bindNull(14);
		}else{
			statement.bindString(14,chapterseno);
		}
		if(remark == null){
			statement.bindNull(15);
		}else{
			statement.bindString(15, remark);
		}
		// The userId column gets the logged-in account's id when ServiceCtrl.loginRes is set,
		// otherwise NULL.
		if(ServiceCtrl.loginRes != null){
			String userId =  ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
			statement.bindString(16, userId);
		}else{
			statement.bindNull(16);
		}
		statement.bindLong(17, onlineType);
		statement.execute();
		statement.close();
		// Clearing the field after close lets the catch in saveBookIfAbsent tell whether an open
		// statement is left over.
		statement = null;
	}

	/**
	 * Insert read time with the default online type.
	 * @param readdate
	 *            the readdate
	 * @param title
	 *            书名
	 * @param bookauthor
	 *            the bookauthor
	 * @param bookicon
	 *            the bookicon
	 * @param bookindex
	 *            the bookindex
	 * @param producIndex
	 *            the produc index
	 * @param charpterindex
	 *            the charpterindex
	 * @param cntType
	 *            the cntType
	 * @param cntSource
	 *            the cntSource
	 */
	@SuppressWarnings("unused")
	private static void insertReadTimeDefaultType(String readdate,
			String title, String bookauthor, String bookicon,
			String bookindex, String producIndex, String charpterindex,
			int cntType, int cntSource, int bookSource, int state, String bookStat,
			String volumeindex, String chapterseno,String remark) {
		// Identical to insertReadTime with onlineType fixed at 1.
		insertReadTime(readdate,title, bookauthor, bookicon,
				bookindex,producIndex,charpterindex,cntType,
						cntSource, bookSource, state,bookStat,volumeindex,chapterseno,remark,1);
	}

	/**
	 * Inserts a row only when none exists for bookindex; otherwise it only refreshes pkgFlag and
	 * IndepPkgIndex through updatePackageFlag and leaves the reading position alone. A new row
	 * gets isshow 0 and no onlinetype or userId.
	 */
	public static void saveBookIfAbsent(String readdate, String title,
			String bookauthor, String bookicon, String bookindex, String producIndex, String charpterindex,
			int cntType, int cntSource, int bookSource, String bookStat,String pkgFlag, String IndepPkgIndex) {

		checkDatabase();
		Cursor cursor = null;
		try{
			
			// count(1) returns one row even with no match, giving 0.
			cursor = db.rawQuery("SELECT count(1) FROM OnLineBookReadTime WHERE cntindex = ?",new String[]{bookindex});

			int recordCount = 0;
			if(cursor.moveToNext()){
				recordCount = cursor.getInt(0);
			}
			cursor.close();

			if(recordCount <= 0){
				statement = db
						.compileStatement("INSERT INTO OnLineBookReadTime(lastreadtime,bookname,bookauthor,bookiconpath,cntindex,productindex,charpterIndex,cntType,cntsource,book_source,state,bookStat," +
								" pkgFlag , " +
								"  IndepPkgIndex,isshow) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,0);");
				// Unlike insertReadTime, a null readdate is allowed here and stored as NULL, which
				// saveReadTime later treats as no previous read.
				if(readdate == null){
					statement.bindNull(1);
				}else{
					statement.bindString(1, readdate);
				}
				statement.bindString(2, title);
				if (bookauthor == null) {
					statement.bindNull(3);
				} else {
					statement.bindString(3, bookauthor);
				}
				statement.bindString(4, bookicon);
				statement.bindString(5, bookindex);
				// Unlike insertReadTime's "0" default, a null producIndex is not replaced;
				// bindString throws and the catch below closes the statement.
				statement.bindString(6, producIndex);
				if (charpterindex == null) {
					statement.bindNull(7);
				} else {
					statement.bindString(7, charpterindex);
				}
				statement.bindLong(8, cntType);
				statement.bindLong(9, cntSource);
				statement.bindLong(10, bookSource);
				if(bookindex == null){
					statement.bindLong(11, 1);
				}else{
					statement.bindLong(11, 0);
				}
				statement.bindString(12,bookStat);
				if(pkgFlag == null){
					statement.bindNull(13);
				}else{
					statement.bindString(13, pkgFlag);
				}

				if(IndepPkgIndex == null){
					statement.bindNull(14);
				}else{
					statement.bindString(14, IndepPkgIndex);
				}
				statement.execute();
				statement.close();
				statement = null;
			}else{
				updatePackageFlag(bookindex,pkgFlag,IndepPkgIndex);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// When binding or execute throws, the statement field is still open, so it is closed
			// and cleared here.
			if (statement != null) {
				statement.close();
				statement = null;
			}
		} finally {
			if (cursor!=null&&!cursor.isClosed()) {
				cursor.close();
			}
		}

	}

	/**
	 * Updates every row with this cntindex, writing NULL for a null flag; with no matching row the
	 * UPDATE changes nothing and no row is created.
	 */
	public static void updatePackageFlag(String bookindex,String pkgFlag, String IndepPkgIndex){
		try {
			statement = DatabaseHolder
					.getDatabase()
					.compileStatement("UPDATE OnLineBookReadTime SET " +
							"     pkgFlag = ?, IndepPkgIndex = ? WHERE cntindex = ?");
			if(pkgFlag == null){
				statement.bindNull(1);
			}else{
				statement.bindString(1, pkgFlag);
			}
			if(IndepPkgIndex == null){
				statement.bindNull(2);
			}else{
				statement.bindString(2, IndepPkgIndex);
			}
			statement.bindString(3, bookindex);
			statement.execute();
			statement.close();
			statement = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 更新阅读记录.
	 *
	 * @param readdate
	 *            the readdate
	 * @param bookindex
	 *            the bookindex
	 * @param producIndex
	 *            the produc index
	 * @param charpterindex
	 *            the charpterindex
	 * @param cntSource
	 *            the cnt source
	 */
	public static void updateReadRecord(String readdate, String bookindex,
			String producIndex, String charpterindex, int cntSource,int bookSource, String volumeindex,String chapterseno,int offset,int paragraphIndex,int elementIndex, int charIndex,String remark,String catid,String bookStat) {
		// Rewrites the reading position and metadata of an existing row; with no row for bookindex
		// nothing is inserted. state, isshow and onlinetype are left as they are, and a null
		// readdate, bookStat or bookindex makes bindString throw, so the update is skipped.
		try {
			statement = DatabaseHolder.getDatabase().compileStatement("UPDATE OnLineBookReadTime SET lastreadtime = ?, productindex = ?, charpterIndex = ?, cntsource = ?, book_source =?, volumeindex =?,chapterseno =?,offset =?,paragraphIndex=?,elementIndex=?,charIndex=?, remark=?, catid = ?,bookStat = ?,userId = ? WHERE cntindex = ?");
			statement.bindString(1, readdate);
			if (producIndex == null) {
				statement.bindNull(2);
			}else{
				statement.bindString(2, producIndex);
			}
			if (charpterindex == null) {
				statement.bindNull(3);
			}else{
				statement.bindString(3, charpterindex);
			}
			statement.bindLong(4, cntSource);
			statement.bindLong(5, bookSource);
			if(volumeindex == null){
				statement.bindNull(6);
			}else{
				statement.bindString(6, volumeindex);
			}
			if(chapterseno == null){
				statement.bindNull(7);
			}else{
				statement.bindString(7,chapterseno);
			}
			statement.bindLong(8, offset);
			statement.bindLong(9, paragraphIndex);
			statement.bindLong(10, elementIndex);
			statement.bindLong(11, charIndex);
			if(remark == null){
				statement.bindNull(12);
			}else{
				statement.bindString(12, remark);
			}
			if(catid == null){
				statement.bindNull(13);
			}else{
				statement.bindString(13, catid);
			}
			statement.bindString(14,bookStat);
			// userId is overwritten on every update and becomes NULL when no one is logged in.
			if(ServiceCtrl.loginRes != null){
				String userId =  ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
				statement.bindString(15, userId);
			}else{
				statement.bindNull(15);
			}
			statement.bindString(16, bookindex);
			statement.execute();
			statement.close();
			statement = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置或取消阅读记录的 state.
	 *
	 * @param isSet
	 *            true:设置 false:取消
	 */
	public static void updateState(String cntindex, boolean isSet) {
		if(cntindex == null || cntindex.length() == 0){
			LogUtil.e("OnLineBookReadTimeDao","cntindex is null.");
			return;
		}
		LogUtil.d("Rowan","cntindex:"+cntindex+", "+"isSet:"+isSet);
		try {
			statement = DatabaseHolder.getDatabase().compileStatement("UPDATE OnLineBookReadTime SET state =? WHERE cntindex = ?");
			// State 1 makes the row visible to getCatId, getReadRecord and getLastReadTime, which
			// filter on state = 1; state 0 hides it from them but not from
			// getReadRecordWithoutState, getCountByCntIndex or the search methods.
			if(isSet){
				statement.bindLong(1, 1);
			}else{
				statement.bindLong(1, 0);
			}
			statement.bindString(2, cntindex);
			statement.execute();
			statement.close();
			statement = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 是否有对应的书籍记录
	 *
	 * @param cntIndex cntIndex
	 * @return boolean
	 */
	public static boolean hasBookRecord(String cntIndex) {
		// Does not read OnLineBookReadTime; the answer comes from BookDao.listShelfBooks, and an
		// empty or null index, or a null or empty list, gives false.
		if (TextUtils.isEmpty(cntIndex)) {
			return false;
		} else {
			List<BookEntry> bookList = BookDao.listShelfBooks(cntIndex);
			return bookList != null && bookList.size() > 0;
		}
	}

	/**
	 *  删除cntIndex
	 * @param cntindex
	 */
	public static void deleteByCntIndex(String cntindex) {
		checkDatabase();
		try {
			// Removes every row for cntindex; a null cntindex makes bindString throw, which is
			// printed and swallowed, so nothing is deleted.
			statement = db.compileStatement("delete  from  OnLineBookReadTime  WHERE cntindex = ? ");
			statement.bindString(1, cntindex);
			statement.execute();
			statement.close();
			statement = null;
	
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
	}
	
	
	public static String getCatId(String cntindex){
		checkDatabase();
        Cursor cursor = null;
		String result = null;
		String[] selectConditions = new String[1];
		selectConditions[0] = cntindex;
		try {
			StringBuffer sql = new StringBuffer(" select catid ");
			sql.append(" from  OnLineBookReadTime ");
			sql.append(" WHERE  cntindex = ? ");
			sql.append(" and  state =1 ");
			
			// Returns the catid of the first row with state 1, or null when there is none or the
			// query fails.
			cursor = db.rawQuery(sql.toString(),selectConditions);
			if(cursor.moveToNext()){
				result = cursor.getString(0);
			}
			cursor.close();
	
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor!=null&&!cursor.isClosed()) {
				cursor.close();
			}
		}
		return result;
	}
	
	/**
	 *  根据cntIndex 查找
	 * @param cntindex
	 * @return
	 */
	public static BookEntry getReadRecord(String cntindex){
		checkDatabase();
        Cursor cursor = null;
		// A fresh BookEntry is returned even when nothing matches or the query fails, so a caller
		// cannot detect absence by a null result; the fields then keep BookEntry's defaults.
		BookEntry entry = new BookEntry();
		String[] selectConditions = new String[1];
		selectConditions[0] = cntindex;
		try {
			StringBuffer sql = new StringBuffer(" select productindex,charpterIndex ,chapterseno,cntsource ,remark ,book_source , pkgFlag ,  IndepPkgIndex  ");
			sql.append(" from  OnLineBookReadTime ");
			sql.append(" WHERE  cntindex = ? ");
			sql.append(" and  state =1 ");
			cursor = db.rawQuery(sql.toString(),selectConditions);
			if(cursor.moveToNext()){
				entry.setProductIndex(cursor.getString(0));
				entry.setChapterIndex(cursor.getString(1));
				entry.setChapterSeno(cursor.getString(2));
				entry.setCntSource(cursor.getInt(3));
				entry.setRemark(cursor.getString(4));
				entry.setBookSource(cursor.getInt(5));
				entry.setPkgFlag(cursor.getString(6));
				entry.setIndepPkgIndex(cursor.getString(7));
			}
			cursor.close();
	
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor!=null&&!cursor.isClosed()) {
				cursor.close();
			}
		}
		return entry;
	}

	/**
	 *  根据cntIndex 查找(不限 state)
	 * @param cntindex
	 * @return
	 */
	public static BookEntry getReadRecordWithoutState(String cntindex){
		checkDatabase();
		Cursor cursor = null;
		BookEntry entry = new BookEntry();
		String[] selectConditions = new String[1];
		selectConditions[0] = cntindex;
		try {
			StringBuffer sql = new StringBuffer(" select productindex,charpterIndex ,chapterseno,cntsource ,remark ,book_source , pkgFlag ,  IndepPkgIndex  ");
			sql.append(" from  OnLineBookReadTime ");
			sql.append(" WHERE  cntindex = ?");
			// Same columns and mapping as getReadRecord, but without the state = 1 filter, so rows
			// switched off by updateState are still returned.
			cursor = db.rawQuery(sql.toString(),selectConditions);
			if(cursor.moveToNext()){
				entry.setProductIndex(cursor.getString(0));
				entry.setChapterIndex(cursor.getString(1));
				entry.setChapterSeno(cursor.getString(2));
				entry.setCntSource(cursor.getInt(3));
				entry.setRemark(cursor.getString(4));
				entry.setBookSource(cursor.getInt(5));
				entry.setPkgFlag(cursor.getString(6));
				entry.setIndepPkgIndex(cursor.getString(7));
			}
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor!=null&&!cursor.isClosed()) {
				cursor.close();
			}
		}
		return entry;
	}
	/**
	 *  根据cntIndex搜索最后阅读时间
	 *
	 *@return
	 */
	public static String getLastReadTime(String cntindex) {

		checkDatabase();
		Cursor cursor = null;
		String result = null;
		String[] selectConditions = new String[1];
		selectConditions[0] = cntindex;
		try {
			StringBuffer sql = new StringBuffer(" select lastreadtime ");
			sql.append(" from  OnLineBookReadTime ");
			sql.append(" WHERE  cntindex = ? ");
			sql.append(" and  state =1 ");
			// Only rows with state 1 count, so a row saveBookIfAbsent inserted with state 0 yields
			// null here even when its lastreadtime is set.
			cursor = db.rawQuery(sql.toString(), selectConditions);
			if (cursor.moveToNext()) {
				result = cursor.getString(0);
			}
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor!=null&&!cursor.isClosed()) {
				cursor.close();
			}
		}
		return result;
	}


	/**
	 *  根据cntIndex 查找数量
	 * @param cntindex
	 * @return
	 */
	public static int getCountByCntIndex(String cntindex){
		checkDatabase();
		Cursor cursor = null ;
		int result = 0;
		String[] selectConditions = new String[1];
		selectConditions[0] = cntindex;
		try {
			StringBuffer sql = new StringBuffer(" select count(1) ");
			sql.append(" from  OnLineBookReadTime ");
			sql.append(" WHERE  cntindex = ? ");
			// Counts rows whatever their state or isshow; returns 0 on no match or on a caught
			// error.
			cursor = db.rawQuery(sql.toString(),selectConditions);
			if(cursor.moveToNext()){
				result = cursor.getInt(0);
			}
	
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor!=null&&!cursor.isClosed()) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 *  搜索最近阅读的电子书(智能搜索)
	 * @param keyword
	 * @return
	 */
	public static List<BookEntry> searchRecentBooks(String keyword) {
		Cursor cursor = null;
		checkDatabase();
		List<BookEntry> bookList = new ArrayList<BookEntry>();
		StringBuffer sql = new StringBuffer();
		String[] selectConditions = null;

		// NULL and constant columns (catid 4, bookType 4) line these rows up with the first
		// sixteen columns searchLastReadView reads, so the same setters apply; isshow sits at
		// index 16 and is not read, which moves cntType to 17 and startState to 18.
		sql.append("  select a.cntindex as book_id , null as file_id, a.bookname  as title, null as encoding,null as language,             "  );
		sql.append("         a.bookname,a.bookauthor,a.bookiconpath,  4 as catid,              "  );
		sql.append("          null  as freeflag,null as localpath,null as book_index , null as precent ,a.lastreadtime ,  4 as bookType ,a.productindex  ,isshow   , a.cntType as cntType    ,BookStar.state as startState");
		sql.append("          from OnLineBookReadTime a   ");
		// The left join keeps books without a BookStar row; their startState column is NULL.
		sql.append("          left join BookStar on BookStar.cntIndex = a.cntindex      ");
		// A null or blank keyword leaves out the WHERE clause and bind args; otherwise the
		// untrimmed keyword is wrapped in % for a substring match on name or author, and any % or
		// _ inside it acts as a LIKE wildcard. Example: "Lu" is bound twice as "%Lu%".
		if(keyword != null && !keyword.trim().equals("")){
			sql.append("   where    ");
			// book name
			sql.append("   (");
			sql.append("  a.bookname like  ? " );
			// authour
			sql.append("  or  ");
			sql.append("  a.bookauthor like  ? " );
			sql.append("  )");
			selectConditions = new String[]{"%" + keyword + "%", "%" + keyword + "%"};
		}
		// At most 30 rows, newest lastreadtime first; neither state nor isshow is filtered.
		sql.append(" order by lastreadtime desc Limit 30  ");
		try {
			LogUtil.d("dateBase", sql.toString());
			cursor = db.rawQuery(sql.toString(), selectConditions);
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
				book.setProductIndex(cursor.getString(15));
				book.setCntType(cursor.getInt(17));
				book.setStartState(cursor.getInt(18));
				bookList.add(book);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor!=null&&!cursor.isClosed()) {
				cursor.close();
			}
		}
		return bookList;
	}

	/**
	 *  搜索最近阅读的电子书(智能搜索)
	 * @param keyword
	 * @return
	 */
	public static List<BookEntry> searchLastReadView(String keyword) {
		Cursor cursor = null;
		checkDatabase();
		List<BookEntry> bookList = new ArrayList<BookEntry>();
		StringBuffer sql = new StringBuffer();
		String[] selectConditions = null;
		// Reads the BookLastReadView view with the same keyword, join and limit rules as
		// searchRecentBooks; no isshow column is selected here, so cntType and startState are at
		// indexes 16 and 17.
		sql.append("  SELECT a.book_id,a.file_id,a.title,a.encoding,a.language,             "  );
		sql.append("          a.bookname,a.bookauthor,a.bookiconpath,a.catid,               "  );
		sql.append("          a.freeflag,a.localpath,a.book_index , a.precent ,a.lastreadtime ,  a.bookType ,  a.productindex  ,a.cntType,BookStar.state as startState");
		sql.append("          from BookLastReadView a   ");
		sql.append("          left join BookStar on BookStar.cntIndex = a.book_id      ");
		if(keyword != null && !keyword.trim().equals("")){
			sql.append("   where    ");
			// book name
			sql.append("   (");
			sql.append("  a.bookname like  ? " );
			// authour
			sql.append("  or  ");
			sql.append("  a.bookauthor like  ? " );
			sql.append("  )");
			selectConditions = new String[]{"%" + keyword + "%", "%" + keyword + "%"};
		}
		sql.append(" order by lastreadtime desc Limit 30  ");
		try {
			LogUtil.d("dateBase", sql.toString());
			cursor = db.rawQuery(sql.toString(), selectConditions);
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
				book.setProductIndex(cursor.getString(15));
				book.setCntType(cursor.getInt(16));
				book.setStartState(cursor.getInt(17));
				bookList.add(book);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor!=null&&!cursor.isClosed()) {
				cursor.close();
			}
		}
		return bookList;
	}

	/**
	 * Saves through SQLiteBooksDatabase first, then marks the row visible (isshow 1) and state 1 with
	 * the entry's lastreadtime. There is no try block, so errors reach the caller. A null
	 * lastreadtime throws from bindString.
	 */
	public static void markAsShown(BookEntry bookEntry){
		SQLiteBooksDatabase.getInstance().saveOnlineRecord(bookEntry);
		//更新在线阅读表
		checkDatabase();
		String cntIndex = bookEntry.getCntIndex();
		// This local statement shadows the static field, so the shared one is not touched. A null
		// cntIndex binds NULL, and cntindex = NULL matches no row, so nothing is updated.
		final SQLiteStatement statement = db.compileStatement("UPDATE OnLineBookReadTime SET isshow = ?, state = ?, lastreadtime = ? WHERE cntindex = ?");
		statement.bindLong(1, 1);
		statement.bindLong(2, 1);
		statement.bindString(3, bookEntry.getLastReadTime() );  
		if(cntIndex == null){
			statement.bindNull(4);
		}else{
			statement.bindString(4, cntIndex);
		}
		statement.execute();
		statement.close();
	}

	/**
	 * Like markAsShown, but also writes onlinetype and the current userId (NULL when not logged
	 * in), and skips the SQLiteBooksDatabase save. Errors reach the caller.
	 */
	public static void updateWithUser(BookEntry bookEntry){
		checkDatabase();
		String cntIndex = bookEntry.getCntIndex();
		String sql = "UPDATE OnLineBookReadTime SET isshow = ?, state = ?, lastreadtime = ?, onlinetype = ?, userId = ? WHERE cntindex = ?";
		// Also a local statement; as with markAsShown, this is only an UPDATE, so no row is
		// created when cntindex has no match.
		final SQLiteStatement statement = db.compileStatement(sql);
		statement.bindLong(1, 1);
		statement.bindLong(2, 1);
		statement.bindString(3, bookEntry.getLastReadTime()  );
		statement.bindLong(4, bookEntry.getOnlineType());
		if(ServiceCtrl.loginRes != null){
			statement.bindString(5, ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid()  );
		}else{
			statement.bindNull(5);
		}
		if(cntIndex == null){
			statement.bindNull(6);
		}else{
			statement.bindString(6, cntIndex);
		}
		statement.execute();
		statement.close();
	}
}
