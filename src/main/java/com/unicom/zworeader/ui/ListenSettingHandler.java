/*
 * Pauses playback on message code 1 while the service is playing. It pauses the service, marks the
 * activity paused, swaps the play button background and stops the progress ticks; any other code
 * is ignored.
 */
package com.unicom.zworeader.ui;

import android.os.Handler;
import android.os.Message;

import com.unicom.zworeader.framework.util.LogUtil;

class ListenSettingHandler extends Handler
{
    final ZAudioBookActivity activity;

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
        default:
            return;

        case 1: // '\001'
            // If nothing is playing, the message has no effect and isPause keeps its value.
            if (activity.mListenService.isPlaying())
            {
                activity.mListenService.pause();
                activity.isPause = true;
                LogUtil.d("ListenBookFragment", "dev_two-ListenSettingHandlerOnHandler");
                activity.playBtn.setBackgroundDrawable(activity.getResources().getDrawable(0x7f02014e));
                activity.playHandler.removeCallbacks(activity.playRunnable);
            }
            break;
        }
    }

    ListenSettingHandler(ZAudioBookActivity activity)
    {
        super();
        this.activity = activity;
    }
}
