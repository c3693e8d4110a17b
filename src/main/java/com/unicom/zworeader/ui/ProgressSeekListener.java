/*
 * Turns seek-bar drags into playback seeks. Touch start stops the progress runnable from moving
 * the thumb, and each progress change converts the percent into a target second. Touch release
 * saves the reading position through BookDao, seeks the service to the target and shows the new
 * time.
 */
package com.unicom.zworeader.ui;

import android.widget.SeekBar;

import com.unicom.zworeader.framework.util.LogUtil;

import unnamed.BookDao;

class ProgressSeekListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{
    final ZAudioBookActivity activity;

    @Override
    public void onStopTrackingTouch(SeekBar seekbar)
    {
        LogUtil.d("dev_one", (new StringBuilder("onStopTrackingTouch,curSec:")).append(curSec).toString());
        // The last position is read from the service before seekTo, so it records where playback
        // was, not the target.
        activity.setProgress = true;
        activity.updateBookInfo.setCntIndex(activity.cntIndex);
        activity.updateBookInfo.setLastPosition(Integer.toString(activity.mListenService.getCurrentPosition() / 1000));
        activity.updateBookInfo.setReadTime(activity.getNowTime());
        activity.updateBookInfo.setChapterNo(Integer.toString(activity.chapterNo));
        activity.updateBookInfo.setChapterAllIndex(activity.allChapterAllIndex.get(activity.chapterNo - 1));
        BookDao.updateReaderInfo(activity.updateBookInfo);
        activity.mListenService.seekTo(curSec * 1000);
        activity.mCurPlayTime.setText(activity.secondToString(curSec));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar)
    {
        activity.setProgress = false;
    }

    /**
     * fromUser is not checked, so the runnable's own setProgress calls also recompute curSec.
     */
    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
    {
        LogUtil.d("dev_one", (new StringBuilder("totalSec:")).append(activity.totalSec).append(",progress:").append(progress).toString());
        if (activity.curTask != null)
        {
            LogUtil.d("dev_two", (new StringBuilder("curBufferPercent:")).append(activity.curBufferPercent).toString());
            // With a download task the target is capped 5 points below the buffer: totalSec 600,
            // progress 50 and buffer 40 give 600 * 35 / 100 = 210 s. With a buffer under 5%, both
            // values stay unchanged.
            if (progress < activity.curBufferPercent - 5)
            {
                activity.curPlaySec = activity.totalSec * progress / 100;
                curSec = activity.totalSec * progress / 100;
            } else
            if (activity.curBufferPercent - 5 >= 0)
            {
                activity.curPlaySec = activity.totalSec * (activity.curBufferPercent - 5) / 100;
                curSec = activity.totalSec * (activity.curBufferPercent - 5) / 100;
            }
        } else
        {
            activity.curPlaySec = activity.totalSec * progress / 100;
            curSec = activity.totalSec * progress / 100;
        }
    }

    /**
     * Target second shared by the progress callback and touch release; it starts at 0.
     */
    private int curSec;

    ProgressSeekListener(ZAudioBookActivity activity)
    {
        super();
        this.activity = activity;
    }
}
