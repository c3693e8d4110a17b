/*
 * A Robolectric test checking that the recent-reading screen puts the book read last first. Five
 * generated TXT books are put on the shelf, and each is opened and paged once in order. The fifth
 * book is then read again after a pause of over a second. The screen's first cover must name that
 * book.
 */
package com.unicom.zworeader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.BookUtil;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.ReaderBooks;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Book;

/** J17: the recent-reading screen shows the shelf's local books read last first. */
@RunWith(RobolectricTestRunner.class)
public class V3RecentReadActivityTest {
	@Test
	public void theBookReadLastIsTheFirstCover() throws Exception {
		// The application context is attached to the app singleton, so the database and the books
		// below share the same context.
		final Context context = RuntimeEnvironment.getApplication();
		// The welcome screen opens the local database as the app starts.
		ZLAndroidApplication.getInstance().attachContext(context);
		// books[4] is yueguang, the name the first cover must show.
		final String[] names = { "chunfeng", "xiayu", "qiuye", "dongxue", "yueguang" };
		final File[] books = new File[names.length];
		// Each book is shelved, opened and paged forward once, so each gets a reading entry in
		// array order.
		for (int i = 0; i < names.length; ++i) {
			books[i] = onTheShelf(context, names[i]);
			ReaderBooks.open(context, books[i]);
			ReaderBooks.app().runAction(ZWoReaderApp.ACTION_NEXT_PAGE);
		}
		// the shelf's last book is read again a second later
		Thread.sleep(1100);
		// After the 1100 ms sleep, this second read of yueguang is timed more than a second after
		// every first-round read.
		ReaderBooks.open(context, books[4]);
		ReaderBooks.app().runAction(ZWoReaderApp.ACTION_NEXT_PAGE);

		// The covers load after setup, so the test waits up to 10000 ms for ll_container to get a
		// child before reading the first one.
		final V3RecentReadActivity page = Robolectric.buildActivity(V3RecentReadActivity.class).setup().get();
		final LinearLayout covers = (LinearLayout) page.findViewById(R.id.ll_container);
		assertTrue(MainLooperWait.until(() -> covers.getChildCount() > 0, 10000));
		final TextView first = (TextView) covers.getChildAt(0).findViewById(R.id.book_name);
		assertEquals("yueguang", first.getText().toString());
	}

	/** A TXT put on the shelf as the file browser's 加入书架 does. */
	private static File onTheShelf(Context context, String name) throws IOException {
		// Writes a TXT file, loads it as a Book, and inserts the book into the shelf's table with
		// its id, title, author list text and file path. It then sets the book's category; the 0
		// and 1 arguments are passed as they stand.
		final File file = ReaderBooks.txtNovel(context, name + ".txt");
		final Book book = BookUtil.loadLocalBook(file.getPath());
		book.insertBook(book.getId(), book.getTitle(), book.getAuthorsReadOnly().toString(), "", "1", "0", file.getPath(), "", "");
		BookUtil.updateBookCategory(String.valueOf(book.getId()), 0, 1);
		return file;
	}
}
