package com.unicom.zworeader.framework.adapter;

/**
 * 定义接口，供{@link AudioBookDownloadCatalogListViewAdapter} 调用
 */
public interface AudioBookDownloadCatalogListViewAdapter$IClickListenBtnCallBack {
	/**
	 * The adapter passes the chapter sequence number here, or the 1-based position when the
	 * sequence number is empty.
	 */
	public void clickListenBtnCallBack(String chapterallindex);
}
