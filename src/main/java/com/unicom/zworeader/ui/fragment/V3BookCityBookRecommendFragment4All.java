/*
 * Hosts four recommendation pages in a view pager with tab titles read from the "SysConfig"
 * preference "rsp.book.recommendd.tab.name". Each page reports touches to this fragment, and the
 * pager asks isInBannerView whether a touch starts inside the visible page's banner.
 * onPageSelected keeps currentPostion in step with the pager and changes the sliding menu's
 * behind-touch mode, while getCurrenFragment and getHiddenFragment map that position onto the four
 * page fragments.
 */
package com.unicom.zworeader.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.unicom.zworeader.R;
import com.unicom.zworeader.widget.bookopen.BookOpenViewUtils;
import com.unicom.zworeader.widget.viewpager.CommonViewPager;
import com.unicom.zworeader.widget.viewpager.PageSelectedListener;
import com.unicom.zworeader.widget.viewpager.ScrollableViewPager;
import com.unicom.zworeader.widget.viewpager.SlidingFragment;
import com.unicom.zworeader.widget.viewpager.SlidingFragmentHeadTextView;
import com.unicom.zworeader.widget.webview.BannerViewMotionEventInterface;

import java.util.ArrayList;
import java.util.List;

import unnamed.NetworkUtil;

/**
 * 图书推荐Fragment,添加tab
 */
public class V3BookCityBookRecommendFragment4All extends V3BaseFragment implements PageSelectedListener, BannerViewMotionEventInterface {
    private CommonViewPager commonViewPager;


