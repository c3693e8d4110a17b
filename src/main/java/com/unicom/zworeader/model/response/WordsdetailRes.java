/*
 * Holds a chapter's text as one String, with a ServiceCtrl.UICallback beside it.
 */
package com.unicom.zworeader.model.response;

import com.unicom.zworeader.framework.ServiceCtrl.UICallback;

/**
 * The text of one chapter.
 */
public class WordsdetailRes extends BaseRes {
	private String message;
	private UICallback callBack;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * The getter is named getUICallback but the setter is named setCallBack, so the two do not
	 * form one matching property pair.
	 */
	public UICallback getUICallback() {
		return callBack;
	}

	public void setCallBack(UICallback callBack) {
		this.callBack = callBack;
	}
}
