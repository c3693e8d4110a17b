/*
 * Hides CustomToast's shared toast when the delayed hide from showToast runs.
 */
package com.unicom.zworeader.widget;

final class CustomToastCanceler implements Runnable {
	@Override
	public void run() {
		CustomToast.mToast.cancel();
	}
}
