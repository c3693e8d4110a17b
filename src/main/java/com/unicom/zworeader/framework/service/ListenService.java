/*
 * Plays one audio file through a single MediaPlayer, and bound clients control it through the
 * service returned by ListenBinder. A ListenServiceLoader made in onCreateLoader copies the file
 * into a cache and reports a comma-separated string. handleLoadResult parses that string, reloads
 * the player through setPath, then seeks and restarts playback when the case needs it. Player
 * events are forwarded to the listener set with setPlayListener. The flags prepared, started,
 * sourceReady and cacheComplete are shared by the load path, the player callbacks and the query
 * methods. stopPlayback releases the player and sets it to null, and setPath creates a new one if
 * it finds null.
 */
package com.unicom.zworeader.framework.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.unicom.zworeader.framework.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 听书播放服务 
 */
public class ListenService extends Service implements LoaderManager.LoaderCallbacks<String>,
        Loader.OnLoadCompleteListener<String> {

    /**
     * 语音播放相关回调接口 
     */
    public interface IPlayListener {
        /**
         * 播放已准备好
         * @param bytesPercent 已缓存的比例
         */
        void playPrepared(float bytesPercent);

        /**
         * 播放出错
         * @param what
         * @param extra
         */
        void playError(int what, int extra);

        /**
         * 播放结束
         */
        void playFinished();
    }

    /**
     * 听书服务的bind类
     */
    public class ListenBinder extends Binder {
        public ListenService getService() {
            return ListenService.this;
        }
    }

    /**
     * One binder instance is returned from every onBind, so all clients reach the same service
     * object.
     */
    ListenBinder binder = new ListenBinder();

    /**
     * Only one loader is kept at a time. onCreateLoader detaches and stops the old one before it
     * makes a new one.
     */
    private ListenServiceLoader loader;

    private MediaPlayer mediaPlayer = null;
    /**
     * Path currently loaded into the player. handleLoadResult compares it with an incoming result
     * to tell a refresh of the same cached file from a new file. stopPlayback resets it to empty.
     */
    private String currentPath = "";
    /**
     * Set by start(). Cleared by setPath, the error callback and stopPlayback. handleLoadResult
     * overwrites it after each reload.
     */
    boolean started = false;
    private boolean cacheComplete = false;
    /**
     * Fraction of the expected length copied so far, taken from the fourth result field and passed
     * on in playPrepared.
     */
    float cacheProgress;
    /**
     * Until onPrepared sets this, getCurrentPosition and getDuration return 0 and do not query the
     * player.
     */
    boolean prepared = false;//标记是否准备好
    /**
     * True only after both setDataSource and prepare have succeeded in the latest setPath call.
     * handleLoadResult checks it before seeking.
     */
    private boolean sourceReady = false;

    // 播放回调
    IPlayListener playListener;
    /**
     * 设置播放监听
     * @param playListener
     */
    public void setPlayListener(IPlayListener playListener) {
        this.playListener = playListener;
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.d("tester ListenService", "onBind");
        return binder;
    }

    @Override
    public void onCreate() {
        LogUtil.d("tester ListenService", "ListenService onCreate");

        super.onCreate();
        prepared = false;
        // The player and its listeners are set up here. setPath repeats both steps if stopPlayback
        // has since released the player.
        mediaPlayer = new MediaPlayer();
        initListeners();
    }

    private void initListeners() {
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtil.e("tester ListenService", "Error in MediaPlayer: (" + what + ") with extra (" + extra
                        + ")");
                // Clearing started makes isStarted report false after a playback error, and the
                // listener is told the error codes.
                started = false;
                if (playListener != null) {
                    playListener.playError(what, extra);
                }
                /* Returning false means the MediaPlayer will fire OnCompleteListener 
                   and allows it to deal with the error.                            */

                return false;
            }

        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer player) {
                LogUtil.d("tester ListenService", "onPrepared, listener:" + playListener);

                prepared = true;
                if (playListener != null) {
                    playListener.playPrepared(cacheProgress);
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                LogUtil.d("tester ListenService", "onCompletion, curr pos:" + mediaPlayer.getCurrentPosition());
                if (playListener != null) {
                    playListener.playFinished();
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        LogUtil.d("tester ListenService", "onDestroy");

        super.onDestroy();
        // The player is released when the service is destroyed, which also resets started and
        // currentPath.
        stopPlayback();
    }

    /**
     * 设置播放文件路径并准备播放
     * @param path
     */
    public void setPath(String path) {
        LogUtil.d("tester ListenService", "reset path:" + path);

        // currentPath is updated before loading is tried, so it holds the new path even if the
        // load below fails.
        currentPath = path;
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();

            }
            // reset returns the player to the idle state so a new data source can be set. prepared
            // stays false until onPrepared fires again.
            mediaPlayer.reset();
            prepared = false;
        } else {
            mediaPlayer = new MediaPlayer();
            initListeners();
        }

        started = false;
        sourceReady = false;

        // Any failure here is only printed. sourceReady then stays false and handleLoadResult
        // stops before seeking.
        try {
            File file = new File(path);
            LogUtil.d("tester ListenService", "reset, file length:" + file.length());
            FileInputStream fis = new FileInputStream(file);
            try {
                mediaPlayer.setDataSource(fis.getFD());
            } finally {
                fis.close();
            }
            // prepare is synchronous and blocks the calling thread until the file can be played or
            // an exception is thrown.
            mediaPlayer.prepare();
            sourceReady = true;

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*============================播放控制相关方法==========================*/

    /**
     * 获取当前媒体播放进度
     * @return
     */
    public int getCurrentPosition() {
        // 返回当前媒体播放时间
        return prepared && mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * 获取媒体总时长
     * @return
     */
    public int getDuration() {
        // 返回媒体总时长
        return prepared && mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    /**
     * 判断播放器是否处于播放中
     * @return
     */
    public boolean isPlaying() {
        return (mediaPlayer == null) ? false : mediaPlayer.isPlaying();
    }

    /**
     * 判断播放器是否已开始
     * @return
     */
    public boolean isStarted() {
        LogUtil.d("tester ListenService", "isStart:" + started);

        // After stopPlayback the player is null, so this reports false whatever started holds.
        return (mediaPlayer == null) ? false : started;
    }

    /**
     * 暂停播放 
     */
    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * 停止播放
     */
    public void stopPlayback() {
        LogUtil.d("tester ListenService", "stop");

        if (mediaPlayer != null) {
            // After release the player is set to null. Control calls then skip it until setPath
            // creates a new one.
            mediaPlayer.release();
        }
        mediaPlayer = null;
        started = false;
        currentPath = "";
        System.gc();
    }

    /**
     * 跳转到某处
     * @param location 目标位置，超过总时长时跳到末尾
     * @return 是否能跳到目标位置
     */
    public boolean seekTo(int location) {
        boolean seekSatisfied = true;
        if (mediaPlayer != null) {
            LogUtil.d("tester ListenService",
                    "seekTo:" + location + ",duration:" + mediaPlayer.getDuration());
            // Example: with a duration of 60000 ms and a location of 75000 ms, the player seeks to
            // 60000 and the method returns false.
            if (location > mediaPlayer.getDuration()) {

                seekSatisfied = false;
                mediaPlayer.seekTo(mediaPlayer.getDuration());
            } else {
                mediaPlayer.seekTo(location);

            }
        }
        return seekSatisfied;
    }

    /**
     * 跳转并开始播放
     * @param location 目标位置
     * @return
     */
    public boolean startFrom(int location) {
        LogUtil.d("tester ListenService", "startFrom");

        // Playback is started before seeking, and the result of seekTo is returned.
        start();
        return seekTo(location);

    }

    /**
     * 开始播放
     */
    public void start() {
        LogUtil.d("tester ListenService", "start");

        if (mediaPlayer != null) {
            mediaPlayer.start();
            started = true;
        }
    }

    /**
     * 判断是否全部缓存完成
     * @return
     */
    public boolean isCacheComplete() {
        return cacheComplete;
    }

    /**
     * 判断播放器是否已准备好
     * @return
     */
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public Loader<String> onCreateLoader(int id, Bundle args) {
        LogUtil.d("tester ListenService", "onCreateLoader");

        // Detaching the old loader first stops it from also delivering results through
        // onLoadComplete once the new loader replaces it.
        if (loader != null) {
            loader.unregisterListener(this);
            loader.stopLoading();
            loader = null;
        }
        loader = new ListenServiceLoader(this, args);
        // Registering this service as the completion listener routes results through
        // onLoadComplete as well as onLoadFinished. Both lead to handleLoadResult.
        loader.registerListener(0, this);
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<String> loader, String result) {
        handleLoadResult(loader, result);
    }

    /**
     * 加载完成时回调 
     * @param result
     */
    public void handleLoadResult(Loader<String> loader, String result) {
        LogUtil.d("tester ListenService", "onLoadFinished,result:" + result);

        if (result != null) {
            // The expected format is path, start time in ms, complete flag and cached fraction.
            // Example: "/cache/a.mp3,30000,0,0.25" means start at 30000 ms, copy not finished, a
            // quarter cached. A result with any other field count is ignored.
            String[] temp = result.split(",");
            if (temp != null && temp.length == 4)//字符串解析 成功
            {
                File tempF = new File(temp[0]);
                // An empty cache file leaves the player and all flags unchanged.
                if (tempF.length() == 0)//文件长度为0
                {
                    LogUtil.d("tester ListenService", "file length is 0");
                } else //路径、播放起始时间、缓存完成标志（完成为1）、缓存比例
                {
                    cacheComplete = temp[2].equals("1") ? true : false;

                    //加载前先记录当前正在播放的状态信息
                    int time;
                    //是否为同一文件，是则沿用当前播放进度
                    boolean seekSatisfied;
                    // The playing state is read before setPath stops and resets the player, which
                    // would otherwise lose it.
                    boolean currentPlaying = isPlaying();
                    // A refresh of the same cached file keeps the current position. A new file
                    // starts at the time the loader reported.
                    if (temp[0].equals(currentPath)) {
                        time = getCurrentPosition();
                        seekSatisfied = true;
                    } else {
                        time = Integer.parseInt(temp[1]);
                        seekSatisfied = false;
                    }
                    cacheProgress = Float.valueOf(temp[3]);

                    setPath(temp[0]);
                    // If loading failed, the player is left reset and unprepared and nothing is
                    // started.
                    if (!sourceReady) {
                        return;
                    }
                    seekTo(time);

                    // Same file, not playing: started is true but start() is skipped, so the
                    // player waits at the old position like a paused one. New file: started is
                    // false here, but start() below sets it to true.
                    started = seekSatisfied;
                    // The condition reduces to starting whenever the file is new, or when the same
                    // file was playing before the reload.
                    if ((seekSatisfied && currentPlaying) || !seekSatisfied) {
                        start();
                    }
                }
            }
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        LogUtil.d("tester ListenService", "onLoaderReset");

    }

    @Override
    public void onLoadComplete(Loader<String> loader, String result) {
        handleLoadComplete(loader, result);

    }

    /**
     * 加载完成回调 
     * @param loader
     * @param result
     */
    public void handleLoadComplete(Loader<String> loader, String result) {
        // Both completion callbacks end up in handleLoadResult, so either path gives the same
        // result handling.
        handleLoadResult(loader, result);
    }

}
