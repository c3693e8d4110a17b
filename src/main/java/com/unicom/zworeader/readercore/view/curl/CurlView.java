package com.unicom.zworeader.readercore.view.curl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.unicom.zworeader.readercore.view.core.AnimationProvider;
import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView.PageIndex;

import unnamed.PageRenderer;

/**
 * The page-curl view, drawn in 2D. Its page provider paints the sheets; a turn is shown as the
 * sheet folding back from the edge to the touch point, the back of the sheet in the provider's
 * colour over the fold and the page beneath uncovered. A turn that runs by itself moves the fold
 * to the edge frame by frame and then tells the provider to shift its pages.
 */
public class CurlView extends View {
	/** Supplies the sheets and learns about turns. */
	public interface PageProvider {
		void updatePage(PageRenderer page, int width, int height, PageIndex index);

		boolean hasNextPage();

		boolean hasPreviousPage();

		/** The page was turned to pageIndex with the finger last at (x, y). */
		void onPageTurn(PageIndex pageIndex, Integer x, Integer y, int time);

		/** The turn is over; left is true when it went forward. */
		void shift(boolean left);
	}

	public interface SizeChangedObserver {
		void onSizeChanged(int width, int height);
	}

	/** One page shown at a time, or two side by side. */
	public static final int SHOW_ONE_PAGE = 1;
	public static final int SHOW_TWO_PAGES = 2;

	private static final int STEP = 40;

	private PageProvider pageProvider;
	private SizeChangedObserver sizeChangedObserver;
	private PageIndex currentPage = PageIndex.current;
	private int viewMode = SHOW_ONE_PAGE;
	private final float[] margins = new float[4];
	private boolean enableTouchPressure;

	private final PageRenderer pageCurrent = new PageRenderer();
	private final PageRenderer pageTarget = new PageRenderer();
	private final GradientDrawable foldShadow = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
			new int[] { 0x00000000, 0x55000000 });

	private int curlWidth;
	private int curlHeight;
	private int startX;
	private int startY;
	private int touchX;
	private int touchY;
	private boolean curling;
	private boolean paused;

	public CurlView(Context context) {
		super(context);
	}

	public CurlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CurlView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPageProvider(PageProvider pageProvider) {
		this.pageProvider = pageProvider;
		redraw();
	}

	public void setSizeChangedObserver(SizeChangedObserver observer) {
		sizeChangedObserver = observer;
	}

	public void setCurrentPage(PageIndex index) {
		currentPage = index;
		curling = false;
		redraw();
	}

	public void setViewMode(int viewMode) {
		this.viewMode = viewMode;
		redraw();
	}

	/** Margins as parts (0..1) of the view's width and height: left, top, right, bottom. */
	public void setMargins(float left, float top, float right, float bottom) {
		margins[0] = left;
		margins[1] = top;
		margins[2] = right;
		margins[3] = bottom;
		redraw();
	}

	public void setEnableTouchPressure(boolean enable) {
		enableTouchPressure = enable;
	}

	/** The area the sheet covers. */
	public void setViewSize(int width, int height) {
		curlWidth = width;
		curlHeight = height;
	}

	/** Where the finger took hold of the sheet. */
	public void setViewOffset(int x, int y) {
		startX = touchX = x;
		startY = touchY = y;
		curling = false;
	}

	/** The finger moved the fold to (x, y). */
	public void setViewTouchPoint(int x, int y, int time) {
		touchX = x;
		touchY = y;
		curling = true;
		invalidate();
	}

	/** Drawing resumes (the widget is shown again). */
	public void onResume() {
		paused = false;
		invalidate();
	}

	/** Drawing stops while the widget is hidden. */
	public void onPause() {
		paused = true;
	}

	/** Draws again with fresh sheets. */
	public void redraw() {
		invalidate();
	}

	/** One frame of a turn that runs by itself. */
	public void onDrawFrame() {
		if (!(pageProvider instanceof AnimationProvider)) {
			return;
		}
		final AnimationProvider provider = (AnimationProvider) pageProvider;
		if (!provider.getMode().Auto) {
			return;
		}
		final int width = curlWidth > 0 ? curlWidth : getWidth();
		final boolean forward = provider.getMode() == AnimationProvider.Mode.AnimatedScrollingForward;
		final boolean toNext = provider.getPageToScrollTo() == PageIndex.next;
		// The fold ends at the left edge when the current sheet is turned away (forward to the
		// next page, or an abandoned turn to the previous one) and at the right edge otherwise.
		final int end = forward == toNext ? 0 : width;
		if (!curling) {
			startX = touchX = toNext ? width : 0;
			curling = true;
		}
		touchX += touchX < end ? STEP : -STEP;
		if (Math.abs(touchX - end) <= STEP) {
			curling = false;
			provider.shift(forward && toNext);
		}
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		curlWidth = w;
		curlHeight = h;
		if (sizeChangedObserver != null) {
			sizeChangedObserver.onSizeChanged(w, h);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (paused || pageProvider == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		final int w = getWidth();
		final int h = getHeight();
		final Rect area = new Rect((int) (margins[0] * w), (int) (margins[1] * h),
				w - (int) (margins[2] * w), h - (int) (margins[3] * h));
		pageProvider.updatePage(pageCurrent, area.width(), area.height(), currentPage);
		if (pageProvider instanceof AnimationProvider && ((AnimationProvider) pageProvider).getMode().Auto) {
			onDrawFrame();
		}
		if (!curling || touchX == startX) {
			pageCurrent.drawFront(canvas, area);
			return;
		}
		final boolean toNext = touchX < startX;
		final PageIndex target = toNext ? PageIndex.next : PageIndex.previous;
		if (toNext ? !pageProvider.hasNextPage() : !pageProvider.hasPreviousPage()) {
			pageCurrent.drawFront(canvas, area);
			return;
		}
		pageProvider.updatePage(pageTarget, area.width(), area.height(), target);
		final PageRenderer lower = toNext ? pageTarget : pageCurrent;
		final PageRenderer upper = toNext ? pageCurrent : pageTarget;
		// The fold sits at the touch point; the upper sheet covers the page up to it, and its back
		// (as wide as the distance the fold has moved, half of it) lies beyond the fold.
		final int fold = Math.max(area.left, Math.min(area.right, touchX));
		lower.drawFront(canvas, area);
		canvas.save();
		canvas.clipRect(area.left, area.top, fold, area.bottom);
		upper.drawFront(canvas, area);
		canvas.restore();
		final int backWidth = Math.min(fold - area.left, (area.right - fold) / 2);
		if (backWidth > 0) {
			final Rect back = new Rect(fold, area.top, fold + backWidth, area.bottom);
			upper.drawBack(canvas, new Rect(back));
			foldShadow.setBounds(back.right, area.top, back.right + 12, area.bottom);
			foldShadow.draw(canvas);
		}
	}
}
