/*
 * Feeds a list of fragments to a ViewPager and lets callers fetch the view of a page by index.
 */
package com.unicom.zworeader.widget.tabview;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PagerAdapterForFragment extends FragmentPagerAdapter {
    private List<Fragment> mListFragments = new ArrayList<Fragment>();

    public PagerAdapterForFragment(FragmentManager fm){
        super(fm);
    }

    /**
     * Appends to the current list instead of replacing it, then tells the pager that the count
     * changed.
     */
    public void setData(List<Fragment> list){
        for(Fragment fragment:list){
            mListFragments.add(fragment);
        }
        notifyDataSetChanged();
    }

    public void addFragment(Fragment fragment){
        mListFragments.add(fragment);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mListFragments.get(position);
    }

    @Override
    public int getCount() {
        return mListFragments.size();
    }

    /**
     * Returns null for an index past the end. It also returns null while the fragment has no view,
     * since Fragment.getView is null until that view is created.
     */
    public View getView(int position){
        if(mListFragments!=null&&position<mListFragments.size()){
            return mListFragments.get(position).getView();
        }
        return null;
    }
}
