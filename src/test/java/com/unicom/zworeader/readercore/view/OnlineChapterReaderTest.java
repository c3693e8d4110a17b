/*
 * Robolectric tests that open server content from a detail page through
 * OnlineReading.readFromDetail, which returns the intent the reader is started with. A book goes
 * to ZWoReader and is read through the shared app's text view; turning past the last page of a
 * chapter makes the reader fetch the next chapter, which arrives later. A magazine issue goes to
 * HtmlReaderActivity, whose page is a file named by the BookPath extra, and asking for the next
 * article starts a new HtmlReaderActivity with its own intent.
 */
package com.unicom.zworeader.readercore.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.model.action.ZWoView;
import com.unicom.zworeader.readercore.ui.HtmlReaderActivity;
import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView.PageIndex;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.OnlineReading;
import com.unicom.zworeader.testsupport.ReaderBooks;
import com.unicom.zworeader.testsupport.StorageRestart;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J15/J16: books and magazine issues from the server open in their readers chapter by chapter. */
@RunWith(RobolectricTestRunner.class)
public class OnlineChapterReaderTest {

	@Test
	public void anOnlineBookOpensAtItsFirstChapterAndTurnsIntoTheNext() throws Exception {
		StorageRestart.open();
		final Intent started = OnlineReading.readFromDetail("1000001", "灯塔守夜人", ZWoReader.class);
		Robolectric.buildActivity(ZWoReader.class, started).setup();
		final ZWoReaderApp app = ReaderBooks.app();
		final ZWoView view = app.getTextView();
		// The view is given a 480 by 800 size before anything is read, so pages are laid out and
		// page text exists.
		view.setViewSize(480, 800);
		assertTrue(ReaderBooks.pageText(view), ReaderBooks.pageText(view).contains("第一章 雾来了"));
		assertTrue(ReaderBooks.pageText(view), ReaderBooks.pageText(view).contains("傍晚五点"));

		// Past the chapter's last page the reader asks the server for the next chapter.
		for (int i = 0; i < 50 && view.canScroll(PageIndex.next); ++i) {
			// The loop makes at most 50 turns while canScroll(next) holds, so a long chapter or a
			// view that never stops scrolling cannot keep the test running.
			app.runAction(ZWoReaderApp.ACTION_NEXT_PAGE);
		}
		// This extra turn is made when canScroll(next) is false or the cap is reached, and it is
		// the one that crosses the chapter boundary.
		app.runAction(ZWoReaderApp.ACTION_NEXT_PAGE);
		// The condition fetches the app's text view afresh instead of reusing view, so the new
		// chapter's text is found even if the app hands out a different view.
		assertTrue(ReaderBooks.pageText(view), MainLooperWait.until(() -> ReaderBooks.pageText(ReaderBooks.app().getTextView()).contains("第二章 迷路的渔船"), 10000));
		assertTrue(ReaderBooks.pageText(ReaderBooks.app().getTextView()).contains("半夜十二点"));
	}

	@Test
	public void aMagazineIssueOpensInTheHtmlReaderWithItsArticle() throws Exception {
		StorageRestart.open();
		final Intent started = OnlineReading.readFromDetail("1000005", "星河漫谈 第12期", HtmlReaderActivity.class);
		final HtmlReaderActivity reader =
				Robolectric.buildActivity(HtmlReaderActivity.class, started).setup().get();
		final String page = read(reader.getIntent());
		assertTrue(page, page.contains("卷首语 抬头看看"));
		assertTrue(page, page.contains("我们每天低头看手机的时间"));

		// A swipe to the next article: the reader asks the server for it and shows it anew.
		reader.nextCharpter(false);
		// nextCharpter(false) waits on a server answer, so the started activity is polled for up
		// to 10000 ms instead of checked at once.
		assertTrue(MainLooperWait.until(() -> shadowOf(reader).peekNextStartedActivity() != null, 10000));
		final Intent next = shadowOf(reader).getNextStartedActivity();
		assertEquals(HtmlReaderActivity.class.getName(), next.getComponent().getClassName());
		// The next article is named by the chapterseno extra as a string: "2" after the first.
		assertEquals("2", next.getStringExtra("chapterseno"));
		assertTrue(read(next).contains("一架普通的七倍双筒望远镜"));
	}

	/** The page a magazine reader is started on: its web view loads "file://" + BookPath. */
	private static String read(Intent reader) throws Exception {
		final String path = reader.getStringExtra("BookPath");
		// A missing BookPath fails here with a clear assertion instead of inside Paths.get.
		assertNotNull(path);
		// The file is decoded as UTF-8 so the Chinese text can be matched with contains.
		return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
	}
}
