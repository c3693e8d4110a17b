/*
 * Opens an online book in the reader on freshly opened storage and walks two of its pages by
 * tapping visible words. The 更多 path goes from the reader menu to the more-menu activity and on to
 * the comments screen. The end-of-book path runs the reader's last-page action, waits for similar
 * books to load, then opens the comments. Each step builds the next activity from the intent the
 * previous one recorded, and both paths check that the comments intent carries the book's content
 * index.
 */
package com.unicom.zworeader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.ReaderBooks;
import com.unicom.zworeader.testsupport.OnlineReading;
import com.unicom.zworeader.testsupport.StorageRestart;
import com.unicom.zworeader.testsupport.Tap;
import com.unicom.zworeader.ui.ZBookCommentActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J18: the online reader's 更多 menu and end-of-book page, driven by their words. */
@RunWith(RobolectricTestRunner.class)
public class OnlineReaderPagesTest {

	@Test
	public void theMoreMenuOfAnOnlineBookOpensItsComments() throws Exception {
		StorageRestart.open();
		final ZWoReader reader = OnlineReading.open("1000001", "灯塔守夜人").get();
		final Activity menu = ReaderBooks.openMenu(reader);
		Tap.word(menu.getWindow().getDecorView(), "更多");
		// The menu only records the start, so the more menu is built by hand from that intent.
		final Activity more = Robolectric.buildActivity(V3ReadMoreMenuActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		final View screen = more.getWindow().getDecorView();
		assertTrue(AppStarter.visibleTexts(screen).toString(), AppStarter.visibleTexts(screen).containsAll(Arrays.asList("查看评论", "分享", "详情")));

		Tap.word(screen, "查看评论");
		final Intent comments = shadowOf(more).getNextStartedActivity();
		assertEquals(ZBookCommentActivity.class.getName(), comments.getComponent().getClassName());
		// The comments screen is keyed by the content index the book was opened with, and the more
		// menu must close itself once it hands over.
		assertEquals("1000001", comments.getStringExtra("cntindex"));
		assertTrue(more.isFinishing());
	}

	@Test
	public void theEndOfTheBookOffersSimilarBooksAndItsComments() throws Exception {
		StorageRestart.open();
		final ZWoReader reader = OnlineReading.open("1000001", "灯塔守夜人").get();
		// The action is run by name through the app object instead of paging to the end. The tip
		// page it starts is recorded on the reader, not on the app.
		ReaderBooks.app().runAction("readLastPageTip");
		final Activity end = Robolectric.buildActivity(V3ReadLastPageTipActivity.class, shadowOf(reader).getNextStartedActivity()).setup().get();
		final ListView similar = (ListView) end.findViewById(R.id.allreading);
		// Similar books load from the server, so the list is polled until its adapter holds at
		// least one row.
		assertTrue(MainLooperWait.until(() -> similar.getAdapter() != null && similar.getAdapter().getCount() > 0, 10000));
		final View screen = end.getWindow().getDecorView();
		assertTrue(AppStarter.visibleTexts(screen).toString(), AppStarter.visibleTexts(screen).containsAll(Arrays.asList("返回", "提交", "查看点评", "分享")));

		Tap.word(screen, "查看点评");
		final Intent comments = shadowOf(end).getNextStartedActivity();
		assertEquals(ZBookCommentActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals("1000001", comments.getStringExtra("cntindex"));
	}
}
