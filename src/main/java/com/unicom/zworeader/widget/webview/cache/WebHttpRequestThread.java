/*
 * Worker run on the WebRequestCache pool. It fetches the page, stores the body with an expiration
 * of now plus outTime milliseconds, and then passes the cached file path to the callback. Example:
 * with outTime 60000, the entry expires one minute after the fetch.
 */
package com.unicom.zworeader.widget.webview.cache;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.widget.webview.cache.util.DateUtil;

import java.util.Date;

/**
 *
 *	http请求访问与业务处理线程
 */

public class WebHttpRequestThread extends Thread {

	private WebRequestCallBack requestCallBack=null;//监听类

	private String hearurl= Correspond.h5ServerUrl+"/heartbeat.jsp";

	private String requestUrl = null;//加载地址

	private long outTime;//缓存有效时长

	short missionId = -1;

	/**
	 * WebHttpRequestThread 构造器
	 */
	public WebHttpRequestThread(String requestUrl, WebRequestCallBack requestCallBack, long outTime) {

		this.requestUrl = requestUrl;

		this.requestCallBack = requestCallBack;

		this.outTime=outTime;

	}

	@Override
	public void run() {
		requestNew();
	}

	private void requestNew(){

		String result = RestClient.httpGetBookInfoByCntIndex(requestUrl);

		// A failed fetch leaves the cache unchanged and never calls the callback.
		if(result!=null){

			//得到系统当前时间
			Date date= new Date();
			date.setTime(date.getTime()+outTime);

			//转化
			String outTime=DateUtil.Date2StringyyyyMMddHHmmss(date);

			CacheObject cacheObject=new CacheObject(requestUrl, result, outTime);

			LimitedAgeDiskCache.getInstance().put(requestUrl, cacheObject);

			// The callback receives the path of the cached file, not the HTML body.
			String html=LimitedAgeDiskCache.getInstance().get(requestUrl);

			if(requestCallBack!=null){

				requestCallBack.back(requestUrl,html);
			}

		}

	}

	public String getUrl( ) {
		return requestUrl;
	}

}
