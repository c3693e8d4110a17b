/*
 * Stacks three full-size layers and moves only the content sideways, by its translation. All
 * motion goes through mOffset: moveTo picks the resting offset of a state and jumps or animates
 * there. arrive records the state and fires the opened listeners, and setOffset shows and fades
 * the uncovered layer and redraws the shadow. onInterceptTouchEvent decides on the down event
 * whether a drag may start, and takes the gesture once it turns horizontal. onTouchEvent then
 * follows the finger, and settle picks the place to rest.
 */
package com.unicom.zworeader.widget.sliding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A view of three layers: the menu on the left and the secondary menu on the right lie behind,
 * the content lies above them. Showing a menu slides the content aside, by code (showMenu,
 * showSecondaryMenu, showContent, toggle) or by a horizontal drag, which the touch modes allow
 * or forbid: above the content while it is shown, behind while a menu is shown.
 */
public class SlidingMenu extends FrameLayout {

	/** Only the left menu. */
	public static final int LEFT = 0;
	/** Only the right (secondary) menu. */
	public static final int RIGHT = 1;
	/** Both menus. */
	public static final int LEFT_RIGHT = 2;

	/** A drag must start at the edge. */
	public static final int TOUCHMODE_MARGIN = 0;
	/** A drag may start anywhere. */
	public static final int TOUCHMODE_FULLSCREEN = 1;
	/** No drag moves the menu. */
	public static final int TOUCHMODE_NONE = 2;
	/** A drag may start anywhere but on the banner of the page shown. */
	public static final int TOUCHMODE_BANNER = 3;

	/**
	 * The signs match the offset: the menu state rests at a positive offset and the secondary
	 * state at a negative one.
	 */
	private static final int STATE_CONTENT = 0;
	private static final int STATE_MENU = 1;
	private static final int STATE_SECONDARY = -1;

	/**
	 * Width of the edge strip in which a drag may start under TOUCHMODE_MARGIN; 48 dp is 144 px at
	 * density 3.
	 */
	private static final int MARGIN_DIP = 48;
	private static final int ANIMATION_MS = 250;
	/**
	 * Horizontal speed, in dp per second, from which a release counts as a fling rather than a
	 * drop.
	 */
	private static final int MIN_FLING_DIP = 400;

	/** Runs when the left menu begins to open. */
	public interface OnOpenListener {
		void onOpen();
	}

	/** Runs when the left menu has opened. */
	public interface OnOpenedListener {
		void onOpened();
	}

	/** Runs when the secondary menu has opened. */
	public interface OnSecondaryOpenedListener {
		void onSecondaryOpened();
	}

	/**
	 * The layers are added at full size, but onMeasure gives each menu layer only its open width.
	 */
	private final FrameLayout mViewBehind;
	private final FrameLayout mViewBehindSecondary;
	private final CustomViewAbove mViewAbove;

	private int mMode = LEFT;
	private int mTouchModeAbove = TOUCHMODE_MARGIN;
	private int mTouchModeBehind = TOUCHMODE_MARGIN;
	/**
	 * The menu's open width is the view's width less this value, e.g. 1080 − 200 = 880 px.
	 */
	private int mBehindOffset;
	private int mSecondaryBehindOffset;
	private int mShadowWidth;
	private Drawable mShadowDrawable;
	private Drawable mSecondaryShadowDrawable;
	private boolean mFadeEnabled;

	private OnOpenListener mOpenListener;
	private OnOpenedListener mOpenedListener;

	/** Where the content rests: on its place, right of the menu or left of the secondary menu. */
	private int mState = STATE_CONTENT;
	/** Horizontal offset of the content now; positive uncovers the menu. */
	private float mOffset;
	private ValueAnimator mAnimator;

