/*
 * Builds the reader's network requests and handles their results, one process-wide instance shared
 * by the book catalogue screen and the reading screen. The requests cover catalogue pages, chapter
 * text, neighbouring chapters, order queries, serial-subscription lookups, fee orders and
 * bookmarks. initCallBack must run first to bind the host activity. Each request method then
 * registers this object with the shared ServiceCtrl, so that results arrive in call(short) as
 * command ids. There the response is read back through ServiceCtrl getters, and the code branches
 * on the activity's type to fill its fields, open a cached chapter file, or send the user to login
 * or order screens. Order outcomes come back through the OrderBusiness callbacks, the
 * account-confirm dialog's login listener and the balance callback. Many failure branches end in
 * resetWoReaderParams.
 */
package com.unicom.zworeader.ui.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.unicom.zworeader.R;
import com.unicom.zworeader.business.fee.OrderBusiness;
import com.unicom.zworeader.business.fee.OrderBusiness$IOrderFailCallBack;
import com.unicom.zworeader.business.fee.OrderBusiness$IOrderCallBack;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.util.BookUtil;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.BookMarkDeleteReq;
import com.unicom.zworeader.model.request.BookMarkListReq;
import com.unicom.zworeader.model.request.ChalistReq;
import com.unicom.zworeader.model.request.ChapterReq;
import com.unicom.zworeader.model.request.FeeorderReq;
import com.unicom.zworeader.model.request.NewReadAddReq;
import com.unicom.zworeader.model.request.QueryOrderReq;
import com.unicom.zworeader.model.request.ReadDownloadReq;
import com.unicom.zworeader.model.request.RemLockQueryReq;
import com.unicom.zworeader.model.request.WordsdetailReq;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.BookMarkListMessage;
import com.unicom.zworeader.model.response.BookMarkListRes;
import com.unicom.zworeader.model.response.ChalistRes;
import com.unicom.zworeader.model.response.ChapterMessage;
import com.unicom.zworeader.model.response.ChapterRes;
import com.unicom.zworeader.model.response.Charptercontent;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.FeeorderRes;
import com.unicom.zworeader.model.response.LoginMessage;
import com.unicom.zworeader.model.response.PageControlData;
import com.unicom.zworeader.model.response.QueryOrderChapterRes;
import com.unicom.zworeader.model.response.QueryOrderMessage;
import com.unicom.zworeader.model.response.ReadDownloadRes;
import com.unicom.zworeader.model.response.RemLockQueryMessage;
import com.unicom.zworeader.model.response.RemLockQueryRes;
import com.unicom.zworeader.model.response.WordsdetailRes;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.server.CatalogueUtil;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZBookCatalogueActivity;
import com.unicom.zworeader.ui.ZLoginActivity;
import com.unicom.zworeader.ui.activity.BookOrderActivity;
import com.unicom.zworeader.ui.activity.V3ReaderMenuActivity;
import com.unicom.zworeader.ui.business.AccountInfoBusiness;
import com.unicom.zworeader.ui.business.AccountInfoBusiness$getWoBalanceNumberImpl;
import com.unicom.zworeader.ui.business.CheckReconfirmBusiness;
import com.unicom.zworeader.ui.business.CheckReconfirmBusiness$ICheckReconfirmCallBack;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.dialog.ConformAccountDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import unnamed.AesCryptor;
import unnamed.FileHelper;
import unnamed.NetworkUtil;
import unnamed.OrderHelper;
import unnamed.ReaderViewController;
import unnamed.StoragePaths;
import unnamed.UserPreferences;

