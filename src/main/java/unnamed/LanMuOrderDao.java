/*
 * Each user's ordered columns are kept in the MyOrderLanMu table, as rows of catalog index, name,
 * type, position and user id. Single-row writers catch and print their own errors.
 * replaceUserLanMus deletes and reinserts within one transaction and learns of insert failures
 * through the static insertFailed flag, which insertLanMu sets. listLanMus returns a user's rows
 * ordered by position.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.unicom.zworeader.model.entity.MyOrderLanMu;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户栏目数据
 * 
 */
public class LanMuOrderDao {
	private static SQLiteDatabase database = DatabaseHolder.getDatabase();
	private static SQLiteStatement statement = null;
	/**
	 * Set by insertLanMu when an insert throws and cleared only by replaceUserLanMus. A direct
	 * call to insertLanMu leaves it set for later readers.
	 */
	private static boolean insertFailed = false;

	private static void ensureDatabase() {
		if (database == null) {
			database = DatabaseHolder.getDatabase();
		}
	}

	/**
	 * 将栏目和所属用户一起存入数据库
	 * @param lanMu
	 */
	public static void insertLanMu(MyOrderLanMu lanMu)  {

		ensureDatabase();
		try {
			String sql1 = "INSERT INTO MyOrderLanMu(catalogindex,name,lanMuType,postion,userId) values(?,?,?,?,?);";
			statement = database
					.compileStatement(sql1);
			// bindString rejects a null getter value with an IllegalArgumentException, which the
			// catch turns into insertFailed.
			statement.bindString(1, lanMu.getCatalogindex());
			statement.bindString(2, lanMu.getName());
			statement.bindString(3, lanMu.getLanMuType());
			statement.bindLong(4, lanMu.getPostion());
			statement.bindString(5, lanMu.getUserId());
			statement.execute();
			statement.close();
			statement = null;
		} catch (Exception e) {
			insertFailed = true;
			e.printStackTrace();
		} finally {
			if (statement != null) {
				statement.close();
			}
		}

	}

	/**
	 * 删除用户的指定栏目
	 * @param catalogIndex
	 * @param userId
	 */

	public static void deleteLanMu(String catalogIndex , String userId) {
		// Errors are printed and not raised, so a failed delete cannot be told apart from one that
		// matched no row.
		ensureDatabase();
		try {
			String sql = "delete  from  MyOrderLanMu  WHERE catalogindex = ? and userId =? ";
			statement = database
					.compileStatement(sql);
			statement.bindString(1, catalogIndex);
			statement.bindString(2, userId);
			statement.execute();
			statement.close();
			statement = null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (statement != null) {
				statement.close();
				statement = null;
			}
		}
	}
	
	/**
	 * 删除此用户的所有栏目
	 */
	public static void deleteUserLanMus(String userId) {
		// Also used by replaceUserLanMus; because it swallows errors, a failed delete there does
		// not stop the inserts that follow.
		ensureDatabase();
		try {
			String sql = "delete  from  MyOrderLanMu  WHERE  userId =? ";
			statement = database
					.compileStatement(sql);
			statement.bindString(1, userId);
			statement.execute();
			statement.close();
			statement = null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (statement != null) {
				statement.close();
				statement = null;
			}
		}
	}
	/**
	 * 同用户更新存储对应的栏目信息
	 */
	public static void replaceUserLanMus(String userId,List<MyOrderLanMu> list){
		// Existing rows are deleted before inserting, inside a transaction that is rolled back
		// if any insert fails. Each row takes the userId from its own MyOrderLanMu
		// rather than from the parameter. A null list throws after the deletion, which is rolled back.
		ensureDatabase();
		database.beginTransaction();
		try {
			// Cleared before the loop so that a failure left over from an earlier direct
			// insertLanMu call does not abort this replacement.
			insertFailed = false;
			deleteUserLanMus(userId);
			for (MyOrderLanMu lanmu : list) {
				insertLanMu(lanmu);
				// Returning here skips setTransactionSuccessful, so endTransaction in finally
				// rolls back the delete and any rows already inserted.
				if (insertFailed) {
					return;
				}
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}
	/**
	 * 更新栏目位置
	 * @param catalogIndex
	 * @param position
	 * @param userId
	 */
	public static void updatePosition(String catalogIndex , int position, String userId) {
		ensureDatabase();
		try {
			// Only the row matching both the catalog index and the user is moved; other users keep
			// their positions.
			String sql = "update   MyOrderLanMu set  postion = ? WHERE catalogindex = ? and userId =? ";
			statement = database
					.compileStatement(sql);
			statement.bindLong(1, position);
			statement.bindString(2, catalogIndex);
			statement.bindString(3, userId);
			statement.execute();
			statement.close();
			statement = null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (statement != null) {
				statement.close();
				statement = null;
			}
		}
	}


	/**
	 * 按位置顺序查询用户的栏目信息
	 * @param userId
	 */
	public static List<MyOrderLanMu> listLanMus(String userId) {
		ensureDatabase();
		List<MyOrderLanMu> result = new ArrayList<MyOrderLanMu>();
		// Rows come back in ascending postion order. Rows with equal positions have no stated
		// order between them.
		StringBuffer sqlBuffer = new StringBuffer(
		"select catalogindex , name, lanMuType ,postion from MyOrderLanMu where userId =?  order by postion  asc ");
		String sql = sqlBuffer.toString();
		String[] args = new String[]{userId};
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, args);
			while (cursor != null & cursor.moveToNext()) {
				String catalogindex = cursor.getString(0);
				String name = cursor.getString(1);
				String lanmutype = cursor.getString(2);
				int postion =cursor.getInt(3);

				// The returned objects carry no user id, because only four columns are selected.
				MyOrderLanMu lanmu = new MyOrderLanMu();
				lanmu.setCatalogindex(catalogindex);
				lanmu.setName(name);
				lanmu.setLanMuType(lanmutype);
				lanmu.setPostion(postion);

				result.add(lanmu);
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

}
