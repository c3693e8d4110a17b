/*
 * Draws a bitmap clipped to an oval that fills the view, inset on every side by a border size.
 * setImageDrawable and setImageResource keep only the drawable's bitmap in tmp and request a
 * redraw. onDraw scales tmp to the inner rectangle on each pass, wraps the result in a
 * BitmapShader, and paints an OvalShape filled with that shader. The bitmap from setInCircleBitmap
 * is overwritten by onDraw from tmp.
 */
package com.unicom.zworeader.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 显示圆形头像的view，利用BitmapShader来实现头像效果。
 */

public class CircleImageView extends ImageView {

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private BitmapShader mBitmapShader;
	private ShapeDrawable mShaperDrawable;;
	private Bitmap mInCircleBitmap = null;
	private int mBorderSize = 0;

	Bitmap tmp = null;

	@Override
	public void setImageDrawable(Drawable drawable) {

		// The drawable must be a BitmapDrawable, or the cast throws ClassCastException; the
		// superclass is never given the drawable, so only tmp is drawn.
		BitmapDrawable bd = (BitmapDrawable) drawable;
		tmp = bd.getBitmap();

		invalidate();
		
	}

	// ---change view bitmap
	public void setInCircleBitmap(int id) {
		mInCircleBitmap = ((BitmapDrawable) getResources().getDrawable(id))
				.getBitmap();
		invalidate();
	}

	public void setBorderSize(int borderSize) {
		// No redraw is requested here; a new size takes effect at the next draw.
		this.mBorderSize = borderSize;
	}

	private Rect mOutterRect = new Rect();
	private Rect mInnerRect = new Rect();
	private Paint paint;
	private RectF mInnerRectF = new RectF();

	public void setImageResource(int id)

	{
		setImageDrawable(getResources().getDrawable(id));

	}

	@Override
	public void onDraw(Canvas canvas) {

		// Draws nothing until an image has been set.
		if (tmp == null) {
			return;
		}

		canvas.save();

		// Example: a 100x100 view with a border of 4 gives an inner rectangle from 4 to 96 on each
		// axis, that is 92x92.
		mOutterRect.set(0, 0, this.getWidth(), this.getHeight());
		mInnerRect.set(mOutterRect);
		mInnerRect.bottom -= mBorderSize;
		mInnerRect.right -= mBorderSize;
		mInnerRect.top += mBorderSize;
		mInnerRect.left += mBorderSize;

		mInnerRectF.set(mOutterRect);

		Bitmap bitmap = this.tmp;

		// Scaled without filtering, and rebuilt on every draw so it follows changes in view size.
		mInCircleBitmap = Bitmap.createScaledBitmap(tmp, mInnerRect.width(),
				mInnerRect.height(), false);

		OvalShape mShapeOval = new OvalShape();

		mShapeOval.resize(mInnerRect.width(), mInnerRect.height());
		mShaperDrawable = new ShapeDrawable(mShapeOval);

		mShaperDrawable.setBounds(mInnerRect);

		// CLAMP repeats the edge pixels wherever the oval reaches past the bitmap.
		mBitmapShader = new BitmapShader(mInCircleBitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		mShaperDrawable.getPaint().setShader(mBitmapShader);
		mShaperDrawable.draw(canvas);

		canvas.restore();

		mShaperDrawable.getPaint().setXfermode(null);
	}
}
