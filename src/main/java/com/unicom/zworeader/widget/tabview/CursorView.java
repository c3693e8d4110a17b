/*
 * Draws one drawable as a sliding underline beneath a row of tabs. TabHeader passes the measured
 * tab widths to setIntervalGaps, and moveTo then shifts the cursor so it sits centred under the
 * chosen tab, as wide as the narrowest tab. moveTo does its position math on those widths, so
 * setIntervalGaps must have run first. onDraw paints the drawable at whatever bounds were last
 * computed.
 */
package com.unicom.zworeader.widget.tabview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.unicom.zworeader.R;

public class CursorView extends View {
    private static final String TAG = "CursorView";

    /**
     * Where the cursor is painted. onDraw copies these into the drawable on every draw, so any
     * bounds set on the drawable itself are replaced.
     */
    private Rect mCursorBounds = new Rect();
    private Drawable mCursorDrawable;
    /**
     * Index of the tab under the cursor. It picks the width entry to centre on and how many widths
     * are summed to its left.
     */
    private int mCurrPos = 0;
    private int intervalGap = 0;
    private int[] m_nItemsWidth;
    private int m_nMinWidth;

    public CursorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCursorDrawable = getResources().getDrawable(R.drawable.ic_tab_cus);
        mCursorBounds.set(0, 0,
                mCursorDrawable.getIntrinsicWidth(),
                mCursorDrawable.getIntrinsicHeight());
        mCursorDrawable.setBounds(mCursorBounds);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // the raw width spec is passed through; height follows the cursor drawable
        setMeasuredDimension(widthMeasureSpec, mCursorDrawable.getIntrinsicHeight());
    }

    public void setCursorDrawable(Drawable drawable) {
        mCursorDrawable = drawable;
        mCursorBounds.set(0, 0, mCursorDrawable.getIntrinsicWidth()
                , mCursorDrawable.getIntrinsicHeight());
        mCursorDrawable.setBounds(mCursorBounds);
    }

    public void setIntervalGaps(int[] nItemsWidth, int nMinWidth) {
        m_nItemsWidth = nItemsWidth;
        m_nMinWidth = nMinWidth;
        int left = getLeftPos() + (m_nItemsWidth[mCurrPos] - m_nMinWidth) / 2;
        mCursorBounds.set(left, 0,
                left + m_nMinWidth, mCursorDrawable.getIntrinsicHeight());
    }

    public void moveTo(int pos) {
        if (pos == mCurrPos)
            return;

        if (mCurrPos < pos) {
            moveRight(pos - mCurrPos);
        } else {
            moveLeft(mCurrPos - pos);
        }
    }

    /**
     * Sums the widths of the tabs before the current one, which gives the x where that tab starts.
     * Index 0 yields 0.
     */
    private int getLeftPos() {
        int nLeftPos = 0;
        for (int i = 0; i < mCurrPos; ++i) {
            nLeftPos += m_nItemsWidth[i];
        }
        return nLeftPos;
    }

    /**
     * Example: widths {120, 80, 100}, minimum 80, moving from 0 by 2 gives left = 120 + 80 + (100
     * - 80) / 2 = 210, so the cursor spans 210 to 290.
     */
    private void moveRight(int from) {
        mCurrPos = mCurrPos + from;
        int nLeftPos = getLeftPos() + (m_nItemsWidth[mCurrPos] - m_nMinWidth) / 2;
        mCursorBounds.set(nLeftPos, 0,
                nLeftPos + m_nMinWidth,
                mCursorDrawable.getIntrinsicHeight());
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mCursorDrawable.setBounds(mCursorBounds);
        mCursorDrawable.draw(canvas);
    }

    private void moveLeft(int from) {
        mCurrPos = mCurrPos - from;
        int nLeftPos = getLeftPos() + (m_nItemsWidth[mCurrPos] - m_nMinWidth) / 2;
        mCursorBounds.set(nLeftPos, 0,
                nLeftPos + m_nMinWidth,
                mCursorDrawable.getIntrinsicHeight());
        postInvalidate();
    }
}
