/*
 * Copies a growing audio file into the app cache directory on a background thread and reports the
 * copy to ListenService as a comma-separated string. A FileObserver on the original posts messages
 * to a handler, and these trigger a reload through onContentChanged. Reloads are throttled by file
 * growth and by the play time left, and readyForUpdate lets only one throttled reload through per
 * delivered result. Results are held back until the copy reaches a tenth of the expected length.
 * Stopping or resetting cancels the load, deletes the copy and stops watching.
 */
package com.unicom.zworeader.framework.service;

import android.content.Context;
import android.os.Bundle;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.AsyncTaskLoader;

import com.unicom.zworeader.framework.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 听书加载缓存文件 
 */
public class ListenServiceLoader extends AsyncTaskLoader<String> {
    String originalPath;
    ListenService service;
    private String cachePath;
    private int time;
    long totalLength = 0;
    private int complete = 0;
    /**
     * This ratio serves both as the minimum growth between throttled reloads and as the minimum
     * cache size before a result is delivered.
     */
    private static final float THROTTLE_RATIO = 0.1f;
    //剩余播放时长超过该值（毫秒）时，不因文件增长而刷新缓存
    private static final float MAX_WAIT_MS = 10000;

    /**
     * 读取参数并开始监视原文件的变化
     * @param context
     * @param args
     */
    public ListenServiceLoader(Context context, Bundle args) {
        super(context);
        LogUtil.d("tester ListenServiceLoader", "ListenServiceLoader begin");
        // The context is cast to ListenService, so the loader must be built with the service
        // itself as its context.
        service = (ListenService) context;

        time = args.getInt("time");
        originalPath = args.getString("path");
        File file = new File(originalPath);
        // The cache copy is named after the original file name alone, so two originals with the
        // same name map to the same cache file.
        cachePath = context.getCacheDir() + "/" + file.getName();
        totalLength = args.getLong("length");
        // A missing original is created empty before watching starts. A creation failure is only
        // printed.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        observer = new FileObserver(originalPath) {
            // Length of the original at the last throttled reload, starting at 0.
            private long lastLen = 0;

            @Override
            public void onEvent(int event, String path) {
                if (event == FileObserver.MODIFY) {
                    long nowLen = new File(originalPath).length();

                    //原文件已完整，强制刷新一次并停止监视
                    if (nowLen >= totalLength)
                    {
                        // When the original reaches the expected length, message 1 forces one
                        // reload without checking readyForUpdate, and watching ends. Because this
                        // is tested first, a totalLength of 0 never reaches the division below.
                        handler.sendEmptyMessage(1);
                        stopWatching();
                    } else if (service.getDuration() - service.getCurrentPosition() > MAX_WAIT_MS) {
                        // Example: duration 120000 ms and position 100000 ms leave 20000 ms, which
                        // is more than 10000, so no reload happens. Before the player is prepared
                        // both values are 0, so this check never skips.
                        return;
                    } else {
                        //新增长度超过总长度的一定比例时才刷新
                        float throttleRawRatio = 1.0f * (nowLen - lastLen);
                        // Example: totalLength 1000000, lastLen 200000 and nowLen 350000 give
                        // 0.15, which is above 0.1. Message 0 is sent and lastLen becomes 350000.
                        float throttleRatio = throttleRawRatio / totalLength;
                        if (throttleRatio > THROTTLE_RATIO) {
                            LogUtil.d("jdoe", "-------Refresh!");
                            handler.sendEmptyMessage(0);
                            lastLen = nowLen;
                        }
                    }
                }
            }
        };
        observer.startWatching();

