/*
 * Converts BookEntry rows into AllBookInfo objects through three BookInfoDao converters and checks
 * which fields carry over. A local book keeps its path, progress and category, and an online
 * record keeps its chapter and paragraph position. Missing or unparsable values get the defaults
 * the shelf shows, and null list entries are dropped. String fields such as catId become ints,
 * while percent becomes the recent-book text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.unicom.zworeader.model.AllBookInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Shelf and recent-reading rows (BookEntry) as the shelf shows and opens them (AllBookInfo). */
@RunWith(RobolectricTestRunner.class)
public class BookInfoDaoTest {

	@Test
	public void localBookKeepsPathProgressAndCategory() {
		BookEntry local = new BookEntry();
		local.setBookId("17");
		local.setBookName("三国演义");
		local.setBookAuthor("罗贯中");
		local.setCatId("2");
		local.setLocalPath("/sdcard/books/sanguo.txt");
		// "42.5" is compared after parsing it as a float, so only the value of the progress text
		// is checked, not its exact format.
		local.setPercent("42.5");
		local.setLastReadTime("2026-01-02   10:00:00");

		AllBookInfo info = BookInfoDao.toAllBookInfos(Arrays.asList(local)).get(0);
		assertEquals("17", info.getBook_id());
		assertEquals("三国演义", info.getBookname());
		assertEquals("罗贯中", info.getBookauthor());
		assertEquals(2, info.getCatid());
		assertEquals("/sdcard/books/sanguo.txt", info.getFilePath());
		assertEquals(42.5f, Float.parseFloat(info.getRecentbook()), 0f);
		assertEquals("2026-01-02   10:00:00", info.getLasttime());
	}

	@Test
	public void onlineRecordKeepsChapterAndPosition() {
		BookEntry online = new BookEntry();
		online.setBookId("9001");
		// Only a title is set, and it reaches getBookname.
		online.setTitle("在线书");
		online.setCatId("4");
		online.setCntType(5);
		online.setChapterIndex("9001003");
		online.setChapterSeno("3");
		online.setParagraphIndex(12);
		// The remark becomes the chapter title.
		online.setRemark("第三章");

		AllBookInfo info = BookInfoDao.toBookInfoList(Arrays.asList(online)).get(0);
		assertEquals(4, info.getCatid());
		assertEquals(5, info.getCnttype());
		assertEquals("9001003", info.getChapterindex());
		assertEquals("3", info.getChapterseno());
		assertEquals(12, info.getParagraphIndex());
		assertEquals("第三章", info.getChapterTitle());
		assertEquals("在线书", info.getBookname());
	}

	@Test
	public void missingValuesGetTheShelfDefaults() {
		BookEntry bare = new BookEntry();
		// "x" cannot be read as a number and turns into category 1. The blank author turns into
		// the default author name.
		bare.setCatId("x");
		bare.setBookAuthor(" ");

		AllBookInfo info = BookInfoDao.toBookInfos(Arrays.asList(bare, null)).get(0);
		assertEquals("未知书名", info.getBookname());
		assertEquals("佚名", info.getBookauthor());
		assertEquals(1, info.getCatid());
		// Without a percent or read time, progress reads "0.0" and last time reads "0".
		assertEquals("0.0", info.getRecentbook());
		assertEquals("0", info.getLasttime());

		// A null argument gives an empty list rather than null.
		List<AllBookInfo> none = BookInfoDao.findBooks(null);
		assertTrue(none.isEmpty());
		// Of the two entries, the null one is skipped, leaving one result.
		assertEquals(1, BookInfoDao.queryBookInfos(Arrays.asList(bare, null)).size());
	}
}
