/*
 * Answers page requests from the disk cache where possible, and runs downloads on a fixed pool of
 * background threads. request itself runs on the caller's thread and is synchronized, but the
 * worker threads run outside that lock.
 */
package com.unicom.zworeader.widget.webview.cache;

import com.unicom.zworeader.framework.Correspond;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * http联网请求管理
 */
public class WebRequestCache {
	
	private ExecutorService threadPool;

	private static WebRequestCache requestCache = null;
	
	private String hearurl= Correspond.h5ServerUrl+"/heartbeat.jsp";
	
	private WebRequestCache(){
		/**
		 * 创建固定大小的线程池,进行请求网络操作
		 * newFixedThreadPool(值),代表最大并发只有4个
		 */
		
		threadPool =  Executors.newFixedThreadPool(4);
		
	}

	/**
	 * 静态加锁单例方法，防止多线程且确保效率
	 */
	public static synchronized WebRequestCache intance() {

		if (requestCache == null) {

			requestCache = new WebRequestCache();

		}

		return requestCache;
	}

	public synchronized void request(String url,WebRequestCallBack callBack, long outTime){

		//检测网络
        if(Correspond.enableFlag){

			String cacheHtml=LimitedAgeDiskCache.getInstance().get(url);

            //是否有缓存
            if(cacheHtml==null){

				WebHttpRequestThread request=new WebHttpRequestThread(url, callBack, outTime);

				threadPool.execute(request);

            }else{

				// An expired entry triggers a background refresh, yet the old path is still
				// returned at once. The callback can therefore fire twice: now with the stale
				// file, and later with the refreshed one.
				if(LimitedAgeDiskCache.getInstance().isOutTime(url)){

					WebHttpRequestThread request=new WebHttpRequestThread(url, callBack, outTime);

					threadPool.execute(request);

				}

				String html=LimitedAgeDiskCache.getInstance().get(url);

				if(callBack!=null){

					callBack.back(url, html);

				}

            }

        }else{
        	
        	// When the server check has failed, the URL itself is passed in place of a cache path.
        	if(callBack!=null){
        
        		callBack.back(url, url);
        		
        	}
        	
        }
		
	}


}
