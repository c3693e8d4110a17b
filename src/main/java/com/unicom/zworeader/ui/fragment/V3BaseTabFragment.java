/*
 * Base for tabbed fragments. It inflates a layout holding a CommonViewPager and lets the subclass
 * add pages in initTab. It then binds those pages to the pager through the activity's fragment
 * manager. Pages come from existing fragments or from URLs wrapped in V3WebViewBaseFragment. The
 * selected page decides the sliding menu's touch mode. As the banner motion-event callback, it
 * reports whether a touch on the first tab lies above the bottom of that page's web-view banner.
 */
package com.unicom.zworeader.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sina.weibo.sdk.utils.LogUtil;
import com.unicom.zworeader.R;
import com.unicom.zworeader.widget.bookopen.BookOpenViewUtils;
import com.unicom.zworeader.widget.pulltorefresh.PullToRefreshBase.Mode;
import com.unicom.zworeader.widget.viewpager.CommonViewPager;
import com.unicom.zworeader.widget.viewpager.PageSelectedListener;
import com.unicom.zworeader.widget.viewpager.ScrollableViewPager;
import com.unicom.zworeader.widget.viewpager.SlidingFragment;
import com.unicom.zworeader.widget.viewpager.SlidingFragmentHeadTextView;
import com.unicom.zworeader.widget.webview.BannerViewMotionEventInterface;
import com.unicom.zworeader.widget.webview.MyNativeWebView;

import java.util.ArrayList;

import unnamed.NetworkUtil;

public abstract class V3BaseTabFragment extends V3BaseFragment implements PageSelectedListener,BannerViewMotionEventInterface {
	/**
	 * Hides the inherited TAG field: only this class's logging uses it, while getFragmentTag still
	 * returns the parent's value.
	 */
	private static final String TAG="V3SortMainFragment";
	
	private ArrayList<SlidingFragment> mSlidViewList;
	private CommonViewPager mViewPager;
	
