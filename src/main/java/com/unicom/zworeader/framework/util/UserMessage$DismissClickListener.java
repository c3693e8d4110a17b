/*
 * Dialog button listener that dismisses the clicked dialog, whichever button was pressed.
 */
package com.unicom.zworeader.framework.util;

import android.content.DialogInterface;

public final class UserMessage$DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
