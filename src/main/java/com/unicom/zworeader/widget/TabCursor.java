/*
 * Draws a tab indicator bitmap one tab wide and slides it horizontally under a row of tabs. The
 * tab width is a screen dimension divided by the tab count, using the shorter side in portrait and
 * the longer side in landscape. moveCursor shifts the cursor by a fraction of a tab during a
 * swipe, and finishMove snaps it to a tab's slot.
 */
package com.unicom.zworeader.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.unicom.zworeader.R;

import unnamed.StoragePaths;

public class TabCursor extends View {
	private Drawable mCursor;
	private Rect mCursorBounds;
	/**
	 * Default width for three tabs on the shorter screen side; the attribute constructor
	 * recomputes it.
	 */
	private int mwidth = Math.min(StoragePaths.screenWidth, StoragePaths.screenHeight) / 3;
	private int mtabNum = 3;

	public TabCursor(Context context) {
		super(context);
		Bitmap image = BitmapFactory.decodeResource(getResources(),
				R.drawable.inidcator);
		mCursor = new BitmapDrawable(image);
		if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
			// For example, in portrait on a 720 by 1280 screen the cursor is 240 pixels wide.
			mCursorBounds = new Rect(0, 0, Math.min(StoragePaths.screenWidth, StoragePaths.screenHeight) / 3, image.getHeight());
		} else {
			mCursorBounds = new Rect(0, 0, Math.max(StoragePaths.screenWidth, StoragePaths.screenHeight) / 3, image.getHeight());
		}
	}

	public TabCursor(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Tabcursor);
		if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {

			int width = Math.min(StoragePaths.screenWidth, StoragePaths.screenHeight);
			// Tab count comes from the tabNum attribute, defaulting to 3, and the cursor is one
			// tab wide. The portrait and landscape branches also use different drawables.
			mtabNum = a.getInteger(R.styleable.Tabcursor_tabNum, 3);// 默认的有3个选项
			mwidth = width / mtabNum;
			Bitmap image = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.vtabbar_cursor_bg);
			mCursor = new BitmapDrawable(image);
			mCursorBounds = new Rect(0, 0, width / mtabNum, image.getHeight());
		} else {// 如果使用的是水平方向，则使用横屏设置
			int width = Math.max(StoragePaths.screenWidth, StoragePaths.screenHeight);
			mtabNum = a.getInteger(R.styleable.Tabcursor_tabNum, 3);// 默认的有3个选项
			mwidth = width / mtabNum;
			Bitmap image = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.inidcator);
			mCursor = new BitmapDrawable(image);
			mCursorBounds = new Rect(0, 0, width / mtabNum, image.getHeight());
		}
		a.recycle();

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mCursor.setBounds(mCursorBounds);
		mCursor.draw(canvas);
	}

	public void moveCursor(float step, int index) {
		// A zero step leaves the cursor where it is and skips the redraw.
		if (step != 0) {
			// 每移动1，计算实际移动多少
			Matrix matrix = new Matrix();
			// Translating an empty rect leaves its left edge at the translation, so left = width *
			// step + width * index. For example, width 240, step 0.5 and index 1 give 120 + 240 =
			// 360.
			float distance = mCursorBounds.width() * step;
			matrix.setTranslate(distance, 0);
			RectF rect = new RectF();
			matrix.mapRect(rect);
			int left = (int) rect.left + mCursorBounds.width() * index;
			mCursorBounds.offsetTo(left, 0);
			// postInvalidate allows this to be called from outside the UI thread.
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure specs are ignored: the view is as wide as all tabs together and as tall as the
		// cursor bitmap.
		setMeasuredDimension(mCursorBounds.width() * mtabNum, mCursorBounds.height());
	}

	public void finishMove(int index) {
		// Snaps the cursor to the left edge of the tab at index.
		int left = mCursorBounds.width() * index;
		mCursorBounds.offsetTo(left, 0);
		invalidate();
	}

	public int getMtabNum() {
		return mtabNum;
	}

	/**
	 * Changes only the count used by onMeasure; the cursor width set in the constructor stays the
	 * same.
	 */
	public void setMtabNum(int mtabNum) {
		this.mtabNum = mtabNum;
	}

}
