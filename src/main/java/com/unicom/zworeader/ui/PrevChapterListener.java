/*
 * Moves the player to the preceding chapter on click. It counts the click, refuses on chapter 1,
 * clears progress state and controls, stops the service, starts the new chapter through
 * PlayListenBook and then sets its length.
 */
package com.unicom.zworeader.ui;

import android.view.View;
import android.widget.Toast;

class PrevChapterListener
    implements android.view.View.OnClickListener
{
    final ZAudioBookActivity activity;

    @Override
    public void onClick(View v)
    {
        activity.listenReadActionBusiness.incrementSyj();
        // chapterNo counts from 1, so at chapter 1 only a toast is shown.
        if (activity.chapterNo == 1)
        {
            Toast.makeText(activity, "\u5DF2\u7ECF\u662F\u7B2C\u4E00\u96C6", 1000).show();
        } else
        {
            activity.chapterNo = activity.chapterNo - 1;
            if (activity.mListenBookFragment != null)
                activity.mListenBookFragment.RefreshPage(activity.chapterNo);
            activity.mSeek.setClickable(false);
            activity.mSeek.setEnabled(false);
            activity.playBtn.setClickable(false);
            activity.playHandler.removeCallbacks(activity.playRunnable);
            activity.curPlaySec = 0;
            activity.totalSec = 0;
            activity.centSize = 0L;
            activity.mSeek.setProgress(0);
            activity.mSeek.setSecondaryProgress(0);
            // The 0-based list is read at chapterNo - 1, so going from 5 to 4 reads entry 3.
            activity.updateBookInfo.setChapterAllIndex(activity.allChapterAllIndex.get(activity.chapterNo - 1));
            activity.playBtn.setBackgroundDrawable(activity.getResources().getDrawable(0x7f02014e));
            activity.mCurPlayTime.setText(activity.secondToString(0));
            activity.mListenService.stopPlayback();
            activity.PlayListenBook("", activity.cntIndex, Integer.toString(activity.chapterNo));
            // Here the length is set after PlayListenBook is called. A missing entry sets totalSec
            // to -1, which ends the progress runnable on its first run.
            if (activity.allTotalTime != null)
            {
                if (activity.allTotalTime.size() > activity.chapterNo - 1)
                {
                    activity.mTotalTime.setText(activity.totalTimeFormat(activity.allTotalTime.get(activity.chapterNo - 1)));
                    activity.SetTotalSec(activity.allTotalTime.get(activity.chapterNo - 1));
                } else
                {
                    activity.totalSec = -1;
                }
            } else
            {
                activity.totalSec = -1;
            }
        }
    }

    PrevChapterListener(ZAudioBookActivity activity)
    {
        super();
        this.activity = activity;
    }
}
