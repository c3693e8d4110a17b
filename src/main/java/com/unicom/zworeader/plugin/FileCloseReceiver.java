/*
 * Receives a broadcast and, only when its extras hold non-empty "ThirdPackage" and "CloseFile"
 * strings, passes the "ViewProgress" int to the static PluginConstants.reportViewProgress. Null
 * extras, or either string missing or empty, make onReceive return without reporting anything.
 */
package com.unicom.zworeader.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.PluginConstants;

public class FileCloseReceiver extends BroadcastReceiver {
    private final PluginConstants outer;

    public FileCloseReceiver(PluginConstants outer) {
        this.outer = outer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle b = intent.getExtras();
        if (b != null) {
            String value = b.getString("ThirdPackage");
            if (value != null && value.length() != 0) {
                String value2 = b.getString("CloseFile");
                if (value2 != null && value2.length() != 0) {
                    // Bundle.getInt returns 0 when the key is absent, so a qualifying broadcast
                    // without ViewProgress reports 0.
                    int value3 = b.getInt("ViewProgress");
                    PluginConstants.reportViewProgress(value3);
                }
            }
        }
    }
}
