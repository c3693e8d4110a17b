/*
 * Callback contract for a failed order, receiving the failing response, fee, content details and
 * chapter number.
 */
package com.unicom.zworeader.business.fee;

import com.unicom.zworeader.model.response.CntdetailMessage;

public interface OrderBusiness$IOrderFailCallBack {
	public void orderFailCallBack(Object res, Object fee, CntdetailMessage message,String chaptersetitile);
}
