/*
 * A five-tab navigation bar for the book city: recommend, sort, rank, a topic or discount tab, and
 * an order tab. Two styled attributes set which icon the fourth tab shows and whether the order
 * tab appears. Each tap sets the global WoConfiguration.clientPage from the tab and the style.
 * Then, if a listener is attached and the tab is not already selected, it logs a statistics event,
 * moves the highlight through initBottomLine and calls the matching ISwitchPageListener method.
 */
package com.unicom.zworeader.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.statistics.StatisticsHelper;
import com.unicom.zworeader.framework.util.BookCityResumeUtil;
import com.unicom.zworeader.framework.util.BookCityResumeUtil.Column;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.R;
import com.unicom.zworeader.ui.activity.V3SlidingMenuActivity;

public class V3BookCityNavigationLinearLayout extends LinearLayout implements
		View.OnClickListener {
	private LinearLayout mRecommendll;
	private LinearLayout mSortll;
	private LinearLayout mRankll;
	private LinearLayout mTopicll,mOrderll;
	private ImageView mRecommendIv;
	private ImageView mTopicllv;
	private ISwitchPageListener mSwitchPageListener;
	/**
	 * Kept in step with the highlight by initBottomLine, and compared in onClick so that tapping
	 * the current tab does not switch again.
	 */
	private Column iSelectedPosition = Column.RECOMMEND;
	private int mTabStyle;// 设置显示专题标签还是包月包季标签
	private int mShowOrder;// 设置是否显示包月包季标签，0，为不显示，1为显示
	private V3SlidingMenuActivity mSlidActiviy;

	/**
	 * This constructor inflates nothing and binds no views; only the host activity is set.
	 */
	public V3BookCityNavigationLinearLayout(Context context) {
		super(context);
		mSlidActiviy = (V3SlidingMenuActivity) ZLAndroidApplication.getInstance()
				.getMainActivity();
	}

	public V3BookCityNavigationLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.ITitleBar);
		View view = LayoutInflater.from(context).inflate(
				R.layout.book_city_navigation_item, null);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
		this.addView(view, new LayoutParams(-1, -2));
		findViewById(view);
		setListener();
		// Index 2 of ITitleBar picks the style, defaulting to 0 when absent.
		mTabStyle = typedArray.getInt(2, 0);
		if(mTabStyle==1){
			mRecommendIv.setBackgroundResource(R.drawable.sifo);
		}else{
			mRecommendIv.setBackgroundResource(R.drawable.sifo);
		}
		// Fourth tab icon: 2 shows the topic icon, 0 the discount icon, and any other value the
		// month icon.
		if(mTabStyle==2){
			mTopicllv.setBackgroundResource(R.drawable.icon_topic);
		}else if(mTabStyle==0){
			mTopicllv.setBackgroundResource(R.drawable.book_city_icon_discount);
		}else{
			mTopicllv.setBackgroundResource(R.drawable.book_city_icon_month);
		}
		// Index 4 defaults to 1, so the order tab is shown unless the attribute is 0. It is read
		// before recycle, after which the array must not be used.
		mShowOrder = typedArray.getInt(4, 1);
		typedArray.recycle();
		if(mShowOrder==0){
			mOrderll.setVisibility(View.GONE);
		}else{
			mOrderll.setVisibility(View.VISIBLE);
		}
		// Highlights the recommend tab at start, matching the initial value of iSelectedPosition.
		initBottomLine(Column.RECOMMEND);
		// The host activity is the application's main activity, cast; it is used here only to get
		// statistics page codes.
		mSlidActiviy = (V3SlidingMenuActivity) ZLAndroidApplication.getInstance()
				.getMainActivity();
	}
	

	public Column getiSelectedPosition() {
		return iSelectedPosition;
	}

	private void findViewById(View view) {
		mRecommendIv = (ImageView) view
				.findViewById(R.id.book_city_recommend_iv);
		mRecommendll = (LinearLayout) view
				.findViewById(R.id.book_city_recommend_page);
		mSortll = (LinearLayout) view.findViewById(R.id.book_city_sort_page);
		mRankll = (LinearLayout) view.findViewById(R.id.book_city_rank_page);
		mTopicllv = (ImageView) view.findViewById(R.id.book_city_topic_page_iv);
		mTopicll = (LinearLayout) view.findViewById(R.id.book_city_topic_page);
		mOrderll = (LinearLayout) view.findViewById(R.id.book_city_order_page);
	}

	private void setListener() {
		mRecommendll.setOnClickListener(this);
		mSortll.setOnClickListener(this);
		mRankll.setOnClickListener(this);
		mTopicll.setOnClickListener(this);
		mOrderll.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Example: with mTabStyle 1 and RECOMMEND selected, tapping the sort tab sets clientPage
		// to "014", logs "0018", highlights SORT and calls onOpenSortPage. Tapping sort again only
		// sets clientPage to "014" once more. A style outside 0 to 2 leaves clientPage unchanged.
		String staticsKey = null;
		switch (v.getId()) {
		case R.id.book_city_recommend_page:
			switch (mTabStyle) {
			case 0:
				WoConfiguration.clientPage = "003";
				break;
			case 1:
				WoConfiguration.clientPage = "013";
				break;
			case 2:
				WoConfiguration.clientPage = "017";
				break;
			}
			// Without a listener nothing switches, but clientPage has already been set above.
			if (mSwitchPageListener != null && Column.RECOMMEND != this.iSelectedPosition) {
				staticsKey ="0017";
				StatisticsHelper.logEvent(BookCityResumeUtil.getPageCode(mSlidActiviy), staticsKey);
				initBottomLine(Column.RECOMMEND);
				mSwitchPageListener.onOpenRecommendPage();
			}
			break;
		case R.id.book_city_sort_page:
			switch (mTabStyle) {
			case 0:
				WoConfiguration.clientPage = "007";
				break;
			case 1:
				WoConfiguration.clientPage = "014";
				break;
			case 2:
				WoConfiguration.clientPage = "018";
				break;
			}
			if (mSwitchPageListener != null && Column.SORT!=this.iSelectedPosition) {
				staticsKey ="0018";
				StatisticsHelper.logEvent(BookCityResumeUtil.getPageCode(mSlidActiviy), staticsKey);
				initBottomLine(Column.SORT);
				mSwitchPageListener.onOpenSortPage();
			}
			break;
		case R.id.book_city_rank_page:
			switch (mTabStyle) {
			case 0:
				WoConfiguration.clientPage = "009";
				break;
			case 1:
				WoConfiguration.clientPage = "015";
				break;
			case 2:
				WoConfiguration.clientPage = "019";
				break;
			}
			if (mSwitchPageListener != null && Column.RANKLIST!=this.iSelectedPosition) {
				staticsKey ="0019";
				StatisticsHelper.logEvent(BookCityResumeUtil.getPageCode(mSlidActiviy), staticsKey);
				initBottomLine(Column.RANKLIST);
				mSwitchPageListener.onOpenRankPage();
			}
			break;
		case R.id.book_city_topic_page:
			// Unlike the other tabs, the statistics key here depends on the style as well as on
			// the tab.
			switch (mTabStyle) {
			case 0:
				staticsKey ="0020";//优惠大师
				WoConfiguration.clientPage = "010";
				break;
			case 1:
				staticsKey ="0022";//限时包月
				WoConfiguration.clientPage = "016";
				break;
			case 2:
				staticsKey ="0023";//专题
				WoConfiguration.clientPage = "020";
				break;
			}
			if (mSwitchPageListener != null && Column.DISCOUNT_MASTER_SUBJECT!=this.iSelectedPosition) {
				StatisticsHelper.logEvent(BookCityResumeUtil.getPageCode(mSlidActiviy), staticsKey);
				initBottomLine(Column.DISCOUNT_MASTER_SUBJECT);
				mSwitchPageListener.onOpenTopicPage();
			}
			break;
		case R.id.book_city_order_page:
			// Styles 1 and 2 share page "011" for the order tab.
			switch (mTabStyle) {
			case 0:
				WoConfiguration.clientPage = "012";
				break;
			case 1:
				WoConfiguration.clientPage = "011";
				break;
			case 2:
				WoConfiguration.clientPage = "011";
				break;
			}
			if (mSwitchPageListener != null && Column.COMBO !=this.iSelectedPosition) {
				staticsKey ="0021";
				StatisticsHelper.logEvent(BookCityResumeUtil.getPageCode(mSlidActiviy), staticsKey);
				initBottomLine(Column.COMBO);
				mSwitchPageListener.onOpenOrderPage();
			}
			break;
		}
	}
	
	/**
	 * Resets all five tabs to the plain background before marking one, so only the given tab stays
	 * highlighted. Being public, it also lets callers move the highlight without invoking the
	 * listener.
	 */
	public void initBottomLine(Column position) {
		this.iSelectedPosition = position;
		mRecommendll.setBackgroundResource(R.drawable.book_city_navigation_item);
		mSortll.setBackgroundResource(R.drawable.book_city_navigation_item);
		mRankll.setBackgroundResource(R.drawable.book_city_navigation_item);
		mTopicll.setBackgroundResource(R.drawable.book_city_navigation_item);
		mOrderll.setBackgroundResource(R.drawable.book_city_navigation_item);
		switch (position) {
		case RECOMMEND:
			mRecommendll.setBackgroundResource(R.drawable.book_city_navigation_bg);
			break;
		case SORT:
			mSortll.setBackgroundResource(R.drawable.book_city_navigation_bg);
			break;
		case RANKLIST:
			mRankll.setBackgroundResource(R.drawable.book_city_navigation_bg);
			break;
		case DISCOUNT_MASTER_SUBJECT:
			mTopicll.setBackgroundResource(R.drawable.book_city_navigation_bg);
			break;
		case COMBO:
			mOrderll.setBackgroundResource(R.drawable.book_city_navigation_bg);
			break;
		}
	}
	
	/**
	 * Until a listener is set, taps only update clientPage.
	 */
	public void setSwitchPageListener(ISwitchPageListener mSwitchPageListener) {
		this.mSwitchPageListener = mSwitchPageListener;
	}

	public interface ISwitchPageListener {
		void onOpenTopicPage();

		void onOpenRecommendPage();

		void onOpenSortPage();

		void onOpenRankPage();

		void onOpenOrderPage();
		
	}
	
}
