/*
 * Shows six category ranking lists as ViewPager pages under a horizontally scrolling strip of six
 * text tabs, with left and right step buttons. init builds the pages. onClick serves both the tab
 * texts, which switch pages, and the step buttons, which move the strip in fixed steps counted by
 * clickTimes. The page-change listener calls the same onClick with left_imagebtn or right_imagebtn
 * to step the strip as the user swipes, so later tabs come into view, and then recolors the tabs.
 * The strip ignores drag gestures, so the user cannot scroll it out of step with clickTimes.
 */
package com.unicom.zworeader.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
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
import com.unicom.zworeader.widget.TabCursor;
import com.unicom.zworeader.widget.sliding.BaseFragmentActivity;

import unnamed.FragmentListPagerAdapter;

public class V3BookCityListenerSortRankFragment extends V3BaseFragment implements View.OnClickListener{
    private static final String TAG = "V3BookCityListenerSortRankFragment";

    private FragmentListPagerAdapter adapter = null;
    private HorizontalScrollView horizontal;//可滚动拉伸的水平方向view组件
    LinearLayout left_imagebtn;//向左按钮的父控件
    LinearLayout right_imagebtn;//向右按钮的父控件
    /**
     * Target x offset for the strip: left_btn_width plus dotDistance for each step. The y offset
     * passed with it is always 0.
     */
    private int scrollToLocation = 0;//水平滚动方向上的位置Location
    private int left_btn_width;//向左按钮的宽度
    private int dotDistance;//每个tab之间的距离
    /**
     * Number of steps the strip is scrolled right. onClick keeps it between 0 and 3.
     */
    private int clickTimes = 0;//点击向左或向右滚动的次数

    private TabCursor cursor;
    private V3RankSortFragment mCityRankBookFragment;
    private V3RankSortFragment mEroticaRankBookFragment;
    private V3RankSortFragment mTraversingRankBookFragment;
    private V3RankSortFragment mFantasyRankBookFragment;
    private V3RankSortFragment mSwordsmanRankBookFragment;
    private V3RankSortFragment mOfficaldomRankBookFragment;
    private ViewPager mViewPager;

    private TextView tabtv1;
    private TextView tabtv2;
    private TextView tabtv3;
    private TextView tabtv4;
    private TextView tabtv5;
    private TextView tabtv6;
    private ImageButton letf_image;
    private ImageButton right_image;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.v3_bookcity_ranklist_activity, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    protected void findViewById() {
        mViewPager = (ViewPager) findViewById(R.id.pager);

        tabtv1 = (TextView) findViewById(R.id.textView1);
        tabtv1.setTextColor(Color.parseColor("#259be6"));
        tabtv2 = (TextView) findViewById(R.id.textView2);
        tabtv3 = (TextView) findViewById(R.id.textView3);
        tabtv4 = (TextView) findViewById(R.id.textView4);
        tabtv5 = (TextView) findViewById(R.id.textView5);
        tabtv6 = (TextView) findViewById(R.id.textView6);

        //滚动tab关联
        left_imagebtn = (LinearLayout) findViewById(R.id.margin_btn_left);
        letf_image = (ImageButton) findViewById(R.id.btn_left);
        right_imagebtn = (LinearLayout) findViewById(R.id.margin_btn_right);
        right_image = (ImageButton) findViewById(R.id.btn_right);
        horizontal = (HorizontalScrollView) findViewById(R.id.horizontal);
    }

