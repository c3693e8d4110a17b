package com.unicom.zworeader.framework.adapter;

import android.view.View;

import com.unicom.zworeader.framework.download.DownloadAsyncTask;
import com.unicom.zworeader.framework.download.DownloadManagerForAsyncTask;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.model.ProgressTextData;
import com.unicom.zworeader.model.response.Charptercontent;

/**
 * Handles clicks on one row's circular progress bar. The holder and chapter are those captured
 * when the row was bound.
 */
public class AudioBookDownloadCatalogListViewAdapter$CirProgressBarClickListener implements View.OnClickListener {

    final AudioBookDownloadCatalogListViewAdapter adapter;
    private Charptercontent mChapterContent;
    private AudioBookDownloadCatalogListViewAdapter$ViewHolder mViewHolder;

    public AudioBookDownloadCatalogListViewAdapter$CirProgressBarClickListener(AudioBookDownloadCatalogListViewAdapter adapter,
            AudioBookDownloadCatalogListViewAdapter$ViewHolder viewHolder,
            Charptercontent chapterContent) {
        this.adapter = adapter;
        this.mChapterContent = chapterContent;
        this.mViewHolder = viewHolder;
    }

    @Override
    public void onClick(View arg0) {
        // Only the progress bar's own id triggers an action. Clicks from any other view are
        // ignored.
        switch (arg0.getId()) {
        // 圆形进度条，开始、暂停或继续下载
        case 2131232332:
            String completechapteridx = mChapterContent.getChapterallindex();
            // Re-reads the singleton cache before the lookup so it sees tasks started since the
            // row was bound.
            adapter.mDownloadTasks = DownloadManagerForAsyncTask.getInstance()
                    .getDownloadCache();
            if (adapter.mDownloadInfoMap != null
                    && adapter.mDownloadInfoMap.containsKey(completechapteridx)) {
                DownloadInfo info = adapter.mDownloadInfoMap
                        .get(completechapteridx);
                DownloadAsyncTask parepareTask = adapter.mDownloadTasks.get(""
                        + info.getDownload_id());
                // No task exists yet, so a new download is started with this row's progress
                // binding and the bar shows the downloading background.
                if (parepareTask == null) {
                    ProgressTextData textProgressData = new ProgressTextData(
                            mViewHolder.mDownLoadProgressBar,
                            mViewHolder.mtvewDownloadCurProgress, info);
                    DownloadManagerForAsyncTask.getInstance()
                            .downloadWithProgress(info,
                                    textProgressData);
                    mViewHolder.mDownLoadProgressBar
                            .setBackgroundResource(2130837832);
                    return;
                }

                // State 0 (running) is paused and state 1 (paused) is queued again. Any other
                // state, or a chapter missing from the map, does nothing.
                int iState = parepareTask.getState();
                // 正在进行的就要停止
                if (iState == 0) {
                    (adapter.mDownloadTasks.get(""
                            + info.getDownload_id())).pause();
                    LogUtil.d("CDtest", "cr2  downloadlistadapter="
                            + info.getTransID());
                    mViewHolder.mDownLoadProgressBar
                            .setBackgroundResource(2130837830);
                    return;
                }
                // 重新添加到下载列队中
                else if (iState == 1) {
                    DownloadManagerForAsyncTask.getInstance().addDownload(
                            info);
                    mViewHolder.mDownLoadProgressBar
                            .setBackgroundResource(2130837832);
                }
            }
            break;
        default:
            break;
        }
    }
}
