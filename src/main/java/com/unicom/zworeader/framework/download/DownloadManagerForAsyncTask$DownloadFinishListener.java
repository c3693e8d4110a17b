/*
 * Callback receiving an int code that the manager supplies when it calls it.
 */
package com.unicom.zworeader.framework.download;

/**
 * 下载完成的监听器
 */
public interface DownloadManagerForAsyncTask$DownloadFinishListener {
    void onDownloadFinish(int event);
}
