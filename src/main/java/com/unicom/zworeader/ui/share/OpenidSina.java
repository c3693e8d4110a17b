/*
 * Connects the app to Sina Weibo for sign-in and text sharing, and reports each outcome to one
 * IShareWeiboListener. The constructor restores a saved token through OpenIdPrefs. If that token
 * is not valid, authorize() starts single sign-on, and the auth listener saves the new token and
 * fetches the nickname before it signals success. shareSimpleText sends through the Weibo share
 * API, and its reply reaches onResponse only after the host activity passes the reply intent to
 * handleResponse. The sign-on result likewise needs handleCallback. setShareListener should be
 * called first, because every callback is skipped while the listener is null.
 */
package com.unicom.zworeader.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.unicom.zworeader.framework.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HostSetting;
import unnamed.OpenIdPrefs;

public class OpenidSina implements IOpenid, IWeiboHandler.Response {
	private static final String TAG = "SinaWeiboShare";
	private static final String APP_KEY = "YOUR_SINA_APP_KEY";
	private static final String DIRECT_URL = HostSetting.apply("http://203.0.113.1:8080/ucenter/external/accountbind/callback/sinaweibo2.rest");
	private static final String SCOPE =
			"follow_app_official_microblog";

	/**
	 * 分享回调监听器
	 */
	IShareWeiboListener mShareListener = null;
	/**
	 * 授权回调监听器
	 */
	private WeiboAuthListener mWeiboAuthListener;
	private WeiboAuth mWeiboAuth;
	/**
	 * Read from the prefs at construction, replaced when sign-in completes, and rebuilt from the
	 * cleared prefs on logout.
	 */
	Oauth2AccessToken mAccessToken;
	private Activity mContext;
	private SsoHandler mSsoHandler;
	private IWeiboShareAPI mWeiboShare;
	String mNickname;
	OpenIdPrefs mSp;

	public OpenidSina(Activity context) {
		this.mContext = context;

		mWeiboAuth = new WeiboAuth(mContext, APP_KEY, DIRECT_URL, SCOPE);
		// mSp must exist before readAccessToken runs on the next line, which reads uid, token,
		// expiry and nickname from it; swapping these two lines would dereference a null mSp.
		mSp = new OpenIdPrefs(1);
		mAccessToken = readAccessToken();
		mSsoHandler = new SsoHandler(mContext, mWeiboAuth);

		mWeiboAuthListener = new MyWeiboAuthListener();

		mWeiboShare = WeiboShareSDK.createWeiboAPI(context, APP_KEY);

	}

	class MyWeiboAuthListener implements WeiboAuthListener {
		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			// A parsed token that is not session-valid counts as a failed sign-in; the bundle's
			// code value is only logged.
			if (mAccessToken.isSessionValid()) {
				writeAccessToken(mAccessToken);
				// Success is not announced here but from updateUserInfo, so the nickname lookup
				// ends, in success or failure, before a listener such as ShareUtil starts sharing.
				updateUserInfo();
			} else {
				LogUtil.e(TAG, "onComplete, signature error, code:" + values.getString("code"));
				if (mShareListener != null) {
					mShareListener.authorizeFailed();
				}
			}
		}

		@Override
		public void onCancel() {
			if (mShareListener != null) {
				mShareListener.authorizeCancel();
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			if (mShareListener != null) {
				mShareListener.authorizeFailed();
			}
			LogUtil.e(TAG, "Auth exception:" + e.getMessage());
		}
	}

	@Override
	public boolean authorize() {
		boolean result = true;
		// An already valid token skips sign-on and reports success at once; the method returns
		// false only when no SsoHandler exists.
		if (!isAuthorized()) {
			if (mSsoHandler != null) {
				mSsoHandler.authorize(mWeiboAuthListener);
			} else {
				LogUtil.e(TAG, "Sso create fail.");
				result = false;
				if (mShareListener != null) {
					mShareListener.authorizeFailed();
				}
			}
		} else {
			if (mShareListener != null) {
				mShareListener.authorizeSuccessed();
			}
		}
		return result;
	}

