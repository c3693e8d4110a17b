/*
 * Combines a swipeable pager with a row of title headers, one per SlidingFragment, and keeps the
 * highlighted header and mCurrPage in step with the visible page. Only the attribute constructor
 * inflates the layout, finds the child views and attaches the page-change listener.
 * setSlidingFragmentList builds the adapter and the header row through init, then keeps the list
 * that headViewSelseted walks. Both a swipe and a header tap reach headViewSelseted, which reports
 * the new index to the optional PageSelectedListener.
 */
package com.unicom.zworeader.widget.viewpager;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.unicom.zworeader.R;

import java.util.List;

public class CommonViewPager extends RelativeLayout {
	/**
	 * Index of the selected page; it starts at 0 to match the first header that init highlights.
	 */
	int mCurrPage;
	PageSelectedListener pageSelectedListener;// 添加翻页监听器

	private List<SlidingFragment> slidingFragmentList;//viewpager里面的view

	private RelativeLayout mNavigator;// 导航条

	private LinearLayout commonviewpage_sort4list;
	// 滑动view.
	ScrollableViewPager commonviewpage_viewpager;
	public int getmCurrPage() {
		return mCurrPage;
	}

	/**
	 * No layout is inflated here, so the child views stay null; the null checks in
	 * setTabCursorVisibility and setScrollable guard those two calls.
	 */
	public CommonViewPager(Context context) {
		super(context);
	}

	public CommonViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);

		View v = LayoutInflater.from(context)
				.inflate(R.layout.commonviewpage, null);
		this.addView(v, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));

		findViewById(v);
		setListener();
	}
	public void init(Context context, List<SlidingFragment> slidingFragmentList,FragmentManager fm) {
		SlidingFragmentAdapter swapAdapter = new SlidingFragmentAdapter(	fm);
		swapAdapter.setData(slidingFragmentList);
		commonviewpage_viewpager.setAdapter(swapAdapter);
		
		// A limit equal to the page count keeps every page's fragment alive once created, so
		// switching tabs does not rebuild them.
		commonviewpage_viewpager.setOffscreenPageLimit(slidingFragmentList.size());
		
		// Clearing first lets a repeated call replace the headers instead of appending a second
		// set.
		commonviewpage_sort4list.removeAllViews();
		int i=0;
		for(SlidingFragment fragment : slidingFragmentList){
			SlidingFragmentHeadTextView view = fragment.getTitleView();
			// An equal weight of 1.0 on every header shares the row's space equally among them.
			LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			view.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
			view.setLayoutParams(layoutparams);
			view.setTextSize(16);
			
			// The listener captures the index before the increment, so the first header opens page
			// 0. The check after the increment selects that same header, since i equals 1 only on
			// the first pass.
			view.setOnClickListener(new HeadViewOnClickListener(i));
			i++;
			if(i==1){
				view.selected();
			}else
				view.unselected();
			commonviewpage_sort4list.addView(view);
		}
		
	}
	
	private void setListener() {
		commonviewpage_viewpager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int pagePosition) {
						// Header colours are only redrawn when the page actually changes. In that
						// case headViewSelseted notifies the listener.
						if(mCurrPage != pagePosition){
							mCurrPage = pagePosition;
							headViewSelseted(mCurrPage);
						}
					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}

				});
	}

	private void findViewById(View v) {
		mNavigator = (RelativeLayout) v.findViewById(R.id.navigator);
		commonviewpage_sort4list = (LinearLayout) v.findViewById(R.id.commonviewpage_sort4list);
		commonviewpage_viewpager = (ScrollableViewPager) v
				.findViewById(R.id.commonviewpage_pager);
	}

	public List<SlidingFragment> getSlidingFragmentList() {
		return slidingFragmentList;
	}

	public void setSlidingFragmentList(List<SlidingFragment> slidingFragmentList,FragmentManager fm) {
		init(getContext(), slidingFragmentList,fm);
		// headViewSelseted walks this stored list, so it must be set before any swipe or header
		// tap reaches that method.
		this.slidingFragmentList = slidingFragmentList;
	}

	/**
	 * Highlights the header at tabPosition, dims the rest, and notifies the listener once for the
	 * match. An index outside the list dims every header and notifies no one.
	 */
	final void headViewSelseted(int tabPosition){
		//检查每一个view
		int i=0;
		for(SlidingFragment fragment : slidingFragmentList){
			SlidingFragmentHeadTextView view = fragment.getTitleView();
			if(i==tabPosition){
				view.selected();
				if (pageSelectedListener != null) {
					pageSelectedListener.onPageSelected(tabPosition);
				}
			}else
				view.unselected();
			i++;
		}
	}
	public PageSelectedListener getPageSelectedListener() {
		return pageSelectedListener;
	}

	public void setPageSelectedListener(PageSelectedListener pageSelectedListener) {
		this.pageSelectedListener = pageSelectedListener;
	}

	public ViewPager getCommonviewpage_viewpager() {
		return commonviewpage_viewpager;
	}

	public void setCommonviewpage_viewpager(
			ScrollableViewPager commonviewpage_viewpager) {
		this.commonviewpage_viewpager = commonviewpage_viewpager;
	}
	
	public void setTabCursorVisibility(int visibility){

		if(commonviewpage_sort4list!=null)
		commonviewpage_sort4list.setVisibility(visibility);
	}
	public void setScrollable(boolean isScrollable) {
		if (commonviewpage_viewpager != null) {
			commonviewpage_viewpager.setScrollEnabled(isScrollable);
		}
	}

	public class HeadViewOnClickListener implements View.OnClickListener {
		int page = 0;

		public HeadViewOnClickListener(int page) {
			this.page = page;
		}

		@Override
		public void onClick(View v) {
			// Setting mCurrPage before setCurrentItem means the onPageSelected that the scroll
			// triggers sees no change and returns early, so the listener hears once per tap.
			mCurrPage = page;
			headViewSelseted(page);
			commonviewpage_viewpager.setCurrentItem(page,true);//加上了滚动效果
		}
	}
}
