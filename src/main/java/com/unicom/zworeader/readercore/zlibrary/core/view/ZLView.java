package com.unicom.zworeader.readercore.zlibrary.core.view;

import android.content.Context;

import com.unicom.zworeader.readercore.zlibrary.core.application.ZLApplication;
import com.unicom.zworeader.readercore.zlibrary.text.view.ZLTextRegion;

import unnamed.PageCanvas;

/**
 * What a reader widget shows: pages painted on demand (previous, current, next), finger and
 * trackball input, scroll bar figures. The widget asks the application's current view.
 */
public abstract class ZLView {
	public final ZLApplication Application;

	/** The page-turn effects the reader offers. */
	public static enum Animation {
		none, curl, slide, shift, browse, rolling, scrollbypixel
	}

	/** A page relative to the one on screen. */
	public static enum PageIndex {
		previous, current, next;

		public PageIndex getNext() {
			switch (this) {
				case previous:
					return current;
				case current:
					return next;
				default:
					return null;
			}
		}

		public PageIndex getPrevious() {
			switch (this) {
				case next:
					return current;
				case current:
					return previous;
				default:
					return null;
			}
		}
	}

	/** The way a page moves when turned. */
	public static enum Direction {
		leftToRight(true), rightToLeft(true), up(false), down(false);

		public final boolean IsHorizontal;

		Direction(boolean isHorizontal) {
			IsHorizontal = isHorizontal;
		}
	}

	/** A strip of the page (header, footer, the slide bar) that takes part of its height. */
	public interface Area {
		int getHeight();
	}

	protected ZLView(ZLApplication application) {
		Application = application;
	}

	public abstract void paint(PageCanvas canvas, PageIndex pageIndex, Context context);

	public abstract void paintHeader(PageCanvas canvas, PageIndex pageIndex);

	public abstract void paintFooter(PageCanvas canvas, PageIndex pageIndex);

	public abstract Area getFooterView();

	public abstract Area getSlideView();

	public abstract Animation getAnimationType();

	/** Whether the page at index exists (there is a previous or next page to turn to). */
	public abstract boolean canScroll(PageIndex index);

	/** Called when a turn ends; for previous or next the view moves to that page. */
	public abstract void onScrollingFinished(PageIndex pageIndex);

	public abstract ZLTextRegion findRegion(int x, int y, int maxDistance, ZLTextRegion.Filter filter);

	public boolean onFingerPress(int x, int y) {
		return false;
	}

	public boolean onFingerRelease(int x, int y) {
		return false;
	}

	public boolean onFingerMove(int x, int y) {
		return false;
	}

	public boolean onFingerLongPress(int x, int y, Context context) {
		return false;
	}

	public boolean onFingerReleaseAfterLongPress(int x, int y) {
		return false;
	}

	/** The same as onFingerReleaseAfterLongPress (the scroll widget's name). */
	public boolean onReleaseAfterLongPress(int x, int y) {
		return onFingerReleaseAfterLongPress(x, y);
	}

	public boolean onFingerMoveAfterLongPress(int x, int y) {
		return false;
	}

	public boolean onFingerSingleTap(int x, int y) {
		return false;
	}

	public boolean onFingerDoubleTap(int x, int y) {
		return false;
	}

	public boolean isDoubleTapSupported() {
		return false;
	}

	public boolean onTrackballRotated(int diffX, int diffY) {
		return false;
	}

	public abstract boolean isScrollbarShown();

	public abstract int getScrollbarFullSize();

	public abstract int getScrollbarThumbPosition(PageIndex pageIndex);

	public abstract int getScrollbarThumbLength(PageIndex pageIndex);
}
