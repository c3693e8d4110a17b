/*
 * Top-level book city screen: a title bar reading 书城 sits above a content area that init fills
 * with a V3BookCityTabFragment. Title bar events open the bookshelf or the search page. When the
 * sliding menu's secondary side opens, its behind touch mode is chosen from the tab fragment's
 * selected tab.
 */
package com.unicom.zworeader.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.unicom.zworeader.R;
import com.unicom.zworeader.widget.common.V3CommonTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonTitleBarRelativeLayout.ITitleBarClickListener;
import com.unicom.zworeader.widget.sliding.SlidingMenu.OnSecondaryOpenedListener;

public class V3BookCityFragmentPub extends V3BaseFragment implements
        ITitleBarClickListener,OnSecondaryOpenedListener
{

    private V3CommonTitleBarRelativeLayout mTitleBar;

    /**
     * Created in init. onSecondaryOpened reads its selected tab, so init must have run before the
     * secondary menu opens.
     */
    private V3BaseTabFragment mBookCityFragment;
    
    private final int mFrameLayoutId = R.id.layout_content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.v3_bookcitybook_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    protected void findViewById() 
    {
        mTitleBar = (V3CommonTitleBarRelativeLayout) findViewById(R.id.titleBar);
    }

    @Override
    protected void setListener() 
    {
        mTitleBar.setTitleBarClickListener(this);
        mSlidingMenu.getmViewAbove().setOnSecondaryOpenedListener(this);
    }

    @Override
    protected void init() 
    {
        mTitleBar.setTitle("书城");

        mBookCityFragment = new V3BookCityTabFragment();
        // The tab fragment receives the same application, activity, context and sliding menu that
        // this screen holds.
        mBookCityFragment.setArguments(mApplication, mActivity, mContext,
                mSlidingMenu);

        switchFragment(mFrameLayoutId, mBookCityFragment);
    }
    
    @Override
    public void onSecondaryOpened() 
    {
        // 根据当前选中的标签设置侧滑菜单的触摸模式
        if (mBookCityFragment.getSelectedTabIndex() == 0) 
        {
            // Mode 1 is used when the first tab is selected, and mode 2 for any other tab.
            mSlidingMenu.setTouchModeBehind(1);
        }
        else
        {
            mSlidingMenu.setTouchModeBehind(2);
        }
    }

    @Override
    public void onLeftButtonClick() 
    {
        // The left button opens the bookshelf; the right button and the search box both open
        // search.
        openBookSelfPage();
    }

    @Override
    public void onRightButtonClick() 
    {
        openSearchPage();
    }

    @Override
    public void onStartSearchClick() 
    {
        openSearchPage();
    }
}
