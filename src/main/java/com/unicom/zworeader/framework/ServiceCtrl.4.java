package com.unicom.zworeader.framework;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Message;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.BandcntlistReq;
import com.unicom.zworeader.model.request.BindAccountReq;
import com.unicom.zworeader.model.request.CategorylistReq;
import com.unicom.zworeader.model.request.CommentListReq;
import com.unicom.zworeader.model.request.CommitClientdurationReq;
import com.unicom.zworeader.model.request.DownloadConfigReq;
import com.unicom.zworeader.model.request.FavmagReq;
import com.unicom.zworeader.model.request.GengxinReq;
import com.unicom.zworeader.model.request.LoginReq;
import com.unicom.zworeader.model.request.OpenIDQueryReq;
import com.unicom.zworeader.model.request.OpenIDRegReq;
import com.unicom.zworeader.model.request.OptcommentReq;
import com.unicom.zworeader.model.request.ReadHistoryReq;
import com.unicom.zworeader.model.request.RegisterReq;
import com.unicom.zworeader.model.request.StartImageAndStatusReq;
import com.unicom.zworeader.model.request.StatisticsConnector;
import com.unicom.zworeader.model.request.TypecomCntListReq;
import com.unicom.zworeader.model.request.UpdateImageReq;
import com.unicom.zworeader.model.request.UploadConfigReq;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.CatalogAndContentRes;
import com.unicom.zworeader.model.response.CategorycntlistRes;
import com.unicom.zworeader.model.response.Charptercontent;
import com.unicom.zworeader.model.response.CntdetailtypeRes;
import com.unicom.zworeader.model.response.CustomClientUpdateMessage;
import com.unicom.zworeader.model.response.EntityBookTokenRes;
import com.unicom.zworeader.model.response.FeePkgtListRes;
import com.unicom.zworeader.model.response.FeeorderRes;
import com.unicom.zworeader.model.response.LoginRes;
import com.unicom.zworeader.model.response.ModifyPassRes;
import com.unicom.zworeader.model.response.OptcommentRes;
import com.unicom.zworeader.model.response.PageControlData;
import com.unicom.zworeader.model.response.ProductListRes;
import com.unicom.zworeader.model.response.QueryOrderChapterRes;
import com.unicom.zworeader.model.response.QueryOrderRes;
import com.unicom.zworeader.model.response.QueryPkgRes;
import com.unicom.zworeader.model.response.QueryUserPkgRes;
import com.unicom.zworeader.model.response.RegisterRes;
import com.unicom.zworeader.model.response.SubListRes;
import com.unicom.zworeader.ui.ZWelcomeActivity;
import com.unicom.zworeader.widget.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.RequestCodeFilter;
import unnamed.RequestDispatcher;
import unnamed.ResultCallback;

/**
 * Each send method packs its arguments into an Object[] and enqueues it with a short opcode on
 * RequestDispatcher, passing getOrCreateInstance() as the receiver. The dispatcher reads the array
 * by position, so the element order in each method is part of the contract for that opcode.
 */
public class ServiceCtrl implements ResultCallback {
    ProgressDialog progressDialog;
    Context context;
    private CategorycntlistRes categoryCntBl;

    public static final int CODE_BASE = 100;
    public static final int CODE_ALT = 101;

    CategorycntlistRes categoryCntAj;

    CategorycntlistRes categoryCntBn;
    CategorycntlistRes categoryCntBo;
    CategorycntlistRes categoryCntBp;
    CategorycntlistRes categoryCntBq;
    private CategorycntlistRes categoryCntBr;
    private CategorycntlistRes categoryCntBs;
    private CategorycntlistRes categoryCntBk;
    private CategorycntlistRes categoryCntBj;
    CntdetailtypeRes cntDetailTypeT;

    CntdetailtypeRes cntDetailTypeU;

    CntdetailtypeRes cntDetailTypeV;

    CntdetailtypeRes cntDetailTypeW;

    private CntdetailtypeRes cntDetailTypeX;

    private CntdetailtypeRes cntDetailTypeY;
    private FeeorderRes feeOrderRes;
    private QueryOrderRes queryOrderRes;
    QueryOrderChapterRes queryOrderChapterRes;
    private ProductListRes productListRes;
    private FeePkgtListRes feePkgListRes;
    private QueryPkgRes queryPkgRes;
    private QueryUserPkgRes queryUserPkgRes;
    public OptcommentRes optComment2;

