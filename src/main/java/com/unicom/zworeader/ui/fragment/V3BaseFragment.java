/*
 * Base class for the app's support-library fragments. It takes the application, host activity,
 * context and sliding menu from setArguments, or from the application singleton when the view is
 * created without them, then runs the subclass hooks findViewById, setListener and init in that
 * order. Navigation helpers cast the host activity to V3SlidingMenuActivity to swap or reveal
 * content. switchOrderPage fetches a named fragment from that activity, sets public flags telling
 * it which sub-view to show, and hands it back to the activity. Requests store their request mark
 * in a static map shared by every instance before sending through ServiceCtrl or BackServiceCtrl,
 * and login state is read from ServiceCtrl.loginRes.
 */
package com.unicom.zworeader.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.BackServiceCtrl;
import com.unicom.zworeader.framework.BackServiceCtrl.BackCallback;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.util.BookCityResumeUtil.Column;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.CommonReq;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.activity.V3SearchMainActivity;
import com.unicom.zworeader.ui.activity.V3SlidingMenuActivity;
import com.unicom.zworeader.ui.activity.V3SlidingMenuActivity.SelectedPositionTag;
import com.unicom.zworeader.widget.common.V3BookCityNavigationLinearLayout;
import com.unicom.zworeader.widget.common.V3CommonTitleBarRelativeLayout;
import com.unicom.zworeader.widget.sliding.SlidingMenu;

import java.util.HashMap;

import unnamed.FragmentListPagerAdapter;

public abstract class V3BaseFragment extends Fragment {
	/**
	 * Per-instance tag returned by getFragmentTag; it keeps this default string until
	 * setFragmentTag replaces it.
	 */
	protected String TAG = "V3BaseFragment";
	/**
	 * Root view that findViewById(int) searches, so a subclass must assign it before calling
	 * super.onCreateView, as V3BaseTabFragment does.
	 */
	protected View mView;
	public Activity mActivity;
	public Context mContext;
	protected ZLAndroidApplication mApplication;
	protected SlidingMenu mSlidingMenu;
	protected V3CommonTitleBarRelativeLayout mCommonTitleBarRelativeLayout;
	public V3BookCityNavigationLinearLayout mBookCityNavigationLinearLayout;
	/**
	 * switchOrderPage sets these flags on the target fragment before handing it to the activity;
	 * this class never resets them, so the target must read and clear them.
	 */
	public boolean isSortFragment = false;
	public boolean isBankFragment = false;
	public boolean isTopicFragment = false;
    public boolean isIndexFragment = false;
	protected int navigationButtonSelectedPosition = 0;// 导航按钮选中的位置
	public FragmentListPagerAdapter adapter;

	/**
	 * Static, so all instances share whichever map setArguments or onCreateView assigned last;
	 * requestData adds entries to it keyed by the request mark's key.
	 */
	public static HashMap<String, RequestMark> requestMarkHashMap = null;
	protected TextView tv;

	public String getFragmentTag() {
		return TAG;
	}

	public void setFragmentTag(String tag) {
		TAG = tag;
	}

	/**
	 * Overloads Fragment.setArguments(Bundle) by name only. With a null application it falls back
	 * to the singleton and ignores the activity and context arguments; otherwise it copies them,
	 * but the sliding menu still comes from the application.
	 */
	public void setArguments(ZLAndroidApplication application,
			Activity activity, Context context) {
		if (application == null) {
			this.mApplication = ZLAndroidApplication.getInstance();
			this.mActivity = mApplication.getCurrentActivity();
			this.mContext = mApplication.getContext();
			this.mSlidingMenu = mApplication.getSlidingMenu();
			requestMarkHashMap = mApplication.getRequestMarks();
		} else {
			this.mApplication = application;
			this.mActivity = activity;
			this.mContext = context;
			this.mSlidingMenu = mApplication.getSlidingMenu();
			requestMarkHashMap = application.getRequestMarks();
		}
	}

