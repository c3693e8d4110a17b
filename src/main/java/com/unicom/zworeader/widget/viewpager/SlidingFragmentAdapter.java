/*
 * Supplies a pager with the fragments held in a list of SlidingFragment entries, one page per
 * entry.
 */
package com.unicom.zworeader.widget.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SlidingFragmentAdapter extends CommonFragmentPagerAdapter {
	private List<SlidingFragment> mListFragments = new ArrayList<SlidingFragment>();

	FragmentManager fm;

	
	public SlidingFragmentAdapter(FragmentManager fm) {
		super(fm);
		this.fm = fm;
		mListFragments = new ArrayList<SlidingFragment>();
	}

	public void setData(List<SlidingFragment> listFragments){
		// The caller's list is kept by reference, not copied, so later changes to it reach
		// getCount and getItem once the pager is notified again.
		this.mListFragments = listFragments;
		notifyDataSetChanged();
	}
	public void addFragment(SlidingFragment page) {
		mListFragments.add(page);
		notifyDataSetChanged();
	}
	@Override
	public Fragment getItem(int position) {
		return mListFragments.get(position).getFragment();
	}

	@Override
	public int getCount() {
		return mListFragments.size();
	}

	public View getView(int position){
		View v =null;
		if(mListFragments == null )
			return null;
		
		// An index past the end yields null rather than an exception, and so does a fragment whose
		// view has not been created yet.
		if(position >= mListFragments.size())
			return null;
		Fragment f = mListFragments.get(position).getFragment();
		v = f.getView();
		
		return v;
	}
}
