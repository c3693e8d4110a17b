/*
 * Hosts the magazine section as a container that puts one of five child pages into a single frame:
 * recommend, rank, sort, topic or monthly. findViewById looks up the title spinner and the
 * navigation bar. setListener registers this fragment with that bar and with the sliding menu.
 * init builds every child fragment and picks the first page. setListener and init both use the
 * navigation bar that findViewById assigns, so the lookup has to run first. Navigation arrives
 * through switchContent and the onOpen callbacks, and all of them call switchFragment with the
 * same frame id.
 */
package com.unicom.zworeader.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.BookCityResumeUtil.Column;
import com.unicom.zworeader.ui.activity.V3SlidingMenuActivity;
import com.unicom.zworeader.widget.common.BookCitySpinnerTitle;
import com.unicom.zworeader.widget.common.V3BookCityNavigationLinearLayout;
import com.unicom.zworeader.widget.common.V3BookCityNavigationLinearLayout.ISwitchPageListener;
import com.unicom.zworeader.widget.common.V3CommonTitleBarRelativeLayout.ITitleBarClickListener;
import com.unicom.zworeader.widget.sliding.SlidingMenu.OnSecondaryOpenedListener;

import unnamed.UserPreferences;

public class V3BookCityMagazineFragment extends V3BaseFragment implements ISwitchPageListener,ITitleBarClickListener, OnSecondaryOpenedListener{

	private BookCitySpinnerTitle mmagazineCitySpinnerTitle;//主导航选择
	/**
	 * Every switchFragment call in this class targets this one container id, so only one child
	 * page is meant to occupy it at a time.
	 */
	private final int mFrameLayoutId=R.id.magazinecity_fregment_framelayout_id;

