/*
 * Places a TXT novel and a minimal PDF in a mybooks folder on external storage, opens the file
 * browser, and walks to that folder row by row. Tapping a file row opens a popup. The first test
 * adds both files through its 加入书架 entry, expects a repeat add to be refused, and reads the shelf
 * back. The second test checks that the row shows 打开 only after the add. Rows are found by laying
 * the list out tall enough for all of them and matching their visible texts.
 */
package com.unicom.zworeader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.unicom.zworeader.R;
import com.unicom.zworeader.testsupport.AppStarter;
import com.unicom.zworeader.testsupport.ReaderBooks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** J17: the file browser's rows open their popup, and 加入书架 puts TXT and PDF files on the shelf. */
@RunWith(RobolectricTestRunner.class)
public class FileBrowserImportTest {
	@Test
	public void aTapOnAFileRowOffersTheShelfAndPutsTxtAndPdfOnIt() throws Exception {
		// The welcome screen opens the local database as the app starts.
		com.unicom.zworeader.readercore.view.application.ZLAndroidApplication.getInstance().attachContext(RuntimeEnvironment.getApplication());
		final File folder = new File(Environment.getExternalStorageDirectory(), "mybooks");
		folder.mkdirs();
		final File txt = ReaderBooks.txtNovel(RuntimeEnvironment.getApplication(), "shanzhong.txt");
		txt.renameTo(new File(folder, "shanzhong.txt"));
		final FileOutputStream pdf = new FileOutputStream(new File(folder, "report.pdf"));
		// The content is only a PDF header line and an end-of-file marker. The test uses the
		// file's name and the shelf add, not a readable document.
		pdf.write("%PDF-1.4\n%%EOF\n".getBytes("US-ASCII"));
		pdf.close();

		final FileBrowserActivity browser = Robolectric.buildActivity(FileBrowserActivity.class).setup().get();
		final ListView list = (ListView) browser.findViewById(R.id.fileView);
		// from the top folder down to mybooks, a tap on each folder's row
		final String[] path = folder.getAbsolutePath().substring(1).split("/");
		for (int i = 1; i < path.length; ++i) {
			tapRow(list, path[i]);
		}
		tapRow(list, "shanzhong.txt");
		PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull(popup);
		assertTrue(AppStarter.visibleTexts(popup.getContentView()).contains("打开"));
		tap(popup.getContentView(), "加入书架");
		assertEquals("成功添加到书架", ShadowToast.getTextOfLatestToast());

		tapRow(list, "report.pdf");
		popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		tap(popup.getContentView(), "加入书架");
		assertEquals("成功添加到书架", ShadowToast.getTextOfLatestToast());
		// the same file a second time is refused
		tapRow(list, "shanzhong.txt");
		tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "加入书架");
		assertEquals("该文件已添加过", ShadowToast.getTextOfLatestToast());

		// Builds one line per shelf book with its name and path, so a failing assertion prints the
		// whole shelf.
		final StringBuilder shelf = new StringBuilder();
		for (com.unicom.zworeader.model.AllBookInfo info : com.unicom.zworeader.framework.util.BookUtil.getAllShelfBookInfos()) {
			shelf.append(info.getBookname()).append(' ').append(info.getFilePath()).append('\n');
		}
		assertTrue(shelf.toString(), shelf.toString().contains("shanzhong"));
		assertTrue(shelf.toString(), shelf.toString().contains("report"));
	}

	/** A file put on the shelf from its row's popup shows the row's added mark (打开) at once. */
	@Test
	public void aFileAddedFromItsPopupIsMarkedInItsRow() throws Exception {
		com.unicom.zworeader.readercore.view.application.ZLAndroidApplication.getInstance().attachContext(RuntimeEnvironment.getApplication());
		final File folder = new File(Environment.getExternalStorageDirectory(), "mybooks");
		folder.mkdirs();
		ReaderBooks.txtNovel(RuntimeEnvironment.getApplication(), "shanzhong.txt").renameTo(new File(folder, "shanzhong.txt"));

		final FileBrowserActivity browser = Robolectric.buildActivity(FileBrowserActivity.class).setup().get();
		final ListView list = (ListView) browser.findViewById(R.id.fileView);
		final String[] path = folder.getAbsolutePath().substring(1).split("/");
		for (int i = 1; i < path.length; ++i) {
			tapRow(list, path[i]);
		}
		// Before the add, the row has no 打开 text. The same check after the add shows the row was
		// updated straight away.
		assertFalse(AppStarter.visibleTexts(row(list, "shanzhong.txt")).contains("打开"));
		tapRow(list, "shanzhong.txt");
		tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "加入书架");
		assertEquals("成功添加到书架", ShadowToast.getTextOfLatestToast());
		assertTrue("added row not marked", AppStarter.visibleTexts(row(list, "shanzhong.txt")).contains("打开"));
	}

	/**
	 * Idling after the click runs the main-looper work it posted, so the new listing or popup is
	 * in place before the next step.
	 */
	private static void tapRow(ListView list, String text) {
		row(list, text).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * A ListView creates child views only for rows that fit its height. It is therefore laid out
	 * at the larger of 4000 px and 400 px per row: 3 rows give 4000 and 20 rows give 8000. Rows
	 * are then matched by their visible texts. If none matches, an AssertionError lists the rows.
	 */
	private static View row(ListView list, String text) {
		// a screen tall enough for every row: a busy folder (the machine's temporary one) holds many
		final int height = Math.max(4000, list.getCount() * 400);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, height);
		ShadowLooper.idleMainLooper();
		for (int i = 0; i < list.getChildCount(); ++i) {
			if (AppStarter.visibleTexts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + text + " in " + com.unicom.zworeader.testsupport.ListRows.of(list));
	}

	/**
	 * Searches depth-first and clicks the parent of each TextView whose text equals the given
	 * text. The parent is clicked, not the label itself, and the search continues through the
	 * remaining siblings after a match.
	 */
	private static void tap(View root, String text) {
		if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
			((View) root.getParent()).performClick();
			return;
		}
		if (root instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); ++i) {
				tap(((android.view.ViewGroup) root).getChildAt(i), text);
			}
		}
	}
}
