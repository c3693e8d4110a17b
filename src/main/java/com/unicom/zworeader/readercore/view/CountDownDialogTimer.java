/*
 * Countdown for a CountDownTipDialog. Each tick writes the remaining whole seconds plus a fixed
 * suffix into the footer view, and the dialog is dismissed when the countdown finishes.
 */
package com.unicom.zworeader.readercore.view;

import android.os.CountDownTimer;

import unnamed.CountDownTipDialog;

public class CountDownDialogTimer extends CountDownTimer
{

    public CountDownDialogTimer(CountDownTipDialog countdowntipdialog, long l, long l1)
    {
        // l is the total duration and l1 the tick interval, both in milliseconds.
        super(l, l1);
        dialog = countdowntipdialog;
    }

    public void onFinish()
    {
        CountDownTipDialog.getDialog(dialog).dismiss();
    }

    public void onTick(long l)
    {
        // Integer division truncates, so 4999 ms remaining shows as 4.
        int i = (int)l / 1000;
        CountDownTipDialog.getFooterView(dialog).setText((new StringBuilder(String.valueOf(String.valueOf(i)))).append("\u79D2").toString());
    }

    final CountDownTipDialog dialog;
}
