/*
 * Connects ZAudioBookActivity to ListenService. On connect it takes the service from the binder,
 * puts it in the foreground, registers the activity as play listener and applies any pending book
 * data. Disconnect only logs and leaves the stored service reference in place.
 */
package com.unicom.zworeader.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.unicom.zworeader.framework.service.ListenService;
import com.unicom.zworeader.framework.util.LogUtil;

class ListenServiceConnection
    implements ServiceConnection
{
    final ZAudioBookActivity activity;

    @Override
    public void onServiceConnected(ComponentName cn, IBinder service)
    {
        LogUtil.d("dev_one ListenBookFragment", "onServiceConnected, thread:" + Thread.currentThread().getId());
        
        ListenService.ListenBinder binder = (ListenService.ListenBinder)service;
        activity.mListenService = binder.getService();
        activity.mListenService.setForeground(true);
        activity.mListenService.setPlayListener(activity);
        
        // Pending data is applied once: the field is cleared afterwards, so a later reconnect does
        // not run InitDataByService again.
        if (activity.mListenBookDataInFragment != null)
        {
            activity.InitDataByService(activity.mListenBookData, activity.mIsPlay);
            activity.mListenBookDataInFragment = null;
        }
        
    }

    @Override
    public void onServiceDisconnected(ComponentName cn)
    {
    	LogUtil.d("dev_one ListenBookFragment", "onServiceDisconnected");
    }

    ListenServiceConnection(ZAudioBookActivity activity)
    {
        super();
        this.activity = activity;
    }
}
