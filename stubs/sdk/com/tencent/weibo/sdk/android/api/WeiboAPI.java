/*
 * Stand-in for the Tencent Weibo SDK, which no package registry serves. It holds only the members
 * this app calls, written from those calls. Behind it is a stand-in Tencent Weibo service
 * (standin.TencentWeiboService): a sign-in completes as if the user agreed, with an open id and
 * token the stand-in makes up; a post is logged as handed on and answered "sent".
 */
package com.tencent.weibo.sdk.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;
import com.tencent.weibo.sdk.android.standin.TencentWeiboService;

/** Posting for the signed-in account. */
public class WeiboAPI {
	private final AccountModel account;

	public WeiboAPI(AccountModel account) {
		this.account = account;
	}

	/**
	 * Posts a text. The callback hears a ModelResult on the main thread; resultClass and
	 * requestType name the answer's form, which the stand-in always gives as a ModelResult.
	 */
	public void addWeibo(Context context, String content, String format, double longitude, double latitude,
			int syncflag, int compatibleflag, final HttpCallback callback, Class<?> resultClass, int requestType) {
		final ModelResult result = TencentWeiboService.get().post(
				account == null ? null : account.getAccessToken(), content);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onResult(result);
				}
			}
		});
	}
}
