package com.unicom.zworeader.readercore.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.unicom.zworeader.R;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.model.bean.Bookmark;
import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView.PageIndex;
import com.unicom.zworeader.testsupport.ReaderBooks;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BookmarkStore;

/** J18: a bookmark added from the reader menu and the reading position are kept for the book. */
@RunWith(RobolectricTestRunner.class)
public class ReaderToolsTest {
	@Test
	public void aBookmarkFromTheMenuAndTheReadingPositionAreThereWhenTheBookIsOpenedAgain() throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		final File book = ReaderBooks.txtNovel(context, "zhulin.txt");
		final ZWoReader reader = ReaderBooks.open(context, book);
		final ZWoReaderApp app = ReaderBooks.app();
		app.runAction(ZWoReaderApp.ACTION_NEXT_PAGE);
		app.runAction(ZWoReaderApp.ACTION_NEXT_PAGE);
		final String third = app.getTextView().getPageText();

		final Activity menu = ReaderBooks.openMenu(reader);
		menu.findViewById(R.id.title_bookmark).performClick();
		reader.finish();

		ReaderBooks.open(context, book);
		final ZWoReaderApp again = ReaderBooks.app();
		assertEquals(third, again.getTextView().getPageText());
		final List<Bookmark> marks = BookmarkStore.loadForBook(again.currentBook.getId());
		assertEquals(1, marks.size());
		assertTrue(third.startsWith(marks.get(0).getText().replace("...", "").trim().substring(0, 4)));
		assertNotNull(again.getBookmarkBitmap(PageIndex.current));

		again.runAction(ZWoReaderApp.ACTION_PREVIOUS_PAGE);
		assertNotEquals(third, again.getTextView().getPageText());
		assertEquals(null, again.getBookmarkBitmap(PageIndex.current));
	}
}
