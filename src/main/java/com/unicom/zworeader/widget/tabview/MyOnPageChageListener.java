/*
 * Relays page changes from the pager to the TabView that owns it. The header's cursor and label
 * colours follow the selected page, and the owner's page-changed callback receives that page's
 * view. Scroll events are ignored.
 */
package com.unicom.zworeader.widget.tabview;

import android.support.v4.view.ViewPager;
import android.view.View;

class MyOnPageChageListener implements ViewPager.OnPageChangeListener {
    final TabView owner;

    MyOnPageChageListener(TabView tabview) {
        owner = tabview;
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        if (owner.mTab != null) {
            owner.mTab.moveTo(position);
        }
        if (owner.mListener != null) {
            // Stays null for other adapter types, or when a fragment has not created its view yet.
            View view = null;
            if (owner.mAdapter instanceof PagerAdapterForView) {
                view = ((PagerAdapterForView) owner.mAdapter).getView(position);
            } else if (owner.mAdapter instanceof PagerAdapterForFragment) {
                view = ((PagerAdapterForFragment) owner.mAdapter).getView(position);
            }
            owner.mListener.onPageChanged(position, view);
        }
    }

}
