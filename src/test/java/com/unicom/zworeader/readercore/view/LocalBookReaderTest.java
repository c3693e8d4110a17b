/*
 * Robolectric tests that open local TXT and EPUB books through the ReaderBooks helpers, read the
 * text of the rendered page from the app's text view, and turn pages with runAction. Each test
 * opens a book file the helper provides and only then takes the shared reader app from
 * ReaderBooks.app(), so opening has to come before the app and view are fetched. The third test
 * quits the reader and reopens the same file with a stored entry, then expects the page it had
 * reached.
 */
package com.unicom.zworeader.readercore.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.model.action.ZWoView;
import com.unicom.zworeader.testsupport.ReaderBooks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J17: local books (TXT, EPUB) open in the reader, show their text and turn pages. */
@RunWith(RobolectricTestRunner.class)
public class LocalBookReaderTest {
	@Test
	public void aLocalTxtOpensInTheReaderAndTurnsForwardAndBack() throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		ReaderBooks.open(context, ReaderBooks.txtNovel(context, "shanzhong.txt"));
		final ZWoReaderApp app = ReaderBooks.app();
		final ZWoView view = app.getTextView();

		final String first = ReaderBooks.pageText(view);
		assertTrue(first, first.contains("第一章 山中"));
		// More than two pages are needed so that the next-page turn below lands on a different
		// page and the previous-page turn has a page to come back from.
		assertTrue(view.getPageCount() > 2);

		app.runAction(ZWoReaderApp.ACTION_NEXT_PAGE);
		final String second = ReaderBooks.pageText(view);
		assertNotEquals(first, second);
		assertTrue(second, second.contains("山风吹过竹林"));

		app.runAction(ZWoReaderApp.ACTION_PREVIOUS_PAGE);
		// Turning back must give exactly the first page's text again, so the forward and back
		// turns undo each other.
		assertEquals(first, ReaderBooks.pageText(view));
	}

	@Test
	public void aSmallEpubOpensAtItsFirstChapterWithTitleAndContents() throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		ReaderBooks.open(context, ReaderBooks.epub(context, "jiangshang.epub"));
		final ZWoReaderApp app = ReaderBooks.app();
		final ZWoView view = app.getTextView();

		assertEquals("江上", app.getBookTitle());
		final String first = ReaderBooks.pageText(view);
		assertTrue(first, first.contains("第一章 渡口"));
		assertTrue(first, first.contains("渡口的老船夫撑着竹篙，第1回。"));
		assertEquals("第二章 夜航", unnamed.ChapterNavigator.getInstance().getTextAt(2));

		app.runAction(ZWoReaderApp.ACTION_NEXT_PAGE);
		assertTrue(ReaderBooks.pageText(view).contains("老船夫"));
		assertNotEquals(first, ReaderBooks.pageText(view));
	}

	@Test
	public void aBookReadBeforeReopensFromTheShelfAtItsPage() throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		final java.io.File book = ReaderBooks.txtNovel(context, "duqian.txt");
		ReaderBooks.open(context, book);
		final ZWoReaderApp app = ReaderBooks.app();
		// Two forward turns put the reader on its third page, and that page's text is what the
		// reopened book must show.
		app.runAction(ZWoReaderApp.ACTION_NEXT_PAGE);
		app.runAction(ZWoReaderApp.ACTION_NEXT_PAGE);
		final String third = ReaderBooks.pageText(app.getTextView());
		// onPrepareQuit runs before the stored entry is read, because the lookup below expects
		// what quitting saved.
		app.onPrepareQuit();

		// the shelf shows the stored progress as the book's recent entry
		final String recent = unnamed.BookDatabase.getInstance().loadChapterNames(app.currentBook.getId())[0];
		// The recent entry is handed to the helper as a third argument, and the assertion then
		// requires the reopened reader to show the same third page.
		ReaderBooks.open(context, book, recent);
		assertEquals(third, ReaderBooks.pageText(ReaderBooks.app().getTextView()));
	}
}
