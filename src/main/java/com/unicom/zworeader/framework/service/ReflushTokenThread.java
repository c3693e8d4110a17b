/*
 * ReflushTokenThread is the worker loop for ReflushTokenService. Until the service is destroyed,
 * while the network is available and a login result exists, it refreshes the token, then registers
 * or logs in according to loginType, and sleeps three minutes.
 */
package com.unicom.zworeader.framework.service;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.util.LogUtil;

class ReflushTokenThread extends Thread{

	@Override
	public void run() {
		while (!service.destroyed) {
			if (Correspond.isNetworkAvailable(service)) {
				if (ServiceCtrl.loginRes == null
						||ServiceCtrl.getInstance2() == null) {
					// The loop checks again right away, without sleeping.
					continue;
				}
				try {
					// Sent before this period's login, while the token it carries is still the live one.
					ServiceCtrl.getOrCreateInstance().refreshToken();
					if (1 == service.loginType) {
						service.networkType = service.getNetworkType();
						if (ServiceCtrl.loginRes != null && service.networkType.contains("wap")) {
							service.register();
						}
					}
					if (2 == service.loginType || 3 == service.loginType) {
						if (ServiceCtrl.loginRes != null) {
							service.login(2);
						}
					}
					// 3 * 60 * 1000 = 180000 ms between rounds; an interruption is logged and the
					// loop goes on.
					sleep(3 * 60 * 1000);
				} catch (InterruptedException e) {
					LogUtil.e("Exception", "" + e);
				}
			}
		}
		return;
	}
	
	final ReflushTokenService service;
	
	public ReflushTokenThread(ReflushTokenService service) {
		this.service = service;
	}
	
}
