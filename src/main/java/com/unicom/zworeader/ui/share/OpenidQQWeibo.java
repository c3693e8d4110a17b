/*
 * Implements the open-platform contract for Tencent Weibo. authorize registers an SSO listener and
 * starts AuthHelper. On success, that listener saves the token and timing values with
 * Util.saveSharePersistent and sets mIsAuthorized. shareSimpleText posts a status through WeiboAPI
 * with this object as its HttpCallback, and onResult maps the reply to the share listener. The
 * constructor rebuilds the authorized state from the ANDROID_SDK preferences.
 */
package com.unicom.zworeader.ui.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.Authorize;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;
import com.unicom.zworeader.framework.util.LogUtil;

public class OpenidQQWeibo implements HttpCallback, IOpenid {
    private final static String TAG = "TencentWeiboShare";
    
	private final static String APP_KEY = "YOUR_TENCENT_WEIBO_APP_KEY"; 	
    private final static String APP_SECRET = "YOUR_TENCENT_WEIBO_APP_SECRET";
    
    String mTokenString = "";
    Activity mContext;
    
    boolean mIsAuthorized = false;
    
    private OnAuthListener mOnAuthListener;
    
    public OpenidQQWeibo(Activity context) {
    	mContext = context;
    	
    	// A single listener, created here, is registered on every authorize call. It writes back
    	// into this object's token and flag.
    	mOnAuthListener = new MyOnAuthListener(this);
    	// Reads as an empty string when no token was ever saved.
    	mTokenString = getString(mContext, "ACCESS_TOKEN");
    	// The saved authorization counts only while it has not expired.
    	mIsAuthorized = !isAuthorizeExpired(mContext);
    	LogUtil.d(TAG, "TencentWeiboShare, mIsAuthorized:"+mIsAuthorized);
    }
    
	public boolean authorize() {
		// APP_KEY must parse as a long, or Long.valueOf throws NumberFormatException.
		AuthHelper.register(mContext, Long.valueOf(APP_KEY), APP_SECRET, mOnAuthListener);
		// The return value only reflects starting authorization; the result arrives later in
		// MyOnAuthListener.
		return AuthHelper.auth(mContext, "");
	}

	public boolean shareSimpleText(String content) {
        boolean isSend = false;
        // When not authorized, nothing is sent and false is returned. true only means the request
        // was issued.
        if (mIsAuthorized) {
        	//初始化微博对象
            AccountModel mAccessTokenKeeper = new AccountModel(mTokenString);
            // The request below passes this object as its HttpCallback, so the reply arrives in
            // onResult.
            WeiboAPI weiboAPI = new WeiboAPI(mAccessTokenKeeper);
          
            //分享
            weiboAPI.addWeibo(mContext, content, "json", 0.0, 0.0, 0, 0, this, null, 4);

        	isSend = true;
        }
        return isSend;
	}
	
	public boolean isAuthorized() {
        return mIsAuthorized;
	}

	public void handleResponse(Intent arg0) {
		return;
	}

	public void handleCallback(int requestCode, int responseCode, Intent data) {
		return;
	}
	
	/**
	 * Receives SSO results and updates the owning instance's token, flag and listener.
	 */
	class MyOnAuthListener implements OnAuthListener {

		final OpenidQQWeibo owner;
		Activity context;
		MyOnAuthListener(OpenidQQWeibo o) {
			owner = o;
			context = owner.mContext;
		}

		/**
        * 授权失败
        */
        @Override
        public void onAuthFail(int result, String err) {
            LogUtil.d(TAG, "onAuthFail, result:" + result + ", err:" + err);
            if(owner.mShareListener != null) {
            	owner.mShareListener.authorizeFailed();
            }
        }

