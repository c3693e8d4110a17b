/*
 * Carries a download result code and message to an IDownloadAsyncTaskCallback, along with a
 * content type string.
 */
package com.unicom.zworeader.framework.download;

public class DownloadEvent {
	public int code;
	public String message;

	public DownloadEvent() {
		this.setCodeAndMessage(-1, "");
	}

	public DownloadEvent(int code, String message) {
		this.setCodeAndMessage(code, message);
	}

	private void setCodeAndMessage(int code, String message) {
		this.code = code;
		// A null message becomes an empty string, so message is never null; the no-argument
		// constructor uses code -1.
		message = message == null ? "" : message;
		this.message = message;
	}

	public interface IDownloadAsyncTaskCallback {
		public void downloadEvent(DownloadEvent event, String bizCnttype);
	}

}
