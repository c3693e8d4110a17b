/*
 * Logs every broadcast it receives, and for the stop-listen-service action it stops the service's
 * playback.
 */
package com.unicom.zworeader.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.unicom.zworeader.framework.util.LogUtil;

class ListenBroadCastReceiver extends BroadcastReceiver
{
    final ZAudioBookActivity activity;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        LogUtil.d("ListenBroadCastReceiver", (new StringBuilder("onReceive,Action:")).append(intent.getAction()).toString());
        if (intent.getAction().equals("com.unicom.zworeader.broadcast.action.stoplistenservice"))
        {
            activity.mListenService.stopPlayback();
            // Removing the posted progress runnable ends its once-a-second loop, so the progress
            // bar and the saved position stop updating.
            activity.playHandler.removeCallbacks(activity.playRunnable);
        }
    }

    ListenBroadCastReceiver(ZAudioBookActivity activity)
    {
        super();
        this.activity = activity;
    }
}
