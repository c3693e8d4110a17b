/*
 * Picks one random row from the QuotesByFamousPeople table and copies its peopleName, source,
 * content and type columns into a new Quote.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * 名人名言  Class FamousQuoteDao.
 */
public class FamousQuoteDao {
	
	/** SQLite数据库操作对象. */
	private static SQLiteDatabase db;
	/** The statement. */
	private static SQLiteStatement statement;

	static {
		db = DatabaseHolder.getBookDatabase();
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
	 * get一句名人名言
	 *
	 * @return  Quote
	 */
	public static Quote getRandomQuote() {

		// If getBookDatabase gave null at class load, the query runs on the handle from
		// DatabaseHolder.getDatabase instead.
		checkDatabase();
		Cursor cursor = null ;
		Quote  quote = new Quote();
		try {
			cursor = db.rawQuery(" select  peopleName,source,content,type"
							+ "  from  QuotesByFamousPeople  order by  RANDOM() limit 1",null);
			// ORDER BY RANDOM() LIMIT 1 yields at most one row, so this loop runs once or not at
			// all; on an empty table or a caught error the Quote is returned with no setter
			// called.
			while(cursor.moveToNext()){
				String peopleName = cursor.getString(0);
				String source = cursor.getString(1);
				String content = cursor.getString(2);
				String  type = cursor.getString(3);
				quote.setPeopleName(peopleName);
				quote.setSource(source);
				quote.setContent(content);
				quote.setType(type);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor!=null&&!cursor.isClosed()) {
				cursor.close();
			}
		}
		return quote;
	
	}

}
