/*
 * Static helpers over the ReaderDownload table and the DownloadBookView view. They look up a
 * content name's cntindex or first-time value, delete by content name, list visible downloads for
 * a cntindex, and insert a row unless one with the same local path exists. All methods share one
 * static database handle. It is taken from DatabaseHolder and fetched again whenever it is still
 * null.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadDao {

	/**
	 * Taken when the class loads; if it was null then, ensureDatabase fetches it again before each
	 * query.
	 */
	private static SQLiteDatabase database = DatabaseHolder.getDatabase();

	/**
	 * Set only inside deleteByCntName and set back to null after closing; insertDownload uses its
	 * own local statement.
	 */
	private static SQLiteStatement statement;

	private static void ensureDatabase() {
		if (database == null ) {
			database = DatabaseHolder.getDatabase();
		}
	}

	/**
	 * Returns the cntindex of the first row whose cntname matches, or null when no row matches or
	 * the query throws; errors are logged and swallowed.
	 */
	public static  String getCntIndex(String param) {
		ensureDatabase();
		String cntIndex=null;
		try {
			
			Cursor cursor = database.rawQuery("SELECT cntindex FROM ReaderDownload WHERE cntname = ? ", new String[]{param});
			// The break after the first row makes this loop act like a single if.
			while (cursor.moveToNext()) {
				
					cntIndex = cursor.getString(0);
					break;
					
				
			}
			cursor.close();
		} catch (Exception e) {
			LogUtil.e("dataBase","SELECT cntindex FROM ReaderDownload WHERE cntname = "+param+"失败！");
			e.printStackTrace();
		}
		return cntIndex;
	}
	/**
	 * Like getCntIndex, but only rows with isshowindownloadlist = 0 count, so a name whose rows
	 * all have another value yields null.
	 */
	public static   String getFirstTime(String param) {
		ensureDatabase();
		String firstTime=null;
		try {
			
			Cursor cursor = database.rawQuery("SELECT fristTime FROM ReaderDownload WHERE cntname = ? and isshowindownloadlist = 0 ", new String[]{param});
			while (cursor.moveToNext()) {
				
				firstTime = cursor.getString(0);
				break;
				
				
			}
			cursor.close();
		} catch (Exception e) {
			LogUtil.e("dataBase","SELECT cntindex FROM ReaderDownload WHERE cntname = "+param+"失败！");
			e.printStackTrace();
		}
		return firstTime;
	}
	
	/**
	 * Removes every row with this cntname. Exceptions are not caught here, so SQL errors reach the
	 * caller.
	 */
	public static void deleteByCntName(String cntName) {
		ensureDatabase();
		statement = database
				.compileStatement("delete from  ReaderDownload where  cntname =? ");
		statement.bindString(1, cntName);
		statement.execute();
		statement.close();
		statement = null;
		
	}
	

	/**
	 * Lists visible downloads (isshowindownloadlist = 0) for one cntindex, newest download_id
	 * first. It returns an empty list when nothing matches. Query errors are not caught and reach
	 * the caller.
	 */
	public static List<DownloadInfo> getDownloadsByCntIndex(
			String cntIndex) {
		ensureDatabase();
		List<DownloadInfo> downloadInfos = new ArrayList<DownloadInfo>(
				); 
		
		Cursor cursor = database
				.rawQuery("SELECT download_id,cntindex,cntname,cnttype,author,chapterindex,downloadstate,localpath,downloadurl,iconurl,iswhole,downloadsize,ispay,userid,fristTime FROM DownloadBookView WHERE isshowindownloadlist = 0 and cntindex = ? ORDER BY download_id desc",
						new String[] { cntIndex });
		
		
		while (cursor.moveToNext()) { 
			DownloadInfo download = new DownloadInfo();
			download.setDownload_id(cursor.getInt(0));
			download.setCntindex(cursor.getString(1));
			download.setCntname(cursor.getString(2));
			download.setCnttype(cursor.getInt(3));
			download.setAuthor(cursor.getString(4));
			download.setChapterindex(cursor.getString(5));
			download.setDownloadstate(cursor.getInt(6));
			download.setLocalpath(cursor.getString(7));					
			download.setDownloadurl(cursor.getString(8));
			download.setIconurl(cursor.getString(9));
			download.setIswhole(cursor.getInt(10));
			download.setDownloadsize(cursor.getInt(11));
			// ispay and userid are read as integers and stored as their decimal text, so a stored
			// 1 becomes "1".
			download.setIspay(""+cursor.getInt(12));
			download.setUserid(""+cursor.getInt(13));
			download.setFristTime(cursor.getString(14));
			
			downloadInfos.add(download);
		}
		cursor.close();
		return downloadInfos;
	}

	/**
	 * Inserts only when countByLocalPath finds no row with this localpath, so a second call with
	 * the same path and a different name adds nothing. countByLocalPath runs ensureDatabase first,
	 * so database is set before the insert.
	 */
	public static void insertDownload(String cntname,String localpath,int downType) {
		int count = countByLocalPath(localpath,cntname);
		if( count==0){
			SQLiteStatement statement = database.compileStatement("  insert INTO ReaderDownload(cntname,localpath,downType) VALUES(?,?,?)");
			statement.bindString(1,cntname);
			statement.bindString(2,localpath);
			statement.bindLong(3,downType);
			statement.execute();
			statement.close();
		}
		
	}
	
	/**
	 * cntname is accepted but not used in the query; only the path is matched. A failed query
	 * returns 0, which makes insertDownload go ahead with the insert.
	 */
	private static int countByLocalPath(String localpath,String cntname) {
		ensureDatabase();
		int count = 0;
		try{
			Cursor cursor = database
					.rawQuery("SELECT count(1) FROM ReaderDownload WHERE localpath = ? ",
							new String[] { localpath });
			if (cursor.moveToNext()) {
				count = cursor.getInt(0);
			}
			cursor.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return count;
	}

}
