/*
 * Audiobook city screen: a spinner title bar and a navigation bar of columns sit above a container
 * that shows one of five child fragments (recommend, sort, rank, topic and monthly order). init
 * builds all five and picks the first one to show from one-shot flags, clearing the flag it used.
 * Later navigation goes through switchContent or the onOpen*Page callbacks, which swap the
 * fragment in that same container. When the sliding menu's secondary side opens, the title
 * activity is launched only while a help flag in user preferences allows it.
 */
package com.unicom.zworeader.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.BookCityResumeUtil.Column;
import com.unicom.zworeader.ui.activity.V3SlidingMenuActivity;
import com.unicom.zworeader.widget.common.BookCitySpinnerTitle;
import com.unicom.zworeader.widget.common.V3BookCityNavigationLinearLayout;
import com.unicom.zworeader.widget.common.V3BookCityNavigationLinearLayout.ISwitchPageListener;
import com.unicom.zworeader.widget.common.V3CommonTitleBarRelativeLayout.ITitleBarClickListener;
import com.unicom.zworeader.widget.sliding.SlidingMenu.OnSecondaryOpenedListener;

import unnamed.UserPreferences;

/**
 * <p>
 * Title: V3BookCityListenerFragment.java
 * </p>
 * <p>
 * Description: 书城听书Fragment
 * </p>
 */