    SubListRes subList;
    EntityBookTokenRes entityBookToken;
    public static RegisterRes registerResult;
    public static boolean active = false;
    public static LoginRes loginInfo;
    public static CustomClientUpdateMessage clientUpdateMessage;


    /**
     * Static and mutable: changing defaultPageSize changes the page size of every comment and
     * band-list request from all instances.
     */
    public static int defaultPageSize = 10;
    public static int defaultPageCount = 10;
    public static int maxCacheSize = 100;
    public static int defaultTimeout = 60;
    public static int defaultLimit = 10;
    public static Set<Integer> codeSet = new HashSet<>();
    public static List<String> stringList = new ArrayList<>();
    /**
     * Starts null; any reader must check before use.
     */
    public static HashMap<String, RequestMark> requestMarks = null;
    private boolean enabled = true;

    private ModifyPassRes modifyPassRes;
    private boolean flagX = false;
    private List<Charptercontent> chapterContents;
    private RequestMark requestMark;
    private CatalogAndContentRes catalogAndContent;

    private PageControlData pageControl21Page2 = new PageControlData();

    private PageControlData pageControl21Page4 = new PageControlData();

    private PageControlData pageControl21Page1 = new PageControlData();

    private PageControlData pageControl21Page10 = new PageControlData();
    UICallback callback;
    public short pendingOpCode = -1;
    public PageControlData sharedPageControl = new PageControlData();


    public void sendFavMag(FavmagReq entity) {
        Object[] objs = {entity};
        RequestDispatcher.getInstance().enqueue((short) 114, objs, getOrCreateInstance());
    }

    public void sendGengxin(GengxinReq entity) {
        Object[] objs = {entity};
        RequestDispatcher.getInstance().enqueue((short) 161, objs, getOrCreateInstance());
    }

    public PageControlData getPageCtrlA() {
        return pageCtrlA;
    }

    private PageControlData pageCtrlA = new PageControlData();

    /**
     * Assigns on the object from getOrCreateInstance(), not on this, while getPageCtrlA reads this
     * object's field.
     */
    public void setPageCtrlA(PageControlData pageCtrlA) {
        getOrCreateInstance().pageCtrlA = pageCtrlA;
    }

    public void sendObjectWithCode(Object entity, short code) {
        Object[] objs = {entity};
        RequestDispatcher.getInstance().enqueue(code, objs, getOrCreateInstance());
    }


    private String failState = "notFail";

    private PageControlData commentPageControl = new PageControlData();

    public PageControlData getCommentPageControl() {
        return commentPageControl;
    }

    public void setCommentPageControl(PageControlData commentPageControl) {
        this.commentPageControl = commentPageControl;
    }

    /**
     * Page 0 is treated as "not started" and sent as page 1; any other value is sent as is, e.g.
     * current page 3 gives pagenum 3. pagecount is always defaultPageSize (10 unless changed).
     */
    public void sendCommentList(CommentListReq entity) {
        if (commentPageControl.getCurrentPage() == 0) {
            entity.setPagenum(1);
        } else {
            entity.setPagenum(commentPageControl.getCurrentPage());
        }
        entity.setPagecount(defaultPageSize);
        Object[] objs = {entity};
        RequestDispatcher.getInstance().enqueue((short) 119, objs, getOrCreateInstance());
    }


    public void sendCommentListRefresh(CommentListReq entity) {
        Object[] objs = {entity};
        RequestDispatcher.getInstance().enqueue((short) 160, objs, getOrCreateInstance());
    }

    /**
     * A next page of -1 means there is nothing more to load, and no request is sent. The current
     * page must be advanced before sendCommentList, because that method reads it to fill pagenum.
     */
    public void loadNextCommentList(CommentListReq entity) {
        if (commentPageControl.getNextPage() == -1) {
            return;
        }
        commentPageControl.setCurrentPage(commentPageControl.getNextPage());
        sendCommentList(entity);
    }

    public void sendUpdateImage(UpdateImageReq entity) {
        Object[] objs = {entity};
        RequestDispatcher.getInstance().enqueue((short) 185, objs, getOrCreateInstance());
    }

