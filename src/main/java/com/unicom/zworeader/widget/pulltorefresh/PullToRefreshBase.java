package com.unicom.zworeader.widget.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A view (web page, scroll view) that reloads when pulled past its start, or loads more when
 * pulled past its end: a header above and a footer below it come into sight as the user drags,
 * and letting go far enough tells the listener. The page calls onRefreshComplete when done.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Which ends may be pulled. */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH,
		/** The same as PULL_FROM_START. */
		PULL_DOWN_TO_REFRESH,
		/** The same as PULL_FROM_END. */
		PULL_UP_TO_REFRESH;

		boolean allowsStart() {
			return this == PULL_FROM_START || this == PULL_DOWN_TO_REFRESH || this == BOTH;
		}

		boolean allowsEnd() {
			return this == PULL_FROM_END || this == PULL_UP_TO_REFRESH || this == BOTH;
		}
	}

	/** Told which end was pulled and let go. */
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final float FRICTION = 2.0f;
	private static final int HEADER_DIP = 60;
	private static final int SCROLL_MS = 200;

	private final T mRefreshableView;
	private final LoadingLayout mHeaderLayout;
	private final LoadingLayout mFooterLayout;
	private final int mHeaderHeight;
	private final int mTouchSlop;
	private Mode mMode;
	private OnRefreshListener2<T> mListener;

	private boolean mBeingDragged;
	private boolean mPullingStart;
	private boolean mRefreshing;
	private float mInitialY;
	private float mDownX;
	private float mDownY;
	private ValueAnimator mScroller;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderHeight = (int) (HEADER_DIP * context.getResources().getDisplayMetrics().density);
		mMode = getDefaultMode();
		mHeaderLayout = new LoadingLayout(context, true);
		mFooterLayout = new LoadingLayout(context, false);
		mRefreshableView = createRefreshableView(context, attrs);

		LayoutParams header = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight);
		header.topMargin = -mHeaderHeight;
		addView(mHeaderLayout, header);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		LayoutParams footer = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight);
		footer.bottomMargin = -mHeaderHeight;
		addView(mFooterLayout, footer);
	}

	/** Makes the view that is pulled. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the view shows its very start, so a further pull down is a refresh. */
	protected abstract boolean isReadyForPullStart();

	/** True when the view shows its very end, so a further pull up loads more. */
	protected abstract boolean isReadyForPullEnd();

	/** The mode a view of this kind has until setMode. */
	protected Mode getDefaultMode() {
		return Mode.PULL_FROM_START;
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public LoadingLayout getHeaderLayout() {
		return mHeaderLayout;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public Mode getMode() {
		return mMode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mListener = listener;
	}

	/** Ends a refresh: the header or footer slides away and shows its pull hint again. */
	public void onRefreshComplete() {
		mRefreshing = false;
		mBeingDragged = false;
		mHeaderLayout.reset();
		mFooterLayout.reset();
		smoothScrollTo(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mMode == Mode.DISABLED || mRefreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = mInitialY = ev.getY();
			mBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mBeingDragged) {
				return true;
			}
			float dy = ev.getY() - mDownY;
			float dx = ev.getX() - mDownX;
			if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
				if (dy > 0 && mMode.allowsStart() && isReadyForPullStart()) {
					mBeingDragged = true;
					mPullingStart = true;
				} else if (dy < 0 && mMode.allowsEnd() && isReadyForPullEnd()) {
					mBeingDragged = true;
					mPullingStart = false;
				}
				mInitialY = ev.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mBeingDragged = false;
			break;
		default:
			break;
		}
		return mBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mMode == Mode.DISABLED || mRefreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Nothing inside took the touch (e.g. an empty page): it may still become a pull.
			onInterceptTouchEvent(ev);
			return (mMode.allowsStart() && isReadyForPullStart())
					|| (mMode.allowsEnd() && isReadyForPullEnd());
		case MotionEvent.ACTION_MOVE:
			if (!mBeingDragged) {
				onInterceptTouchEvent(ev);
				return true;
			}
			pullTo(ev.getY());
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!mBeingDragged) {
				return false;
			}
			mBeingDragged = false;
			if (Math.abs(getScrollY()) >= mHeaderHeight) {
				startRefreshing();
			} else {
				smoothScrollTo(0);
			}
			return true;
		default:
			return mBeingDragged;
		}
	}

	private void pullTo(float y) {
		float distance = (mInitialY - y) / FRICTION;
		int scroll = mPullingStart ? (int) Math.min(0, distance) : (int) Math.max(0, distance);
		scrollTo(0, scroll);
		LoadingLayout layout = mPullingStart ? mHeaderLayout : mFooterLayout;
		if (Math.abs(scroll) >= mHeaderHeight) {
			layout.releaseToRefresh();
		} else {
			layout.reset();
		}
	}

	private void startRefreshing() {
		mRefreshing = true;
		LoadingLayout layout = mPullingStart ? mHeaderLayout : mFooterLayout;
		layout.refreshing();
		smoothScrollTo(mPullingStart ? -mHeaderHeight : mHeaderHeight);
		if (mListener != null) {
			if (mPullingStart) {
				mListener.onPullDownToRefresh(this);
			} else {
				mListener.onPullUpToRefresh(this);
			}
		}
	}

	private void smoothScrollTo(int y) {
		if (mScroller != null) {
			mScroller.cancel();
		}
		mScroller = ValueAnimator.ofInt(getScrollY(), y);
		mScroller.setDuration(SCROLL_MS);
		mScroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scrollTo(0, (Integer) animation.getAnimatedValue());
			}
		});
		mScroller.start();
	}
}
