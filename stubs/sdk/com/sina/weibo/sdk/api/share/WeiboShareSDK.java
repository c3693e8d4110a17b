/*
 * Stand-in for the Sina Weibo SDK, which no package registry serves. It holds only the members this
 * app calls, written from those calls. Behind it is a stand-in Weibo service (standin.WeiboService):
 * sign-in completes as if the user agreed, with an account id and token the stand-in makes up; a
 * shared message is logged as handed on and answered "sent".
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.standin.WeiboService;

public final class WeiboShareSDK {
	private static final String EXTRA_ERR_CODE = "standin_weibo_resp_errcode";
	private static final String EXTRA_ERR_MSG = "standin_weibo_resp_errmsg";
	private static final String EXTRA_TRANSACTION = "standin_weibo_resp_transaction";

	private WeiboShareSDK() {
	}

	/** The context is the activity the client's answer returns to (through onNewIntent). */
	public static IWeiboShareAPI createWeiboAPI(final Context context, final String appKey) {
		return new IWeiboShareAPI() {
			private boolean registered;

			@Override
			public boolean checkEnvironment(boolean showDialog) {
				return true;
			}

			@Override
			public boolean registerApp() {
				registered = appKey != null;
				return registered;
			}

			@Override
			public boolean sendRequest(SendMessageToWeiboRequest request) {
				if (!registered || request == null || request.message == null
						|| request.message.mediaObject == null) {
					return false;
				}
				WeiboService.get().post(request.message.mediaObject.text);
				if (context instanceof Activity) {
					// The client answers by bringing the sharing activity back with the result.
					Intent answer = new Intent(context, context.getClass());
					answer.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					answer.putExtra(EXTRA_ERR_CODE, 0);
					answer.putExtra(EXTRA_TRANSACTION, request.transaction);
					context.startActivity(answer);
				}
				return true;
			}

			@Override
			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
				if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
					return false;
				}
				BaseResponse response = new BaseResponse();
				response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 2);
				response.errMsg = intent.getStringExtra(EXTRA_ERR_MSG);
				response.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
				handler.onResponse(response);
				return true;
			}
		};
	}
}
