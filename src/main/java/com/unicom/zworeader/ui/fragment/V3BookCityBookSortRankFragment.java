/*
 * Shows six genre ranking lists as pages of a ViewPager below a row of six text tabs, held in a
 * horizontal strip that the user cannot drag. init builds one V3RankSortFragment per genre and
 * adds them to the pager adapter in tab order. Page index, tab index and the cases in
 * initTabBarBackground and onClick therefore all use the same numbering, 0 to 5. A tab click sets
 * the pager page. A page change recolours the tabs and, near either end, clicks the left or right
 * arrow through onClick so the strip follows. The arrows move the strip in fixed steps counted by
 * clickTimes, and init reads views that findViewById assigns.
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

public class V3BookCityBookSortRankFragment extends V3BaseFragment implements View.OnClickListener
{

    private static final String TAG = "V3BookCitySortRankFragment";

    /* 都市 言情 穿越 玄幻 仙侠 官场 */
    private V3RankSortFragment mCityRankBookFragment;

    private V3RankSortFragment mEroticaRankBookFragment;

    private V3RankSortFragment mTraversingRankBookFragment;

    private V3RankSortFragment mFantasyRankBookFragment;

    private V3RankSortFragment mSwordsmanRankBookFragment;

    private V3RankSortFragment mOfficaldomRankBookFragment;

    /**
     * Pager holding the six genre pages; page i belongs to the tab numbered i + 1.
     */
    private ViewPager mViewPager;

    /**
     * Tab strip, moved only by smoothScrollTo in onClick because setListener consumes all of its
     * touch events.
     */
    private HorizontalScrollView horizontal;

    /**
     * Tabs for pages 0 to 5 in order; the selected tab is drawn in #259be6 and the others in
     * black.
     */
    private TextView tabtv1,tabtv2,tabtv3,tabtv4,tabtv5,tabtv6;

    private FragmentListPagerAdapter adapter = null;

    /**
     * Last x offset passed to the strip's smoothScrollTo.
     */
    private int scrollToLocation = 0;
    
    /**
     * Arrow containers; onClick handles a click on a container the same way as a click on its
     * inner ImageButton.
     */
    LinearLayout left_imagebtn, right_imagebtn;
    
    private ImageButton letf_image,right_image;
    
    private TabCursor cursor;
    
    /**
     * Width in pixels of one arrow step, which init converts from 62 dp with rounding.
     */
    private int dotDistance;
    
    /**
     * Number of steps the strip is currently scrolled right; onClick keeps it between 0 and 2.
     */
    private int clickTimes = 0;
    
    /**
     * Width of the left arrow container in pixels, used as the scroll offset for step 0.
     */
    private int left_btn_width ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated into mView first, so it is in place when the base onCreateView
        // runs.
        mView = inflater.inflate(R.layout.v3_bookcity_tabfragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    protected void findViewById() 
    {
        mViewPager = (ViewPager) findViewById(R.id.vPager);
        tabtv1 = (TextView) findViewById(R.id.tabtv1);
        // Tab 1 starts highlighted because the pager opens on page 0, and initTabBarBackground
        // runs only after a later page change or click.
        tabtv1.setTextColor(Color.parseColor("#259be6"));
        tabtv2 = (TextView) findViewById(R.id.tabtv2);
        tabtv3 = (TextView) findViewById(R.id.tabtv3);
        tabtv4 = (TextView) findViewById(R.id.tabtv4);
        tabtv5 = (TextView) findViewById(R.id.tabtv5);
        tabtv6 = (TextView) findViewById(R.id.tabtv6);
        tabtv1.setText("都市");
        tabtv2.setText("言情");
        tabtv3.setText("穿越");
        tabtv4.setText("玄幻");
        tabtv5.setText("仙侠");
        tabtv6.setText("官场");
        left_imagebtn = (LinearLayout) findViewById(R.id.left_imagebtn);
        letf_image = (ImageButton) findViewById(R.id.left_image);
        right_imagebtn = (LinearLayout) findViewById(R.id.right_imagebtn);
        right_image = (ImageButton) findViewById(R.id.right_image);
        horizontal = (HorizontalScrollView)findViewById(R.id.horizontalScrollView1);
    }

    @Override
    protected void setListener() 
    {
        // 标签栏只能通过左右按钮滚动，屏蔽触摸
        horizontal.setOnTouchListener(new View.OnTouchListener() 
        {
            @Override
            public boolean onTouch(View v, MotionEvent event) 
            {
                return true;
            }
        });
        // Both arrow containers, both arrow images and all six tabs send their clicks to onClick.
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
        cursor = (TabCursor)findViewById(R.id.tabCursor);
    }

    @Override
    protected void init() 
    {
        
        // Base offset added to every strip scroll position; onClick reads it again, once the
        // strip has been laid out.
        left_btn_width = left_imagebtn.getWidth();
        DisplayMetrics dm =  new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm); 
        // Converts 62 dp to pixels, rounding half up: with density 2.0 this gives (int)(124 + 0.5)
        // = 124, and with density 1.5 it gives (int)93.5 = 93.
        dotDistance=(int) (62*getResources().getDisplayMetrics().density+0.5);
        // Local cast of the host activity that shadows the field; this cast reference is the one
        // passed to each child page.
        BaseFragmentActivity mActivity = (BaseFragmentActivity) this.mActivity;
        /* 都市 言情 穿越 玄幻 仙侠 官场  */
        mCityRankBookFragment = new V3RankSortFragment(8, 239);
        mCityRankBookFragment.setArguments(mApplication, mActivity, this,
                R.layout.v3_commission_recommend_header);

        mEroticaRankBookFragment = new V3RankSortFragment(8, 240);
        mEroticaRankBookFragment.setArguments(mApplication, mActivity, this,
                R.layout.v3_commission_recommend_header);

        mTraversingRankBookFragment = new V3RankSortFragment(8, 241);
        mTraversingRankBookFragment.setArguments(mApplication, mActivity, this,
                R.layout.v3_commission_recommend_header);

        mFantasyRankBookFragment = new V3RankSortFragment(8,237);
        mFantasyRankBookFragment.setArguments(mApplication, mActivity, this,
                R.layout.v3_commission_recommend_header);
        
        mSwordsmanRankBookFragment = new V3RankSortFragment(8,258);
        mSwordsmanRankBookFragment.setArguments(mApplication, mActivity, this,
                R.layout.v3_commission_recommend_header);
        
        mOfficaldomRankBookFragment = new V3RankSortFragment(8,270);
        mOfficaldomRankBookFragment.setArguments(mApplication, mActivity, this,
                R.layout.v3_commission_recommend_header);

        adapter = new FragmentListPagerAdapter(getChildFragmentManager(),
                461);

        // The order of these calls sets the page order, and it must match tabtv1 to tabtv6 and the
        // case numbers in initTabBarBackground.
        adapter.addFragment(mCityRankBookFragment);
        adapter.addFragment(mEroticaRankBookFragment);
        adapter.addFragment(mTraversingRankBookFragment);
        adapter.addFragment(mFantasyRankBookFragment);
        adapter.addFragment(mSwordsmanRankBookFragment);
        adapter.addFragment(mOfficaldomRankBookFragment);

        // Five offscreen pages plus the visible one keeps all six pages alive, so switching tabs
        // does not rebuild them.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setAdapter(adapter);
 
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() 
        {

            // mCurrPage_old holds the previously selected page, so the listener can tell a forward
            // move from a backward one.
            private int mCurrPage = 0;

            private int mCurrPage_old = 0;

            private boolean mBoundary = true;

            @Override
            public void onPageSelected(int position) 
            {
                LogUtil.i("pager_debug","onPageSelected, arg0:"+position);
                
                mCurrPage = position;
                
                // 翻回第一页时标签栏向左滚动
                if (mCurrPage == 0 && mCurrPage < mCurrPage_old) 
                {
                    // For example, moving from page 1 with clickTimes at 1 lowers clickTimes to 0
                    // and scrolls the strip to left_btn_width.
                    onClick(left_imagebtn);
                }
                
                // 根据当前页设置侧滑菜单的触摸模式
                if (mCurrPage == 0)
                {
                    // Touch mode 1 is used on the first page and mode 0 on every other page; it is
                    // set again on each page change.
                    mSlidingMenu.setTouchModeAbove(1);
                }
                else
                {
                    mSlidingMenu.setTouchModeAbove(0);
                }
                
                // 翻到靠后的页时同步滚动标签栏
                if ((mCurrPage == 4 || mCurrPage == 5) 
                        && mCurrPage > mCurrPage_old )
                {
                    // Moving forward steps the strip right: page 3 to 4 takes clickTimes from 0 to
                    // 1, and page 4 to 5 takes it to 2. Moving back from page 5 to 4 steps it left
                    // again. A tab jump from page 0 to 5 gives only one right step.
                    onClick(right_imagebtn);
                }
                else if (mCurrPage == 4 && mCurrPage < mCurrPage_old)
                {
                    onClick(left_imagebtn);
                }
                
                // Recolouring runs after any strip scroll. The current page then becomes the
                // baseline for the next comparison.
                initTabBarBackground(mCurrPage);
                mCurrPage_old = mCurrPage;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) 
            {
                LogUtil.i("pager_debug","onPageScrolled page:"+position+",ratio:"+positionOffset+",arg2:"+positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) 
            {
                LogUtil.i("pager_debug","onPageScrollStateChanged, result:"+state);
            }
        });
    }
    
    /**
     * Sets all six tabs to black, then highlights the tab at position; a position outside 0 to 5
     * leaves every tab black.
     */
    protected void initTabBarBackground(int position) 
    {
        /* 设置所有标签文字颜色为原始状态 */
        tabtv1.setTextColor(Color.parseColor("#000000"));
        tabtv2.setTextColor(Color.parseColor("#000000"));
        tabtv3.setTextColor(Color.parseColor("#000000"));
        tabtv4.setTextColor(Color.parseColor("#000000"));
        tabtv5.setTextColor(Color.parseColor("#000000"));
        tabtv6.setTextColor(Color.parseColor("#000000"));

      switch (position) 
      {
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
    public void onClick(View view)
    {
        // Read again on every click because a width taken before layout is 0.
        left_btn_width = left_imagebtn.getWidth();
        switch (view.getId())
        {
            case R.id.tabtv1:
                // When the page changes, setCurrentItem also fires onPageSelected, which may step
                // the strip; the colour is also set here directly.
                mViewPager.setCurrentItem(0);
                initTabBarBackground(0);
                break;
            case R.id.tabtv2:
                mViewPager.setCurrentItem(1);
                initTabBarBackground(1);
                break;
            case R.id.tabtv3:
                mViewPager.setCurrentItem(2);
                initTabBarBackground(2);
                break;
            case R.id.tabtv4:
                mViewPager.setCurrentItem(3);
                initTabBarBackground(3);
                break;
            case R.id.tabtv5:
                mViewPager.setCurrentItem(4);
                initTabBarBackground(4);
                break;
            case R.id.tabtv6:
                mViewPager.setCurrentItem(5);
                initTabBarBackground(5);
                break;
            case R.id.left_imagebtn:
            case R.id.left_image:
                // Step left. From 2 the strip scrolls to left_btn_width + dotDistance, and from 1
                // it scrolls to left_btn_width. From 0 the count drops to -1, nothing scrolls, and
                // the count is reset to 0.
                clickTimes--;
                if(clickTimes >= 0 && clickTimes < 3)
                {
                    scrollToLocation = left_btn_width+clickTimes*dotDistance;
                    horizontal.smoothScrollTo(scrollToLocation, 0);
                }
                if(clickTimes < 0)
                {
                    clickTimes = 0;
                }
                break;
            case R.id.right_imagebtn:
            case R.id.right_image:
                // Step right. From 0 the strip scrolls to left_btn_width + dotDistance, and from 1
                // it scrolls to left_btn_width + 2 * dotDistance. From 2 the count reaches 3,
                // nothing scrolls, and the count is clamped back to 2.
                clickTimes++;
                if(clickTimes > 0 && clickTimes < 3)
                {
                    scrollToLocation = left_btn_width+clickTimes*dotDistance;
                    horizontal.smoothScrollTo(scrollToLocation, 0);
                }
                if (clickTimes >=3) 
                {
                    clickTimes = 2;
                }
                break;

            default:
                break;
        }
    }

}
