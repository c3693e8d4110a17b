/*
 * Handles a broadcast saying that a third-party plugin closed a file. It checks the extras one
 * step at a time and returns silently on any missing or mismatched value. Only when ThirdPackage
 * equals the Office plugin package and CloseFile is non-empty does it pass the path and the
 * callback's mAllBookInfo to pluginClosed.
 */
package com.unicom.zworeader.ui.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.unicom.zworeader.framework.util.LogUtil;

import unnamed.OfficeFileHandle;
import unnamed.PluginConstants;

public final class PluginCloseReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundleObj = intent.getExtras();
        LogUtil.d("OfficeFileHandle", "onReceive");
        if (bundleObj == null) {
            return;
        }
        String strPkgNm = bundleObj.getString("ThirdPackage");
        if (strPkgNm == null || strPkgNm.length() == 0) {
            return;
        }
        // Broadcasts naming any other package are ignored.
        if (!strPkgNm.equals(PluginConstants.OFFICE_PACKAGE_NAME)) {
            return;
        }
        String closeFilePath = bundleObj.getString("CloseFile");
        if (closeFilePath == null || closeFilePath.length() == 0) {
            return;
        }
        // If no callback is registered, the notification is dropped.
        if (OfficeFileHandle.getCallback() != null)
            OfficeFileHandle.getCallback().pluginClosed(closeFilePath,OfficeFileHandle.getCallback().mAllBookInfo);
    }
}
