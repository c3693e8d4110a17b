/*
 * Asks the server whether a payment of a given fee needs a second confirmation and passes the
 * yes/no answer to a caller-supplied callback. requestNeedConfirm sends the request through
 * ServiceCtrl. call(short) picks out the response on code 1002 and reports true when the message
 * flags a limit or network safety. setContext must be called first, because the request and the
 * stored first-payment flag use that context.
 */
package com.unicom.zworeader.ui.business;

import android.content.Context;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.NeedconfirmRequest;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.LoginMessage;
import com.unicom.zworeader.model.response.NeedconfirmRes;

import unnamed.UserPreferences;

public class CheckReconfirmBusiness
  implements ServiceCtrl.UICallback
{
  private static final String TAG = "CheckReconfirmBusiness";
  /**
   * Lazily created single instance; it has no context until setContext is called.
   */
  public static CheckReconfirmBusiness mCheckReconfirmBusiness = null;
  private Context mContext;
  private CheckReconfirmBusiness$ICheckReconfirmCallBack mICheckReconfirmCallBack;
  private ServiceCtrl mServiceCtrl = ServiceCtrl.getOrCreateInstance();
  
  public static CheckReconfirmBusiness getInstance()
  {
    if (mCheckReconfirmBusiness == null) {
      mCheckReconfirmBusiness = new CheckReconfirmBusiness();
    }
    return mCheckReconfirmBusiness;
  }
  
  private CheckReconfirmBusiness() {}
  
  /**
   * Only code 1002 carrying a NeedconfirmRes is handled; others are ignored.
   */
  @Override
  public void call(short paramShort)
  {
    switch (paramShort)
    {
    case 1002: 
      BaseRes localBaseRes = this.mServiceCtrl.getBaseRes();
      if (localBaseRes == null)
      {
        LogUtil.w("CheckReconfirmBusiness", "baseRes is null");
        return;
      }
      if ((localBaseRes instanceof NeedconfirmRes))
      {
        LogUtil.d("CheckReconfirmBusiness", "NeedconfirmRes callback");
        NeedconfirmRes localNeedconfirmRes = (NeedconfirmRes)localBaseRes;
        boolean bool = (localNeedconfirmRes.getMessage().isLimit()) || (localNeedconfirmRes.getMessage().isNetSafe());
        // The first-payment flag is saved as "1" only when a callback is registered, so later
        // requests send that value instead of the default.
        if (this.mICheckReconfirmCallBack != null)
        {
          this.mICheckReconfirmCallBack.checkReconfirmCallBack(bool);
          UserPreferences.setFirstNetPay(this.mContext, "1");
        }
      }
      break;
    default: 
      break;
    }
  }
  
  /**
   * Sends the check for the given fee string. It needs a login response, since the user id and
   * token come from ServiceCtrl.loginRes. Each call replaces the callback, so only the latest
   * caller is answered.
   */
  public void requestNeedConfirm(String paramString, CheckReconfirmBusiness$ICheckReconfirmCallBack paramICheckReconfirmCallBack)
  {
    this.mICheckReconfirmCallBack = paramICheckReconfirmCallBack;
    this.mServiceCtrl.setContext2(this.mContext);
    NeedconfirmRequest localNeedconfirmRequest = new NeedconfirmRequest("NeedconfirmRequest", "CheckReconfirmBusiness");
    LoginMessage localLoginMessage = ServiceCtrl.loginRes.getMessage();
    localNeedconfirmRequest.setUserid(localLoginMessage.getAccountinfo().getUserid());
    localNeedconfirmRequest.setToken(localLoginMessage.getToken());
    localNeedconfirmRequest.setFeenum(paramString);
    Context localContext = this.mContext;
    // The first-payment flag defaults to "0" until a confirmation answer has been handled.
    String str = UserPreferences.getFirstNetPay(localContext, "0");
    localNeedconfirmRequest.setFirstnetpay(str);
    localNeedconfirmRequest.setCurCallBack(this.mContext, this);
    String str1 = localNeedconfirmRequest.getRequestMark().getKey();
    ServiceCtrl.requestMarks.put(str1, localNeedconfirmRequest.getRequestMark());
    this.mServiceCtrl.sendCommon(localNeedconfirmRequest);
  }
  
  public void setContext(Context paramContext)
  {
    this.mContext = paramContext;
  }
}
