/*
 * Shows four ranking lists as ViewPager pages under a row of four text tabs and a sliding cursor.
 * init builds one V3RankBookFragment per page and adds them to the pager in a fixed order. Tab
 * clicks and page swipes both lead to two calls: initTabBarBackground, which recolors the tabs,
 * and adapter_notifyDataSetChanged, which asks the shown page to refresh. mCurrPage holds the
 * selected page and is read again on resume to restore the highlight and the cursor. findViewById
 * and init must both have run before any tab or page event, since the handlers dereference the
 * views and fragments those methods assign.
 */
package com.unicom.zworeader.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.widget.TabCursor;
import com.unicom.zworeader.widget.sliding.BaseFragmentActivity;

import unnamed.FragmentListPagerAdapter;

public class V3BookCityListenerRankComprehensiveFragment extends V3BaseFragment {
    private static final String TAG = "V3BookCityListenerRankComprehensiveFragment";

    private FragmentListPagerAdapter adapter = null;
    private V3RankBookFragment mClickRankBookFragment;
    private V3RankBookFragment mOrderRankBookFragment;
    private V3RankBookFragment mSearchRankBookFragment;
    private V3RankBookFragment mDownloadRankBookFragment;
    /**
     * Index of the selected page, 0 to 3. It starts at the first tab, which findViewById already
     * colors blue.
     */
    int mCurrPage = 0;
    ViewPager mViewPager;
    TabCursor cursor;
    private TextView tabtv1;
    private TextView tabtv2;
    private TextView tabtv3;
    private TextView tabtv4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout goes into the inherited mView field before super.onCreateView runs, and that
        // same view is returned to the framework.
        mView = inflater.inflate(R.layout.v3_bookcity_comprehensive_ranklist_activity, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }


    @Override
    protected void findViewById() {
        cursor = (TabCursor) findViewById(R.id.my_cursor);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        tabtv1 = (TextView) findViewById(R.id.textView1);
        // Blue marks the selected tab, and tab 1 starts selected to match mCurrPage = 0.
        tabtv1.setTextColor(Color.parseColor("#259be6"));
        tabtv2 = (TextView) findViewById(R.id.textView2);
        // Only the second tab's label is set in code; the other tabs keep the layout's text.
        tabtv2.setText("收藏榜");
        tabtv3 = (TextView) findViewById(R.id.textView3);
        tabtv4 = (TextView) findViewById(R.id.textView4);
    }

    @Override
    protected void setListener() {
        // Each handler switches the page, recolors and refreshes directly. If the page really
        // changes, onPageSelected then repeats the recolor and refresh. Clicking the tab already
        // shown relies on these calls alone.
        tabtv1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mViewPager.setCurrentItem(0);
                initTabBarBackground(0);
                adapter_notifyDataSetChanged(0);
            }
        });
        tabtv3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mViewPager.setCurrentItem(2);
                initTabBarBackground(2);
                adapter_notifyDataSetChanged(2);
            }
        });
        tabtv4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mViewPager.setCurrentItem(3);
                initTabBarBackground(3);
                adapter_notifyDataSetChanged(3);
            }
        });
        tabtv2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mViewPager.setCurrentItem(1);
                initTabBarBackground(1);
                adapter_notifyDataSetChanged(1);
            }
        });
    }

    /**
     * Maps a tab index to its page fragment in the adapter's order (click, order, download,
     * search) and asks that fragment to refresh. Indices outside 0 to 3 do nothing. The fragments
     * are created in init, so a call before init would dereference null.
     */
    final void adapter_notifyDataSetChanged(int clickTabIdx) {
        switch (clickTabIdx) {
            case 0:
                mClickRankBookFragment.adapter_notifychangedata();
                break;
            case 1:
                mOrderRankBookFragment.adapter_notifychangedata();
                break;
            case 2:
                mDownloadRankBookFragment.adapter_notifychangedata();
                break;
            case 3:
                mSearchRankBookFragment.adapter_notifychangedata();
                break;
        }
    }

    @Override
    protected void init() {
        // This local cast shadows the inherited mActivity field, so the pages receive it as a
        // BaseFragmentActivity.
        BaseFragmentActivity mActivity = (BaseFragmentActivity) this.mActivity;
        mClickRankBookFragment = new V3RankBookFragment();
        // The four pages share the layout and the first numeric argument and differ only in the
        // last argument.
        mClickRankBookFragment.setArguments(mApplication, mActivity, this, R.layout.v3_bookcity_rankbook_activity, 5, 2);
        mOrderRankBookFragment = new V3RankBookFragment();
        mOrderRankBookFragment.setArguments(mApplication, mActivity, this, R.layout.v3_bookcity_rankbook_activity, 5, 3);
        mDownloadRankBookFragment = new V3RankBookFragment();
        mDownloadRankBookFragment.setArguments(mApplication, mActivity, this, R.layout.v3_bookcity_rankbook_activity, 5, 10);
        mSearchRankBookFragment = new V3RankBookFragment();
        mSearchRankBookFragment.setArguments(mApplication, mActivity, this, R.layout.v3_bookcity_rankbook_activity, 5, 1);
        // Adding order fixes each page's index: 0 click, 1 order, 2 download, 3 search. The tab
        // handlers and adapter_notifyDataSetChanged must use the same indices.
        adapter = new FragmentListPagerAdapter(getChildFragmentManager(), 460);
        adapter.addFragment(mClickRankBookFragment);
        adapter.addFragment(mOrderRankBookFragment);
        adapter.addFragment(mDownloadRankBookFragment);
        adapter.addFragment(mSearchRankBookFragment);

        // With four pages, a limit of 3 keeps every page alive, so switching tabs never recreates
        // a list.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mCurrPage = position;
                initTabBarBackground(mCurrPage);
                // 1: full-screen touch mode, 0: margin touch mode
                if (mCurrPage == 0) {
                    // On the first page the menu may take swipes from the whole screen. On later
                    // pages it is held to the margin, so swipes away from the edge reach the
                    // pager.
                    mSlidingMenu.setTouchModeAbove(1);
                } else {
                    mSlidingMenu.setTouchModeAbove(0);
                }
                adapter_notifyDataSetChanged(mCurrPage);

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset runs from 0 to 1 between page position and the next page, so the
                // cursor follows the finger.
                cursor.moveCursor(positionOffset, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 0 is ViewPager's idle state. Once scrolling stops, the cursor snaps onto
                // mCurrPage, which clears any partial offset left by the last scroll callback.
                if (state == 0) {
                    cursor.finishMove(mCurrPage);
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Restores the tab color and the cursor position from mCurrPage each time the fragment
        // resumes, before the base class's onResume.
        initTabBarBackground(mCurrPage);
        cursor.finishMove(mCurrPage);
        super.onResume();
    }

    protected void initTabBarBackground(int clickTabIdx) {
        // All four tabs are reset to black first so that only one stays blue. An index outside 0
        // to 3 leaves every tab black.
        tabtv1.setTextColor(Color.parseColor("#000000"));
        tabtv2.setTextColor(Color.parseColor("#000000"));
        tabtv3.setTextColor(Color.parseColor("#000000"));
        tabtv4.setTextColor(Color.parseColor("#000000"));
        switch (clickTabIdx) {
            case 0:
                tabtv1.setTextColor(Color.parseColor("#259be6"));
                break;
            case 1:
                tabtv2.setTextColor(Color.parseColor("#259be6"));
                break;
            case 2:
                tabtv3.setTextColor(Color.parseColor("#259be6"));
                break;
            case 3:
                tabtv4.setTextColor(Color.parseColor("#259be6"));
                break;

            default:
                break;
        }
    }
}
