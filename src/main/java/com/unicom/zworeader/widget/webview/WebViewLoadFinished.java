/*
 * Callback receiving the web view and URL of a page that has finished loading.
 */
package com.unicom.zworeader.widget.webview;

import android.webkit.WebView;

public interface WebViewLoadFinished {

	void onPageFinished(WebView view, String url);
	
}
