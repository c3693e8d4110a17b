/*
 * Robolectric unit tests of page-turn animation: a SlideAnimationProvider runs over a
 * PageController whose pages are drawn through a CurlCallback. Each test sets the controller's
 * size, sets up the provider for right-to-left turns at 480 by 800, starts a drag or an automatic
 * turn, then steps the animation to its end. A long drag must end on the next page, after which
 * the controller's shift reuses the already drawn next bitmap as the current one; a short drag
 * must return to offset 0; an automatic turn must cover the whole 480-pixel width.
 */
package com.unicom.zworeader.readercore.view.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView.Direction;
import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView.PageIndex;

import unnamed.CurlCallback;
import unnamed.PageController;
import unnamed.SlideAnimationProvider;

/** Turning a page by finger (J17/J19): the animation providers over the page controller. */
@RunWith(RobolectricTestRunner.class)
public class PageTurnTest {
	/** A page widget that records which pages it was asked to draw. */
	private static final class Widget implements CurlCallback {
		/**
		 * Every drawOnBitmap request is appended here, so a test can tell whether fetching a page
		 * caused a new draw.
		 */
		final List<PageIndex> drawn = new ArrayList<PageIndex>();

		public void drawOnBitmap(Bitmap bitmap, PageIndex index) {
			drawn.add(index);
		}

		/**
		 * The remaining callback methods do nothing, because the tests look only at draw requests.
		 */
		public void reset() {}
		public void refresh() {}
		public void repaint() {}
		public void invalidatePages() {}
		public void startAutoTurn() {}
		public void exitAutoTurn() {}
		public void saveAutoScrollSpeed() {}
		public void startManualScrolling(int x, int y, Direction direction) {}
		public void scrollManuallyTo(int x, int y) {}
		public void startAnimatedScrolling(PageIndex pageIndex, int x, int y, Direction direction, int speed) {}
		public void finishManualScrolling(int x, int y, int speed) {}
	}

	/**
	 * Steps and draws the animation on a 480 by 800 canvas until it stops, capped at 100 steps so
	 * a provider that never finishes cannot hang the test; callers then assert it is no longer in
	 * progress.
	 */
	private static void runToEnd(AnimationProvider provider) {
		final Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 100 && provider.inProgress(); ++i) {
			provider.doStep();
			provider.draw(canvas);
		}
	}

	@Test
	public void aLongDragTurnsToTheNextPageAndTheControllerShiftsItsPages() {
		final Widget widget = new Widget();
		final PageController controller = new PageController(widget);
		controller.setSize(480, 800);
		// The next page's bitmap is fetched before the turn, so the same object can be compared
		// after the shift.
		final Bitmap next = controller.getBitmap(PageIndex.next);
		final AnimationProvider provider = new SlideAnimationProvider(controller);
		// The last argument is false for the two drag tests and true only for the automatic turn.
		provider.setup(Direction.rightToLeft, 480, 800, 30, false);

		provider.startManualScrolling(400, 300);
		// Dragging from x 400 to 200 moves 200 pixels, which is enough for the turn to go on to
		// the next page; the 20-pixel drag in the next test falls back instead.
		provider.scrollTo(200, 300);
		assertSame(PageIndex.next, provider.getPageIndexAt(200, 300));
		provider.startAnimatedScrollingFrom(200, 300, 10);
		assertEquals(AnimationProvider.Mode.AnimatedScrollingForward, provider.getMode());
		runToEnd(provider);
		assertFalse(provider.inProgress());
		assertSame(PageIndex.next, provider.getPageToScrollTo());

		controller.shift(true);
		// The page drawn as "next" is now the current one and is not drawn again.
		final int draws = widget.drawn.size();
		assertSame(next, controller.getBitmap(PageIndex.current));
		assertEquals(draws, widget.drawn.size());
	}

	@Test
	public void aShortDragGoesBackToThePageOnScreen() {
		final PageController controller = new PageController(new Widget());
		controller.setSize(480, 800);
		final AnimationProvider provider = new SlideAnimationProvider(controller);
		provider.setup(Direction.rightToLeft, 480, 800, 30, false);

		provider.startManualScrolling(400, 300);
		provider.scrollTo(380, 300);
		provider.startAnimatedScrollingFrom(380, 300, 10);
		assertEquals(AnimationProvider.Mode.AnimatedScrollingBackward, provider.getMode());
		runToEnd(provider);
		assertFalse(provider.inProgress());
		// Offset 0 means the page is back where the drag began.
		assertEquals(0, provider.getOffset());
	}

	@Test
	public void aTurnByItselfStartsAtTheEdgeAndCoversTheWholePage() {
		final PageController controller = new PageController(new Widget());
		controller.setSize(480, 800);
		final AnimationProvider provider = new SlideAnimationProvider(controller);
		provider.setup(Direction.rightToLeft, 480, 800, 30, true);

		// No start point is given, so the provider starts from the page edge by itself.
		provider.startAnimatedScrolling(PageIndex.next, null, null, 0);
		assertTrue(provider.getMode().Auto);
		runToEnd(provider);
		assertFalse(provider.inProgress());
		// -480 is the full page width moved to the left, matching the right-to-left direction.
		assertEquals(-480, provider.getOffset());
	}
}
