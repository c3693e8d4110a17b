/*
 * Robolectric tests of the reader's tools on local TXT books: a bookmark added from the menu, the
 * reading position kept across reopening, copy and notes from the selection panel, and search
 * through the book. A selection is made by longPressFirstWord, which scans the page for text; then
 * tap finds a visible panel button by its label in the window's view tree and clicks it. Toasts,
 * dialogs and started activities are read from Robolectric shadows, and activities the reader
 * starts are built by hand from their intents.
 */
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

/**
 * J18: a bookmark added from the reader menu and the reading position are kept for the book; copy
 * and notes from the selection panel.
 */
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
		// The third page's text is kept to compare with the reopened book and with the bookmark's
		// text.
		final String third = ReaderBooks.pageText(app.getTextView());

		final Activity menu = ReaderBooks.openMenu(reader);
		menu.findViewById(R.id.title_bookmark).performClick();
		// Here the reader is closed with finish, and the book is then opened from the file alone,
		// so finishing has to be what keeps the position.
		reader.finish();

		ReaderBooks.open(context, book);
		final ZWoReaderApp again = ReaderBooks.app();
		assertEquals(third, ReaderBooks.pageText(again.getTextView()));
		// Bookmarks are loaded by the reopened book's id, and exactly one is expected: the one
		// added from the menu.
		final List<Bookmark> marks = BookmarkStore.loadForBook(again.currentBook.getId());
		assertEquals(1, marks.size());
		// The bookmark text may carry "..." and spaces; once these are removed, its first 4
		// characters must begin the third page, so at least 4 characters must be left or substring
		// throws.
		assertTrue(third.startsWith(marks.get(0).getText().replace("...", "").trim().substring(0, 4)));
		// A non-null bookmark bitmap shows the current page carries the mark; after turning back,
		// the previous page has none and the call gives null.
		assertNotNull(again.getBookmarkBitmap(PageIndex.current));

		again.runAction(ZWoReaderApp.ACTION_PREVIOUS_PAGE);
		assertNotEquals(third, ReaderBooks.pageText(again.getTextView()));
		assertEquals(null, again.getBookmarkBitmap(PageIndex.current));
	}

	@Test
	public void copyTellsWhatWasCopiedAndASecondNoteOnTheSamePassageIsRefused() throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		final ZWoReader reader = ReaderBooks.open(context, ReaderBooks.txtNovel(context, "biji.txt"));
		final com.unicom.zworeader.readercore.model.action.ZWoView view = ReaderBooks.app().getTextView();

		longPressFirstWord(view);
		tap(reader, "复制");
		// The toast names the copied text after the colon; here that is "第", the text under the
		// first region the scan found.
		assertEquals("已复制到剪贴板：第", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

		longPressFirstWord(view);
		tap(reader, "笔记");
		// The note editor is started for a result, so its intent comes from the started-for-result
		// record and the activity is built by hand.
		final android.content.Intent started = org.robolectric.Shadows.shadowOf(reader).getNextStartedActivityForResult().intent;
		final ZWoReaderNotesAddActivity add = org.robolectric.Robolectric.buildActivity(ZWoReaderNotesAddActivity.class, started).setup().get();
		((android.widget.EditText) add.findViewById(R.id.etMyNote)).setText("少年读书的地方");
		add.findViewById(R.id.btnCommit).performClick();
		assertEquals("笔记信息添加成功！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

		longPressFirstWord(view);
		tap(reader, "笔记");
		// The same passage already has a note, so the second request shows an alert dialog with
		// this refusal message instead of the editor.
		assertEquals("不能重复添加笔记!", org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void aWordSearchedInTheBookListsThePassagesThatHoldIt() throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		final ZWoReader reader = ReaderBooks.open(context, ReaderBooks.txtNovel(context, "sousuo.txt"));
		// The search screen is started through the app action named "zwosearchreadtext".
		ReaderBooks.app().runAction("zwosearchreadtext");
		final android.content.Intent started = org.robolectric.Shadows.shadowOf(reader).getNextStartedActivity();
		final ZSearchReadTextActivity search = org.robolectric.Robolectric.buildActivity(ZSearchReadTextActivity.class, started).setup().get();
		((android.widget.EditText) search.findViewById(R.id.etContent)).setText("第12段");
		search.findViewById(R.id.searchbt).performClick();
		final android.widget.ListView results = search.findViewById(R.id.searchResultListPageView);
		// Row 0 of the results adapter is inflated directly to read its text, without waiting for
		// the list to lay it out.
		final android.view.View first = results.getAdapter().getView(0, null, results);
		final String found = ((android.widget.TextView) first.findViewById(R.id.search_result)).getText().toString();
		assertTrue(found, found.contains("这是第12段，山风吹过竹林"));
	}

	/** A long press on the page's first word and letting go, as the page widget hands them on. */
	private static void longPressFirstWord(com.unicom.zworeader.readercore.model.action.ZWoView view) {
		// The page is scanned on a 4-pixel grid, row by row from the top left, so the first hit is
		// the topmost, then leftmost, point on text.
		for (int y = 0; y < view.getViewHeight(); y += 4) {
			for (int x = 0; x < view.getViewWidth(); x += 4) {
				// findRegion with 0 and the default filter gives a non-null region only at a point
				// where text is found.
				if (view.findRegion(x, y, 0, com.unicom.zworeader.readercore.zlibrary.text.view.ZLTextRegion.DEFAULT_FILTER) != null) {
					// Press and release are sent back to back at the same point, as the page
					// widget passes them on, which brings up the selection panel.
					view.onFingerLongPress(x, y, RuntimeEnvironment.getApplication());
					view.onFingerReleaseAfterLongPress(x, y);
					return;
				}
			}
		}
		// Reached only when no grid point hit text, for example on an empty page.
		throw new AssertionError("no text on the page");
	}

	private static void tap(ZWoReader reader, String word) {
		// Pending main-looper work runs first so the selection panel is in the view tree before
		// the search.
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		final android.view.View button = find(reader.getWindow().getDecorView(), word);
		assertNotNull(word, button);
		button.performClick();
	}

	/**
	 * Depth-first search for a visible TextView (Buttons included) whose text equals word;
	 * children are tried in order, the first match wins, and null means none. Visibility is
	 * checked only on the match itself, so children of a hidden group are still searched.
	 */
	private static android.view.View find(android.view.View root, String word) {
		if (root.getVisibility() == android.view.View.VISIBLE && root instanceof android.widget.TextView
				&& word.equals(((android.widget.TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); ++i) {
				final android.view.View found = find(((android.view.ViewGroup) root).getChildAt(i), word);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
