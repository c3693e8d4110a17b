/*
 * A dialog that asks whether to put a shortcut on the home screen. The positive button builds a
 * launcher install request and broadcasts it; the negative button only closes the dialog.
 * addShortCut is static and package-visible, so code in the same package can send the same request
 * without showing the dialog.
 */
package com.unicom.zworeader.widget.Fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.unicom.zworeader.R;
import com.unicom.zworeader.ui.ZWelcomeActivity;
import com.unicom.zworeader.widget.dialog.V3CustomDialog;

/**
 * Shown once after the first install: offers to put a shortcut to the app on the home screen.
 * Agreeing asks the launcher to add one that starts the splash screen.
 */
public class ShortCutAlertDialogFragment extends DialogFragment {

	static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		V3CustomDialog alertDialog = new V3CustomDialog(getActivity());
		alertDialog.setTitleText("温馨提示");
		alertDialog.setMessage("是否在桌面创建快捷方式？");
		alertDialog.setPositiveButton("创建", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				addShortCut(getActivity());
			}
		});
		alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		return alertDialog;
	}

	static void addShortCut(FragmentActivity activity) {
		Intent launch = new Intent(Intent.ACTION_MAIN);
		launch.addCategory(Intent.CATEGORY_LAUNCHER);
		// The shortcut starts ZWelcomeActivity as a main, launcher-category entry.
		launch.setClass(activity, ZWelcomeActivity.class);

		Intent shortcut = new Intent(ACTION_INSTALL_SHORTCUT);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.app_name));
		// Setting duplicate to false asks the launcher not to add a second shortcut with the same
		// name.
		shortcut.putExtra("duplicate", false);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(activity, R.drawable.icon));
		// The request is a broadcast handled by the launcher and returns nothing, so this code
		// cannot tell whether a shortcut was added.
		activity.sendBroadcast(shortcut);
	}
}