    @Override
    protected void setListener() {

        // Returning true consumes every touch on the strip, so it never scrolls by dragging and
        // clickTimes stays in step with what is shown.
        horizontal.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //这里的重写方法是用于屏蔽测滑的事件处理
                return true;
            }
        });
        left_imagebtn.setOnClickListener(this);
        right_imagebtn.setOnClickListener(this);
        letf_image.setOnClickListener(this);
        right_image.setOnClickListener(this);
        tabtv1.setOnClickListener(this);
        // Tab labels are set here in code. Their order must match the page order built in init.
        tabtv1.setText("玄幻奇幻");
        tabtv2.setOnClickListener(this);
        tabtv2.setText("都市言情");
        tabtv3.setOnClickListener(this);
        tabtv3.setText("恐怖悬疑");
        tabtv4.setOnClickListener(this);
        tabtv4.setText("综艺娱乐");
        tabtv5.setOnClickListener(this);
        tabtv5.setText("经典文学");
        tabtv6.setOnClickListener(this);
        tabtv6.setText("相声评书");
        cursor = (TabCursor) findViewById(R.id.my_cursor);
    }

    @Override
    protected void init() {
        // Read here and again in onClick, once the strip has been laid out.
        left_btn_width = left_imagebtn.getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        this.mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        //85dp 换算为像素
        float density = getResources().getDisplayMetrics().density;
        // Rounds 85dp to pixels: density 2 gives 170, and density 1.5 gives 128 (127.5 + 0.5
        // truncated).
        int distance = (int) (density * 85 + 0.5);
        dotDistance = distance;
        BaseFragmentActivity mActivity = (BaseFragmentActivity) this.mActivity;
        // Every page gets the same first constructor argument and its own second one. The adding
        // order below ties the first page to tab 1, the second to tab 2, and so on.
        mCityRankBookFragment = new V3RankSortFragment(5, 1060);
        mCityRankBookFragment.setArguments(mApplication, mActivity, this, R.layout.v3_bookcity_rankbook_activity);
        mEroticaRankBookFragment = new V3RankSortFragment(5, 1061);
        mEroticaRankBookFragment.setArguments(mApplication, mActivity, this, R.layout.v3_bookcity_rankbook_activity);
        mTraversingRankBookFragment = new V3RankSortFragment(5, 1063);
        mTraversingRankBookFragment.setArguments(mApplication, mActivity, this, R.layout.v3_bookcity_rankbook_activity);
        mFantasyRankBookFragment = new V3RankSortFragment(5, 1067);
        mFantasyRankBookFragment.setArguments(mApplication, mActivity, this, R.layout.v3_bookcity_rankbook_activity);
        mSwordsmanRankBookFragment = new V3RankSortFragment(5, 1064);
        mSwordsmanRankBookFragment.setArguments(mApplication, mActivity, this, R.layout.v3_bookcity_rankbook_activity);
        mOfficaldomRankBookFragment = new V3RankSortFragment(5, 1065);
        mOfficaldomRankBookFragment.setArguments(mApplication, mActivity, this, R.layout.v3_bookcity_rankbook_activity);
        adapter = new FragmentListPagerAdapter(getChildFragmentManager(), 477);
        adapter.addFragment(mCityRankBookFragment);
        adapter.addFragment(mEroticaRankBookFragment);
        adapter.addFragment(mTraversingRankBookFragment);
        adapter.addFragment(mFantasyRankBookFragment);
        adapter.addFragment(mSwordsmanRankBookFragment);
        adapter.addFragment(mOfficaldomRankBookFragment);
        // With six pages, a limit of 5 keeps every page alive.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // The listener keeps its own page state: mCurrPage is the newly selected page and
            // mCurrPage_old the one before it, so each selection knows which way it moved.
            private int mCurrPage;
            private int mCurrPage_old = 0;
            private boolean mBoundary = true;

            @Override
            public void onPageSelected(int position) {
                LogUtil.i("sampleuser", "onPageSelected, arg0:" + position);
                this.mCurrPage = position;
                if (mCurrPage == 0 && mCurrPage < mCurrPage_old) {
                    // Landing on page 0 from a later page steps the strip one place left. onClick
                    // here is the fragment's method, since the listener has none, and
                    // left_imagebtn's id takes the left-step branch.
                    onClick(left_imagebtn);
                }
                // 1: full-screen touch mode, 0: margin touch mode
                if (mCurrPage == 0) {
                    mSlidingMenu.setTouchModeAbove(1);
                } else {
                    mSlidingMenu.setTouchModeAbove(0);
                }

                // Moving forward onto page 3, 4 or 5 steps right, and moving back onto 3 or 4
                // steps left, one step per selection. Swiping 2→3→4→5 takes clickTimes 0→1→2→3,
                // and swiping back 5→4→3 takes it 3→2→1. Pages 2 and 1 leave it at 1, and page 0
                // returns it to 0. A tab jump counts as a single step, so going from 0 to 5 gives
                // 1.
                if ((mCurrPage == 3 || mCurrPage == 4 || mCurrPage == 5) && mCurrPage > mCurrPage_old) {
                    //以便于能看到后面的tab
                    onClick(right_imagebtn);
                } else if ((mCurrPage == 3 || mCurrPage == 4) && mCurrPage < mCurrPage_old) {
                    onClick(left_imagebtn);
                }
                initTabBarBackground(mCurrPage);
                // Updated last so that the next selection compares against this one.
                mCurrPage_old = mCurrPage;

            }

            @Override
            public void onPageScrolled(int page, float ratio, int offsetPixels) {
                // Scroll progress and scroll state changes are only logged here.
                LogUtil.i("sampleuser", "onPageScrolled page:" + page + ",ratio:" + ratio + ",arg2:" + offsetPixels);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtil.i("sampleuser", "onPageScrollStateChanged, result:" + state);
            }
        });
    }

    protected void initTabBarBackground(int clickTabIdx) {
        // Resets all six tabs to black, then colors the selected one blue. Indices outside 0 to 5
        // leave every tab black.
        tabtv1.setTextColor(Color.parseColor("#000000"));
        tabtv2.setTextColor(Color.parseColor("#000000"));
        tabtv3.setTextColor(Color.parseColor("#000000"));
        tabtv4.setTextColor(Color.parseColor("#000000"));
        tabtv5.setTextColor(Color.parseColor("#000000"));
        tabtv6.setTextColor(Color.parseColor("#000000"));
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
            case 4:
                tabtv5.setTextColor(Color.parseColor("#259be6"));
                break;
            case 5:
                tabtv6.setTextColor(Color.parseColor("#259be6"));
                break;


            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each step is offset by the left button's current width, so scroll targets start just
        // past that button.
        left_btn_width = left_imagebtn.getWidth();
        switch (v.getId()) {
            case R.id.margin_btn_left:
            case R.id.btn_left:
                // Step left: decrement first, scroll only while the count is still within 0 to 3,
                // then clamp a -1 back to 0. Step 0 scrolls to left_btn_width, not to 0, and a
                // further left press at 0 scrolls nowhere.
                clickTimes -= 1;
                if (clickTimes <= 3 && clickTimes >= 0) {
                    scrollToLocation = left_btn_width + (dotDistance * clickTimes);
                    horizontal.smoothScrollTo(scrollToLocation, 0);
                }
                if (clickTimes < 0) {
                    clickTimes = 0;
                }
                break;
            case R.id.margin_btn_right:
            case R.id.btn_right:
                // Step right mirrors step left: it scrolls for counts 1 to 3, and a press that
                // reaches 4 is pulled back to 3 without scrolling. With density 2 and a 40px
                // button, step 2 targets 40 + 2*170 = 380.
                clickTimes += 1;
                if (clickTimes <= 3 && clickTimes > 0) {
                    scrollToLocation = left_btn_width + (dotDistance * clickTimes);
                    horizontal.smoothScrollTo(scrollToLocation, 0);
                }
                if (clickTimes >= 4) {
                    clickTimes = 3;
                }
                break;
            case R.id.textView1:
                // Tab clicks pick the page directly. When the page actually changes,
                // onPageSelected also steps the strip and recolors the tabs.
                mViewPager.setCurrentItem(0);
                initTabBarBackground(0);
                break;
            case R.id.textView2:
                mViewPager.setCurrentItem(1);
                initTabBarBackground(1);
                break;

            case R.id.textView3:
                mViewPager.setCurrentItem(2);
                initTabBarBackground(2);
                break;

            case R.id.textView4:
                mViewPager.setCurrentItem(3);
                initTabBarBackground(3);
                break;

            case R.id.textView5:
                mViewPager.setCurrentItem(4);
                initTabBarBackground(4);
                break;
            case R.id.textView6:
                mViewPager.setCurrentItem(5);
                initTabBarBackground(5);
                break;

            default:
                break;
        }
    }
}
