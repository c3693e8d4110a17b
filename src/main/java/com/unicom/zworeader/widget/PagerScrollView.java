/*
 * A ScrollView that stays pinned to the top unless setScrollable(true) has been called, and turns
 * scrolling off again when the user drags down while already at scroll position 0. Both touch
 * methods keep the touch-down Y in oldY, and onTouchEvent compares moves against it. computeScroll
 * resets any scroll offset while scrolling is off.
 */
package com.unicom.zworeader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

public class PagerScrollView extends ScrollView {

    private boolean mIsScrollable = false;
    private float oldY;

    public PagerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                oldY = ev.getY();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean bOnTouch = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                oldY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Negative for a downward drag, e.g. DOWN at y=200 and MOVE at y=260 gives -60.
                int offset = (int) (oldY - ev.getY());
                if (offset < 0) {
                    // 手指往下滑动
                    if (getScrollY() == 0) {
                        ZLAndroidApplication.getInstance().u = offset;
                        mIsScrollable = false;
                    }
                }
                break;
            default:
                break;
        }
        // While disabled, every event, DOWN included, is reported as unhandled.
        return mIsScrollable ? super.onTouchEvent(ev) : bOnTouch;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Runs after super so that any scroll or fling step just computed is undone, keeping the
        // view at 0 while disabled.
        if (!mIsScrollable && getScrollY() != 0) {
            scrollTo(0, 0);
        }
    }

    // 设置是否允许 ScrollView 滚动
    public void setScrollable(boolean scrollable) {
        mIsScrollable = scrollable;
    }

    public interface OnScrollStateChangedListener {
        public void onScrollStateChanged(boolean scrollable, float offset);
    }
}
