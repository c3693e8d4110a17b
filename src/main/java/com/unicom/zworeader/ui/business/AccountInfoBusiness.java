/*
 * Process-wide holder of a user's account figures (balance, balance expiring soon, book ticket
 * count and credits), fetched over ServiceCtrl and written into TextViews the UI registers. Each
 * setXxxTv method stores a view and starts or skips the matching request. The answer comes back
 * through call(short), keyed by a response code, which updates the cached strings and then the
 * view if one is set. Getters return the cached values, so a screen can show them before a fresh
 * response arrives. Requests and toasts use whatever context getInstance or setContext set last.
 */
package com.unicom.zworeader.ui.business;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.AccoutInfoReqWithAnnotation;
import com.unicom.zworeader.model.request.BookTokenListReq;
import com.unicom.zworeader.model.response.AccoutInfoRes;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.BookTokenListMessage;
import com.unicom.zworeader.model.response.BookTokenListRes;
import com.unicom.zworeader.model.response.PrimaryAccountInfo;
import com.unicom.zworeader.model.response.SnsPersonInfo;
import com.unicom.zworeader.model.response.SnsPersonInfoRes;
import com.unicom.zworeader.model.response.SubAccountInfo;
import com.unicom.zworeader.model.response.UserBalanceRecord;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.widget.CustomToast;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.DateFormatHelper;
import unnamed.StringUtil;
import unnamed.UserPreferences;

