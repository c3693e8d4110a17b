/*
 * Broadcast receiver tied to one HtmlReaderActivity and its WebView that reads an int "size"
 * extra. It either closes the reader or applies the size to the page through JavaScript and stores
 * it in preferences.
 */
package com.unicom.zworeader.readercore.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;

import com.unicom.zworeader.framework.util.LogUtil;

public class V3HtmlReaderMenuReceiver extends BroadcastReceiver {
    private HtmlReaderActivity activity;
    private WebView webView;
    private static String TAG = "V3HtmlReaderMenuReceiver";

    public V3HtmlReaderMenuReceiver(HtmlReaderActivity activity, WebView webView) {
        this.webView = webView;
        this.activity = activity;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        LogUtil.d(TAG, "onReceive");
        // A missing extra falls back to 10. The value -1 calls preFinish and skips both the page
        // update and the save.
        int size = intent.getIntExtra("size", 10);
        if (-1 == size) {
            this.activity.preFinish();
            return;
        }
        this.webView.loadUrl(String.format("javascript:setfontSizeInpage(" + size + ")"));
        saveTextSize(size);
    }

    private void saveTextSize(int size) {
        SharedPreferences preferences = this.activity.getSharedPreferences("webViewTextSize", 1);
        SharedPreferences.Editor editor = preferences.edit();
        // commit writes synchronously on the calling thread.
        editor.putInt("WebViewTextSize", size);
        editor.commit();
    }
}
