/*
 * Joins a tab header and a pager found anywhere among its descendants. Callers choose views or
 * fragments through an addTabs method, which stores the adapter and the titles. On the first size
 * change the children are located, the adapter and page listener go to the pager, and the titles
 * go to the header. A tap on a title moves the pager, whose page-selected callback then moves the
 * cursor and notifies the PageChangedListener, so header and pager stay in step however the page
 * changes.
 */
package com.unicom.zworeader.widget.tabview;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.unicom.zworeader.framework.util.LogUtil;

import java.util.List;

public class TabView extends LinearLayout implements TabHeader.TabSelectedListener {

    private TabHolder mViewPager;
    /**
     * Package-private so that MyOnPageChageListener can reach the header, the adapter and the
     * listener.
     */
    TabHeader mTab;
    PagerAdapter mAdapter;
    PageChangedListener mListener;

    private List<String> mListTabNames;

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LogUtil.d("doom119", "TabView:" + getChildCount());
    }

    public TabView(Context context) {
        super(context);
    }

    public TabHolder getViewPager() {
        return mViewPager;
    }

    public TabHeader getTab() {
        return mTab;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        LogUtil.d("doom119", "TabViewPager:" + mViewPager);
        LogUtil.d("doom119", "Tab:" + mTab);
        // Once both children are found, later size changes skip this wiring. An adapter or titles
        // given afterwards through addTabs therefore do not reach the children.
        if (mViewPager != null && mTab != null)
            return;
        findTabAndViewPager(this);
        if (mViewPager != null) {
            mViewPager.setAdapter(mAdapter);
            mViewPager.setOnPageChangeListener(new MyOnPageChageListener(this));
        }
        if (mTab != null) {
            mTab.setOnTabSelectedListener(this);
            mTab.setTabs(mListTabNames);
        }

    }

    /**
     * Matching children are not searched further. If several match, the last one visited wins.
     */
    private void findTabAndViewPager(ViewGroup group) {
        LogUtil.d("TabView","findTabAndViewPager begin");
        for (int i = 0; i < group.getChildCount(); ++i) {
            View child = group.getChildAt(i);
            if (child instanceof TabHolder) {
                mViewPager = (TabHolder) child;
            } else if (child instanceof TabHeader) {
                mTab = (TabHeader) child;
            } else if (child instanceof ViewGroup) {
                findTabAndViewPager((ViewGroup) child);
            }
        }
        LogUtil.d("TabView","findTabAndViewPager end");
    }

    public void setAdapter(PagerAdapterForView adapter) {
        mAdapter = adapter;
        if (mViewPager != null) {
            mViewPager.setAdapter(mAdapter);
        }
    }

    public void setOnPageChangedListener(PageChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void onTabSelected(int idx, View view) {
        mViewPager.moveTo(idx);
    }

    public void addTabsForView(List<String> listTab, List<View> listView) {
        // Lists of different lengths are ignored without notice, and the previous adapter and
        // titles are kept.
        if (listTab.size() == listView.size()) {
            PagerAdapterForView adapter = new PagerAdapterForView(listView);
            mAdapter = adapter;
            mListTabNames = listTab;
        }
    }

    public void addTabsForFragmet(List<String> listTab, List<Fragment> listFragment
            , FragmentManager fm) {
        // Unlike the view variant, this adapter copies the fragments into its own list.
        if (listTab.size() == listFragment.size()) {
            PagerAdapterForFragment adapter = new PagerAdapterForFragment(fm);
            adapter.setData(listFragment);
            mAdapter = adapter;
            mListTabNames = listTab;
        }
    }

    public interface PageChangedListener {
        void onPageChanged(int idx, View view);
    }
}
