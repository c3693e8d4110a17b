/*
 * Turns server replies into typed response objects and hands them to a ResultCallback. Most handle
 * methods follow one path. They clear the shared cancelled flag, raise requesting, and make one
 * call on the shared Correspond instance, which returns the raw JSON body. They then lower
 * requesting, classify the body with parseResultCode, and build either the full response type
 * through Gson or a blank one filled from a WrongBean error body. Finally they stamp the
 * classification as status and deliver under a request code. Slots of RequestParams.args carry
 * extras such as a UICallback or RequestMark, which are copied onto the response before delivery.
 * The static fields resultCode, cancelled and requesting are shared by the methods, and only
 * resume and suspend hold the lock while writing. recordEvent, sendRequest, clearCache,
 * sendPending, sendUpdate, sendSearchFromPage and handleCacheRequest only forward to Correspond
 * and deliver nothing.
 */
package unnamed;

import android.app.Activity;

import com.unicom.zworeader.business.ReadHistoryBusiness;
import com.unicom.zworeader.ehome.response.ZELoginRes;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.AutoReLoginReq;
import com.unicom.zworeader.model.request.BandcntlistReq;
import com.unicom.zworeader.model.request.BookTokenListReq;
import com.unicom.zworeader.model.request.CategorycntlistReq;
import com.unicom.zworeader.model.request.CheckAccountStatusReq;
import com.unicom.zworeader.model.request.CntdetailReq;
import com.unicom.zworeader.model.request.CommonPostReq;
import com.unicom.zworeader.model.request.CommonReq;
import com.unicom.zworeader.model.request.DelTopkgReq;
import com.unicom.zworeader.model.request.FavmagReq;
import com.unicom.zworeader.model.request.GengxinReq;
import com.unicom.zworeader.model.request.GetBookTokenReq;
import com.unicom.zworeader.model.request.GetProductpkgListReq;
import com.unicom.zworeader.model.request.ListenUrlReq;
import com.unicom.zworeader.model.request.LoginReq;
import com.unicom.zworeader.model.request.NewReadAddReq;
import com.unicom.zworeader.model.request.PkgcntListReq;
import com.unicom.zworeader.model.request.QueryOrderReq;
import com.unicom.zworeader.model.request.ReadDownloadReq;
import com.unicom.zworeader.model.request.StartImageAndStatusReq;
import com.unicom.zworeader.model.request.SupportOperateReq;
import com.unicom.zworeader.model.request.WordsdetailReq;
import com.unicom.zworeader.model.response.AddTopgkRes;
import com.unicom.zworeader.model.response.BandcntlistRes;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.BindAccountRes;
import com.unicom.zworeader.model.response.BookMarkAddRes;
import com.unicom.zworeader.model.response.BookMarkListRes;
import com.unicom.zworeader.model.response.BookMarkMagRes;
import com.unicom.zworeader.model.response.BookTokenListRes;
import com.unicom.zworeader.model.response.CategorycntlistRes;
import com.unicom.zworeader.model.response.CategorylistRes;
import com.unicom.zworeader.model.response.ChalistRes;
import com.unicom.zworeader.model.response.ChapterRes;
import com.unicom.zworeader.model.response.CheckAccountStatusRes;
import com.unicom.zworeader.model.response.CheckCodeRes;
import com.unicom.zworeader.model.response.CheckSignStatusRes;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.CntdetailRes;
import com.unicom.zworeader.model.response.CntdetailtypeRes;
import com.unicom.zworeader.model.response.CommentListRes;
import com.unicom.zworeader.model.response.DelTopkgRes;
import com.unicom.zworeader.model.response.DownloadConfigRes;
import com.unicom.zworeader.model.response.EntityBookTokenRes;
import com.unicom.zworeader.model.response.FavListRes;
import com.unicom.zworeader.model.response.FeePkgtListRes;
import com.unicom.zworeader.model.response.FeeorderRes;
import com.unicom.zworeader.model.response.GetBookTokenRes;
import com.unicom.zworeader.model.response.GetClientIpRes;
import com.unicom.zworeader.model.response.GetCodeRes;
import com.unicom.zworeader.model.response.GetPassRes;
import com.unicom.zworeader.model.response.GetProductpkgListRes;
import com.unicom.zworeader.model.response.LoginRes;
import com.unicom.zworeader.model.response.ModifyPassRes;
import com.unicom.zworeader.model.response.OpenIDQueryRes;
import com.unicom.zworeader.model.response.OpenIDRegRes;
import com.unicom.zworeader.model.response.OptcommentRes;
import com.unicom.zworeader.model.response.OtherlikeRes;
import com.unicom.zworeader.model.response.PhoneRegisterRes;
import com.unicom.zworeader.model.response.PkgcntListRes;
import com.unicom.zworeader.model.response.ProductListRes;
import com.unicom.zworeader.model.response.QueryOrderChapterRes;
import com.unicom.zworeader.model.response.QueryOrderRes;
import com.unicom.zworeader.model.response.QueryPkgRes;
import com.unicom.zworeader.model.response.QueryUserPkgRes;
import com.unicom.zworeader.model.response.ReadDownloadRes;
import com.unicom.zworeader.model.response.ReadHistoryListRes;
import com.unicom.zworeader.model.response.ReadHistoryRes;
import com.unicom.zworeader.model.response.RegisterRes;
import com.unicom.zworeader.model.response.RemLockQueryAllRes;
import com.unicom.zworeader.model.response.RemLockQueryRes;
import com.unicom.zworeader.model.response.RemindLockRes;
import com.unicom.zworeader.model.response.SearchHotwordExpertRes;
import com.unicom.zworeader.model.response.SearchHotwordRes;
import com.unicom.zworeader.model.response.ShareBlogConRes;
import com.unicom.zworeader.model.response.ShareBlogRes;
import com.unicom.zworeader.model.response.SignActionRes;
import com.unicom.zworeader.model.response.SignStatusRes;
import com.unicom.zworeader.model.response.SnsBindlistRes;
import com.unicom.zworeader.model.response.SnsPersonInfoRes;
import com.unicom.zworeader.model.response.StartImageAndStatusRes;
import com.unicom.zworeader.model.response.SubListRes;
import com.unicom.zworeader.model.response.SuggestRes;
import com.unicom.zworeader.model.response.SupportOperateRes;
import com.unicom.zworeader.model.response.TypecomCntListRes;
import com.unicom.zworeader.model.response.UnsubscribeRes;
import com.unicom.zworeader.model.response.UpdateImageRes;
import com.unicom.zworeader.model.response.UpdateSnsPersonInfoRes;
import com.unicom.zworeader.model.response.WoBindRes;
import com.unicom.zworeader.model.response.WoStatusRes;
import com.unicom.zworeader.model.response.WordsdetailRes;
import com.unicom.zworeader.model.response.WrongBean;
import com.unicom.zworeader.model.response.WrongRetMessageBean;
import com.unicom.zworeader.model.response.WrongLoginBean;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.fragment.V3RankBookFragment;
import com.unicom.zworeader.ui.fragment.V3RankSortFragment;
import com.unicom.zworeader.ui.fragment.V3SearchFragment;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ServerProcess {
  public static final String REQUEST_ERROR_TEXT = "请求异常";
  /**
   * Text handed to reportError by handleChalist, handleSignAction and handleCommonRequest when a
   * reply was read but no response object came out of it.
   */
  private static final String NETWORK_ERROR_MESSAGE =
      "网络繁忙，请检查网络设置或与网络运营商联系";
  /**
   * Shared by the handlers. Each writes it from parseResultCode and then copies it into its
   * response status, so the value read back is the last one any handler wrote. It starts at -1
   * until the first classification.
   */
  private static int resultCode = -1;
  /**
   * Cleared at the start of each handler and set by suspend. A handler skips its request only if a
   * suspend from another thread lands between its own clearing and its check.
   */
  public static boolean cancelled = false;
  /**
   * The single object that performs the network calls. Every handler and forwarder goes through
   * it, and suspend cancels its in-flight request.
   */
  public static final Correspond correspond = new Correspond();

  /**
   * Guards only the writes in resume and suspend. The handlers write cancelled and requesting
   * without it.
   */
  private static Object lock = new Object();

  /**
   * True only while a handler is inside its Correspond call. A call that throws leaves it true
   * until the next handler resets it.
   */
  private static boolean requesting = false;


  /**
   * Reports the shared flag as last written. A handler whose Correspond call threw keeps this true
   * until another handler or setRequesting changes it.
   */
  public static boolean isRequesting() {
    return requesting;
  }

  /**
   * Overwrites the shared flag directly. The next handler to run raises and lowers it again
   * regardless of what is set here.
   */
  public static void setRequesting(boolean state) {
    requesting = state;
  }

  private static void init() {
  }

  /**
   * Clears the cancel flag under the lock. Each handler also clears it itself on entry, so this
   * only matters for code that reads cancelled between calls.
   */
  public static void resume() {
    synchronized (lock) {
      cancelled = false;
    }
  }

  /**
   * Sets the flag and cancels the Correspond request under one lock, so a concurrent resume cannot
   * slip in between the two steps.
   */
  public static void suspend() {
    synchronized (lock) {
      cancelled = true;
      correspond.cancelRequest();
    }
  }

  /**
   * Sends the request through Correspond.manageFav and delivers a SupportOperateRes under the
   * caller's own ret code. The caller picks both the type string sent to the server and the code
   * it will be answered on. Nothing is delivered when the body is null or empty or when parsing
   * throws; the exception is only printed.
   */
  public static void handleFavmag(ResultCallback callback, FavmagReq req,
                                  String type, short ret) {
    // Clearing first means that an earlier suspend does not block this call. Only a suspend from
    // another thread that lands between this line and the check below would skip the request.
    cancelled = false;

    try {
      if (!cancelled) {

        // Raised only for the span of the Correspond call, which is what isRequesting reports. If
        // manageFav throws, control goes to the catch and the flag is left true.
        requesting = true;

        String response =
            correspond.manageFav(callback, ret, req, type);

        requesting = false;

        // A null or empty body ends the method with no delivery and no error report, and
        // resultCode keeps its previous value.
        if (response != null && !response.equals("")) {
          // Example: a body with code "0000" gives 0 and takes the Gson branch. Code "9999" with
          // innercode "6001" gives 2, which also clears ServiceCtrl.loginRes inside
          // parseResultCode, and then takes the error branch.
          resultCode = parseResultCode(response);
          SupportOperateRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    SupportOperateRes.class);
          } else {
            // Any non-zero result is read as a WrongBean, including 3 for a body lacking code or
            // innercode. Its code, innercode and message are copied onto a fresh response, so the
            // receiver gets the same type either way.
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res = new SupportOperateRes();
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          // The error branch always builds a new object, so this check only matters when the
          // success parse yields null.
          if (res != null) {
            // The status carries the 0 to 4 classification from parseResultCode rather than the
            // server's code string.
            res.setStatus(resultCode);
            callback.deliver(ret, res);
          }
        }
      }
    } catch (Exception e) {
      // Failures from parsing or from the callback land here and are printed and swallowed. The
      // caller cannot tell them apart from an empty reply.
      e.printStackTrace();
    }
  }

  /**
   * Same flow as handleFavmag, but sends through Correspond.sendManagerRemind. The reply is still
   * parsed as SupportOperateRes and delivered under the caller-chosen ret.
   */
  public static void handleGengxin(ResultCallback callback, GengxinReq req,
                                   String type, short ret) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response =
            correspond.sendManagerRemind(callback, ret, req, type);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          SupportOperateRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    SupportOperateRes.class);
          } else {
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res = new SupportOperateRes();
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            callback.deliver(ret, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Uses Correspond.addNewRead, which receives only the request and type, not the callback or ret.
   * The ret is used solely to deliver the SupportOperateRes here.
   */
  public static void handleNewReadAdd(ResultCallback callback, NewReadAddReq req,
                                      String type, short ret) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.addNewRead(req, type);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          SupportOperateRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    SupportOperateRes.class);
          } else {
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res = new SupportOperateRes();
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            callback.deliver(ret, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends through Correspond.supportOperate with the callback and ret, then delivers a
   * SupportOperateRes under that same ret.
   */
  public static void handleSupportOperate(ResultCallback callback, SupportOperateReq req,
                                          String type, short ret) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response =
            correspond.supportOperate(callback, ret, req, type);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          SupportOperateRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    SupportOperateRes.class);
          } else {
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res = new SupportOperateRes();
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            callback.deliver(ret, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fetches through Correspond.getBandCntList and delivers a BandcntlistRes under the fixed code
   * 20 rather than a code from the request. handleBandcntlistPush30 and handleBandcntlistPush40
   * make the identical call and differ only in that fixed code, so the receiver tells the three
   * replies apart by code alone.
   */
  public static void handleBandcntlistPush20(ResultCallback callback,
                                             RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.getBandCntList(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          BandcntlistRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    BandcntlistRes.class);
          } else {
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res = new BandcntlistRes();
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            callback.deliver((short) 20, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Requests a download address through Correspond.getDownloadUrl and delivers a ReadDownloadRes
   * under the fixed code 122. Slot 0 must hold a ReadDownloadReq, and its content detail and its
   * list of cancelled downloads travel back on the response. The network call and the slot 0 cast
   * run before the try and before the cancelled check, so their exceptions reach the caller, and
   * the call is made whatever cancelled holds.
   */
  public static void handleReadDownload(ResultCallback callback,
                                        RequestParams p) {
    cancelled = false;
    // The call runs here, outside the try. A failure inside getDownloadUrl therefore skips the
    // failure marking in the catch block below.
    String response = correspond.getDownloadUrl(callback, p);
    // A null slot 0 casts without error but fails on the next line, still outside the try. A value
    // that is not a ReadDownloadReq throws ClassCastException to the caller.
    ReadDownloadReq downloadReq = (ReadDownloadReq) p.args[0];
    CntdetailMessage cntDetailMessage = downloadReq.getCntDetailMessage();
    List<DownloadInfo> cancelDownloadInfo = downloadReq.getCancelDownloadInfo();

    try {
      if (!cancelled) {

        // The Correspond call already ran above, so the flag is raised and lowered here with
        // nothing between the two writes.
        requesting = true;

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          ReadDownloadRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    ReadDownloadRes.class);
            // Re-reads slot 0, the same request as downloadReq, to stamp the book id from
            // getCnindex and the content detail onto the parsed response.
            ReadDownloadReq req = (ReadDownloadReq) p.args[0];
            res.setBookId(req.getCnindex());
            res.setCntDetailMessage(req.getCntDetailMessage());
          } else {
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res = new ReadDownloadRes();
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
            // On a server-side failure the download for that content index is marked failed. This
            // happens only when both the detail and its index are present.
            if (cntDetailMessage != null && cntDetailMessage.getCntindex() != null) {
              DownloadUtil.markDownloadFailed(cntDetailMessage.getCntindex());
            }
          }

          // The cancelled downloads are attached on both branches, and only when the list holds at
          // least one entry. An empty list leaves the field unset.
          if (cancelDownloadInfo != null && cancelDownloadInfo.size() > 0) {
            res.setCanceDownloadInfo(cancelDownloadInfo);
          }

          if (res != null) {
            res.setStatus(resultCode);
            callback.deliver((short) 122, res);
          }
        } else if (cntDetailMessage != null) {
          // A null or empty body also marks the download failed. This path checks only that the
          // detail is present, not its index.
          DownloadUtil.markDownloadFailed(cntDetailMessage.getCntindex());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Any exception, including one from parsing, also marks the download failed when the content
      // detail is known.
      if (cntDetailMessage != null) {
        DownloadUtil.markDownloadFailed(cntDetailMessage.getCntindex());
      }
    }
  }

  /**
   * Forwards the parameters to Correspond.reportDownloadStatus and reads no reply. The callback
   * argument is not passed on, so nothing is delivered.
   */
  public static void handleCacheRequest(ResultCallback mCallbackParam,
                                        RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {
        requesting = true;
        correspond.reportDownloadStatus(p);
        requesting = false;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Twin of handleBandcntlistPush20 that answers under code 30.
   */
  public static void handleBandcntlistPush30(ResultCallback callback,
                                             RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.getBandCntList(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          BandcntlistRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    BandcntlistRes.class);
          } else {
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res = new BandcntlistRes();
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            callback.deliver((short) 30, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Twin of handleBandcntlistPush20 that answers under code 40.
   */
  public static void handleBandcntlistPush40(ResultCallback callback,
                                             RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.getBandCntList(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          BandcntlistRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    BandcntlistRes.class);
          } else {
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res = new BandcntlistRes();
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            callback.deliver((short) 40, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Calls Correspond.getCategoryCntListQ, parses the body as CategorylistRes and answers under the
   * fixed code 123 rather than the request's own code.
   */
  public static void handleCategoryList(ResultCallback callback,
                                        RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.getCategoryCntListQ(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          CategorylistRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    CategorylistRes.class);
          } else {
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res = new CategorylistRes();
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            callback.deliver((short) 123, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Runs a search through Correspond.search, whose argument order is parameters first, then
   * callback. It answers with a CategorycntlistRes under the request code. The args array needs at
   * least twelve slots; slot 11 may hold a RequestMark, which is copied onto the response.
   */
  public static void handleCategoryCntList(ResultCallback callback,
                                           RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {
        Object[] o = p.args;
        // The instanceof test already rejects null, so any non-RequestMark value in slot 11
        // becomes null rather than a cast failure. An array with fewer than twelve slots throws
        // here, and the request is never sent.
        RequestMark reqMark =
            (o[11] != null && o[11] instanceof RequestMark) ? (RequestMark) o[11]
                : null;

        requesting = true;

        String response = correspond.search(p, callback);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          CategorycntlistRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    CategorycntlistRes.class);
          } else {
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res = new CategorycntlistRes();
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            res.setRequestMark(reqMark);
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Takes the request object and the reply code directly instead of RequestParams. It sends
   * through Correspond.getBandCntListUrl and delivers a BandcntlistRes under ret.
   */
  public static void handleBandcntlistReq(ResultCallback callback,
                                          BandcntlistReq req, short ret) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response =
            correspond.getBandCntListUrl(callback, ret, req);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          BandcntlistRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    BandcntlistRes.class);
          } else {
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res = new BandcntlistRes();
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            callback.deliver(ret, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Fetches through Correspond.getCntList and answers with a CategorycntlistRes under the fixed
   * code 124. Slot 5 may hold a UICallback. Slot 6 may hold a CategorycntlistReq, whose
   * RequestMark is copied back.
   */
  public static void handleCategoryCntList124(ResultCallback callback,
                                              RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.getCntList(callback, p);
        CategorycntlistReq req = null;
        // Slot 6 is read only when the array has at least seven entries. With six or fewer
        // entries, or a null in slot 6, req stays null and no RequestMark is set.
        if (p.args.length > 6) {
          if (p.args[6] != null) {
            req = (CategorycntlistReq) p.args[6];
          } else {
            req = null;
          }
        } else {
          req = null;
        }

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          CategorycntlistRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    CategorycntlistRes.class);
          } else {
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res = new CategorycntlistRes();
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            // Slot 5 has no length check. An args array of five or fewer entries throws here after
            // the reply was parsed, and nothing is delivered.
            if (p.args[5] != null && p.args[5] instanceof UICallback) {
              res.setCallback((UICallback) p.args[5]);
            }
            res.setStatus(resultCode);
            if (req != null) {
              res.setRequestMark(req.getRequestMark());
            }

            callback.deliver((short) 124, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fetches content detail through Correspond.getCntDetail with the request object, and answers
   * with a CntdetailRes under ret that carries the request's RequestMark.
   */
  public static void handleCntdetail(ResultCallback callback,
                                     CntdetailReq req, short ret) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.getCntDetail(req, ret, callback);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          CntdetailRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    CntdetailRes.class);
          } else {
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res = new CntdetailRes();
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            // req is dereferenced here, so a null req throws by this line at the latest and the
            // reply is dropped.
            res.setRequestMark(req.getRequestMark());
            callback.deliver(ret, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Same parse as handleCategoryList, but fetches through Correspond.getCategoryList and answers
   * under the request's own code instead of 123.
   */
  public static void handleCategoryListPlain(ResultCallback callback,
                                             RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.getCategoryList(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          CategorylistRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    CategorylistRes.class);
          } else {
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res = new CategorylistRes();
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fetches through Correspond.getCategoryCntListByType and returns a CategorycntlistRes under the
   * request code, with no UICallback or RequestMark attached.
   */
  public static void handleCategoryCntListPlain(ResultCallback callback,
                                                RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response =
            correspond.getCategoryCntListByType(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          CategorycntlistRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    CategorycntlistRes.class);
          } else {
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res = new CategorycntlistRes();
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fetches through Correspond.getCatalogList and answers with a CntdetailtypeRes. Slot 5 may hold
   * a UICallback, and slot 4 must hold a RequestMark or null. Any other type in slot 4 throws
   * ClassCastException after parsing, and the reply is dropped.
   */
  public static void handleCntdetailType(ResultCallback callback,
                                         RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.getCatalogList(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          CntdetailtypeRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    CntdetailtypeRes.class);
          } else {
            res = new CntdetailtypeRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);

            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            if (p.args[5] != null && p.args[5] instanceof UICallback) {
              res.setCurCallBack((UICallback) p.args[5]);
            }
            res.setStatus(resultCode);
            res.setRequestMark((RequestMark) p.args[4]);
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fetches through Correspond.getCatalogCntList. Its slot layout differs from
   * handleCntdetailType: the UICallback is looked for in slot 4 and the RequestMark in slot 6, so
   * args must be built for this method specifically.
   */
  public static void handleCategoryCntListRequestMark(ResultCallback callback,
                                                      RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.getCatalogCntList(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          CategorycntlistRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    CategorycntlistRes.class);
          } else {
            res = new CategorycntlistRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            if (p.args[4] != null && p.args[4] instanceof UICallback) {
              res.setCallback((UICallback) p.args[4]);
            }
            res.setStatus(resultCode);
            res.setRequestMark((RequestMark) p.args[6]);
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fetches through Correspond.getWordsDetail. Slot 0 must be a WordsdetailReq, and its
   * UICallback, when set, rides back on the WordsdetailRes.
   */
  public static void handleWordsdetail(ResultCallback callback,
                                       RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.getWordsDetail(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          WordsdetailRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    WordsdetailRes.class);
          } else {
            res = new WordsdetailRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);

            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            // The cast happens only after a reply is parsed. A wrong type in slot 0 does not stop
            // the request, but it does stop the delivery.
            WordsdetailReq wordreq =
                (WordsdetailReq) p.args[0];
            if (wordreq.getUICallback() != null) {
              res.setCallBack(wordreq.getUICallback());
            }
            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends a password change through Correspond.modifyPassword and answers with a ModifyPassRes
   * under the request code. No slots of args are read here.
   */
  public static void handleModifyPass(ResultCallback callback, RequestParams p) {
    cancelled = false;

    try {

      if (!cancelled) {

        requesting = true;

        String response = correspond.modifyPassword(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          ModifyPassRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    ModifyPassRes.class);
          } else {
            res = new ModifyPassRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends through Correspond.unsubscribe and answers with an UnsubscribeRes under the request
   * code, using the shared success and error parse.
   */
  public static void handleUnsubscribe(ResultCallback callback, RequestParams p) {
    cancelled = false;

    try {

      if (!cancelled) {

        requesting = true;

        String response = correspond.unsubscribe(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          UnsubscribeRes res = null;
          if (resultCode == 0) {
            res =
                (UnsubscribeRes) GsonHelper.getInstance().fromJson(response,
                    UnsubscribeRes.class);
          } else {
            res = new UnsubscribeRes();
            WrongBean wrong =
                (WrongBean) GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends through Correspond.getProductPkgList and answers with a GetProductpkgListRes that
   * carries the UI callback of the request in slot 0.
   */
  public static void handleProductPkgList(ResultCallback callback,
                                          RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;
        // Cast before the network call. A wrong type in slot 0 throws here, skips the request and
        // leaves requesting raised.
        GetProductpkgListReq req =
            (GetProductpkgListReq) p.args[0];
        String response =
            correspond.getProductPkgList(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          GetProductpkgListRes res = null;
          if (resultCode == 0) {
            res =
                (GetProductpkgListRes) GsonHelper.getInstance().fromJson(response,
                    GetProductpkgListRes.class);
          } else {
            res = new GetProductpkgListRes();
            WrongBean wrong =
                (WrongBean) GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            res.setUicallback(req.getUicallback());
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends a removal through Correspond.deleteFromPkg and answers with a DelTopkgRes that carries
   * the original request and its content name.
   */
  public static void handleDelTopkg(ResultCallback callback, RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {
        requesting = true;
        // Cast before sending, so a wrong type aborts the call with requesting still raised. A
        // null slot 0 passes the cast and results in a null request on the response.
        DelTopkgReq req = (DelTopkgReq) p.args[0];
        String response = correspond.deleteFromPkg(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          DelTopkgRes res = null;
          if (resultCode == 0) {
            res =
                (DelTopkgRes) GsonHelper.getInstance().fromJson(response,
                    DelTopkgRes.class);
          } else {
            res = new DelTopkgRes();
            WrongBean wrong =
                (WrongBean) GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }
          if (res != null) {
            res.setDelTopkgReq(req);
            res.setStatus(resultCode);

            // Because the cast above already succeeded, this test only filters out a null slot 0.
            // In that case no content name is set.
            if (p.args.length > 0 && p.args[0] != null
                && p.args[0] instanceof DelTopkgReq) {
              String cntname = ((DelTopkgReq) p.args[0]).getCntname();
              LogUtil.d("devlog1", "DelTopkg cntname:" + cntname);
              res.setCntname(cntname);
            }
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Registers through Correspond.registerUser and answers with a RegisterRes. The error branch
   * copies only code and message from the WrongBean, so innercode stays unset on failures, unlike
   * most handlers.
   */
  public static void handleRegister(ResultCallback callback, RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {
        requesting = true;
        String response = correspond.registerUser(callback, p);
        requesting = false;
        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          RegisterRes res = null;
          if (resultCode == 0) {
            LogUtil.d("devlog2", "注册数据解析正确");
            res =
                GsonHelper.getInstance().fromJson(response,
                    RegisterRes.class);
          } else {
            LogUtil.d("devlog2", "注册数据解析失败");
            res = new RegisterRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);

            res.setCode(wrong.getCode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Makes the same Correspond.registerUser call as handleRegister but parses the reply as
   * PhoneRegisterRes. Failures here likewise carry no innercode.
   */
  public static void handlePhoneRegister(ResultCallback callback,
                                         RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.registerUser(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          PhoneRegisterRes res = null;
          if (resultCode == 0) {
            LogUtil.d("devlog2", "注册数据解析正确");
            res =
                GsonHelper.getInstance().fromJson(response,
                    PhoneRegisterRes.class);
          } else {
            LogUtil.d("devlog2", "注册数据解析失败");
            res = new PhoneRegisterRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);

            res.setCode(wrong.getCode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends through Correspond.getBookToken and answers with a GetBookTokenRes. Slot 1 may hold a
   * UICallback. Slot 0 must hold a GetBookTokenReq, whose RequestMark is copied across.
   */
  public static void handleGetBookToken(ResultCallback callback, RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;
        LogUtil.d("devlog2", "兑换请求到到serverprocess");
        String response = correspond.getBookToken(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          GetBookTokenRes res = null;
          if (resultCode == 0) {
            LogUtil.d("devlog2", "兑换书券到了serverprocess数据返回正常1");
            res =
                (GetBookTokenRes) GsonHelper.getInstance().fromJson(response,
                    GetBookTokenRes.class);
          } else {
            LogUtil.d("devlog2", "兑换书券到了serverprocess数据返回正常2");
            res = new GetBookTokenRes();
            WrongBean wrong =
                (WrongBean) GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            if (p.args[1] != null && p.args[1] instanceof UICallback) {
              res.setuICallback((UICallback) p.args[1]);
            }

            LogUtil.d("devlog2", "兑换书券到了serverprocess数据返回正常3");
            // This cast runs after parsing, so a wrong type in slot 0 drops the reply rather than
            // blocking the request.
            res.setRequestMark(((GetBookTokenReq) p.args[0]).getRequestMark());

            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends a profile update through Correspond.updateSnsProfile and answers with an
   * UpdateSnsPersonInfoRes under the request code.
   */
  public static void handleUpdateSnsPersonInfo(ResultCallback callback,
                                               RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.updateSnsProfile(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          UpdateSnsPersonInfoRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    UpdateSnsPersonInfoRes.class);
          } else {
            res = new UpdateSnsPersonInfoRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Queries through Correspond.queryWoStatus and answers with a WoStatusRes. No args slots are
   * read in this method.
   */
  public static void handleWoStatus(ResultCallback callback, RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.queryWoStatus(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          WoStatusRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    WoStatusRes.class);
          } else {
            res = new WoStatusRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Binds through Correspond.bindWoAccount and answers with a WoBindRes under the request code.
   */
  public static void handleWoBind(ResultCallback callback, RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.bindWoAccount(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          WoBindRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    WoBindRes.class);
          } else {
            res = new WoBindRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Checks through Correspond.checkAccountStatus and answers with a CheckAccountStatusRes. The
   * response also records the isEmail flag of the CheckAccountStatusReq in slot 0.
   */
  public static void handleCheckAccountStatus(ResultCallback callback,
                                              RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.checkAccountStatus(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          // Cast only once a non-empty reply exists, so a wrong type here drops the reply after
          // the request was made.
          CheckAccountStatusReq checkreq =
              (CheckAccountStatusReq) p.args[0];
          CheckAccountStatusRes res = null;
          if (resultCode == 0) {
            res =
                (CheckAccountStatusRes) GsonHelper.getInstance().fromJson(response,
                    CheckAccountStatusRes.class);
          } else {
            res = new CheckAccountStatusRes();
            WrongBean wrong =
                (WrongBean) GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setEmail(checkreq.isEmail());
            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Requests a code through Correspond.getVerifyCode and answers with a GetCodeRes.
   */
  public static void handleGetCode(ResultCallback callback, RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.getVerifyCode(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          GetCodeRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    GetCodeRes.class);
          } else {
            res = new GetCodeRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends a code for checking through Correspond.checkVerifyCode and answers with a CheckCodeRes.
   */
  public static void handleCheckCode(ResultCallback callback, RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.checkVerifyCode(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          CheckCodeRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    CheckCodeRes.class);
          } else {
            res = new CheckCodeRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Adds through Correspond.addToPkg and answers with an AddTopgkRes. Unlike handleDelTopkg, it
   * does not copy the request back.
   */
  public static void handleAddTopgk(ResultCallback callback, RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.addToPkg(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          AddTopgkRes res = null;
          if (resultCode == 0) {
            res =
                (AddTopgkRes) GsonHelper.getInstance().fromJson(response,
                    AddTopgkRes.class);
          } else {
            res = new AddTopgkRes();
            WrongBean wrong =
                (WrongBean) GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * Sends through Correspond.resetPassword and answers with a GetPassRes.
   */
  public static void handleGetPass(ResultCallback callback, RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.resetPassword(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          GetPassRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    GetPassRes.class);
          } else {
            res = new GetPassRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fetches through Correspond.getChapter and answers with a ChapterRes under the request code.
   */
  public static void handleChapter(ResultCallback callback, RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.getChapter(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          ChapterRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    ChapterRes.class);
          } else {
            res = new ChapterRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fetches through Correspond.getCommentList and answers with a CommentListRes.
   */
  public static void handleCommentList(ResultCallback callback, RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.getCommentList(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          CommentListRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    CommentListRes.class);
          } else {
            res = new CommentListRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends through Correspond.optComment and answers with an OptcommentRes.
   */
  public static void handleOptcomment(ResultCallback callback, RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.optComment(callback, p);
        // Classified before the empty check. A null body sets resultCode to 1, and an empty body,
        // which JSONObject rejects, also gives 1, even though nothing is then delivered. Most
        // other handlers leave resultCode untouched in that case.
        resultCode = parseResultCode(response);
        requesting = false;

        if (response != null && !response.equals("")) {

          OptcommentRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    OptcommentRes.class);
          } else {
            res = new OptcommentRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fetches through Correspond.getTypecomCntList, which receives only the parameters, and answers
   * with a TypecomCntListRes.
   */
  public static void handleTypecomCntList(ResultCallback callback,
                                          RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.getTypecomCntList(p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          TypecomCntListRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    TypecomCntListRes.class);
          } else {
            res = new TypecomCntListRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {

            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fetches through Correspond.getHotWords and answers with a SearchHotwordRes under the fixed
   * code 128, whatever request code was set.
   */
  public static void handleSearchHotword(ResultCallback callback,
                                         RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {
        requesting = true;

        String response = correspond.getHotWords(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          SearchHotwordRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    SearchHotwordRes.class);
          } else {
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res = new SearchHotwordRes();
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            callback.deliver((short) 128, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fetches through Correspond.getHotAuthors and answers with a SearchHotwordExpertRes under the
   * request code. Slot 3 may carry a UICallback.
   */
  public static void handleSearchHotwordExpert(ResultCallback callback,
                                               RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {
        requesting = true;

        String response =
            correspond.getHotAuthors(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          SearchHotwordExpertRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    SearchHotwordExpertRes.class);
          } else {
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res = new SearchHotwordExpertRes();
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            LogUtil.d("devlog2-serverprocess-hotwordexpert", "searchhotwordexpert not null");
            if (p.args[3] != null && p.args[3] instanceof UICallback) {
              res.setCurCallBack((UICallback) p.args[3]);
            }
            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Has no callback parameter. The request goes out through Correspond.getOtherLikeCnts with only
   * the parameters, and the OtherlikeRes is delivered through the callback stored on
   * RequestParams. If that stored callback is null, the delivery throws and is swallowed.
   */
  public static void handleOtherlike(RequestParams p) {

    cancelled = false;

    try {
      if (!cancelled) {
        requesting = true;

        String response = correspond.getOtherLikeCnts(p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          OtherlikeRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    OtherlikeRes.class);
          } else {
            res = new OtherlikeRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            p.callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fetches through Correspond.getCachedChapterList and answers with a ChalistRes through the
   * callback stored on RequestParams, not the callback argument. Slot 8 holds the RequestMark, and
   * slot 6 may hold a UICallback.
   */
  public static void handleChalist(ResultCallback callback, RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {
        requesting = true;

        String response = correspond.getCachedChapterList(callback, p);
        // Read after the call. Fewer than nine slots, or a non-RequestMark value in slot 8, throws
        // and drops the reply.
        RequestMark reqMark = (RequestMark) p.args[8];

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          ChalistRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    ChalistRes.class);
          } else {
            res = new ChalistRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            if (p.args[6] != null && p.args[6] instanceof UICallback) {
              res.setCurCallBack((UICallback) p.args[6]);
            }
            res.setRequestMark(reqMark);
            res.setStatus(resultCode);
            p.callback.deliver(p.requestCode, res);
          } else {
            // Reached only when a success body parses to null, since the error branch always
            // builds an object. The receiver then gets the busy-network text under the same
            // request code.
            p.callback.reportError(p.requestCode, NETWORK_ERROR_MESSAGE);
            // 网络异常
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Creates the order through Correspond.createFeeOrder and answers with a FeeorderRes through the
   * callback held by RequestParams. The callback argument goes only to Correspond.
   */
  public static void handleFeeorder(ResultCallback callback, RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.createFeeOrder(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          FeeorderRes res = null;
          if (resultCode == 0) {
            res =
                (FeeorderRes) GsonHelper.getInstance().fromJson(response,
                    FeeorderRes.class);
          } else {
            res = new FeeorderRes();
            WrongBean wrong =
                (WrongBean) GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            p.callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Queries through Correspond.queryOrder and answers with a QueryOrderRes, again through the
   * RequestParams callback.
   */
  public static void handleQueryOrder(ResultCallback callback,
                                      RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {
        requesting = true;

        String response = correspond.queryOrder(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          QueryOrderRes res = null;
          if (resultCode == 0) {
            res =
                (QueryOrderRes) GsonHelper.getInstance().fromJson(response,
                    QueryOrderRes.class);
          } else {
            res = new QueryOrderRes();
            WrongBean wrong =
                (WrongBean) GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            p.callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Makes the same Correspond.queryOrder call as handleQueryOrder, but parses the reply as
   * QueryOrderChapterRes and attaches the UI callback from the QueryOrderReq in slot 0.
   */
  public static void handleQueryOrderChapter(ResultCallback callback,
                                             RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {
        // Cast before sending and before requesting is raised, so a wrong type aborts without
        // changing that flag.
        QueryOrderReq req = (QueryOrderReq) p.args[0];
        requesting = true;

        String response = correspond.queryOrder(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          QueryOrderChapterRes res = null;
          if (resultCode == 0) {
            res =
                (QueryOrderChapterRes) GsonHelper.getInstance().fromJson(
                    response, QueryOrderChapterRes.class);
          } else {
            res = new QueryOrderChapterRes();
            WrongBean wrong =
                (WrongBean) GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            if (req.getUIcallback() != null) {
              res.setCurCallBack(req.getUIcallback());
            }
            res.setStatus(resultCode);
            p.callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fetches through Correspond.getProductList and answers with a ProductListRes whose RequestMark
   * comes from slot 1.
   */
  public static void handleProductList(ResultCallback callback,
                                       RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response =
            correspond.getProductList(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          ProductListRes res = null;
          if (resultCode == 0) {
            res =
                (ProductListRes) GsonHelper.getInstance().fromJson(response,
                    ProductListRes.class);
          } else {
            res = new ProductListRes();
            WrongBean wrong =
                (WrongBean) GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            res.setRequestMark((RequestMark) p.args[1]);
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fetches through Correspond.getPkgTList and answers with a FeePkgtListRes through the
   * RequestParams callback.
   */
  public static void handleFeePkgtList(ResultCallback callback,
                                       RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.getPkgTList(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          FeePkgtListRes res = null;
          if (resultCode == 0) {
            res =
                (FeePkgtListRes) GsonHelper.getInstance().fromJson(response,
                    FeePkgtListRes.class);
          } else {

            res = new FeePkgtListRes();
            WrongBean wrong =
                (WrongBean) GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            p.callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Queries through Correspond.queryPkg and answers with a QueryPkgRes through the RequestParams
   * callback.
   */
  public static void handleQueryPkg(ResultCallback callback, RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.queryPkg(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          QueryPkgRes res = null;
          if (resultCode == 0) {
            res =
                (QueryPkgRes) GsonHelper.getInstance().fromJson(response,
                    QueryPkgRes.class);
          } else {
            res = new QueryPkgRes();
            WrongBean wrong =
                (WrongBean) GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            p.callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Queries through Correspond.queryUserPkg. Slot 0 holds the UICallback, which is set on the
   * QueryUserPkgRes even when it is null.
   */
  public static void handleQueryUserPkg(ResultCallback callback,
                                        RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;
        // Cast before sending. A non-UICallback in slot 0 throws, skips the request and leaves
        // requesting raised; null is accepted.
        UICallback uicallback =
            p.args[0] != null ? (UICallback) p.args[0] : null;
        String response = correspond.queryUserPkg(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          QueryUserPkgRes res = null;
          if (resultCode == 0) {
            res =
                (QueryUserPkgRes) GsonHelper.getInstance().fromJson(response,
                    QueryUserPkgRes.class);
          } else {
            res = new QueryUserPkgRes();
            WrongBean wrong =
                (WrongBean) GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }
          if (res != null) {
            res.setStatus(resultCode);
            res.setCurCallBack(uicallback);
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fetches through Correspond.getSubList. Slot 3 may carry a UICallback for the SubListRes.
   */
  public static void handleSubList(ResultCallback callback, RequestParams p) {

    cancelled = false;

    try {
      if (!cancelled) {
        requesting = true;

        String response = correspond.getSubList(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          SubListRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    SubListRes.class);
          } else {
            res = new SubListRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            if (p.args[3] != null && p.args[3] instanceof UICallback) {
              res.setuICallback((UICallback) p.args[3]);
            }
            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Fetches through Correspond.getUserBookTokens. Slot 2 may carry a UICallback, and slot 4 must
   * hold a BookTokenListReq, whose RequestMark is copied to the BookTokenListRes.
   */
  public static void handleBookTokenList(ResultCallback callback,
                                         RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.getUserBookTokens(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          BookTokenListRes res = null;
          if (resultCode == 0) {
            res =
                (BookTokenListRes) GsonHelper.getInstance().fromJson(response,
                    BookTokenListRes.class);
          } else {
            res = new BookTokenListRes();
            WrongBean wrong =
                (WrongBean) GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            if (p.args[2] != null && p.args[2] instanceof UICallback) {
              res.setuICallback((UICallback) p.args[2]);
            }
            // Slot 4 is read as a BookTokenListReq here, whereas handleBookTokenListWithMark reads
            // the same slot as a RequestMark. Passing the other layout throws ClassCastException,
            // and the reply is dropped.
            res.setRequestMark(((BookTokenListReq) p.args[4])
                .getRequestMark());
            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fetches through Correspond.getClientIp and answers with a GetClientIpRes. Slot 1 holds the
   * RequestMark and slot 2 may hold a UICallback, a layout shared with the sign-status handlers
   * below.
   */
  public static void handleGetClientIp(ResultCallback callback,
                                       RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.getClientIp(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          GetClientIpRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    GetClientIpRes.class);
          } else {
            res = new GetClientIpRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            if (p.args[2] != null && p.args[2] instanceof UICallback) {
              res.setuICallback((UICallback) p.args[2]);
            }
            res.setStatus(resultCode);
            res.setRequestMark((RequestMark) p.args[1]);
            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fetches through Correspond.getSignState with the slot layout of handleGetClientIp: RequestMark
   * in slot 1, optional UICallback in slot 2.
   */
  public static void handleSignStatus(ResultCallback callback, RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response =
            correspond.getSignState(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          SignStatusRes res = null;
          if (resultCode == 0) {
            // A zero result is parsed as SignStatusRes. An error body is read as WrongBean.
            res =
                GsonHelper.getInstance().fromJson(response,
                    SignStatusRes.class);
          } else {
            res = new SignStatusRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }
          if (res != null) {
            if (p.args[2] != null && p.args[2] instanceof UICallback) {
              res.setuICallback((UICallback) p.args[2]);
            }
            res.setStatus(resultCode);
            res.setRequestMark((RequestMark) p.args[1]);
            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends through Correspond.signIn and answers with a SignActionRes, using the same slot layout
   * as handleSignStatus.
   */
  public static void handleSignAction(ResultCallback callback,
                                      RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {
        requesting = true;

        String response = correspond.signIn(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          SignActionRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    SignActionRes.class);
          } else {
            res = new SignActionRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            if (p.args[2] != null && p.args[2] instanceof UICallback) {
              res.setuICallback((UICallback) p.args[2]);
            }
            res.setStatus(resultCode);
            res.setRequestMark((RequestMark) p.args[1]);
            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);
          } else {
            // Only a success body that parses to null gets here. The network-busy text is then
            // reported through the callback argument.
            callback.reportError(p.requestCode, NETWORK_ERROR_MESSAGE);
            // 网络异常
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }


  /**
   * Checks through Correspond.checkSignStatus and answers with a CheckSignStatusRes, using the
   * same slot layout as handleSignStatus.
   */
  public static void handleCheckSignStatus(ResultCallback callback,
                                           RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response =
            correspond.checkSignStatus(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          CheckSignStatusRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    CheckSignStatusRes.class);
          } else {
            res = new CheckSignStatusRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            if (p.args[2] != null && p.args[2] instanceof UICallback) {
              res.setuICallback((UICallback) p.args[2]);
            }
            res.setStatus(resultCode);
            res.setRequestMark((RequestMark) p.args[1]);
            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Same Correspond.getUserBookTokens call as handleBookTokenList, but slot 4 holds the
   * RequestMark itself rather than a request object carrying one.
   */
  public static void handleBookTokenListWithMark(ResultCallback callback,
                                                 RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.getUserBookTokens(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          BookTokenListRes res = null;
          if (resultCode == 0) {
            res =
                (BookTokenListRes) GsonHelper.getInstance().fromJson(response,
                    BookTokenListRes.class);
          } else {
            res = new BookTokenListRes();
            WrongBean wrong =
                (WrongBean) GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            if (p.args[2] != null && p.args[2] instanceof UICallback) {
              res.setuICallback((UICallback) p.args[2]);
            }
            res.setStatus(resultCode);
            res.setRequestMark((RequestMark) p.args[4]);
            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fetches through Correspond.getFirstUserBookTokens. Slot 2 may hold a UICallback and slot 3
   * holds the RequestMark.
   */
  public static void handleFirstBookTokenList(ResultCallback callback,
                                              RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response =
            correspond.getFirstUserBookTokens(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          BookTokenListRes res = null;
          if (resultCode == 0) {
            res =
                (BookTokenListRes) GsonHelper.getInstance().fromJson(response,
                    BookTokenListRes.class);
          } else {
            res = new BookTokenListRes();
            WrongBean wrong =
                (WrongBean) GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            if (p.args[2] != null && p.args[2] instanceof UICallback) {
              res.setuICallback((UICallback) p.args[2]);
            }
            res.setStatus(resultCode);
            res.setRequestMark((RequestMark) p.args[3]);
            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Uploads through Correspond.uploadSuggestImage and delivers an UpdateImageRes whose status is
   * still taken from parseResultCode. On a null or empty body it instead clears the update image
   * held by the ServiceCtrl instance.
   */
  public static void handleUpdateImage(ResultCallback callback,
                                       RequestParams p) {
    // The body is read straight into UpdateImageRes.
    UpdateImageRes res = null;
    cancelled = false;

    try {
      if (!cancelled) {
        requesting = true;

        String response =
            correspond.uploadSuggestImage(callback, p);
        LogUtil.d("ServerProcess-entitybooktoken", response);
        requesting = false;

        if (response != null && !response.equals("")) {
          LogUtil.d("ServerProcess-UpdateImageRes", response);
          resultCode = parseResultCode(response);
          // With no error branch, a failed reply reaches the receiver as an UpdateImageRes with
          // whatever fields Gson could fill and a non-zero status.
          if (response != null && !response.equals(""))
            res = GsonHelper.getInstance().fromJson(response, UpdateImageRes.class);


          if (res != null) {
            res.setStatus(resultCode);

            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);

          }
        } else {
          // An empty reply delivers nothing and instead resets the image stored on ServiceCtrl.
          ServiceCtrl.getOrCreateInstance().setUpdateImage(null);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends through Correspond.exchangeEntityBookToken. Like handleUpdateImage, it skips the
   * WrongBean step, so errors reach the receiver as an EntityBookTokenRes with a non-zero status.
   */
  public static void handleEntityBookToken(ResultCallback callback,
                                           RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {
        requesting = true;

        String response =
            correspond.exchangeEntityBookToken(callback, p);
        LogUtil.d("ServerProcess-entitybooktoken", response);
        requesting = false;

        if (response != null && !response.equals("")) {
          LogUtil.d("ServerProcess-entitybooktoken", response);
          resultCode = parseResultCode(response);
          EntityBookTokenRes res = null;
          // The body is read straight into EntityBookTokenRes, with
          // slot 1 an optional UICallback and slot 2 a RequestMark.
          if (response != null && !response.equals(""))
            res = GsonHelper.getInstance().fromJson(response, EntityBookTokenRes.class);


          if (res != null) {
            if (p.args[1] != null && p.args[1] instanceof UICallback) {
              res.setuICallback((UICallback) p.args[1]);
            }
            res.setStatus(resultCode);
            res.setRequestMark((RequestMark) p.args[2]);
            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);

          }
        } else {
          // An empty reply resets the entity book token held by ServiceCtrl to null and delivers
          // nothing.
          ServiceCtrl.getOrCreateInstance().setEntityBookToken(null);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fetches through Correspond.getPkgCntList. Slot 3 may hold a UICallback for the PkgcntListRes.
   */
  public static void handlePkgcntList(ResultCallback callback,
                                      RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {
        requesting = true;
        // The slot 0 cast runs before the request, so a wrong type there stops the request and
        // leaves requesting raised.
        PkgcntListReq req =
            (PkgcntListReq) p.args[0];
        String response = correspond.getPkgCntList(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          PkgcntListRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    PkgcntListRes.class);
          } else {
            res = new PkgcntListRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            if (p.args[3] != null && p.args[3] instanceof UICallback) {
              res.setCurCallBack((UICallback) p.args[3]);
            }
            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * Sends through Correspond.shareBlog and answers with a ShareBlogRes.
   */
  public static void handleShareBlog(ResultCallback callback,
                                     RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.shareBlog(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {

          resultCode = parseResultCode(response);
          ShareBlogRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    ShareBlogRes.class);
          } else {
            res = new ShareBlogRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);

            callback.deliver(p.requestCode, res);

          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends through Correspond.shareBlogWithEnterprise and answers with a ShareBlogConRes.
   */
  public static void handleShareBlogCon(ResultCallback callback,
                                        RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.shareBlogWithEnterprise(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {

          resultCode = parseResultCode(response);
          ShareBlogConRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    ShareBlogConRes.class);
          } else {
            res = new ShareBlogConRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);

            callback.deliver(p.requestCode, res);

          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads through Correspond.readSnsProfile and parses the reply as SnsBindlistRes.
   * handleSnsPersonInfo makes the same call but parses a SnsPersonInfoRes.
   */
  public static void handleSnsBindlist(ResultCallback callback,
                                       RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {
        requesting = true;

        String response = correspond.readSnsProfile(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          SnsBindlistRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    SnsBindlistRes.class);
          } else {
            res = new SnsBindlistRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {

            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);

          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Same Correspond.readSnsProfile call as handleSnsBindlist. Slot 0 may hold a UICallback, which
   * is set on the SnsPersonInfoRes only when non-null.
   */
  public static void handleSnsPersonInfo(ResultCallback callback,
                                         RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;
        UICallback ucallback = null;
        // Cast before sending. A non-UICallback in slot 0 throws, skips the request and leaves
        // requesting raised.
        if (p.args[0] != null) {
          ucallback = (UICallback) p.args[0];
        }
        String response = correspond.readSnsProfile(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          SnsPersonInfoRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    SnsPersonInfoRes.class);
          } else {
            res = new SnsPersonInfoRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            if (ucallback != null) {
              res.setUicallback(ucallback);
            }

            callback.deliver(p.requestCode, res);

          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Submits through Correspond.submitSuggest, which also receives the callback, and answers with a
   * SuggestRes.
   */
  public static void handleSuggest(ResultCallback callback, RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.submitSuggest(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          SuggestRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    SuggestRes.class);
          } else {
            res = new SuggestRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);

            callback.deliver(p.requestCode, res);

          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Submits through Correspond.submitBetaSuggest with only the parameters, then answers with the
   * same SuggestRes type as handleSuggest.
   */
  public static void handleSuggestDirect(ResultCallback callback,
                                         RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.submitBetaSuggest(p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          SuggestRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    SuggestRes.class);
          } else {
            res = new SuggestRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);

            callback.deliver(p.requestCode, res);

          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fetches an address through Correspond.getListenUrl and answers with a ReadDownloadRes under
   * the fixed code 191. As in handleReadDownload, the call runs before the try and before the
   * cancelled check, so its exceptions reach the caller. Slot 0 must be a ListenUrlReq on success,
   * and slot 2 holds the RequestMark.
   */
  public static void handleListenUrl(ResultCallback callback, RequestParams p) {
    cancelled = false;
    String response = correspond.getListenUrl(callback, p);
    try {
      if (!cancelled) {

        requesting = true;

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          ReadDownloadRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    ReadDownloadRes.class);
            // Only the success branch reads slot 0, so a wrong type there drops successful replies
            // but not error replies.
            res.setBookId(((ListenUrlReq) p.args[0]).getCntindex());
          } else {
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res = new ReadDownloadRes();
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            res.setRequestMark((RequestMark) p.args[2]);
            callback.deliver((short) 191, res);

          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fetches through Correspond.getFavList. Slot 3 may hold a UICallback and slot 2 holds the
   * RequestMark for the FavListRes.
   */
  public static void handleFavList(ResultCallback callback, RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.getFavList(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          FavListRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    FavListRes.class);
          } else {
            res = new FavListRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            if (p.args[3] != null && p.args[3] instanceof UICallback) {
              res.setCurCallBack((UICallback) p.args[3]);
            }
            res.setStatus(resultCode);
            res.setRequestMark((RequestMark) p.args[2]);
            callback.deliver(p.requestCode, res);

          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fetches through Correspond.getNewReadList with the same slot layout as handleFavList, and
   * answers with a ReadHistoryListRes.
   */
  public static void handleReadHistoryList(ResultCallback callback,
                                           RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.getNewReadList(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          ReadHistoryListRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    ReadHistoryListRes.class);
          } else {
            res = new ReadHistoryListRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            if (p.args[3] != null && p.args[3] instanceof UICallback) {
              res.setCurCallBack((UICallback) p.args[3]);
            }
            res.setStatus(resultCode);
            res.setRequestMark((RequestMark) p.args[2]);
            callback.deliver(p.requestCode, res);

          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Queries through Correspond.queryRemindLock and answers with a RemLockQueryRes.
   */
  public static void handleRemLockQuery(ResultCallback callback,
                                        RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.queryRemindLock(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          RemLockQueryRes res = null;
          if (resultCode == 0) {
            res =
                (RemLockQueryRes) GsonHelper.getInstance().fromJson(response,
                    RemLockQueryRes.class);
          } else {
            res = new RemLockQueryRes();
            WrongBean wrong =
                (WrongBean) GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);

          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Queries through Correspond.queryAllRemindLocks and answers with a RemLockQueryAllRes.
   */
  public static void handleRemLockQueryAll(ResultCallback callback,
                                           RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.queryAllRemindLocks(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          RemLockQueryAllRes res = null;
          if (resultCode == 0) {
            res =
                (RemLockQueryAllRes) GsonHelper.getInstance().fromJson(response,
                    RemLockQueryAllRes.class);
          } else {
            res = new RemLockQueryAllRes();
            WrongBean wrong =
                (WrongBean) GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);

          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends through Correspond.remindLock and answers with a RemindLockRes.
   */
  public static void handleRemindLock(ResultCallback callback, RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.remindLock(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          RemindLockRes res = null;
          if (resultCode == 0) {
            res =
                (RemindLockRes) GsonHelper.getInstance().fromJson(response,
                    RemindLockRes.class);
          } else {
            res = new RemindLockRes();
            WrongBean wrong =
                (WrongBean) GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);

          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends through Correspond.manageBookmark and answers with a BookMarkMagRes.
   */
  public static void handleBookMarkMag(ResultCallback callback,
                                       RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.manageBookmark(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          BookMarkMagRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    BookMarkMagRes.class);
          } else {
            res = new BookMarkMagRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);

          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Fetches through Correspond.getBookmarkList and answers with a BookMarkListRes.
   */
  public static void handleBookMarkList(ResultCallback callback,
                                        RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.getBookmarkList(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          BookMarkListRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    BookMarkListRes.class);
          } else {
            res = new BookMarkListRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {

            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);

          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends through Correspond.uploadConfig, which takes only the parameters, and answers with a
   * SupportOperateRes under the request code.
   */
  public static void handleSupportOperateInfo(ResultCallback callback,
                                              RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {
        requesting = true;
        String response = correspond.uploadConfig(p);
        requesting = false;
        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          SupportOperateRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    SupportOperateRes.class);
          } else {
            res = new SupportOperateRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }
          if (res != null) {
            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fetches through Correspond.getDownloadConfig and answers with a DownloadConfigRes. When args
   * has at least eleven slots and slot 10 holds a CommonReq, that request's callback and
   * RequestMark, and the request itself, are moved onto the response.
   */
  public static void handleDownloadConfig(ResultCallback callback,
                                          RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.getDownloadConfig(p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          DownloadConfigRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    DownloadConfigRes.class);
          } else {
            res = new DownloadConfigRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);

            // The length test keeps index 10 in range and instanceof rejects null, so shorter or
            // unrelated arrays simply skip this block.
            if (p.args.length >= 11 && p.args[10] instanceof CommonReq) {
              CommonReq commonReq =
                  (CommonReq) p.args[10];
              // The callback from getCallBack wins; the one from getCurCallBack is the fallback.
              if (commonReq.getCallBack() != null) {
                res.setCurCallBack(commonReq.getCallBack());
              } else {
                res.setCurCallBack(commonReq.getCurCallBack());
              }
              res.setRequestMark(commonReq.getRequestMark());
              res.setCommonReq(commonReq);
              // The request's callbacks are cleared after being copied, so only the response holds
              // them from here on.
              commonReq.setCurCallBack(null, null);
            }

            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Runs a generic request described by the CommonReq in slot 0. The request builds its own URL,
   * chooses GET or POST and names the class to parse into, and the result is routed by the
   * request's page. The slot 0 cast and the RequestMark lookup run before the try, so a wrong type
   * or a missing RequestMark throws to the caller. An error body becomes a BaseRes only when
   * showNetErr is set; otherwise the request's pre-set response bean is used.
   */
  public static void handleCommonRequest(ResultCallback callback, RequestParams p) {
    cancelled = false;

    // 获取Activity名字
    Activity activity = ZLAndroidApplication.getInstance().getCurrentActivity();
    // Example: a current activity whose getClass().toString() is "class a.b.MainActivity" gives
    // "MainActivity". With no current activity the name stays empty, so it is never null below.
    String activityName = "";
    if (activity != null) {
      String curActivity = activity.getClass().toString();
      if (curActivity.lastIndexOf(".") > -1) {
        activityName = curActivity.substring(curActivity.lastIndexOf(".") + 1);
      }
    }

    CommonReq commonReq = (CommonReq) p.args[0];

    boolean showNetErr = commonReq.isShowNetErr();
    boolean request4Page = commonReq.isRequest4Page();
    // Throws NullPointerException to the caller if the request has no RequestMark, because this
    // line is outside the try.
    String requestPageName = commonReq.getRequestMark().getRequestPageName();


    try {
      if (!cancelled) {
        requesting = true;

        // Page-bound requests are dropped once their page is no longer in front.
        if (request4Page &&
                activityName != null && requestPageName != null && !requestPageName.equals(activityName)) {
          // Example: requestPageName "DetailActivity" while "MainActivity" is in front returns
          // here, with requesting lowered and nothing delivered. A null page name never triggers
          // this drop.
          requesting = false;
          return;
        }

        String response = "";
        // Type 1 sends a GET; any other type sends a POST of the getPostDate text, which requires
        // a CommonPostReq. Otherwise the cast throws and the catch block below runs. showNetErr is
        // forwarded to both helpers as well as used below.
        if (commonReq.getType() == 1) {
          response = correspond.httpGetWithCallback(commonReq.generUrl(), false, p.requestCode, callback, commonReq.isShowNetErr());
        } else {
          response = correspond.httpPostWithCallback(commonReq.generUrl(), ((CommonPostReq) commonReq).getPostDate().toString(), p.requestCode, callback, commonReq.isShowNetErr());
        }

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          // Starts from the request's own bean, which is what the receiver gets for an error reply
          // when showNetErr is off.
          BaseRes res = commonReq.getResBean();
          if (resultCode == 0) {
            // On success, the body is parsed into the class the request names, replacing the
            // pre-set bean.
            res = (BaseRes) GsonHelper.getInstance().fromJson(response, commonReq.getResClass());
          } else if (showNetErr) {
            res = new BaseRes();
            // Error bodies come in two shapes. WrongBean is tried first; if Gson rejects it, the
            // body is read as WrongRetMessageBean, whose message is an object holding retmessage.
            try {
              WrongBean wrong = (WrongBean) GsonHelper.getInstance().fromJson(response, WrongBean.class);
              res.setCode(wrong.getCode());
              res.setInnercode(wrong.getInnercode());
              res.setWrongmessage(wrong.getMessage());
            } catch (Exception e) {
              WrongRetMessageBean wrong2 = (WrongRetMessageBean) GsonHelper.getInstance().fromJson(response, WrongRetMessageBean.class);
              res.setCode(wrong2.getCode());
              res.setInnercode(wrong2.getInnercode());
              res.setWrongmessage(wrong2.getMessage().getRetmessage());
            }
          }

          if (res != null) {

            // Callback choice and clearing match handleDownloadConfig: getCallBack first, then
            // getCurCallBack, and the request drops its references once the response holds them.
            if (commonReq.getCallBack() != null) {
              res.setCurCallBack(commonReq.getCallBack());
            } else {
              res.setCurCallBack(commonReq.getCurCallBack());
            }
            res.setStatus(resultCode);
            res.setRequestMark(commonReq.getRequestMark());
            res.setCommonReq(commonReq);
            commonReq.setCurCallBack(null, null);
            callback.deliver(p.requestCode, res);

          } else {
            // The busy text is reported only when showNetErr is on and the request's page is the
            // one in front. With showNetErr off, nothing at all is delivered for a null result.
            if (showNetErr) {
              if (activityName != null && requestPageName != null && requestPageName.equals(activityName)) {
                callback.reportError(p.requestCode, NETWORK_ERROR_MESSAGE);
              }
            }
            // 网络异常
          }
        } else {
          // An empty reply is still answered, with a bare BaseRes, when the callback is a
          // V3RankSortFragment, V3RankBookFragment or ReadHistoryBusiness instance. resultCode is
          // not updated on this path, so the status is whatever the last classification by any
          // handler left, or -1 if none has run.
          if (commonReq.getCallBack() != null && (commonReq.getCallBack() instanceof V3RankSortFragment
              || commonReq.getCallBack() instanceof V3RankBookFragment)
              || commonReq.getCallBack() instanceof ReadHistoryBusiness) {
            BaseRes res = new BaseRes();
            res.setCurCallBack(commonReq.getCallBack());
            res.setStatus(resultCode);
            res.setRequestMark(commonReq.getRequestMark());
            res.setCommonReq(commonReq);
            commonReq.setCurCallBack(null, null);
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      // A failure anywhere in the try, including a failed POST cast, yields an empty
      // CategorycntlistRes only when showNetErr is on and the request's page name equals
      // V3SearchFragment.TAG.
      if (showNetErr) {
        if (activityName != null && requestPageName != null && requestPageName.equals(V3SearchFragment.TAG)) {

          CategorycntlistRes res = new CategorycntlistRes();
          if (commonReq.getCallBack() != null) {
            res.setCurCallBack(commonReq.getCallBack());
          } else {
            res.setCurCallBack(commonReq.getCurCallBack());
          }
          res.setStatus(resultCode);
          res.setRequestMark(commonReq.getRequestMark());
          res.setCommonReq(commonReq);
          commonReq.setCurCallBack(null, null);
          callback.deliver(p.requestCode, res);
        }
      }
      e.printStackTrace();
    }
  }

  /**
   * Sends through Correspond.addBookmark and answers with a BookMarkAddRes.
   */
  public static void handleBookMarkAdd(ResultCallback callback, RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.addBookmark(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          BookMarkAddRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    BookMarkAddRes.class);
          } else {
            res = new BookMarkAddRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {

            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);

          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fetches a page through Correspond.getBandCntListPaged and answers with a CategorycntlistRes.
   * Slot 6 must be a BandcntlistReq, whose RequestMark is copied, and slot 7 may hold a
   * UICallback.
   */
  public static void handleCategoryCntListBand(ResultCallback callback,
                                               RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.getBandCntListPaged(callback, p);
        // Read after the call but before requesting is reset, so a wrong type in slot 6 both drops
        // the reply and leaves the flag raised.
        RequestMark reqMark = ((BandcntlistReq) p.args[6])
            .getRequestMark();

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          CategorycntlistRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    CategorycntlistRes.class);
          } else {
            res = new CategorycntlistRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            if (p.args[7] != null && p.args[7] instanceof UICallback) {
              res.setCallback((UICallback) p.args[7]);
            }
            res.setStatus(resultCode);

            res.setRequestMark(reqMark);

            callback.deliver(p.requestCode, res);

          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Passes the two strings straight to Correspond.deleteDownloadStatus, with no reply read and
   * requesting untouched. The four methods after it follow the same forward-only shape with other
   * Correspond calls.
   */
  public static void recordEvent(String RequestPageName, String hotwordurl) {
    cancelled = false;

    try {
      if (!cancelled) {
        correspond.deleteDownloadStatus(RequestPageName, hotwordurl);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Forwards the parameters to Correspond.commitClientDuration.
   */
  public static void sendRequest(RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {
        correspond.commitClientDuration(p);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Takes no arguments and only calls Correspond.refreshLogin, inside the same cancel check as its
   * neighbours.
   */
  public static void clearCache() {
    cancelled = false;

    try {
      if (!cancelled) {
        correspond.refreshLogin();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Forwards the parameters to Correspond.reportRegister.
   */
  public static void sendPending(RequestParams p) {
    cancelled = false;
    try {
      if (!cancelled) {
        correspond.reportRegister(p);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Forwards the parameters to Correspond.reportNetworkSetting.
   */
  public static void sendUpdate(RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {
        correspond.reportNetworkSetting(p);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fetches through Correspond.getConfigInfo and answers with a StartImageAndStatusRes. Slot 1 may
   * hold a UICallback.
   */
  public static void handleStartImageAndStatus(ResultCallback callback,
                                               RequestParams p) {
    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;
        String response = correspond.getConfigInfo(p);
        // The cast sits between the call and the requesting reset, so a wrong type in slot 0 drops
        // the reply and leaves the flag raised.
        StartImageAndStatusReq statusReq =
            (StartImageAndStatusReq) p.args[0];
        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          StartImageAndStatusRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(
                    response, StartImageAndStatusRes.class);
          } else {
            res = new StartImageAndStatusRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }
          if (res != null) {
            if (p.args[1] != null && p.args[1] instanceof UICallback) {
              res.setCallback((UICallback) p.args[1]);
            }
            res.setStatus(resultCode);

            callback.deliver(p.requestCode, res);

          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Passes all seven strings unchanged to Correspond.reportAccess. Nothing is parsed or delivered.
   */
  public static void sendSearchFromPage(String requestPageName,
                                        String hotwordurl, String index, String type, String pageIndex,
                                        String pageSize, String keyword) {
    cancelled = false;

    try {
      if (!cancelled) {
        correspond.reportAccess(requestPageName, hotwordurl, index, type,
            pageIndex, pageSize, keyword);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Classifies a login body by its encode and eninnercode fields, much as parseResultCode uses
   * code and innercode, but with fewer outcomes. It returns 0 for an encode of "0000", 3 when
   * either field is missing, and 1 otherwise, including for unparseable JSON. It has no 6001 or
   * 9014 cases and does not touch ServiceCtrl.
   */
  private static int parseEncode(String strResposne) {
    int returnValue = 1;
    if (strResposne != null) {
      JSONObject json;
      try {
        json = new JSONObject(new JSONTokener(strResposne));
        String resultcode = null;
        String innercode = null;
        try {
          resultcode = json.get("encode").toString();
          innercode = json.get("eninnercode").toString();
        } catch (Exception e) {
          // JSONObject.get throws for a missing key, which this catch turns into 3. A present but
          // JSON-null value stringifies to "null" and ends as 1.
          return 3;
        }
        if (resultcode.equals("0000")) {
          returnValue = 0;
        } else if (resultcode.equals("9999")) {
          // This test only re-sets the default, so an encode of "9999" yields 1 whatever the inner
          // code is.
          if (innercode.equals("9999")) {
            returnValue = 1;
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return returnValue;
  }

  // 0 = success, 1 = error, 2 = login state cleared (6001), 3 = no code fields, 4 = innercode 9014
  public static int parseResultCode(String strResposne) {
    // Starts at 1, so a null body and a body that is not a JSON object both come out as 1; the
    // JSONException in the latter case is printed.
    int returnValue = 1;
    if (strResposne != null) {
      JSONObject json;
      try {
        json = new JSONObject(new JSONTokener(strResposne));
        String resultcode = null;
        String innercode = null;
        try {
          // Values are stringified before comparison, so a numeric code such as 0 becomes "0" and
          // does not count as success.
          resultcode = json.get("code").toString();
          innercode = json.get("innercode").toString();
        } catch (Exception e) {
          // If either key is missing, 3 is returned at once, before any value is compared.
          return 3;
        }
        if (resultcode.equals("0000")) {
          returnValue = 0;
        } else if (resultcode.equals("9999")) {
          // Only code "9999" looks at innercode. Example: code "9999" with innercode "9014" gives
          // 4, while code "1001" with innercode "9014" gives 1.
          if (innercode.equals("9999")) {
            returnValue = 1;
          } else if (innercode.equals("6001")) {
            returnValue = 2;
            // This happens inside the classifier, so any handler whose reply carries innercode
            // 6001 clears the shared login result, not only the login handlers.
            ServiceCtrl.loginRes = null;
          } else if (innercode.equals("9014")) {
            returnValue = 4;
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return returnValue;

  }

  /**
   * Logs in through Correspond.login and may deliver two objects for one reply under the same
   * request code. First comes a ZELoginRes when parseEncode gives 0, then a LoginRes built from
   * parseResultCode. Both take the request page name from the LoginReq in slot 0 as their
   * RequestMark.
   */
  public static void handleZELogin(ResultCallback callback, RequestParams p) {
    cancelled = false;
    int error = -1;
    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.login(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {

          // Example: a body with encode "0000" and code "0000" produces both deliveries. A body
          // lacking encode gives 3 here, and only the LoginRes is sent.
          error = parseEncode(response);
          ZELoginRes res1 = null;
          if (error == 0) {
            res1 =
                GsonHelper.getInstance().fromJson(response,
                    ZELoginRes.class);
          }

          resultCode = parseResultCode(response);
          LoginRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    LoginRes.class);
          } else {
            res = new LoginRes();
            // Login errors are read as WrongLoginBean, which also carries the count of invalid
            // password attempts through to the receiver.
            WrongLoginBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongLoginBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
            res.setInvalidPWDTimes(wrong.getInvalidPWDTimes());
          }

          // Cast after both parses, so a wrong type in slot 0 drops both deliveries.
          LoginReq loginReq = (LoginReq) p.args[0];

          String requestName = null;
          if (loginReq.getRequestMark() != null) {
            requestName = loginReq.getRequestMark().getRequestPageName();
          }
          if (res1 != null) {
            // The ZELoginRes status is the parseResultCode value, not the parseEncode one.
            res1.setStatus(resultCode);
            res1.setRequestMark(requestName);
            callback.deliver(p.requestCode, res1);
          }
          if (res != null) {

            res.setStatus(resultCode);
            res.setRequestMark(requestName);
            callback.deliver(p.requestCode, res);

          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Mirrors handleZELogin through Correspond.autoReLogin, with an AutoReLoginReq in slot 0. Errors
   * are read as a plain WrongBean, so no invalid-password count is carried.
   */
  public static void handleAutoReLogin(ResultCallback callback, RequestParams p) {
    cancelled = false;
    int error = -1;
    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.autoReLogin(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {

          error = parseEncode(response);
          ZELoginRes res1 = null;
          if (error == 0) {
            res1 =
                GsonHelper.getInstance().fromJson(response,
                    ZELoginRes.class);
          }

          resultCode = parseResultCode(response);
          LoginRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    LoginRes.class);
          } else {
            res = new LoginRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          AutoReLoginReq loginReq = (AutoReLoginReq) p.args[0];

          String requestName = null;
          if (loginReq.getRequestMark() != null) {
            requestName = loginReq.getRequestMark().getRequestPageName();
          }
          if (res1 != null) {
            res1.setStatus(resultCode);
            res1.setRequestMark(requestName);
            callback.deliver(p.requestCode, res1);
          }
          if (res != null) {

            res.setStatus(resultCode);
            res.setRequestMark(requestName);
            callback.deliver(p.requestCode, res);

          }

        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends the binding through its Correspond call and answers with a BindAccountRes under the
   * request code.
   */
  public static void handleBindAccount(ResultCallback callback,
                                       RequestParams p) {

    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.bind360Account(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          BindAccountRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    BindAccountRes.class);
          } else {
            res = new BindAccountRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Registers through Correspond.registerThirdParty and answers with an OpenIDRegRes.
   */
  public static void handleOpenIDReg(ResultCallback callback, RequestParams p) {

    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response = correspond.registerThirdParty(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          OpenIDRegRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    OpenIDRegRes.class);
          } else {
            res = new OpenIDRegRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Queries through Correspond.queryThirdAccount and answers with an OpenIDQueryRes.
   */
  public static void handleOpenIDQuery(ResultCallback callback, RequestParams p) {

    cancelled = false;

    try {
      if (!cancelled) {

        requesting = true;

        String response =
            correspond.queryThirdAccount(callback, p);

        requesting = false;

        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          OpenIDQueryRes res = null;
          if (resultCode == 0) {
            res =
                GsonHelper.getInstance().fromJson(response,
                    OpenIDQueryRes.class);
          } else {
            res = new OpenIDQueryRes();
            WrongBean wrong =
                GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }

          if (res != null) {
            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // 获取阅读历史
  public static void handleReadHistory(ResultCallback callback, RequestParams p) {
    cancelled = false;
    try {
      if (!cancelled) {
        requesting = true;
        // Fetches through Correspond.getReadHistory and answers with a ReadHistoryRes. No args
        // slots are read in this method.
        String response = correspond.getReadHistory(callback, p);
        requesting = false;
        if (response != null && !response.equals("")) {
          resultCode = parseResultCode(response);
          ReadHistoryRes res = null;
          if (resultCode == 0) {
            res = GsonHelper.getInstance().fromJson(response, ReadHistoryRes.class);
          } else {
            res = new ReadHistoryRes();
            WrongBean wrong = GsonHelper.getInstance().fromJson(response, WrongBean.class);
            res.setCode(wrong.getCode());
            res.setInnercode(wrong.getInnercode());
            res.setWrongmessage(wrong.getMessage());
          }
          if (res != null) {
            res.setStatus(resultCode);
            callback.deliver(p.requestCode, res);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
