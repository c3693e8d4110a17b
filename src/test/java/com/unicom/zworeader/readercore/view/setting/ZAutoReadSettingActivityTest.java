/*
 * Robolectric test of the auto-read panel: the app's autorollpagesetting action starts
 * ZAutoReadSettingActivity, which the test builds from the reader's started intent. The seek bar
 * sets the speed stored in ScrollingPreferences. Starting switches the text view's animation to
 * scrollbypixel, the menu key brings the panel back while auto-reading, and cancel returns the
 * animation to slide.
 */
package com.unicom.zworeader.readercore.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.readercore.model.action.ScrollingPreferences;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView.Animation;
import com.unicom.zworeader.testsupport.ReaderBooks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J19: the auto-read panel sets the turning speed, starts auto-reading and stops it again. */
@RunWith(RobolectricTestRunner.class)
public class ZAutoReadSettingActivityTest {
	@Test
	public void theAutoReadPanelSetsTheSpeedStartsAutoReadingAndStopsIt() throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		final ZWoReader reader = ReaderBooks.open(context, ReaderBooks.txtNovel(context, "zidong.txt"));
		final ScrollingPreferences preferences = ScrollingPreferences.getInstance();

		ReaderBooks.app().runAction("autorollpagesetting");
		final ZAutoReadSettingActivity panel = open(reader);
		final SeekBar bar = (SeekBar) panel.findViewById(R.id.seekbar1);
		// Progress counts from the speed option's minimum, so speed 7 is progress 7 minus
		// minValue; with a minimum of 1, for example, progress would be 6.
		bar.setProgress(7 - preferences.autoScrollSpeed.minValue);
		assertEquals("速度：7", ((TextView) panel.findViewById(R.id.tv_percent)).getText().toString());
		assertEquals(7, preferences.autoScrollSpeed.getValue());
		panel.findViewById(R.id.btn_start).performClick();
		// Starting closes the panel and changes the text view's animation type.
		assertTrue(panel.isFinishing());
		assertEquals(Animation.scrollbypixel, ReaderBooks.app().getTextView().getAnimationType());

		// While auto-reading, the menu key brings the panel back instead of the reader menu.
		reader.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		final ZAutoReadSettingActivity again = open(reader);
		// The reopened panel must show the stored speed, so its progress is again 7 minus
		// minValue.
		assertEquals(7 - preferences.autoScrollSpeed.minValue, ((SeekBar) again.findViewById(R.id.seekbar1)).getProgress());
		again.findViewById(R.id.cancel).performClick();
		// Cancel ends auto-reading, and the animation afterwards is slide.
		assertEquals(Animation.slide, ReaderBooks.app().getTextView().getAnimationType());
	}

	private static ZAutoReadSettingActivity open(ZWoReader reader) {
		// Each call takes the next started intent from the reader's shadow, so each must follow
		// exactly one start of the panel.
		final Intent started = shadowOf(reader).getNextStartedActivity();
		assertEquals(ZAutoReadSettingActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(ZAutoReadSettingActivity.class, started).setup().get();
	}
}
