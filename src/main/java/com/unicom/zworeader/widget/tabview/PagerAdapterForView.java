/*
 * Pages a list of ready-made views in a ViewPager. Each page object is the view itself: it is
 * added to the container when the pager instantiates the page and removed when the page is
 * destroyed.
 */
package com.unicom.zworeader.widget.tabview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class PagerAdapterForView extends PagerAdapter {
    private List<View> mListViews;

    /**
     * Keeps the caller's own list, so later changes to it show through. The pager learns of them
     * only through notifyDataSetChanged.
     */
    public PagerAdapterForView(List<View> list){
        mListViews = list;
    }

    public PagerAdapterForView(){
        mListViews = new ArrayList<View>();
    }

    @Override
    public int getCount() {
        return mListViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mListViews.get(position));
        return mListViews.get(position);
    }

    public void setData(List<View> list){
        mListViews = list;
        this.notifyDataSetChanged();
    }

    public View getView(int position){
        if(mListViews!=null&&position<mListViews.size()){
            return mListViews.get(position);
        }
        return null;
    }
}
