/*
 * Runs the main screen on a sliding menu with a left menu, a main content area (fl_main_book) and
 * a book-city pane shown as the secondary menu. Content fragments are built by tag in
 * createFrament and fetched through a static SlidingMenuFragmentManager, which the static
 * getFragment helpers share with other classes. onCreate and onNewIntent both run init, which
 * rebuilds the menu, the fragment manager and the first transaction, and then rebind listeners.
 * Key handling tries the current fragment, then the open menu, then the bookshelf, and only then
 * the two-press exit.
 */
package com.unicom.zworeader.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.business.V3StartAppBusiness;
import com.unicom.zworeader.ui.fragment.BookShelfFragment;
import com.unicom.zworeader.ui.fragment.V3BaseFragment;
import com.unicom.zworeader.ui.fragment.V3BookCityFragmentPub;
import com.unicom.zworeader.ui.fragment.V3BookCityListenerFragment;
import com.unicom.zworeader.ui.fragment.V3BookCityMagazineFragment;
import com.unicom.zworeader.ui.fragment.V3MyOrderLanMuFragment;
import com.unicom.zworeader.ui.fragment.V3SlidingMenuMenuFragment;
import com.unicom.zworeader.ui.fragment.V3SystemSettingsFragment;
import com.unicom.zworeader.ui.fragment.V3WonderfulAppFragment;
import com.unicom.zworeader.ui.fragment.V5PersonSpaceFragment;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.sliding.BaseSlidingFragmentActivity;
import com.unicom.zworeader.widget.sliding.SlidingMenu;

import java.util.ArrayList;

import unnamed.SlidingMenuFragmentManager;

/**
 * <p>
 * Title: 系统主界面
 * </p>
 */
public class V3SlidingMenuActivity extends BaseSlidingFragmentActivity {

	private static final long CLOSE_ACTIVITY_AFTER_DELAY = 0;
	/**
	 * Milliseconds two back presses may be apart to quit; see onKeyDown.
	 */
	private static final int QUIT_CLIENT_BACK_PRESS_INTERVAL = 3000;// 退出客户端
																	// 两次返回按键
																	// 之间的间隔时间
	public static final int INT_REQ_CODE_LOGIN = 100;
	/**
	 * Request codes for startActivityForResult; onActivityResult acts on SIGNACTION and
	 * CLOUDBOOKSHELF.
	 */
	public static final int INT_REQ_CODE_REGIST = 110;
	public static final int INT_REQ_CODE_SIGNACTION = 120;
	public static final int INT_REQ_CODE_CLOUDBOOKSHELF = 130;
	public static final int INT_REQ_CODE_OPEN_BOOK = 256;

	/**
	 * FRAGMENT标签，书架
	 */
	public static final String STR_BOOKSHELF_FRAGMENT_TAG = "BookShelfFragment";
	/**
	 * FRAGMENT标签，个人空间
	 */
	public static final String STR_PERSONSPACE_FRAGMENT_TAG = "V5PersonSpaceFragment";
	/**
	 * FRAGMENT标签，我的杂志
	 */
	public static final String STR_V3MyOrderLanMuFragment_TAG = "V3MyOrderLanMuFragment";
	
	/**
	 * FRAGMENT标签，网络图书
	 */
	public static final String STR_BOOK_FRAGMENT_TAG = "V3BookCityBookFragment";
	/**
	 * FRAGMENT标签，单机销售书籍
	 */
	public static final String STR_BOOK_SALE_FRAGMENT_TAG = "V3BookCityBookFragment$Sale";
	/**
	 * FRAGMENT标签，杂志
	 */
	public static final String STR_MAGAZINE_FRAGMENT_TAG = "V3BookCityMagazineFragment";
	/**
	 * FRAGMENT标签，企业图书馆
	 */
	public static final String STR_V5EnterPriseFragment_TAG = "ZEnterpriseLibraryActivity";
	/**
	 * FRAGMENT标签，听书
	 */
	public static final String STR_LISTENER_FRAGMENT_TAG = "V3BookCityListenerFragment";
	/**
	 * FRAGMENT标签，精彩应用
	 */
	public static final String STR_WONDERFULAPP_FRAGMENT_TAG = "V3WonderfulAppFragment";
	
	
	
