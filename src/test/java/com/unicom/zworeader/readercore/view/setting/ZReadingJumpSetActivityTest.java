/*
 * Robolectric test of the jump panel: the reader menu's jump row starts ZReadingJumpSetActivity,
 * whose seek bar runs over page positions and whose label shows the page number and a percentage.
 * Confirming finishes the panel with RESULT_JUMP_DONE and moves the reader's text view to the
 * chosen page.
 */
package com.unicom.zworeader.readercore.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.readercore.model.action.ZWoView;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.testsupport.ReaderBooks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J19: the reader menu's jump panel shows the page and percentage and moves the reader there. */
@RunWith(RobolectricTestRunner.class)
public class ZReadingJumpSetActivityTest {
	@Test
	public void theJumpPanelFromTheMenuMovesTheReaderToTheChosenPage() throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		final ZWoReader reader = ReaderBooks.open(context, ReaderBooks.txtNovel(context, "tiaoye.txt"));
		final ZWoView view = ReaderBooks.app().getTextView();
		final int total = view.getPageCount();
		final String first = ReaderBooks.pageText(view);

		final Activity menu = ReaderBooks.openMenu(reader);
		menu.findViewById(R.id.jump_rl).performClick();
		final Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(ZReadingJumpSetActivity.class.getName(), started.getComponent().getClassName());
		final ZReadingJumpSetActivity jump = Robolectric.buildActivity(ZReadingJumpSetActivity.class, started).setup().get();
		final SeekBar bar = (SeekBar) jump.findViewById(R.id.seekbar1);
		final TextView percent = (TextView) jump.findViewById(R.id.tv_percent);
		// Progress is zero-based: 0 is page 1, and the maximum, total - 1, is the last page.
		assertEquals(total - 1, bar.getMax());
		// The label is current page, a slash, the total, two spaces, then the percentage with one
		// decimal; the first page gives 0.0%.
		assertEquals("1/" + total + "  0.0%", percent.getText().toString());

		bar.setProgress(total - 1);
		// Progress total - 1 is the last page at 100.0%; for a 50-page book the label reads "50/50
		// 100.0%".
		assertEquals(total + "/" + total + "  100.0%", percent.getText().toString());
		jump.findViewById(R.id.confirm).performClick();

		assertTrue(jump.isFinishing());
		assertEquals(ZReadingJumpSetActivity.RESULT_JUMP_DONE, shadowOf(jump).getResultCode());
		// currentNum counts pages from 1, so after the jump to the last page it equals total.
		assertEquals(total, view.getPagePosition().currentNum);
		assertNotEquals(first, ReaderBooks.pageText(view));
		assertTrue(ReaderBooks.pageText(view), ReaderBooks.pageText(view).contains("第120段"));
	}
}