    /**
     * Pages 0 to 3 in order; currentPostion selects among these four.
     */
    private V3BookCityBookRecommendBackgroundTheadFragment41 ft41;
    private V3BookCityBookRecommendBackgroundTheadFragment42 ft42;
    private V3BookCityBookRecommendBackgroundTheadFragment43 ft43;
    private V3BookCityBookRecommendBackgroundTheadFragment44 ft44;
    private ArrayList<SlidingFragment> slidingFragmentList;
    private FragmentManager fragmentmanager;
    public int currentPostion = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_v3_book_city_book_recommend_all, container, false);
        super.onCreateView(inflater, container, savedInstanceState);

        return mView;
    }

    @Override
    protected void findViewById() {
        commonViewPager = (CommonViewPager) mView.findViewById(R.id.commonviewpage_viewpager);

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {
        slidingFragmentList = new ArrayList<>();

        ft41 = new V3BookCityBookRecommendBackgroundTheadFragment41();
        ft42 = new V3BookCityBookRecommendBackgroundTheadFragment42();
        ft43 = new V3BookCityBookRecommendBackgroundTheadFragment43();
        ft44 = new V3BookCityBookRecommendBackgroundTheadFragment44();
        ft41.setBannerViewMotionEventInterface(this);
        ft42.setBannerViewMotionEventInterface(this);
        ft43.setBannerViewMotionEventInterface(this);
        ft44.setBannerViewMotionEventInterface(this);
        // The limit of 4 keeps extra separators in the last title: "A||C|D|E" gives A, blank, C
        // and "D|E", so tab two falls back to 出版 and tab four shows "D|E".
        String tabNames[] = this.mContext.getSharedPreferences("SysConfig", Context.MODE_WORLD_READABLE).getString("rsp.book.recommendd.tab.name", "").split("\\|", 4);
        SlidingFragmentHeadTextView slidingFragmentHeadTextView0 = new SlidingFragmentHeadTextView(this.mContext);
        // A missing or blank title, including the single empty piece from an empty preference,
        // falls back to the fixed default.
        if (tabNames.length > 0 && !tabNames[0].trim().equals(""))
            slidingFragmentHeadTextView0.setText(tabNames[0].trim());
        else
            slidingFragmentHeadTextView0.setText("精选");
        SlidingFragmentHeadTextView slidingFragmentHeadTextView1 = new SlidingFragmentHeadTextView(this.mContext);
        if (tabNames.length > 1 && !tabNames[1].trim().equals(""))
            slidingFragmentHeadTextView1.setText(tabNames[1].trim());
        else
            slidingFragmentHeadTextView1.setText("出版");
        SlidingFragmentHeadTextView slidingFragmentHeadTextView2 = new SlidingFragmentHeadTextView(this.mContext);
        if (tabNames.length > 2 && !tabNames[2].trim().equals(""))
            slidingFragmentHeadTextView2.setText(tabNames[2].trim());
        else
            slidingFragmentHeadTextView2.setText("男频");
        SlidingFragmentHeadTextView slidingFragmentHeadTextView3 = new SlidingFragmentHeadTextView(this.mContext);
        if (tabNames.length > 3 && !tabNames[3].trim().equals(""))
            slidingFragmentHeadTextView3.setText(tabNames[3].trim());
        else
            slidingFragmentHeadTextView3.setText("女频");


        SlidingFragment slidingFragment0 = new SlidingFragment();
        SlidingFragment slidingFragment1 = new SlidingFragment();
        SlidingFragment slidingFragment2 = new SlidingFragment();
        SlidingFragment slidingFragment3 = new SlidingFragment();

        slidingFragment0.setFragment(ft41);
        slidingFragment0.setTitleView(slidingFragmentHeadTextView0);
        slidingFragment1.setFragment(ft42);
        slidingFragment1.setTitleView(slidingFragmentHeadTextView1);
        slidingFragment2.setFragment(ft43);
        slidingFragment2.setTitleView(slidingFragmentHeadTextView2);
        slidingFragment3.setFragment(ft44);
        slidingFragment3.setTitleView(slidingFragmentHeadTextView3);

        slidingFragmentList.add(slidingFragment0);
        slidingFragmentList.add(slidingFragment1);
        slidingFragmentList.add(slidingFragment2);
        slidingFragmentList.add(slidingFragment3);

        fragmentmanager = this.getFragmentManager();
        // The pages are nested in this fragment, so the child fragment manager owns them.
        commonViewPager.setSlidingFragmentList(slidingFragmentList, this.getChildFragmentManager());
        commonViewPager.setPageSelectedListener(this);
        ScrollableViewPager scrollableViewPager = (ScrollableViewPager) commonViewPager.getCommonviewpage_viewpager();
        // With four pages, a limit of 4 keeps all of them attached while switching tabs.
        scrollableViewPager.setOffscreenPageLimit(4);
        scrollableViewPager.setBannerViewMotionEventInterface(this);
    }


    @Override
    public void onPageSelected(int pos) {
        currentPostion = pos;
        // The first tab and the others set different behind-touch modes on the sliding menu.
        if (pos == 0) {
            mSlidingMenu.setTouchModeBehind(1);
        } else {
            mSlidingMenu.setTouchModeBehind(2);
        }
    }


    @Override
    public boolean isInBannerView(MotionEvent motionEvent) {
        // Banner bottom is screen width × 18 / 64 below the 86dp tab strip; a 640-pixel-wide
        // screen gives 180 pixels plus the tab height.
        final int tabHieght = BookOpenViewUtils.dip2px(mContext, 86);
        final float bannerHeight = NetworkUtil.getScreenWidth(mContext) * 18 / 64; //Banner的竖直边界
        final float bannerY1Temp = bannerHeight + tabHieght ;
        final float y = motionEvent.getY();
        final V3BookCityBookRecommendBackgroundTheadFragment currenFragment = getCurrenFragment();
        if (currenFragment != null && currenFragment.getMyNativeWebView() != null) {
            // Only the lower edge is tested, so any touch above it, tabs included, counts; the web
            // view is then focused and, if scrolled under 2 pixels, moved to 1.
            if ((bannerY1Temp - currenFragment.getMyNativeWebView().getScrollY()) > y) {
                getCurrenFragment().getMyNativeWebView().setFocusable(true);
                getCurrenFragment().getMyNativeWebView().requestFocus();
                if(getCurrenFragment().getMyNativeWebView().getScrollY()<2) {
                    getCurrenFragment().getMyNativeWebView().scrollTo(0, 1);
                }
                return true;
            } else {
                return false;
            }
        } else {
            // Without a current page or web view a touch never counts as a banner touch.
            return false;
        }
    }

    public V3BookCityBookRecommendBackgroundTheadFragment getCurrenFragment() { //获取当前页的Fragment
        // Any position other than 0, 1 or 2 maps to the fourth page.
        if (currentPostion == 0)
            return ft41;
        else if (currentPostion == 1)
            return ft42;
        else if (currentPostion == 2)
            return ft43;
        else return ft44;
    }

    public List<V3BookCityBookRecommendBackgroundTheadFragment> getHiddenFragment() {//获取隐藏的Fragment
        // The three pages not at currentPostion, in page order; positions above 2 count as 3.
        List<V3BookCityBookRecommendBackgroundTheadFragment> ft = new ArrayList();
        if (currentPostion == 0) {
            ft.add(ft42);
            ft.add(ft43);
            ft.add(ft44);
        } else if (currentPostion == 1) {
            ft.add(ft41);
            ft.add(ft43);
            ft.add(ft44);
        } else if (currentPostion == 2) {
            ft.add(ft41);
            ft.add(ft42);
            ft.add(ft44);
        } else {
            ft.add(ft41);
            ft.add(ft42);
            ft.add(ft43);
        }
        return ft;
    }
}
