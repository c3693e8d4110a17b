/*
 * Stand-in for the Tencent Weibo SDK, which no package registry serves. It holds only the members
 * this app calls, written from those calls. Behind it is a stand-in Tencent Weibo service
 * (standin.TencentWeiboService): a sign-in completes as if the user agreed, with an open id and
 * token the stand-in makes up; a post is logged as handed on and answered "sent".
 */
package com.tencent.weibo.sdk.android.component;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.weibo.sdk.android.component.sso.AuthHelper;

/** The web sign-in page, used when no client is there; the user agrees and it closes. */
public class Authorize extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AuthHelper.completeSignIn();
		finish();
	}
}
