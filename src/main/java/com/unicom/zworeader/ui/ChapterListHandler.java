/*
 * Handles two message codes for ZAudioBookActivity on the handler's thread. Code 0 builds the
 * page, but only while the first-init flag is set and the audio tab view exists. Code 1 reloads
 * the downloaded chapters of the current book, orders them and hands them to the download catalog
 * fragment. Other codes are ignored.
 */
package com.unicom.zworeader.ui;

import android.os.Handler;
import android.os.Message;

import com.unicom.zworeader.framework.download.DownloadManagerForAsyncTask;
import com.unicom.zworeader.model.response.Charptercontent;

import java.util.Collections;
import java.util.List;

import unnamed.ChapterIndexComparator;

class ChapterListHandler extends Handler
{
    final ZAudioBookActivity activity;

    ChapterListHandler(ZAudioBookActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
        case 0:
            if (activity.mbIsFirstInit && activity.tabViewAudioBookMan != null) {
                activity.initPageOnShow(activity.miState);

            }
            break;
        case 1:
            activity.mDownLoadedInfoList = DownloadManagerForAsyncTask
                    .getInstance().getDownloadedBooks(
                            activity.mAudioBookUtil.getCntIndex());
            // The list is sorted before it is stored and converted, so the util and the catalog
            // fragment both get it in chapter-index order.
            Collections.sort(activity.mDownLoadedInfoList,
                    new ChapterIndexComparator());
            activity.mAudioBookUtil.setDownloadInfos(activity.mDownLoadedInfoList);
            List<Charptercontent> chapterContentList = activity.mAudioBookUtil
                    .toChapterContents(activity.mDownLoadedInfoList);

            activity.mAudioBookDownLoadCatalogFragment
                    .queryCatalogListCallBack(chapterContentList);
            break;
        default:
            break;
        }
    }
}
