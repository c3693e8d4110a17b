package com.unicom.zworeader.widget.webview.cache;

/**
 * 	网页返回监听
 */
public interface WebRequestCallBack {

	//爆出数据
	public void back(String requestUrl, String cacheHtml);
	
}
