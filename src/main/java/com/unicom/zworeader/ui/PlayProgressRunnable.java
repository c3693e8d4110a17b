/*
 * Updates the listening screen once a second. Each run reads the service position and compares the
 * played share with curTask's download share. It then keeps playing and saves the position through
 * BookDao, or pauses until the download leads. It reposts itself on playHandler until the position
 * reaches the last second of totalSec, and it leaves the thumb alone while setProgress is false.
 */
package com.unicom.zworeader.ui;

import android.view.animation.AnimationUtils;

import com.unicom.zworeader.framework.util.LogUtil;

import unnamed.BookDao;

class PlayProgressRunnable
    implements Runnable
{
    final ZAudioBookActivity activity;

    @Override
    public void run()
    {
        int currentPosition = activity.mListenService.getCurrentPosition();
        int total = activity.totalSec * 1000;
        // The no-task branch below sets "100%", so on the following tick the loading layout fades
        // out, is hidden (8 is View.GONE) and its label is reset.
        if ("100%".equals(activity.m_tvCurrentProgress.getText()) && activity.m_llLoading.getVisibility() != 8)
        {
            LogUtil.d("playRunnable", "inside");
            activity.m_llLoading.startAnimation(AnimationUtils.loadAnimation(activity, 0x7f040007));
            activity.m_llLoading.setVisibility(8);
            activity.m_tvCurrentProgress.setText("0%");
        }
        // totalSec is in seconds and is compared here in milliseconds. Within 1000 ms of the end
        // nothing runs or reposts, and a totalSec of 0 or -1 ends the loop at once; total is
        // always above 1000 here, so the division below never divides by zero.
        if (currentPosition < total - 1000)
        {
            // For example, 30000 ms of 120000 ms gives 25.
            activity.curPlayPercent = currentPosition * 100 / total;
            if (activity.curTask != null)
            {
                activity.m_tvCurrentProgress.setText((new StringBuilder(String.valueOf(activity.curTask.getProgressPercent()))).append("%").toString());
                // The download must lead playback by more than 5 points. With 40% downloaded and
                // 30% played, playback continues, the controls are enabled and the chapter,
                // position in seconds and time are saved.
                if (activity.curTask.getProgressPercent() - activity.curPlayPercent > 5)
                {
                    activity.playBtn.setClickable(true);
                    activity.playBtn.setBackgroundDrawable(activity.getResources().getDrawable(0x7f020154));
                    activity.mSeek.setEnabled(true);
                    activity.mSeek.setClickable(true);
                    activity.mSeek.setSecondaryProgress(activity.curTask.getProgressPercent());
                    LogUtil.d("curTask not null", "set play time");
                    activity.mCurPlayTime.setText(activity.secondToString(currentPosition / 1000));
                    if (activity.setProgress)
                        activity.mSeek.setProgress(activity.curPlayPercent);
                    activity.curPlaySec++;
                    activity.updateBookInfo.setCntIndex(activity.cntIndex);
                    activity.updateBookInfo.setLastPosition(Integer.toString(currentPosition / 1000));
                    activity.updateBookInfo.setReadTime(activity.getNowTime());
                    activity.updateBookInfo.setChapterNo(Integer.toString(activity.chapterNo));
                    BookDao.updateReaderInfo(activity.updateBookInfo);
                } else
                if (activity.curPlayPercent < 95)
                {
                    // With a lead of 5 points or less and under 95% played, playback pauses and
                    // the play button is disabled. Ticks keep running, so a later tick with a
                    // larger lead enables the button again.
                    activity.playBtn.setBackgroundDrawable(activity.getResources().getDrawable(0x7f02014e));
                    activity.playBtn.setClickable(false);
                    activity.isPause = true;
                    activity.mSeek.setSecondaryProgress(activity.curTask.getProgressPercent());
                    activity.mListenService.pause();
                } else
                {
                    // From 95% played onward the lead is ignored and the tick acts like the first
                    // branch.
                    activity.playBtn.setClickable(true);
                    activity.playBtn.setBackgroundDrawable(activity.getResources().getDrawable(0x7f020154));
                    activity.mSeek.setEnabled(true);
                    activity.mSeek.setClickable(true);
                    activity.mSeek.setSecondaryProgress(activity.curTask.getProgressPercent());
                    activity.mCurPlayTime.setText(activity.secondToString(currentPosition / 1000));
                    if (activity.setProgress)
                        activity.mSeek.setProgress(activity.curPlayPercent);
                    activity.curPlaySec++;
                    activity.updateBookInfo.setCntIndex(activity.cntIndex);
                    activity.updateBookInfo.setLastPosition(Integer.toString(currentPosition / 1000));
                    activity.updateBookInfo.setReadTime(activity.getNowTime());
                    activity.updateBookInfo.setChapterNo(Integer.toString(activity.chapterNo));
                    BookDao.updateReaderInfo(activity.updateBookInfo);
                }
            } else
            {
                // Without a download task the file counts as fully available: the controls are
                // enabled and the position is saved on every tick.
                activity.m_tvCurrentProgress.setText("100%");
                activity.playBtn.setBackgroundDrawable(activity.getResources().getDrawable(0x7f020154));
                activity.mSeek.setClickable(true);
                activity.mSeek.setEnabled(true);
                if (activity.setProgress)
                    activity.mSeek.setProgress(activity.curPlayPercent);
                LogUtil.d("curTask null", "setPlayTime");
                activity.mCurPlayTime.setText(activity.secondToString(currentPosition / 1000));
                activity.curPlaySec++;
                activity.updateBookInfo.setCntIndex(activity.cntIndex);
                activity.updateBookInfo.setLastPosition(Integer.toString(currentPosition / 1000));
                activity.updateBookInfo.setReadTime(activity.getNowTime());
                activity.updateBookInfo.setChapterNo(Integer.toString(activity.chapterNo));
                BookDao.updateReaderInfo(activity.updateBookInfo);
            }
            activity.playHandler.postDelayed(activity.playRunnable, 1000L);
        }
    }

    PlayProgressRunnable(ZAudioBookActivity activity)
    {
        super();
        this.activity = activity;
    }
}
