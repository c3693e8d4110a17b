/*
 * Groups a view, a TextView and a DownloadInfo so one download entry's progress display, progress
 * text and data travel as a single object; all three come from the constructor and can be replaced
 * through setters.
 */
package com.unicom.zworeader.model;

import android.view.View;
import android.widget.TextView;

/** 
 * 文件名：ProgressTextData.java
 * 描  述：用以装载progressBar 和 TextView的实体类
 */
public class ProgressTextData {
     
	/**
	 * Typed as plain View, so progress-bar methods are not available on it without a cast.
	 */
	View pb;
	
	TextView download_progress;
	
	DownloadInfo downloadMess;

	public DownloadInfo getDownloadMess() {
		return downloadMess;
	}

	public void setDownloadMess(DownloadInfo downloadMess) {
		this.downloadMess = downloadMess;
	}

	public ProgressTextData(View pb, TextView download_progress,
			DownloadInfo downloadMess) {
		super();
		this.pb = pb;
		this.download_progress = download_progress;
		this.downloadMess = downloadMess;
	}

	public View getPb() {
		return pb;
	}

	public void setPb(View pb) {
		this.pb = pb;
	}

	public TextView getDownload_progress() {
		return download_progress;
	}

	public void setDownload_progress(TextView download_progress) {
		this.download_progress = download_progress;
	}
	
}
