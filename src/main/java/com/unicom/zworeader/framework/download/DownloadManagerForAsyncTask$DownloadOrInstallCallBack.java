/*
 * Single-method callback receiving a short type code and an untyped object.
 */
package com.unicom.zworeader.framework.download;

/**
 * 下载或安装完毕后触发的接口
 */
public interface DownloadManagerForAsyncTask$DownloadOrInstallCallBack {
    void doiCall(short type, Object o);
}