	/**
	 * FRAGMENT标签，设置
	 */
	public static final String STR_SYSTEMSETTINGS_FRAGMENT_TAG = "V3SystemSettingsFragment";
	private V3SlidingMenuMenuFragment mMenuFragment;
	/**
	 * 0 means no pending back press. It is reset whenever back is consumed elsewhere, so a later
	 * press starts a new two-press sequence.
	 */
	private long mLastPressBackTimestamp = 0;
	private SlidingMenu mSlidingMenu;
	private Activity mActivity;
	private ZLAndroidApplication mApplication;
	public static Fragment beforeFragment;
	public static int beforePosition;
	
	public static enum SelectedPositionTag{
		bookCityHome,
		//精品书城
		bookCityBooks,
		//网络期刊
		bookCityMagazines,
		//我的专刊
		myorderLanMu,
		//听书
		bookCityListeners,
		//企业图书馆
		enterprise,
		//搜索
		search,
		brandZone,
		bookShelf,
		personSpace,
		systemSettings,
		woundfulapp;
	}
	/**
	 * Static; set in initContent and read by H515StaticsClick to pick the page code.
	 */
	public static SelectedPositionTag selectedPositionTag;
	private BookShelfFragment mBookShelfFragment;
	/**
	 * Static so the static getFragment, FragmentListRemoveTag and getCurFragment can reach it.
	 * initFragment replaces it on each init; onResume restores it through getmFragmentManager.
	 */
	private static SlidingMenuFragmentManager mFragmentManager;
	
	//默认的启动页面
	public int iSartPage = -1;

