/*
 * Drives app start-up after the welcome screen. enterAppFirstPage shows a network-usage notice
 * until the user confirms it with the box ticked, then calls start. start opens
 * V3SlidingMenuActivity with the home-page and help-picture flags and launches RemoteService.
 * Later, startUpdateService shows a shortcut or update dialog when the help picture was shown,
 * then starts UpdateForODPService. A static flag limits that step to one run while the class stays
 * loaded. init must be called to set the first-install state, and setFragmentManager must be
 * called for the dialogs to appear.
 */
package com.unicom.zworeader.ui.business;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.service.RemoteService;
import com.unicom.zworeader.framework.service.UpdateForODPService;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZWelcomeActivity;
import com.unicom.zworeader.ui.activity.V3BaseActivity;
import com.unicom.zworeader.ui.activity.V3SlidingMenuActivity;
import com.unicom.zworeader.ui.fragment.V3SystemSettingsFragment;
import com.unicom.zworeader.widget.Fragments.ShortCutAlertDialogFragment;
import com.unicom.zworeader.widget.Fragments.UpdateAlertDialogFragment;

public class V3StartAppBusiness implements UICallback {

	private static V3StartAppBusiness instance;
	Activity mActivity;
	private static String TAG = "V3StartAppBusiness";
	private ZLAndroidApplication mApplication;
	/**
	 * Static, so the update service is started at most once for as long as the class stays loaded.
	 */
	private static boolean updateFlag = true;
	private static boolean isShowHelpPic = false;// 标识当前是否显示了帮助页面
	private FragmentManager mFragmentManager;
	private static final String STR_FIRST_INSTALL_KEY = "firstStart";// 是否第一次安装的标志key
	private boolean mbIsFirstInstall = false;// 是否第一次安装
	
	public V3StartAppBusiness(Activity activity) {
		mActivity=activity;
	}
	public void setFragmentManager(FragmentManager fragmentManager) {
		mFragmentManager = fragmentManager;
	}
	/**
	 * Reuses the single instance but always switches it to the activity passed in.
	 */
	public static V3StartAppBusiness getInstance(Activity activity) {
		if(instance==null){
			instance=new V3StartAppBusiness(activity);
		}
		instance.mActivity=activity;
		return instance;
	}
	public void init(ZLAndroidApplication application){		
		mApplication = application;
		mbIsFirstInstall = application.isFirstInstall();
	}

	/**
	 * 进入客户端主界面，首次时先弹出网络提示对话框
	 * 
	 * @param show_help_pic 是否显示帮助页面
	 */
	public void enterAppFirstPage(final boolean show_help_pic) {
		// The "showfirstnetwordtip" preference defaults to true, so the notice appears until the
		// user confirms with the checkbox ticked.
		SharedPreferences resumeState = ZWelcomeActivity.woReaderHelp;
		boolean isFirstShowNetWarningIntaller = resumeState.getBoolean(
						"showfirstnetwordtip", true);
		if (!isFirstShowNetWarningIntaller) {
			start(show_help_pic);

		} else {
			LayoutInflater inflater = mActivity.getLayoutInflater();
			View layout = inflater.inflate(R.layout.v3_dialog_no_inflate_note,
					null);
			final CheckBox checkBox = (CheckBox) layout
					.findViewById(R.id.checkbox);
			checkBox.setChecked(true);
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
			alertDialog.setTitle("温馨提示");
			alertDialog.setView(layout);
			alertDialog.setCancelable(false);
			// "退出" returns to ZWelcomeActivity with CLEAR_TOP and the extra "f"="f"; start is not
			// called on this path.
			alertDialog.setPositiveButton("退出",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent welcome = new Intent();
							welcome.setClass(mActivity, ZWelcomeActivity.class);
							Bundle bundleFinish = new Bundle();
							bundleFinish.putString("f", "f");
							welcome.putExtras(bundleFinish);
							welcome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							mActivity.startActivity(welcome);
						}
					});
			// "确定" continues start-up first. Only when the box is ticked, which it is by default,
			// is the notice switched off and a connectivity-change broadcast sent.
			alertDialog.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							start(show_help_pic);

							if (checkBox.isChecked()) {
								SharedPreferences.Editor editor = ZWelcomeActivity.woReaderHelp
										.edit();
								editor.putBoolean("showfirstnetwordtip", false);
								editor.commit();

								Intent netIntent = new Intent();
								netIntent
										.setAction("com.unicom.zworeader.ui.CONNECTIVITY_CHANGE");
								mActivity.sendBroadcast(netIntent);
							}
						}
					});
			alertDialog.create().show();

		}
	}

	final void start(boolean show_help_pic) {
		isShowHelpPic = show_help_pic;
		// Example: online with home flag "图书" gives 1; offline it always stays 0, whatever the
		// setting.
		int loadArtPage = 0;
		if (Correspond.isNetworkAvailable(mActivity)) {
			String setString = V3SystemSettingsFragment
					.getHomeFlag(mActivity);

			if (setString.equals("图书"))
				loadArtPage = 1;

		}
		Bundle bundle = new Bundle();
		bundle.putInt("isartpage", loadArtPage);
		bundle.putBoolean("isShowHelpPic", show_help_pic);
		((V3BaseActivity) mActivity).startActivity(V3SlidingMenuActivity.class,bundle);
		// The background service starts after the main activity is launched, on every call to
		// start.
		startWoreaderService();
	}
	private void startWoreaderService() {
		LogUtil.i(TAG, "V3StartAppBusiness start WoreaderService and RemoteService ");
		// 启动RemoteService
		Intent startservice = new Intent(mActivity, RemoteService.class);
		startservice.putExtra("app_start", true);
		mActivity.startService(startservice);
	}
	public void startUpdateService() {
		// Dialogs appear only when start was asked to show the help picture. A first install gets
		// the shortcut dialog and clears the "firstStart" preference; that write happens even when
		// no FragmentManager is set. Later starts get the update dialog instead.
		if (true == updateFlag) {
			if (isShowHelpPic) {// 显示了帮助页面时进行后续操作，否则不进行后续操作
				
				if (mbIsFirstInstall) {// 第一次启动
					if (mFragmentManager != null) {
						ShortCutAlertDialogFragment shortCutDialogFragment = new ShortCutAlertDialogFragment();
						shortCutDialogFragment.show(mFragmentManager, "shortcut");
					}
					ZWelcomeActivity.woReaderHelp.edit()
							.putBoolean(STR_FIRST_INSTALL_KEY, false).commit();

				} else {// 非第一次启动
					if (mFragmentManager != null) {
						UpdateAlertDialogFragment shortCutDialogFragment = new UpdateAlertDialogFragment();
						shortCutDialogFragment.show(mFragmentManager, "update");
					}
				}
				
			}
			
			// Started whether or not dialogs were shown, with update type "0" and the help-picture
			// flag. updateFlag is then cleared so this block does not run again.
			Intent i = new Intent(mActivity, UpdateForODPService.class);
			Bundle b = new Bundle();
			b.putString("updatetype", "0");
			b.putBoolean("isShowHelpPic", isShowHelpPic);
			i.putExtras(b);
			mActivity.startService(i);
			updateFlag = false;
		}
	}
	public void shortCutShow(){
		
	}
	@Override
	public void call(short what) {
	}

}
