/*
 * Click listener that dismisses the dialog owned by the given CountDownTipDialog, fetched through
 * its static getDialog accessor.
 */
package com.unicom.zworeader.readercore.view;

import android.view.View;

import unnamed.CountDownTipDialog;

public class CountDownDialogClickListener
    implements android.view.View.OnClickListener
{

    public CountDownDialogClickListener(CountDownTipDialog countdowntipdialog)
    {
        dialog = countdowntipdialog;
    }

    public void onClick(View view)
    {
        CountDownTipDialog.getDialog(dialog).dismiss();
    }

    final CountDownTipDialog dialog;
}
