/*
 * Button handler built around one V3CustomDialog. A press on any button that uses it closes that
 * dialog; the which argument plays no part.
 */
package com.unicom.zworeader.framework.util;

import android.content.DialogInterface;

import com.unicom.zworeader.widget.dialog.V3CustomDialog;

public final class UserMessage$DismissCustomDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Set once in the constructor; if it is null, onClick throws.
     */
    final V3CustomDialog mCustomDialog;

    public UserMessage$DismissCustomDialogClickListener(V3CustomDialog mCustomDialog) {
        this.mCustomDialog = mCustomDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses the wrapped custom dialog, not the one passed to onClick.
        this.mCustomDialog.dismiss();
    }
}