public class OnlineReadActivityCallBack extends BaseCallBack implements
        OrderBusiness$IOrderCallBack, OrderBusiness$IOrderFailCallBack, ServiceCtrl.UICallback, AccountInfoBusiness$getWoBalanceNumberImpl, ConformAccountDialog.LoginSucceedListener {
    /**
     * Copied from the catalogue activity in initCallBack and forced to false for any other host.
     * When true, case 158 saves the chapter as an unencrypted .html file and opens it through the
     * catalogue activity; when false it saves an encrypted .txt file instead.
     */
    public boolean ishtml = false;
    /**
     * 获取实例
     */
    private static OnlineReadActivityCallBack instance = null;
    /**
     * The shared controller from ServiceCtrl.getOrCreateInstance(), assigned in initCallBack.
     * Every request in this class is sent through it, and call reads each result back from its
     * getters (getChapters, getWordsDetail, getFeeOrder and so on) rather than from a parameter.
     */
    private ServiceCtrl service;
    /**
     * 书籍页面
     */
    Activity activity;
    /**
     * 整体的application对象。
     */
    private ZLAndroidApplication application;
    /**
     * Cleared by each initCallBack and set only through setMenuActivity. While it is non-null,
     * case 1002 passes the bookmark-list result on to it.
     */
    private V3ReaderMenuActivity menuActivity;


    /**
     * Written only by the four-argument requestIsChapterOrder. The values are later put into the
     * order parameters in case 154 and getWoBalanceNumber, and into the order-page bundle in
     * gotoOrderpage, so they hold whatever chapter was queried most recently.
     */
    private String chaptersetitile_net = "";
    private String chapterallindex_net = "";
    private String chaptersetitle = "";
    private String chapterallindex = "";
    /**
     * Fetched for the bound activity in initCallBack. Case 154 uses it to ask for the account
     * balance when UserPreferences.isNotMobileAccount() is true; the answer returns through
     * getWoBalanceNumber.
     */
    private AccountInfoBusiness accountInfoBusiness;

    /**
     * The constructor is private and stores itself in the static field, so Instance is the only
     * way to get an object. The instance has no activity or service until initCallBack runs.
     */
    private OnlineReadActivityCallBack() {
        instance = this;
    }

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call. Callers must still call initCallBack before sending any request, or activity,
     * application and service stay null.
     */
    public static OnlineReadActivityCallBack Instance() {
        if (null == instance) {
            instance = new OnlineReadActivityCallBack();
        }
        return instance;
    }

    /**
     * Rebinds the shared instance to a new host screen. Any non-catalogue activity passed here is
     * later cast to ZWoReader in call, so the host is expected to be one of those two types.
     */
    public void initCallBack(Activity activity, ZLAndroidApplication application) {
        super.initCallBack(activity);
        service = ServiceCtrl.getOrCreateInstance();
        this.application = application;
        this.activity = activity;
        // Drops any menu screen left from an earlier binding, so bookmark results are not
        // forwarded there until setMenuActivity is called again.
        menuActivity = null;
        // Only the catalogue screen carries an HTML mode. A reader host resets the flag, which
        // keeps case 158 on the encrypted .txt path.
        if (activity instanceof ZBookCatalogueActivity) {
            ishtml = ((ZBookCatalogueActivity) activity).ishtml;
        } else {
            ishtml = false;
        }
        // Asked again on each binding so that it receives the current activity as its context.
        accountInfoBusiness = AccountInfoBusiness.getInstance(activity);
    }

    /**
     * 使用本对象callback
     */
    private void initServiceCtrl() {
        // Registers this object and the bound activity with the shared ServiceCtrl. Every request
        // method except the five-argument requestaddRead calls this before sending, so that the
        // response is delivered to this object's call.
        service.initWithCallback(activity, this);
    }

    /**
     * 请求目录章节（升序，降序）
     *
     * @param cntsource
     * @param cntindex
     * @param sorttype
     * @Title: requestCatalogueChalist
     */
    public void requestCatalogueChalist(int cntsource, String cntindex, int sorttype) {
        initServiceCtrl();
        // Clears the cached chapter list and replaces the paging state before loading the first
        // page. This is the fresh-start variant; requestCatalogueChalistAny keeps the existing
        // state and loads a chosen page instead.
        service.setChapters(null);
        service.setChapterPage(new PageControlData());
        ChalistReq chalistReq = new ChalistReq();
        chalistReq.setCntsource(cntsource);
        chalistReq.setSource(Correspond.sourceId);
        chalistReq.setCntindex(cntindex);
        chalistReq.setSorttype(sorttype);
        // The false flag and this callback are passed to loadChapterPage as they stand. The loaded
        // list is later read in case 134 through service.getChapters() and getChaListCurrent().
        service.loadChapterPage(chalistReq, false, this);
    }

    /**
     * 请求目录章节（升序，降序）
     *
     * @param cntsource
     * @param cntindex
     * @param sorttype
     * @param pageNo
     * @param flag
     * @Title: requestCatalogueChalistAny
     */
    public void requestCatalogueChalistAny(int cntsource, String cntindex, int sorttype, int pageNo, boolean flag) {
        // Unlike requestCatalogueChalist, this leaves the cached chapters and paging state
        // untouched, so an earlier list stays in place while one more page is loaded.
        initServiceCtrl();
        ChalistReq chalistReq = new ChalistReq();
        chalistReq.setCntsource(cntsource);
        chalistReq.setSource(Correspond.sourceId);
        chalistReq.setCntindex(cntindex);
        chalistReq.setSorttype(sorttype);
        // The requested page number and flag are handed straight to loadChapterPageAt.
        service.loadChapterPageAt(chalistReq, pageNo, flag, this);
    }

    /**
     * 请求目录章节（升序，降序）
     *
     * @param cntsource
     * @param cntindex
     * @param sorttype
     * @Title: v3_requestCatalogueChalist
     */
    public void v3_requestCatalogueChalist(int cntsource, String cntindex, int sorttype) {
        // Resets the chapter cache and paging, then asks for page 1 with CatalogueUtil.pageSize
        // entries. On first entry, case 134 puts that result into group 0 of the expandable
        // catalogue list.
        initServiceCtrl();
        service.setChapters(null);
        service.setChapterPage(new PageControlData());
        ChalistReq chalistReq = new ChalistReq();
        chalistReq.setCntsource(cntsource);
        chalistReq.setSource(Correspond.sourceId);
        chalistReq.setCntindex(cntindex);
        chalistReq.setSorttype(sorttype);
        service.loadChapterRange(chalistReq, 1, CatalogueUtil.pageSize, this);
    }

    /**
     * Loads a chosen page of the same size without clearing earlier pages. Case 134 places the
     * result at group pageIndex - 1, so page 3 fills slot 2.
     */
    public void v3_requestCatalogueChalistAny(int cntsource, String cntindex, int sorttype, int pageNo) {
        initServiceCtrl();
        ChalistReq chalistReq = new ChalistReq();
        chalistReq.setCntsource(cntsource);
        chalistReq.setSource(Correspond.sourceId);
        chalistReq.setCntindex(cntindex);
        chalistReq.setSorttype(sorttype);
        service.loadChapterRange(chalistReq, pageNo, CatalogueUtil.pageSize, this);
    }

    /**
     * 请求目录章节（仅供下载）
     *
     * @param cntsource
     * @param cntindex
     * @param sorttype
     * @Title: requestCatalogueChalistDown
     */
    public void requestCatalogueChalistDown(int cntsource, String cntindex, int sorttype) {
        // Loads the next page through loadNextChapterPage without resetting the stored list or
        // paging state.
        initServiceCtrl();
        ChalistReq chalistReq = new ChalistReq();
        chalistReq.setCntsource(cntsource);
        chalistReq.setSource(Correspond.sourceId);
        chalistReq.setCntindex(cntindex);
        chalistReq.setSorttype(sorttype);
        service.loadNextChapterPage(chalistReq, this);
    }

    /**
     * Builds a per-chapter order query (order type 1) and sends it through sendQueryOrderAlt. Case
     * 156 in call is the branch that reads the chapter order query result back from the service.
     */
    public void requestIsChapterOrder(String cahpterIndex, String cntIndex, String discountIndex) {
        LogUtil.d("readtrace", "requestIsChapterOrder");
        initServiceCtrl();
        QueryOrderReq req = new QueryOrderReq();
        req.setSource(Correspond.sourceId);
        req.setChapterindex(cahpterIndex);
        req.setCntindex(cntIndex);
        req.setDiscountindex(discountIndex);
        // Order type 1 with chapter and discount indexes marks a chapter query. requestSingleOrder
        // sends type 0 with both indexes empty.
        req.setOrdertype(1);
        service.sendQueryOrderAlt(req);
    }

    /**
     * Records the chapter title and index before querying, so that a later serial order or order
     * page can include them. The chapter index given here serves both as the stored value and as
     * the query's chapter index.
     */
    public void requestIsChapterOrder(String cahpterIndex, String cntIndex, String discountIndex, String chaptersetitile) {
        LogUtil.d("readtrace", "requestIsChapterOrder");
        chaptersetitile_net = chaptersetitile;
        chapterallindex_net = cahpterIndex;
        requestIsChapterOrder(cahpterIndex, cntIndex, discountIndex);
    }

    /**
     * Queries the order state of a whole book: chapter and discount indexes are empty, the order
     * type is 0, and it goes through sendQueryOrder rather than the Alt variant.
     */
    public void requestSingleOrder(String cntIndex) {
        initServiceCtrl();
        QueryOrderReq req = new QueryOrderReq();
        req.setSource(Correspond.sourceId);
        req.setChapterindex("");
        req.setCntindex(cntIndex);
        req.setDiscountindex("");
        req.setOrdertype(0);
        service.sendQueryOrder(req);
    }

    /**
     * 请求章节内容（包括pkg的下载）
     *
     * @param cntsource
     * @param chapterAllIndex
     * @param chapterSeno
     * @param catId
     * @param discountIndex
     * @param pkgType
     * @param payType
     * @param charpterFlag
     * @param cntIndex
     * @param cntType
     * @Title: wordsdetailReq
     */
    public void wordsdetailReq(int cntsource, String chapterAllIndex, String chapterSeno, String catId,
                               String discountIndex, String pkgType, String payType, int charpterFlag,
                               String cntIndex, String cntType) {
        // The request's own charpterflag field is hard-coded to "1". The charpterFlag argument
        // only selects chaptertype below.
        initServiceCtrl();
        WordsdetailReq wordsdetailReq = new WordsdetailReq();
        wordsdetailReq.setCntsource(cntsource);
        wordsdetailReq.setSource(Correspond.sourceId);
        wordsdetailReq.setChapterallindex(chapterAllIndex);
        wordsdetailReq.setCharpterflag("1");
        wordsdetailReq.setPkgtype(pkgType);
        wordsdetailReq.setPaytype(payType);
        wordsdetailReq.setChapterseno(chapterSeno);
        wordsdetailReq.setCatid(catId);
        wordsdetailReq.setDiscountindex(discountIndex);
        // A positive charpterFlag gives chaptertype "0"; zero or a negative value gives "1". For
        // example, 3 gives "0" and 0 gives "1".
        if (charpterFlag > 0) {
            wordsdetailReq.setChaptertype("0");

        } else {
            wordsdetailReq.setChaptertype("1");

        }
        wordsdetailReq.setCntindex(cntIndex);
        wordsdetailReq.setCnttypeflag(cntType);
        // A guest gets an empty user id; a logged-in user's id comes from the account info in the
        // static login response.
        if (ServiceCtrl.loginRes == null) {
            wordsdetailReq.setUserid("");
        } else {
            wordsdetailReq.setUserid(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid());
        }
        // The volume index is read from the application's extra store under key 1000 and cast to
        // String. It is passed on as is, so a missing entry sends null.
        String volumeallindex = (String) application.getExtra(1000);
        wordsdetailReq.setVolumeallindex(volumeallindex);
        service.sendWordsDetail(wordsdetailReq);
    }

    /**
     * 请求下载
     */
    public void requestDownload(CntdetailMessage cm, String chapterAllindex, String pkgIndex) {
        // The cm argument must be non-null, because its content index is read before sending. Type
        // 1 is fixed for this download request.
        initServiceCtrl();
        ReadDownloadReq readDownloadReq = new ReadDownloadReq();
        readDownloadReq.setCntDetailMessage(cm);
        readDownloadReq.setCnindex(cm.getCntindex());
        readDownloadReq.setChapterallindex(chapterAllindex);
        readDownloadReq.setSource(Correspond.sourceId);
        readDownloadReq.setProductpkgindex(pkgIndex);
        // The content detail object is attached whole, next to the separate content, chapter and
        // package indexes.
        readDownloadReq.setType(1);
        service.sendReadDownload(readDownloadReq);
    }

    /**
     * 查询连载包月信息
     */
    public void requestRemlock(String cntIndex) {

        // Only the content index and source are sent. Case 154 reads the answer through
        // getRemLockQueryRes and either starts a serial order or opens an order page.
        initServiceCtrl();
        RemLockQueryReq remLockQueryReq = new RemLockQueryReq();
        remLockQueryReq.setCntindex(cntIndex);
        remLockQueryReq.setSource(Correspond.sourceId);
        service.sendRemLockQuery(remLockQueryReq);
    }

    /**
     * @param cntIndex
     * @param productid
     * @param chapterSeno
     * @Title: feeOrderReq
     */
    public void feeOrderReq(String cntIndex, String productid, String chapterSeno) {

        // Builds an order request with type 2. The content index fills both cntindex and cntid,
        // and productid is sent as the order id.
        initServiceCtrl();
        FeeorderReq feeOrderReq = new FeeorderReq();
        feeOrderReq.setSource(Correspond.sourceId);
        feeOrderReq.setType(2);//去订购
        feeOrderReq.setDiscountindex("");
        // The payment type is whatever OrderHelper currently reports as the bound pay type; the
        // discount and chapter indexes are left empty.
        feeOrderReq.setPaytype(OrderHelper.getInstance().getBindPayType());

        feeOrderReq.setCntindex(cntIndex);
        feeOrderReq.setCntid(cntIndex);
        feeOrderReq.setChapterallindex("");
        feeOrderReq.setOrderid(productid);
        feeOrderReq.setChannelid(NetworkUtil.getChannelId(activity));
        feeOrderReq.setChapterseno(chapterSeno);
        feeOrderReq.setSerialchargeflag("1");
        // The category id is looked up in the application's string map using the content index as
        // the key.
        feeOrderReq.setCatid(ZLAndroidApplication.getInstance().getStringMapValue(cntIndex));

        // Clearing the stored fee result first means case 137 sees null unless a new response has
        // been stored, and in that case it only dismisses the progress dialog.
        service.setFeeOrder(null);
        service.sendFeeOrder(feeOrderReq);
    }

    /**
     * zworeader 章节预下载
     *
     * @param action
     * @param cntsource
     * @param cntindex
     * @param chapterSeno
     * @Title: requestPreDownload
     */
    public void requestPreDownload(String action, int cntsource, String cntindex, String chapterSeno) {
        // The host must be a ZWoReader, because the action is written onto it by cast. Here the
        // action records why the chapter list is being fetched.
        initServiceCtrl();
        ((ZWoReader) activity).action = action;
        ChapterReq chapterReq = new ChapterReq();
        chapterReq.setCntsource(cntsource);
        chapterReq.setSource(Correspond.sourceId);
        chapterReq.setCntindex(cntindex);
        chapterReq.setChapterseno(chapterSeno);
        chapterReq.setUserid(getUserId());
        // Clears the earlier chapter response so that case 203, which reads only
        // service.getChapterRes(), does not act on an older list.
        service.setChapterRes(null);
        service.sendChapterAlt(chapterReq);
    }

    /**
     * 前后章节的获取
     *
     * @param action
     * @param cntsource
     * @param cntindex
     * @param chapterSeno
     * @Title: requestForwardandBackChapter
     */
    public void requestForwardandBackChapter(String action, int cntsource, String cntindex, String chapterSeno) {
        // The preload cache key is the content index followed by the chapter number, e.g. "8801" +
        // "12" gives "880112". On a hit, case 202 runs at once with no network call, after the
        // reader's action is set to the requested one.
        ChapterRes savedChapterRes = PreLoadReadCacheCallBack.getInstance().mChapterListCache.get(cntindex + chapterSeno);
        // On a cache hit, call((short) 202) looks the cache up again with cm.getCntindex() +
        // ZWoReader.getChapterseno(). The hit only pays off when those current reader values equal
        // the cntindex and chapterSeno passed here; otherwise case 202 falls back to the service's
        // stored response.
        if (savedChapterRes != null) {
            ((ZWoReader) activity).action = action;
            LogUtil.d("readtrace", "chapter RES");
            call((short) 202);
        } else {
            // On a cache miss the request goes to the network. The action is set before sending,
            // because case 202 reads it to choose between the next and the previous chapter.
            initServiceCtrl();
            ((ZWoReader) activity).action = action;
            ChapterReq chapterReq = new ChapterReq();
            chapterReq.setCntsource(cntsource);
            chapterReq.setSource(Correspond.sourceId);
            chapterReq.setCntindex(cntindex);
            chapterReq.setChapterseno(chapterSeno);
            chapterReq.setUserid(getUserId());
            // Clearing the previous response makes case 202 see null, and stop refreshing, if no
            // new response has been stored.
            service.setChapterRes(null);
            LogUtil.d("readtrace", "chapter RES");
            service.sendChapter(chapterReq);
        }
    }

    /**
     * 新增阅读
     *
     * @param cntSource
     * @param chapterAllIndex
     * @param pkgIndex
     * @param cntIndex
     * @param cdm
     */
    public void requestaddRead(int cntSource, String chapterAllIndex, String pkgIndex, String cntIndex, CntdetailMessage cdm) {
        // Skipped entirely when cdm is null. Unlike the other overload, this one does not call
        // initServiceCtrl before sending.
        if (cdm != null) {
            NewReadAddReq newReadAddReq = new NewReadAddReq();
            newReadAddReq.setCntsource(cntSource);
            newReadAddReq.setChapterallindex(chapterAllIndex);
            newReadAddReq.setCntindex(cntIndex);
            newReadAddReq.setCntsource(cntSource);
            newReadAddReq.setOffset(0);
            newReadAddReq.setProductpkgindex(pkgIndex);
            // Reads the user id from ServiceCtrl.loginRes without a null check, so this overload
            // expects a logged-in user.
            newReadAddReq.setUserindex(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid());
            newReadAddReq.setCharpterflag("1");
            newReadAddReq.setBeginchapter(cdm.getBeginchapter());
            // The reading offset is fixed at 0. The first and highest chapter numbers come from
            // the detail object's beginchapter and chapternum.
            newReadAddReq.setMaxchapterseno(cdm.getChapternum());
            service.sendNewReadAdd(newReadAddReq);
        }
    }

    /**
     * 新增阅读
     *
     * @param newReadAddReq
     */
    public void requestaddRead(NewReadAddReq newReadAddReq) {
        // Sends only a non-null request whose content index is non-empty; anything else is dropped
        // silently after the callback is registered.
        initServiceCtrl();
        if (newReadAddReq != null && !TextUtils.isEmpty(newReadAddReq.getCntindex())) {
            service.sendNewReadAdd(newReadAddReq);
        }
    }

    /**
     * 获取章节内容写到路径
     *
     * @param wordsdetailRes
     * @param bookPath
     */
    private void writeWordsDetail(WordsdetailRes wordsdetailRes, String bookPath) {
        //加密
        byte[] msg = null;
        try {
            msg = wordsdetailRes.getMessage().getBytes();
            // The chapter text bytes are encrypted in 1024-byte chunks with AesCryptor.key before
            // writing. An exception here is only printed, and msg keeps whatever value it had
            // before the exception.
            msg = AesCryptor.encryptChunks(msg, 1024, AesCryptor.key);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // Makes sure the cache directory exists before writing; the paths built in cases 158, 202
        // and 203 start with this same directory.
        File myBookCache = new File(StoragePaths.getOnlineCacheDir());
        if (!myBookCache.exists()) {
            myBookCache.mkdirs();
        }
        File file = new File(bookPath);
        FileOutputStream outputStreamT = null;
        // A failed write deletes the partial file, shows the storage-full dialog and a toast, and
        // returns without opening anything.
        try {
            outputStreamT = new FileOutputStream(file);
            outputStreamT.write(msg);
            outputStreamT.flush();
        } catch (IOException e1) {
            e1.printStackTrace();
            if (file.exists()) {
                file.delete();
            }
            UserPreferences.showStorageFullDialog(activity);
            CustomToast.showToastCenter(activity,
                    activity.getString(R.string.common_sd_err_storagenotenough), 0);
            return;
        } finally {
            // If closing the stream fails, the file is deleted, which sends control to the reset
            // branch below instead of opening the book.
            try {
                outputStreamT.close();
            } catch (Exception e2) {
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        // Opening depends on the file existing after the write. The catalogue screen opens it
        // directly.
        if (file.exists()) {
            if (activity instanceof ZBookCatalogueActivity) {
                ((ZBookCatalogueActivity) activity).openBook(bookPath);
            } else if (activity instanceof ZWoReader) {
                // The reader screen opens it only when this was not a pre-download, so files
                // fetched ahead of time stay on disk unread until the user reaches that chapter.
                if (!((ZWoReader) activity).isPreDownReq) {
                    ((ZWoReader) activity).openBook(bookPath);
                }
            }
        } else {
            // No file on disk means nothing to show, so the cache, sync and reset flags are
            // restored.
            resetWoReaderParams();
        }
    }

    /**
     * 获取在线书签列表
     */
    public void hasMarksList() {
        // Needs ZWoReader.instance to be set, because it reads its content source and content
        // index.
        initServiceCtrl();
        BookMarkListReq bookMarkListReq;
        // Content source 1 or 2 uses the "enread/" request path and adds the enterprise index from
        // the enterprise login response; any other source uses "read/".
        if ((ZWoReader.instance.cntsource) == 1 || (ZWoReader.instance.cntsource) == 2) {
            bookMarkListReq = new BookMarkListReq("bookMarkListReq", "OnlineReadActivityCallBack", "enread/");
            bookMarkListReq.setEnterpriseindex(ServiceCtrl.getZeLoginRes().getEnmessage().getEnaccountinfo().getEnterpriseindex());
            bookMarkListReq.setCallBack(this);
        } else {
            bookMarkListReq = new BookMarkListReq("bookMarkListReq", "OnlineReadActivityCallBack", "read/");
            bookMarkListReq.setCallBack(this);
        }
        // Sent only for a logged-in user; a guest gets no request and no callback.
        try {
            String user_id = "";
            String token = "";
            if (ServiceCtrl.loginRes != null) {
                LoginMessage msg = ServiceCtrl.loginRes.getMessage();
                user_id = msg.getAccountinfo().getUserid();
                token = msg.getToken();
                bookMarkListReq.setUserid(user_id);
                bookMarkListReq.setToken(token);
                bookMarkListReq.setCntindex(ZWoReader.instance.cntindex);
                bookMarkListReq.setPagecount(ServiceCtrl.defaultPageSize);
                // The page size is ServiceCtrl.defaultPageSize and the page number is taken from
                // the service's getCommentPage2() paging state.
                bookMarkListReq.setPagenum(service.getCommentPage2().getCurrentPage());
                bookMarkListReq.setCallBack(this);
                // The request mark is stored in the application's map under its key before the
                // request is sent.
                ZLAndroidApplication.getInstance().getRequestMarkMap().put(bookMarkListReq.getRequestMark().getKey(), bookMarkListReq.getRequestMark());
                service.sendCommon(bookMarkListReq);
            }
        } catch (Exception e) {
            // Any exception while building or sending is printed and swallowed; no toast is shown
            // here, unlike in delOnlineBookMark.
            e.printStackTrace();
        }
    }

    /**
     * Lets the menu screen receive bookmark-list results; initCallBack clears this link again.
     */
    public void setMenuActivity(V3ReaderMenuActivity menuActivity) {
        this.menuActivity = menuActivity;
    }

    /**
     * 删除在线书签
     *
     * @param bookmarkindex
     */
    public void delOnlineBookMark(String bookmarkindex) {
        // Like hasMarksList, this reads ZWoReader.instance, so the reader must exist.
        initServiceCtrl();
        BookMarkDeleteReq bookMarkDeleteReq;
        // Content source 1 or 2 passes 1 as the third constructor argument, and any other source
        // passes 0; this mirrors the path choice in hasMarksList.
        if ((ZWoReader.instance.cntsource) == 1 || (ZWoReader.instance.cntsource) == 2) {
            bookMarkDeleteReq = new BookMarkDeleteReq("BookMarkDeleteReq", "OnlineReadActivityCallBack", 1);
        } else {
            bookMarkDeleteReq = new BookMarkDeleteReq("BookMarkDeleteReq", "OnlineReadActivityCallBack", 0);
        }
        try {
            String user_id = "";
            String token = "";
            // Does nothing for a guest; the delete is sent only with a valid login's user id and
            // token.
            if (ServiceCtrl.loginRes != null) {
                LoginMessage msg = ServiceCtrl.loginRes.getMessage();
                user_id = msg.getAccountinfo().getUserid();
                token = msg.getToken();
                bookMarkDeleteReq.setUserid(user_id);
                bookMarkDeleteReq.setToken(token);
                bookMarkDeleteReq.setBookmarkindex(bookmarkindex);
                bookMarkDeleteReq.setCntindex(ZWoReader.instance.cntindex);
                // Both the reader instance and this object are given to setCurCallBack for the
                // delete result.
                bookMarkDeleteReq.setCurCallBack(ZWoReader.instance, this);
                ZLAndroidApplication.getInstance().getRequestMarkMap().put(bookMarkDeleteReq.getRequestMark().getKey(), bookMarkDeleteReq.getRequestMark());
                service.sendCommon(bookMarkDeleteReq);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while building or sending is shown to the user as a centered toast.
            CustomToast.showToastCenter(activity, "请求出错！", 0);
        }
    }

    /**
     * Receives every result as a command id. The response itself is read from the ServiceCtrl
     * getter that matches the case, and each case works only with the state of the bound activity.
     */
    @Override
    public void call(short cmdId) {
        ZBookCatalogueActivity mzba = null;
        ProgressDialog dialog = null;
        CntdetailMessage cm = null;
        // The progress dialog and detail object are taken from whichever screen is bound; any host
        // that is not the catalogue is cast to ZWoReader.
        if (activity instanceof ZBookCatalogueActivity) {
            mzba = (ZBookCatalogueActivity) activity;
            dialog = mzba.dialog;
            cm = mzba.cm;
        } else {
            ZWoReader zWoReader = (ZWoReader) activity;
            dialog = zWoReader.dialog;
            cm = zWoReader.cm;
        }
        // Every command except 158 dismisses the progress dialog first. Case 158 dismisses it
        // itself, and only on its empty and error branches, so it stays up while the chapter file
        // is written and opened.
        if (cmdId != 158) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        switch (cmdId) {
            //下载请求结果
            case 122: {
                // This branch uses the catalogue screen directly through mzba. It hides the
                // loading layout and toasts the server's message when the status is non-zero.
                mzba.llout.setVisibility(View.GONE);
                ReadDownloadRes readDownloadRes = service.getReadDownload();
                if (readDownloadRes.getStatus() != 0) {
                    CustomToast.showToastCenter(activity, "" + readDownloadRes.getWrongmessage(), 0);
                }
            }
            break;
            //目录加载成功
            case 134: {
                // The bookmark button is made clickable unless the catalogue screen's readcataflag
                // is set.
                if (!mzba.readcataflag) {
                    mzba.bookmarktv.setClickable(true);
                }
                List<Charptercontent> temtList = service.getChapters();
                // An empty or missing chapter list closes the catalogue screen and resets the
                // reader flags, instead of showing an empty list.
                if (temtList == null || temtList.isEmpty()) {
                    mzba.llout.setVisibility(View.GONE);
                    activity.finish();
                    resetWoReaderParams();
                    break;
                }
                mzba.llout.setVisibility(View.GONE);
                mzba.mExListView.setVisibility(View.VISIBLE);
                mzba.total.setVisibility(View.VISIBLE);
                mzba.setSortBtnEnabled(true);
                mzba.mExLisAdapter.setClickDisabled(false);
                // On first entry the expandable list is built from scratch. The chapter total
                // comes from the current ChalistRes, that total sets the page groups, and only
                // group 0 is filled and expanded; later pages fill their groups as they arrive.
                if (mzba.firstjoincatalogue) {
                    ChalistRes res = service.getChaListCurrent();
                    mzba.chapternum = Integer.toString(res.getTotal());
                    mzba.totaltv.setText("本书共" + mzba.chapternum + "章");
                    // The number of groups comes from the chapter total, and createEmptyGroups
                    // makes one empty slot per group, so later pages can be set into their slot by
                    // index.
                    mzba.groupList = CatalogueUtil.getInstance().buildPageGroups(mzba.chapternum, 0);
                    mzba.V3chapterBeanList = CatalogueUtil.getInstance().createEmptyGroups(mzba.groupList.size());
                    List<Charptercontent> dataList = CatalogueUtil.getInstance().flattenChapters(service.getChaListCurrent().getMessage());
                    dataList = CatalogueUtil.getInstance().groupByVolume(dataList, cm);
                    mzba.V3chapterBeanList.set(0, dataList);
                    mzba.mExLisAdapter.setGroupData(mzba.groupList, mzba.V3chapterBeanList, res.getTotal());
                    mzba.mExListView.setAdapter(mzba.mExLisAdapter);
                    mzba.mExListView.expandGroup(0);
                    mzba.firstjoincatalogue = false;
                } else {
                    // For later pages the flattened and volume-grouped chapters go into slot
                    // pageIndex - 1. For example, pageIndex 4 fills slot 3.
                    List<Charptercontent> dataList = CatalogueUtil.getInstance().flattenChapters(service.getChaListCurrent().getMessage());
                    dataList = CatalogueUtil.getInstance().groupByVolume(dataList, cm);
                    mzba.V3chapterBeanList.set(mzba.pageIndex - 1, dataList);
                    mzba.mExLisAdapter.setChapterLists(mzba.V3chapterBeanList);
                    // Only the group of the page just loaded stays expanded, and every other group
                    // is collapsed. With pageIndex 2, group 1 expands and groups 0, 2, 3 and so on
                    // collapse.
                    for (int i = 0; i < mzba.groupList.size(); i++) {
                        if (i == mzba.pageIndex - 1) {
                            mzba.mExListView.expandGroup(mzba.pageIndex - 1);
                        } else {
                            mzba.mExListView.collapseGroup(i);
                        }
                    }
                }
            }
            break;
            //章节内容加载成功
            case 158: {
                // The cache file name is the cache directory plus content index plus chapter index
                // plus an extension. For example, content "8801" with chapter "57" gives the file
                // name "880157.txt" in that directory.
                WordsdetailRes wordsdetailRes = service.getWordsDetail();
                String bookPath = "";
                // The catalogue screen uses .html or .txt depending on ishtml. The reader always
                // uses .txt and takes the chapter index from the static ZWoReader field.
                if (activity instanceof ZBookCatalogueActivity) {
                    if (ishtml) {
                        bookPath = StoragePaths.getOnlineCacheDir() + mzba.cntindex + mzba.chapterallindex + ".html";
                    } else {
                        bookPath = StoragePaths.getOnlineCacheDir() + mzba.cntindex + mzba.chapterallindex + ".txt";
                    }
                } else if (activity instanceof ZWoReader) {
                    // This local variable hides the activity field inside this block only, and is
                    // used just to read the reader's content index.
                    ZWoReader activity = (ZWoReader) OnlineReadActivityCallBack.this.activity;
                    bookPath = StoragePaths.getOnlineCacheDir() + activity.cntindex + ZWoReader.chapterallindex + ".txt";
                }
                // Status 0 means the chapter text arrived; any other status dismisses the dialog,
                // resets the flags and toasts the server message.
                if (wordsdetailRes.getStatus() == 0) {
                    // The HTML branch writes plain text built by BookUtil.buildBookHtml and casts
                    // to the catalogue screen; initCallBack makes ishtml true only for that host.
                    if (ishtml) {
                        String data = BookUtil.buildBookHtml(wordsdetailRes.getMessage(), activity);
                        BookUtil.writeStringToFile(data, bookPath);
                        ((ZBookCatalogueActivity) activity).openBook(bookPath);
                    } else {
                        // An empty body is not written to disk. The user sees a toast, the dialog
                        // is dismissed and the method returns at once.
                        if (TextUtils.isEmpty(wordsdetailRes.getMessage())) {
                            CustomToast.showToastCenter(activity,
                                    "书籍内容为空。",
                                    0);
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            return;
                        }
                        writeWordsDetail(wordsdetailRes, bookPath);
                    }
                } else {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    resetWoReaderParams();
                    String wrongmsg = wordsdetailRes.getWrongmessage();
                    // Any server message containing "(No such file or directory)" is replaced with
                    // a fixed message before it is shown.
                    if (wrongmsg.indexOf("(No such file or directory)") >= 0) {
                        wrongmsg = "对不起，您点击阅读的内容不存在。";
                    }
                    CustomToast.showToastCenter(activity,
                            wrongmsg,
                            0);
                }
            }
            break;
            //订购结果
            case 137: {
                // A null result, which follows the setFeeOrder(null) in feeOrderReq, only
                // dismisses the dialog.
                FeeorderRes feeOrderRes = service.getFeeOrder();
                if (feeOrderRes == null) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                }
                // Status 0 means the order went through, so the same chapter is fetched again: the
                // catalogue screen downloads it, and the reader asks for its text with its current
                // pre-download flag.
                if (feeOrderRes.getStatus() == 0) {
                    if (activity instanceof ZBookCatalogueActivity) {
                        mzba.download(mzba.chapterallindex, mzba.chapterseno);
                    } else if (activity instanceof ZWoReader) {
                        ((ZWoReader) activity).getWordsdetail(ZWoReader.chapterallindex,
                                ZWoReader.getChapterseno(), ((ZWoReader) activity).isPreDownReq);
                    }
                } else if (feeOrderRes.getStatus() == 2) {
                    // Status 2 stops the reader's refresh and opens the login screen with request
                    // code 11.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ReaderViewController.getInstance().finishRefreshInBrowse();
                    Intent intent = new Intent(activity, ZLoginActivity.class);
                    activity.startActivityForResult(intent, 11);
                } else {
                    // For any other status the reader's cache and sync flags are restored first,
                    // and then the result goes to OrderHelper, which gets this object as its
                    // callback.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (activity instanceof ZWoReader) {
                        BookUtil.enableSync = true;
                        BookUtil.enableCache = true;
                    }
                    OrderHelper.getInstance().handleFeeOrderResult(feeOrderRes, activity, this);
                }
            }
            break;
            //章节订购查询
            case 156: {
                // Only the catalogue screen has a loading layout to hide here.
                if (activity instanceof ZBookCatalogueActivity) {
                    mzba.llout.setVisibility(View.GONE);
                }
                // A null query result only resets the reader flags.
                QueryOrderChapterRes queryOrderChapterRes = service.getQueryOrderChapter();
                if (queryOrderChapterRes != null) {
                    if (queryOrderChapterRes.getStatus() == 0 && queryOrderChapterRes.getMessage() != null) {
                        // Only the first message in the list decides the order state; an isordered
                        // value of 1 opens the chapter at once.
                        if (((QueryOrderMessage) queryOrderChapterRes.getMessage().get(0)).getIsordered() == 1) {
                            //已经订购
                            if (activity instanceof ZBookCatalogueActivity) {
                                CustomToast.showToastCenter(activity, "正在打开书籍阅读，请稍候...", 0);
                                mzba.download(mzba.chapterallindex, mzba.chapterseno);
                            } else if (activity instanceof ZWoReader) {
                                ((ZWoReader) activity).getWordsdetail(ZWoReader.chapterallindex, ZWoReader.getChapterseno(), ((ZWoReader) activity).isPreDownReq);
                            }
                        } else {
                            // Not ordered: if the second confirmation setting is on, the server is
                            // asked whether the price needs a confirm login; otherwise
                            // noNeedReconfirm continues straight to the subscription lookup or the
                            // order screen.
                            if (UserPreferences.isNeedSecondCheck(activity)) {//是否开启了二次确认
                                if (activity instanceof ZWoReader) {
                                    if (((ZWoReader) activity).dialog != null && ((ZWoReader) activity).dialog.isShowing()) {
                                        ((ZWoReader) activity).dialog.cancel();
                                    }
                                    // The reader skips the confirm step during a pre-download, so
                                    // fetching ahead never shows a dialog.
                                    if (!((ZWoReader) activity).isPreDownReq) {//预下载时不做二次确认
                                        final CheckReconfirmBusiness checkReconfirmBusiness = CheckReconfirmBusiness.getInstance();
                                        checkReconfirmBusiness.setContext(activity);
                                        // The price sent for confirmation is cm.getFee_2g(), or
                                        // "0" when cm is null.
                                        String price = "0";
                                        if (null != cm) {
                                            price = cm.getFee_2g();
                                        }
                                        checkReconfirmBusiness.requestNeedConfirm(price, new CheckReconfirmBusiness$ICheckReconfirmCallBack() {
                                            @Override
                                            public void checkReconfirmCallBack(boolean needLogin) {
                                                if (needLogin) {
                                                    // When a confirm login is needed, the account dialog
                                                    // reports back through loginSucceed on this object.
                                                    ConformAccountDialog dialog = new ConformAccountDialog(activity, activity);
                                                    dialog.setLoginSucceedListener(OnlineReadActivityCallBack.this);
                                                    // Cancelling restores the cache and sync flags and
                                                    // steps the reader's chapter number back by one, for
                                                    // example "12" to "11".
                                                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                                        @Override
                                                        public void onCancel(DialogInterface dialog) {
                                                            BookUtil.enableCache = true;
                                                            BookUtil.enableSync = true;
                                                            ZWoReader.setChapterseno(Integer.toString(Integer.parseInt(ZWoReader.getChapterseno()) - 1));
                                                        }
                                                    });
                                                    dialog.show();
                                                } else {
                                                    noNeedReconfirm();
                                                }
                                            }
                                        });
                                    }
                                } else if (activity instanceof ZBookCatalogueActivity) {
                                    // The catalogue branch follows the same confirm flow but sets
                                    // no cancel handler and has no pre-download exception.
                                    if (((ZBookCatalogueActivity) activity).dialog != null && ((ZBookCatalogueActivity) activity).dialog.isShowing()) {
                                        ((ZBookCatalogueActivity) activity).dialog.cancel();
                                    }
                                    final CheckReconfirmBusiness checkReconfirmBusiness = CheckReconfirmBusiness.getInstance();
                                    checkReconfirmBusiness.setContext(activity);
                                    String price = "0";
                                    if (null != cm) {
                                        price = cm.getFee_2g();
                                    }
                                    checkReconfirmBusiness.requestNeedConfirm(price, new CheckReconfirmBusiness$ICheckReconfirmCallBack() {
                                        @Override
                                        public void checkReconfirmCallBack(boolean needLogin) {
                                            if (needLogin) {
                                                ConformAccountDialog dialog = new ConformAccountDialog(activity, activity);
                                                dialog.setLoginSucceedListener(OnlineReadActivityCallBack.this);
                                                dialog.show();
                                            } else {
                                                noNeedReconfirm();
                                            }
                                        }
                                    });
                                }
                            } else {
                                // Without second confirmation the flow goes directly to
                                // noNeedReconfirm.
                                noNeedReconfirm();
                            }
                        }
                    } else if (queryOrderChapterRes.getStatus() == 2) {
                        // Status 2 on the order query sends the user to login with request code 11
                        // and resets the reader flags.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        ReaderViewController.getInstance().finishRefreshInBrowse();
                        Intent intent = new Intent(activity, ZLoginActivity.class);
                        activity.startActivityForResult(intent, 11);
                        resetWoReaderParams();
                    } else {
                        // Any other status shows the server's message and resets the reader flags.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        CustomToast.showToastCenter(activity,
                                queryOrderChapterRes.getWrongmessage(),
                                0);
                        resetWoReaderParams();
                    }
                } else {
                    resetWoReaderParams();
                }
            }
            break;
            case 154: {
                // A null subscription result dismisses the dialog, resets the reader flags and
                // ends the case.
                RemLockQueryRes remLockQueryRes = service.getRemLockQueryRes();
                if (remLockQueryRes == null) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    resetWoReaderParams();
                    break;
                }
                // Status 0 with a message list is searched for an entry that matches the bound
                // book and has serialchargeflag "1". Only such a match starts a serial order; no
                // match, an empty list or a null list opens the order screen instead.
                if (remLockQueryRes.getStatus() == 0) {
                    if (remLockQueryRes.getMessage() != null) {
                        if (remLockQueryRes.getMessage().size() > 0) {
                            boolean orderFlag = false;
                            // The loop stops at the first match, and orderFlag records that an
                            // order was started so the order-screen fallback below is skipped.
                            for (int i = 0; i < remLockQueryRes.getMessage().size(); i++) {
                                String cntIndex = ((RemLockQueryMessage) remLockQueryRes.getMessage().get(i)).getCntindex();
                                if (activity instanceof ZBookCatalogueActivity) {
                                    if (mzba.cntindex.equals(cntIndex) && "1".equals(((RemLockQueryMessage) remLockQueryRes.getMessage().get(i)).getSerialchargeflag())) {
                                        // The order parameters carry the detail object, product
                                        // id, current chapter number, serial flag "1", and the
                                        // last queried chapter title and index.
                                        HashMap<String, Object> orderParams = new HashMap<String, Object>();
                                        orderParams.put("cm", mzba.cm);
                                        orderParams.put("productid", mzba.cm.getProductid());
                                        orderParams.put("chapterseno", mzba.chapterseno);
                                        orderParams.put("serialchargeflag", "1");
                                        LogUtil.d("readtrace", "chaptersetitile_net:" + chaptersetitile_net + "chapterallindex_net:" + chapterallindex_net);
                                        orderParams.put("chaptersetitle", chaptersetitile_net);
                                        orderParams.put("chapterallindex", chapterallindex_net);
                                        OrderBusiness orderBusiness = new OrderBusiness(activity, this);
                                        orderBusiness.setIsOrderActivity(false);
                                        orderBusiness.setIOrderFailCallBack(this);
                                        // For a non-mobile account the balance is requested first
                                        // and getWoBalanceNumber continues the order. Other
                                        // accounts pay at once with mode 3.
                                        if (UserPreferences.isNotMobileAccount()) {
                                            accountInfoBusiness.requestAccoutInfo(true);
                                            accountInfoBusiness.setImpl_getWoBalance(this);
                                        } else {
                                            orderBusiness.payByAcoountFlag(orderParams, true, false, false, 3);
                                        }
                                        orderFlag = true;
                                        break;
                                    }
                                } else if (activity instanceof ZWoReader) {
                                    if ((((ZWoReader) activity).cntindex).equals(cntIndex) && "1".equals(((RemLockQueryMessage) remLockQueryRes.getMessage().get(i)).getSerialchargeflag())) {
                                        HashMap<String, Object> orderParams = new HashMap<String, Object>();
                                        orderParams.put("cm", ((ZWoReader) activity).cm);
                                        orderParams.put("productid", ((ZWoReader) activity).cm.getProductid());
                                        orderParams.put("chapterseno", ZWoReader.getChapterseno());
                                        orderParams.put("serialchargeflag", "1");
                                        // The reader branch adds isshowdialog set to false;
                                        // otherwise its parameters match the catalogue branch,
                                        // with the chapter number taken from the static ZWoReader
                                        // value.
                                        orderParams.put("isshowdialog", false);
                                        LogUtil.d("readtrace", "chaptersetitile_net:" + chaptersetitile_net + "chapterallindex_net:" + chapterallindex_net);
                                        orderParams.put("chaptersetitle", chaptersetitile_net);
                                        orderParams.put("chapterallindex", chapterallindex_net);
                                        OrderBusiness orderBusiness = new OrderBusiness(activity, this);
                                        orderBusiness.setIsOrderActivity(false);
                                        orderBusiness.setIOrderFailCallBack(this);
                                        if (UserPreferences.isNotMobileAccount()) {
                                            accountInfoBusiness.requestAccoutInfo(true);
                                            accountInfoBusiness.setImpl_getWoBalance(this);
                                        } else {
                                            orderBusiness.payByAcoountFlag(orderParams, true, false, false, 3);
                                        }
                                        orderFlag = true;
                                        break;
                                    }
                                }
                            }
                            // No matching serial entry means there is no serial subscription to
                            // use, so the user is taken to the order screen.
                            if (!orderFlag) {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                enterOrderPage();
                            }
                        } else {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            enterOrderPage();
                        }
                    } else {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        enterOrderPage();
                    }
                } else if (remLockQueryRes.getStatus() == 2) {
                    // Status 2 means login is needed: the refresh stops, the login screen opens
                    // with request code 11 and the flags are reset.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    ReaderViewController.getInstance().finishRefreshInBrowse();
                    Intent intent = new Intent(activity, ZLoginActivity.class);
                    activity.startActivityForResult(intent, 11);
                    resetWoReaderParams();
                } else {
                    // Any other status shows the server's message and resets the flags.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    CustomToast.showToastCenter(activity,
                            remLockQueryRes.getWrongmessage(),
                            0);
                    resetWoReaderParams();
                }
            }
            break;
            case 202: {
                // This case expects a ZWoReader host: it reads the reader's action, isLast flag
                // and cm, and the cache key uses cm.getCntindex(), so cm must be non-null here.
                LogUtil.d("ZWoreader", "阅读下一章，打开书籍");
                //先取预加载缓存，没有再取本次请求的结果
                ChapterRes chapterRes = PreLoadReadCacheCallBack.getInstance().mChapterListCache.get(cm.getCntindex() + ZWoReader.getChapterseno());
                // The preload cache is checked first; only on a miss is the network response
                // stored in the service used.
                if (chapterRes == null) {
                    chapterRes = service.getChapterRes();
                }
                // With no response at all, the refresh stops and only one flag is restored:
                // enableCache when the reader is at its last position, enableSync otherwise.
                if (chapterRes == null) {
                    ReaderViewController.getInstance().finishRefreshInBrowse();
                    if (((ZWoReader) activity).isLast) {
                        BookUtil.enableCache = true;
                    } else {
                        BookUtil.enableSync = true;
                    }
                    return;
                }
                // Nothing happens unless the status is 0 and cm is present.
                if (chapterRes.getStatus() == 0) {
                    if (cm != null) {
                        ((ZWoReader) activity).beginchapter = Integer.parseInt(cm.getBeginchapter());
                        List<ChapterMessage> chapterList = chapterRes.getMessage();
                        // For "nextchapter" the target sits at position 1 of the returned list
                        // when the current chapter number is "1", and at position 2 otherwise. For
                        // "upchapter" it is always at position 0. The read direction flag is set
                        // to match.
                        if (((ZWoReader) activity).action.equals("nextchapter")) {
                            application.setReadBackward(false);
                            // The static chapter number and index are updated before the file path
                            // is built, so the path below names the target chapter, not the one
                            // just left.
                            if (ZWoReader.getChapterseno().equals("1")) {
                                ((ZWoReader) activity).chaptertitle = chapterList.get(1).getChaptertitle();
                                ZWoReader.setChapterseno(chapterList.get(1).getChapterseno());
                                ZWoReader.chapterallindex = chapterList.get(1).getChapterallindex();
                                ((ZWoReader) activity).volumeallindex = chapterList.get(1).getVolumeallindex();
                            } else {
                                ((ZWoReader) activity).chaptertitle = chapterList.get(2).getChaptertitle();
                                ZWoReader.setChapterseno(chapterList.get(2).getChapterseno());
                                ZWoReader.chapterallindex = chapterList.get(2).getChapterallindex();
                                ((ZWoReader) activity).volumeallindex = chapterList.get(2).getVolumeallindex();
                            }
                        } else if (((ZWoReader) activity).action.equals("upchapter")) {
                            // Reading backward marks the application so the chapter can be shown
                            // from the other direction.
                            application.setReadBackward(true);
                            ((ZWoReader) activity).chaptertitle = chapterList.get(0).getChaptertitle();
                            ZWoReader.setChapterseno(chapterList.get(0).getChapterseno());
                            ZWoReader.chapterallindex = chapterList.get(0).getChapterallindex();
                            ((ZWoReader) activity).volumeallindex = chapterList.get(0).getVolumeallindex();
                        }

                        // The target chapter's file path follows the same pattern as case 158.
                        String bookPath = StoragePaths.getOnlineCacheDir() + ((ZWoReader) activity).cntindex + ZWoReader.chapterallindex + ".txt";
                        //章节文件已在SD卡上时不再请求
                        int status = FileHelper.checkFileStatus(bookPath);
                        // A status of 0 from FileHelper.checkFileStatus means the chapter file is
                        // already on disk, so it opens without any request.
                        if (0 == status) {
                            //如果文件已经存在，则直接打开文件
                            LogUtil.d("ZWoreader", "SD卡有预下载缓存的章，直接打开阅读");
                            ((ZWoReader) activity).openBook(bookPath);
                        } else {
                            String isordered = ((ZWoReader) activity).cm.getIsordered();
                            LogUtil.e("zworeader", "isordered = " + isordered);
                            // Free chapters, the application's isFlagBe state, or an isordered
                            // value of "1" fetch the text directly with the pre-download flag
                            // false.
                            if (((ZWoReader) activity).isFreeChapter(Integer.parseInt(ZWoReader.getChapterseno()))//免费章节
                                    || application.isFlagBe() || (null != isordered&&"1".equals(isordered))) {
                                LogUtil.d("ZWoreader", "SD卡无预下载缓存的章，免费章节，先获取wordsdetail");
                                ((ZWoReader) activity).getWordsdetail(ZWoReader.chapterallindex, ZWoReader.getChapterseno(), false);//false 不是预加载
                            } else if ("0".equals(((ZWoReader) activity).cm.getFee_2g())) {
                                // A fee_2g of exactly "0" is also treated as free and fetched
                                // directly.
                                LogUtil.d("ZWoreader", "SD卡无预下载缓存的章，免费章节，先获取wordsdetail");
                                ((ZWoReader) activity).getWordsdetail(ZWoReader.chapterallindex, ZWoReader.getChapterseno(), false);//false 不是预加载
                            } else {
                                //未登录
                                if (ServiceCtrl.loginRes == null) {
                                    // A paid chapter with no login stops the refresh and opens the
                                    // login screen with request code 11.
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    ReaderViewController.getInstance().finishRefreshInBrowse();
                                    Intent intent = new Intent(activity, ZLoginActivity.class);
                                    activity.startActivityForResult(intent, 11);
                                } else {
                                    // A logged-in user on a paid chapter first has the order state
                                    // checked, with the pre-download flag false so the chapter
                                    // opens once it is available.
                                    LogUtil.d("ZWoreader", "SD卡无预下载缓存的章，收费章节，先判断是否订购");
                                    ((ZWoReader) activity).isordered(ZWoReader.getChapterseno(), ZWoReader.chapterallindex, ((ZWoReader) activity).chaptertitle, false);
                                }
                            }
                        }
                    }
                }
            }
            break;
            // Pre-download of the next chapter. Unlike case 202 it reads only the network
            // response, leaves the reader's title and chapter number unchanged, and opens nothing.
            case 203: {
                LogUtil.d("ZWoreader", "章节预下载，不打开书籍");
                // A missing response ends the case without resetting any flags.
                ChapterRes chapterRes = service.getChapterRes();
                if (chapterRes == null) {
                    break;
                }
                if (chapterRes.getStatus() == 0) {
                    if (cm != null) {
                        ((ZWoReader) activity).beginchapter = Integer.parseInt(cm.getBeginchapter());
                        List<ChapterMessage> chapterList = chapterRes.getMessage();
                        String chapterseno = null;
                        // The same position rule as case 202: element 1 when the current chapter
                        // number is "1", element 2 otherwise. This case writes the static chapter
                        // index and the volume index, but keeps the target chapter number in a
                        // local variable.
                        if (ZWoReader.getChapterseno().equals("1")) {
                            ZWoReader.chapterallindex = chapterList.get(1).getChapterallindex();
                            ((ZWoReader) activity).volumeallindex = chapterList.get(1).getVolumeallindex();
                            chapterseno = chapterList.get(1).getChapterseno();
                        } else {
                            ZWoReader.chapterallindex = chapterList.get(2).getChapterallindex();
                            ((ZWoReader) activity).volumeallindex = chapterList.get(2).getVolumeallindex();
                            chapterseno = chapterList.get(2).getChapterseno();
                        }
                        // The file path uses the newly set chapter index; if that file already
                        // exists the method returns.
                        String bookPath = StoragePaths.getOnlineCacheDir() + ((ZWoReader) activity).cntindex + ZWoReader.chapterallindex + ".txt";
                        //首先判断要预下载的章节文件存不存在
                        int status = FileHelper.checkFileStatus(bookPath);
                        // Returning here also skips the isLoading reset at the end of call, which
                        // applies only to the catalogue screen anyway.
                        if (0 == status) {
                            LogUtil.d("ZWoreader", "准备预下载的章节已经存在，直接返回");
                            return;
                        } else {
                            String isordered = ((ZWoReader) activity).cm.getIsordered();
                            // Free, isFlagBe, already ordered, or zero-fee chapters are fetched
                            // with the pre-download flag true, so writeWordsDetail saves them
                            // without opening.
                            if (((ZWoReader) activity).isFreeChapter(Integer.parseInt(chapterseno))//免费章节
                                    || application.isFlagBe() || (null != isordered&&"1".equals(isordered))) {
                                LogUtil.d("ZWoreader", "预下载免费章节，chapterseno ＝ " + chapterseno);
                                ((ZWoReader) activity).getWordsdetail(ZWoReader.chapterallindex, chapterseno, true);
                            } else if ("0".equals(((ZWoReader) activity).cm.getFee_2g())) {
                                LogUtil.d("ZWoreader", "预下载免费章节，chapterseno ＝ " + chapterseno);
                                ((ZWoReader) activity).getWordsdetail(ZWoReader.chapterallindex, chapterseno, true);
                            } else {
                                //未登录
                                if (ServiceCtrl.loginRes == null) {
                                    // A paid chapter with no login is not fetched ahead of time,
                                    // and no login screen is shown.
                                    LogUtil.d("ZWoreader", "预下载收费章节未登录，直接返回");
                                    return;
                                } else {
                                    LogUtil.d("ZWoreader", "预下载收费章节已登录，判断是否已经订购");
                                    ((ZWoReader) activity).isordered(chapterseno, ZWoReader.chapterallindex, ((ZWoReader) activity).chaptertitle, true);
                                }
                            }
                        }
                    }
                }
            }
            break;
            case 1002:
                // Acts only when the stored base response is a BookMarkListRes; any other type is
                // ignored.
                BaseRes baseRes = service.getBaseRes();
                if (baseRes != null && baseRes instanceof BookMarkListRes) {
                    BookMarkListRes bookMarkListRes = (BookMarkListRes) baseRes;
                    List<BookMarkListMessage> list = bookMarkListRes.getMessage();
                    // A non-empty list replaces the application's bookmark list and the reader
                    // refreshes its bookmarks. An empty list leaves the old bookmarks in place.
                    if (list != null && list.size() > 0) {
                        ZLAndroidApplication.getInstance().setBookMarkList(list);
                        ((ZWoReaderApp) ZWoReaderApp.getInstance()).refreshBookmarks();
                    }
                    // The menu screen is told even when the list was empty, so it can update its
                    // own view.
                    if (menuActivity != null) {
                        menuActivity.call((short) 1002);
                    }
                }
                break;
            case 1341:
                // Catalogue only. After entering, if the current page is not 1, the page counter
                // steps back one, for example from 3 to 2. On first entry the screen closes. Both
                // branches also reset the reader flags.
                if (!mzba.firstjoincatalogue && mzba.currentpageIndex != 1) {
                    mzba.llout.setVisibility(View.GONE);
                    mzba.currentpageIndex--;
                } else if (mzba.firstjoincatalogue) {
                    mzba.llout.setVisibility(View.GONE);
                    activity.finish();
                }
                resetWoReaderParams();
                break;
            default:
                break;
        }
        // The catalogue's loading flag is cleared after each command that reaches the end of the
        // switch; the early returns inside cases 158, 202 and 203 skip this step.
        if (activity instanceof ZBookCatalogueActivity) {
            mzba.isLoading = false;
        }
    }

    /**
     * Continues an unordered chapter once no confirmation is needed. A book whose finishflag is
     * "1" goes to the order detail screen. Any other book first checks for a serial subscription
     * through requestRemlock, which case 154 then handles.
     */
    final void noNeedReconfirm() {
        CntdetailMessage cm = null;
        ZBookCatalogueActivity mzba = null;
        if (activity instanceof ZBookCatalogueActivity) {
            mzba = (ZBookCatalogueActivity) activity;
            cm = mzba.cm;
        } else {
            cm = ((ZWoReader) activity).cm;
        }
        // This runs for the catalogue screen whatever its pre-download state; the reader branch
        // below checks its pre-download flag first.
        if (activity instanceof ZBookCatalogueActivity) {
            if (!TextUtils.equals(cm.getFinishflag(), "1")) {
                requestRemlock(mzba.cntindex);
            } else {
                mzba.enterOrderDetailActivity();
            }
        } else if (activity instanceof ZWoReader) {
            // During a reader pre-download an unordered paid chapter is only logged and left
            // alone, so no order screen appears in the background.
            if (((ZWoReader) activity).isPreDownReq) {
                //连载中的书籍订购状态：预下载收费章节已登录未订购，直接返回
                LogUtil.d("ZWoreader", "连载中的书籍订购状态：预下载收费章节已登录未订购，直接返回");
            } else {
                if (!TextUtils.equals(cm.getFinishflag(), "1")) {
                    requestRemlock(((ZWoReader) activity).cntindex);
                } else {
                    ReaderViewController.getInstance().finishRefreshInBrowse();
                    ((ZWoReader) activity).enterOrderDetailActivity();
                }
            }
        }
    }

    /**
     * Called after a successful order. It fetches the same chapter again: a download on the
     * catalogue screen, or a text request on the reader that keeps its current pre-download flag.
     */
    @Override
    public void orderCallBack() {
        //订购成功
        if (activity instanceof ZBookCatalogueActivity) {
            ((ZBookCatalogueActivity) activity).download(((ZBookCatalogueActivity) activity).chapterallindex, ((ZBookCatalogueActivity) activity).chapterseno);
        } else if (activity instanceof ZWoReader) {
            ((ZWoReader) activity).getWordsdetail(ZWoReader.chapterallindex, ZWoReader.getChapterseno(), ((ZWoReader) activity).isPreDownReq);
        }
    }

    /**
     * Only the first argument is used: it is cast to BaseRes to read the error code. The detail
     * object and chapter number are passed on only when the order page is opened.
     */
    @Override
    public void orderFailCallBack(Object o, Object o2, CntdetailMessage cm, String chapterseno) {
        BaseRes baseRes = (BaseRes) o;
        if (baseRes != null) {
            // Error code "9179" opens the order page for this book or chapter; any other code, or
            // a null result, shows a failure toast.
            if (baseRes.getCode().equals("9179")) {
                gotoOrderpage(cm, chapterseno);
            } else {
                CustomToast.showToast(activity, "订购失败", 1);
            }
        } else {
            CustomToast.showToast(activity, "订购失败", 1);
        }
        // The reader flags are reset after every order failure, whichever branch ran above.
        resetWoReaderParams();
    }

    /**
     * Copies the discount index into the product package index of the same detail object, then
     * builds the order page extras from the chapter title and index recorded by the last
     * requestIsChapterOrder.
     */
    private void gotoOrderpage(CntdetailMessage cm, String chapterseno) {
        LogUtil.d("---->>>>>", "chapterallindex2:" + chapterallindex_net);
        LogUtil.d("---->>>>>", "chaptersetitile2:" + chaptersetitile_net);
        Intent aIntent = new Intent();
        String finishflag = cm.getFinishflag();
        cm.setProductpkgindex(cm.getDiscountindex());
        // A finishflag other than "2" opens the order screen with book-level extras, where
        // book_source is 0 and the package index is the discount index. A finishflag of "2" uses
        // the chapter-level extras instead. Both open BookOrderActivity.
        if (!"2".equals(finishflag)) {
            aIntent.putExtras(getBookFeebundle(cm, cm.getDiscountindex(),
                    0, chaptersetitile_net, chapterallindex_net,
                    chapterseno));
            aIntent.setClass(activity, BookOrderActivity.class);
            activity.startActivity(aIntent);
        } else {
            aIntent.putExtras(getChapterFeeBundle(cm, chaptersetitile_net, chapterallindex_net, chapterseno));
            aIntent.setClass(activity, BookOrderActivity.class);
            activity.startActivity(aIntent);
        }
    }

    /**
     * Chapter-level extras: content index, product id, name, the given chapter title, number and
     * index, plus the detail object under "data".
     */
    private Bundle getChapterFeeBundle(CntdetailMessage cm, String chaptersetitle,
                                       String chapterallindex, String chapterseno) {
        Bundle bundle = new Bundle();
        bundle.putString("cntindex", cm.getCntindex());
        bundle.putString("productid", cm.getProductid());
        bundle.putString("cntname", cm.getCntname());
        bundle.putString("chaptersetitle", chaptersetitle);
        bundle.putString("chapterseno", chapterseno);
        bundle.putString("chapterallindex", chapterallindex);
        bundle.putSerializable("data", cm);//直接传递对象，对象需要序列化
        return bundle;
    }

    /**
     * 获取传递bundle信息
     */
    private Bundle getBookFeebundle(CntdetailMessage cm, String
            productpkgindex,
                                    int book_source, String chaptersetitle, String chapterallindex, String chapterseno) {
        // The same keys as getChapterFeeBundle, with book_source and productpkgindex added.
        Bundle bundle = new Bundle();
        bundle.putString("cntindex", cm.getCntindex());
        bundle.putString("productid", cm.getProductid());
        bundle.putString("cntname", cm.getCntname());
        bundle.putString("chaptersetitle", chaptersetitle);
        bundle.putString("chapterseno", chapterseno);
        bundle.putString("chapterallindex", chapterallindex);
        bundle.putInt("book_source", book_source);
        bundle.putString("productpkgindex", productpkgindex);
        bundle.putSerializable("data", cm);//直接传递对象，对象需要序列化
        return bundle;
    }

    /**
     * 进入订购页
     */
    private void enterOrderPage() {
        // Picks the order screen from the bound screen's cm. A finishflag of "2" opens the
        // single-chapter purchase screen; any other value opens the order detail screen.
        CntdetailMessage cm = null;
        if (activity instanceof ZBookCatalogueActivity) {
            cm = ((ZBookCatalogueActivity) activity).cm;
        } else {
            cm = ((ZWoReader) activity).cm;
        }
        // cm must be non-null here; a null finishflag counts as "not 2" and leads to the order
        // detail screen.
        if (cm.getFinishflag() != null && "2".equals(cm.getFinishflag())) {
            if (activity instanceof ZBookCatalogueActivity) {
                ((ZBookCatalogueActivity) activity).enterSingleChapterBuyActivity();
            } else if (activity instanceof ZWoReader) {
                // On the reader, the browsing refresh is stopped before leaving for either order
                // screen.
                ReaderViewController.getInstance().finishRefreshInBrowse();
                ((ZWoReader) activity).enterSingleChapterBuyActivity();
            }
        } else {
            if (activity instanceof ZBookCatalogueActivity) {
                ((ZBookCatalogueActivity) activity).enterOrderDetailActivity();
            } else if (activity instanceof ZWoReader) {
                ReaderViewController.getInstance().finishRefreshInBrowse();
                ((ZWoReader) activity).enterOrderDetailActivity();
            }
        }
    }

    /**
     * Called by the account-confirm dialog. A successful login continues to the order screen. A
     * failed login on the reader resets the flags and steps the chapter number back by one, as the
     * dialog's cancel handler does.
     */
    @Override
    public void loginSucceed(boolean loginSucceed) {
        if (loginSucceed) {
            enterOrderPage();
        } else {
            if (activity instanceof ZWoReader) {
                resetWoReaderParams();
                // The chapter number must parse as an integer, for example "7" becomes "6"; a
                // non-numeric value throws NumberFormatException.
                ZWoReader.setChapterseno(Integer.toString(Integer.parseInt(ZWoReader.getChapterseno()) - 1));
            }
        }
    }

    /**
     * 阅读返回时处理变量
     */
    public void resetWoReaderParams() {
        // Restores the shared BookUtil cache and sync flags and sets the reader's reset flag;
        // callers use this whenever a read or order flow ends without opening a chapter.
        BookUtil.enableCache = true;
        BookUtil.enableSync = true;
        ZWoReaderApp.paramsReset = true;
    }

    /**
     * Continues a serial order after the balance query started in case 154, using the same
     * parameters that case would have sent.
     */
    @Override
    public void getWoBalanceNumber(int balance) {
        if (activity instanceof ZBookCatalogueActivity) {
            ZBookCatalogueActivity zbca = (ZBookCatalogueActivity) activity;
            // The fee is parsed from fee_2g as a float; a non-numeric value makes Float.parseFloat
            // throw NumberFormatException before any order is sent.
            float fee = Float.parseFloat(zbca.cm.getFee_2g());
            HashMap<String, Object> orderParams = new HashMap<String, Object>();
            orderParams.put("cm", zbca.cm);
            orderParams.put("productid", zbca.cm.getProductid());
            orderParams.put("chapterseno", zbca.chapterseno);
            orderParams.put("serialchargeflag", "1");
            LogUtil.d("readtrace", "chaptersetitile_net:" + chaptersetitile_net + "chapterallindex_net:" + chapterallindex_net);
            orderParams.put("chaptersetitle", chaptersetitile_net);
            orderParams.put("chapterallindex", chapterallindex_net);
            OrderBusiness orderBusiness = new OrderBusiness(activity, this);
            orderBusiness.setIsOrderActivity(false);
            orderBusiness.setIOrderFailCallBack(this);
            // A balance at or above the fee pays with mode 3 and a lower balance passes mode 0.
            // For example, a balance of 50 with fee "30" gives 3, while fee "80" gives 0.
            if (balance >= fee) {
                orderBusiness.payByAcoountFlag(orderParams, true, false, false, 3);
            } else {
                orderBusiness.payByAcoountFlag(orderParams, true, false, false, 0);
            }
        } else if (activity instanceof ZWoReader) {
            // The reader branch takes the chapter number from the static ZWoReader value and adds
            // isshowdialog false; its balance comparison matches the catalogue branch.
            float fee = Float.parseFloat(((ZWoReader) activity).cm.getFee_2g());
            HashMap<String, Object> orderParams = new HashMap<String, Object>();
            orderParams.put("cm", ((ZWoReader) activity).cm);
            orderParams.put("productid", ((ZWoReader) activity).cm.getProductid());
            orderParams.put("chapterseno", ZWoReader.getChapterseno());
            orderParams.put("serialchargeflag", "1");
            orderParams.put("isshowdialog", false);
            LogUtil.d("readtrace", "chaptersetitile_net:" + chaptersetitile_net + "chapterallindex_net:" + chapterallindex_net);
            orderParams.put("chaptersetitle", chaptersetitile_net);
            orderParams.put("chapterallindex", chapterallindex_net);
            OrderBusiness orderBusiness = new OrderBusiness(activity, this);
            orderBusiness.setIsOrderActivity(false);
            orderBusiness.setIOrderFailCallBack(this);
            // The same threshold applies here: a balance equal to the fee, such as 30 against
            // "30", still picks mode 3.
            if (balance >= fee) {
                orderBusiness.payByAcoountFlag(orderParams, true, false, false, 3);
            } else {
                orderBusiness.payByAcoountFlag(orderParams, true, false, false, 0);
            }
        }
    }
}