        /**
         * 授权成功
         */
        @Override
        public void onAuthPassed(String name, WeiboToken token) {
            // EXPIRES_IN is later added to AUTHORIZETIME in isAuthorizeExpired, so it must be in
            // seconds like that timestamp.
            String expire = String.valueOf(token.expiresIn);
            LogUtil.d(TAG, "onAuthPassed, expire in:" + expire);
            owner.mTokenString = token.accessToken;
            Util.saveSharePersistent(context, "ACCESS_TOKEN", owner.mTokenString);
            Util.saveSharePersistent(context, "EXPIRES_IN", expire);
            Util.saveSharePersistent(context, "OPEN_ID", token.openID);
            Util.saveSharePersistent(context, "REFRESH_TOKEN","");
            Util.saveSharePersistent(context, "CLIENT_ID",APP_KEY);
            // Stored in epoch seconds to match currentTime in isAuthorizeExpired.
            Util.saveSharePersistent(context, "AUTHORIZETIME", String.valueOf(System.currentTimeMillis() / 1000L));
            // Setting the flag directly lets shareSimpleText work at once, without re-reading
            // preferences.
            owner.mIsAuthorized = true;
            if(owner.mShareListener != null) {
            	owner.mShareListener.authorizeSuccessed();
            }
        }

        /**
         * 未安装腾讯微博客户端
         */
        @Override
        public void onWeiBoNotInstalled() {
            LogUtil.d(TAG, "onWeiBoNotInstalled");
            // Without the client app, authorization falls back to the SDK's Authorize activity.
            Intent i = new Intent(context, Authorize.class);
            context.startActivity(i);
        }

        /**
         * 腾讯微博客户端版本不匹配
         */
        @Override
        public void onWeiboVersionMisMatch() {
            LogUtil.d(TAG, "onWeiboVersionMisMatch");
            // A client version mismatch falls back to the same Authorize activity.
            Intent i = new Intent(context, Authorize.class);
            context.startActivity(i);
        }

    }

	/**
	 * Called once the addWeibo request completes; a null result notifies no one. An expired
	 * authorization is reported as shareFailed before isSuccess is checked.
	 */
	public void onResult(Object obj) {
		if (obj != null) {
			ModelResult result = (ModelResult)obj;

            if (result.isExpires()) {
            	if(mShareListener != null) {
            		mShareListener.shareFailed();
            	}
            	LogUtil.d(TAG, "onReult, 授权过期，发送失败:" + obj.toString());
            } else {
                if (result.isSuccess()) {
                	if(mShareListener != null) {
                		mShareListener.shareSuccessed();
                	}
                	LogUtil.d(TAG, "onReult, 发送成功:" + obj.toString());
                } else {
                	if(mShareListener != null) {
                		mShareListener.shareFailed();
                	}
                	LogUtil.d(TAG, "onReult, 发送失败:" + obj.toString());
                }
            }            
        }
	}
	
	private String getString(Context context, String key) {
		// Keys that are missing read as an empty string.
		return context.getSharedPreferences("ANDROID_SDK", Context.MODE_PRIVATE).getString(key, "");
	}
	
	/**
	 * Counts as expired unless both AUTHORIZETIME and EXPIRES_IN are stored. Otherwise it compares
	 * their sum with now in seconds: authorized at 1,000,000 with 3,600 gives 1,003,600, which is
	 * expired once now reaches that value. Stored text that is not numeric throws
	 * NumberFormatException.
	 */
	public boolean isAuthorizeExpired(Context c) {
        boolean isExpired = true;
        String authorizeTime = getString(mContext, "AUTHORIZETIME");
        String expiresTime = getString(mContext, "EXPIRES_IN");
        if(!TextUtils.isEmpty(authorizeTime) && !TextUtils.isEmpty(expiresTime)){
        	long aTime = Long.valueOf(authorizeTime);
        	long eTime = Long.valueOf(expiresTime);
        	long currentTime = (long)(System.currentTimeMillis() / 1000L);
        	LogUtil.d(TAG, "isAuthorizeExpired, authorizeTime:"+aTime+",expiresTime:"+eTime+", currentTime:"+currentTime);
        	isExpired = (aTime+eTime) <= currentTime;
        }
        return isExpired;
    }

	IShareWeiboListener mShareListener = null;
	public void setShareListener(IShareWeiboListener listener) {
		mShareListener = listener;
	}

	/**
	 * Unregisters the SSO helper and clears the in-memory flag. The stored preference values are
	 * not removed here.
	 */
	public void logout() {
		if(isAuthorized()) {
			AuthHelper.unregister(mContext);
			mIsAuthorized = false;
		}
	}

	@Override
	public String getOpenID() {
		return null;
	}

	@Override
	public String getNickname() {
		return null;
	}

	@Override
	public int getOpenidType() {
		return TYPE_TENCENT_WEIBO;
	}

	@Override
	public String getOpenidName() {
		return "腾讯微博";
	}
}