	/**
	 * Updated by onPageSelected; isInBannerView only checks the banner when it is 0.
	 */
	private int currentPostion=0; 
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Must be inflated before super.onCreateView, because that runs findViewById, which reads
		// mView; the superclass's return value is ignored.
		this.mView=inflater.inflate(R.layout.common_viewpage, container,false);
		super.onCreateView(inflater, container, savedInstanceState);
		// mSlidingMenu is filled in by super.onCreateView, so this registration has to come after
		// that call.
		mSlidingMenu.getmViewAbove().setBannerViewMotionEventInterface(this);
		return mView;
	}
	
	/**
	 * A null fragment or empty tab name is skipped silently. Calls only work from initTab or
	 * later, because init creates the list just before initTab.
	 */
	public void addTab(V3BaseFragment baseFragment, String tabName) {
		// 添加标签页到viewlist
		if (baseFragment != null && !TextUtils.isEmpty(tabName)) {
			SlidingFragment fnsFragment = new SlidingFragment();
			fnsFragment.setFragment(baseFragment);
			SlidingFragmentHeadTextView tv = new SlidingFragmentHeadTextView(mContext);
			tv.setText(tabName);
			fnsFragment.setTitleView(tv);
			mSlidViewList.add(fnsFragment);
		}
	}
	
	public void addTab(String url,String tabName){
		addTab(url, tabName, false, false);
	}
	
	/**
	 * 添加webviewbasefragment页面
	 * @param cacheEnable 是否启用缓存
	 * @param pullToRefreshEnable 是否启用下拉刷新
	 */
	public void addTab(String url, String tabName,boolean cacheEnable,boolean pullToRefreshEnable){
		if(!TextUtils.isEmpty(url)&&!TextUtils.isEmpty(tabName)){
			V3WebViewBaseFragment mV3WebViewBaseFragment=new V3WebViewBaseFragment();
			mV3WebViewBaseFragment.setUrl(url);
			mV3WebViewBaseFragment.setEnableCache(cacheEnable);
			if(pullToRefreshEnable){
				mV3WebViewBaseFragment.setPullMode(Mode.PULL_FROM_START);
			}else{
				mV3WebViewBaseFragment.setPullMode(Mode.DISABLED);
			}			
			addTab(mV3WebViewBaseFragment,tabName);
		}
		
		
		
	}
	
	/**
	 * Setting the offscreen limit to the tab count keeps every page alive and replaces the 4 set
	 * in findViewById; for example, three tabs give a limit of 3.
	 */
	public void draw() {
		this.mViewPager.setSlidingFragmentList(mSlidViewList, this.getChildFragmentManager());
		this.mViewPager.setPageSelectedListener(this);
		((ScrollableViewPager)mViewPager.getCommonviewpage_viewpager()).setOffscreenPageLimit(mSlidViewList.size());
	}


	@Override
	protected void findViewById() {
		LogUtil.d(TAG, "findViewById");
		this.mViewPager = (CommonViewPager) mView.findViewById(R.id.commonviewpage_viewpager);
		((ScrollableViewPager)mViewPager.getCommonviewpage_viewpager()).setOffscreenPageLimit(4);
		
		((ScrollableViewPager)mViewPager.getCommonviewpage_viewpager()).setBannerViewMotionEventInterface(this);
		
	}

	@Override
	protected void setListener() {
		
	}

	/**
	 * The pages sit in the activity's fragment manager, tagged by pager id and position; a removed
	 * tab host takes them with it, or the next host's pager would find them by tag and show none.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pages are removed only when this fragment itself is being removed, not when its view is
		// merely torn down.
		if (isRemoving()) {
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			for (SlidingFragment page : mSlidViewList) {
				transaction.remove(page.getFragment());
			}
			transaction.commitAllowingStateLoss();
		}
	}

	@Override
	protected void init() {
		// A fresh list each time init runs, so tabs from an earlier view are not added twice.
		this.mSlidViewList=new ArrayList<SlidingFragment>();
		initTab();
		draw();
		
		// Called by hand so that currentPostion and the menu touch mode match the starting page
		// before any swipe.
		onPageSelected(mViewPager.getmCurrPage());
	}
	
	


	@Override
	public void onPageSelected(int postion) {
		currentPostion=postion;
		// Touch mode 1 is used only on the first tab and mode 2 on all others.
		if (postion == 0) {
			mSlidingMenu.setTouchModeBehind(1);
		}else{
			mSlidingMenu.setTouchModeBehind(2);
		}
	}
	
	protected abstract void initTab();
	
	public int getSelectedTabIndex() {
		return mViewPager.getmCurrPage();
	}

	/* 判断ontouch事件是否在view内 */
	@Override
	public boolean isInBannerView(MotionEvent ev) {
		boolean isShoudXtoHandle = false;

		// The banner's bottom is 86 dp plus 18/64 of the screen width, minus the web view's
		// scroll. For example, at density 2 with a 1080 px wide screen, 172 + 303 = 475; with no
		// scroll, a touch at y=400 is in the banner.
		int H0 = BookOpenViewUtils.dip2px(mContext, 45 + 41);

		int H = NetworkUtil.getScreenWidth(mContext) * 18 / 64;
		float offset_y = ev.getY();// 手指所在位置的Y坐标
		
		if(currentPostion!=0){
			//主页才存在banner
			return isShoudXtoHandle;
		}
			
		// Assumes the first tab's fragment is a V3BookCityBookRecommendBackgroundTheadFragment;
		// any other type throws ClassCastException here.
		V3BookCityBookRecommendBackgroundTheadFragment bookRecommendWebViewFragment = (V3BookCityBookRecommendBackgroundTheadFragment) mSlidViewList
				.get(0).getFragment();
		MyNativeWebView mMyNativeWebView = bookRecommendWebViewFragment
				.getMyNativeWebView();
		int real_y = H0+H-mMyNativeWebView.getScrollY();// banner底部的实际y坐标，减去网页的滚动距离

		boolean isInBanner = real_y > offset_y ? true : false;
		if (isInBanner) {
			mMyNativeWebView.setFocusable(true);
			mMyNativeWebView.requestFocus();
			int tempY = mMyNativeWebView.getScrollY();
			if (tempY < 2) {
				mMyNativeWebView.scrollTo(0, 1);
			}
			isShoudXtoHandle = true;
		}

		return isShoudXtoHandle;
	}

	

}
