package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.response.NoticeMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The notices the server pushed, kept in table NoticeMessage (made by SQLiteBooksDatabase; a trigger
 * keeps the 60 newest by createtime). state 0 is unread and 1 read. The notice screen lists them,
 * the personal space shows the unread count, and a notice opened from a list, the shelf pop-up or
 * a topic page is marked read by its notice index.
 */
public class NoticeMessageDao {

	private static final String TAG = "NoticeMessageDao";

	private static final String COLUMNS = "id, createtime, allsentflag, content, linktype, linkindex, "
			+ "noticeindex, state, activeurl, displayflag, title, imageurl, pageurl, popupflag";

	private static SQLiteDatabase db;

	private static SQLiteDatabase database() {
		if (db == null || !db.isOpen()) {
			db = DatabaseHolder.getDatabase();
		}
		return db;
	}

	/** Stores the notice as a new row; its id is given by the table. */
	public static synchronized void insert(NoticeMessage notice) {
		if (notice == null) {
			return;
		}
		SQLiteStatement s = null;
		try {
			s = database().compileStatement("INSERT INTO NoticeMessage (createtime, allsentflag, content, "
					+ "linktype, linkindex, noticeindex, state, activeurl, displayflag, title, imageurl, "
					+ "pageurl, popupflag) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)");
			s.bindLong(1, notice.getCreatetime());
			bind(s, 2, notice.getAllsentflag());
			bind(s, 3, notice.getContent());
			bind(s, 4, notice.getLinktype());
			bind(s, 5, notice.getLinkindex());
			bind(s, 6, notice.getNoticeindex());
			s.bindLong(7, notice.getState());
			bind(s, 8, notice.getActiveurl());
			bind(s, 9, notice.getDisplayflag());
			bind(s, 10, notice.getTitle());
			bind(s, 11, notice.getImageurl());
			bind(s, 12, notice.getPageurl());
			s.bindLong(13, notice.getPopupflag());
			s.executeInsert();
		} catch (Exception e) {
			LogUtil.e(TAG, "insert failed: " + e);
		} finally {
			if (s != null) {
				s.close();
			}
		}
	}

	/** The stored notice with this notice index, or null. */
	public static synchronized NoticeMessage findByNoticeIndex(String noticeIndex) {
		if (noticeIndex == null) {
			return null;
		}
		List<NoticeMessage> found = query("SELECT " + COLUMNS + " FROM NoticeMessage WHERE noticeindex = ? LIMIT 1",
				new String[] { noticeIndex });
		return found.isEmpty() ? null : found.get(0);
	}

	/** Marks every stored notice with this notice index as read (state 1). */
	public static synchronized void markReadByNoticeIndex(String noticeIndex) {
		if (noticeIndex == null) {
			return;
		}
		try {
			database().execSQL("UPDATE NoticeMessage SET state = 1 WHERE noticeindex = ?",
					new Object[] { noticeIndex });
		} catch (Exception e) {
			LogUtil.e(TAG, "markRead failed: " + e);
		}
	}

	public static synchronized void deleteById(int id) {
		try {
			database().execSQL("DELETE FROM NoticeMessage WHERE id = ?", new Object[] { id });
		} catch (Exception e) {
			LogUtil.e(TAG, "delete failed: " + e);
		}
	}

	/** The number of unread notices (state 0); 0 when the table can't be read. */
	public static synchronized int countUnreadPopup() {
		Cursor c = null;
		try {
			c = database().rawQuery("SELECT COUNT(*) FROM NoticeMessage WHERE state = ?", new String[] { "0" });
			return c.moveToFirst() ? c.getInt(0) : 0;
		} catch (Exception e) {
			LogUtil.e(TAG, "count failed: " + e);
			return 0;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/** All stored notices, newest first (by createtime, then by id). */
	public static synchronized List<NoticeMessage> queryPopupNotices() {
		return query("SELECT " + COLUMNS + " FROM NoticeMessage ORDER BY createtime DESC, id DESC", null);
	}

	private static List<NoticeMessage> query(String sql, String[] args) {
		List<NoticeMessage> list = new ArrayList<NoticeMessage>();
		Cursor c = null;
		try {
			c = database().rawQuery(sql, args);
			while (c.moveToNext()) {
				NoticeMessage n = new NoticeMessage();
				n.setId(c.getInt(0));
				n.setCreatetime(c.getLong(1));
				n.setAllsentflag(c.getString(2));
				n.setContent(c.getString(3));
				n.setLinktype(c.getString(4));
				n.setLinkindex(c.getString(5));
				n.setNoticeindex(c.getString(6));
				n.setState(c.getInt(7));
				n.setActiveurl(c.getString(8));
				n.setDisplayflag(c.getString(9));
				n.setTitle(c.getString(10));
				n.setImageurl(c.getString(11));
				n.setPageurl(c.getString(12));
				n.setPopupflag(c.getInt(13));
				list.add(n);
			}
		} catch (Exception e) {
			LogUtil.e(TAG, "query failed: " + e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return list;
	}

	private static void bind(SQLiteStatement s, int index, String value) {
		if (value == null) {
			s.bindNull(index);
		} else {
			s.bindString(index, value);
		}
	}
}
