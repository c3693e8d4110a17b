/*
 * Shows the user's orders as a swipeable pager of tabs: whole-book orders, chapter orders and
 * monthly packages, each a fragment paired with a header text view. onCreate sets the layout and
 * then runs findViewById, init and setListener in that order, because init hands the finished list
 * to the pager that findViewById looked up. Back from either the title bar or the back key
 * finishes the activity.
 */
package com.unicom.zworeader.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.ui.fragment.ChapterOrderFragment;
import com.unicom.zworeader.ui.fragment.OneBookOrderFragment;
import com.unicom.zworeader.ui.fragment.ZMyPkgFragment;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;
import com.unicom.zworeader.widget.swipeback.SwipeBackFragmentActivity;
import com.unicom.zworeader.widget.viewpager.CommonViewPager;
import com.unicom.zworeader.widget.viewpager.SlidingFragment;
import com.unicom.zworeader.widget.viewpager.SlidingFragmentHeadTextView;

import java.util.ArrayList;
import java.util.List;

public class V3MyConsumerRecordsActivity extends SwipeBackFragmentActivity implements
IBackClickListener  {
    /**标题布局*/
    private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;
    private CommonViewPager commonViewPager;
    private List<SlidingFragment> slidingFragmentList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.v3_common_viewpager_back_titlebar_activity);
	findViewById();
	// Header text views are built from the application context passed in here.
	init(getApplicationContext());
	setListener();
    }
    protected void findViewById(){
	mBackTitleBarRelativeLayout = (V3CommonBackTitleBarRelativeLayout) findViewById(R.id.v3_common_viewpager_back_titlebar);
	// The back listener is attached here, so setListener has nothing left to register.
	mBackTitleBarRelativeLayout.setBackClickListener(this);
	mBackTitleBarRelativeLayout.setTitle("我的订购");
	commonViewPager = (CommonViewPager) findViewById(R.id.common_fragment);
    }
    
    @Override
    public void onResume(){
    	super.onResume();
    	// Marks this screen as page "043" each time it becomes visible.
    	WoConfiguration.clientPage = "043";
    }
    
    protected void setListener(){
    	
    }
    @SuppressWarnings("rawtypes")
    protected void init(Context context){
	// Tabs appear in the order they are added to this list.
	slidingFragmentList = new ArrayList<SlidingFragment>();
	
	OneBookOrderFragment oneBookOrder = new OneBookOrderFragment();
	ChapterOrderFragment chapterOrder = new ChapterOrderFragment();
	ZMyPkgFragment myPkg = new ZMyPkgFragment();
	
	SlidingFragmentHeadTextView titleView_oneBook = new SlidingFragmentHeadTextView(context);
	titleView_oneBook.setText("全本订购");
	SlidingFragmentHeadTextView titleView_chapter = new SlidingFragmentHeadTextView(context);
	titleView_chapter.setText("按章订购");
	SlidingFragmentHeadTextView titleView_pkg = new SlidingFragmentHeadTextView(context);
	titleView_pkg.setText("我的包月");
	
	SlidingFragment slidingFragment_oneBook = new SlidingFragment();
	SlidingFragment slidingFragment_chapter = new SlidingFragment();
	SlidingFragment slidingFragment_pkg = new SlidingFragment();
	
	slidingFragment_oneBook.setFragment(oneBookOrder);
	slidingFragment_oneBook.setTitleView(titleView_oneBook);
	slidingFragment_chapter.setFragment(chapterOrder);
	slidingFragment_chapter.setTitleView(titleView_chapter);
	slidingFragment_pkg.setFragment(myPkg);
	slidingFragment_pkg.setTitleView(titleView_pkg);
	
	slidingFragmentList.add(slidingFragment_oneBook);
	// 渠道 24 不显示按章订购
	if (Correspond.sourceId != 24) {
	    // For source 24 the chapter tab is left out, so the pager holds two tabs: whole-book, then
	    // packages.
	    slidingFragmentList.add(slidingFragment_chapter);
	}
	slidingFragmentList.add(slidingFragment_pkg);
	// Fragments are attached through the support fragment manager, and only once the list is
	// complete.
	commonViewPager.setSlidingFragmentList(slidingFragmentList, getSupportFragmentManager());
	
    }
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// False is returned for every key, without calling super.onKeyDown.
			finish();
		}
		return false;
	}
	@Override
	public void onBackButtonClick() {
		finish();
	}
}
