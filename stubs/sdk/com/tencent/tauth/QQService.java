/*
 * Stand-in for the QQ connect SDK, which no package registry serves. It holds only the members this
 * app calls, written from those calls. Behind it is a stand-in QQ service (tauth.QQService): a
 * sign-in completes as if the user agreed, with an open id and token the stand-in makes up, and the
 * user info of such an account carries a nickname.
 */
package com.tencent.tauth;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in QQ service. It keeps the accounts its sign-ins made (while the process runs) and
 * answers the user info of those accounts.
 */
public final class QQService {
	private static final String TAG = "QQStandIn";
	/** Lifetime of a token it hands out, in seconds (90 days). */
	static final long TOKEN_LIFETIME = 90L * 24 * 3600;
	private static final QQService INSTANCE = new QQService();

	/** token -> open id, and open id -> nickname. */
	private final Map<String, String> openIdByToken = new ConcurrentHashMap<String, String>();
	private final Map<String, String> nicknameByOpenId = new ConcurrentHashMap<String, String>();

	private QQService() {
	}

	public static QQService get() {
		return INSTANCE;
	}

	/** A user agrees to sign in to the app: the sign-in result, with a new open id and token. */
	JSONObject signIn(String appId) {
		String openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		String token = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		openIdByToken.put(token, openId);
		nicknameByOpenId.put(openId, "QQ用户" + openId.substring(0, 4));
		JSONObject result = new JSONObject();
		try {
			result.put("ret", 0);
			result.put("openid", openId);
			result.put("access_token", token);
			result.put("expires_in", TOKEN_LIFETIME);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		Log.i(TAG, "signed in open id " + openId + " for app " + appId);
		return result;
	}

	void signOut(String token) {
		if (token != null) {
			openIdByToken.remove(token);
		}
	}

	/** The user info of the account the token belongs to, or null if the token is not known. */
	public JSONObject userInfo(QQToken token) {
		String openId = token == null ? null : openIdByToken.get(token.getAccessToken());
		if (openId == null || !openId.equals(token.getOpenId())) {
			return null;
		}
		JSONObject info = new JSONObject();
		try {
			info.put("ret", 0);
			info.put("nickname", nicknameByOpenId.get(openId));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return info;
	}
}
