/*
 * A ListView that measures tall enough to show every row instead of scrolling, which suits nesting
 * it inside another scrolling container.
 */
package com.unicom.zworeader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListView extends ListView {
    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 重写onMeasure函数
        int wMeasureSpec = widthMeasureSpec;
        // MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec. With AT_MOST, ListView
        // measures all of its children and reports their full combined height.
        int hMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);

        super.onMeasure(wMeasureSpec, hMeasureSpec);

    }
}
