/*
 * A ViewPager whose pages are views held in one list. addPageViews appends to that list, and the
 * inner adapter serves the views by position, adding each one to the pager when it comes into
 * range and removing it when it leaves. Scroll events and the finger's drag direction are passed
 * on to the IPageChanged when one is set. Drawing adds two optional pictures: a stub that fills
 * the view while there are no pages, and a cursor bar along the bottom whose width is the view
 * width split evenly among the pages.
 */
package com.unicom.zworeader.ui.welcome;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide pages shown at the first start: a pager of the views handed in, which tells its
 * IPageChanged how it scrolls and which way the finger drags, so a drag past the last page can
 * leave the guide.
 */
public class WelcomePager extends ViewPager implements IWelcomePager {

	/**
	 * Read by both the adapter and dispatchDraw. Views are only ever appended.
	 */
	private final List<View> pageViews = new ArrayList<View>();
	private IPageChanged pageChanged;
	/**
	 * X of the previous down or move event, which each new move is compared against.
	 */
	private float lastX;
	private Drawable cursorImage;
	private Drawable stubImage;

	public WelcomePager(Context context) {
		this(context, null);
	}

	public WelcomePager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAdapter(new PagesAdapter());
		setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (pageChanged != null) {
					pageChanged.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (pageChanged != null) {
					pageChanged.onPageScrollStateChanged(state);
				}
			}
		});
	}

	@Override
	public void addPageViews(List<View> views) {
		pageViews.addAll(views);
		// The adapter reads pageViews directly, so the pager must be told that the count changed
		// or it will not see the new pages.
		getAdapter().notifyDataSetChanged();
	}

	@Override
	public void setIPageChanged(IPageChanged pageChanged) {
		this.pageChanged = pageChanged;
	}

	@Override
	public void setCursorImage(Drawable cursor) {
		this.cursorImage = cursor;
		// Drawing is switched off only when neither the cursor nor the stub is set.
		setWillNotDraw(cursor == null && stubImage == null);
		invalidate();
	}

	@Override
	public void setStubImage(Drawable stub) {
		this.stubImage = stub;
		setWillNotDraw(cursorImage == null && stub == null);
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (pageViews.isEmpty() && stubImage != null) {
			// Bounds are shifted by the scroll offset because the canvas moves with the pages.
			// This keeps the stub over the visible area.
			stubImage.setBounds(getScrollX(), 0, getScrollX() + getWidth(), getHeight());
			stubImage.draw(canvas);
		}
		super.dispatchDraw(canvas);
		if (cursorImage != null && !pageViews.isEmpty()) {
			// Example: 720 px wide with 3 pages gives 240 px slots, so page index 1 draws the bar
			// from 240 to 480 past the scroll offset. Integer division can leave a few pixels
			// unfilled at the right edge.
			int slot = getWidth() / pageViews.size();
			// A drawable with no intrinsic height, such as a plain colour, gets a 4 px bar.
			int h = cursorImage.getIntrinsicHeight() > 0 ? cursorImage.getIntrinsicHeight() : 4;
			int left = getScrollX() + getCurrentItem() * slot;
			cursorImage.setBounds(left, getHeight() - h, left + slot, getHeight());
			cursorImage.draw(canvas);
		}
	}

	/** The drag direction is told before the pager handles the move, so before its state changes. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// An unchanged X reports nothing. A smaller X means a drag from right to left and is
			// reported as true.
			if (pageChanged != null && ev.getX() != lastX) {
				pageChanged.flingRight(ev.getX() < lastX);
			}
			lastX = ev.getX();
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private class PagesAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page object is the view itself, as instantiateItem returns it.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = pageViews.get(position);
			// A view can have only one parent. destroyItem removes it, so it can be added again
			// when it scrolls back into range.
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