    public void sendOptComment(OptcommentReq entity, short opcomment) {
        Object[] objs = {entity};
        RequestDispatcher.getInstance().enqueue(opcomment, objs, getOrCreateInstance());
    }


    public void sendStringRequest(String entity) {
        Object[] objs = {entity};
        RequestDispatcher.getInstance().enqueue((short) 187, objs, getOrCreateInstance());
    }


    public void sendObjectWithCodeB(Object obj, short code) {
        Object[] objs = {obj};
        RequestDispatcher.getInstance().enqueue(code, objs, getOrCreateInstance());
    }


    public void sendObjectWithCodeC(Object obj, short code) {
        Object[] objs = {obj};
        RequestDispatcher.getInstance().enqueue(code, objs, getOrCreateInstance());
    }


    public void sendObjectWithCodeD(Object obj, short code) {
        Object[] objs = {obj};
        RequestDispatcher.getInstance().enqueue(code, objs, getOrCreateInstance());
    }

    public void sendObjectWithCodeE(Object obj, short code) {
        Object[] objs = {obj};
        RequestDispatcher.getInstance().enqueue(code, objs, getOrCreateInstance());
    }


    public void sendObject(Object obj) {
        Object[] objs = {obj};
        RequestDispatcher.getInstance().enqueue((short) 122, objs, getOrCreateInstance());
    }


    /**
     * The two ints are autoboxed to Integer inside the array; the order str1, int1, str2, int2 is
     * what the dispatcher reads for opcode 1997.
     */
    public void sendStringWithInt(String str1, int int1, String str2, int int2) {
        Object[] objs = {str1, int1, str2, int2};
        RequestDispatcher.getInstance().enqueue((short) 1997, objs, getOrCreateInstance());
    }

    public void sendTypecomCntList(TypecomCntListReq entity, short code) {
        Object[] objs = {entity};
        RequestDispatcher.getInstance().enqueue(code, objs, getOrCreateInstance());
    }


    public void sendCommitClientDuration(CommitClientdurationReq entity) {
        Object[] objs = {entity};
        RequestDispatcher.getInstance().enqueue((short) 110, objs, getOrCreateInstance());
    }


    /**
     * Enqueues with a null argument array rather than an empty one.
     */
    public void sendSimpleRequest() {
        RequestDispatcher.getInstance().enqueue((short) 159, null, getOrCreateInstance());
    }


    public void sendStatistics(StatisticsConnector obj) {
        Object[] objs = {obj};
        RequestDispatcher.getInstance().enqueue((short) 1069, objs, getOrCreateInstance());
    }

    public void sendSevenStrings(String str1, String str2, String str3, String str4, String str5, String str6, String str7) {
        Object[] objs = {str1, str2, str3, str4, str5, str6, str7};
        RequestDispatcher.getInstance().enqueue((short) 190, objs, getOrCreateInstance());
    }

    /**
     * The callback travels inside the argument array as the second element instead of through the
     * callback field.
     */
    public void sendStartImageAndStatus(StartImageAndStatusReq entity, UICallback callback) {
        Object[] objs = {entity, callback};
        RequestDispatcher.getInstance().enqueue((short) 1986, objs, getOrCreateInstance());
    }


    BaseRes baseRes;


    /**
     * Runs under this object's lock, so two failures arriving together cannot both touch
     * progressDialog or failState at once.
     */
    private synchronized void onRequestFailed(short opcode, Message msg) {

        //显示Toast前需先判断请求进度框是否正在显示，如果是，则要将它取消
        LogUtil.d("ServiceCtrl", "doFailEvent will show toast");
        // 先关闭进度框：the dialog is cancelled and dropped for every failure, including timeouts and
        // opcodes the filter rejects, so a stuck login dialog is cleared before any early return.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            progressDialog = null;
        }

        String text;
        // A null msg.obj becomes "", so the timeout comparison and the toasts below never
        // dereference null; the toast then shows empty text.
        if (msg.obj == null) {
            text = "";
        } else {
            text = msg.obj.toString();
        }
        // A timeout returns before the filter and the switch, so no callback is fired for it; a
        // screen waiting on callback.call gets nothing. The toast is skipped while
        // ZWelcomeActivity.enterworeaderflag is true, and failState is reset to "notFail".
        if (WoConfiguration.NETWORK_TIMEOUT_MESSAGE.equals(text)) {
            if (!ZWelcomeActivity.enterworeaderflag) {
                CustomToast.showToast(context, text, 5000);
            }
            failState = "notFail";
            return;
        }