	private V3BookCityMagazineFocusFragment mBookCityMagazineFocusFragment;//推荐
	private H5BookCityBookRankFragment mBookCityMagazineRankFragment;//榜单
	private V3BookCityMagazineSortFragment mBookCityMagazineSortFragment;//分类
	private V3BookCityMagazineTopicFragment mBookCityMagazineTopicFragment;//专题
	private V3BookCityMagazineOrderFragment mBookCityMagazineOrderFragment;//包月

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.v3_magazinecity_main, container , false);
		super.onCreateView(inflater, container, savedInstanceState);
		return  mView;
	}

	@Override
	protected void findViewById() {
		mmagazineCitySpinnerTitle = (BookCitySpinnerTitle) findViewById(R.id.fragment_magazine_city_spinner_title);
		// The cast requires the host activity to be a V3SlidingMenuActivity; any other host throws
		// ClassCastException here.
		mmagazineCitySpinnerTitle.setSpinnerActivity((V3SlidingMenuActivity)getActivity());
		mmagazineCitySpinnerTitle.setTitle("杂志");
		mBookCityNavigationLinearLayout = (V3BookCityNavigationLinearLayout) findViewById(R.id.v3_book_city_navigation_linear);
	}

	@Override
	protected void setListener() {
		mBookCityNavigationLinearLayout.setSwitchPageListener(this);
		mSlidingMenu.getmViewAbove().setOnSecondaryOpenedListener(this);
	}

	@Override
	protected void init() {
		mBookCityMagazineFocusFragment = new V3BookCityMagazineFocusFragment();
		mBookCityMagazineFocusFragment.setArguments(mApplication, mActivity, mContext, mSlidingMenu);
		mBookCityMagazineSortFragment = new V3BookCityMagazineSortFragment();
		mBookCityMagazineSortFragment.setArguments(mApplication, mActivity, mContext, mSlidingMenu);
		mBookCityMagazineRankFragment = new H5BookCityBookRankFragment();
		// Only the rank page gets a Bundle, carrying its cnttype value, in addition to the
		// application, activity, context and menu references that every page receives.
		Bundle bundle=new Bundle();
		bundle.putString("cnttype", "3");
		mBookCityMagazineRankFragment.setArguments(bundle);
		mBookCityMagazineRankFragment.setArguments(mApplication, mActivity, mContext, mSlidingMenu);
		mBookCityMagazineTopicFragment = new V3BookCityMagazineTopicFragment();
		mBookCityMagazineTopicFragment.setArguments(mApplication, mActivity, mContext, mSlidingMenu);
		mBookCityMagazineOrderFragment=new V3BookCityMagazineOrderFragment(); 
		mBookCityMagazineOrderFragment.setArguments(mApplication, mActivity, mContext, mSlidingMenu);
		// The entry flags are checked in this fixed order, and the first true one wins. It is
		// reset to false after use, so a later init falls through to the default. For example, if
		// isBankFragment and isSortFragment are both true, the rank page opens and isSortFragment
		// stays true.
		if (isIndexFragment) {
			switchFragment(mFrameLayoutId, mBookCityMagazineFocusFragment);
			isIndexFragment = false;
			mBookCityNavigationLinearLayout.initBottomLine(Column.RECOMMEND);
		} else if (isBankFragment) {
			switchFragment(mFrameLayoutId, mBookCityMagazineRankFragment);
			isBankFragment = false;
			mBookCityNavigationLinearLayout.initBottomLine(Column.RANKLIST);
		} else if(isTopicFragment) {
			switchFragment(mFrameLayoutId, mBookCityMagazineTopicFragment);
			isTopicFragment = false;
			mBookCityNavigationLinearLayout.initBottomLine(Column.DISCOUNT_MASTER_SUBJECT);
		}else if(isSortFragment) {
			switchFragment(mFrameLayoutId, mBookCityMagazineSortFragment);
			isSortFragment = false;
			mBookCityNavigationLinearLayout.initBottomLine(Column.SORT);
		}else if(isSwitchOrderPgae()){
			switchFragment(mFrameLayoutId, mBookCityMagazineOrderFragment);
			setSwitchOrderPgae(false);
			mBookCityNavigationLinearLayout.initBottomLine(Column.COMBO);
		}else{
			switchFragment(mFrameLayoutId, mBookCityMagazineFocusFragment);
		}
	}

	
	/**
	 * 切换杂志书城到对应的栏目fragment
	 */
	@Override
	public void switchContent(Column column) {
		// The focus fragment is assigned only in init, so a call before init does nothing.
		if (null != mBookCityMagazineFocusFragment) {
			// A column that matches none of the branches falls back to the recommend page, while
			// the bar still underlines the column that was passed in.
			V3BaseFragment baseFragment = mBookCityMagazineFocusFragment;
			if (column==Column.RECOMMEND) {
				baseFragment = mBookCityMagazineFocusFragment;
			} else if (column==column.SORT) {
				baseFragment = mBookCityMagazineSortFragment;
			} else if (column==column.RANKLIST) {
				baseFragment = mBookCityMagazineRankFragment;
			}else if (column==Column.DISCOUNT_MASTER_SUBJECT) {
				baseFragment = mBookCityMagazineTopicFragment;
			}else if (column==column.COMBO) {
				baseFragment = mBookCityMagazineOrderFragment;
			}
			mBookCityNavigationLinearLayout.initBottomLine(column);
			switchFragment(mFrameLayoutId, baseFragment);
		}
	}
	/**
	 * 打开搜索页面
	 */
	@Override
	public void onStartSearchClick() {
		openSearchPage();
	}
	/**
	 * 点右侧按钮，打开书架页面
	 */
	@Override
	public void onRightButtonClick() {
		openBookSelfPage();
	}
	/**
	 * 滑动侧滑栏
	 */
	@Override
	public void onLeftButtonClick() {
		showSlidingMenu();
	}
	/**
	 * 到达推荐
	 */
	@Override
	public void onOpenRecommendPage() {
		// Unlike switchContent, the onOpen callbacks only change the shown page and never move the
		// navigation bar's underline.
		switchFragment(mFrameLayoutId, mBookCityMagazineFocusFragment);
	}
	/**
	 * 到达分类
	 */
	@Override
	public void onOpenSortPage() {
		switchFragment(mFrameLayoutId, mBookCityMagazineSortFragment);
	}
	/**
	 * 到达杂志榜单
	 */
	@Override
	public void onOpenRankPage() {
		switchFragment(mFrameLayoutId, mBookCityMagazineRankFragment);
	}
	/**
	 * 到达专题
	 */
	@Override
	public void onOpenTopicPage() {
		switchFragment(mFrameLayoutId, mBookCityMagazineTopicFragment);
	}
	/**
	 * 到达包月
	 */
	@Override
	public void onOpenOrderPage() {
		switchFragment(mFrameLayoutId, mBookCityMagazineOrderFragment);
	}
	
	/**
	 * 拉出二级面板时，显示书城主导航切换的操作指南
	 */
	@Override
	public void onSecondaryOpened() {
		// The help flag is cleared before the title guide opens, so the guide appears on the first
		// opening of the secondary panel only, until that preference is set true again.
		if(UserPreferences.isHelpShownCompat(mContext, "V3BookCityBookFragment_help")){
			UserPreferences.setHelpShown(mContext, "V3BookCityBookFragment_help",false);
			mmagazineCitySpinnerTitle.go2BookCityTitleActivity();
		}
	}
}
