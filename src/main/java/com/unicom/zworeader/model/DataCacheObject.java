package com.unicom.zworeader.model;

/**
 * A cached response body and the time it was stored.
 */
public class DataCacheObject {
	private String result;
	private long timeStamp;

	public String getResult() {
		return result;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public DataCacheObject(String result) {
		this.result = result;
	}
}
