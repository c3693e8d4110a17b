/*
 * Fetches one system configuration value from the portal on a background thread and caches the
 * trimmed message in the private "SysConfig" SharedPreferences under the requested key. Callers
 * get the lazily created singleton and call requestSysConfig. Each call starts its own thread, and
 * the result is only written to preferences, never returned.
 */
package com.unicom.zworeader.business;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.response.SysConfigNewRes;
import com.unicom.zworeader.ui.business.SysConfigNewBusiness;

import java.util.Date;

import unnamed.DateFormatHelper;

/**
 * 系统配置获取对象 用户获取一些系统配置相关的参数
 */
public class SysConfig4BookCityBusiness {
	public static final String TAG = "SysConfig4BookCityBusiness";

	private static SysConfig4BookCityBusiness instance = null;

	private SysConfig4BookCityBusiness() {}

	public static SysConfig4BookCityBusiness getInstance() {
		// The instance is created on the first call and reused after that.
		if (instance == null) {
			instance = new SysConfig4BookCityBusiness();
		}
		return instance;
	}

	public void requestSysConfig(Context context, String key) {
			new Thread(new GetSysConfigServer(context, key)).start();
	}

	/**
	 *异步获取系统后台配置参数线程类
	 */
	class  GetSysConfigServer implements Runnable {
		String key = null;
		Context context;
		public GetSysConfigServer (Context context, String key) {
			this.key = key;
			this.context = context;
		}
		
		@Override
		public void run() {
			LogUtil.i(TAG, "This is a echo GetSysConfigServer running. " + "The current time is " + DateFormatHelper.format(new Date(), "yyyyMMddHHmmss"));
			// This is a blocking fetch on the worker thread. A null response leaves any value
			// already stored under the key untouched.
			SysConfigNewRes sysConfigRes = SysConfigNewBusiness.getInstance(context).getSysConfig(Correspond.portalUrl, key);
			if (sysConfigRes != null) {
				String message = sysConfigRes.getMessage() == null ? null : sysConfigRes.getMessage().trim();
				// A null, empty or whitespace-only message is skipped, so a blank reply never
				// overwrites a cached value.
				if (!TextUtils.isEmpty(message)) {
					SharedPreferences sp = context.getSharedPreferences("SysConfig", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					editor.putString(key, message);
					// commit writes synchronously, which is acceptable here because this runs off
					// the main thread.
					editor.commit();
				} else {
					LogUtil.d(TAG, "bad return message value");
				}
			}
		}
	}
}
