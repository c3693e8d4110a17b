/*
 * Stand-in for the Sina Weibo SDK, which no package registry serves. It holds only the members this
 * app calls, written from those calls. Behind it is a stand-in Weibo service (standin.WeiboService):
 * sign-in completes as if the user agreed, with an account id and token the stand-in makes up; a
 * shared message is logged as handed on and answered "sent".
 */
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.standin.WeiboService;

/**
 * Runs an open API request off the calling thread and hands the answer to the listener on that
 * worker thread. The stand-in Weibo service answers; nothing goes over the network.
 */
public final class AsyncWeiboRunner {
	private AsyncWeiboRunner() {
	}

	public static void requestAsync(final String url, final WeiboParameters params, final String httpMethod,
			final RequestListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String answer;
				try {
					answer = WeiboService.get().answer(url, params, httpMethod);
				} catch (WeiboException e) {
					if (listener != null) {
						listener.onWeiboException(e);
					}
					return;
				}
				if (listener != null) {
					listener.onComplete(answer);
				}
			}
		}, "AsyncWeiboRunner").start();
	}
}
