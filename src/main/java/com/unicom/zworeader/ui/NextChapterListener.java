/*
 * Moves the player to the following chapter on click. It counts the click, refuses past the last
 * chapter, resets progress state and controls, sets the new chapter's length and restarts playback
 * for it through PlayListenBook.
 */
package com.unicom.zworeader.ui;

import android.view.View;
import android.widget.Toast;

import com.unicom.zworeader.framework.util.LogUtil;

class NextChapterListener
    implements android.view.View.OnClickListener
{
    final ZAudioBookActivity activity;

    @Override
    public void onClick(View v)
    {
        activity.listenReadActionBusiness.incrementXyj();
        // chapterNo counts from 1, so it equals the list size on the last chapter; in a 10-chapter
        // book a click at 10 only shows a toast.
        if (activity.chapterNo == activity.allChapterAllIndex.size())
        {
            Toast.makeText(activity, "\u5DF2\u7ECF\u662F\u6700\u540E\u4E00\u96C6", 1000).show();
        } else
        {
            activity.chapterNo = activity.chapterNo + 1;
            if (activity.mListenBookFragment != null)
                activity.mListenBookFragment.RefreshPage(activity.chapterNo);
            // The seek bar and play button are disabled here; PlayProgressRunnable is where they
            // are enabled again.
            activity.mSeek.setClickable(false);
            activity.mSeek.setEnabled(false);
            activity.playBtn.setClickable(false);
            activity.updateBookInfo.setChapterAllIndex(activity.allChapterAllIndex.get(activity.chapterNo - 1));
            activity.playHandler.removeCallbacks(activity.playRunnable);
            activity.curPlaySec = 0;
            activity.totalSec = 0;
            activity.centSize = 0L;
            activity.mSeek.setProgress(0);
            activity.mSeek.setSecondaryProgress(0);
            activity.playBtn.setBackgroundDrawable(activity.getResources().getDrawable(0x7f02014e));
            LogUtil.d("from playnext", "next");
            if (activity.allTotalTime != null)
            {
                // Lengths are read at the 0-based index chapterNo - 1, so going from 3 to 4 reads
                // entry 3. A missing entry sets totalSec to -1, which ends the progress runnable
                // on its first run.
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
            activity.mCurPlayTime.setText(activity.secondToString(0));
            activity.mListenService.stopPlayback();
            activity.PlayListenBook("", activity.cntIndex, Integer.toString(activity.chapterNo));
        }
    }

    NextChapterListener(ZAudioBookActivity activity)
    {
        super();
        this.activity = activity;
    }
}
