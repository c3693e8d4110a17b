package com.unicom.zworeader.readercore.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.model.action.ZWoView;
import com.unicom.zworeader.readercore.ui.HtmlReaderActivity;
import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView.PageIndex;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.ReaderBooks;
import com.unicom.zworeader.testsupport.StorageRestart;
import com.unicom.zworeader.ui.ZBookDetailActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** J15/J16: books and magazine issues from the server open in their readers chapter by chapter. */
@RunWith(RobolectricTestRunner.class)
public class OnlineChapterReaderTest {

	/** The book's detail page, filled from the server, then its 阅读 button: the reader it starts. */
	private static Intent readFromDetail(String cntindex, String name) throws Exception {
		StorageRestart.open();
		AppStarter.startServer();
		// A phone with a mounted SD card with room for the chapter cache.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		final Intent show = new Intent(RuntimeEnvironment.getApplication(), ZBookDetailActivity.class);
		show.putExtra("cntindex", cntindex);
		final ZBookDetailActivity detail = Robolectric.buildActivity(ZBookDetailActivity.class, show).setup().get();
		final TextView title = (TextView) detail.findViewById(R.id.book_name);
		assertTrue(MainLooperWait.until(() -> name.equals(title.getText().toString()), 10000));
		detail.findViewById(R.id.rl_book_read).performClick();
		assertTrue(MainLooperWait.until(() -> shadowOf(detail).peekNextStartedActivity() != null, 10000));
		return shadowOf(detail).getNextStartedActivity();
	}

	@Test
	public void anOnlineBookOpensAtItsFirstChapterAndTurnsIntoTheNext() throws Exception {
		final Intent started = readFromDetail("1000001", "灯塔守夜人");
		assertEquals(ZWoReader.class.getName(), started.getComponent().getClassName());
		Robolectric.buildActivity(ZWoReader.class, started).setup();
		final ZWoReaderApp app = ReaderBooks.app();
		final ZWoView view = app.getTextView();
		view.setViewSize(480, 800);
		assertTrue(ReaderBooks.pageText(view), ReaderBooks.pageText(view).contains("第一章 雾来了"));
		assertTrue(ReaderBooks.pageText(view), ReaderBooks.pageText(view).contains("傍晚五点"));

		// Past the chapter's last page the reader asks the server for the next chapter.
		for (int i = 0; i < 50 && view.canScroll(PageIndex.next); ++i) {
			app.runAction(ZWoReaderApp.ACTION_NEXT_PAGE);
		}
		app.runAction(ZWoReaderApp.ACTION_NEXT_PAGE);
		assertTrue(ReaderBooks.pageText(view), MainLooperWait.until(() -> ReaderBooks.pageText(ReaderBooks.app().getTextView()).contains("第二章 迷路的渔船"), 10000));
		assertTrue(ReaderBooks.pageText(ReaderBooks.app().getTextView()).contains("半夜十二点"));
	}

	@Test
	public void aMagazineIssueOpensInTheHtmlReaderWithItsArticle() throws Exception {
		final Intent started = readFromDetail("1000005", "星河漫谈 第12期");
		assertEquals(HtmlReaderActivity.class.getName(), started.getComponent().getClassName());
		final HtmlReaderActivity reader =
				Robolectric.buildActivity(HtmlReaderActivity.class, started).setup().get();
		final String page = read(reader.getIntent());
		assertTrue(page, page.contains("卷首语 抬头看看"));
		assertTrue(page, page.contains("我们每天低头看手机的时间"));

		// A swipe to the next article: the reader asks the server for it and shows it anew.
		reader.nextCharpter(false);
		assertTrue(MainLooperWait.until(() -> shadowOf(reader).peekNextStartedActivity() != null, 10000));
		final Intent next = shadowOf(reader).getNextStartedActivity();
		assertEquals(HtmlReaderActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("chapterseno"));
		assertTrue(read(next).contains("一架普通的七倍双筒望远镜"));
	}

	/** The page a magazine reader is started on: its web view loads "file://" + BookPath. */
	private static String read(Intent reader) throws Exception {
		final String path = reader.getStringExtra("BookPath");
		assertNotNull(path);
		return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
	}
}
