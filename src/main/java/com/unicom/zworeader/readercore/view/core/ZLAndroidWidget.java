package com.unicom.zworeader.readercore.view.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.unicom.zworeader.readercore.model.action.ScrollingPreferences;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.readercore.zlibrary.core.application.ZLApplication;
import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView;
import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView.Direction;
import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView.PageIndex;

import unnamed.CurlCallback;
import unnamed.PageCanvas;
import unnamed.PageController;

/**
 * The plain page widget of the reader (the pages without the curl effect): it shows the page on
 * screen with its header and footer, turns pages on a swipe, passes taps and long presses to the
 * view (tap zones, selection) and turns pages by itself when automatic turning is on.
 */
public class ZLAndroidWidget extends View implements CurlCallback {
	private final PageController pageController = new PageController(this);
	private final int touchSlop;
	private int downX;
	private int downY;
	private boolean moved;
	private boolean longPressed;
	private Runnable longPressRunnable;
	private Runnable autoTurnRunnable;

	public ZLAndroidWidget(Context context) {
		this(context, null);
	}

	public ZLAndroidWidget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZLAndroidWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setFocusableInTouchMode(true);
		setLongClickable(true);
	}

	private static ZLView currentView() {
		final ZLApplication application = ZLApplication.getInstance();
		return application == null ? null : application.getView();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		pageController.setSize(getWidth(), getHeight());
		final Bitmap page = pageController.getBitmap(PageIndex.current);
		if (page != null) {
			canvas.drawBitmap(page, 0, 0, null);
		}
	}

	/** Paints page index of the view (text, header, footer) on bitmap. */
	public void drawOnBitmap(Bitmap bitmap, PageIndex index) {
		final ZLView view = currentView();
		if (view == null) {
			return;
		}
		final PageCanvas canvas = new PageCanvas(new Canvas(bitmap), bitmap.getWidth(), bitmap.getHeight(), 0);
		view.paint(canvas, index, getContext());
		view.paintHeader(canvas, index);
		view.paintFooter(canvas, index);
	}

	public void reset() {
		pageController.reset();
	}

	public void refresh() {
		pageController.reset();
		postInvalidate();
	}

	public void repaint() {
		postInvalidate();
	}

	public void invalidatePages() {
		pageController.invalidatePages();
	}

	private void turn(boolean forward) {
		final ZLApplication application = ZLApplication.getInstance();
		if (application != null) {
			application.runAction(forward ? ZWoReaderApp.ACTION_NEXT_PAGE : ZWoReaderApp.ACTION_PREVIOUS_PAGE);
		}
	}

	// ---- automatic turning ----

	/** Turns a page every (11 - speed) seconds until exitAutoTurn. */
	public void startAutoTurn() {
		exitAutoTurn();
		autoTurnRunnable = new Runnable() {
			public void run() {
				final ZLView view = currentView();
				if (view != null && view.canScroll(PageIndex.next)) {
					turn(true);
					postDelayed(this, delay());
				} else {
					autoTurnRunnable = null;
				}
			}
		};
		postDelayed(autoTurnRunnable, delay());
	}

	private static long delay() {
		return (11 - Math.max(1, ScrollingPreferences.getInstance().autoScrollSpeed.getValue())) * 1000L;
	}

	public void exitAutoTurn() {
		if (autoTurnRunnable != null) {
			removeCallbacks(autoTurnRunnable);
			autoTurnRunnable = null;
		}
	}

	/** Keeps the turning speed for later and sets it to 0 (turning off). */
	public void saveAutoScrollSpeed() {
		final ScrollingPreferences preferences = ScrollingPreferences.getInstance();
		final ZLAndroidApplication application = ZLAndroidApplication.getInstance();
		if (application != null) {
			application.setAutoScrollSpeed(preferences.autoScrollSpeed.getValue());
		}
		preferences.autoScrollSpeed.setValue(0);
	}

	// ---- turning by finger or by request ----

	public void startManualScrolling(int x, int y, Direction direction) {
		downX = x;
		downY = y;
	}

	/** This widget turns whole pages when the finger lifts (finishManualScrolling); the page does not follow the finger. */
	public void scrollManuallyTo(int x, int y) {
	}

	/** A swipe of more than the touch slop turns: to the left forward, to the right back. */
	public void finishManualScrolling(int x, int y, int speed) {
		if (Math.abs(x - downX) > touchSlop) {
			turn(x < downX);
		}
	}

	public void startAnimatedScrolling(PageIndex pageIndex, int x, int y, Direction direction, int speed) {
		if (pageIndex == PageIndex.next) {
			turn(true);
		} else if (pageIndex == PageIndex.previous) {
			turn(false);
		}
	}

	// ---- touch ----

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int x = (int) event.getX();
		final int y = (int) event.getY();
		final ZLView view = currentView();
		if (view == null) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = x;
				downY = y;
				moved = false;
				longPressed = false;
				longPressRunnable = new Runnable() {
					public void run() {
						longPressed = view.onFingerLongPress(downX, downY, getContext());
						postInvalidate();
					}
				};
				postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
				break;
			case MotionEvent.ACTION_MOVE:
				if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
					moved = true;
					removeCallbacks(longPressRunnable);
				}
				if (longPressed) {
					view.onFingerMoveAfterLongPress(x, y);
					pageController.reset();
					postInvalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
				removeCallbacks(longPressRunnable);
				if (longPressed) {
					view.onFingerReleaseAfterLongPress(x, y);
				} else if (moved) {
					finishManualScrolling(x, y, 0);
				} else {
					view.onFingerSingleTap(x, y);
				}
				pageController.reset();
				postInvalidate();
				break;
			case MotionEvent.ACTION_CANCEL:
				removeCallbacks(longPressRunnable);
				break;
			default:
				break;
		}
		return true;
	}
}
