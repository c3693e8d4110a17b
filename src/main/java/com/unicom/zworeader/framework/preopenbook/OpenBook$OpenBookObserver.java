/*
 * Lets the caller of OpenBook take over launching the reader: when an observer is set, startWith
 * hands it the finished intent.
 */
package com.unicom.zworeader.framework.preopenbook;

import android.content.Intent;

import unnamed.BaseAction;

public interface OpenBook$OpenBookObserver {

		/**
		 * 完成后处理
		 * 
		 * @param baseState
		 */
		public void handleStateFinish(BaseAction baseState);

		/**
		 * 处理打开书
		 * 
		 * @param intent
		 */
		public void handleOpenBook(Intent intent);
	}