	/**
	 * 获取用户昵称。
	 *
	 */
	final void updateUserInfo() {
		// Without a valid token the nickname is cleared and no listener callback fires.
		if (isAuthorized()) {
			RequestListener rl = new RequestListener() {
				@Override
				public void onComplete(String response) {

					LogUtil.d(TAG, "updateUserInfo onComplete!!!");
					if (!TextUtils.isEmpty(response)) {
						try {
							JSONObject json = new JSONObject(response);
							// A response without screen_name keeps the previous mNickname and
							// stores it again; a parse error stores an empty nickname instead.
							if (json.has("screen_name")) {
								mNickname = json
										.getString("screen_name");
							}
						} catch (JSONException e) {
							LogUtil.e(TAG, "Can not get nickname:" + e.getMessage());
							mNickname = "";
						}
					}
					mSp.setNickname(mNickname);
					LogUtil.d(TAG, "Get mNickname is " + mNickname);
					if (mShareListener != null) {
						mShareListener.authorizeSuccessed();
					}
				}

				@Override
				public void onWeiboException(WeiboException e) {
					LogUtil.e(TAG, "Fail to get UserInfo from sina. code=" + e.getMessage());
					e.printStackTrace();
					if (mShareListener != null) {
						mShareListener.authorizeSuccessed();
					}
				}
			};
			WeiboParameters params = new WeiboParameters();
			params.put("uid", mAccessToken.getUid());
			params.put("source", APP_KEY);
			params.put("access_token", mAccessToken.getToken());
			AsyncWeiboRunner.requestAsync("https://api.weibo.com/2/users/show.json", params, "GET", rl);
		} else {
			mNickname = "";
		}
	}

	@Override
	public boolean shareSimpleText(String message) {
		boolean result = true;
		// Returns false without sending when not signed in or when checkEnvironment(true) fails;
		// true means only that the request was sent, and the result arrives later through
		// onResponse.
		if (isAuthorized() && mWeiboShare.checkEnvironment(true)) {
			mWeiboShare.registerApp();
			TextObject obj = new TextObject();
			obj.text = message;
			WeiboMessage wm = new WeiboMessage();
			wm.mediaObject = obj;
			SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
			request.transaction = String.valueOf(System.currentTimeMillis());
			request.message = wm;
			mWeiboShare.sendRequest(request);
		} else {
			result = false;
		}
		return result;
	}

	@Override
	public boolean isAuthorized() {
		boolean result = false;
		// readAccessToken never returns null, so after construction a false result comes from
		// isSessionValid on the restored or parsed token.
		if (mWeiboAuth != null && mAccessToken != null && mAccessToken.isSessionValid()) {
			result = true;
		}
		return result;
	}

	/**
	 * @func 唤醒回应
     */
	@Override
	public void handleResponse(Intent data) {
		mWeiboShare.handleWeiboResponse(data, this);
	}

	@Override
	public void handleCallback(int requestCode, int resultCode, Intent data) {
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Codes 0, 1 and 2 map to success, cancel and failure; any other code ends the method
		// without a callback.
		switch (baseResp.errCode) {
			case 0:
				if (mShareListener != null) {
					mShareListener.shareSuccessed();
				}
				break;
			case 1:
				if (mShareListener != null) {
					mShareListener.shareCancel();
				}
				break;
			case 2:
				if (mShareListener != null) {
					mShareListener.shareFailed();
				}
				LogUtil.d(TAG, "onResponse, error message:" + baseResp.errMsg);
				break;
		}
	}

	@Override
	public void setShareListener(IShareWeiboListener listener) {
		mShareListener = listener;
	}

	@Override
	public void logout() {
		if (isAuthorized()) {
			// 清除 Token
			mSp.clearAll();
			// Rebuilds mAccessToken and mNickname from the cleared prefs rather than setting them
			// to null, so later calls never meet a null token.
			mAccessToken = readAccessToken();
		}
	}

	@Override
	public String getOpenID() {
		// Returns an empty string, not null, when not signed in.
		return isAuthorized() ? mAccessToken.getUid() : "";
	}

	@Override
	public String getNickname() {
		// Falls back to "SinaUser" when the nickname is null or empty.
		return TextUtils.isEmpty(mNickname) ? "SinaUser" : mNickname;
	}

	@Override
	public int getOpenidType() {
		return 1;
	}

	/**
	 * Stores the absolute expiry time from getExpiresTime, which readAccessToken later passes back
	 * to setExpiresTime; a null token writes nothing.
	 */
	final void writeAccessToken(Oauth2AccessToken token) {
		if (token != null) {
			mSp.setUid(token.getUid());
			mSp.setToken(token.getToken());
			mSp.setExpireIn(token.getExpiresTime());
		}
	}

	private Oauth2AccessToken readAccessToken() {
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.setUid(mSp.getUid());
		token.setToken(mSp.getToken());
		token.setExpiresTime(mSp.getExpireIn());
		mNickname = mSp.getNickname();
		return token;
	}

	@Override
	public String getOpenidName() {
		return "新浪微博";
	}
}
