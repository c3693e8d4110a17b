/*
 * Opens an EPUB built by ReaderBooks in the reader and checks that the first page shows the text
 * with the note mark but not the note itself. It then taps where find locates a LinkSoul region
 * and, once the main looper idles, expects the note's text in the window. A tap on the ImageSoul
 * region must start ImageViewActivity. The test builds that activity from the intent and checks
 * that it stays open with a drawable in its first content child.
 */
package com.unicom.zworeader.readercore.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.unicom.zworeader.readercore.model.action.ZWoView;
import com.unicom.zworeader.readercore.view.image.ImageViewActivity;
import com.unicom.zworeader.readercore.zlibrary.text.view.ZLTextRegion;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.ReaderBooks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ImageSoul;
import unnamed.LinkSoul;

/** J18: an EPUB's footnote shows in its popup on a tap on its link, and a tap on a picture shows it. */
@RunWith(RobolectricTestRunner.class)
public class FootnoteAndPictureTest {
	@Test
	public void tappingTheFootnoteLinkShowsTheNoteAndTappingThePictureShowsIt() throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		final ZWoReader reader = ReaderBooks.open(context, ReaderBooks.epubWithNoteAndPicture(context, "dukou.epub"));
		final ZWoView view = ReaderBooks.app().getTextView();
		final String page = ReaderBooks.pageText(view);
		assertTrue(page, page.contains("老船夫[1]撑着竹篙。"));
		// The note's own words must be absent from the page, so finding them later shows they came
		// from the popup.
		assertFalse(page, page.contains("摆渡四十年"));

		int[] at = find(view, LinkSoul.class);
		view.onFingerSingleTap(at[0], at[1]);
		// Runs posted main-thread work before the window's texts are read.
		ShadowLooper.idleMainLooper();
		assertTrue(String.join(" ", AppStarter.visibleTexts(reader.getWindow().getDecorView())).contains("老船夫：在渡口摆渡四十年的人。"));

		at = find(view, ImageSoul.class);
		view.onFingerSingleTap(at[0], at[1]);
		final Intent started = Shadows.shadowOf(reader).getNextStartedActivity();
		assertEquals(ImageViewActivity.class.getName(), started.getComponent().getClassName());
		final ImageViewActivity shown = Robolectric.buildActivity(ImageViewActivity.class, started).setup().get();
		assertFalse(shown.isFinishing());
		assertNotNull(((ImageView) ((android.view.ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0)).getDrawable());
	}

	/** Where on the page a tap meets a region of the kind (what the reader sees as the link or picture). */
	private static int[] find(ZWoView view, Class<?> kind) {
		// Scans in 4-pixel steps, row by row from the top, so the first hit is the topmost,
		// leftmost sampled point of the region; a region narrower than 4 pixels may fall between
		// samples.
		for (int y = 0; y < view.getViewHeight(); y += 4) {
			for (int x = 0; x < view.getViewWidth(); x += 4) {
				final ZLTextRegion region = view.findRegion(x, y, 0, ZLTextRegion.DEFAULT_FILTER);
				if (region != null && kind.isInstance(region.getSoul())) {
					return new int[] { x, y };
				}
			}
		}
		throw new AssertionError("no " + kind.getSimpleName() + " on the page");
	}
}
