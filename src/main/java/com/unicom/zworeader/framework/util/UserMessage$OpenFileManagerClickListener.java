/*
 * Dialog button action that opens the system file manager at the storage root when that package is
 * installed, and otherwise opens system settings.
 */
package com.unicom.zworeader.framework.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

import unnamed.ApkUtil;
import unnamed.StoragePaths;

public final class UserMessage$OpenFileManagerClickListener implements DialogInterface.OnClickListener {
    final Activity mContext;

    public UserMessage$OpenFileManagerClickListener(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        List list = ApkUtil.getInstalledPackageNames(this.mContext);
        String packageName = "";

        // Scans every installed package name; packageName stays empty unless
        // "com.android.filemanager" is found.
        for(int i = 0; i < list.size(); ++i) {
            String name = (String)list.get(i);
            if (name.equals("com.android.filemanager")) {
                packageName = name;
            }
        }

        try {
            Intent appStartIntent = new Intent();
            appStartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (packageName.equals("")) {
                appStartIntent.setAction("android.settings.SETTINGS");
                this.mContext.startActivity(appStartIntent);
            } else {
                appStartIntent.setAction("android.intent.action.VIEW");
                // The package name serves as both the package and the class of the target
                // component.
                appStartIntent.setComponent(new ComponentName(packageName, packageName));
                appStartIntent.setDataAndType(Uri.parse(StoragePaths.getRootDir()), "*/*");
                this.mContext.startActivity(appStartIntent);
            }
        } catch (Exception ex) {
            // A failure while building or starting the intent is only logged, so the dialog click
            // does not throw.
            LogUtil.e("UserMessage", "打开系统文件管理器时异常了 " + ex.getMessage());
        }
    }
}
