/*
 * Star marks for content ids are stored in the BookStar table, as rows holding a cntIndex, a user
 * id and a state. setStar updates an existing row or inserts a new one, removeStar deletes rows,
 * and isStarred reads the state. Only the state column decides the answer; the user id is written
 * at insert and never filtered on.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public class BookStarDao{
	private static SQLiteDatabase database = DatabaseHolder.getDatabase();
	private static SQLiteStatement statement = null;

	private static void ensureDatabase() {
		if (database == null) {
			database = DatabaseHolder.getDatabase();
		}
	}

	public void setStar(String userId, String cntIndex){
		ensureDatabase();
		// If any row exists for the content id, each such row gets state 1 and userId is not used;
		// otherwise one new row is inserted with this user.
		if (hasStarRecord(cntIndex)) {
			StringBuffer sql = new StringBuffer(
			"  update  BookStar ")
			.append("set state = 1 where  cntIndex =?  ");
			statement = database.compileStatement(sql.toString());
			statement.bindString(1, cntIndex);
			statement.execute();
			statement.close();
			statement = null;
		} else{
			StringBuffer sql = new StringBuffer(
"  insert into BookStar(cntIndex ,userid ,state)  ")
			.append(" values (")
			.append("?,?,1);");
			database.execSQL(sql.toString(), new Object[]{cntIndex, userId});
		}
	}

	public void removeStar(String cntIndex){
		ensureDatabase();
		StringBuffer sql = new StringBuffer(
		"  delete from BookStar where  cntIndex =? ");
		statement = database.compileStatement(sql.toString());
		statement.bindString(1, cntIndex);
		statement.execute();
		statement.close();
		statement = null;
	}

	public boolean isStarred(String cntIndex){

		int star = 0;
		// A null or empty id returns false without touching the database.
		if(cntIndex!=null&&!"".equals(cntIndex)){
			ensureDatabase();
			StringBuffer sqlBuffer = new StringBuffer()
			.append("SELECT state ")
			.append(" from BookStar where  cntIndex =? ");
			String sql = sqlBuffer.toString();
			Cursor cur = database .rawQuery(sql, new String[]{cntIndex});
			// Reads only the first matching row, so any nonzero state counts as starred. No row
			// gives 0 and so false.
			star = cur.moveToFirst()?cur.getInt(0):0; 
			cur.close();
		}
		return star == 0 ? false : true;
	}

	/**
	 * Counts rows for the content id across all users.
	 */
	public boolean hasStarRecord(String cntIndex){

		int count = 0;
		ensureDatabase();
		StringBuffer sqlBuffer = new StringBuffer()
			.append("SELECT count(1) ")
			.append(" from BookStar where  cntIndex =? ");
		String sql = sqlBuffer.toString();
		Cursor cur = database .rawQuery(sql, new String[]{cntIndex});
		count = cur.moveToFirst()?cur.getInt(0):0; 
		cur.close();
		return count!=0;
	}


}
