/*
 * setMainProgress clamps the value and asks for a redraw; onDraw rebuilds the oval inside the
 * padding on every pass, draws the whole track circle first and the progress arc over it, so the
 * arc always covers the track.
 */
package com.unicom.zworeader.widget.circleprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as a chapter downloads: a grey track and, over it, an
 * arc for the percentage done.
 */
public class CircleProgressBar extends View {

	private static final int MAX = 100;

	private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();
	private int mMainProgress;

	public CircleProgressBar(Context context) {
		this(context, null);
	}

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float stroke = 3 * context.getResources().getDisplayMetrics().density;
		mTrackPaint.setStyle(Paint.Style.STROKE);
		mTrackPaint.setStrokeWidth(stroke);
		mTrackPaint.setColor(Color.LTGRAY);
		mProgressPaint.setStyle(Paint.Style.STROKE);
		mProgressPaint.setStrokeWidth(stroke);
		mProgressPaint.setColor(Color.rgb(0xff, 0x80, 0x00));
	}

	/** Percentage done, 0 to 100. */
	public void setMainProgress(int progress) {
		// Out-of-range input is clamped: 150 becomes 100 and -5 becomes 0.
		mMainProgress = Math.max(0, Math.min(MAX, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A stroke is centred on the oval's edge, so the oval is inset by half the stroke; without
		// this the outer half of the ring would be clipped at the view's bounds.
		float inset = mTrackPaint.getStrokeWidth() / 2;
		mOval.set(getPaddingLeft() + inset, getPaddingTop() + inset,
				getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
		canvas.drawArc(mOval, 0, 360, false, mTrackPaint);
		// -90 degrees is twelve o'clock; at 25 the sweep is 360 * 25 / 100 = 90 degrees, ending at
		// three o'clock.
		canvas.drawArc(mOval, -90, 360f * mMainProgress / MAX, false, mProgressPaint);
	}
}
