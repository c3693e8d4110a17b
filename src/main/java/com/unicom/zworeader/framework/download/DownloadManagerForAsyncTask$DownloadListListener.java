/*
 * Download list listener: refreshData asks for a reload, and reomve receives one DownloadInfo.
 */
package com.unicom.zworeader.framework.download;

import com.unicom.zworeader.model.DownloadInfo;

/**
 * 任务列表的监听器
 */
public interface DownloadManagerForAsyncTask$DownloadListListener {
    void refreshData();

    void reomve(DownloadInfo downloadInfo);
}
