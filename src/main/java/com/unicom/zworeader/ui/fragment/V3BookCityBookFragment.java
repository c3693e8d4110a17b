/*
 * Hosts the book-city book section in one container frame and swaps its content among five child
 * fragments (recommend, sort, rank, topic, order), all created in init(). The navigation bar calls
 * back into switchContent or the onOpen…Page methods. The title bar calls the search, bookshelf
 * and sliding-menu handlers. init() picks the first child from one-shot flags, clears the flag it
 * used and underlines the matching nav column. When the secondary menu opens, the current child's
 * selected tab index decides the sliding menu's behind touch mode.
 */
package com.unicom.zworeader.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.BookCityResumeUtil;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.ui.activity.V3SlidingMenuActivity;
import com.unicom.zworeader.widget.common.BookCitySpinnerTitle;
import com.unicom.zworeader.widget.common.V3BookCityNavigationLinearLayout;
import com.unicom.zworeader.widget.common.V3BookCityNavigationLinearLayout.ISwitchPageListener;
import com.unicom.zworeader.widget.common.V3CommonTitleBarRelativeLayout.ITitleBarClickListener;
import com.unicom.zworeader.widget.sliding.SlidingMenu.OnSecondaryOpenedListener;

import unnamed.UserPreferences;

/**
 * 书城图书Fragment
 *
 */
public class V3BookCityBookFragment extends V3BaseFragment implements ISwitchPageListener,ITitleBarClickListener,OnSecondaryOpenedListener{
	private static final String Tag = "V3BookCityBookFragment";
	
	/**
	 * Every child is placed in this same container, so each switch replaces whatever the previous
	 * child showed.
	 */
	private final int mFrameLayoutId = R.id.FrameLayoutMain;
	
	/**
	 * All five children stay null until init() runs; they are public, so code outside this class
	 * can reach them.
	 */
	public V3BookCityBookRecommendFragment4All mBookcityBookRecommend;
	public V3BookCityBookSortFragment mBookcityBookSort;
	public V3BookCityBookRankFragment mBookcityBookRank;
	public V3BookCityBookTopicFragment mBookcityBookTopic;
	public V3BookCityBookOrderFragment mBookcityBookOrder;
	
