/*
 * Keeps a third-party login's uid, token, expiry and nickname in a private SharedPreferences file
 * chosen by the constructor's type argument, so each provider's values live apart under the same
 * key names. Setters commit one key at a time, and getters return "" or 0 when a key is missing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

/**
 * 第三方登录UID保存
 *
 */
public class OpenIdPrefs {

	private Context context;
	
	private SharedPreferences prefs;
	
	private final String sinaPrefsName = "wo_openid_sina";
	private final String qqPrefsName = "wo_openid_qq";
	private final String qqWeiboPrefsName = "wo_openid_qq_weibo";
	
	private final String uidKey = "uid";
	private final String tokenKey = "token";
	private final String expireInKey = "expire_in";
	private final String nicknameKey = "nickname";
	
	public OpenIdPrefs(int type) {
		context = ZLAndroidApplication.getInstance().getContext();
		String name = "wo_openid_default";
		// Types 0, 1 and 2 pick the three provider files; any other value keeps the shared default
		// file name.
		switch (type) {
		case 0:
			name = sinaPrefsName;
			break;
		case 1:
			name = qqPrefsName;
			break;
		case 2:
			name = qqWeiboPrefsName;
			break;

		default:
			break;
		}
		prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
	
	/**
	 * Empties only the file chosen at construction; the files of the other types keep their
	 * values.
	 */
	public void clearAll() {
		Editor editor = prefs.edit();
		editor.clear();
		editor.commit();
	}
	
	public void setUid(String uid) {
		Editor editor = prefs.edit();
		editor.putString(uidKey, uid);
		editor.commit();
	}
	
	public void setToken(String token) {
		Editor editor = prefs.edit();
		editor.putString(tokenKey, token);
		editor.commit();
	}
	
	public void setExpireIn(long expireIn) {
		Editor editor = prefs.edit();
		editor.putLong(expireInKey, expireIn);
		editor.commit();
	}
	
	public void setNickname(String nickname) {
		Editor editor = prefs.edit();
		editor.putString(nicknameKey, nickname);
		editor.commit();
	}
	
	public String getUid() {
		return prefs.getString(uidKey, "");
	}
	
	public String getToken() {
		return prefs.getString(tokenKey, "");
	}
	
	/**
	 * Returns 0 when unset; the stored number's unit is whatever the caller passed to setExpireIn.
	 */
	public long getExpireIn() {
		return prefs.getLong(expireInKey, 0);
	}
	
	public String getNickname() {
		return prefs.getString(nicknameKey, "");
	}
	
}
