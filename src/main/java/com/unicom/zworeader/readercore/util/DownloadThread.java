/*
 * Downloads the remote file named by DownloadUtil.downloadParam into its local path on a
 * background thread, resuming from DownloadUtil.downloadedSize. A first connection reads only the
 * content length, which is compared with what is already on disk. A second connection then
 * requests the rest with a Range header and writes each block at the current offset. Progress and
 * outcome go out as DownloadUtil MSG_* messages through the Handler given to the constructor, and
 * the static size fields of DownloadUtil are shared state that this thread reads and writes.
 * stopThread clears a volatile flag that the read loop tests after every read.
 */
package com.unicom.zworeader.readercore.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

/**
 * Description
 * 下载线程
 *
 */
class DownloadThread extends Thread {
    private Handler handler = null;
    /**
     * Volatile so a stopThread call from another thread is seen by the read loop; nothing sets it
     * back to true, so a stopped instance cannot download again.
     */
    private volatile boolean isRunning = true;

    public DownloadThread(Handler handler, String uri) {
        this.handler = handler;
    }

    /**
     * 停止线程
     */
    public void stopThread() {
        isRunning = false;
    }

    /**
     * Truncates to a whole percent: 512 of 2048 bytes gives 0.25 * 100 = 25. It returns 0 while
     * the total is unknown, so there is no division by zero.
     */
    public int getDownloadPercent() {
        int percent = 0;
        if (DownloadUtil.totalSize > 0) {
            percent = (int)(((float)DownloadUtil.downloadedSize / (float)DownloadUtil.totalSize) * 100);
        }
        return percent;

    }

    private void messageSend(int what, String obj) {
        Message msg = new Message();
        msg.what = what;
        // Concatenating with "" turns a null obj into the text "null", so the handler's
        // empty-string checks only catch "".
        msg.obj = "" + obj;
        handler.sendMessage(msg);
    }

    @Override
    public void run() {
        super.run();
        // A thread stopped before it ran reports MSG_STOP without opening any connection.
        if (!isRunning) {
            messageSend(DownloadUtil.MSG_STOP, "");
            return;
        }
        messageSend(DownloadUtil.MSG_READY, "");
        HttpURLConnection connection = null;            // 建立连接
        InputStream inputStream = null;
        RandomAccessFile fileRamdomAccess = null;
        // Every early return and every exception leave this false, so the finally block reports
        // MSG_STOP for all of them.
        boolean finished = false;                       // 文件已下载完整时不再发送终止消息
        try {
            // This first request only learns the total size; a null connection or a status outside
            // 2xx ends the run with MSG_STOP.
            connection = WoConfiguration.getInstance().openConnection2(DownloadUtil.downloadParam.getName(), "GET", "application/x-www-form-urlencoded", "");
            if (connection == null) {
                return;
            }
            connection.setConnectTimeout(15000);
            connection.connect();
            if (connection.getResponseCode() / 100 != 2) {
                return;
            }
            DownloadUtil.totalSize = connection.getContentLength();

            // getContentLength returns -1 when the header is absent, and that value is rejected
            // here.
            if (DownloadUtil.totalSize < 1) {
                return;                                         // 取不到下载文件大小
            }
            connection.disconnect();                        // 关闭之前已有的连接
            LogUtil.d("Sunky", "DownloadedSize="+DownloadUtil.downloadedSize+", TotalSize="+DownloadUtil.totalSize);
            // downloadedSize holds the length of the existing local file, set before the thread
            // started.
            if (DownloadUtil.totalSize == DownloadUtil.downloadedSize) {     // 已下载完毕
                finished = true;
                messageSend(DownloadUtil.MSG_FINISHED, DownloadUtil.downloadParam.getFullPath());
                return;
            } else if (DownloadUtil.totalSize < DownloadUtil.downloadedSize) {   // 因为某种原因下载错误
                // This resets downloadedSize to 0 when the file existed, so the ranged request
                // below starts again from byte 0.
                DownloadUtil.deleteDownloadFile();
            }

            connection = WoConfiguration.getInstance().openConnection2(DownloadUtil.downloadParam.getName(), "GET", "application/x-www-form-urlencoded", "");
            if (connection == null) {
                return;
            }
            // Asks for the bytes from the current offset onward: with 1000 of 5000 bytes on disk,
            // the header is "bytes=1000-5000".
            connection.setRequestProperty("Range", "bytes=" + DownloadUtil.downloadedSize + "-" + DownloadUtil.totalSize);
            connection.connect();
            if (connection.getResponseCode() != 206 && connection.getResponseCode() != 200) {          // 错误码206或200
                LogUtil.e("DownloadFileUtil", "ResponseCode Error: " + connection.getResponseCode());
                return;
            }
            if (connection.getResponseCode() == 200) {      // 服务器未按范围返回，从头写入
                // Each block is then written from offset 0 over the old contents.
                DownloadUtil.downloadedSize = 0;
            }
            inputStream = connection.getInputStream();                      // 开始下载
            if (inputStream == null) {
                LogUtil.d("DownloadFileUtil", "inputStream is null.");
                return;
            }
            fileRamdomAccess = new RandomAccessFile(DownloadUtil.downloadParam.getFullPath(), "rw");

            /*下载的主循环*/
            byte[] temp = new byte[DownloadUtil.bufferSize];
            int len = 0;
            long passedTime = 0;
            long mark = SystemClock.uptimeMillis();
            long currentTime = mark;
            // The read happens before the flag test, so after a stop the last block read is
            // dropped unwritten and downloadedSize still matches the bytes in the file.
            while ((len = inputStream.read(temp)) != -1 && isRunning) {     // 循环下载
                // Seeking every time keeps the write offset equal to downloadedSize, which may
                // have been reset to 0 above.
                fileRamdomAccess.seek(DownloadUtil.downloadedSize);                    // 再次定位写的地方
                fileRamdomAccess.write(temp, 0, len);
                DownloadUtil.downloadedSize = DownloadUtil.downloadedSize + len;     // 更新下载值
                currentTime = SystemClock.uptimeMillis();
                // Elapsed time adds up across blocks, so progress is sent about once a second:
                // with 400 ms blocks it goes out after the third block (1200 ms) and the count
                // restarts.
                passedTime += currentTime - mark;
                mark = currentTime;
                if (passedTime > 1000) {
                    messageSend(DownloadUtil.MSG_PROGRESS, "" + getDownloadPercent());
                    passedTime = 0;
                }
            }
            // A loop ended by a stop, or by a stream shorter than the length, leaves the sizes
            // unequal, so MSG_STOP is sent instead.
            if (DownloadUtil.downloadedSize == DownloadUtil.totalSize) {      // 下载完毕
                finished = true;
                messageSend(DownloadUtil.MSG_FINISHED, DownloadUtil.downloadParam.getFullPath());
            }
        } catch (Exception e) {
            // Any failure in connecting, reading or writing ends here with finished still false.
            e.printStackTrace();
        } finally {
            // The stop message is sent before the connection and files are closed.
            if (!finished) {
                messageSend(DownloadUtil.MSG_STOP, "");
            }
            if (connection != null) {           // 关闭连接
                connection.disconnect();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fileRamdomAccess != null) {
                try {
                    fileRamdomAccess.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
