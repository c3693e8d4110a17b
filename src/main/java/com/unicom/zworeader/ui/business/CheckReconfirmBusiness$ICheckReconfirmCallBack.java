/*
 * Receives true when the payment needs a second confirmation.
 */
package com.unicom.zworeader.ui.business;

public abstract interface CheckReconfirmBusiness$ICheckReconfirmCallBack
{
  public abstract void checkReconfirmCallBack(boolean paramBoolean);
}
