package com.unicom.zworeader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.MainLooperWait;
import com.unicom.zworeader.testsupport.ReaderBooks;
import com.unicom.zworeader.testsupport.StorageRestart;
import com.unicom.zworeader.ui.ZBookCommentActivity;
import com.unicom.zworeader.ui.ZBookDetailActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** J18: the online reader's 更多 menu and end-of-book page, driven by their words. */
@RunWith(RobolectricTestRunner.class)
public class OnlineReaderPagesTest {

	@Test
	public void theMoreMenuOfAnOnlineBookOpensItsComments() throws Exception {
		final ZWoReader reader = openOnlineBook();
		final Activity menu = ReaderBooks.openMenu(reader);
		tap(menu.getWindow().getDecorView(), "更多");
		final Activity more = Robolectric.buildActivity(V3ReadMoreMenuActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		final View screen = more.getWindow().getDecorView();
		assertTrue(AppStarter.visibleTexts(screen).toString(), AppStarter.visibleTexts(screen).containsAll(Arrays.asList("查看评论", "分享", "详情")));

		tap(screen, "查看评论");
		final Intent comments = shadowOf(more).getNextStartedActivity();
		assertEquals(ZBookCommentActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals("1000001", comments.getStringExtra("cntindex"));
		assertTrue(more.isFinishing());
	}

	@Test
	public void theEndOfTheBookOffersSimilarBooksAndItsComments() throws Exception {
		final ZWoReader reader = openOnlineBook();
		ReaderBooks.app().runAction("readLastPageTip");
		final Activity end = Robolectric.buildActivity(V3ReadLastPageTipActivity.class, shadowOf(reader).getNextStartedActivity()).setup().get();
		final ListView similar = (ListView) end.findViewById(R.id.allreading);
		assertTrue(MainLooperWait.until(() -> similar.getAdapter() != null && similar.getAdapter().getCount() > 0, 10000));
		final View screen = end.getWindow().getDecorView();
		assertTrue(AppStarter.visibleTexts(screen).toString(), AppStarter.visibleTexts(screen).containsAll(Arrays.asList("返回", "提交", "查看点评", "分享")));

		tap(screen, "查看点评");
		final Intent comments = shadowOf(end).getNextStartedActivity();
		assertEquals(ZBookCommentActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals("1000001", comments.getStringExtra("cntindex"));
	}

	/** The book's detail page, then its 阅读 button, as the user opens an online book. */
	private static ZWoReader openOnlineBook() throws Exception {
		StorageRestart.open();
		AppStarter.startServer();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		final Intent show = new Intent(RuntimeEnvironment.getApplication(), ZBookDetailActivity.class);
		show.putExtra("cntindex", "1000001");
		final ZBookDetailActivity detail = Robolectric.buildActivity(ZBookDetailActivity.class, show).setup().get();
		final TextView name = (TextView) detail.findViewById(R.id.book_name);
		assertTrue(MainLooperWait.until(() -> "灯塔守夜人".equals(name.getText().toString()), 10000));
		detail.findViewById(R.id.rl_book_read).performClick();
		assertTrue(MainLooperWait.until(() -> shadowOf(detail).peekNextStartedActivity() != null, 10000));
		final ZWoReader reader = Robolectric.buildActivity(ZWoReader.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		ReaderBooks.app().getTextView().setViewSize(480, 800);
		return reader;
	}

	/** Taps the visible word: the click goes to the nearest clickable view holding it. */
	private static void tap(View root, String word) {
		View v = find(root, word);
		while (!v.isClickable()) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	private static View find(View v, String word) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && word.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				final View found = find(((ViewGroup) v).getChildAt(i), word);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