        LogUtil.d("tester ListenServiceLoader", "ListenServiceLoader end,"
                + " originalFile:" + originalPath + ", total len:" + totalLength + ","
                + " cacheFile:" + cachePath);
    }

    @Override
    public String loadInBackground() {
        return moveToCache();
    }

    /**
     * 移到缓存
     * @return
     */
    public String moveToCache() {
        LogUtil.d("tester ListenServiceLoader", "loadInBackground begin");
        File cacheFile = new File(cachePath);
        File originalFile = new File(originalPath);
        // The old copy is deleted so each load copies the original from the start.
        cacheFile.delete();
        LogUtil.d("jdoe", "--------move----------");
        try {
            copyFile(originalFile, cacheFile);
        } catch (IOException e) {
            LogUtil.e("tester ListenServiceLoader", e.getMessage());
            e.printStackTrace();
            return null;
        }
        LogUtil.d("tester ListenServiceLoader", "loadInBackground end");
        // The flag becomes 1 only when the copy has at least the expected length. handleLoadResult
        // reads it as cacheComplete.
        if (cacheFile.length() >= totalLength) {
            complete = 1;
        } else {
            complete = 0;
        }

        // Example: a copy of 250000 bytes against a totalLength of 1000000 gives 0.25.
        float completeRatio = (float) (1.0 * cacheFile.length() / totalLength);
        return new String(cachePath + "," + time + "," + complete + "," + completeRatio);
    }

    /**
     * 文件复制 
     * @param fromFile 原文件路径 
     * @param toFile   缓存文件路径 
     * @throws IOException IO异常时抛出
     */
    private void copyFile(File fromFile, File toFile) throws IOException {
        LogUtil.d("tester ListenServiceLoader", "moveFile begin");
        // A missing source throws an exception here. moveToCache then returns null, which
        // handleLoadResult ignores.
        if (!fromFile.exists()) {
            throw new IOException("Old location does not exist when transferring " + fromFile.getPath()
                    + " to " + toFile.getPath());
        }

        BufferedInputStream from = new BufferedInputStream(new FileInputStream(fromFile));
        BufferedOutputStream to;
        try {
            to = new BufferedOutputStream(new FileOutputStream(toFile, false));
        } catch (IOException e) {
            from.close();
            throw e;
        }

        try {
            byte[] bufferrary = new byte[1024 * 8];
            int length = -1;
            while ((length = from.read(bufferrary, 0, bufferrary.length)) != -1) {
                to.write(bufferrary, 0, length);
            }
        } catch (IOException ioe) {
            IOException wrapper = new IOException("IOException when transferring " + fromFile.getPath()
                    + " to " + toFile.getPath());
            throw wrapper;
        } finally {
            if (from != null) {
                try {

                    // The output is closed first and the input is still closed if that fails.
                    // Errors from closing are only logged.
                    try {
                        to.close();
                    } finally {
                        from.close();
                    }
                } catch (IOException ioe) {
                    LogUtil.e("tester ListenServiceLoader", "Error closing files when transferring "
                            + fromFile.getPath() + " to " + toFile.getPath());
                }
            }
        }
        LogUtil.d("tester ListenServiceLoader", "moveFile end");
    }

    /**
     * 缓存文件达到一定比例后才交付结果
     * @param result
     */
    public void deliverCachedResult(String result) {
        LogUtil.d("tester ListenServiceLoader", "deliverResult,thread:" + Thread.currentThread().getId());
        if (isReset()) {
            resetState();
        }

        File temp = new File(cachePath);
        LogUtil.d("tester ListenServiceLoader", "file len:" + temp.length()
                + ",throttle len:" + totalLength * 0.1);
        // Example: with totalLength 1000000 a copy needs 100000 bytes. A smaller copy is dropped
        // and readyForUpdate is left unchanged.
        if (temp.length() < totalLength * THROTTLE_RATIO) {
            LogUtil.d("tester ListenServiceLoader", "deliverResult,Cache file is less than" + THROTTLE_RATIO);
            return;
        }

        // The result reaches listeners only while the loader is started, but readyForUpdate is set
        // either way.
        if (isStarted()) {
            super.deliverResult(result);
        }

        // Setting this lets exactly one later growth-triggered reload (message 0) through.
        readyForUpdate = true;

    }

    private void resetState() {

    }

    @Override
    public void deliverResult(String result) {
        deliverCachedResult(result);
    }

    @Override
    protected void onStartLoading() {
        LogUtil.d("tester ListenServiceLoader", "onStartLoading");

        // The stale copy is removed before every forced load.
        File cacheFile = new File(cachePath);
        cacheFile.delete();
        forceLoad();
    }

    @Override
    public void onCanceled(String result) {
        handleCanceled(result);
    }

    /**
     * 加载取消时回调
     * @param result
     */
    public void handleCanceled(String result) {
        LogUtil.d("tester ListenServiceLoader", "onCanceled");

        super.onCanceled(result);
        resetState();
    }

    @Override
    protected void onStopLoading() {
        LogUtil.d("tester ListenServiceLoader", "onStopLoading");
        // The observer is set to null here and is only ever created in the constructor, so after a
        // stop this loader no longer watches the file even if it is started again.
        cancelLoad();
        new File(cachePath).delete();
        if (observer != null) {
            observer.stopWatching();
        }
        observer = null;
    }

    @Override
    protected void onReset() {
        LogUtil.d("tester ListenServiceLoader", "onReset");
        // Reset runs the same cleanup as stop: cancel the load, delete the copy and stop watching.
        super.onReset();
        onStopLoading();
    }

    private FileObserver observer;

    /**
     * The FileObserver calls onEvent on its own thread. Posting to this handler runs
     * onContentChanged and the flag updates on the thread whose looper the handler was created
     * with.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // Message 0 comes from throttled growth and reloads only if a result was delivered
            // since the last reload.
            case 0:
                if (readyForUpdate) {
                    LogUtil.d("tester ListenServiceLoader", "onContentChanged 0");
                    onContentChanged();
                    readyForUpdate = false;
                }
                break;
            // Message 1 comes from the file reaching its full length and always reloads.
            case 1:
                LogUtil.d("tester ListenServiceLoader", "onContentChanged 1");
                onContentChanged();
                readyForUpdate = false;
                break;
            }
        }
    };
    /**
     * Starts true so the first throttled growth can trigger a reload before any result has been
     * delivered.
     */
    boolean readyForUpdate = true;
}
