/*
 * Stand-in for the QQ connect SDK, which no package registry serves. It holds only the members this
 * app calls, written from those calls. Behind it is a stand-in QQ service (tauth.QQService): a
 * sign-in completes as if the user agreed, with an open id and token the stand-in makes up, and the
 * user info of such an account carries a nickname.
 */
package com.tencent.tauth;

/** Hears how a sign-in or an info request ended. onComplete gets a JSONObject. */
public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