	/**
	 * Same as the three-argument form, except that with a non-null application the given
	 * slidingMenu is kept; switchOrderPage uses this to pass its own references on.
	 */
	public void setArguments(ZLAndroidApplication application,
			Activity activity, Context context, SlidingMenu slidingMenu) {
		if (application == null) {
			this.mApplication = ZLAndroidApplication.getInstance();
			this.mActivity = mApplication.getCurrentActivity();
			this.mContext = mApplication.getContext();
			this.mSlidingMenu = mApplication.getSlidingMenu();
			requestMarkHashMap = mApplication.getRequestMarks();
		} else {
			this.mApplication = application;
			this.mActivity = activity;
			this.mContext = context;
			this.mSlidingMenu = slidingMenu;
			requestMarkHashMap = application.getRequestMarks();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A null application means setArguments was never called, so the fields come from the
		// singleton's current activity and context instead.
		if (mApplication == null) {
			this.mApplication = ZLAndroidApplication.getInstance();
			this.mActivity = mApplication.getCurrentActivity();
			this.mContext = mApplication.getContext();
			this.mSlidingMenu = mApplication.getSlidingMenu();
			requestMarkHashMap = mApplication.getRequestMarks();
		}
		// Views are looked up first so that setListener can attach to them, and init can rely on
		// both; the support Fragment's default onCreateView returns null, so subclasses needing a
		// view return mView themselves.
		findViewById();
		setListener();
		init();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	protected abstract void findViewById();

	protected abstract void setListener();

	protected abstract void init();
	
     /**
      * Empty hook; only subclasses that override it react to a column change.
      */
     public void switchContent(Column nextColumn){
     }

	protected View findViewById(int id) {
		return mView.findViewById(id);
	}

	/**
	 * These helpers throw ClassCastException if the host is not a V3SlidingMenuActivity; only
	 * switchOrderPage checks the type first.
	 */
	protected void showSlidingMenu() {
		((V3SlidingMenuActivity) mActivity).showMenu();
	}

	protected void changeContent(Fragment f) {
		((V3SlidingMenuActivity) mActivity).changeContent(f);
	}

	protected void changeBookCityContent(Fragment f) {
		((V3SlidingMenuActivity) mActivity).changeBookCityContent(f);
	}

	protected void showContent() {
		((V3SlidingMenuActivity) mActivity).showContent();
	}

	protected void showBookCityContent(boolean animation) {
		((V3SlidingMenuActivity) mActivity).showBookCityContent(animation);
	}

	protected void openSearchPage() {
		Intent intent = new Intent();
		intent.setClass(mContext, V3SearchMainActivity.class);
		mContext.startActivity(intent);
	}

	protected void openBookCityPage() {
		showBookCityContent(true);
	}

	protected void openBookSelfPage() {
		showContent();
	}

	/**
	 * getString resolves through the fragment's resources, so the int overloads need the fragment
	 * to be attached; the String overloads only need mContext.
	 */
	protected void showShortToast(int resId) {
		Toast.makeText(mContext, getString(resId), Toast.LENGTH_SHORT).show();
	}

	protected void showShortToast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	public void showLongToast(int resId) {
		Toast.makeText(mContext, getString(resId), Toast.LENGTH_LONG).show();
	}

	public void showLongToast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
	}


	/**
	 * The pages this fragment shows in its ViewPager. The support library in use has no nested
	 * fragments, so they live in the host activity's fragment manager.
	 */
	public FragmentManager getChildFragmentManager() {
		return getFragmentManager();
	}

	/**
	 * Builds an explicit intent against mContext; extras are attached only when a bundle is given.
	 */
	public void startActivity(Class<?> clazz) {
		startActivity(clazz, null);
	}

	public void startActivity(Class<?> clazz, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(mContext, clazz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		mContext.startActivity(intent);
	}

	/**
	 * Unlike the startActivity overloads, this goes through the fragment's own
	 * startActivityForResult, so the result comes back to this fragment's onActivityResult.
	 */
	public void startActivityForResult(Class<?> clazz, int requestCode) {
		startActivityForResult(clazz, null, requestCode);
	}

	public void startActivityForResult(Class<?> clazz, Bundle bundle,
			int requestCode) {
		Intent intent = new Intent();
		intent.setClass(mContext, clazz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Builds an implicit intent from the action string alone, with no target class, and starts it
	 * through mContext.
	 */
	public void startActivity(String intentAction) {
		startActivity(intentAction, null);

	}

	public void startActivity(String intentAction, Bundle bundle) {
		Intent intent = new Intent();
		intent.setAction(intentAction);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		mContext.startActivity(intent);
	}

	/**
	 * The dialog is already showing when it is returned, so callers only keep it to dismiss it.
	 */
	public AlertDialog showAlertDialog(String title, String msg) {
		return new AlertDialog.Builder(mContext).setTitle(title)
				.setMessage(msg).show();
	}

	public AlertDialog showAlertDialog(String title, String msg, int iconId,
			String okLabel, DialogInterface.OnClickListener okClickListener,
			String cancelLabel,
			DialogInterface.OnClickListener cancelClickListener) {
		return new AlertDialog.Builder(mContext)
				.setTitle(title)
				.setMessage(msg)
				.setIcon(iconId)
				.setPositiveButton(okLabel, okClickListener)
				.setNegativeButton(cancelLabel, cancelClickListener).show();
	}

	public AlertDialog showAlertDialog(String title, String msg,
			String okLabel, DialogInterface.OnClickListener okClickListener,
			String cancelLabel,
			DialogInterface.OnClickListener cancelClickListener) {
		return new AlertDialog.Builder(mContext)
				.setTitle(title).setMessage(msg)
				.setPositiveButton(okLabel, okClickListener)
				.setNegativeButton(cancelLabel, cancelClickListener).show();
	}

	/**
	 * Does nothing if toFragment is already added. Otherwise it replaces the container's content
	 * with a fade and adds the change to the back stack, so Back restores the previous fragment.
	 * The commit allows state loss, so it does not throw after onSaveInstanceState. Any exception
	 * is logged and swallowed.
	 */
	public void switchFragment(int containerId, Fragment toFragment) {
		try {
			FragmentManager fragmentManager=getFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			if(!toFragment.isAdded()){
				transaction.replace(containerId, toFragment);
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				transaction.addToBackStack(null);
				transaction.commitAllowingStateLoss();
			}
		} catch (Exception e) {
			LogUtil.e("V3BaseFragment", mContext.getResources().getString(R.string.str_v3_switch_fragment_exception));
		}
	}

	/**
	 * 向服务器发送请求
	 */
	public void requestData(CommonReq commonReq, UICallback callback) {
		ServiceCtrl serviceCtrl = ServiceCtrl.getOrCreateInstance();
		serviceCtrl.initCallbackAdapter(mContext, callback);
		// The mark is stored under its key before the request is sent, so it is in the shared map
		// before the request goes out.
		requestMarkHashMap.put(commonReq.getRequestMark().getKey(),
				commonReq.getRequestMark());
		serviceCtrl.sendCommon(commonReq);
	}

	/**
	 * The swapped argument order tells this overload apart; it does the same as the one above, but
	 * through BackServiceCtrl.
	 */
	public void requestData(BackCallback callback, CommonReq commonReq) {
		BackServiceCtrl backServiceCtrl = BackServiceCtrl.getInstance();
		backServiceCtrl.initWithApplication(mContext, callback);
		requestMarkHashMap.put(commonReq.getRequestMark().getKey(),
				commonReq.getRequestMark());
		backServiceCtrl.sendCommon(commonReq);
	}

	/**
	 * Static flag shared by all fragments: switchOrderPage sets it to true for book, magazine and
	 * listener, and nothing in this class sets it back to false.
	 */
	private static boolean isSwitchOrderPgae=false;

	/**
	 * 导航到书城各类页面
	 * 
	 * @param orderPage
	 */
	public void switchOrderPage(OrderPage orderPage) {
		// If the host is not a V3SlidingMenuActivity, the call does nothing.
		if (mActivity instanceof V3SlidingMenuActivity) {
			V3SlidingMenuActivity tempActivity = (V3SlidingMenuActivity) mActivity;
			V3BaseFragment childFragment = null;
			switch (orderPage) {
			case bookIndex:
                // Each case follows the same order: it sets the activity's static
                // selectedPositionTag, fetches the target fragment by name, then sets one mode
                // flag on it, either isIndexFragment, isSortFragment or isBankFragment.
                V3SlidingMenuActivity.selectedPositionTag = SelectedPositionTag.bookCityBooks;
                // 书城书籍分类页
                childFragment = V3SlidingMenuActivity
                        .getFragment("V3BookCityBookFragment");
                // 通知书籍页，现在是书籍分类页
                childFragment.isIndexFragment = true;
                break;
            case magazineIndex:
                V3SlidingMenuActivity.selectedPositionTag = SelectedPositionTag.bookCityMagazines;
                // 书城杂志分类页
                childFragment = V3SlidingMenuActivity
                        .getFragment("V3BookCityMagazineFragment");
                // 通知杂志页，现在是杂志分类页
                childFragment.isIndexFragment = true;
                break;
            case listenerIndex:
                V3SlidingMenuActivity.selectedPositionTag = SelectedPositionTag.bookCityListeners;
                // 书城听书分类页
                childFragment = V3SlidingMenuActivity
                        .getFragment("V3BookCityListenerFragment");
                // 通知听书页，现在是分类页
                childFragment.isIndexFragment = true;
                break;
			// The plain book, magazine and listener pages set the shared static switch flag
			// instead of a per-fragment mode flag.
			case book:
				this.setSwitchOrderPgae(true);// 特殊处理
				V3SlidingMenuActivity.selectedPositionTag = SelectedPositionTag.bookCityHome;
				// 书籍页
				childFragment = V3SlidingMenuActivity
						.getFragment("V3BookCityBookFragment");
				break;
			case magazine:
				this.setSwitchOrderPgae(true);// 特殊处理
				V3SlidingMenuActivity.selectedPositionTag = SelectedPositionTag.bookCityMagazines;
				// 杂志页
				childFragment = V3SlidingMenuActivity
						.getFragment("V3BookCityMagazineFragment");
				break;
			case sortmagazine:
				V3SlidingMenuActivity.selectedPositionTag = SelectedPositionTag.bookCityMagazines;
				// 书城杂志分类页
				childFragment = V3SlidingMenuActivity
						.getFragment("V3BookCityMagazineFragment");
				// 通知杂志页，现在是杂志分类页
				childFragment.isSortFragment = true;
				break;
			case listener:
				this.setSwitchOrderPgae(true);// 特殊处理
				V3SlidingMenuActivity.selectedPositionTag = SelectedPositionTag.bookCityListeners;
				// 听书页
				childFragment = V3SlidingMenuActivity
						.getFragment("V3BookCityListenerFragment");
				break;
			case sortListener:
				V3SlidingMenuActivity.selectedPositionTag = SelectedPositionTag.bookCityListeners;
				// 书城听书分类页
				childFragment = V3SlidingMenuActivity
						.getFragment("V3BookCityListenerFragment");
				// 通知听书页，现在是分类页
				childFragment.isSortFragment = true;
				break;
			case sortbook:
				V3SlidingMenuActivity.selectedPositionTag = SelectedPositionTag.bookCityBooks;
				// 书城书籍分类页
				childFragment = V3SlidingMenuActivity
						.getFragment("V3BookCityBookFragment");
				// 通知书籍页，现在是书籍分类页
				childFragment.isSortFragment = true;
				break;
			case bankmagazine:
				V3SlidingMenuActivity.selectedPositionTag = SelectedPositionTag.bookCityMagazines;
				// 书城杂志榜单页
				childFragment = V3SlidingMenuActivity
						.getFragment("V3BookCityMagazineFragment");
				// 通知杂志页，现在是杂志榜单页
				childFragment.isBankFragment = true;
				break;
			case bankListener:
				V3SlidingMenuActivity.selectedPositionTag = SelectedPositionTag.bookCityListeners;
				// 书城听书榜单页
				childFragment = V3SlidingMenuActivity
						.getFragment("V3BookCityListenerFragment");
				// 通知听书页，现在是榜单页
				childFragment.isBankFragment = true;
				break;
			case bankbook:
				V3SlidingMenuActivity.selectedPositionTag = SelectedPositionTag.bookCityBooks;
				// 书城书籍榜单页
				childFragment = V3SlidingMenuActivity
						.getFragment("V3BookCityBookFragment");
				// 通知书籍页，现在是书籍榜单页
				childFragment.isBankFragment = true;
				break;
			// bookcityhome and any other value reach this branch, leaving childFragment null, so
			// nothing is shown.
			default:
				break;
			}
			// The target receives this fragment's application, activity, context and sliding menu
			// through the four-argument setArguments, then the activity swaps it into the
			// book-city area.
			if (childFragment != null) {
				childFragment.setArguments(mApplication, mActivity, mContext,
						mSlidingMenu);
				changeBookCityContent(childFragment);
			}
		}
	}

	public int getNavigationButtonSelectedPosition() {
		return navigationButtonSelectedPosition;
	}

	public void setNavigationButtonSelectedPosition(
			int navigationButtonSelectedPosition) {
		this.navigationButtonSelectedPosition = navigationButtonSelectedPosition;
	}

	/**
	 * Returns false, meaning the key is not consumed, unless a subclass overrides it.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	
	/**
	 * The user counts as logged in exactly when ServiceCtrl.loginRes is non-null.
	 */
	public boolean isLogin(){
		if(ServiceCtrl.loginRes!=null){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * When not logged in, this returns "0" as the user id, and getToken below returns "0" the same
	 * way.
	 */
	public String getUserid(){
		if(ServiceCtrl.loginRes!=null){
			return ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
		}else{
			return "0";
		}
	}
	
	public String getToken(){
		if(ServiceCtrl.loginRes!=null){
			return ServiceCtrl.loginRes.getMessage().getToken();
		}else{
			return "0";
		}
	}

	public static boolean isSwitchOrderPgae() {
		return isSwitchOrderPgae;
	}

	public static void setSwitchOrderPgae(boolean isSwitchOrderPgae) {
		V3BaseFragment.isSwitchOrderPgae = isSwitchOrderPgae;
	}

	/**
	 * 导航页面
	 *
	 */
	public enum OrderPage {
		/** 杂志分类 */
		magazineIndex,
		/** 听书分类 */
		listenerIndex,
		/** 书籍页 */
		book,
		/** 杂志页 */
		magazine,
		/**听书页*/
		listener,
		/** 书籍分类页 */
		sortbook,
		/** 杂志分类页 */
		sortmagazine,
		/**听书分类*/
		sortListener,
		/** 杂志榜单页 */
		bankmagazine,
		/**听书榜单*/
		bankListener,
		/**书榜单*/
		bankbook,
		/** 书籍分类 */
		bookIndex,
		/** 书城首页*/
		bookcityhome;
	}
}
