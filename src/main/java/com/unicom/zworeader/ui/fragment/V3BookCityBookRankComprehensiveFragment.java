/*
 * Shows a four-page ranking pager under four tab labels and a sliding cursor. Each page is a
 * V3RankBookFragment built with the same layout and a different final argument. A label tap and a
 * swipe both end in the same steps: the pager moves, only the current label turns blue, and that
 * page's child refreshes its adapter. mCurrPage records the selected page; the cursor snaps to it
 * when scrolling stops and on resume. Page 0 also gives the sliding menu a different above touch
 * mode from the other pages.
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
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.widget.TabCursor;
import com.unicom.zworeader.widget.sliding.BaseFragmentActivity;

import unnamed.FragmentListPagerAdapter;

/**
 * 综合排行 v3
 */
public class V3BookCityBookRankComprehensiveFragment extends V3BaseFragment implements View.OnClickListener{
    private static final String TAG = "V3BookCityBookRankComprehensiveFragment";
    private ViewPager mViewPager;
    private TextView tabtv1;
    private TextView tabtv2;
    private TextView tabtv3;
    private TextView tabtv4;
    /**
     * Holds the four children in tab order, so page index i pairs with label tabtv(i+1).
     */
    private FragmentListPagerAdapter adapter = null;
    
    /**
     * 排行主fragment
     */
    private V3RankBookFragment mClickRankBookFragment;
    private V3RankBookFragment mOrderRankBookFragment;
    private V3RankBookFragment mDownloadRankBookFragment;
    private V3RankBookFragment mSearchRankBookFragment;
    /**
     * 当前viewpager所在页数，默认为第一页
     */
    int mCurrPage = 0;

    /**
     * 顶部标题游标
     */
    TabCursor cursor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.v3_bookcity_book_rank_comprehensive_frag_main,container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    protected void findViewById() {
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        tabtv1 = (TextView) findViewById(R.id.tab_bar_tv1);
        // The first label starts blue to match mCurrPage's initial 0, since initTabBarBackground
        // only runs on later changes.
        tabtv1.setTextColor(Color.parseColor("#259be6"));
        tabtv2 = (TextView) findViewById(R.id.tab_bar_tv2);
        tabtv3 = (TextView) findViewById(R.id.tab_bar_tv3);
        tabtv4 = (TextView) findViewById(R.id.tab_bar_tv4);
        cursor = (TabCursor) findViewById(R.id.tab_bar_cursor);
    }

    @Override
    protected void setListener() {
        tabtv1.setOnClickListener(this);
        tabtv3.setOnClickListener(this);
        tabtv4.setOnClickListener(this);
        tabtv2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each label runs the same three steps with its own index. For example, tapping
        // tab_bar_tv3 shows page 2, turns tabtv3 blue and refreshes mDownloadRankBookFragment.
        switch (v.getId()) {
        case R.id.tab_bar_tv1:
            mViewPager.setCurrentItem(0);
            initTabBarBackground(0);
            adapter_notifyDataSetChanged(0);
            break;
        case R.id.tab_bar_tv2:
            mViewPager.setCurrentItem(1);
            initTabBarBackground(1);
            adapter_notifyDataSetChanged(1);
            break;
        case R.id.tab_bar_tv3:
            mViewPager.setCurrentItem(2);
            initTabBarBackground(2);
            adapter_notifyDataSetChanged(2);
            break;
        case R.id.tab_bar_tv4:
            mViewPager.setCurrentItem(3);
            initTabBarBackground(3);
            adapter_notifyDataSetChanged(3);
            break;
        default:

            break;
        }

    }

    /**
     * Maps a page index to its child and asks it to refresh; an index outside 0–3 does nothing. It
     * needs the children that init() creates, otherwise it throws NullPointerException.
     */
    final void adapter_notifyDataSetChanged(int index) {
        switch (index) {
        case 0:
            mClickRankBookFragment.adapter_notifychangedata();// 第一页。
            break;
        case 1:
            mOrderRankBookFragment.adapter_notifychangedata();// 第二页
            break;
        case 2:
            mDownloadRankBookFragment.adapter_notifychangedata();
            break;
        case 3:
            mSearchRankBookFragment.adapter_notifychangedata();
            break;
        default:
            break;
        }
    }

    @Override
    protected void init() {
        // This local cast hides the field of the same name; the host must be a
        // BaseFragmentActivity or the cast fails.
        BaseFragmentActivity mActivity = (BaseFragmentActivity)this.mActivity;
        mClickRankBookFragment = new V3RankBookFragment();
        // All four children get this fragment as parent and the same layout; only the last
        // argument differs (2, 4, 10, 1).
        mClickRankBookFragment.setArguments(mApplication, mActivity, this, R.layout.v3_bookcity_book_rank_v33_v3, 1, 2);
        mOrderRankBookFragment = new V3RankBookFragment();
        mOrderRankBookFragment.setArguments(mApplication, mActivity, this, R.layout.v3_bookcity_book_rank_v33_v3, 1, 4);
        mDownloadRankBookFragment = new V3RankBookFragment();
        mDownloadRankBookFragment.setArguments(mApplication, mActivity, this, R.layout.v3_bookcity_book_rank_v33_v3, 1, 10);
        mSearchRankBookFragment = new V3RankBookFragment();
        mSearchRankBookFragment.setArguments(mApplication, mActivity, this, R.layout.v3_bookcity_book_rank_v33_v3, 1, 1);
        
        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        adapter = new FragmentListPagerAdapter(this.getChildFragmentManager(), 458);
        // The order of addFragment calls sets the page order, which must match the label indexes
        // and the switch in adapter_notifyDataSetChanged.
        adapter.addFragment(mClickRankBookFragment);
        adapter.addFragment(mOrderRankBookFragment);
        adapter.addFragment(mDownloadRankBookFragment);
        adapter.addFragment(mSearchRankBookFragment);
        LogUtil.d(TAG, TAG);
        // With four pages, a limit of 3 on each side keeps every created page retained instead of
        // destroying pages that fall out of range.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				mCurrPage = index;
	            initTabBarBackground(mCurrPage);
	            // The first page sets the above touch mode to 1 and every other page sets it to 0.
	            if (mCurrPage==0) {
	                mSlidingMenu.setTouchModeAbove(1);				
				}else {
					mSlidingMenu.setTouchModeAbove(0);
				}
	            adapter_notifyDataSetChanged(mCurrPage);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Feeds the cursor the fractional drag position; halfway from page 1 to page 2
				// gives position 1 and offset 0.5.
				cursor.moveCursor(positionOffset, position);
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				// State 0 is ViewPager's idle state, so the cursor snaps to the settled page only
				// after scrolling stops.
				if (state == 0) {
					cursor.finishMove(mCurrPage);
				}
			}
		});
    }

    /**
     * 切换顶部标题
     */
    protected void initTabBarBackground(int page) {

        // All labels are reset to black first, so exactly one turns blue for pages 0–3, and any
        // other value leaves all four black.
        tabtv1.setTextColor(Color.parseColor("#000000"));
        tabtv2.setTextColor(Color.parseColor("#000000"));
        tabtv3.setTextColor(Color.parseColor("#000000"));
        tabtv4.setTextColor(Color.parseColor("#000000"));
        
		switch (page) {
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

    @Override
    public void onResume() {
        LogUtil.d(TAG, "---->mCurrPage:" + mCurrPage);
        // Snaps the cursor to the remembered page before the superclass resume, so it lines up
        // again after the fragment returns.
        cursor.finishMove(mCurrPage);
        super.onResume();
    }
}
