/*
 * Checks that a view intent for a plain-text file and for an EPUB file resolves to exactly one
 * activity, V3FileAssocActivity, which starts ZWoReader. The reader must then lay out a first page
 * whose first line is the book's first chapter title. The private open helper runs this whole
 * chain for one file and MIME type and returns that line, so the test only compares titles.
 */
package com.unicom.zworeader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.testsupport.ReaderBooks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.util.List;

/** J17: another app's "open with" of a TXT or an EPUB reaches the file screen, which opens the reader. */
@RunWith(RobolectricTestRunner.class)
public class V3FileAssocActivityTest {
	@Test
	public void openWithATxtAndAnEpubShowsTheirText() throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		assertEquals("第一章 山中", open(ReaderBooks.txtNovel(context, "shanzhong.txt"), "text/plain"));
		assertEquals("第一章 渡口", open(ReaderBooks.epub(context, "jiangshang.epub"), "application/epub+zip"));
	}

	private static String open(File file, String type) {
		final Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), type);
		// The package manager answers from the activities' declared intent filters, so the count
		// of 1 fails if none or more than one activity accepts this data and type.
		final List<ResolveInfo> handlers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(view, 0);
		assertEquals(1, handlers.size());
		assertEquals(V3FileAssocActivity.class.getName(), handlers.get(0).activityInfo.name);
		view.setClassName(RuntimeEnvironment.getApplication(), handlers.get(0).activityInfo.name);
		final V3FileAssocActivity assoc = Robolectric.buildActivity(V3FileAssocActivity.class, view).setup().get();
		final Intent started = Shadows.shadowOf(assoc).getNextStartedActivity();
		assertEquals(ZWoReader.class.getName(), started.getComponent().getClassName());
		// The reader gets its full setup with the exact intent the file screen started, so the
		// file's URI and type reach it as that screen passed them.
		Robolectric.buildActivity(ZWoReader.class, started).setup();
		// The page text is taken only after a 480 by 800 view size is set, so the first page is
		// laid out for that size.
		ReaderBooks.app().getTextView().setViewSize(480, 800);
		final String page = ReaderBooks.pageText(ReaderBooks.app().getTextView());
		assertTrue(page, page.length() > 0);
		// Only the first line, trimmed, is returned: for the TXT book the test expects 第一章 山中.
		return page.split("\n")[0].trim();
	}
}