	/**
	 * 是否显示用户引导界面
	 */
	public boolean isShowHelpPic = false ;
	private static String TAG = "V3SlidingMenuActivity";
	/**
	 * Tags in menu order; each one here has a branch in createFrament.
	 */
	public ArrayList<String> mFragmentTagList;
	public static boolean isNeedBackLogin = false;
	private ServiceCtrl service;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById();
		init();
		setListener();
		// A null bundle means a fresh start, so the start-up business and the update service run
		// only then. After recreation the bundle is non-null, and onSaveInstanceState adds a
		// marker entry to it.
		if (savedInstanceState == null) {
			V3StartAppBusiness business = V3StartAppBusiness.getInstance(V3SlidingMenuActivity.this);
			business.init(mApplication);
			business.setFragmentManager(this.getSupportFragmentManager());
			business.startUpdateService();
		}
	}
	
	@Override
	protected void onStart() {
		// Ensures the shared ServiceCtrl exists before the base onStart.
		ServiceCtrl.getOrCreateInstance();
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mFragmentManager = getmFragmentManager();
		// The header is refreshed only while the left menu is visible.
		if(mSlidingMenu.isLeftMenuShowing()){
			mMenuFragment.refreshHeadViewStatus();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("onSaveInstanceState", "onSaveInstanceState");
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent must precede init so getDataFromBundle reads the new extras. init then builds
		// a new menu fragment, and setListener binds the sliding menu to it.
		setIntent(intent);
		init();
		setListener();
	}
	
	private void initSlidingMenu() {
		// LEFT_RIGHT gives the left menu plus the secondary menu that hosts the book-city pane.
		// The behind and content views are set before setSecondaryMenu, and the application keeps
		// a reference for other classes.
		mSlidingMenu = getSlidingMenu();
		mSlidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
		mSlidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		mSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		mSlidingMenu.setSecondaryBehindOffset(0);
		mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		mSlidingMenu.setTouchModeBehind(SlidingMenu.TOUCHMODE_FULLSCREEN);
		mSlidingMenu.setShadowDrawable(R.drawable.shadow);
		mSlidingMenu.setSecondaryShadowDrawable(R.drawable.box_shadow_bg_secondary);
		mSlidingMenu.setFadeEnabled(true);
		setBehindContentView(R.layout.v3_activity_menu_container);
		setContentView(R.layout.v3_activity_content_container);
		mSlidingMenu.setSecondaryMenu(R.layout.v3_activity_secondary_menu_container);
		mApplication.setSlidingMenu(mSlidingMenu);
	}

	private void findViewById() {

	}

	private void setListener() {
		// mMenuFragment is created in initContent, so this must run after init.
		mSlidingMenu.setOnOpenListener(mMenuFragment);
		mSlidingMenu.setOnOpenedListener(mMenuFragment);
	}

	private void init() {
		// Order matters: mApplication is needed by initSlidingMenu, and initContent needs
		// mSlidingMenu, iSartPage and the new fragment manager.
		mApplication = ZLAndroidApplication.getInstance();
		mActivity = V3SlidingMenuActivity.this;
		mApplication.setMainActivity(this);
		mApplication.setContext((Context) this); 
		initSlidingMenu();
		service = ServiceCtrl.getOrCreateInstance();
		getDataFromBundle();
		initFragment();
		initContent();
	}

	private void getDataFromBundle() {
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			// Without extras iSartPage stays -1. A bundle lacking the key yields 0. Both paths
			// lead to the bookshelf branch in initContent.
			iSartPage = mBundle.getInt("isartpage");
			isShowHelpPic = mBundle.getBoolean("isShowHelpPic");
		}
	}

	private void initFragment()
	{
		mFragmentManager = new SlidingMenuFragmentManager(this);
		mFragmentTagList = new ArrayList<String>();
		mFragmentTagList.add(STR_BOOKSHELF_FRAGMENT_TAG);// 书架menu
		mFragmentTagList.add(STR_V3MyOrderLanMuFragment_TAG);// 书架专刊
		mFragmentTagList.add(STR_BOOK_FRAGMENT_TAG);// 图书
		mFragmentTagList.add(STR_MAGAZINE_FRAGMENT_TAG);// 杂志
		mFragmentTagList.add(STR_LISTENER_FRAGMENT_TAG);// 听书
		mFragmentTagList.add(STR_WONDERFULAPP_FRAGMENT_TAG);// 精彩应用
		mFragmentTagList.add(STR_SYSTEMSETTINGS_FRAGMENT_TAG);// 设置 
		mFragmentTagList.add(STR_PERSONSPACE_FRAGMENT_TAG);// 个人空间
	}
	
	private void initContent() {
		FragmentTransaction frgTran = this.getSupportFragmentManager().beginTransaction();
		frgTran.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		// left menu fragment
		mMenuFragment = new V3SlidingMenuMenuFragment();
		mMenuFragment.setArguments(mApplication, this, this, mSlidingMenu);
		frgTran.replace(R.id.fl_left_menu, mMenuFragment);

		// false fetches the bookshelf as a background fragment. In case 1 it sits under the books
		// pane; otherwise it is the foreground page.
		mBookShelfFragment = (BookShelfFragment) getFragment(STR_BOOKSHELF_FRAGMENT_TAG,false);
		// Example: iSartPage 1 puts the books fragment in front, sets bookCityBooks and opens the
		// secondary pane. Any other value (-1, 0, 5) shows the bookshelf, sets bookShelf and loads
		// the books fragment behind it.
		switch (iSartPage) {
		case 1://图书
			V3BaseFragment mBooksFragment = getFragment(STR_BOOK_FRAGMENT_TAG);
			mBooksFragment.setArguments(mApplication, mActivity, mActivity, mSlidingMenu);
			selectedPositionTag  = SelectedPositionTag.bookCityBooks;
			frgTran.replace(R.id.fl_book_city_content, mBooksFragment);
			frgTran.replace(R.id.fl_main_book, mBookShelfFragment);
			frgTran.commitAllowingStateLoss();
				showBookCityContent();
			break;
			case 0://书架
			default:
				mBookShelfFragment.setArguments(mApplication, mActivity, mActivity, mSlidingMenu);
				selectedPositionTag  = SelectedPositionTag.bookShelf;
				frgTran.replace(R.id.fl_main_book, mBookShelfFragment);
				frgTran.replace(R.id.fl_book_city_content, getFragment(STR_BOOK_FRAGMENT_TAG,false));//放在后台里面
				frgTran.commitAllowingStateLoss();
				showContent();
				break;
		}
	}

	public void changeContent(Fragment fragment) {
		H515StaticsClick();
		LogUtil.d(TAG, "changeContent fragment:" + fragment);
		// The cast requires a V3BaseFragment. When the fragment is already added under the
		// manager's current tag, the method only slides back to content. Otherwise it replaces
		// fl_main_book, adds to the back stack, commits even after state save and clears the
		// bitmap cache.
		if(fragment.isAdded()&&(((V3BaseFragment)fragment).getFragmentTag().equals(getmFragmentManager().currentTag))){
			showContent();
		}else{
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.fl_main_book, fragment);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			ft.addToBackStack(null);
			ft.commitAllowingStateLoss();
			showContent();
			MyImageUtil.clearBitmapCache2(V3SlidingMenuActivity.this);
		}
	}
	
	public void changeBookCityContent(Fragment fragment) {
		H515StaticsClick();
		LogUtil.d(TAG, "changeSecondaryMenuContent fragment:" + fragment);
		if(fragment.isAdded()&&(((V3BaseFragment)fragment).getFragmentTag().equals(getmFragmentManager().currentTag))){			
			showBookCityContent();			
		}else{
			FragmentTransaction frg = getSupportFragmentManager().beginTransaction();
			frg.replace(R.id.fl_book_city_content, fragment);
			frg.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			frg.addToBackStack(null);
			frg.commitAllowingStateLoss();
			// Runs the transaction at once so the pane is filled before the secondary menu opens.
			getSupportFragmentManager().executePendingTransactions();
			showBookCityContent();
		}
	}
	
	private void H515StaticsClick(){
		// Only bookShelf ("001") and woundfulapp ("023") change the page code; other tags keep the
		// current one.
		if(selectedPositionTag == SelectedPositionTag.bookShelf){//书架
			WoConfiguration.clientPage = "001";
		}else if(selectedPositionTag == SelectedPositionTag.woundfulapp){//精彩应用
			WoConfiguration.clientPage = "023";
		}
	}

	@Override
	public void showContent() {
		// Every call resets the page code to "001", whatever H515StaticsClick set.
		WoConfiguration.clientPage = "001";
		mSlidingMenu.setTouchModeBehind(SlidingMenu.TOUCHMODE_FULLSCREEN);
		mSlidingMenu.showContent();
	}
	
	public void showBookCityContent() {
		showBookCityContent(false);
	}
	
	public void showBookCityContent(boolean isSmooth) {
		mSlidingMenu.setTouchModeBehind(SlidingMenu.TOUCHMODE_FULLSCREEN);
		mSlidingMenu.showSecondaryMenu(isSmooth);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.d(TAG, "requestCode = " + requestCode);
		// resultCode 0 from the sign request marks the sign action; resultCode 1 from the cloud
		// bookshelf returns to content. The header is refreshed after every result.
		if (0 == resultCode && INT_REQ_CODE_SIGNACTION == requestCode) {
			mMenuFragment.setDoSignAciton(true);
		}
		if (1 == resultCode && INT_REQ_CODE_CLOUDBOOKSHELF == requestCode) {
			showContent();
		}
		mMenuFragment.refreshHeadViewStatus();
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;
		// The current fragment sees every key first; if it consumes the key, the pending back
		// press is cleared.
		if(mFragmentManager.getCurrentFragment() != null){//首先让当前的fragment处理
			res = mFragmentManager.getCurrentFragment().onKeyDown(keyCode, event);
		}
		if (res) {
			mLastPressBackTimestamp = 0;
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 菜单打开时先关闭菜单，再交给书架处理，最后两次返回退出客户端
			SlidingMenu sm = getSlidingMenu();
			if (sm.isMenuShowing()) {
				showContent();
				mLastPressBackTimestamp = 0;
				return true;
			}
			if (mBookShelfFragment != null && mBookShelfFragment.onKeyDown(keyCode, event)) {
				mLastPressBackTimestamp = 0;
				return true;
			} 
			// Example: the first press at 10000 ms is compared with 0, so it stores 10000 and
			// shows the toast. A press at 12500 ms (2500 < 3000) finishes and restarts the welcome
			// flow; one at 13500 ms shows the toast again and stores 13500. Both branches return
			// false.
			long currentTimestamp = System.currentTimeMillis();
			if (currentTimestamp - mLastPressBackTimestamp < QUIT_CLIENT_BACK_PRESS_INTERVAL) {
				finish();
				WoConfiguration.getInstance().restartWelcome();
			} else {
				mLastPressBackTimestamp = currentTimestamp;
				String strQuit = getResources().getString(R.string.str_quit_client);
				CustomToast.showToastNearButtom(this, getResources().getString(R.string.tips_back_button_quit_reader, strQuit), Toast.LENGTH_SHORT);
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
		}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean res = false;
		// Menu with no sliding menu open shows the bookshelf menu and returns false; every other
		// case goes to super.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (!getSlidingMenu().isMenuShowing()) {
				if (mBookShelfFragment != null){
					mBookShelfFragment.showBookShelfMenu();
					res = false;
				} else {
					res = super.onKeyUp(keyCode, event);
				}
			} else {
				res = super.onKeyUp(keyCode, event);
			}
		} else {
			res = super.onKeyUp(keyCode, event);
		}
		return res;
	}
	
	public SlidingMenuFragmentManager getmFragmentManager(){
		// Created lazily, so a manager exists after onResume even when the static field was null.
		if (mFragmentManager == null) {
			mFragmentManager = new SlidingMenuFragmentManager(this);
		}
		return mFragmentManager;
	}
	
	public V3BaseFragment createFrament(String name)
	{
		V3BaseFragment fragment=null;
		LogUtil.d("V3SlidingMenuFragmentManager", "createFrament : "+name);
		// Each branch gets the same application, activity and menu arguments. A name matching none
		// of the eight tags leaves fragment null, and setFragmentTag then throws
		// NullPointerException. The tag set here is what changeContent compares with currentTag.
		if(STR_BOOKSHELF_FRAGMENT_TAG.equals(name))
		{
			fragment = new BookShelfFragment();
			fragment.setArguments(mApplication, mActivity, mActivity, mSlidingMenu);

		}
		else if(STR_PERSONSPACE_FRAGMENT_TAG.equals(name))
		{
			fragment = new V5PersonSpaceFragment();
			fragment.setArguments(mApplication, mActivity, mActivity, mSlidingMenu);
		}
		else if(STR_V3MyOrderLanMuFragment_TAG.equals(name)){
			fragment = new V3MyOrderLanMuFragment();
			fragment.setArguments(mApplication, mActivity, mActivity, mSlidingMenu);
		}else if(STR_BOOK_FRAGMENT_TAG.equals(name)){
			fragment = new V3BookCityFragmentPub();
			fragment.setArguments(mApplication, mActivity, mActivity, mSlidingMenu);
		}
		else if(STR_MAGAZINE_FRAGMENT_TAG.equals(name))
		{
			fragment = new V3BookCityMagazineFragment();
			fragment.setArguments(mApplication, mActivity, mActivity, mSlidingMenu);

		}
		else if(STR_LISTENER_FRAGMENT_TAG.equals(name))
		{
			fragment = new V3BookCityListenerFragment();
			fragment.setArguments(mApplication, mActivity, mActivity, mSlidingMenu);
		}
		else if(STR_WONDERFULAPP_FRAGMENT_TAG.equals(name))
		{
			fragment = new V3WonderfulAppFragment();
			fragment.setArguments(mApplication, mActivity, mActivity, mSlidingMenu);
		}
		else if(STR_SYSTEMSETTINGS_FRAGMENT_TAG.equals(name))
		{
			fragment = new V3SystemSettingsFragment();
			fragment.setArguments(mApplication, mActivity, mActivity, mSlidingMenu);
		}
		fragment.setFragmentTag(name);
		return fragment;
	}

	/**
	 * 返回指定fragment tag的fragment,并且作为前台的fragment
	 * @param tag
	 * @return
	 */
	public static V3BaseFragment getFragment(String tag)
	{
		// Shorthand for the foreground variant; returns null while no manager exists.
		return getFragment(tag, true);
	}
	/**
	 * 返回指定fragment tag的fragment
	 * @param tag
	 * @param flag true：设置为前台用 ,false:设置为后台
	 * @return
	 */
	public static V3BaseFragment getFragment(String tag,boolean flag)
	{
		// Null until some instance has run initFragment or getmFragmentManager.
		if(mFragmentManager!=null)
		{
			return mFragmentManager.showFragment(tag,flag);
		}
		return null;
	}
	
	/**
	 * 从缓存中移除指定fragment tag的fragment
	 * @param tag
	 */
	public static void FragmentListRemoveTag(String tag)
	{
		// Uses the manager without a null check, so calling this before any manager exists throws
		// NullPointerException.
		mFragmentManager.fragmentCache.remove(tag);
	}

	/**
	 * 返回当前的fragment
	 * @return
	 */
	public static V3BaseFragment getCurFragment()
	{
		if(mFragmentManager!=null)
		{
			return mFragmentManager.getCurrentFragment();
		}
		return null;
	}
	
	
}
