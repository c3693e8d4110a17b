/*
 * Stand-in for the Sina Weibo SDK, which no package registry serves. It holds only the members this
 * app calls, written from those calls. Behind it is a stand-in Weibo service (standin.WeiboService):
 * sign-in completes as if the user agreed, with an account id and token the stand-in makes up; a
 * shared message is logged as handed on and answered "sent".
 */
package com.sina.weibo.sdk.standin;

import android.os.Bundle;
import android.util.Log;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.WeiboParameters;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in Weibo service behind the SDK stand-in. It keeps the accounts its sign-ins made (for
 * as long as the process runs) and answers the one open API call the app makes, users/show.
 */
public final class WeiboService {
	private static final String TAG = "WeiboStandIn";
	/** How long a token it hands out lasts, in seconds (30 days). */
	static final long TOKEN_LIFETIME = 30L * 24 * 3600;
	private static final WeiboService INSTANCE = new WeiboService();

	/** token -> uid, and uid -> screen name. */
	private final Map<String, String> uidByToken = new ConcurrentHashMap<String, String>();
	private final Map<String, String> nameByUid = new ConcurrentHashMap<String, String>();

	private WeiboService() {
	}

	public static WeiboService get() {
		return INSTANCE;
	}

	/** A user agrees to sign in: a new account with a token; the values a sign-in result carries. */
	public Bundle signIn() {
		UUID id = UUID.randomUUID();
		String uid = String.valueOf(1000000000L + Math.abs(id.getMostSignificantBits() % 9000000000L));
		String token = id.toString().replace("-", "");
		uidByToken.put(token, uid);
		nameByUid.put(uid, "微博用户" + uid.substring(uid.length() - 4));
		Bundle values = new Bundle();
		values.putString("uid", uid);
		values.putString("access_token", token);
		values.putString("expires_in", String.valueOf(TOKEN_LIFETIME));
		Log.i(TAG, "signed in uid " + uid);
		return values;
	}

	/** A post the app hands on. */
	public void post(String text) {
		Log.i(TAG, "message handed on: " + text);
	}

	/** Answers an open API request as JSON, or throws as the service refuses it. */
	public String answer(String url, WeiboParameters params, String httpMethod) {
		if (url == null || !url.endsWith("/users/show.json") || !"GET".equals(httpMethod)) {
			throw new WeiboException("unsupported request: " + httpMethod + " " + url);
		}
		String uid = params == null ? null : uidByToken.get(String.valueOf(params.get("access_token")));
		if (uid == null || !uid.equals(params.get("uid"))) {
			throw new WeiboException("invalid_access_token");
		}
		try {
			JSONObject user = new JSONObject();
			user.put("id", Long.parseLong(uid));
			user.put("idstr", uid);
			user.put("screen_name", nameByUid.get(uid));
			return user.toString();
		} catch (JSONException e) {
			throw new WeiboException(e.getMessage());
		}
	}
}
