/*
 * Delayed task that fires the widget's long click and, if it is handled, sets longPressed for the
 * next release.
 */
package com.unicom.zworeader.readercore.view.core;

class LongClickRunnable implements Runnable {
	private final ZLAndroidScrollWidget view;
	
	LongClickRunnable(ZLAndroidScrollWidget view) {
		this.view = view;
	}
	
	@Override
	public void run() {
		if (view.performLongClick()) {
			view.longPressed = true;
		}
	} 
	
}
