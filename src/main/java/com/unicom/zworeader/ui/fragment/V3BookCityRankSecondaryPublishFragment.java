/*
 * Builds a six-page ranking screen for one book property: a ViewPager of V3RankSortFragment pages
 * under six text tabs in a horizontal strip with left and right arrow controls. bookProperty comes
 * from the constructor and survives recreation through the saved-state bundle. init uses it to
 * choose each page's catalog index and tab label, then builds the pages. Tab taps, arrow taps and
 * page swipes all go through onClick and initTabBarBackground, which share clickTimes to keep the
 * strip's scroll and the highlighted tab in step. setListener and init use views that findViewById
 * stores, so findViewById must run first.
 */
package com.unicom.zworeader.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.widget.sliding.BaseFragmentActivity;
import com.unicom.zworeader.widget.sliding.SlidingMenu;

import unnamed.FragmentListPagerAdapter;

/**
 * 书城TabName：书籍排行-版块-二级版块-排行
 * 
 *
 */
public class V3BookCityRankSecondaryPublishFragment extends V3BaseFragment implements
        View.OnClickListener {

    private static final String TAG = "V3BookCityBookPublishRankFragment";
    /**
     * Bundle key under which bookProperty is written in onSaveInstanceState and read back in
     * onCreateView.
     */
    private static final String KEY_BOOK_PROPERTY = "bookProperty";
    private V3RankSortFragment mCityRankBookFragment;
    private V3RankSortFragment mEroticaRankBookFragment;
    private V3RankSortFragment mTraversingRankBookFragment;
    private V3RankSortFragment mFantasyRankBookFragment;
    private V3RankSortFragment mSwordsmanRankBookFragment;
    private V3RankSortFragment mHistorydomRankBookFragment;
    private ViewPager mViewPager;
    private TextView tabtv1, tabtv2, tabtv3, tabtv4, tabtv5, tabtv6;
    private FragmentListPagerAdapter adapter = null;

    LinearLayout left_imagebtn, right_imagebtn;
    private ImageButton letf_image, right_image;
    private HorizontalScrollView horizontal;

    private int left_btn_width; // 导航条左边箭头宽度(px)
    private int dotDistance; // 每个点位移距离(px)
    private int scrollToLocation = 0;
    private int clickTimes = 0;
    /**
     * Second constructor argument for each of the six pages, in tab order; init sets them from
     * bookProperty.
     */
    private int catalogindex_1,catalogindex_2,catalogindex_3,catalogindex_4,catalogindex_5,catalogindex_6;

    /**
     * First constructor argument for every page, and the value that decides the catalog indexes
     * and tab labels in init.
     */
    private int bookProperty;

    public V3BookCityRankSecondaryPublishFragment(int bookProperty) {
        this.bookProperty = bookProperty;
    }

    /**
     * The framework recreates fragments through the no-argument constructor, so in that case
     * bookProperty is restored only from the saved bundle.
     */
    public V3BookCityRankSecondaryPublishFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_BOOK_PROPERTY, bookProperty);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // If the key is missing, the current value is kept, which is 0 after the no-argument
            // constructor.
            bookProperty = savedInstanceState.getInt(KEY_BOOK_PROPERTY, bookProperty);
        }
        // Assigned before super.onCreateView so the field already holds the inflated layout during
        // that call.
        mView = inflater.inflate(R.layout.viewpager_tabbar_topbar, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    protected void findViewById() {
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        tabtv1 = (TextView) findViewById(R.id.arrow1);
        tabtv1.setTextColor(Color.parseColor("#259be6"));
        tabtv2 = (TextView) findViewById(R.id.arrow2);
        tabtv3 = (TextView) findViewById(R.id.arrow3);
        tabtv4 = (TextView) findViewById(R.id.arrow4);
        tabtv5 = (TextView) findViewById(R.id.arrow5);
        tabtv6 = (TextView) findViewById(R.id.arrow6);

        left_imagebtn = (LinearLayout) findViewById(R.id.left_imagebtn);
        letf_image = (ImageButton) findViewById(R.id.letf_image);
        right_imagebtn = (LinearLayout) findViewById(R.id.right_imagebtn);
        right_image = (ImageButton) findViewById(R.id.right_image);
        horizontal = (HorizontalScrollView) findViewById(R.id.horizontal);
    }

    @Override
    protected void setListener() {
        // Returning true stops the strip from scrolling by dragging; only smoothScrollTo in
        // onClick moves it.
        horizontal.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        left_imagebtn.setOnClickListener(this);
        right_imagebtn.setOnClickListener(this);
        letf_image.setOnClickListener(this);
        right_image.setOnClickListener(this);
        tabtv1.setOnClickListener(this);
        tabtv2.setOnClickListener(this);
        tabtv3.setOnClickListener(this);
        tabtv4.setOnClickListener(this);
        tabtv5.setOnClickListener(this);
        tabtv6.setOnClickListener(this);
    }

    @Override
    protected void init() {
        // Values 1, 2, 0 and any other value not listed take the first branch. For 3 and 5 nothing
        // is set, so all six catalog indexes stay 0 and the tabs keep the text from the layout.
        switch (bookProperty) {
        case 2:
        case 1:
        default:
            catalogindex_1 = 213;
            catalogindex_2 = 222;
            catalogindex_3 = 204;
            catalogindex_4 = 203;
            catalogindex_5 = 209;
            catalogindex_6 = 224;
            tabtv1.setText("悬疑");
            tabtv2.setText("官场");
            tabtv3.setText("言情");
            tabtv4.setText("都市");
            tabtv5.setText("青春");
            tabtv6.setText("经管");
            break;
        case 3:
        case 5:
            break;
        }

        // 获取导航条左边箭头宽度(px)
        this.left_btn_width = left_imagebtn.getWidth();
        // 动态计算布局参数px单位
        float density = getResources().getDisplayMetrics().density;
        // 每个点位移距离
        this.dotDistance = (int) ((62 * density) + 0.5);

        // This local cast shadows the field; a host activity that is not a BaseFragmentActivity
        // throws ClassCastException here.
        BaseFragmentActivity mActivity = (BaseFragmentActivity) this.mActivity;

        // Each page gets the same bookProperty and the catalog index for its tab position.
        mCityRankBookFragment = new V3RankSortFragment(bookProperty, catalogindex_1);
        mCityRankBookFragment.setArguments(mApplication, mActivity, this,
                R.layout.v3_book_listviewfootview);

        mEroticaRankBookFragment = new V3RankSortFragment(bookProperty, catalogindex_2);
        mEroticaRankBookFragment.setArguments(mApplication, mActivity, this,
                R.layout.v3_book_listviewfootview);

        mTraversingRankBookFragment = new V3RankSortFragment(bookProperty, catalogindex_3);
        mTraversingRankBookFragment.setArguments(mApplication, mActivity, this,
                R.layout.v3_book_listviewfootview);

        mFantasyRankBookFragment = new V3RankSortFragment(bookProperty, catalogindex_4);
        mFantasyRankBookFragment.setArguments(mApplication, mActivity, this,
                R.layout.v3_book_listviewfootview);

        mSwordsmanRankBookFragment = new V3RankSortFragment(bookProperty, catalogindex_5);
        mSwordsmanRankBookFragment.setArguments(mApplication, mActivity, this,
                R.layout.v3_book_listviewfootview);

        mHistorydomRankBookFragment = new V3RankSortFragment(bookProperty, catalogindex_6);
        mHistorydomRankBookFragment.setArguments(mApplication, mActivity, this,
                R.layout.v3_book_listviewfootview);

        // Pages are added in tab order, so adapter index i belongs to tab i+1.
        adapter = new FragmentListPagerAdapter(getChildFragmentManager(), 561);
        adapter.addFragment(mCityRankBookFragment);
        adapter.addFragment(mEroticaRankBookFragment);
        adapter.addFragment(mTraversingRankBookFragment);
        adapter.addFragment(mFantasyRankBookFragment);
        adapter.addFragment(mSwordsmanRankBookFragment);
        adapter.addFragment(mHistorydomRankBookFragment);

        // A limit of 5 keeps all six pages alive at once.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            private int mCurrPage;

            @Override
            public void onPageSelected(int position) {
                LogUtil.i("pager_debug", "onPageSelected, arg0:" + position);
                mCurrPage = position;
                // Returning to page 0 from a higher page steps the strip one notch left.
                if (mCurrPage == 0 && mCurrPage < mCurrPage_old) {
                    onClick(left_imagebtn);
                }
                // Full-screen sliding-menu drags are allowed only on the first page; on other
                // pages they are limited to the margin, so swipes reach the pager.
                if (mCurrPage == 0) {
                    mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
                } else {
                    mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
                }
                // Moving forward onto page 4 or 5 steps the strip right, and moving back from 5 to
                // 4 steps it left. Swiping from 0 to 5 gives clickTimes 2, and swiping back to 0
                // returns it to 0.
                if ((mCurrPage == 4 || mCurrPage == 5) && mCurrPage > mCurrPage_old) {
                    onClick(right_imagebtn);
                } else if (mCurrPage == 4 && mCurrPage < mCurrPage_old) {
                    onClick(left_imagebtn);
                }
                initTabBarBackground(mCurrPage);
                mCurrPage_old = mCurrPage;
            }

            // Starts at 0 to match the first page; the field initializer runs when the listener is
            // built.
            private int mCurrPage_old = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtil.i("pager_debug", "onPageScrolled page:" + position + ",ratio:"
                        + positionOffset + ",arg2:" + positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtil.i("pager_debug", "onPageScrollStateChanged, result:" + state);
            }
        });
    }

    /**
     * Turns all tabs black, then colours the tab at the given position blue; a position outside
     * 0–5 leaves all of them black.
     */
    protected void initTabBarBackground(int position) {
        tabtv1.setTextColor(Color.parseColor("#000000"));
        tabtv2.setTextColor(Color.parseColor("#000000"));
        tabtv3.setTextColor(Color.parseColor("#000000"));
        tabtv4.setTextColor(Color.parseColor("#000000"));
        tabtv5.setTextColor(Color.parseColor("#000000"));
        tabtv6.setTextColor(Color.parseColor("#000000"));

        switch (position) {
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

        case 4:
            tabtv5.setTextColor(Color.parseColor("#259be6"));
            break;

        case 5:
            tabtv6.setTextColor(Color.parseColor("#259be6"));
            break;
        }
    }

    @Override
    public void onClick(View v) {
        // Read again here because getWidth returns 0 before layout, so the value from init may be
        // 0.
        this.left_btn_width = left_imagebtn.getWidth();
        switch (v.getId()) {
        // 导航条触发滑动动画
        case R.id.left_imagebtn:
        case R.id.letf_image:
            // Going from 1 to 0 scrolls to left_btn_width itself. From 0 the count drops to -1
            // without scrolling and is reset to 0.
            --clickTimes;
            if (clickTimes >= 0 && clickTimes < 3) {
                scrollToLocation = left_btn_width + (clickTimes * dotDistance);
                horizontal.smoothScrollTo(scrollToLocation, 0);
            }
            if (clickTimes < 0) {
                clickTimes = 0;
            }
            break;

        case R.id.right_imagebtn:
        case R.id.right_image:
            // At density 2.0, dotDistance is 124; with left_btn_width 40, step 1 scrolls to 164
            // and step 2 to 288. A third step does not scroll and is clamped back to 2.
            ++clickTimes;
            if (clickTimes > 0 && clickTimes < 3) {
                scrollToLocation = left_btn_width + (clickTimes * dotDistance);
                horizontal.smoothScrollTo(scrollToLocation, 0);
            }
            if (clickTimes >= 3) {
                clickTimes = 2;
            }
            break;

        // ViewPager tab
        case R.id.arrow1:
            // The highlight is set directly as well, since setCurrentItem does not raise
            // onPageSelected when the page is already showing.
            mViewPager.setCurrentItem(0);
            this.initTabBarBackground(0);
            break;

        case R.id.arrow2:
            mViewPager.setCurrentItem(1);
            this.initTabBarBackground(1);
            break;

        case R.id.arrow3:
            mViewPager.setCurrentItem(2);
            this.initTabBarBackground(2);
            break;

        case R.id.arrow4:
            mViewPager.setCurrentItem(3);
            this.initTabBarBackground(3);
            break;

        case R.id.arrow5:
            mViewPager.setCurrentItem(4);
            this.initTabBarBackground(4);
            break;

        case R.id.arrow6:
            mViewPager.setCurrentItem(5);
            this.initTabBarBackground(5);
            break;
        }
    }

}
