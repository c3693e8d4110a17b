/*
 * Pairs one pager page's fragment with the header view that CommonViewPager shows and highlights
 * for it; both fields stay null until their setters run.
 */
package com.unicom.zworeader.widget.viewpager;

import android.support.v4.app.Fragment;

public class SlidingFragment {
	private Fragment fragment;
	private SlidingFragmentHeadTextView titleView;
	public SlidingFragmentHeadTextView getTitleView() {
		return titleView;
	}
	public void setTitleView(SlidingFragmentHeadTextView titleView) {
		this.titleView = titleView;
	}
	public Fragment getFragment() {
		return fragment;
	}
	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}
	
}
