/*
 * A ListView that only scrolls while a caller has enabled it through setScrollable, and gives up
 * scrolling when the user drags down with the first row fully shown. onScroll keeps
 * m_bFirstItemFullShow current. Both touch methods record the touch-down Y, and onTouchEvent
 * compares each move against it. A downward drag at the top writes the offset to the application
 * instance and clears the scroll flag until setScrollable(true) is called again.
 */
package com.unicom.zworeader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

public class PagerListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Starts false, so until setScrollable(true) is called only ACTION_DOWN reaches ListView's own
     * touch handling.
     */
    private boolean m_bIsScrollable = false;
    private float m_nOldY;
    private static final String TAG = "PagerListView";
    /**
     * Set by onScroll: true when row 0 is the first visible item and its top sits at 0, the only
     * state in which a downward drag switches scrolling off.
     */
    private boolean m_bFirstItemFullShow = true;

    public PagerListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public PagerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        LogUtil.d(TAG, "onInterceptTouchEvent, m_bIsScrollable:"+m_bIsScrollable+",FirstItemFullShow:"+m_bFirstItemFullShow);
        boolean bInterceptTouch = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogUtil.d(TAG, "onTouchEvent, ACTION_DOWN");
                // Recorded here as well because a child view may consume the DOWN, in which case
                // onTouchEvent would not see it.
                m_nOldY = ev.getY();
                break;
            default:
                break;
        }
        bInterceptTouch = super.onInterceptTouchEvent( ev );

        LogUtil.d(TAG, "onInterceptTouchEvent, return "+bInterceptTouch);
        return bInterceptTouch ;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        LogUtil.d(TAG, "onTouchEvent, m_bIsScrollable:" + m_bIsScrollable);

        boolean bOnTouch = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogUtil.d(TAG, "onTouchEvent, ACTION_DOWN");
                m_nOldY = ev.getY();
                // DOWN is passed to ListView even while scrolling is off, so the list can still
                // start tracking the gesture.
                bOnTouch = super.onTouchEvent(ev);
                LogUtil.d(TAG, "onTouchEvent, return "+bOnTouch);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up; e.g. DOWN at y=300 then MOVE at y=340 gives
                // 300-340 = -40, a downward drag.
                int offset = (int) (m_nOldY - ev.getY());
                if (offset < 0) {
                    // 手指往下滑动
                    if (m_bFirstItemFullShow) {
                        LogUtil.d(TAG, "onTouchEvent, m_bIsScrollable = false");
                        // The negative offset (-40 in the example above) is written to the
                        // application instance before scrolling is disabled.
                        ZLAndroidApplication.getInstance().u = offset;
                        m_bIsScrollable = false;
                    }
                }
            // MOVE has no break and falls through here, so moves, and also UP or CANCEL, reach
            // ListView only while scrolling is enabled; otherwise false is returned.
            default:
                if (m_bIsScrollable) {
                    bOnTouch = super.onTouchEvent(ev);
                    LogUtil.d(TAG, "onTouchEvent, return "+bOnTouch);
                } else {
                    LogUtil.d(TAG, "onTouchEvent, return false");
                }
        }
        return bOnTouch;
    }

    // 设置是否允许 listView 滚动
    public void setScrollable(boolean scrollable) {
        LogUtil.d(TAG, "setScrollable, m_bIsScrollable:"+scrollable);
        m_bIsScrollable = scrollable;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        LogUtil.d(TAG, "onScroll FirstVisibleItem:"+ firstVisibleItem+",VisibleItemCount:"+visibleItemCount+",totalItemCount:"+totalItemCount);

        // The null check covers an empty list, where no child view exists and the flag becomes
        // false.
        if( firstVisibleItem == 0 && getChildAt( 0 ) != null &&
                getChildAt( 0 ).getTop() == 0 ) {
            m_bFirstItemFullShow = true;
        } else
            m_bFirstItemFullShow = false;
    }
}
