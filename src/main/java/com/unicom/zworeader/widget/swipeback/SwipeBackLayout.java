/*
 * Wraps a screen's window content so that a drag starting at the left edge slides the screen away.
 * attachToActivity moves the decor's first child into this layout, so it has to run after the
 * content view is set, as the activities' onPostCreate does. Both touch methods share the down
 * point, the edge and dragging flags and the velocity tracker. On release, slideTo animates the
 * content to 0 or to the full width and finishes the activity in the latter case.
 */
package com.unicom.zworeader.widget.swipeback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps the content of a screen's window. A drag that starts at the left edge moves the content
 * to the right; let go past a third of the width (or flung to the right) it slides out and the
 * screen finishes, otherwise it slides back.
 */
public class SwipeBackLayout extends FrameLayout {

	/**
	 * Sizes are in dp and become pixels in the constructor; with density 2 the edge strip is 40 px
	 * wide and a fling needs 800 px per second.
	 */
	private static final int EDGE_SIZE_DIP = 20;
	private static final int MIN_FLING_DIP = 400;
	private static final int ANIMATION_MS = 200;
	private static final float FINISH_FRACTION = 1f / 3;

	private final Activity mActivity;
	private final int mEdgeSize;
	private final int mTouchSlop;
	private final int mMinFling;
	private View mContentView;
	/**
	 * mEdgeTouched means the current gesture began inside the edge strip, and mDragging means it
	 * has since moved far enough right to be a swipe; both are reset when the gesture ends.
	 */
	private boolean mEdgeTouched;
	private boolean mDragging;
	private float mDownX;
	private float mDownY;
	private VelocityTracker mVelocityTracker;
	private ValueAnimator mAnimator;

	public SwipeBackLayout(Activity activity) {
		super(activity);
		mActivity = activity;
		float density = activity.getResources().getDisplayMetrics().density;
		mEdgeSize = (int) (EDGE_SIZE_DIP * density);
		mMinFling = (int) (MIN_FLING_DIP * density);
		mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
	}

	/** Puts this layout between the window's decor and the content the screen has set. */
	public void attachToActivity() {
		ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
		View content = decor.getChildAt(0);
		decor.removeView(content);
		addView(content);
		mContentView = content;
		decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mContentView == null || mAnimator != null) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mEdgeTouched = mDownX <= mEdgeSize;
			mDragging = false;
			track(ev, true);
			break;
		case MotionEvent.ACTION_MOVE:
			track(ev, false);
			float dx = ev.getX() - mDownX;
			float dy = ev.getY() - mDownY;
			// A swipe starts only when the finger has moved right past the touch slop and more
			// sideways than up or down: with slop 16, dx 30 and dy 10 starts one, while dx 30 and
			// dy 40 does not.
			if (mEdgeTouched && !mDragging && dx > mTouchSlop && dx > Math.abs(dy)) {
				mDragging = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mEdgeTouched = false;
			break;
		default:
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mContentView == null || mAnimator != null) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Claiming a down that hit the edge strip makes the later moves come here even when no
			// child took the gesture.
			return onInterceptTouchEvent(ev) || mEdgeTouched;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging) {
				onInterceptTouchEvent(ev);
				return mEdgeTouched;
			}
			track(ev, false);
			mContentView.setTranslationX(Math.max(0, ev.getX() - mDownX));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!mDragging) {
				mEdgeTouched = false;
				return false;
			}
			track(ev, false);
			mVelocityTracker.computeCurrentVelocity(1000);
			float velocity = mVelocityTracker.getXVelocity();
			mDragging = false;
			mEdgeTouched = false;
			float moved = mContentView.getTranslationX();
			// With width 1080, a release at 400 px finishes because it is over 360, while a
			// release at 200 px finishes only if the rightward speed reaches mMinFling.
			boolean finish = moved > getWidth() * FINISH_FRACTION || velocity >= mMinFling;
			slideTo(finish ? getWidth() : 0, finish);
			return true;
		default:
			return mDragging;
		}
	}

	private void slideTo(float target, final boolean finish) {
		mAnimator = ValueAnimator.ofFloat(mContentView.getTranslationX(), target);
		mAnimator.setDuration(ANIMATION_MS);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mContentView.setTranslationX((Float) animation.getAnimatedValue());
			}
		});
		mAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				mAnimator = null;
				// Cancelling the animator also reaches this listener; the isFinishing check keeps
				// finish from being called on a screen that is already finishing, and
				// overridePendingTransition(0, 0) drops the close animation because the content
				// has already slid off.
				if (finish && !mActivity.isFinishing()) {
					mActivity.finish();
					mActivity.overridePendingTransition(0, 0);
				}
			}
		});
		mAnimator.start();
	}

	private void track(MotionEvent ev, boolean restart) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		} else if (restart) {
			// Each new gesture clears the samples of the last one, so its speed does not carry
			// over.
			mVelocityTracker.clear();
		}
		mVelocityTracker.addMovement(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mAnimator != null) {
			mAnimator.cancel();
			mAnimator = null;
		}
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}
}