public class AccountInfoBusiness
  implements ServiceCtrl.UICallback
{
  /**
   * Value of a successful response code; call compares the response code against the same literal.
   */
  private static final String STR_REQUEST_SUCCESS_CODE = "0000";
  private static final String TAG = "AccountInfoBusiness";
  /**
   * Single shared instance, created lazily by getInstance.
   */
  private static AccountInfoBusiness mAccountInfoBusiness;
  private Context mContext;
  /**
   * Account info by user account, filled from each successful account response and read by
   * getPrimaryAccountInfo; fetching the same account again replaces its entry.
   */
  private HashMap<String, PrimaryAccountInfo> mMoneyMap;
  private PrimaryAccountInfo mPrimaryAccountInfo;
  private ServiceCtrl mServiceCtrl;
  private List<SubAccountInfo> mSubAccountInfoList;
  /**
   * Target views are optional; every update checks for null, so figures are still cached when no
   * view is registered.
   */
  private TextView mtvewBookTicketsNum;
  private TextView mtvewCreditsNum;
  private TextView mtvewWoBalance;
  private TextView mtvewWoBalanceWillExpire;
  private ZLAndroidApplication mZLAndroidApplication;
  /**
   * Figures are kept as display strings, except the ticket count; they start as "0" so getters
   * return a number before any response.
   */
  private String mstrWoBalance = "0";
  private String mstrWoBalanceWillExpire = "0";
  private int miBookTicketsNum = 0;
  private String miCreditsNum = "0";
  /**
   * Optional listener told the parsed balance after each successful account response.
   */
  private AccountInfoBusiness$getWoBalanceNumberImpl impl_getWoBalance = null;
  
  private AccountInfoBusiness(Context paramContext)
  {
    this.mContext = paramContext;
    this.mServiceCtrl = ServiceCtrl.getOrCreateInstance();
    this.mZLAndroidApplication = ZLAndroidApplication.getInstance();
    this.mMoneyMap = new HashMap<String, PrimaryAccountInfo>();
  }
  
  /**
   * Pushes both balance strings into their views, skipping any view not registered.
   */
  private void refreshTextView()
  {
    if (this.mtvewWoBalanceWillExpire != null) {
      this.mtvewWoBalanceWillExpire.setText(this.mstrWoBalanceWillExpire);
    }
    if (this.mtvewWoBalance != null) {
      this.mtvewWoBalance.setText(this.mstrWoBalance);
    }
  }
  
  /**
   * Sends the account info request, with the result arriving in call under code 1002; the boolean
   * decides whether a failure toast is shown. The request mark is stored under its key in
   * ServiceCtrl.requestMarks before sending, so the response can be matched to this page and
   * request name.
   */
  public void requestAccoutInfo(boolean paramBoolean)
  {
    LogUtil.d("AccountInfoBusiness", "requestAccoutInfo start");
    AccoutInfoReqWithAnnotation localAccoutInfoReqWithAnnotation = new AccoutInfoReqWithAnnotation("AccoutInfoReqWithAnnotation", "AccountInfoBusiness");
    localAccoutInfoReqWithAnnotation.setCurCallBack(this.mContext, this);
    localAccoutInfoReqWithAnnotation.setUserAccount(UserPreferences.getUserPhoneNumber(this.mContext));
    localAccoutInfoReqWithAnnotation.setShowNetErr(paramBoolean);
    // ServiceCtrl is a shared instance, so its context is set to this class's current context
    // before each send.
    this.mServiceCtrl.setContext2(this.mContext);
    String str = localAccoutInfoReqWithAnnotation.getRequestMark().getKey();
    ServiceCtrl.requestMarks.put(str, localAccoutInfoReqWithAnnotation.getRequestMark());
    this.mServiceCtrl.sendCommon(localAccoutInfoReqWithAnnotation);
    LogUtil.d("AccountInfoBusiness", "requestAccoutInfo end");
  }
  
  /**
   * Requests the book ticket list starting from page 1; any list left on ServiceCtrl is cleared
   * first, so code 164 in call sums only the fresh result.
   */
  private void requestAllBookTickets()
  {
    LogUtil.d("AccountInfoBusiness", "requestAllBookTickets start");
    BookTokenListReq localBookTokenListReq = new BookTokenListReq(this);
    RequestMark localRequestMark = new RequestMark("BookTokenListReq", "AccountInfoBusiness");
    localBookTokenListReq.setSource(Correspond.sourceId);
    localBookTokenListReq.setRequestMark(localRequestMark);
    String str1 = localRequestMark.getKey();
    ZLAndroidApplication.getInstance().getRequestMarks().put(str1, localRequestMark);
    this.mServiceCtrl.initWithCallback(this.mContext, this);
    this.mServiceCtrl.setBookTokenList(null);
    this.mServiceCtrl.pageControl2.setCurrentPage(1);
    this.mServiceCtrl.sendBookTokenList(localBookTokenListReq, localRequestMark);
    LogUtil.d("AccountInfoBusiness", "requestAllBookTickets end");
  }
  
  /**
   * Shows the credit total from the application's cached social profile for the logged-in user;
   * when nothing is cached, it sends a request whose answer arrives in call under code 200.
   */
  private void requestSnsPersonInfo()
  {
    LogUtil.d("AccountInfoBusiness", "requestSnsPersonInfo start");
    this.mServiceCtrl.initWithCallback(this.mContext, this);
    String str = null;
    // Without a login response the lookup key stays null.
    if (ServiceCtrl.loginRes != null) {
      str = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
    }
    // Use the cached profile if there is one, otherwise request it
    if (ZLAndroidApplication.getInstance().getSnsPersonInfo(str) == null)
    {
      this.mServiceCtrl.sendLoginPending();
    }
    else if (this.mtvewCreditsNum != null)
    {
      String str2 = ZLAndroidApplication.getInstance().getSnsPersonInfo(str).getTotalscore();
      this.miCreditsNum = str2;
      // The credit total is inserted into a format string resource that takes one argument.
      String str3 = this.mContext.getString(2131427479);
      Object[] arrayOfObject = new Object[1];
      String str4 = this.miCreditsNum;
      arrayOfObject[0] = str4;
      String str5 = String.format(str3, arrayOfObject);
      this.mtvewCreditsNum.setText(str5);
    }
    LogUtil.d("AccountInfoBusiness", "requestSnsPersonInfo end");
  }
  
  /**
   * Creates the instance on first use and then always replaces its context with the given one, so
   * the latest caller's context is used for later requests and toasts.
   */
  public static AccountInfoBusiness getInstance(Context paramContext)
  {
    if (mAccountInfoBusiness == null) {
      mAccountInfoBusiness = new AccountInfoBusiness(paramContext);
    }
    AccountInfoBusiness localAccountInfoBusiness = mAccountInfoBusiness;
    localAccountInfoBusiness.setContext(paramContext);
    return mAccountInfoBusiness;
  }
  
  /**
   * Sums the soon-to-expire amounts of the present and virtual recharge card sub-accounts and
   * returns the total as a string; a null or empty list gives "0". The current time is read once,
   * so every record is judged against the same instant.
   */
  private String getWoBalanceWillExpire(List<SubAccountInfo> paramList)
  {
    String str = null;
    int i = 0;
    if ((paramList == null) || (paramList.size() < 1))
    {
      str = 0 + "";
      return str;
    }
    long l = new Date().getTime();
    Iterator localIterator = paramList.iterator();
    while (localIterator.hasNext())
    {
      SubAccountInfo localSubAccountInfo = (SubAccountInfo)localIterator.next();
      int k = localSubAccountInfo.getSubAccountType();
      // Only present and virtual recharge card sub-accounts are counted
      if ((SubAccountInfo.SubAccoutType.TYPE_PRESENT.value() == k) || (SubAccountInfo.SubAccoutType.TYPE_VIRTUAL_RECHARGE_CARD.value() == k))
      {
        int m = i + getSumSubBalanceWillExpire(localSubAccountInfo.getUserBalanceRecordList(), l);
        i = m;
      }
    }
    str = i + "";
    return str;
  }
  
  /**
   * Adds up the recent balance of each record whose start and dead times, parsed as
   * yyyyMMddHHmmss, place the given time inside the period and near its end. A null list returns
   * 0. Records with any empty field are skipped, and a record whose dates fail to parse is logged
   * and skipped. Example: records of 100 and 50 where only the first is near expiry give 100.
   */
  private int getSumSubBalanceWillExpire(List<UserBalanceRecord> paramList, long paramLong)
  {
    int i = 0;
    if (paramList != null)
    {
      int j = paramList.size();
      if (j >= 1) {}
    }
    else
    {
      return i;
    }
    Iterator localIterator = paramList.iterator();
    for (;;)
    {
      if (localIterator.hasNext())
      {
        UserBalanceRecord localUserBalanceRecord = (UserBalanceRecord)localIterator.next();
        String str1 = localUserBalanceRecord.getRecentBalance();
        String str2 = localUserBalanceRecord.getDeadTime();
        String str3 = localUserBalanceRecord.getStartTime();
        if ((StringUtil.isEmpty(str1)) || (StringUtil.isEmpty(str2)) || (StringUtil.isEmpty(str3))) {
          continue;
        }
        try
        {
          Date localDate1 = DateFormatHelper.parse(str2, "yyyyMMddHHmmss");
          long l2 = localDate1.getTime();
          Date localDate2 = DateFormatHelper.parse(str3, "yyyyMMddHHmmss");
          long l3 = localDate2.getTime();
          if (willExpire(paramLong, l3, l2))
          {
            // The balance string must be a plain integer; it is parsed only after the date check
            // passes.
            int k = Integer.parseInt(str1);
            i += k;
          }
        }
        catch (ParseException localParseException)
        {
          localParseException.printStackTrace();
        }
      }
      else
      {
        return i;
      }
    }
  }
  
  // True when the current time is inside the validity period and fewer days than the configured limit remain
  private boolean willExpire(long paramLong1, long paramLong2, long paramLong3)
  {
    // Days left counts a partial day as a whole one. With the end 36 hours away, 36/24 truncates
    // to 1, plus 1 gives 2, which is below a limit of 7, so the record counts. A time before the
    // start or after the end is never counted.
    boolean bool = false;
    if ((paramLong1 <= paramLong3) && (paramLong1 >= paramLong2))
    {
      int i = ZLAndroidApplication.getInstance().getItemCountA();
      if ((paramLong3 - paramLong1) / 86400000L + 1L < i) {
        bool = true;
      }
    }
    return bool;
  }
  
  /**
   * Dispatches ServiceCtrl callbacks by code: 200 for the social profile, 1002 for the account
   * info response and 164 for the book ticket list; other codes are ignored.
   */
  @Override
  public void call(short paramShort)
  {
    switch (paramShort)
    {
    default: 
      return;
    case 200: 
      SnsPersonInfoRes localSnsPersonInfoRes = this.mServiceCtrl.getSnsPersonInfoRes();
      LogUtil.d("AccountInfoBusiness", "SnsPersonInfo:" + localSnsPersonInfoRes);
      if ((localSnsPersonInfoRes != null) && (localSnsPersonInfoRes.getMessage() != null))
      {
        SnsPersonInfo localSnsPersonInfo = localSnsPersonInfoRes.getMessage();
        // The profile is cached under the logged-in user id only when a login response exists, so
        // requestSnsPersonInfo can reuse it later.
        if (ServiceCtrl.loginRes != null)
        {
          String str = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
          ZLAndroidApplication localZLAndroidApplication = ZLAndroidApplication.getInstance();
          localZLAndroidApplication.putSnsPersonInfo(str, localSnsPersonInfo);
          // The photo index is updated only when a medium avatar value is present.
          if (!TextUtils.isEmpty(localSnsPersonInfoRes.getMessage().getAvatar_m())) {
            ZLAndroidApplication.photoIndex = UserPreferences.getPhotoIndex(localSnsPersonInfoRes.getMessage().getAvatar_m());
          }
        }
        if (this.mtvewCreditsNum != null)
        {
          this.miCreditsNum = localSnsPersonInfo.getTotalscore();
          String str1 = this.mContext.getString(2131427479);
          Object[] arrayOfObject1 = new Object[1];
          String str2 = this.miCreditsNum;
          arrayOfObject1[0] = str2;
          String str3 = String.format(str1, arrayOfObject1);
          this.mtvewCreditsNum.setText(str3);
          return;
        }
      }
      break;
    case 1002: 
      BaseRes localBaseRes = this.mServiceCtrl.getBaseRes();
      // Code 1002 carries common responses, so the request mark's page and request names are
      // checked against those set in requestAccoutInfo before the result is used.
      if (localBaseRes == null)
      {
        LogUtil.d("AccountInfoBusiness", "baseRes is null");
        return;
      }
      RequestMark localRequestMark2 = localBaseRes.getRequestMark();
      if (("AccountInfoBusiness" == localRequestMark2.getRequestPageName()) && ("AccoutInfoReqWithAnnotation" == localRequestMark2.getRequestName()))
      {
        LogUtil.d("AccountInfoBusiness", "requestAccoutInfo call back");
        if (localBaseRes.getCode().equals("0000"))
        {
          this.mPrimaryAccountInfo = ((AccoutInfoRes)localBaseRes).getMessage();
          if (this.mPrimaryAccountInfo != null)
          {
            // A successful response clears the service-ready flag if it was set.
            if (UserPreferences.getServiceReady()) {
              UserPreferences.setServiceReady(false);
            }
            HashMap<String, PrimaryAccountInfo> localHashMap = this.mMoneyMap;
            String str4 = this.mPrimaryAccountInfo.getUserAccount();
            PrimaryAccountInfo localPrimaryAccountInfo = this.mPrimaryAccountInfo;
            localHashMap.put(str4, localPrimaryAccountInfo);
            // The total money becomes the balance string, and the listener receives it parsed back
            // to an int, so it must be a whole number.
            this.mstrWoBalance = ("" + this.mPrimaryAccountInfo.getTotalMoney());
            if (this.impl_getWoBalance != null) {
              this.impl_getWoBalance.getWoBalanceNumber(Integer.parseInt(this.mstrWoBalance));
            }
            // The expiring figure is recomputed from the sub-accounts before refreshTextView
            // writes both figures.
            this.mSubAccountInfoList = this.mPrimaryAccountInfo.getUserSubAccountInfoList();
            List<SubAccountInfo> localList = this.mSubAccountInfoList;
            this.mstrWoBalanceWillExpire = getWoBalanceWillExpire(localList);
            refreshTextView();
            return;
          }
          LogUtil.d("AccountInfoBusiness", "mPrimaryAccountInfo is null");
          return;
        }
        // On failure, a toast appears only if the request was sent with the network error flag, as
        // in requestAccoutInfo(true).
        if (localBaseRes.getCommonReq().isShowNetErr()) {
          CustomToast.showToastCenter(this.mContext, this.mContext.getString(2131427484), 0);
          return;
        }
      }
      break;
    case 164: 
      BookTokenListRes localBookTokenListRes = this.mServiceCtrl.getBookTokenList();
      LogUtil.d("AccountInfoBusiness", "BookTicketsList:" + localBookTokenListRes);
      // Status 0 marks a usable list; the count is reset before summing, so repeated responses do
      // not accumulate.
      if ((localBookTokenListRes != null) && (localBookTokenListRes.getStatus() == 0))
      {
        List<BookTokenListMessage> localMessageList = localBookTokenListRes.getMessage();
        this.miBookTicketsNum = 0;
        if (localMessageList != null)
        {
          Iterator localIterator = localMessageList.iterator();
          while (localIterator.hasNext())
          {
            BookTokenListMessage localBookTokenListMessage = (BookTokenListMessage)localIterator.next();
            // Each entry's book token number string is parsed and added; for example, entries of 3
            // and 2 give 5.
            int k = Integer.valueOf(localBookTokenListMessage.getBooktokennum()).intValue();
            this.miBookTicketsNum = k + this.miBookTicketsNum;
          }
        }
        if (this.mtvewBookTicketsNum != null)
        {
          TextView localTextView = this.mtvewBookTicketsNum;
          String str5 = String.valueOf(this.miBookTicketsNum);
          localTextView.setText(str5);
        }
      }
      break;
    }
  }
  
  /**
   * Returns the account info cached for that user account, or null if none has been received.
   */
  public PrimaryAccountInfo getPrimaryAccountInfo(String paramString)
  {
    return (PrimaryAccountInfo)this.mMoneyMap.get(paramString);
  }
  
  public void setContext(Context paramContext)
  {
    this.mContext = paramContext;
  }
  
  public String getWoBalance()
  {
    return this.mstrWoBalance;
  }
  
  public void setWoBalance(String paramString)
  {
    this.mstrWoBalance = paramString;
  }
  
  public String getWoBalanceWillExpire()
  {
    return this.mstrWoBalanceWillExpire;
  }
  
  public int getBookTicketsNum()
  {
    return this.miBookTicketsNum;
  }
  
  public void setBookTicketsNum(int paramInt)
  {
    this.miBookTicketsNum = paramInt;
  }
  
  public String getCreditsNum()
  {
    return this.miCreditsNum;
  }
  
  public void setCreditsNum(String paramString)
  {
    this.miCreditsNum = paramString;
  }
  
  public AccountInfoBusiness$getWoBalanceNumberImpl getImpl_getWoBalance()
  {
    return this.impl_getWoBalance;
  }
  
  public void setImpl_getWoBalance(AccountInfoBusiness$getWoBalanceNumberImpl paramgetWoBalanceNumberImpl)
  {
    this.impl_getWoBalance = paramgetWoBalanceNumberImpl;
  }
  
  public void setWoBalanceWillExpire(String paramString)
  {
    this.mstrWoBalanceWillExpire = paramString;
  }
  
  /**
   * Shows the cached expiring figure at once when it is non-empty; only when it is empty does it
   * fetch account info.
   */
  public void setWoBalanceWillExpireTv(TextView paramTextView)
  {
    this.mtvewWoBalanceWillExpire = paramTextView;
    if (!StringUtil.isEmpty(this.mstrWoBalanceWillExpire))
    {
      this.mtvewWoBalanceWillExpire.setText(this.mstrWoBalanceWillExpire);
      return;
    }
    requestAccoutInfo(false);
  }
  
  /**
   * Registers the ticket view and always refetches, so the view updates when code 164 arrives.
   */
  public void setBookTicketsNumTv(TextView paramTextView)
  {
    this.mtvewBookTicketsNum = paramTextView;
    requestAllBookTickets();
  }
  
  /**
   * Registers the credits view, then fills it from the cache or requests the profile.
   */
  public void setCreditsNumTv(TextView paramTextView)
  {
    this.mtvewCreditsNum = paramTextView;
    requestSnsPersonInfo();
  }
  
  /**
   * Registers the balance view and always refetches account info without a failure toast.
   */
  public void setWoBalanceTv(TextView paramTextView)
  {
    this.mtvewWoBalance = paramTextView;
    requestAccoutInfo(false);
  }
}