	private BookCitySpinnerTitle mBookCitySpinnerTitle;
	/**
	 * 覆写Fragment的onCreateView方法，加载布局文件
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtil.e(Tag, "onCreateView");		
		// attachToRoot is false because the fragment machinery adds the returned view to the
		// container itself.
		mView = inflater.inflate(R.layout.v3_bookcity_book_frag_main_layout, container,false);
		super.onCreateView(inflater, container, savedInstanceState);
		return mView;
	}
	
	@Override
	protected void findViewById() {	
		mBookCitySpinnerTitle = (BookCitySpinnerTitle)findViewById(R.id.v3_bookcity_book_spinnertitle_main);
		// The host activity must be a V3SlidingMenuActivity, or this cast throws
		// ClassCastException.
		V3SlidingMenuActivity activity = (V3SlidingMenuActivity)getActivity();
		mBookCitySpinnerTitle.setSpinnerActivity(activity);
		mBookCitySpinnerTitle.setTitle("图书");
		mBookCityNavigationLinearLayout = (V3BookCityNavigationLinearLayout)findViewById(R.id.v3bookcity_book_nav_linearlayout_main);
	}

	@Override
	protected void setListener() {
		mBookCityNavigationLinearLayout.setSwitchPageListener(this);
		// Listening on the above view lets onSecondaryOpened recompute the touch mode each time
		// the secondary menu opens.
		mSlidingMenu.getmViewAbove().setOnSecondaryOpenedListener(this);
	}

	@Override
	protected void init() {
		// All five children are created fresh on each init(), each with the same application,
		// activity, context and sliding menu.
		mBookcityBookRecommend = new V3BookCityBookRecommendFragment4All();
		mBookcityBookRecommend.setArguments(mApplication, mActivity, mContext,mSlidingMenu);
		mBookcityBookSort = new V3BookCityBookSortFragment();
		mBookcityBookSort.setArguments(mApplication, mActivity, mContext,mSlidingMenu);
		
		mBookcityBookRank = new V3BookCityBookRankFragment();
		// The rank child also gets a standard argument Bundle; Fragment.setArguments must run
		// before the fragment is attached, which holds because it was just created.
		Bundle arguments=new Bundle();
		arguments.putString("cnttype", "8");
		mBookcityBookRank.setArguments(arguments);
		mBookcityBookRank.setArguments(mApplication, mActivity, mContext,mSlidingMenu);
		
		mBookcityBookTopic = new V3BookCityBookTopicFragment();
		mBookcityBookTopic.setArguments(mApplication, mActivity, mContext,mSlidingMenu);
		mBookcityBookOrder = new V3BookCityBookOrderFragment();
		mBookcityBookOrder.setArguments(mApplication, mActivity, mContext,mSlidingMenu);
		
		// Only the first flag that is set, in this order, takes effect, and it is cleared so a
		// later init() falls back to recommend. The final else shows recommend without calling
		// initBottomLine.
		if(isIndexFragment){
			switchFragment(mFrameLayoutId, mBookcityBookRecommend);
			isIndexFragment = false;
			mBookCityNavigationLinearLayout.initBottomLine(BookCityResumeUtil.Column.RECOMMEND);
		}else if(isBankFragment){
			switchFragment(mFrameLayoutId, mBookcityBookRank);
			isBankFragment = false;
			mBookCityNavigationLinearLayout.initBottomLine(BookCityResumeUtil.Column.RANKLIST);
		}else if(isTopicFragment){
			switchFragment(mFrameLayoutId, mBookcityBookTopic);
			isTopicFragment = false;
			mBookCityNavigationLinearLayout.initBottomLine(BookCityResumeUtil.Column.DISCOUNT_MASTER_SUBJECT);
		}else if(isSortFragment){
			switchFragment(mFrameLayoutId, mBookcityBookSort);
			isSortFragment = false;
			mBookCityNavigationLinearLayout.initBottomLine(BookCityResumeUtil.Column.SORT);
		}else if(isSwitchOrderPgae()){
			switchFragment(mFrameLayoutId, mBookcityBookOrder);
			// The order flag is read and cleared through a getter and setter rather than a field.
			setSwitchOrderPgae(false);
			mBookCityNavigationLinearLayout.initBottomLine(BookCityResumeUtil.Column.COMBO);
		}else{
			switchFragment(mFrameLayoutId, mBookcityBookRecommend);
		}
	}
	
	@Override
	public void switchContent(BookCityResumeUtil.Column currentColumn) {
		// The children exist only after init(), so a switch requested before that is ignored.
		if (mBookcityBookRecommend==null) {
			return;
		}
		V3BaseFragment fragment = null;
		if (currentColumn==BookCityResumeUtil.Column.RECOMMEND) {
			fragment = mBookcityBookRecommend;
		}else if(currentColumn==BookCityResumeUtil.Column.SORT){
			fragment = mBookcityBookSort;
		}else if(currentColumn ==BookCityResumeUtil.Column.RANKLIST){
			fragment = mBookcityBookRank;
		}else if(currentColumn==BookCityResumeUtil.Column.DISCOUNT_MASTER_SUBJECT){
			fragment = mBookcityBookTopic;
		}else if(currentColumn==BookCityResumeUtil.Column.COMBO){
		    fragment=mBookcityBookOrder;
		}else{
			fragment = mBookcityBookRecommend;
		}
		// The behind touch mode is set back to 1 on every switch, before the nav line moves and
		// the new child is shown.
		mSlidingMenu.setTouchModeBehind(1);
		mBookCityNavigationLinearLayout.initBottomLine(currentColumn);
		switchFragment(mFrameLayoutId, fragment);
	}

	@Override
	public void onStartSearchClick() {
		openSearchPage();
	}

	@Override
	public void onRightButtonClick() {
		openBookSelfPage();
	}

	@Override
	public void onLeftButtonClick() {
		this.showSlidingMenu();
	}
	
	@Override
	public void onOpenOrderPage() {
		switchFragment(mFrameLayoutId, mBookcityBookOrder);
	}

	@Override
	public void onOpenTopicPage() {
		switchFragment(mFrameLayoutId, mBookcityBookTopic);
	}

	@Override
	public void onOpenRankPage() {
		switchFragment(mFrameLayoutId, mBookcityBookRank);
	}

	@Override
	public void onOpenSortPage() {
		switchFragment(mFrameLayoutId, mBookcityBookSort);
	}

	@Override
	public void onOpenRecommendPage() {
		switchFragment(mFrameLayoutId, mBookcityBookRecommend);
	}
	
	@Override
	public void onSecondaryOpened() {
		// When the stored help flag reads true it is cleared first, then the title activity is
		// opened.
		boolean isFirstun=UserPreferences.isHelpShownCompat(mContext, "V3BookCityBookFragment_help");
		if (isFirstun) {
			UserPreferences.setHelpShown(mContext, "V3BookCityBookFragment_help", false);
			mBookCitySpinnerTitle.go2BookCityTitleActivity();
		}
		// position stays 0 for COMBO or any unlisted column, which gives touch mode 1. For
		// example, on SORT with its second tab selected, position is 1 and the mode becomes 2.
		// Recommend exposes its index as a field, not a getter.
		int position=0;
		switch (mBookCityNavigationLinearLayout.getiSelectedPosition()) {
		case RECOMMEND://推荐
			position=mBookcityBookRecommend.currentPostion;
			break;
		case SORT://分类
			position=mBookcityBookSort.getSelectedTabIndex();
			break;
		case RANKLIST://排行
			position=mBookcityBookRank.getSelectedTabIndex();
			break;
		case DISCOUNT_MASTER_SUBJECT://专题
			position=mBookcityBookTopic.getSelectedTabIndex();
			break;
		default:
			break;
		}
		if (position==0) {
			mSlidingMenu.setTouchModeBehind(1);
		}else {
			mSlidingMenu.setTouchModeBehind(2);
		}
	}
	
}
