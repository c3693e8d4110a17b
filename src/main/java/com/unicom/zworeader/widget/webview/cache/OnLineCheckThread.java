/*
 * Runs one heartbeat request to the H5 server on its own thread and stores the result in
 * Correspond.enableFlag, which WebRequestCache reads to choose between the cache and a URL-only
 * callback.
 */
package com.unicom.zworeader.widget.webview.cache;

import com.unicom.zworeader.framework.Correspond;

/**
 * 
 * 用于检测服务器的开关状态
 */
 
public class OnLineCheckThread extends Thread {
	private WebRequestCallBack requestCallBack=null;//监听类
	
	private String hearurl=Correspond.h5ServerUrl+"/heartbeat.jsp";

	private String requestUrl = null;//加载地址

	private long outTime;

	short missionId = -1;
	
	@Override
	public void run() {
		 Correspond.enableFlag	= RestClient.isOnLine(Correspond.h5ServerUrl+"/heartbeat.jsp");
	}

}
