/*
 * Shows four ranking lists as ViewPager pages, with a row of four tab labels and a sliding cursor
 * under them. init creates the four V3RankBookFragment pages and adds them in a fixed order, so
 * pages 0 to 3 line up with tabtv1 to tabtv4. A tab click sets the pager item. The page-change
 * listener keeps the highlighted label, the cursor and the sliding menu's touch mode in step with
 * the selected page. After setup, initTabBarBackground is the only code that recolors labels.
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
 * 综合榜单
 */
public class V3BookCityMagazineRankComprehensiveFragment extends V3BaseFragment {
	private static final String TAG = null;
	ViewPager mViewPager;
	private FragmentListPagerAdapter adapter = null;
	private int pageIndex = 0;
	/**
	 * Written only in onPageSelected; onResume reads it to put the cursor back under the last
	 * selected tab.
	 */
	protected int mCurrPage = 0;
	private TextView tabtv1,tabtv2,tabtv3,tabtv4;// 标题
	TabCursor cursor;

	private V3RankBookFragment mSearchRankBookFragment;
	private V3RankBookFragment mDownloadRankBookFragment;
	private V3RankBookFragment mOrderRankBookFragment;
	private V3RankBookFragment mClickRankBookFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.v3_book_city_book_rank_comprehensive, container , false);
		super.onCreateView(inflater, container, savedInstanceState);
		return  mView;
	}

	@Override
	protected void findViewById() {

		mViewPager=(ViewPager)findViewById(R.id.comprehensive_pager);

		tabtv1 = (TextView) findViewById(R.id.tabtv1);
		// Page 0 is the pager's starting page, so its label starts highlighted before any page
		// event fires.
		tabtv1.setTextColor(Color.parseColor("#259be6"));
		tabtv2= (TextView) findViewById(R.id.tabtv2);
		tabtv3= (TextView) findViewById(R.id.tabtv3);
		tabtv3.setText("收藏榜");
		tabtv4 = (TextView) findViewById(R.id.tabtv4);
		cursor = (TabCursor)findViewById(R.id.tab_view);
	}

	@Override
	protected void setListener() {
		// Each label maps to the page at the same position, tabtv1 to page 0 through tabtv4 to
		// page 3. Each click also recolors the labels directly, in addition to changing the pager
		// item.
		tabtv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mViewPager.setCurrentItem(0);
				initTabBarBackground(0);
			}
		});
		
		tabtv3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mViewPager.setCurrentItem(2);
				initTabBarBackground(2);
			}
		});
		
		tabtv4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mViewPager.setCurrentItem(3);
				initTabBarBackground(3);
			}
		}); 
		
		tabtv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mViewPager.setCurrentItem(1);
				initTabBarBackground(1);
			}
		});
	}

	@Override
	protected void init() {
		// This local shadows the field with a cast; the host must be a BaseFragmentActivity, or
		// this line throws ClassCastException.
		BaseFragmentActivity mActivity  = (BaseFragmentActivity) this.mActivity;
		mClickRankBookFragment =new V3RankBookFragment();
		mClickRankBookFragment.setArguments(mApplication, mActivity, this, R.layout.v3zbookcity_childrenfragment_rank, 3,2);
		mOrderRankBookFragment =new V3RankBookFragment();
		mOrderRankBookFragment.setArguments(mApplication, mActivity, this, R.layout.v3zbookcity_childrenfragment_rank, 3,4);
		mDownloadRankBookFragment =new V3RankBookFragment();
		mDownloadRankBookFragment.setArguments(mApplication, mActivity, this, R.layout.v3zbookcity_childrenfragment_rank, 3,3);
		mSearchRankBookFragment =new V3RankBookFragment();
		mSearchRankBookFragment.setArguments(mApplication, mActivity, this, R.layout.v3zbookcity_childrenfragment_rank, 3,1);
		adapter = new FragmentListPagerAdapter(getChildFragmentManager(),
				459);
		// Add order fixes the page positions: mClickRankBookFragment is page 0,
		// mOrderRankBookFragment page 1, mDownloadRankBookFragment page 2 and
		// mSearchRankBookFragment page 3.
		adapter.addFragment(mClickRankBookFragment);
		adapter.addFragment(mOrderRankBookFragment);
		adapter.addFragment(mDownloadRankBookFragment);
		adapter.addFragment(mSearchRankBookFragment);
		LogUtil.d(TAG,"V3BookCityBookRankComprehensiveFragment");
		// With four pages, a limit of 3 keeps all of them alive. From page 0, pages 1 to 3 are
		// within three steps, so switching tabs does not tear down a list's view.
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mCurrPage = position;
				initTabBarBackground(mCurrPage);
				if(mCurrPage==0){//仅第一页允许全屏滑出侧滑栏
					mSlidingMenu.setTouchModeAbove(1);
				}else{
					mSlidingMenu.setTouchModeAbove(0);
				}
			} 
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// position is the left page and positionOffset its progress from 0 to 1. Halfway
				// from page 1 to page 2, the cursor receives 0.5 and 1.
				cursor.moveCursor(positionOffset, position);
			}

			@Override
			public void onPageScrollStateChanged(int state) { 
				// State 0 is ViewPager's idle state; once scrolling stops, the cursor snaps to the
				// selected page.
				if(state==0){
					cursor.finishMove(mCurrPage);
				}
			}
		});
	}

	/**
	 * Resets all four labels to black, then colors only the label for pageIndex. An index outside
	 * 0 to 3 leaves every label black.
	 */
	protected void initTabBarBackground(int pageIndex) {
		this.pageIndex = pageIndex;
		tabtv1.setTextColor(Color.parseColor("#000000"));
		tabtv2.setTextColor(Color.parseColor("#000000"));
		tabtv3.setTextColor(Color.parseColor("#000000"));
		tabtv4.setTextColor(Color.parseColor("#000000"));
		switch (pageIndex) {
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
		LogUtil.d(TAG,"---->mCurrPage:"+mCurrPage);
		// Snaps the cursor to mCurrPage, which keeps its value for as long as this fragment
		// instance lives.
		cursor.finishMove(mCurrPage);
		super.onResume();
	}

}
