/*
 * Checks paging in ZLTextView over an 80-paragraph model at a 480x800 page size: turning pages
 * forward and back, stopping at both ends, and keeping a reading position when the font size
 * changes. PlainTextView stubs out header, footer, areas and animation, so only the layout code
 * runs. setUp builds a fresh model and view before each test, so the two tests do not share a page
 * state.
 */
package com.unicom.zworeader.readercore.zlibrary.text.view;

import com.unicom.zworeader.readercore.zlibrary.text.view.style.ZLTextStyleCollection;
import com.unicom.zworeader.testsupport.ReaderBooks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.NoteParagraphPosition;
import unnamed.PageCanvas;
import unnamed.PageProgressInfo;
import unnamed.TextModelBuilder;

/**
 * J17/J19: a local text laid out into pages, turned forward and back, a saved position found
 * again, and a font size change paging the text anew.
 */
@RunWith(RobolectricTestRunner.class)
public class ZLTextViewPagingTest {
	private TextModelBuilder model;
	private ZLTextView view;

	/** The parts of a reader view that paging does not use. */
	private static final class PlainTextView extends ZLTextView {
		PlainTextView() {
			super(null);
		}

		@Override
		public void paintHeader(PageCanvas canvas, PageIndex pageIndex) {
		}

		@Override
		public void paintFooter(PageCanvas canvas, PageIndex pageIndex) {
		}

		@Override
		public Area getFooterView() {
			return null;
		}

		@Override
		public Area getSlideView() {
			return null;
		}

		@Override
		public Animation getAnimationType() {
			return Animation.none;
		}
	}

	@Before
	public void setUp() {
		model = new TextModelBuilder(null);
		// 40 rounds of two paragraphs: an English line long enough to wrap and a Chinese line laid
		// out character by character.
		for (int i = 1; i <= 40; ++i) {
			model.createParagraph((byte) 0);
			model.addText(("Chapter " + i + " line of a local book, with words enough to wrap the line twice over here.")
					.toCharArray());
			model.createParagraph((byte) 0);
			model.addText("本地书的一段中文文字，用来检查逐字排版与翻页。".toCharArray());
		}
		view = new PlainTextView();
		view.setModel(model);
		// The page count and the positions asserted below come from laying the text out at this
		// size.
		view.setViewSize(480, 800);
	}

	@Test
	public void pagesTurnForwardAndBackAndStopAtTheEnds() {
		final int count = view.getPageCount();
		// The assert message reports the actual count when paging gives too few pages.
		assertTrue("several pages expected, got " + count, count > 3);
		final String first = ReaderBooks.pageText(view);
		assertTrue(first.startsWith("Chapter 1 line"));
		assertFalse(view.canScroll(ZLView.PageIndex.previous));
		assertFalse(view.turnPage(false));

		assertTrue(view.turnPage(true));
		final PageProgressInfo secondStart = view.getStartCursor();
		// The second page must start strictly after position (0, 0, 0).
		assertTrue(secondStart.compareTo(new NoteParagraphPosition(0, 0, 0)) > 0);
		// the second page starts where the first one ended
		view.turnPage(false);
		assertEquals(0, view.getEndCursor().compareTo(secondStart));
		assertEquals(first, ReaderBooks.pageText(view));

		// count - 1 is the last page, because page 0 is the first.
		view.gotoPage(count - 1);
		assertFalse(view.turnPage(true));
		assertFalse(view.canScroll(ZLView.PageIndex.next));
	}

	@Test
	public void savedPositionIsShownAgainAndFontSizeChangesPaging() {
		view.gotoPage(5);
		// The start of page 5 is kept as the reading position for both later checks.
		final PageProgressInfo saved = new PageProgressInfo(view.getStartCursor());
		final int pagesBefore = view.getPageCount();

		// Doubling the base font size fits less text on each page, so the page count must grow.
		view.setFontSize(ZLTextStyleCollection.getInstance().getBaseStyle().fontSizeOption.getValue() * 2);
		assertTrue(view.getPageCount() > pagesBefore);
		// the page on screen still holds the reading position
		assertTrue(view.getStartCursor().compareTo(saved) <= 0);
		assertTrue(view.getEndCursor().compareTo(saved) > 0);

		// Leaving for page 0 first means gotoPosition has to find the saved position again rather
		// than stay on a page that already holds it.
		view.gotoPage(0);
		view.gotoPosition(new NoteParagraphPosition(saved));
		// The page found again must contain the saved position: its start is at or before it and
		// its end is after it.
		assertTrue(view.getStartCursor().compareTo(saved) <= 0);
		assertTrue(view.getEndCursor().compareTo(saved) > 0);
	}
}
