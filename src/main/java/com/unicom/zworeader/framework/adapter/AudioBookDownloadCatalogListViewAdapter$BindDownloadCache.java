package com.unicom.zworeader.framework.adapter;

import com.unicom.zworeader.framework.download.DownloadAsyncTask;
import com.unicom.zworeader.model.ProgressTextData;

import java.util.HashMap;

/**
 * Gives access to the shared download task cache keyed by download id, and binds a progress view
 * to one key.
 */
public interface AudioBookDownloadCatalogListViewAdapter$BindDownloadCache {
	public HashMap<String, DownloadAsyncTask> getDownloadCache();

	public void BindProgressBar(String key, ProgressTextData view);
}
