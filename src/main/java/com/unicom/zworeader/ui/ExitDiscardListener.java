/*
 * Dialog button handler that writes a show flag of 0 for the activity's book through BookDao and
 * then closes the activity.
 */
package com.unicom.zworeader.ui;

import android.content.DialogInterface;

import unnamed.BookDao;

class ExitDiscardListener
    implements android.content.DialogInterface.OnClickListener
{
    final ZAudioBookActivity activity;

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        BookDao.setOnlineBookShow(0, activity.cntIndex);
        activity.finish();
    }

    ExitDiscardListener(ZAudioBookActivity activity)
    {
        super();
        this.activity = activity;
    }
}
