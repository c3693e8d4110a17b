/*
 * Callback that receives the account balance as an int after a successful account response.
 */
package com.unicom.zworeader.ui.business;

public abstract interface AccountInfoBusiness$getWoBalanceNumberImpl
{
  public abstract void getWoBalanceNumber(int paramInt);
}
