/*
 * Lets the user drag this layout's content vertically between scroll offset 0 and mScrollHeight,
 * then snaps the content to one of those two ends. onInterceptTouchEvent decides whether a
 * vertical move is taken away from the children. Once the layout has claimed the gesture,
 * onTouchEvent scrolls the content by half of each finger movement, clamped by scrollUp and
 * scrollDown. On release, a SmoothScrollRunnable animates linearly over 100 ms. It goes to
 * mScrollHeight if the last move was upward, and to 0 otherwise. Any new ACTION_DOWN stops an
 * animation that is still running.
 */
package com.unicom.zworeader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class EnhancedScrollLinearLayout extends LinearLayout {
	/**
	 * Each finger delta in onTouchEvent is divided by this with integer division. A 7-pixel move
	 * scrolls 3 pixels, -7 scrolls -3, and a 1-pixel move scrolls nothing.
	 */
	private static final int FRICTION = 2;
	/** 滑行状态 */
	private Scroller mScroller;
	/** 拖动起始点Y坐标 */
	private float mLastY;
	/** <code>true</code>控件已向上滑动，<code>false</code>控件已向下滑动。 */
	private boolean mIsScrollUp = false;
	/** 是否拥有滑动条 */
	private boolean mIsScrollable = false;
	/**
	 * Upper bound for getScrollY(). Drags clamp the offset into [0, mScrollHeight], and the settle
	 * animation always targets one of those two ends.
	 */
	private int mScrollHeight;
	/** 滑动状态监听器 */
	private OnScrollableStateChangedListener mScrollableStateChangedListener;
	private float mMaxVelocityY;
	/**
	 * Position of the last ACTION_DOWN. The slope and slop tests measure the total movement from
	 * this point, not the change since the previous move.
	 */
	private float mInterceptLastX;
	private float mInterceptLastY;
	/**
	 * Set when onInterceptTouchEvent claims a vertical drag. While it is set, every non-down event
	 * is intercepted, and only a drag that was claimed is settled on release.
	 */
	private boolean mIsBeingDragged = false;
	private SmoothScrollRunnable mSmoothScrollRunnable;
	/**
	 * Minimum distance in pixels before a move counts as a drag. Horizontal movement must also
	 * reach it before the slope test applies.
	 */
	private int m_nTouchSlop;
	private static final String TAG = EnhancedScrollLinearLayout.class.getSimpleName();

	/**
	 * Only the (Context, AttributeSet) constructor is declared, so the view is meant to be
	 * inflated from layout XML.
	 */
	public EnhancedScrollLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(getContext());
		ViewConfiguration conf = ViewConfiguration.get(getContext());
		mMaxVelocityY = conf.getScaledMaximumFlingVelocity();
		m_nTouchSlop = conf.getScaledTouchSlop();
	}

	public void setOnScrollableStateChangedListener(OnScrollableStateChangedListener scrollableStateChangedListener) {
		mScrollableStateChangedListener = scrollableStateChangedListener;
	}

	/**
	 * 设置拖动高度。
	 * 
	 * @param scrollHeight 拖动高度。
	 */
	public void setScrollHeight(int scrollHeight) {
		mScrollHeight = scrollHeight;
	}

	/**
	 * 获取拖动高度。
	 * 
	 * @return 拖动高度。
	 */
	public int getScrollHeight() {
		return mScrollHeight;
	}

	/**
	 * 设置是否拥有滑动条。
	 * 
	 * @param scrollable <code>true</code>拥有滑动条，<code>false</code>没有滑动条。
	 */
	public void setScrollable(boolean scrollable) {
		mIsScrollable = scrollable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		/**
		 * 非按下事件且处于拖动状态时直接拦截事件。
		 */
		if(action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
			return true;
		}
		switch(action) {
		case MotionEvent.ACTION_DOWN:
			mInterceptLastX = ev.getX();
			mInterceptLastY = ev.getY();
			// mLastY is reset here as well because, when a child consumes the down, onTouchEvent
			// never sees it. The first intercepted move would otherwise compute its delta from a
			// stale position.
			mLastY = ev.getY();
			// Stops any pending settle animation so that it does not fight the new gesture from
			// the current offset.
			mScroller.forceFinished(true);
			if(mSmoothScrollRunnable != null) {
				mSmoothScrollRunnable.stop();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			/**
			 * 抬起或取消时结束拖动，不拦截事件。
			 */
			mIsBeingDragged = false;
			return false;
		case MotionEvent.ACTION_MOVE:
			final int xPixels = (int)Math.abs(ev.getX() - mInterceptLastX);
			final int yPixels = (int)Math.abs(ev.getY() - mInterceptLastY);
			// The xPixels >= slop check skips tiny horizontal jitter. Example: x moved 20 and y
			// moved 10 gives 0.5, below 0.577, so the children keep the event.
			if(xPixels >= m_nTouchSlop && yPixels*1.0f/xPixels < 0.577) {
				/**
				 * 与水平方向夹角小于30度时不拦截事件。
				 */
				return false;
			}
			if(Math.abs(ev.getY() - mInterceptLastY) > m_nTouchSlop) {
				int dy = (int)(ev.getY() - mInterceptLastY);
				// While the content is not fully scrolled to mScrollHeight, any vertical drag
				// beyond the slop is claimed, in either direction.
				if(getScrollY() < mScrollHeight) {
					changeScrollable(true);
					mIsBeingDragged = true;
					return true;
				} else {
					// At full height, an upward finger (dy < 0) is left to the children and clears
					// the scrollable flag. A downward drag is claimed only while that flag is
					// still true.
					if(dy < 0) {
						changeScrollable(false);
						return false;
					} else if(dy > 0) {
						if(mIsScrollable) {
							changeScrollable(true);
							mIsBeingDragged = true;
							return true;
						}
					}
				}
			}
			break;
		}
		return false;
	}

	/**
	 * Updates the flag and notifies the listener on every call, even when the value has not
	 * changed.
	 */
	private void changeScrollable(boolean isScrollable) {
		setScrollable(isScrollable);
		if(mScrollableStateChangedListener != null) {
			mScrollableStateChangedListener.scrollableStateChanged(this, isScrollable);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		switch(action) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			mScroller.forceFinished(true);
			if(mSmoothScrollRunnable != null) {
				mSmoothScrollRunnable.stop();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if(mIsBeingDragged) {
				mIsBeingDragged = false;
				if(getScrollY() != mScrollHeight) {
					if(mSmoothScrollRunnable != null) {
						mSmoothScrollRunnable.stop();
					}
					// The direction of the last move picks the target. Example: offset 40, height
					// 100, last move up → animate 40 to 100 in 100 ms.
					if(mIsScrollUp) {
						mSmoothScrollRunnable = new SmoothScrollRunnable(this, getScrollY(), mScrollHeight, 100);
						post(mSmoothScrollRunnable);
					} else {
						mSmoothScrollRunnable = new SmoothScrollRunnable(this, getScrollY(), 0, 100);
						post(mSmoothScrollRunnable);
					}
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A positive value means the finger moved up, so the content scrolls up. mLastY is
			// updated on every move, so the deltas are incremental.
			int dy = (int)(mLastY - ev.getY());
			mLastY = ev.getY();
			if(dy > 0) {
				mIsScrollUp = true;
				scrollUp(dy/FRICTION);
			} else {
				mIsScrollUp = false;
				scrollDown(dy/FRICTION);
			}
			break;
		}
		// Returning true for every action keeps the rest of the gesture coming here, even when no
		// child took the down.
		return true;
	}

	/**
	 * dy is zero or negative here. It does nothing at offset 0 and clamps at 0. Example: offset 5
	 * and dy -8 gives scrollTo(0, 0).
	 */
	private void scrollDown(int dy) {
		if(getScrollY() > 0) {
			if(getScrollY() + dy <= 0) {
				scrollTo(0, 0);
			} else {
				scrollBy(0, dy);
			}
		}
	}

	/**
	 * Clamps at mScrollHeight. Example: offset 95, height 100 and dy 10 gives scrollTo(0, 100)
	 * rather than 105.
	 */
	private void scrollUp(int dy) {
		if(getScrollY() < mScrollHeight) {
			if(getScrollY() + dy >= mScrollHeight) {
				scrollTo(0, mScrollHeight);
			} else {
				scrollBy(0, dy);
			}
		}
	}

	/**
	 * 滑动状态监听器。
	 */
	public interface OnScrollableStateChangedListener {
		/**
		 * 拖动状态改变。
		 * 
		 * @param v 触发该事件的控件。
		 * @param isScrollable 是否可以拖动。
		 */
		void scrollableStateChanged(View v, boolean isScrollable);
	}

	/**
	 * Reposts itself on the owner every 16 ms until it reaches the target or stop() is called. It
	 * is static and holds the layout only through owner.
	 */
	final static class SmoothScrollRunnable implements Runnable {
		final EnhancedScrollLinearLayout owner;
		private final Interpolator mInterpolator;
		private final int mScrollToY;
		private final int mScrollFromY;
		private final long mDuration;
		private boolean mContinueRunning = true;
		/**
		 * -1 marks a run that has not started. The first run only records the time and moves
		 * nothing.
		 */
		private long mStartTime = -1;
		private int mCurrentY = -1;

		/**
		 * 构造函数。
		 * 
		 * @param owner 被滑动的控件。
		 * @param fromY 起始Y坐标。
		 * @param toY 到达的目标Y坐标。
		 * @param duration 平滑滑动到目标Y坐标的时间。
		 */
		public SmoothScrollRunnable(EnhancedScrollLinearLayout owner, int fromY, int toY, long duration) {
			this.owner = owner;
			mScrollFromY = fromY;
			mScrollToY = toY;
			mInterpolator = new LinearInterpolator();
			mDuration = duration;
		}

		@Override
		public void run() {
			/**
			 * Only set mStartTime if this is the first time we're starting,
			 * else actually calculate the Y delta
			 */
			if(mStartTime == -1) {
				mStartTime = System.currentTimeMillis();
			} else {
				/**
				 * We do do all calculations in long to reduce software float
				 * calculations. We use 1000 as it gives us good accuracy and
				 * small rounding errors
				 */
				long normalizedTime = (1000 * (System.currentTimeMillis() - mStartTime)) / mDuration;
				// The clamp keeps a late frame from overshooting. Example: duration 100 and 50 ms
				// elapsed give 500. Going from 40 to 100, deltaY = round(-60 × 0.5) = -30, so
				// mCurrentY = 70.
				normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

				final int deltaY = Math.round((mScrollFromY - mScrollToY)
						* mInterpolator.getInterpolation(normalizedTime / 1000f));
				mCurrentY = mScrollFromY - deltaY;
				owner.scrollTo(0, mCurrentY);
			}

			/**
			 * If we're not at the target Y, keep going...
			 */
			if(mContinueRunning && mScrollToY != mCurrentY) {
				// Once the time reaches 1000 the interpolation is 1.0, so mCurrentY equals
				// mScrollToY exactly and the loop ends.
				owner.postDelayed(this, 16);
			}
		}

		/**
		 * Clearing the flag stops a run that is already executing from reposting, and
		 * removeCallbacks drops any frame already queued.
		 */
		public void stop() {
			mContinueRunning = false;
			owner.removeCallbacks(this);
		}
	}
}
