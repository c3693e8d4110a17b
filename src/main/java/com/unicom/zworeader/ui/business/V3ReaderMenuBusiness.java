/*
 * Backs the reader menu by toggling the reader between the dark colour profile and a light one. It
 * first resets the reader widget and clears stored settings in the "Colors" group, then swaps the
 * profile and the switch icon. Afterwards it redraws in the way the current page animation
 * requires. The menu view must be supplied through init(View) before dayAndNightSwitch runs.
 */
package com.unicom.zworeader.ui.business;

import android.view.View;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.readercore.model.action.ScrollingPreferences;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.readercore.zlibrary.core.view.ZLView.Animation;
import com.unicom.zworeader.ui.activity.V3ReaderMenuActivity;

import unnamed.ConfigStorage;
import unnamed.EnumOption;
import unnamed.IntOption;
import unnamed.ReaderViewController;

/**
 * 阅读器菜单
 * 
 */

public class V3ReaderMenuBusiness implements UICallback {

	private V3ReaderMenuActivity mActivity;
	private static V3ReaderMenuBusiness instance;
	private ZWoReaderApp mWoReaderApp;
	private ReaderViewController mScrollWidgetApp;
	private IntOption summarySetOption;
	private EnumOption<Animation> animationOption;
	private boolean isNightColor = false;
	/**
	 * Day/night button; dayAndNightSwitch sets its background to the icon for the mode the user
	 * can switch to next.
	 */
	public View mDayNightSwitch;
	public void init(View view) {
		mDayNightSwitch = view;
	}

	public V3ReaderMenuBusiness(V3ReaderMenuActivity activity) {
		init(activity);
	}

	private void init(V3ReaderMenuActivity activity) {
		mActivity = activity;
		mWoReaderApp = (ZWoReaderApp) ZWoReaderApp.getInstance();
		mScrollWidgetApp = ReaderViewController.getInstance();
		summarySetOption = mActivity.mApplication.brightnessOption;
		animationOption = ScrollingPreferences.getInstance().animation;
	}

	/**
	 * Only the activity given on the first call is used; later calls return the same instance with
	 * the original activity and options.
	 */
	public static V3ReaderMenuBusiness getInstance(V3ReaderMenuActivity activity) {
		if (null == instance) {
			instance = new V3ReaderMenuBusiness(activity);
		}
		return instance;
	}
	
	/**
	 * Example: with profile "defaultLight", that name is saved on the application, "defaultDark"
	 * is applied and the day icon is shown. When already dark, the saved default is restored; if
	 * it is null or itself "defaultDark", "defaultLight" is used instead, so the toggle always
	 * leaves dark mode.
	 */
	public void dayAndNightSwitch() {
		 mWoReaderApp.getWidget().reset();
		 ConfigStorage configStorage = ConfigStorage.getInstance();
		 if (configStorage != null) {
			 configStorage.clearGroup("Colors");
		 }
			String colorProfileName = mWoReaderApp.getColorProfileName();
			if (!colorProfileName.equals("defaultDark")) {
				ZLAndroidApplication.getInstance().setColorProfileName(colorProfileName);
				mWoReaderApp.setColorProfile("defaultDark");
				mDayNightSwitch.setBackgroundResource(R.drawable.day);
			} else {
				mWoReaderApp.setColorProfile(ZLAndroidApplication.getInstance().getDefaultColorProfile());
				if(ZLAndroidApplication.getInstance().getDefaultColorProfile()==null || ZLAndroidApplication.getInstance().getDefaultColorProfile().equals("defaultDark"))
					mWoReaderApp.setColorProfile("defaultLight");
				mDayNightSwitch.setBackgroundResource(R.drawable.night);
			}
			// In browse animation only the scroll controller background is refreshed. Other modes
			// reset and repaint the page widget and refresh its popups.
			if (animationOption.getValue() == Animation.browse) {
				mScrollWidgetApp.updateBackground();
			} else {
				mWoReaderApp.getViewWidget().reset();
				mWoReaderApp.getViewWidget().repaint();
				mWoReaderApp.updatePopups();
			}
	}

	@Override
	public void call(short what) {

	}
}
