/*
 * Declares the common contract for third-party login and sharing providers. Callers register a
 * listener, call authorize or shareSimpleText, and receive the outcome asynchronously through that
 * listener. Identity details are read with the getters afterwards.
 */
package com.unicom.zworeader.ui.share;

import android.content.Intent;

/**
 * <p>Description: 第三方开放平台接口 </p>
 */
public interface IOpenid {
	/**
	 * Values returned by getOpenidType to tell providers apart.
	 */
	public static final int TYPE_TENCENT_QQ = 0;
	public static final int TYPE_SINA_WEIBO = 1;
	public static final int TYPE_TENCENT_WEIBO = 2;
	
	/**
	 * 自定义分享回应事件监听 
	 */
	public interface IShareWeiboListener {
		/**
		 * Fired after authorize finishes, whether through login, failure or cancel.
		 */
		void authorizeSuccessed();
		void authorizeFailed();
		void authorizeCancel();
		
		/**
		 * Fired after a share request completes.
		 */
		void shareSuccessed();
		void shareFailed();
		void shareCancel();
	}
	
	/**
	 * Success codes are non-negative; failure and cancel codes are negative.
	 */
	public static final int RET_AUTH_OK = 0;  //授权成功
	public static final int RET_SHARE_OK = 1;	//分享成功
	public static final int RET_AUTH_FAIL = -1;			//授权失败
	public static final int RET_AUTH_CANCEL = -2;			//授权取消
	public static final int RET_SHARE_FAIL = -3;			//分享失败
	public static final int RET_SHARE_CANCEL = -4;			//分享取消
	
	public void setShareListener(IShareWeiboListener listener);
	
	public boolean authorize();
	public boolean shareSimpleText(String content);
	public boolean isAuthorized();
	public void logout();
	
	public void handleResponse(Intent extras);
	/**
	 * Receives an activity result as request code, result code and data.
	 */
	public void handleCallback(int i, int j, Intent intent);
	
	public String getOpenID();
	public String getNickname();
	public String getOpenidName();
	public int getOpenidType();
	
}
