/*
 * Static create, read, update and delete helpers for the UserDocument table. save chooses insert
 * or update by id. getPage returns one page of a user's documents, newest id first, and
 * countByUserId gives the total for that user. All methods share a static database handle from
 * DatabaseHolder, fetched again while it is null. Read and delete methods log and swallow
 * exceptions. insert and update let them reach the caller.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.unicom.zworeader.framework.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class UserDocumentDao {
	
	private static SQLiteDatabase database = DatabaseHolder.getDatabase();

	private static SQLiteStatement statement;

	private static void ensureDatabase() {
		if (database == null) {
			database = DatabaseHolder.getDatabase();
		}
	}

	/**
	 * 保存文档
	 * 
	 * @param document
	 */
	public static void save(UserDocument document) {
		// An id of 0 means not yet stored; any other id, negative included, goes to update.
		if (document.getId() == 0) {
			insert(document);
		} else {
			update(document);
		}
	}

	/**
	 * 保存文档
	 * 
	 * @param document
	 */
	public static void insert(UserDocument document) {
		ensureDatabase();
		// OR IGNORE drops a row that breaks a table constraint without error. The new row id is
		// not read back, so the document keeps id 0 and a second save inserts again.
		statement = database.compileStatement("INSERT OR IGNORE INTO UserDocument (documentTitle,documentContext,createTime,updateTime,createUserId,documentTypeId) VALUES (?,?,?,?,?,?)");
		// bindString rejects null, so title, content, both times and creator id must all be
		// non-null.
		statement.bindString(1, document.getTitle());// 标题
		statement.bindString(2, document.getContent());// 内容
		statement.bindString(3, document.getCreateTime());// 创建时间
		statement.bindString(4, document.getUpdateTime());// 更新时间
		statement.bindString(5, document.getCreateUserId());// 创建者
		statement.bindLong(6, document.getTypeId());// 文档类型
		statement.execute();
		statement.close();
	}

	/**
	 * 修改文档
	 * 
	 * @param document
	 */
	public static void update(UserDocument document) {
		ensureDatabase();
		// Only title, content and updateTime change; the creation time, creator and type stay as
		// stored.
		statement = database.compileStatement("UPDATE UserDocument SET documentTitle = ?, documentContext = ?, updateTime = ? WHERE userDocumentId = ?");
		statement.bindString(1, document.getTitle());
		statement.bindString(2, document.getContent());
		statement.bindString(3, document.getUpdateTime());
		statement.bindLong(4, document.getId());
		statement.execute();
		statement.close();
	}
	/**
	 * 删除文档
	 * @param documentId
	 */
	public static void deleteById(long  documentId) {
		try {
			ensureDatabase();
			statement = database.compileStatement("DELETE FROM UserDocument WHERE userDocumentId = ?");
			try {
				statement.bindLong(1, documentId);
				statement.execute();
			} finally {
				statement.close();
			}
		} catch (Exception e) {
			LogUtil.e("dataBase","删除UserDocument中id为:"+documentId+"失败！");
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns a fresh UserDocument when no row matches or the query fails; setId is then never
	 * called, so the caller gets whatever id a new object holds. The int id leaves only digits
	 * inside the quoted literal.
	 */
	public static  UserDocument getById(int id){
		ensureDatabase();
		UserDocument document=new UserDocument();;
		try {
			String  sql = "SELECT documentTitle,documentContext,createTime,updateTime,createUserId,documentTypeId FROM UserDocument WHERE userDocumentId = '"+id+"'";
			Cursor cursor = database
					.rawQuery(sql,null);
			try {
				while (cursor.moveToNext()) {
					document.setTitle(cursor.getString(0));
					document.setContent(cursor.getString(1));
					document.setCreateTime(cursor.getString(2));
					document.setUpdateTime(cursor.getString(3));
					document.setCreateUserId(cursor.getString(4));
					document.setTypeId(cursor.getInt(5));
					document.setId(id);
					break;
				}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			LogUtil.e("dataBase","删除UserDocument中id为:"+id+"失败！");
			e.printStackTrace();
		}
		return document;
	}

	/**
	 * pageNum counts from 1, and 0 or below is treated as page 1. For example, pageNum 3 with
	 * pageSize 10 gives offset 20, which is rows 21 to 30 in descending id order. On error the
	 * list holds only the rows read before the failure.
	 */
	public static  List<UserDocument>  getPage(String userid,int pageNum,int pageSize) {
		ensureDatabase();
		List<UserDocument> documentList = new ArrayList<UserDocument>();
		int start = 0;
		if(pageNum>0){
			start = (pageNum - 1) * pageSize;
		}
		try {
			String  sql = "SELECT userDocumentId, documentTitle,documentContext,createTime,updateTime,documentTypeId FROM UserDocument WHERE createUserId = ?"+" "+" order by userDocumentId desc"+"  Limit  "+pageSize+"  Offset  "+start;
			LogUtil.d("dataBase","查询sql:"+sql);
			Cursor cursor = database
					.rawQuery(sql,new String[] { String.valueOf(userid) });
			while (cursor.moveToNext()) {
				UserDocument document=new UserDocument();
				document.setId(cursor.getInt(0));
				document.setTitle(cursor.getString(1));
				document.setContent(cursor.getString(2));
				document.setCreateTime(cursor.getString(3));
				document.setUpdateTime(cursor.getString(4));
				document.setTypeId(cursor.getInt(5));
				// The creator is taken from the argument, not read from the row; the WHERE clause
				// makes them equal.
				document.setCreateUserId(userid);
				documentList.add(document);
			}
			cursor.close();
		} catch (Exception e) {
			LogUtil.e("dataBase","getUserDocument4Page出错！");
			e.printStackTrace();
		}
		return documentList;
	}
	/**
	 * Returns 0 both when the user has no documents and when the query fails.
	 */
	public static  int countByUserId(String userid) {
		ensureDatabase();
		int  count = 0 ;
		try {
			String  sql = "SELECT count(1) FROM UserDocument WHERE createUserId = ?";
			LogUtil.d("dataBase","查询sql:"+sql);
			Cursor cursor = database
					.rawQuery(sql,new String[] { String.valueOf(userid) });
			if(cursor.moveToNext()) {
				count= cursor.getInt(0);
			}
			cursor.close();
		} catch (Exception e) {
			LogUtil.e("dataBase","getUserDocument4Count！");
			e.printStackTrace();
		}
		return count;
	}
}