        // Opcodes the filter does not accept end here silently, after the dialog is closed but
        // with no toast and no callback.
        if (!RequestCodeFilter.getInstance().accepts(opcode)) {
            return;
        }


        try {
            // The code handed to callback.call is not always the request code: 115 reports 215,
            // 122 reports 1068, 134 reports 1341. Listeners must match these mapped values, and
            // changing one breaks the screen that waits for it.
            switch (opcode) {
                // Login (104, 105) and 164, 200 fail quietly; closing the dialog above is the only
                // visible effect.
                case 104:
                case 105:
                case 164:
                case 200:
                    break;
                // These cases notify the callback without a toast, leaving the message to the
                // receiver.
                case 114:
                    callback.call((short) 114);
                    break;
                case 115:
                    CustomToast.showToast(context, text, 5000);
                    callback.call((short) 215);
                    break;
                case 118:
                    CustomToast.showToast(context, text, 5000);
                    callback.call((short) 118);
                    break;
                case 122:
                    CustomToast.showToast(context, text, 5000);
                    callback.call((short) 1068);
                    break;
                case 134:
                    CustomToast.showToast(context, text, 5000);
                    callback.call((short) 1341);
                    break;
                case 137:
                    callback.call((short) 137);
                    break;
                // Clears the shared result through setBaseRes(null) on the getOrCreateInstance()
                // object before notifying, so the listener for 1002 sees no stale result.
                case 1002:
                    CustomToast.showToast(context, text, 5000);
                    getOrCreateInstance().setBaseRes(null);
                    callback.call((short) 1002);
                    break;
                case 1066:
                    callback.call((short) 1066);
                    break;
                case 1067:
                    callback.call((short) 1067);
                    break;
                // Any other accepted opcode gets a toast plus a callback with its own unchanged
                // code.
                default:
                    CustomToast.showToast(context, text, 5000);
                    callback.call(opcode);
                    break;
            }
        } catch (Exception e1) {
            LogUtil.e("MyFailHandler", e1.getMessage() + "");
        }


    }


    public void sendStringPair(String storeId, String comment) {
        Object[] objs = {storeId, comment};
        RequestDispatcher.getInstance().enqueue((short) 1119, objs, getOrCreateInstance());
    }

    /**
     * The dialog needs a context that can show a window. It is kept in progressDialog so
     * onRequestFailed can cancel it; a failure of opcode 104 closes it with no toast.
     */
    public void sendLogin(LoginReq entity) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("正在登录中，请稍候...");
        progressDialog.show();
        Object[] objs = {entity};
        RequestDispatcher.getInstance().enqueue((short) 104, objs, getOrCreateInstance());
    }

    public void sendLoginAlt(LoginReq entity) {
        Object[] objs = {entity};
        RequestDispatcher.getInstance().enqueue((short) 105, objs, getOrCreateInstance());
    }

    public void sendRegister(RegisterReq entity) {
        Object[] objs = {entity};
        RequestDispatcher.getInstance().enqueue((short) 101, objs, getOrCreateInstance());
    }

    public void sendBindAccount(BindAccountReq entity) {

        Object[] objs = {entity};
        RequestDispatcher.getInstance().enqueue((short) 1400, objs, getOrCreateInstance());
    }

    public void sendOpenIdReg(OpenIDRegReq entity) {

        Object[] objs = {entity};
        RequestDispatcher.getInstance().enqueue((short) 1401, objs, getOrCreateInstance());
    }

    public void sendOpenIdQuery(OpenIDQueryReq entity) {

        Object[] objs = {entity};
        RequestDispatcher.getInstance().enqueue((short) 1402, objs, getOrCreateInstance());
    }

    public void sendReadHistory(ReadHistoryReq entity) {

        Object[] objs = {entity};
        RequestDispatcher.getInstance().enqueue((short) 1403, objs, getOrCreateInstance());
    }


    /**
     * Only four fields of the request are sent, in the order source, cattype, pagenum, pagecount;
     * the request object itself is not passed.
     */
    public void sendCategoryListReq(CategorylistReq entity) {

        Object[] objs = {entity.getSource(), entity.getCattype(), entity.getPagenum(), entity.getPagecount()};
        RequestDispatcher.getInstance().enqueue((short) 10, objs, getOrCreateInstance());
    }


    private PageControlData pageControl11 = new PageControlData();

    public PageControlData getPageControl11() {
        return pageControl11;
    }

    public void setPageControl11(PageControlData pageControl) {
        this.pageControl11 = pageControl;
    }

    private PageControlData pageControl12 = new PageControlData();

    public PageControlData getPageControl12() {
        return pageControl12;
    }

    public void setPageControl12(PageControlData pageControl) {
        this.pageControl12 = pageControl;
    }

    private PageControlData pageControl16 = new PageControlData();

    public PageControlData getPageControl16() {
        return pageControl16;
    }

    public void setPageControl16(PageControlData pageControl) {
        this.pageControl16 = pageControl;
    }


    private PageControlData pageControl31 = new PageControlData();

    public PageControlData getPageControl31() {
        return pageControl31;
    }

    public void setPageControl31(PageControlData pageControl) {
        this.pageControl31 = pageControl;
    }

    private PageControlData pageControl32 = new PageControlData();

    public PageControlData getPageControl32() {
        return pageControl32;
    }

    public void setPageControl32(PageControlData pageControl) {
        this.pageControl32 = pageControl;
    }


    private PageControlData pageControl33 = new PageControlData();

    public PageControlData getPageControl33() {
        return pageControl33;
    }

    public void setPageControl33(PageControlData pageControl) {
        this.pageControl33 = pageControl;
    }

    private PageControlData pageControl34 = new PageControlData();

    public PageControlData getPageControl34() {
        return pageControl34;
    }

    public void setPageControl34(PageControlData pageControl) {
        this.pageControl34 = pageControl;
    }

    private PageControlData pageControl35 = new PageControlData();

    public PageControlData getPageControl35() {
        return pageControl35;
    }

    public void setPageControl35(PageControlData pageControl) {
        this.pageControl35 = pageControl;
    }

    private PageControlData pageControl36 = new PageControlData();

    public PageControlData getPageControl36() {
        return pageControl36;
    }

    public void setPageControl36(PageControlData pageControl) {
        this.pageControl36 = pageControl;
    }


    private PageControlData pageControl21Default = new PageControlData();

    public PageControlData getPageControl21Default() {
        return pageControl21Default;
    }

    public void setPageControl21Default(PageControlData pageControl) {
        this.pageControl21Default = pageControl;
    }

    private PageControlData pageControl22Default = new PageControlData();

    public PageControlData getPageControl22Default() {
        return pageControl22Default;
    }

    public void setPageControl22Default(PageControlData pageControl) {
        this.pageControl22Default = pageControl;
    }

    private PageControlData pageControl23Default = new PageControlData();


    public PageControlData getPageControl23Default() {
        return pageControl23Default;
    }

    public void setPageControl23Default(PageControlData pageControl) {
        this.pageControl23Default = pageControl;
    }


    private PageControlData pageControl24 = new PageControlData();

    public PageControlData getPageControl24() {
        return pageControl24;
    }

    public void setPageControl24(PageControlData pageControl) {
        this.pageControl24 = pageControl;
    }


    private PageControlData pageControl25 = new PageControlData();

    public PageControlData getPageControl25() {
        return pageControl25;
    }

    public void setPageControl25(PageControlData pageControl) {
        this.pageControl25 = pageControl;
    }


    private PageControlData pageControl26 = new PageControlData();

    public PageControlData getPageControl26() {
        return pageControl26;
    }

    public void setPageControl26(PageControlData pageControl) {
        this.pageControl26 = pageControl;
    }

    private PageControlData pageControl41 = new PageControlData();

    public PageControlData getPageControl41() {
        return pageControl41;
    }

    public void setPageControl41(PageControlData pageControl) {
        this.pageControl41 = pageControl;
    }

    private PageControlData pageControl42 = new PageControlData();

    public PageControlData getPageControl42() {
        return pageControl42;
    }

    public void setPageControl42(PageControlData pageControl) {
        this.pageControl42 = pageControl;
    }

    private PageControlData pageControl43 = new PageControlData();

    public PageControlData getPageControl43() {
        return pageControl43;
    }

    public void setPageControl43(PageControlData pageControl) {
        this.pageControl43 = pageControl;
    }

    private PageControlData pageControl44 = new PageControlData();

    public PageControlData getPageControl44() {
        return pageControl44;
    }

    public void setPageControl44(PageControlData pageControl) {
        this.pageControl44 = pageControl;
    }


    private PageControlData pageControl45 = new PageControlData();

    public PageControlData getPageControl45() {
        return pageControl45;
    }

    public void setPageControl45(PageControlData pageControl) {
        this.pageControl45 = pageControl;
    }


    private PageControlData pageControl46 = new PageControlData();

    public PageControlData getPageControl46() {
        return pageControl46;
    }

    public void setPageControl46(PageControlData pageControl) {
        this.pageControl46 = pageControl;
    }

    /**
     * Ten single fields are followed by the request object itself as the eleventh element, so the
     * array has 11 entries; the dispatcher relies on that position.
     */
    public void sendDownloadConfig(DownloadConfigReq entity) {
        Object[] objs = {entity.getsource(), entity.getuserid(), entity.gettoken(), entity.getchannelid(), entity.getimei(),
                entity.getnettypename(), entity.getua(), entity.getversion(), entity.getuserphonenumber(), entity.getimsi(), entity
        };
        RequestDispatcher.getInstance().enqueue((short) 1066, objs, getOrCreateInstance());
    }

    public void sendUploadConfig(UploadConfigReq entity) {
        // Only source, userid and token are sent; the request object itself is not included.
        Object[] objs = {entity.getsource(), entity.getuserid(), entity.gettoken()};
        RequestDispatcher.getInstance().enqueue((short) 1067, objs, getOrCreateInstance());
    }


    /**
     * Layout shared by the band-list methods: source, cnttype, boardtype, timetype, page, page
     * size, request, ui callback. The opcode comes from the request's mission id, not from a fixed
     * number, so the same method can serve different lists.
     */
    public void sendBandCntList(BandcntlistReq entity) {
        Object[] objs = {entity.getSource(), entity.getCnttype(), entity.getBoardtype(), entity.getTimetype(), pageControl31.getCurrentPage(), defaultPageSize, entity, entity.getUicallback()};
        RequestDispatcher.getInstance().enqueue(entity.getRequest_missionid(), objs, getOrCreateInstance());
    }

    /**
     * Returns without sending when there is no next page (-1); otherwise advances pageControl31
     * first, since sendBandCntList reads its current page.
     */
    public void loadNextBandCntList(BandcntlistReq entity) {
        if (pageControl31.getNextPage() == -1) {
            return;
        }
        pageControl31.setCurrentPage(pageControl31.getNextPage());
        sendBandCntList(entity);
    }

    /**
     * Same layout as sendBandCntList but paged by pageControl32.
     */
    public void sendBandCntListAlt(BandcntlistReq entity) {
        Object[] objs = {entity.getSource(), entity.getCnttype(), entity.getBoardtype(), entity.getTimetype(), pageControl32.getCurrentPage(), defaultPageSize, entity, entity.getUicallback()};
        RequestDispatcher.getInstance().enqueue(entity.getRequest_missionid(), objs, getOrCreateInstance());
    }

    public void loadNextBandCntListAlt(BandcntlistReq entity) {
        if (pageControl32.getNextPage() == -1) {
            return;
        }
        pageControl32.setCurrentPage(pageControl32.getNextPage());
        sendBandCntListAlt(entity);
    }

    /**
     * Same layout as sendBandCntList but paged by pageControl33.
     */
    public void sendBandCntListExtra(BandcntlistReq entity) {
        Object[] objs = {entity.getSource(), entity.getCnttype(), entity.getBoardtype(), entity.getTimetype(), pageControl33.getCurrentPage(), defaultPageSize, entity, entity.getUicallback()};
        RequestDispatcher.getInstance().enqueue(entity.getRequest_missionid(), objs, getOrCreateInstance());
    }

    public void loadNextBandCntListExtra(BandcntlistReq entity) {
        if (pageControl33.getNextPage() == -1) {
            return;
        }
        pageControl33.setCurrentPage(pageControl33.getNextPage());
        sendBandCntListExtra(entity);
    }

    /**
     * Seven elements only: the ui callback is left out, unlike the 31 to 33 variants. Paged by
     * pageControl34.
     */
    public void sendBandCntListSimple(BandcntlistReq entity) {
        Object[] objs = {entity.getSource(), entity.getCnttype(), entity.getBoardtype(), entity.getTimetype(), pageControl34.getCurrentPage(), defaultPageSize, entity};
        RequestDispatcher.getInstance().enqueue(entity.getRequest_missionid(), objs, getOrCreateInstance());
    }

    public void loadNextBandCntListSimple(BandcntlistReq entity) {
        if (pageControl34.getNextPage() == -1) {
            return;
        }
        pageControl34.setCurrentPage(pageControl34.getNextPage());
        sendBandCntListSimple(entity);
    }

    /**
     * Seven-element layout without the ui callback, paged by pageControl35.
     */
    public void sendBandCntListPlain(BandcntlistReq entity) {
        Object[] objs = {entity.getSource(), entity.getCnttype(), entity.getBoardtype(), entity.getTimetype(), pageControl35.getCurrentPage(), defaultPageSize, entity};
        RequestDispatcher.getInstance().enqueue(entity.getRequest_missionid(), objs, getOrCreateInstance());
    }

    public void loadNextBandCntListPlain(BandcntlistReq entity) {
        if (pageControl35.getNextPage() == -1) {
            return;
        }
        pageControl35.setCurrentPage(pageControl35.getNextPage());
        sendBandCntListPlain(entity);
    }

    /**
     * Seven-element layout without the ui callback, paged by pageControl36.
     */
    public void sendBandCntListBasic(BandcntlistReq entity) {
        Object[] objs = {entity.getSource(), entity.getCnttype(), entity.getBoardtype(), entity.getTimetype(), pageControl36.getCurrentPage(), defaultPageSize, entity};
        RequestDispatcher.getInstance().enqueue(entity.getRequest_missionid(), objs, getOrCreateInstance());
    }

    public void loadNextBandCntListBasic(BandcntlistReq entity) {
        if (pageControl36.getNextPage() == -1) {
            return;
        }
        pageControl36.setCurrentPage(pageControl36.getNextPage());
        sendBandCntListBasic(entity);
    }


    /**
     * Eight-element layout paged by pageControl21Default, the same state sendBandCntListByPage
     * falls back to.
     */
    public void sendBandCntListFull(BandcntlistReq entity) {
        Object[] objs = {entity.getSource(), entity.getCnttype(), entity.getBoardtype(), entity.getTimetype(), pageControl21Default.getCurrentPage(), defaultPageSize, entity, entity.getUicallback()};
        RequestDispatcher.getInstance().enqueue(entity.getRequest_missionid(), objs, getOrCreateInstance());
    }

    // 按页签选择对应的翻页状态发送请求
    public void sendBandCntListByPage(BandcntlistReq entity, int Tabpager) {
        // Index 4 is the only slot that depends on the tab; the rest match sendBandCntListFull.
        Object[] objs = new Object[8];
        objs[0] = entity.getSource();
        objs[1] = entity.getCnttype();
        objs[2] = entity.getBoardtype();
        objs[3] = entity.getTimetype();
        // Only tabs 1, 2, 4 and 10 have their own paging state; any other value, e.g. 3, reads
        // pageControl21Default and so shares paging with sendBandCntListFull.
        switch (Tabpager) {
            case 1:
                objs[4] = pageControl21Page1.getCurrentPage();
                break;
            case 2:
                objs[4] = pageControl21Page2.getCurrentPage();
                break;
            case 4:
                objs[4] = pageControl21Page4.getCurrentPage();
                break;
            case 10:
                objs[4] = pageControl21Page10.getCurrentPage();
                break;
            default:
                objs[4] = pageControl21Default.getCurrentPage();
                break;
        }
        objs[5] = defaultPageSize;
        objs[6] = entity;
        objs[7] = entity.getUicallback();
        short code = entity.getRequest_missionid();
        RequestDispatcher.getInstance().enqueue(code, objs, getOrCreateInstance());
    }
}
