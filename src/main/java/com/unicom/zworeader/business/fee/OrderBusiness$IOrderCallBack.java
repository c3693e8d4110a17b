/*
 * Callback contract that a purchase flow invokes once an order completes successfully.
 */
package com.unicom.zworeader.business.fee;

public interface OrderBusiness$IOrderCallBack {
	public void orderCallBack();
}
