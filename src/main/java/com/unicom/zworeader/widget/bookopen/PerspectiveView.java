package com.unicom.zworeader.widget.bookopen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Draws a book opening from its cover on the shelf: while the animation runs, the book grows from
 * the cover's rectangle to the whole view, and the cover turns open around its left edge in
 * perspective, uncovering the first page. Closing plays the same motion backwards.
 */
public class PerspectiveView extends View {

	/** Told how the animation ended. */
	public interface ManimatorListener {
		/** isOpen: the book ended open (an open animation ran through); false when it closed or stopped short. */
		void onAnimationEnd(boolean isOpen);

		/** The user cancelled the opening. */
		void onAnimationCancel();
	}

	private static final long DURATION_MS = 800;

	/** Progress of the motion: 0 = the closed book at its place on the shelf, 1 = open, full size. */
	public float factor = 0;

	private ManimatorListener mListener;
	private Bitmap mCover;
	private Bitmap mPage;
	private final RectF mStart = new RectF();
	private final RectF mNow = new RectF();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Camera mCamera = new Camera();
	private final Matrix mMatrix = new Matrix();
	private ValueAnimator mAnimator;
	private boolean mPaused = true;

	public PerspectiveView(Context context) {
		super(context);
	}

	public void setManimatorListener(ManimatorListener listener) {
		mListener = listener;
	}

	/**
	 * The cover and the page under it, and where the cover lies now (left, right, top, bottom in
	 * this view's coordinates). A null page is drawn white.
	 */
	public void setTextures(Bitmap cover, Bitmap page, float left, float right, float top, float bottom) {
		mCover = cover;
		mPage = page;
		mStart.set(left, top, right, bottom);
		factor = 0;
		invalidate();
	}

	/** Lets the animations run again after onPause. */
	public void onResume() {
		mPaused = false;
	}

	/** Stops any running animation where it is; the listener is not told. */
	public void onPause() {
		mPaused = true;
		if (mAnimator != null) {
			ValueAnimator animator = mAnimator;
			mAnimator = null;
			animator.cancel();
		}
	}

	public void startOpenAnimation() {
		animateTo(0, 1, true);
	}

	/** Closes from beginValue (the factor the opening had reached) back to the shelf. */
	public void startCloseAnimation(float beginValue) {
		animateTo(beginValue, 0, false);
	}

	private void animateTo(float from, float to, final boolean opening) {
		if (mPaused) {
			return;
		}
		if (mAnimator != null) {
			ValueAnimator old = mAnimator;
			mAnimator = null;
			old.cancel();
		}
		factor = from;
		final ValueAnimator animator = ValueAnimator.ofFloat(from, to);
		animator.setDuration((long) (DURATION_MS * Math.abs(to - from)));
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				factor = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (mAnimator != animator) {
					return; // cancelled by onPause or a newer animation
				}
				mAnimator = null;
				if (mListener != null) {
					mListener.onAnimationEnd(opening);
				}
			}
		});
		mAnimator = animator;
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mCover == null) {
			return;
		}
		float f = factor;
		mNow.set(mStart.left + (0 - mStart.left) * f,
				mStart.top + (0 - mStart.top) * f,
				mStart.right + (getWidth() - mStart.right) * f,
				mStart.bottom + (getHeight() - mStart.bottom) * f);
		if (mPage != null) {
			canvas.drawBitmap(mPage, null, mNow, mPaint);
		} else {
			mPaint.setColor(Color.WHITE);
			canvas.drawRect(mNow, mPaint);
		}
		float angle = -180f * f;
		if (angle > -90f) {
			// The cover turns around its left edge; past 90 degrees it faces away and is not drawn.
			canvas.save();
			mCamera.save();
			mCamera.rotateY(angle);
			mCamera.getMatrix(mMatrix);
			mCamera.restore();
			mMatrix.preTranslate(0, -mNow.centerY());
			mMatrix.postTranslate(mNow.left, mNow.centerY());
			canvas.concat(mMatrix);
			canvas.drawBitmap(mCover, null, new RectF(0, mNow.top, mNow.width(), mNow.bottom), mPaint);
			canvas.restore();
		}
	}
}
