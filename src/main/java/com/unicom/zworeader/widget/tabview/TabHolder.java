/*
 * A ViewPager that animates to a page on request. It leaves horizontal drags that start inside a
 * HorizontalScrollView to that view.
 */
package com.unicom.zworeader.widget.tabview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class TabHolder extends ViewPager {
    private int mOldItem;

    public TabHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabHolder(Context context) {
        super(context);
    }

    public void moveTo(int pos) {
        setCurrentItem(pos, true);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Reporting the child as scrollable keeps the pager from taking over the drag, whatever
        // the child's scroll position.
        if (v instanceof HorizontalScrollView) {
            return true;
        }

        return super.canScroll(v, checkV, dx, x, y);
    }
}
