/*
 * Single-method callback through which an implementer is handed a UserFeeMessage.
 */
package com.unicom.zworeader.ui.fragment;

import com.unicom.zworeader.model.response.UserFeeMessage;

/**
 * 退订套餐的回调
 *
 */
public interface PkgQuitReq {

	public void pkgQuitReq(UserFeeMessage message);
}
