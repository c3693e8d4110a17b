/*
 * Writes rows through the notice, read-record, book, collection and download DAOs. It calls
 * StorageRestart.restart between writing and reading, then checks that the rows come back with
 * their state. The tests also try lookups that miss and deletions. Two tests use a server started
 * through AppStarter instead of the DAOs: an image whose cache was cleared is fetched again, and a
 * file the server lacks leaves no file behind. The builders at the end fill in the fields these
 * calls need.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.unicom.zworeader.model.AllBookInfo;
import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.model.MycollectionBook;
import com.unicom.zworeader.model.response.NoticeMessage;
import com.unicom.zworeader.testsupport.StorageRestart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/**
 * What the jobs store locally is found again after a restart of the app: notices (J38), reading
 * history and the shelf (J23, J21), favourites (J25) and downloads (J27); with the DAOs' rules for
 * adding, changing, finding and removing rows.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalStorageTest {

	@Before
	public void openStorage() throws Exception {
		// Runs before every test, so each test starts with storage opened.
		StorageRestart.open();
	}

	@Test
	public void noticesKeepTheirReadStateAcrossARestart() throws Exception {
		NoticeMessageDao.insert(notice("n-1", 1000L));
		NoticeMessageDao.insert(notice("n-2", 2000L));
		// Both notices are saved with state 0, so both count as unread popups.
		assertEquals(2, NoticeMessageDao.countUnreadPopup());

		NoticeMessageDao.markReadByNoticeIndex("n-1");
		StorageRestart.restart();

		assertEquals(1, NoticeMessageDao.countUnreadPopup());
		// Marking by notice index set state 1, and that state survives the restart.
		assertEquals(1, NoticeMessageDao.findByNoticeIndex("n-1").getState());
		assertNull(NoticeMessageDao.findByNoticeIndex("n-9"));
		List<NoticeMessage> all = NoticeMessageDao.queryPopupNotices();
		// The notice with createtime 2000 comes before the one with 1000, so the newest is listed
		// first.
		assertEquals("n-2", all.get(0).getNoticeindex());
		assertEquals("标题n-1", all.get(1).getTitle());

		// Deleting n-2, the only unread notice, takes the unread count to 0 and leaves one row.
		NoticeMessageDao.deleteById(all.get(0).getId());
		assertEquals(0, NoticeMessageDao.countUnreadPopup());
		assertEquals(1, NoticeMessageDao.queryPopupNotices().size());
	}

	@Test
	public void readingHistoryKeepsTheLatestReadAcrossARestart() throws Exception {
		read("9001", "2026-03-01   10:00:00", "90010002", "2");
		// This save carries an earlier read time than the one above, and the later record is the
		// one kept.
		read("9001", "2026-02-01   10:00:00", "90010001", "1");
		StorageRestart.restart();

		BookEntry record = OnLineBookReadTimeDao.getReadRecord("9001");
		assertEquals("90010002", record.getChapterIndex());
		assertEquals("2", record.getChapterSeno());

		// A save with a later read time does replace the record, so the chapter order number
		// becomes "5".
		read("9001", "2026-03-02   08:00:00", "90010005", "5");
		assertEquals("5", OnLineBookReadTimeDao.getReadRecord("9001").getChapterSeno());

		List<AllBookInfo> recent = BookInfoDao.toAllBookInfos(BookDao.listRecentBooks(""));
		assertEquals("9001", find(recent, "9001").getBook_id());

		OnLineBookReadTimeDao.deleteByCntIndex("9001");
		// After the delete, a record object still comes back, but its chapter index is null.
		assertNull(OnLineBookReadTimeDao.getReadRecord("9001").getChapterIndex());
	}

	@Test
	public void aBookReadOnlineStaysOnTheShelf() throws Exception {
		read("9002", "2026-03-01   10:00:00", "90020001", "1");
		StorageRestart.restart();

		AllBookInfo book = find(BookInfoDao.toAllBookInfos(BookDao.listShelfBooks("")), "9002");
		// The name is the "书" + cntindex the read helper saves, and the book read online gets
		// category 4 on the shelf.
		assertEquals("书9002", book.getBookname());
		assertEquals(4, book.getCatid());
		// Filter text that matches no book leaves this book out, so find returns null.
		assertNull(find(BookInfoDao.toAllBookInfos(BookDao.listShelfBooks("没有这本")), "9002"));
	}

	@Test
	public void aCoverClearedFromTheImageCacheIsDownloadedAgain() throws Exception {
		int port = com.unicom.zworeader.testsupport.AppStarter.startServer().getPort();
		NetworkImage cover = new NetworkImage("http://127.0.0.1:" + port + "/stubserver/cover/1000001.png", "png");
		// The file cache is cleared and expired entries removed before refresh, so the bytes can
		// only come from a new download.
		cover.deleteCache();
		cover.cleanExpired();
		cover.refresh();
		assertNotNull(cover.getBytes());
	}

	@Test
	public void anImageTheServerLacksIsReportedAndLeavesNoEmptyFile() throws Exception {
		int port = com.unicom.zworeader.testsupport.AppStarter.startServer().getPort();
		File dest = new File(RuntimeEnvironment.getApplication().getFilesDir(), "start.png");
		// the start image's download creates the file before it downloads into it
		assertTrue(dest.createNewFile());
		// A non-null result reports the missing file, and the empty file created above must be
		// removed.
		assertNotNull(FileDownloader.getInstance().download("http://127.0.0.1:" + port + "/stubserver/none/start.png", dest));
		assertFalse(dest.exists());
	}

	@Test
	public void favouritesBelongToTheirUserAndSurviveARestart() throws Exception {
		// The collection is saved for user "u1"; the third constructor argument carries the user
		// id.
		BookDatabase.getInstance().saveCollection(
				new MycollectionBook("9003", "pkg", "u1", "收藏的书", "作者", "icon.png", "0"));
		StorageRestart.restart();

		MycollectionBook fav = BookDatabase.getInstance().findCollection("9003", "u1");
		assertNotNull(fav);
		assertEquals("收藏的书", fav.getBookname());
		// The same book looked up for another user is not found.
		assertNull(BookDatabase.getInstance().findCollection("9003", "u2"));
		assertEquals(1, BookDatabase.getInstance().loadCollections("u1").size());
		assertTrue(BookDatabase.getInstance().loadCollections("u2").isEmpty());

		BookDatabase.getInstance().deleteUserCollection("9003", "u1");
		assertNull(BookDatabase.getInstance().findCollection("9003", "u1"));
	}

	@Test
	public void downloadRecordsKeepTheirStateAcrossARestart() throws Exception {
		DownloadInfo third = DownloadInfoDao.saveDownloadInfo(download("9004", "90040003"));
		DownloadInfo fourth = DownloadInfoDao.saveDownloadInfo(download("9004", "90040004"));
		// Saving assigns a positive id, and the two records get different ids.
		assertTrue(third.getDownload_id() > 0);
		assertTrue(fourth.getDownload_id() != third.getDownload_id());

		// Only the third chapter's record gets state 1.
		DownloadInfoDao.updateStatus(third.getDownload_id(), 1);
		StorageRestart.restart();

		// Lookups match on book index, chapter index and user together.
		DownloadInfo found = DownloadInfoDao.findDownloadInfo("9004", "90040003", "u1");
		assertEquals(third.getDownload_id(), found.getDownload_id());
		assertEquals(1, found.getDownloadstate());
		assertEquals("/sdcard/download/9004.txt", found.getLocalpath());
		// The fourth chapter's record, never updated, keeps state 0.
		assertEquals(0, DownloadInfoDao.findDownloadInfo("9004", "90040004", "u1").getDownloadstate());
		assertNull(DownloadInfoDao.findDownloadInfo("9004", "90040005", "u1"));

		// Deleting by id removes only that record.
		DownloadInfoDao.deleteByDownloadId(third.getDownload_id());
		assertNull(DownloadInfoDao.findDownloadInfo("9004", "90040003", "u1"));
		assertNotNull(DownloadInfoDao.findDownloadInfo("9004", "90040004", "u1"));
	}

	/**
	 * Builds an unread notice (state 0) whose title is "标题" plus its index, which the title check
	 * relies on.
	 */
	private static NoticeMessage notice(String index, long time) {
		NoticeMessage n = new NoticeMessage();
		n.setNoticeindex(index);
		n.setTitle("标题" + index);
		n.setContent("内容");
		n.setCreatetime(time);
		n.setState(0);
		return n;
	}

	private static void read(String cntindex, String time, String chapterindex, String seno) {
		// Saves a read record for a book named "书" + cntindex, with chapter title "第" + seno +
		// "章"; the other arguments are fixed.
		OnLineBookReadTimeDao.saveReadTime(time, "书" + cntindex, "作者", "", cntindex, "", chapterindex, 1, 0, 0, 1,
				"", "", seno, "第" + seno + "章");
	}

	private static DownloadInfo download(String cntindex, String chapterindex) {
		// Every record belongs to user "u1" and gets a local path built from cntindex; the lookups
		// and the path check depend on both.
		DownloadInfo d = new DownloadInfo();
		d.setCntindex(cntindex);
		d.setCntname("书" + cntindex);
		d.setAuthor("作者");
		d.setChapterindex(chapterindex);
		d.setLocalpath("/sdcard/download/" + cntindex + ".txt");
		d.setDownloadurl("http://127.0.0.1/d/" + cntindex);
		d.setDownloadsize(2048);
		d.setUserid("u1");
		d.setIspay("0");
		return d;
	}

	/**
	 * A linear search by book id that returns null when no entry matches.
	 */
	private static AllBookInfo find(List<AllBookInfo> books, String id) {
		for (AllBookInfo b : books) {
			if (id.equals(b.getBook_id())) {
				return b;
			}
		}
		return null;
	}
}
