/*
 * Hosts the row of tab labels and the cursor that sit above a pager. The constructor inflates the
 * layout named by the styleable attribute and finds the CursorView inside it. setTabs then binds
 * the titles to views with ids tab0, tab1 and so on. Each layout pass measures the labels and
 * hands their widths to the cursor, moveTo recolours the labels and slides the cursor, and a click
 * reports the tapped index to the listener.
 */
package com.unicom.zworeader.widget.tabview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.R;

import java.util.ArrayList;
import java.util.List;

public class TabHeader extends LinearLayout implements View.OnClickListener {

    private int mSelectedColor;
    private int mDefaultColor;
    private CursorView mCursorView;
    private TabSelectedListener mListener;
    private List<TextView> mTabs;

    public TabHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabs = new ArrayList<TextView>();
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.Tab);
        // Index 0 is the first attribute of the Tab styleable. With no layout given, nothing is
        // inflated and no cursor is found.
        int nResID = a.getResourceId(0, 0);
        a.recycle();
        if (nResID != 0) {
            View.inflate(context, nResID, this);
        }

        mSelectedColor = getResources().getColor(R.color.public_cursor_color);
        mDefaultColor = getResources().getColor(R.color.public_tab_color);
        ShapeDrawable someDrawable = new ShapeDrawable(
                new OvalShape());
        someDrawable.getPaint().setColor(mSelectedColor);
        someDrawable.getPaint().setStyle(Paint.Style.FILL);
        someDrawable.getPaint().setAntiAlias(true);

        // This search only sees the views inflated just above, because children declared in XML
        // are added after the constructor returns.
        findCursorView(this);
    }

    public TabHeader(Context context) {
        super(context);
    }

    public void setHeaderColor(int nDefault, int nSelected) {
        mSelectedColor = nSelected;
        mDefaultColor = nDefault;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] nItemsWidth = new int[mTabs.size()];
        // Starts at 999, so the minimum is capped there. Widths {120, 80, 100} give 80, and labels
        // not yet laid out have width 0, which gives 0.
        int nMinWidth = 999;
        for (int i = 0; i < mTabs.size(); ++i) {
            int nWidth = mTabs.get(i).getWidth();
            if (nWidth < nMinWidth)
                nMinWidth = nWidth;
            nItemsWidth[i] = nWidth;
        }
        mCursorView.setIntervalGaps(nItemsWidth, nMinWidth);
    }

    // 设置标题
    public void setTabs(List<String> listTab) {
        LogUtil.d("doom119", "tab count:" + listTab.size());
        for (int i = 0; i < listTab.size(); ++i) {
            // Looks up the ids tab0, tab1 and so on by name in the package from WoConfiguration.
            // The inflated layout must therefore hold one TextView per title with those ids.
            TextView textView = (TextView) TabHeader.this.findViewById(getResources()
                            .getIdentifier("tab" + i, "id", WoConfiguration.getInstance().
                                    getUiPackage())
            );
            if (i == 0) {
                textView.setTextColor(mSelectedColor);
            } else {
                textView.setTextColor(mDefaultColor);
            }
            textView.setText(listTab.get(i));
            textView.setTag(i);
            textView.setOnClickListener(this);
            mTabs.add(textView);
        }
    }

    /**
     * Depth-first search. break ends only the current level, so a later match at an outer level
     * can still overwrite the field.
     */
    private void findCursorView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); ++i) {
            View child = group.getChildAt(i);
            if (child instanceof CursorView) {
                mCursorView = (CursorView) child;
                break;
            } else if (child instanceof ViewGroup) {
                findCursorView((ViewGroup) child);
            }
        }
    }

    /**
     * Called from the pager's page-selected callback. Only the label at pos gets the selected
     * colour.
     */
    public void moveTo(int pos) {
        LogUtil.d("doom119", "Tab move:" + pos);
        mCursorView.moveTo(pos);
        for (int i = 0; i < mTabs.size(); ++i) {
            if (i == pos) {
                mTabs.get(i).setTextColor(mSelectedColor);
            } else {
                mTabs.get(i).setTextColor(mDefaultColor);
            }
        }
    }

    public void setOnTabSelectedListener(TabSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            int nIndex = 0;
            Object tag = v.getTag();
            // The tag is the Integer index stored in setTabs, so only those labels should carry
            // this click listener.
            nIndex = (Integer) tag;
            LogUtil.d("doom119", "on click index:" + nIndex);
            mListener.onTabSelected(nIndex, v);
        }

    }

    public interface TabSelectedListener {
        void onTabSelected(int idx, View view);
    }
}
