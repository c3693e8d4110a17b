package com.unicom.zworeader.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unicom.zworeader.framework.util.LogUtil;

class StartListenHandler extends Handler
{
    final ZAudioBookActivity activity;

    @Override
    public void handleMessage(Message msg)
    {
        LogUtil.d("dev_one", "mStartListenHandler");
        
        // Play time shows zero while the new chapter loads.
        activity.mCurPlayTime.setText(activity.secondToString(0));

        try
        {
            // msg.obj must be a ListenHandlerStruct; a wrong object or a loader failure is
            // logged and leaves previous and next clickable.
            ListenHandlerStruct hs = (ListenHandlerStruct) msg.obj;
            Bundle bundle = new Bundle();
            bundle.putString("path", hs.file_path);
            bundle.putLong("length", hs.file_size);
            bundle.putInt("time", hs.seek_time);
            activity.mListenService.onCreateLoader(0, bundle).startLoading();
        }
        catch (Exception exception)
        {
            LogUtil.d("dev_one ListenBookFragment", "Loader Initial Error");
            exception.printStackTrace();
            activity.playPre.setClickable(true);
            activity.playNext.setClickable(true);
            return;
        }
        // Previous and next stay unclickable afterwards once loading has started.
        activity.playPre.setClickable(false);
        activity.playNext.setClickable(false);
    }

    StartListenHandler(ZAudioBookActivity activity)
    {
        super();
        this.activity = activity;
    }
}
