/*
 * Starts or toggles playback on click. Once the service reports it has started, the click goes to
 * handlePlayOrPauseEvent; before that, the current chapter is started through PlayListenBook.
 */
package com.unicom.zworeader.ui;

import android.view.View;

import com.unicom.zworeader.framework.util.LogUtil;

class PlayButtonListener
    implements android.view.View.OnClickListener
{
    final ZAudioBookActivity activity;

    @Override
    public void onClick(View v)
    {
    	LogUtil.d("dev_one ListenBookFragment", "playBtn, listen start:" + activity.mListenService.isPlaying());
    	
        if (activity.mListenService.isStarted())
            activity.handlePlayOrPauseEvent();
        else
            activity.PlayListenBook(activity.searchBookNameString, activity.cntIndex, Integer.toString(activity.chapterNo));
    }

    PlayButtonListener(ZAudioBookActivity activity)
    {
        super();
        this.activity = activity;
    }
}
