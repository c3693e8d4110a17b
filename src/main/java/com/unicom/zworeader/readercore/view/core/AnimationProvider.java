package com.unicom.zworeader.readercore.view.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView;
import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView.Direction;
import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView.PageIndex;

import unnamed.PageController;

/**
 * A page-turn effect. The widget sets it up for a direction and size, moves it with the finger
 * (manual scrolling) or lets it run by itself (animated scrolling, one step per frame), and asks
 * it to draw each frame from the page bitmaps of the controller.
 *
 * The offset is the distance the page has moved in the turn's direction: positive when the
 * finger moves the way the direction names (right for leftToRight, down for down) and for the
 * other two the other way round, as getOffset shows.
 */
public abstract class AnimationProvider {
	public static enum Mode {
		NoScrolling(false),
		ManualScrolling(false),
		AnimatedScrollingForward(true),
		AnimatedScrollingBackward(true);

		/** The animation moves by itself, frame after frame. */
		public final boolean Auto;

		Mode(boolean auto) {
			Auto = auto;
		}
	}

	/** Speed of the first step of an animated turn, in pixels. */
	private static final float START_SPEED = 3.0f;

	private Mode mode = Mode.NoScrolling;
	protected final PageController controller;

	protected int startX;
	protected int startY;
	/** The point the page has been moved to (also kept in currentX/currentY). */
	protected int endX;
	protected int endY;
	protected int currentX;
	protected int currentY;
	protected Direction direction;
	protected float speed;

	protected int width;
	protected int height;
	protected int pageWidth;
	protected int pageHeight;
	protected int footerHeight;
	protected int offsetX;
	protected int offsetY;
	/** A finger is on the page (manual turn); false while the turn runs by itself. */
	protected boolean touching;

	private PageIndex pageToScrollTo = PageIndex.current;

	protected AnimationProvider(PageController controller) {
		this.controller = controller;
	}

	public Mode getMode() {
		return mode;
	}

	/** Stops the turn; getPageToScrollTo keeps the page it was going to. */
	public final void terminate() {
		mode = Mode.NoScrolling;
		speed = 0;
	}

	public boolean inProgress() {
		return mode != Mode.NoScrolling;
	}

	/**
	 * Prepares a turn in a direction over an area of width x height (the footer below it stays).
	 * animated is true for a turn that runs by itself, false for one that follows the finger.
	 */
	public void setup(Direction direction, int width, int height, int footerHeight, boolean animated) {
		this.direction = direction;
		this.width = this.pageWidth = width;
		this.height = this.pageHeight = height;
		this.footerHeight = footerHeight;
		this.touching = !animated;
	}

	void setViewSize(int w, int h) {
		width = pageWidth = w;
		height = pageHeight = h;
	}

	void setViewOffset(int dX, int dY) {
		offsetX = dX;
		offsetY = dY;
	}

	/** The finger is at (x, y); time is the event time. */
	void setViewTouchPoint(int x, int y, int time) {
		touchTime = time;
	}

	protected int touchTime;

	public void startManualScrolling(int x, int y) {
		if (!mode.Auto) {
			mode = Mode.ManualScrolling;
			touching = true;
			initPosition(x, y);
			endX = currentX = x;
			endY = currentY = y;
			setViewSize(width, height);
			setViewOffset(x, y);
		}
	}

	public void scrollTo(int x, int y) {
		if (mode == Mode.ManualScrolling) {
			endX = currentX = x;
			endY = currentY = y;
			setViewTouchPoint(x, y, 0);
		}
	}

	/**
	 * The finger left the page at (x, y): the turn goes on to the next page when the page moved
	 * at least a tenth of the way, otherwise it goes back.
	 */
	public void startAnimatedScrollingFrom(int x, int y, int speed) {
		if (mode != Mode.ManualScrolling) {
			return;
		}
		scrollTo(x, y);
		touching = false;
		pageToScrollTo = getPageIndex(x, y);
		final int offset = getOffset();
		final int size = direction.IsHorizontal ? width : height;
		final boolean forward = pageToScrollTo != PageIndex.current && Math.abs(offset) > size / 10;
		mode = forward ? Mode.AnimatedScrollingForward : Mode.AnimatedScrollingBackward;
		final float sign = offset < 0 ? -1 : 1;
		this.speed = forward ? sign * START_SPEED : -sign * START_SPEED;
		startAnimation(speed);
	}

	/**
	 * Turns to a page by itself from (x, y), or from the edge the turn starts at when x or y is
	 * null. A turn already running is left alone.
	 */
	public void startAnimatedScrolling(PageIndex pageIndex, Integer x, Integer y, int speed) {
		if (mode.Auto || pageIndex == PageIndex.current) {
			return;
		}
		pageToScrollTo = pageIndex;
		touching = false;
		// Towards the next page the offset grows negative, towards the previous one positive.
		this.speed = pageIndex == PageIndex.next ? -START_SPEED : START_SPEED;
		initPosition(x, y);
		setViewSize(width, height);
		setViewOffset(startX, startY);
		mode = Mode.AnimatedScrollingForward;
		startAnimation(speed);
	}

	/** A curl view turned the page with the finger at (x, y). */
	public void onPageTurn(PageIndex pageIndex, Integer x, Integer y, int time) {
		startAnimatedScrolling(pageIndex, x, y, time);
	}

	/** The turn is over: the controller's pages move one place. */
	public void shift(boolean left) {
		controller.shift(left);
		terminate();
	}

	/** One frame of a turn that runs by itself. */
	public void doStep() {
		if (getMode().Auto) {
			advance();
		}
	}

	public void draw(Canvas canvas) {
		drawFrame(canvas);
	}

	public PageIndex getPageToScrollTo() {
		return pageToScrollTo;
	}

	/** The page a finger at (x, y) is turning to. */
	public PageIndex getPageIndexAt(int x, int y) {
		return getPageIndex(x, y);
	}

	public int getOffset() {
		if (direction == null) {
			return 0;
		}
		switch (direction) {
			case leftToRight:
				return startX - currentX;
			case rightToLeft:
				return currentX - startX;
			case up:
				return currentY - startY;
			case down:
			default:
				return startY - currentY;
		}
	}

	/** How far the turn has got, 0 to 100 percent of the page width (or height). */
	public int getScrolledPercent() {
		final int full = direction != null && direction.IsHorizontal ? width : height;
		return full <= 0 ? 0 : Math.max(0, Math.min(100, 100 * Math.abs(getOffset()) / full));
	}

	/** The page on screen when the turn began. */
	protected Bitmap getBitmapFrom() {
		return controller.getBitmap(PageIndex.current);
	}

	/** The page the turn goes to. */
	protected Bitmap getBitmapTo() {
		final PageIndex index = mode == Mode.ManualScrolling ? getPageIndex(currentX, currentY) : pageToScrollTo;
		return controller.getBitmap(index == null ? PageIndex.current : index);
	}

	/** The page to show when the effect draws only one. */
	protected Bitmap getPageBitmap() {
		return getBitmapTo();
	}

	/** Where the turn starts; x and y are null for a turn that starts at an edge. */
	protected abstract void initPosition(Integer x, Integer y);

	abstract ZLView.PageIndex getPageIndex(int x, int y);

	/** An animated turn begins; speed is the speed the widget asked for. */
	protected abstract void startAnimation(int speed);

	/** Moves the page one step and terminates the turn when it is over. */
	abstract void advance();

	protected abstract void drawFrame(Canvas canvas);
}