public class V3BookCityListenerFragment extends V3BaseFragment implements
        ISwitchPageListener, ITitleBarClickListener, OnSecondaryOpenedListener {

    /**
     * The container into which every child fragment is swapped.
     */
    private final int mFrameLayoutId = R.id.listener_city_content_container;

    private BookCitySpinnerTitle mlistenerCitySpinnerTitle;

    private V3BookCityListenerRecommendFragment mBookCityListenerRecommendFragment;

    private V3BookCityListenerSortFragment mBookCityListenerSortFragment;

    /**
     * The shared H5 rank fragment, given a cnttype argument in init.
     */
    private H5BookCityBookRankFragment mBookCityListenerRankFragment;

    private V3BookCityListenerTopicFragment mBookCityListenerTopicFragment;

    private V3BookCityListenerOrderFragment mBookCityListenerOrderFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.v3_bookcity_listener, container,
                false);
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    protected void findViewById() {
        mlistenerCitySpinnerTitle = (BookCitySpinnerTitle) findViewById(R.id.listener_city_title_bar);
        // The spinner needs the host activity, and this cast requires the host to be a
        // V3SlidingMenuActivity; any other host throws ClassCastException.
        V3SlidingMenuActivity v3SlidingMenuActivity = (V3SlidingMenuActivity) getActivity();
        mlistenerCitySpinnerTitle.setSpinnerActivity(v3SlidingMenuActivity);
        mlistenerCitySpinnerTitle.setTitle("听书");
        mBookCityNavigationLinearLayout = (V3BookCityNavigationLinearLayout) findViewById(R.id.listener_city_navigation_linearlayout);
    }

    @Override
    protected void setListener() {
        mBookCityNavigationLinearLayout.setSwitchPageListener(this);
        mSlidingMenu.getmViewAbove().setOnSecondaryOpenedListener(this);
    }

    @Override
    protected void init() {

        // All five children are built on every init, and each is given the same application,
        // activity, context and sliding menu.
        mBookCityListenerRecommendFragment = new V3BookCityListenerRecommendFragment();
        mBookCityListenerRecommendFragment.setArguments(mApplication,
                mActivity, mContext, mSlidingMenu);

        mBookCityListenerSortFragment = new V3BookCityListenerSortFragment();
        mBookCityListenerSortFragment.setArguments(mApplication, mActivity,
                mContext, mSlidingMenu);

        mBookCityListenerRankFragment = new H5BookCityBookRankFragment();
        // Two argument calls are applied: the framework Bundle carries cnttype "5", and the app's
        // four-argument setArguments passes the shared references.
        Bundle bundle=new Bundle();
        bundle.putString("cnttype", "5");
        mBookCityListenerRankFragment.setArguments(bundle);
        mBookCityListenerRankFragment.setArguments(mApplication, mActivity,
                mContext, mSlidingMenu);

        mBookCityListenerTopicFragment = new V3BookCityListenerTopicFragment();
        mBookCityListenerTopicFragment.setArguments(mApplication, mActivity,
                mContext, mSlidingMenu);

        mBookCityListenerOrderFragment = new V3BookCityListenerOrderFragment();
        mBookCityListenerOrderFragment.setArguments(mApplication, mActivity,
                mContext, mSlidingMenu);

        // The first true flag wins, checked in the order index, rank, topic, sort. Only that flag
        // is cleared, so a later init with no flag set falls to the default branch.
        if (isIndexFragment) {
            switchFragment(mFrameLayoutId, mBookCityListenerRecommendFragment);
            isIndexFragment = false;
            mBookCityNavigationLinearLayout
                    .initBottomLine(Column.RECOMMEND);
        } else if (isBankFragment) {
            switchFragment(mFrameLayoutId, mBookCityListenerRankFragment);
            isBankFragment = false;
            mBookCityNavigationLinearLayout.initBottomLine(Column.RANKLIST);
        } else if (isTopicFragment) {
            switchFragment(mFrameLayoutId, mBookCityListenerTopicFragment);
            isTopicFragment = false;
            mBookCityNavigationLinearLayout
                    .initBottomLine(Column.DISCOUNT_MASTER_SUBJECT);
        } else if (isSortFragment) {
            switchFragment(mFrameLayoutId, mBookCityListenerSortFragment);
            isSortFragment = false;
            mBookCityNavigationLinearLayout.initBottomLine(Column.SORT);
        } else {
            // 设置默认fragment
            switchFragment(mFrameLayoutId, mBookCityListenerRecommendFragment);

            // Recommend has already been shown at this point. This branch either shows it again,
            // or replaces it with the order page, clears the order flag and moves the bottom line
            // to COMBO; the recommend case leaves the bottom line as it is.
            if(!isSwitchOrderPgae()){
               switchFragment(mFrameLayoutId, mBookCityListenerRecommendFragment);
            }else{
               switchFragment(mFrameLayoutId, mBookCityListenerOrderFragment);
               setSwitchOrderPgae(false);
               mBookCityNavigationLinearLayout.initBottomLine(Column.COMBO);
            }

        }

    }

    @Override
    public void switchContent(Column column) {
        // init creates all five children together, so a non-null recommend fragment means every
        // child exists; before init, this method does nothing.
        V3BaseFragment lastFragment = null;

        if (mBookCityListenerRecommendFragment != null) {
            // 根据column切换fragment
            if (column == Column.RECOMMEND) {
                lastFragment = mBookCityListenerRecommendFragment;
            } else if (column == Column.SORT) {
                lastFragment = mBookCityListenerSortFragment;
            } else if (column == Column.RANKLIST) {
                lastFragment = mBookCityListenerRankFragment;
            } else if (column == Column.DISCOUNT_MASTER_SUBJECT) {
                lastFragment = mBookCityListenerTopicFragment;
            } else if (column == Column.COMBO) {
                lastFragment = mBookCityListenerOrderFragment;
            } else {
                // Any other column falls back to the recommend page.
                lastFragment = mBookCityListenerRecommendFragment;
            }

            // The bottom line moves to the requested column even when the page fell back to
            // recommend. For example, an unmapped column gets underlined while recommend is shown.
            mBookCityNavigationLinearLayout.initBottomLine(column);

            switchFragment(mFrameLayoutId, lastFragment);
        }

    }

    @Override
    public void onStartSearchClick() {
        openSearchPage();
    }

    @Override
    public void onRightButtonClick() {
        // 打开书架
        openBookSelfPage();
    }

    @Override
    public void onLeftButtonClick() {
        // 打开侧滑菜单
        showSlidingMenu();
    }

    @Override
    public void onOpenRecommendPage() {
        // 切换到推荐
        switchFragment(mFrameLayoutId, mBookCityListenerRecommendFragment);
    }

    @Override
    public void onOpenSortPage() {
        // 切换到分类
        switchFragment(mFrameLayoutId, mBookCityListenerSortFragment);
    }

    @Override
    public void onOpenRankPage() {
        // 切换到排行榜
        switchFragment(mFrameLayoutId, mBookCityListenerRankFragment);
    }

    @Override
    public void onOpenTopicPage() {
        // 切换到优惠专题
        switchFragment(mFrameLayoutId, mBookCityListenerTopicFragment);
    }

    @Override
    public void onOpenOrderPage() {
        // 切换到听书包月
        switchFragment(mFrameLayoutId, mBookCityListenerOrderFragment);
    }

    @Override
    public void onSecondaryOpened() {
        // 打开二级菜单前引导
        if (UserPreferences.isHelpShownCompat(mContext,
                "V3BookCityBookFragment_help")) { // 用户第一次点击引导
            // The flag is written false before the title activity starts, so once it reads false,
            // later openings of the secondary side do nothing.
            UserPreferences.setHelpShown(mContext,
                    "V3BookCityBookFragment_help", false);
            mlistenerCitySpinnerTitle.go2BookCityTitleActivity();
        }
    }

}
