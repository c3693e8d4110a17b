/*
 * Callback for reporting a web page's loading progress value.
 */
package com.unicom.zworeader.widget.webview;

public interface WebProgressChanged {
	void progressChanged(int progress);
}