	private final int mTouchSlop;
	private final int mMargin;
	private final int mMinFling;
	private float mDownX;
	private float mDownY;
	/**
	 * Offset at the down event; during a drag the offset is this plus the finger's horizontal
	 * travel, so the content moves on from where it rested.
	 */
	private float mDownOffset;
	/**
	 * Set on each down by allowsDragFrom; without it no later move can start a drag.
	 */
	private boolean mMayDrag;
	private boolean mDragging;
	private VelocityTracker mVelocityTracker;

	public SlidingMenu(Context context) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mMargin = (int) (MARGIN_DIP * density);
		mMinFling = (int) (MIN_FLING_DIP * density);
		mViewBehind = new FrameLayout(context);
		mViewBehindSecondary = new FrameLayout(context);
		mViewAbove = new CustomViewAbove(context);
		addView(mViewBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mViewBehindSecondary, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mViewAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Both menu layers stay hidden until setOffset uncovers one of them.
		mViewBehind.setVisibility(View.INVISIBLE);
		mViewBehindSecondary.setVisibility(View.INVISIBLE);
		setWillNotDraw(false);
	}

	public CustomViewAbove getmViewAbove() {
		return mViewAbove;
	}

	public void setContent(View view) {
		// Replaces any earlier content; getContent returns the single child held here.
		mViewAbove.removeAllViews();
		mViewAbove.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public View getContent() {
		return mViewAbove.getChildCount() > 0 ? mViewAbove.getChildAt(0) : null;
	}

	public void setMenu(View view) {
		mViewBehind.removeAllViews();
		mViewBehind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutId) {
		// The layer is passed only so the inflated view gets fitting layout params; it is not
		// attached, because setMenu adds it.
		setMenu(LayoutInflater.from(getContext()).inflate(layoutId, mViewBehind, false));
	}

	public void setSecondaryMenu(View view) {
		mViewBehindSecondary.removeAllViews();
		mViewBehindSecondary.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setSecondaryMenu(int layoutId) {
		setSecondaryMenu(LayoutInflater.from(getContext()).inflate(layoutId, mViewBehindSecondary, false));
	}

	public void setMode(int mode) {
		// The mode is checked here, but the touch mode setters check nothing: any value other than
		// the four falls to the default cases in allowsDragFrom, which forbid the drag.
		if (mode != LEFT && mode != RIGHT && mode != LEFT_RIGHT) {
			throw new IllegalArgumentException("SlidingMenu mode must be LEFT, RIGHT, or LEFT_RIGHT");
		}
		mMode = mode;
	}

	public int getMode() {
		return mMode;
	}

	public void setTouchModeAbove(int touchMode) {
		mTouchModeAbove = touchMode;
	}

	public void setTouchModeBehind(int touchMode) {
		mTouchModeBehind = touchMode;
	}

	/** How much of the content stays in sight while the menu is open. */
	public void setBehindOffset(int offset) {
		// requestLayout lets onMeasure give the menu layer its new width and lets onLayout move
		// resting content to the new offset.
		mBehindOffset = offset;
		requestLayout();
	}

	public void setBehindOffsetRes(int resId) {
		setBehindOffset((int) getContext().getResources().getDimension(resId));
	}

	/** How much of the content stays in sight while the secondary menu is open. */
	public void setSecondaryBehindOffset(int offset) {
		mSecondaryBehindOffset = offset;
		requestLayout();
	}

	public void setShadowWidth(int width) {
		mShadowWidth = width;
		invalidate();
	}

	public void setShadowWidthRes(int resId) {
		setShadowWidth((int) getContext().getResources().getDimension(resId));
	}

	public void setShadowDrawable(int resId) {
		mShadowDrawable = getContext().getResources().getDrawable(resId);
		invalidate();
	}

	public void setSecondaryShadowDrawable(int resId) {
		mSecondaryShadowDrawable = getContext().getResources().getDrawable(resId);
		invalidate();
	}

	/** When on, the uncovered menu fades in as the content slides away. */
	public void setFadeEnabled(boolean enabled) {
		mFadeEnabled = enabled;
	}

	public void setOnOpenListener(OnOpenListener listener) {
		mOpenListener = listener;
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		mOpenedListener = listener;
	}

	/** True while the content rests aside, uncovering either menu. */
	public boolean isMenuShowing() {
		return mState != STATE_CONTENT;
	}

	public boolean isLeftMenuShowing() {
		return mState == STATE_MENU;
	}

	public void showMenu() {
		showMenu(true);
	}

	public void showMenu(boolean animate) {
		// In a mode without this menu the call returns without moving; showSecondaryMenu does the
		// same under LEFT.
		if (mMode == RIGHT) {
			return;
		}
		// onOpen fires before the move and only when the menu is not already the state, whether or
		// not the move is animated.
		if (mState != STATE_MENU && mOpenListener != null) {
			mOpenListener.onOpen();
		}
		moveTo(STATE_MENU, animate);
	}

	public void showSecondaryMenu() {
		showSecondaryMenu(true);
	}

	public void showSecondaryMenu(boolean animate) {
		if (mMode == LEFT) {
			return;
		}
		moveTo(STATE_SECONDARY, animate);
	}

	public void showContent() {
		showContent(true);
	}

	public void showContent(boolean animate) {
		moveTo(STATE_CONTENT, animate);
	}

	/** Opens the menu while the content is shown, else shows the content. */
	public void toggle() {
		// toggle never opens the secondary menu; from either open menu it goes back to the
		// content.
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu();
		}
	}

	private int menuWidth() {
		// Kept at zero or above, so an offset larger than the view, or a width of 0 before layout,
		// gives no negative width.
		return Math.max(0, getWidth() - mBehindOffset);
	}

	private int secondaryWidth() {
		return Math.max(0, getWidth() - mSecondaryBehindOffset);
	}

	private int offsetOf(int state) {
		if (state == STATE_MENU) {
			return menuWidth();
		}
		if (state == STATE_SECONDARY) {
			return -secondaryWidth();
		}
		return 0;
	}

	private void moveTo(final int state, boolean animate) {
		// The running slide is cancelled first; its end listener sees the cancel flag and skips
		// arrive, so only the latest move sets the state.
		if (mAnimator != null) {
			mAnimator.cancel();
			mAnimator = null;
		}
		final int target = offsetOf(state);
		// Jumps at once when no animation is wanted, before layout (width 0), or when already at
		// the target; arrive still runs so the state and listeners follow.
		if (!animate || getWidth() == 0 || mOffset == target) {
			setOffset(target);
			arrive(state);
			return;
		}
		mAnimator = ValueAnimator.ofFloat(mOffset, target);
		mAnimator.setDuration(ANIMATION_MS);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setOffset((Float) animation.getAnimatedValue());
			}
		});
		mAnimator.addListener(new AnimatorListenerAdapter() {
			// Cancelling an Animator calls onAnimationEnd right after onAnimationCancel, so
			// without this flag a cancelled slide would still set its own target and state.
			private boolean mCancelled;

			@Override
			public void onAnimationCancel(Animator animation) {
				mCancelled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (!mCancelled) {
					mAnimator = null;
					setOffset(target);
					arrive(state);
				}
			}
		});
		mAnimator.start();
	}

	private void arrive(int state) {
		// The state is written even when unchanged, but listeners fire only on a real change:
		// calling showMenu twice fires onOpened once.
		int before = mState;
		mState = state;
		if (state == before) {
			return;
		}
		if (state == STATE_MENU && mOpenedListener != null) {
			mOpenedListener.onOpened();
		} else if (state == STATE_SECONDARY) {
			mViewAbove.dispatchSecondaryOpened();
		}
	}

	private void setOffset(float offset) {
		mOffset = offset;
		mViewAbove.setTranslationX(offset);
		// At a positive offset only the menu layer is visible, at a negative one only the
		// secondary layer, and at 0 neither.
		mViewBehind.setVisibility(offset > 0 ? View.VISIBLE : View.INVISIBLE);
		mViewBehindSecondary.setVisibility(offset < 0 ? View.VISIBLE : View.INVISIBLE);
		if (mFadeEnabled) {
			int menuWidth = menuWidth();
			int secondaryWidth = secondaryWidth();
			if (offset > 0 && menuWidth > 0) {
				// Alpha goes from 0.5 when closed to 1 when fully open: an offset of 440 on an 880
				// px menu gives 0.75.
				mViewBehind.setAlpha(0.5f + 0.5f * Math.min(1f, offset / menuWidth));
			} else if (offset < 0 && secondaryWidth > 0) {
				mViewBehindSecondary.setAlpha(0.5f + 0.5f * Math.min(1f, -offset / secondaryWidth));
			}
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		int heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		// Each menu layer is measured exactly to its open width, e.g. 1080 − 200 = 880, while
		// super gives the content the full width.
		mViewBehind.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - mBehindOffset), MeasureSpec.EXACTLY), heightSpec);
		mViewBehindSecondary.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - mSecondaryBehindOffset), MeasureSpec.EXACTLY), heightSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = right - left;
		int height = bottom - top;
		mViewAbove.layout(0, 0, width, height);
		mViewBehind.layout(0, 0, mViewBehind.getMeasuredWidth(), height);
		// The secondary layer is aligned to the right edge, so it lies in the space the content
		// uncovers when moved left.
		mViewBehindSecondary.layout(width - mViewBehindSecondary.getMeasuredWidth(), 0, width, height);
		// Skipped during a slide or a drag, which set the offset themselves, so that a layout pass
		// does not snap the content back mid-move.
		if (mAnimator == null && !mDragging) {
			// The resting place depends on the width, known only now.
			setOffset(offsetOf(mState));
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The content's left edge: the menu's shadow ends there, and the secondary shadow starts
		// at the content's right edge, offset plus width.
		int left = (int) mOffset;
		if (mOffset > 0 && mShadowDrawable != null && mShadowWidth > 0) {
			mShadowDrawable.setBounds(left - mShadowWidth, 0, left, getHeight());
			mShadowDrawable.draw(canvas);
		} else if (mOffset < 0 && mSecondaryShadowDrawable != null && mShadowWidth > 0) {
			int edge = left + getWidth();
			mSecondaryShadowDrawable.setBounds(edge, 0, edge + mShadowWidth, getHeight());
			mSecondaryShadowDrawable.draw(canvas);
		}
	}

	/** Whether a drag that starts with this down event may move the menu. */
	private boolean allowsDragFrom(MotionEvent ev) {
		float x = ev.getX();
		// While the content is shown, mTouchModeAbove decides; under margin a drag may begin in
		// the left strip if a left menu exists, or in the right strip if a secondary one exists.
		if (mState == STATE_CONTENT) {
			switch (mTouchModeAbove) {
			case TOUCHMODE_FULLSCREEN:
				return true;
			case TOUCHMODE_BANNER:
				return !mViewAbove.isInBanner(ev);
			case TOUCHMODE_MARGIN:
				return (mMode != RIGHT && x <= mMargin)
						|| (mMode != LEFT && x >= getWidth() - mMargin);
			default:
				return false;
			}
		}
		// A touch on the part of the content still in sight may always drag it back.
		float contentLeft = mOffset;
		// With the menu open at offset 880 on a 1080 px view, any x from 880 to 1960 is on the
		// content.
		if (x >= contentLeft && x <= contentLeft + getWidth()) {
			return true;
		}
		switch (mTouchModeBehind) {
		case TOUCHMODE_FULLSCREEN:
			return true;
		case TOUCHMODE_BANNER:
			return !mViewAbove.isInBanner(ev);
		case TOUCHMODE_MARGIN:
			// Beyond the content, margin mode allows a 48 dp strip of the open menu next to the
			// content: from 880 − 144 = 736 for the menu, or up to the secondary's left edge plus
			// 48 dp.
			return mState == STATE_MENU ? x >= menuWidth() - mMargin : x <= getWidth() - secondaryWidth() + mMargin;
		default:
			return false;
		}
	}

	private float clampOffset(float offset) {
		// Limits the offset to the mode's range: LEFT gives 0 to menuWidth, RIGHT gives
		// −secondaryWidth to 0, and LEFT_RIGHT gives both.
		float max = mMode == RIGHT ? 0 : menuWidth();
		float min = mMode == LEFT ? 0 : -secondaryWidth();
		return Math.max(min, Math.min(max, offset));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mDownOffset = mOffset;
			mDragging = false;
			// No drag may start while a slide is still animating.
			mMayDrag = mAnimator == null && allowsDragFrom(ev);
			// Clearing the tracker on down makes the fling speed count only this gesture.
			trackVelocity(ev, true);
			// The down is never intercepted, so children get the gesture until it turns into a
			// horizontal drag.
			return false;
		case MotionEvent.ACTION_MOVE:
			trackVelocity(ev, false);
			if (mMayDrag && !mDragging) {
				float dx = ev.getX() - mDownX;
				float dy = ev.getY() - mDownY;
				// A drag needs more than the touch slop, more horizontal than vertical travel, and
				// room to move: in LEFT mode with the content shown, a leftward move clamps back
				// to 0 and is left to the children.
				if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)
						&& clampOffset(mDownOffset + dx) != mDownOffset) {
					mDragging = true;
					// A rightward drag from the content fires onOpen just as showMenu does.
					if (mDownOffset <= 0 && dx > 0 && mState == STATE_CONTENT && mOpenListener != null) {
						mOpenListener.onOpen();
					}
					// Once the menu owns the gesture, ancestors may no longer take it away.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
			return mDragging;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mMayDrag = false;
			return mDragging;
		default:
			return mDragging;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Reached only when no child took the down; claiming it when a drag may start keeps
			// the later moves coming here.
			return mMayDrag;
		case MotionEvent.ACTION_MOVE:
			trackVelocity(ev, false);
			if (!mDragging) {
				// Moves before a drag starts go through the same test as interception.
				return onInterceptTouchEvent(ev);
			}
			// The content follows the finger from where it rested at the down, within the mode's
			// range.
			setOffset(clampOffset(mDownOffset + ev.getX() - mDownX));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!mDragging) {
				return false;
			}
			trackVelocity(ev, false);
			// Velocity in pixels per second, the same unit as mMinFling.
			mVelocityTracker.computeCurrentVelocity(1000);
			float velocity = mVelocityTracker.getXVelocity();
			mDragging = false;
			settle(velocity);
			return true;
		default:
			return mDragging;
		}
	}

	/** After a drag the content goes to the nearest resting place, or on in the fling's way. */
	private void settle(float velocity) {
		int target;
		// Release at offset 300 of an 880 px menu moving right at 1000 px/s: a fling, so the menu
		// opens; a slow release there rests at the content, since 300 < 440.
		if (Math.abs(velocity) >= mMinFling) {
			if (velocity > 0) {
				// A rightward fling from the secondary side only goes back to the content, not
				// across to the menu.
				target = mOffset >= 0 ? STATE_MENU : STATE_CONTENT;
			} else {
				target = mOffset <= 0 ? STATE_SECONDARY : STATE_CONTENT;
			}
		} else if (mOffset > menuWidth() / 2f) {
			target = STATE_MENU;
		} else if (mOffset < -secondaryWidth() / 2f) {
			target = STATE_SECONDARY;
		} else {
			target = STATE_CONTENT;
		}
		// A target whose menu the mode lacks turns into the content.
		if ((target == STATE_MENU && mMode == RIGHT) || (target == STATE_SECONDARY && mMode == LEFT)) {
			target = STATE_CONTENT;
		}
		moveTo(target, true);
	}

	private void trackVelocity(MotionEvent ev, boolean restart) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		} else if (restart) {
			mVelocityTracker.clear();
		}
		mVelocityTracker.addMovement(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops a running slide and gives back the tracker; trackVelocity obtains a new one if
		// touches come again.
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
