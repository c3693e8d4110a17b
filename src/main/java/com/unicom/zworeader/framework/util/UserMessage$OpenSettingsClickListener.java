/*
 * Dialog button action that opens the system settings screen from the stored Context.
 */
package com.unicom.zworeader.framework.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

public final class UserMessage$OpenSettingsClickListener implements DialogInterface.OnClickListener {
    final Context context;

    public UserMessage$OpenSettingsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("android.settings.SETTINGS");
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the Context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }
}
