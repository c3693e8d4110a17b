/*
 * Registers each DownloadAsyncTask passed to PutDownloadCache in the manager's package-visible
 * cache. The id string goes into taskKeys, the task goes into tasks, and, when the task has
 * download info, cntindex followed by chapterindex is mapped to the id in keyToId. An instance
 * built with a ProgressTextData also attaches that bar to every task it registers.
 */
package com.unicom.zworeader.framework.download;

import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.ProgressTextData;

public class DownloadManagerForAsyncTask$DownloadCache implements
        DownloadAsyncTask.DownloadCacheCallback {
    ProgressTextData progressBar;
    final DownloadManagerForAsyncTask manager;

    public DownloadManagerForAsyncTask$DownloadCache(DownloadManagerForAsyncTask downloadManagerForAsyncTask,
                                                     ProgressTextData pd) {
        manager=downloadManagerForAsyncTask;
        progressBar = pd;
    }

    public DownloadManagerForAsyncTask$DownloadCache(DownloadManagerForAsyncTask downloadManagerForAsyncTask) {
        manager=downloadManagerForAsyncTask;
    }

    @Override
    public void PutDownloadCache(int downloadId, DownloadAsyncTask task) {
        // A null task is ignored and nothing is registered.
        if (task != null) {
            manager.taskKeys.add(downloadId + "");
            manager.tasks.put("" + downloadId, task);
            // 映射键cntindex+chapterindex到ID
            if (task.getDownloadInfo() != null) {
                // For example, cntindex "100" and chapterindex "7" give the key "1007", which is
                // mapped to the id string.
                String cntindex = task.getDownloadInfo().getCntindex()
                        + task.getDownloadInfo().getChapterindex();
                LogUtil.d("DownloadManagerForAsyncTask",
                        "ID:" + downloadId + "; TASK:"
                                + task.getDownloadInfo().getCntname());
                manager.keyToId.put(cntindex, downloadId + "");
            }
            if (progressBar != null) {
                task.setProgressTextData(progressBar);
            }
        }
    }
}
