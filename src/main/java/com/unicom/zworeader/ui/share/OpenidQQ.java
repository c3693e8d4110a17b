/*
 * Implements the open-platform contract for QQ login through the Tencent SDK. The token and
 * nickname are kept in OpenIdPrefs so a session survives a restart. The constructor restores the
 * saved token into the Tencent instance. authorize starts an SDK login only when the session is
 * invalid, saves the token on success, and then fetches the nickname; the listener hears success
 * only after that lookup ends. Sharing text is not supported, and shareSimpleText returns false.
 */
package com.unicom.zworeader.ui.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.unicom.zworeader.framework.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.OpenIdPrefs;

public class OpenidQQ implements IOpenid {
    private final static String TAG = "OpenIDWithQQ";
    
    private final static String APP_KEY = "YOUR_QQ_APP_ID"; 	
    private final static String SCOPE = "all";
    
    private Context mContext;
    Tencent mTencent;
    
    OpenIdPrefs mSp;
    
    public OpenidQQ(Context context) 
    {
    	mContext = context;
    	mTencent = Tencent.createInstance(APP_KEY, mContext);
    	mSp = new OpenIdPrefs(0);
        
        // Restoring the saved openid and token lets isAuthorized be true right after construction,
        // with no new login.
        readAccessToken(mTencent);       
    }
    
    public void setShareListener(IShareWeiboListener listener) {
    	mShareListener = listener;
    }
    
    public boolean authorize() {
    	if(!isAuthorized()) {
    		// The context must be an Activity, because the login UI is launched from it. Any other
    		// context throws ClassCastException here.
    		mTencent.login((Activity)mContext, SCOPE, new IUiListener(){
    			public void onCancel() {
    				if(mShareListener != null) mShareListener.authorizeCancel();
    			}
    			public void onComplete(Object arg0) {
    				//登录成功，写入保存Token
                	LogUtil.d(TAG, "writeAccessToken!!!");
    				// The token is saved before the profile fetch, so a restart can restore the
    				// session even if the nickname lookup fails.
    				writeAccessToken(mTencent);          		
					updateUserInfo();
    			}
    			public void onError(UiError arg0) {
    				if(mShareListener != null) mShareListener.authorizeFailed();
    			}
            });
    	}else {
    		// Already authorized: success is reported at once and no login screen is shown.
    		if(mShareListener != null) mShareListener.authorizeSuccessed();
    	}
		
    	// Returns true in both branches; the real outcome arrives only through the listener.
    	return true;
    }
    
    IShareWeiboListener mShareListener = null;
    /**
     * Reports authorizeSuccessed on cancel, error and success alike, because the token is already
     * valid at this point. Only the nickname may end up missing.
     */
    final void updateUserInfo() {
    	if (isAuthorized()) {
    		UserInfo info = new UserInfo(mContext, mTencent.getQQToken());
            info.getUserInfo(new IUiListener () {
				public void onCancel() {
	            	LogUtil.d(TAG, "Cancel get UserInfo from QQ..");
					if(mShareListener != null) mShareListener.authorizeSuccessed();
				}

				public void onComplete(Object arg0) {
					JSONObject jsonObj = (JSONObject)arg0;
					// If the nickname key is absent, mNickname keeps its earlier value, and that
					// value is saved again below.
					if (jsonObj.has("nickname")) {
						try {
			    			mNickname = jsonObj.getString("nickname");
						} catch (JSONException e) {
							mNickname = "";
							e.printStackTrace();
						}
		    		}
					mSp.setNickname(mNickname);
					if(mShareListener != null) mShareListener.authorizeSuccessed();
	            	LogUtil.d(TAG, "Get Nickname:" + mNickname);
				}

				public void onError(UiError arg0) {
					LogUtil.e(TAG, "Fail to get UserInfo from QQ. code="+arg0.errorCode);
					if(mShareListener != null) mShareListener.authorizeSuccessed();
				}
            });
    	} else {
    		// Not authorized: only the in-memory nickname is cleared.
    		mNickname = "";
    	}
    }
    
    public void logout() {
    	if(isAuthorized()) {
    		mTencent.logout(mContext);
    		// Clearing the prefs and then reading them back pushes the cleared values into the
    		// Tencent instance and mNickname.
    		mSp.clearAll();
    		readAccessToken(mTencent);
    	}
    }

    public boolean shareSimpleText(String content) {
    	return false;
    }
    
    public boolean isAuthorized() {
    	return mTencent != null && mTencent.isSessionValid();
    }

	public void handleResponse(Intent arg0) {
		return;
	}

	public void handleCallback(int requestCode, int responseCode, Intent data) {
		return;
	}
    
    String mNickname;
	public String getOpenID() {
		return isAuthorized() ? mTencent.getOpenId() : "";
	}

	public String getNickname() {
		// Falls back to QQUser when no nickname was loaded or fetched.
		return TextUtils.isEmpty(mNickname) ? "QQUser" : mNickname;
	}
    
    /**
     * Turns a lifetime in seconds into an absolute expiry in epoch milliseconds. For example, 3600
     * at now = 1,000,000 ms gives 4,600,000. A value of 0 passes through as "0".
     */
    private String convertExpireIn(long expireIn) {
    	return (expireIn == 0) ? "0" : String.valueOf(System.currentTimeMillis()+(expireIn*1000));
    }
    
    /**
     * Stores the SDK's expires-in value as received; readAccessToken converts it with
     * convertExpireIn.
     */
    final void writeAccessToken(Tencent tencent) {
    	if(tencent != null) {
    		mSp.setUid(tencent.getOpenId());
    		mSp.setToken(tencent.getAccessToken());
    		mSp.setExpireIn(tencent.getExpiresIn());
    	}
    }
    
    private void readAccessToken(Tencent tencent) {
    	if(tencent != null) {
    		tencent.setOpenId(mSp.getUid());
    		tencent.setAccessToken(mSp.getToken(), convertExpireIn(mSp.getExpireIn()));
    		mNickname = mSp.getNickname();
    	}
    }

	@Override
	public int getOpenidType() {
		return TYPE_TENCENT_QQ;
	}

	@Override
	public String getOpenidName() {
		return "QQ";
	}
}
