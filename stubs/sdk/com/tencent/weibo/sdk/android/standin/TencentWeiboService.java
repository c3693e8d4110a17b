/*
 * Stand-in for the Tencent Weibo SDK, which no package registry serves. It holds only the members
 * this app calls, written from those calls. Behind it is a stand-in Tencent Weibo service
 * (standin.TencentWeiboService): a sign-in completes as if the user agreed, with an open id and
 * token the stand-in makes up; a post is logged as handed on and answered "sent".
 */
package com.tencent.weibo.sdk.android.standin;

import android.util.Log;

import com.tencent.weibo.sdk.android.component.sso.WeiboToken;
import com.tencent.weibo.sdk.android.model.ModelResult;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** The stand-in Tencent Weibo service: the accounts its sign-ins made (while the process runs), and posts. */
public final class TencentWeiboService {
	private static final String TAG = "TencentWeiboStandIn";
	/** Lifetime of a token it hands out, in seconds (7 days). */
	static final long TOKEN_LIFETIME = 7L * 24 * 3600;
	private static final TencentWeiboService INSTANCE = new TencentWeiboService();

	/** token -> expiry (ms), and token -> account name. */
	private final Map<String, Long> expiryByToken = new ConcurrentHashMap<String, Long>();
	private final Map<String, String> nameByToken = new ConcurrentHashMap<String, String>();

	private TencentWeiboService() {
	}

	public static TencentWeiboService get() {
		return INSTANCE;
	}

	public WeiboToken signIn(long appKey) {
		WeiboToken token = new WeiboToken();
		token.accessToken = UUID.randomUUID().toString().replace("-", "");
		token.openID = UUID.randomUUID().toString().replace("-", "");
		token.expiresIn = TOKEN_LIFETIME;
		expiryByToken.put(token.accessToken, System.currentTimeMillis() + TOKEN_LIFETIME * 1000L);
		nameByToken.put(token.accessToken, "wb_" + token.openID.substring(0, 8));
		Log.i(TAG, "signed in " + nameByToken.get(token.accessToken) + " for app " + appKey);
		return token;
	}

	public String nameOf(String accessToken) {
		return accessToken == null ? null : nameByToken.get(accessToken);
	}

	/** A post: sent if the token is one it handed out and still valid, else refused as expired. */
	public ModelResult post(String accessToken, String content) {
		Long expiry = accessToken == null ? null : expiryByToken.get(accessToken);
		if (expiry == null || expiry <= System.currentTimeMillis()) {
			return new ModelResult(false, true, "token expired or unknown");
		}
		if (content == null || content.length() == 0) {
			return new ModelResult(false, false, "empty post");
		}
		Log.i(TAG, "message handed on: " + content);
		return new ModelResult(true, false, "sent");
	}
}
