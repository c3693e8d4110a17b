/*
 * Fetches the discount activities list and shares it among listeners registered under string keys.
 * startDiscountActivities adds a listener and either hands it the copy cached on the application
 * or sends a request. call(short) stores the response on the application and notifies every
 * registered listener. The couldRequest flag stops repeated starts from sending more requests
 * while an answer is awaited.
 */
package com.unicom.zworeader.ui.business;

import android.content.Context;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.CommonReq;
import com.unicom.zworeader.model.request.DiscountActivitiesReq;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.DiscountActivitiesRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class RecommendDiscountActivitiesBusiness
  implements ServiceCtrl.UICallback
{
  private static String TAG = "DiscountActivitiesBusiness";
  private static RecommendDiscountActivitiesBusiness mInstance = null;
  /**
   * True when a new request may be sent; startDiscountActivities clears it, and any callback to
   * call sets it again.
   */
  private boolean couldRequest;
  private Context mContext;
  /**
   * Listeners by caller key; ConcurrentHashMap lets keys be added or removed while
   * updateDiscountActivities iterates.
   */
  private ConcurrentHashMap<String, RecommendDiscountActivitiesBusiness$IDiscountActivitiesListener> mHashMap;
  
  private RecommendDiscountActivitiesBusiness(Context paramContext)
  {
    boolean bool = true;
    this.couldRequest = bool;
    this.mContext = paramContext;
    this.mHashMap = new ConcurrentHashMap<String, RecommendDiscountActivitiesBusiness$IDiscountActivitiesListener>();
  }
  
  /**
   * Synchronized lazy creation; the context from the first call is kept and later ones are
   * ignored.
   */
  public static synchronized RecommendDiscountActivitiesBusiness getInstance(Context paramContext)
  {
    if (mInstance == null) {
      mInstance = new RecommendDiscountActivitiesBusiness(paramContext);
    }
    return mInstance;
  }
  
  /**
   * Stores the request mark under its key in ServiceCtrl.requestMarks and sends the request
   * through the shared ServiceCtrl using this instance's context.
   */
  public void requestData(CommonReq paramCommonReq, ServiceCtrl.UICallback paramUICallback)
  {
    ServiceCtrl localServiceCtrl = ServiceCtrl.getOrCreateInstance();
    localServiceCtrl.setContext2(this.mContext);
    String str = paramCommonReq.getRequestMark().getKey();
    ServiceCtrl.requestMarks.put(str, paramCommonReq.getRequestMark());
    localServiceCtrl.sendCommon(paramCommonReq);
  }
  
  private void requestDiscountActivities()
  {
    LogUtil.d(TAG, "requestDiscountActivities");
    DiscountActivitiesReq localDiscountActivitiesReq = new DiscountActivitiesReq("DiscountActivitiesReq" + this, TAG);
    localDiscountActivitiesReq.setShowAcitivateDiscount(true);
    localDiscountActivitiesReq.setCurCallBack(this.mContext, this);
    requestData(localDiscountActivitiesReq, this);
  }
  
  private void updateDiscountActivities(DiscountActivitiesRes paramDiscountActivitiesRes)
  {
    LogUtil.d(TAG, "updateDiscountActivities");
    // Every registered listener receives the same response object.
    Iterator<RecommendDiscountActivitiesBusiness$IDiscountActivitiesListener> localIterator = this.mHashMap.values().iterator();
    while (localIterator.hasNext())
    {
      RecommendDiscountActivitiesBusiness$IDiscountActivitiesListener localIDiscountActivitiesListener = localIterator.next();
      if (localIDiscountActivitiesListener != null) {
        localIDiscountActivitiesListener.onCallback(paramDiscountActivitiesRes);
      }
    }
  }
  
  @Override
  public void call(short paramShort)
  {
    LogUtil.d(TAG, "call");
    BaseRes localBaseRes = ServiceCtrl.getOrCreateInstance().getBaseRes();
    // The flag is reset on every callback, whatever the code or response type, so an unrelated
    // response also lets the next start request again.
    this.couldRequest = true;
    // Only discount responses whose request mark names this class's page are used.
    if ((localBaseRes != null) && (localBaseRes.getRequestMark().getRequestPageName().equals(TAG)) && ((localBaseRes instanceof DiscountActivitiesRes)))
    {
      LogUtil.d(TAG, "call, DiscountActivitiesRes, shouldRequest:" + this.couldRequest);
      DiscountActivitiesRes localDiscountActivitiesRes = (DiscountActivitiesRes)localBaseRes;
      ZLAndroidApplication.getInstance().discountActivitiesRes = localDiscountActivitiesRes;
      this.couldRequest = true;
      updateDiscountActivities(localDiscountActivitiesRes);
    }
  }
  
  /**
   * Removing the key stops future notifications to that listener; the cached response stays.
   */
  public void cancelDiscountActivities(String paramString)
  {
    this.mHashMap.remove(paramString);
  }
  
  public void startDiscountActivities(String paramString, RecommendDiscountActivitiesBusiness$IDiscountActivitiesListener paramIDiscountActivitiesListener)
  {
    LogUtil.d(TAG, "startDiscountActivities");
    // putIfAbsent keeps the first listener for a key, so registering again under the same key does
    // not replace it.
    this.mHashMap.putIfAbsent(paramString, paramIDiscountActivitiesListener);
    // Serve the cached result, otherwise request it once until a response arrives
    DiscountActivitiesRes localDiscountActivitiesRes = ZLAndroidApplication.getInstance().discountActivitiesRes;
    if (localDiscountActivitiesRes == null)
    {
      if (this.couldRequest) {
        requestDiscountActivities();
      }
      // While a request is outstanding, a new listener just waits and is notified when call
      // delivers the response.
      this.couldRequest = false;
      return;
    }
    updateDiscountActivities(localDiscountActivitiesRes);
  }
}
