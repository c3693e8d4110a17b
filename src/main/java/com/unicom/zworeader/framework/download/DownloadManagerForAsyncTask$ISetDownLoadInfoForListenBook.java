/*
 * Receives the stored DownloadInfo of a listening-book download that already has a cached task.
 */
package com.unicom.zworeader.framework.download;

import com.unicom.zworeader.model.DownloadInfo;

public interface DownloadManagerForAsyncTask$ISetDownLoadInfoForListenBook {
    void setDownload(DownloadInfo downloadInfo);
}
