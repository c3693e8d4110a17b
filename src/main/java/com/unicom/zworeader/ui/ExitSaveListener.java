/*
 * Dialog button handler that writes a show flag of 1 for the activity's book through BookDao
 * before closing the activity.
 */
package com.unicom.zworeader.ui;

import android.content.DialogInterface;

import unnamed.BookDao;

class ExitSaveListener
    implements android.content.DialogInterface.OnClickListener
{
    final ZAudioBookActivity activity;

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        BookDao.setOnlineBookShow(1, activity.cntIndex);
        activity.finish();
    }

    ExitSaveListener(ZAudioBookActivity activity)
    {
        super();
        this.activity = activity;
    }
}
