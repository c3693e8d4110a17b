/*
 * Collects user-behaviour statistics entries in memory and hands them to an observer as one joined
 * string. Entries are queued through submit or logEvent. Once the queue reaches BATCH_SIZE
 * entries, or when flush is called, it is drained into a string and passed to the
 * StatisticsNotifier built on the application instance. Both paths hold the lock on the message
 * list, so adding and draining never interleave.
 */
package com.unicom.zworeader.framework.statistics;

import com.sina.weibo.sdk.utils.LogUtil;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

import java.util.ArrayList;
import java.util.List;

import unnamed.StatisticsEntry;
import unnamed.StatisticsNotifier;

/**
 * 用户行为统计帮助类
 */
public final class StatisticsHelper {
	// 最大的上传消息队列个数
	protected final static int BATCH_SIZE = 10;
	// 上传数据的时间控制
	protected final static int UPLOAD_INTERVAL_MS = 10 * 60 * 1000;

	private static StatisticsHelper instance = new StatisticsHelper();
	// 统计消息的观察者
	private IStatisticsMsgObserver observer = null;

	private List<StatisticsEntry> messages = new ArrayList<StatisticsEntry>();

	private StatisticsHelper() {
		observer = new StatisticsNotifier(ZLAndroidApplication
				.getInstance());
	}

	private static StatisticsHelper getInstance() {
		if (instance == null) {
			instance = new StatisticsHelper();
		}
		return instance;
	}

	public static void logEvent(String code, String desc) {
		StatisticsHelper.submit(new StatisticsEntry(code, desc));
	}

	/**
	 * 提交统计信息
	 * 
	 * @param msg
	 */
	public static void submit(StatisticsEntry msg) {
		getInstance().addMessage(msg);
	}

	/**
	 * 立即上传消息对列
	 * 
	 */
	public static void flush() {
		getInstance().forceUpload();
	}

	private void forceUpload() {
		synchronized (messages) {
			LogUtil.i("forceUploadMessages", "forceUploadMessages");
			// An empty queue sends nothing, so flush never passes an empty string to the observer.
			if (messages.size() > 0)
				observer.notifyDatasetChange(drainMessages());
		}
	}

	private void addMessage(StatisticsEntry msg) {
		synchronized (messages) {
			LogUtil.i("addMessage", msg.toString());
			messages.add(msg);
			// 数量超过上传队列就批量上传
			if (messages.size() >= BATCH_SIZE) {
				observer.notifyDatasetChange(drainMessages());
			} 
		}
	}

	/**
	 * Joins entries with ";" and then empties the list; callers hold the messages lock. For
	 * entries A and B, the result is "A;B".
	 */
	private String drainMessages() {
		StringBuilder msgs = new StringBuilder();
		for (StatisticsEntry msg : messages) {
			if (msgs.length() > 0) {
				msgs.append(";");
			}
			msgs.append(msg.toString());
		}
		messages.clear();
		return msgs.toString();
	}

	public interface IStatisticsMsgObserver  
	{  
	    void notifyDatasetChange(String message);  
	}
}
