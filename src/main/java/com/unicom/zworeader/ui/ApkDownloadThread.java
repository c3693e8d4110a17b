/*
 * Downloads the update APK on a background thread into the download directory and reports to the
 * dialog through a Handler. Each chunk that is read sends a what=1 message whose obj is the
 * percent as a string. The end sends exactly one what=0 message: its obj is the saved file path on
 * success, or an empty string after any exception or a non-200 response. run() updates
 * curDownLoadLen and contentLength, and getDownloadPercent() reads them to build each progress
 * value.
 */
package com.unicom.zworeader.ui;

import android.os.Handler;
import android.os.Message;

import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import unnamed.NetworkUtil;
import unnamed.StoragePaths;

class ApkDownloadThread extends Thread
{
	final ZUpdateDialogActivity activity;
    private int curDownLoadLen = 0;
    /**
     * Stays -1 until the response arrives, and getContentLength() also returns -1 when the server
     * sends no length; either way the percent then reads 0.
     */
    private int contentLength = -1;
    private String downloadUrl = null;
    private Handler handler = null;

    ApkDownloadThread(ZUpdateDialogActivity actitvi, Handler hand, String url)
    {
    	activity = actitvi;
    	handler = hand;
    	downloadUrl= url;
    }

    public int getDownloadPercent()
    {
        // With no known length, such as -1 or 0, progress stays 0 instead of dividing by zero or
        // going negative.
        if (contentLength <= 0)
            return 0;
        // Float division keeps the fraction: 512 of 2048 bytes gives 0.25 × 100 = 25, where
        // integer division would give 0.
        float f = (float) curDownLoadLen / contentLength * 100F;
        return (int) f;
    }

    @Override
    public void run()
    {
    	LogUtil.d("download", "111111");
    	File file = new File((new StringBuilder())
                .append(StoragePaths.getDownloadDir())
                .append("WoReader.apk").toString());

        HttpURLConnection httpurlconnection = null;
        InputStream inputstream = null;
        OutputStream outputstream = null;
        try
        {
        	LogUtil.d("download", "222222");
            httpurlconnection = WoConfiguration.getInstance().openConnection2(downloadUrl, "GET",
            		"application/x-www-form-urlencoded", "");
            httpurlconnection.connect();
            int responseCode = httpurlconnection.getResponseCode();
            contentLength = httpurlconnection.getContentLength();
            LogUtil.d("download", "33333");
            // Any other status skips the copy and falls through, after finally, to the failure
            // message at the end.
            if (responseCode == 200)
            {
                inputstream = httpurlconnection.getInputStream();
                // The name is fixed, so a new download always replaces any earlier WoReader.apk.
                if (file.exists())
                    file.delete();
                file.createNewFile();
                // Without an SD card the file lands in private storage, so open it up for the installer
                if (!NetworkUtil.hasSdCard()){
                try
                {
                	LogUtil.d("download", "444444");
                	// Mode 644 lets other apps read the file, and 711 lets them pass through the
                	// directory to reach it.
                	String cmd1 = "chmod 644 " + StoragePaths.getDownloadDir() + "WoReader.apk";
                	String cmd2 = "chmod 711 " + StoragePaths.getDownloadDir();	
			        Runtime.getRuntime().exec(cmd2); 
			        Runtime.getRuntime().exec(cmd1);
			        LogUtil.d("download", "555555");
                }
                catch (Exception ex){
                	ex.printStackTrace();
                }
                }
                outputstream = new FileOutputStream(file);
                byte abyte0[] = new byte[1024];
                LogUtil.d("download", "666666");
                do
                {
                    // Reads up to 1024 bytes at a time; -1 marks the end of the stream.
                    int i = inputstream.read(abyte0);
                    if (i == -1)
                    {
                        break;
                    }
                    outputstream.write(abyte0, 0, i);
                    curDownLoadLen += i;
                    // One progress message goes out per chunk, so a 2 MB file sends at least 2048
                    // of them.
                    Message message = new Message();
                    message.what = 1;
                    message.obj = (new StringBuilder()).append(getDownloadPercent())
                            .toString();
                    handler.sendMessage(message);
                } while (true);
                outputstream.flush();
                inputstream.close();
                outputstream.close();
                httpurlconnection.disconnect();
                // On success, obj carries the saved path, which UpdateHandler hands to the install
                // listeners.
                Message message1 = new Message();
                message1.what = 0;
                message1.obj = file.getPath();
                handler.sendMessage(message1);
                return;
            }
        }
        catch (Exception ex)
        {
            // A failure in connecting, reading or writing ends here with the empty-string failure
            // message.
            Message message2 = new Message();
            message2.what = 0;
            message2.obj = "";
            handler.sendMessage(message2);
            return;
        }
        finally
        {
            // This runs on every exit path, including both returns, so the streams and connection
            // are released even after an exception.
            try { if (inputstream != null) inputstream.close(); } catch (Exception e) {}
            try { if (outputstream != null) outputstream.close(); } catch (Exception e) {}
            if (httpurlconnection != null) httpurlconnection.disconnect();
        }
        // Only a non-200 response reaches this point, because the success and exception paths both
        // return.
        Message message3 = new Message();
        message3.what = 0;
        message3.obj = "";
        handler.sendMessage(message3);
    }
}
