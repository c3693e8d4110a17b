/*
 * Draws one tab-indicator bitmap as a horizontal cursor that is one tab's share of the screen
 * width, and slides it across a strip as wide as all the tabs together. The constructors fix the
 * cursor rectangle from the current orientation. moveCursor shifts the cursor during a drag, and
 * finishMove snaps it to a tab's slot. onDraw only paints the drawable inside mCursorBounds, so
 * each position change updates that rectangle and then requests a redraw.
 */
package com.unicom.zworeader.widget.viewpager;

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

public class CommonCursor extends View {

    private Drawable mCursor;
    /**
     * Current cursor rectangle: its width is one tab's slot, and moves change only its left edge.
     */
    private Rect mCursorBounds;
    private int mtabNum = 3;

    private int mwidth = (StoragePaths.screenWidth < StoragePaths.screenHeight ?StoragePaths.screenWidth :StoragePaths.screenHeight) / 3;
    public CommonCursor(Context context) {
		super(context);

        Bitmap b = BitmapFactory.decodeResource(getResources(),
                R.drawable.sort4tabbg);
        mCursor = new BitmapDrawable(b);
        // In landscape the longer screen side is horizontal and in portrait the shorter one, so
        // the cursor spans a third of the horizontal side; this constructor always assumes three
        // tabs.
        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){//横屏
        	mCursorBounds = new Rect(0, 0, (StoragePaths.screenWidth < StoragePaths.screenHeight ?StoragePaths.screenHeight :StoragePaths.screenWidth) / 3, b.getHeight());
        }else{//竖屏
        	mCursorBounds = new Rect(0, 0, (StoragePaths.screenWidth < StoragePaths.screenHeight ?StoragePaths.screenWidth :StoragePaths.screenHeight) / 3, b.getHeight());
        }
    }

    public CommonCursor(Context context, AttributeSet attr) {
        super(context, attr);

        TypedArray array = context.obtainStyledAttributes(attr,
                R.styleable.CommonCursor);
        
        mtabNum = array.getInteger(0, 3);
        array.recycle();

        initData4COntext(context);
    }
    private void initData4COntext(Context context){
    	if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){//横屏
    		initData((StoragePaths.screenWidth < StoragePaths.screenHeight ?StoragePaths.screenHeight :StoragePaths.screenWidth));
    	}else{//竖屏
    		initData((StoragePaths.screenWidth < StoragePaths.screenHeight ?StoragePaths.screenWidth :StoragePaths.screenHeight));
    	}
    }
    private void initData(int width) {
        // A tab count of zero is treated as one, so the divisions below never divide by zero.
        if (mtabNum == 0) {
            mtabNum = 1;
        }
        // Example: 720 pixels across and 3 tabs give a 240-pixel cursor, and onMeasure then
        // reports a width of 720.
        mwidth = width / mtabNum;
        Bitmap b = BitmapFactory.decodeResource(getResources(),
                R.drawable.sort4tabbg);
        mCursor = new BitmapDrawable(b);
        mCursorBounds = new Rect(0, 0, width / mtabNum, b.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mCursor.setBounds(mCursorBounds);
        mCursor.draw(canvas);
    }

    public void moveCursor(float offset, int position) {
        // A zero offset is ignored, and the cursor stays where it is until finishMove places it.
        if (offset == 0.0) return;
        Matrix m = new Matrix();
        // Mapping an empty rectangle through a pure translation leaves its left edge at offset
        // times the cursor width. With width 240, position 1 and offset 0.5, the cursor lands at
        // 120 + 240 = 360.
        m.setTranslate(offset * mCursorBounds.width(), 0);

        RectF rect = new RectF();
        m.mapRect(rect);
        int newLeft = (int) rect.left + position * mCursorBounds.width();

        mCursorBounds.offsetTo(newLeft, 0);
        // postInvalidate may be called from outside the UI thread, unlike the invalidate in
        // finishMove.
        postInvalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured size ignores the parent's specs: it is the full width of all tab slots and
        // the bitmap's height.
        setMeasuredDimension(mCursorBounds.width() * mtabNum,
                mCursorBounds.height());
    }

    public void finishMove(int position) {
        int newLeft = mCursorBounds.width() * position;
        mCursorBounds.offsetTo(newLeft, 0);
        invalidate();
    }

    public int getMtabNum() {
        return mtabNum;
    }

    /**
     * Rebuilding the bounds also returns the cursor to the first tab's slot.
     */
    public void setMtabNum(int mtabNum,Context context) {
        this.mtabNum = mtabNum;
        initData4COntext(context);
    }
}
