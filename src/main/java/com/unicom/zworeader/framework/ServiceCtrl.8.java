package com.unicom.zworeader.framework;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import com.unicom.zworeader.framework.download.DownloadAsyncTask;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.BetaVersionSuggestReq;
import com.unicom.zworeader.model.request.BookTokenListReq;
import com.unicom.zworeader.model.request.BookUpdateReq;
import com.unicom.zworeader.model.request.CategorylistReq;
import com.unicom.zworeader.model.request.ChalistReq;
import com.unicom.zworeader.model.request.ChapterReq;
import com.unicom.zworeader.model.request.CheckSignStatusReq;
import com.unicom.zworeader.model.request.CommonReq;
import com.unicom.zworeader.model.request.EntityBookTokenReq;
import com.unicom.zworeader.model.request.FeePkgtlistReq;
import com.unicom.zworeader.model.request.FeeorderReq;
import com.unicom.zworeader.model.request.GetBookTokenReq;
import com.unicom.zworeader.model.request.GetClientIpReq;
import com.unicom.zworeader.model.request.NewReadAddReq;
import com.unicom.zworeader.model.request.PkgcntListReq;
import com.unicom.zworeader.model.request.ProductListReq;
import com.unicom.zworeader.model.request.QueryOrderReq;
import com.unicom.zworeader.model.request.QueryPkgReq;
import com.unicom.zworeader.model.request.SearchHotwordExpertReq;
import com.unicom.zworeader.model.request.SearchHotwordReq;
import com.unicom.zworeader.model.request.ShareBlogReq;
import com.unicom.zworeader.model.request.SignAcitonReq;
import com.unicom.zworeader.model.request.SignStatusReq;
import com.unicom.zworeader.model.request.SubListReq;
import com.unicom.zworeader.model.request.SuggestReq;
import com.unicom.zworeader.model.response.BandcntlistRes;
import com.unicom.zworeader.model.response.CategorycntlistRes;
import com.unicom.zworeader.model.response.CategorylistRes;
import com.unicom.zworeader.model.response.ChalistMessage;
import com.unicom.zworeader.model.response.ChalistRes;
import com.unicom.zworeader.model.response.Charptercontent;
import com.unicom.zworeader.model.response.LoginRes;
import com.unicom.zworeader.model.response.PageControlData;
import com.unicom.zworeader.model.response.ReadHistoryListRes;
import com.unicom.zworeader.model.response.SearchHotwordExpertRes;
import com.unicom.zworeader.model.response.StartImageAndStatusRes;
import com.unicom.zworeader.readercore.server.CatalogueUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.RecordManager;
import unnamed.RequestCallback;
import unnamed.RequestDispatcher;
import unnamed.RequestStatus;

/**
 * Request gateway. Each send method packs arguments into a positional Object[] and queues it under
 * a numeric request code. Every request passes getOrCreateInstance() as its callback, so results
 * reach that shared instance, not necessarily this one.
 */
public class ServiceCtrl implements RequestCallback {
    public static final int CODE_BASE = 100;
    public static final int CODE_ALT = 101;

    public static LoginRes loginInfo;
    /**
     * Shared across all instances.
     */
    public static boolean active = false;
    private static String currentAccount = "";
    /**
     * The page size sent with sub-list and package-content requests.
     */
    public static int defaultPageSize = 10;
    /**
     * Sent as the count with every book-token list request.
     */
    public static int defaultPageCount = 10;
    public static int maxCacheSize = 100;
    /**
     * Sent in place of a page size with comment page requests.
     */
    public static int defaultTimeout = 60;
    public static int listPageSize = 10;
    /**
     * Static, so the ids are shared by every instance for the life of the process.
     */
    public static Set<Integer> notifiedIds = new HashSet();

    private BandcntlistRes bandCntList;
    private BetaVersionSuggestReq betaVersionSuggestReq;
    private CategorycntlistRes categoryCntAa;
    private CategorycntlistRes categoryCntAb;
    CategorycntlistRes categoryCntAc;
    CategorycntlistRes categoryCntAd;
    private CategorycntlistRes categoryCntAe;
    CategorycntlistRes categoryCntAf;
    CategorycntlistRes categoryCntAj;
    private CategorycntlistRes categoryCntBj;
    ChalistRes chaListD;
    private DownloadAsyncTask.ShowActivity showActivity;
    private BookMethod bookMethod;
    UICallback uiCallbackDX;
    UICallback uiCallbackDY;
    private CategorylistRes categoryListRes;
    private BandcntlistRes bandCntRes1;
    private BandcntlistRes bandCntRes2;
    private BandcntlistRes bandCntRes3;
    private BandcntlistRes bandCntRes4;
    SearchHotwordExpertRes searchHotwordExpert;
    StartImageAndStatusRes startImageAndStatus;
    CategorycntlistRes categoryCntListEb;
    ReadHistoryListRes readHistoryList;
    private RequestMark requestMark;
    Context context;
    private boolean flagX = false;
    /**
     * Holds "notFail" until onFail records a failure. Nothing in this class sets it back.
     */
    private String failState = "notFail";
    private PageControlData pkgCntPage = new PageControlData();
    private PageControlData pageControlD = new PageControlData();
    private PageControlData pageControlE = new PageControlData();
    private PageControlData pageControlF = new PageControlData();
    private PageControlData pageControlG = new PageControlData();
    private PageControlData pageControlH = new PageControlData();
    private PageControlData pageControlK = new PageControlData();
    private PageControlData pageControlM = new PageControlData();
    private PageControlData pageControlO = new PageControlData();
    private PageControlData searchPage1 = new PageControlData();
    private PageControlData searchExpertPage = new PageControlData();
    private PageControlData commentPage1 = new PageControlData();
    private PageControlData commentPage3 = new PageControlData();
    /**
     * resetFlagP puts this back to true.
     */
    private boolean flagP = true;
    // Receives the failure messages posted by onFail
    private Handler handlerB = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private PageControlData chapterPage = new PageControlData();
    private PageControlData subListPage = new PageControlData();
    private PageControlData bookTokenPage = new PageControlData();
    public PageControlData pageControl2 = new PageControlData();
    private PageControlData pkgPage = new PageControlData();
    private PageControlData categoryPage = new PageControlData();

    /**
     * Progress updates are ignored.
     */
    @Override
    public void onProgress(short requestCode, Object data) {

    }

    private void sendBookUpdate(String userid, String token) {
        BookUpdateReq bookUpdateReq = new BookUpdateReq("bookUpdateReq", "ServiceCtrl");
        bookUpdateReq.setUserid(userid);
        bookUpdateReq.setToken(token);
        // Precondition: loginInfo and its message and account info must be non-null, or this
        // throws NullPointerException.
        bookUpdateReq.setUsercode(loginInfo.getMessage().getAccountinfo().getUsercode());
        bookUpdateReq.setSource(Correspond.sourceId);
        bookUpdateReq.setFindtype(0);
        // This goes through BackServiceCtrl rather than the request dispatcher, so no result comes
        // back to this callback.
        sendCommonAlt(bookUpdateReq);
    }

    public void sendCommonAlt(CommonReq commonReq) {
        BackServiceCtrl.getInstance().sendCommon(commonReq);
    }

    private void setChaListD(ChalistRes chaListD) {
        this.chaListD = chaListD;
    }

    /**
     * Flattens chapters in order, group by group. An empty input gives an empty list. A group
     * whose chapter list is null throws NullPointerException.
     */
    private List<Charptercontent> flattenChalist(List<ChalistMessage> alist) {
        List<Charptercontent> list = new ArrayList<Charptercontent>();
        for (ChalistMessage amess : alist) {
            for (Charptercontent cc : amess.getCharptercontent()) {
                list.add(cc);
            }
        }
        return list;
    }


    public BandcntlistRes getBandCntList() {
        return bandCntList;
    }

    public void setBandCntList(BandcntlistRes bandCntList) {
        this.bandCntList = bandCntList;
    }


    @Override
    public void onFail(short i, Object o) {
        // Failures are reported only while the current request state isn't -1. Otherwise failState
        // keeps its value and nothing is posted.
        if (RequestStatus.current.requestState != -1) {
            failState = "Fail";
            Message handlerMessage = new Message();
            handlerMessage.what = i;
            // A null payload is replaced by an empty string, so the handler always gets a non-null
            // obj.
            handlerMessage.obj = o == null ? "" : o;
            handlerB.sendMessage(handlerMessage);
        }
    }

    public void enqueueRequest(Object requestBean, short requestCode) {
        Object[] obj = new Object[]{requestBean, currentAccount};
        // The bean is paired with currentAccount, which stays an empty string until it is
        // assigned.
        RequestDispatcher.getInstance().enqueue(requestCode, obj, getOrCreateInstance());
    }


    public PageControlData getChapterPage() {
        return chapterPage;
    }


    public void setChapterPage(PageControlData chapterPage) {
        this.chapterPage = chapterPage;
    }


    public void loadChapterPage(ChalistReq req, boolean sort, UICallback ui) {
        // When sort is true, the request restarts at page 1 and asks for pageSize times the
        // current page, so every page already shown arrives in one reply. For example, a pageSize
        // of 20 with current page 3 gives page 1 with 60 items. Otherwise it asks for the current
        // page alone at pageSize. Each call replaces the requestMark field with a new one.
        Object[] obj = {req.getSource(), req.getCntindex(), sort ? 1 : chapterPage.getCurrentPage(), sort ? CatalogueUtil.pageSize * chapterPage.getCurrentPage() : CatalogueUtil.pageSize, req.getSorttype(), req.getCntsource(), ui, req.getCatid(), requestMark = new RequestMark("", ""), req.getCnttype()};
        // The array order is positional and must match what the handler for code 134 reads.
        // loadChapterRange builds the same layout.
        RequestDispatcher.getInstance().enqueue((short) 134, obj, getOrCreateInstance());

    }

    /**
     * The caller picks the page and size here. chapterPage is neither read nor changed.
     */
    public void loadChapterRange(ChalistReq req, int currentPage, int pageSize, UICallback ui) {
        Object[] obj = {req.getSource(), req.getCntindex(), currentPage, pageSize, req.getSorttype(), req.getCntsource(), ui, req.getCatid(), requestMark = new RequestMark("", ""), req.getCnttype()};
        RequestDispatcher.getInstance().enqueue((short) 134, obj, getOrCreateInstance());

    }

    public void loadNextChapterPage(ChalistReq req, UICallback ui) {
        // A next page of -1 means there are no more pages. The current page is moved forward
        // before sending because loadChapterPage reads it.
        if (chapterPage.getNextPage() != -1) {
            chapterPage.setCurrentPage(chapterPage.getNextPage());
            loadChapterPage(req, false, ui);
        }

    }

    /**
     * This sets the page before loading. With isSort true, pages 1 through page come back in a
     * single request.
     */
    public void loadChapterPageAt(ChalistReq req, int page, boolean isSort, UICallback ui) {
        chapterPage.setCurrentPage(page);
        loadChapterPage(req, isSort, ui);
    }


    public void sendChapter(ChapterReq req) {
        Object[] obj = new Object[]{req.getSource(), req.getCntindex(), req.getChapterseno(), req.getCntsource(), req.getUserid()};
        RequestDispatcher.getInstance().enqueue((short) 202, obj, getOrCreateInstance());
    }

    public void sendChapterAlt(ChapterReq req) {
        Object[] obj = new Object[]{req.getSource(), req.getCntindex(), req.getChapterseno(), req.getCntsource(), req.getUserid()};
        RequestDispatcher.getInstance().enqueue((short) 203, obj, getOrCreateInstance());
    }

    public void sendSuggest(SuggestReq req) {
        Object[] obj = new Object[]{req};
        RequestDispatcher.getInstance().enqueue((short) 149, obj, getOrCreateInstance());
    }

    public void sendBetaVersionSuggest(BetaVersionSuggestReq req) {
        Object[] obj = new Object[]{req};
        RequestDispatcher.getInstance().enqueue((short) 170, obj, getOrCreateInstance());
    }


    public void sendFeeOrder(FeeorderReq req) {
        Object[] obj = new Object[]{req};
        RequestDispatcher.getInstance().enqueue((short) 137, obj, getOrCreateInstance());
    }

    public void sendQueryOrder(QueryOrderReq req) {
        Object[] obj = new Object[]{req};
        RequestDispatcher.getInstance().enqueue((short) 138, obj, getOrCreateInstance());
    }

    public void sendQueryOrderAlt(QueryOrderReq req) {
        Object[] obj = new Object[]{req};
        RequestDispatcher.getInstance().enqueue((short) 156, obj, getOrCreateInstance());
    }

    public void sendProductListWithMark(ProductListReq req, RequestMark reqMark) {
        Object[] obj = new Object[]{req, reqMark};
        RequestDispatcher.getInstance().enqueue((short) 139, obj, getOrCreateInstance());
    }

    public void sendFeePkgtList(FeePkgtlistReq req) {
        Object[] obj = new Object[]{req};
        RequestDispatcher.getInstance().enqueue((short) 140, obj, getOrCreateInstance());
    }

    public void sendQueryPkg(QueryPkgReq req) {
        Object[] obj = new Object[]{req};
        RequestDispatcher.getInstance().enqueue((short) 141, obj, getOrCreateInstance());
    }

    public PageControlData getSubListPage() {
        return subListPage;
    }

    public void setSubListPage(PageControlData subListPage) {
        this.subListPage = subListPage;
    }

    public PageControlData getBookTokenPage() {
        return bookTokenPage;
    }

    public void setBookTokenPage(PageControlData bookTokenPage) {
        this.bookTokenPage = bookTokenPage;
    }

    public PageControlData getPageControl2() {
        return pageControl2;
    }

    public void setPageControl2(PageControlData pageControl2) {
        this.pageControl2 = pageControl2;
    }

    public void loadNextSubList(SubListReq req) {
        if (subListPage.getNextPage() != -1) {
            subListPage.setCurrentPage(subListPage.getNextPage());
            sendSubList(req);
        }

    }

    public void loadNextBookTokenList(BookTokenListReq req, RequestMark mark) {
        if (bookTokenPage.getNextPage() != -1) {
            bookTokenPage.setCurrentPage(bookTokenPage.getNextPage());
            sendBookTokenList(req, mark);
        }
    }

    public void loadNextBookTokenListB(BookTokenListReq req, RequestMark mark) {
        if (pageControl2.getNextPage() != -1) {
            pageControl2.setCurrentPage(pageControl2.getNextPage());
            sendBookTokenList(req, mark);
        }
    }

    public void sendPendingRequest() {
        // One null slot, which sets this apart from the callback variant that shares code 142.
        Object[] obj = new Object[1];
        RequestDispatcher.getInstance().enqueue((short) 142, obj, getOrCreateInstance());
    }

    public void sendPendingRequestWithCallback(UICallback callback) {
        Object[] obj = new Object[]{callback};
        RequestDispatcher.getInstance().enqueue((short) 142, obj, getOrCreateInstance());
    }


    public void sendSubList(SubListReq req) {
        // The page comes from subListPage, so loadNextSubList must advance that first.
        Object[] obj = new Object[]{req, subListPage.getCurrentPage(), defaultPageSize, req.getuICallback()};
        RequestDispatcher.getInstance().enqueue((short) 143, obj, getOrCreateInstance());
    }


    public void sendEntityBookToken(EntityBookTokenReq req, RequestMark reqMark) {
        Object[] obj = new Object[]{req, req.getuICallback(), reqMark};
        RequestDispatcher.getInstance().enqueue((short) 166, obj, getOrCreateInstance());
    }

    public void sendBookTokenList(BookTokenListReq req, RequestMark reqMark) {
        // Code 164 reads its page from pageControl2. sendBookTokenListCurrent builds the identical
        // request.
        Object[] obj = new Object[]{req, defaultPageCount, req.getuICallback(), pageControl2.getCurrentPage(), reqMark};
        RequestDispatcher.getInstance().enqueue((short) 164, obj, getOrCreateInstance());
    }

    public void sendBookTokenListAlt(BookTokenListReq req, RequestMark reqMark) {
        // The trailing null is a fifth slot kept in the array. Code 186 takes the RequestMark
        // fourth, not the current page.
        Object[] obj = new Object[]{req, defaultPageCount, req.getuICallback(), reqMark, null};
        RequestDispatcher.getInstance().enqueue((short) 186, obj, getOrCreateInstance());
    }


    /**
     * The parameter active hides the static flag of the same name.
     */
    public void sendGetClientIp(GetClientIpReq req, RequestMark active) {
        Object[] obj = new Object[]{req, active, req.getuICallback()};
        RequestDispatcher.getInstance().enqueue((short) 184, obj, getOrCreateInstance());
    }

    /*
     * 检查是否可以签到
     * @param req
     */
    public void sendCheckSignStatus(CheckSignStatusReq req, RequestMark active) {
        Object[] obj = new Object[]{req, active, req.getuICallback()};
        RequestDispatcher.getInstance().enqueue((short) 181, obj, getOrCreateInstance());
    }

    /*
     * 发送签到动作
     * @param req
     */
    public void sendSignAction(SignAcitonReq req, RequestMark active) {
        Object[] obj = new Object[]{req, active, req.getuICallback()};
        RequestDispatcher.getInstance().enqueue((short) 183, obj, getOrCreateInstance());
    }

    /*
     * 检查是否可以签到
     * @param req
     */
    public void sendSignStatus(SignStatusReq req, RequestMark active) {
        Object[] obj = new Object[]{req, active, req.getuICallback()};
        RequestDispatcher.getInstance().enqueue((short) 182, obj, getOrCreateInstance());
    }

    public void sendBookTokenListPage(BookTokenListReq req) {
        // Unlike code 164, this one takes its page from bookTokenPage and carries no RequestMark.
        Object[] obj = new Object[]{req, defaultPageCount, req.getuICallback(), bookTokenPage.getCurrentPage()};
        RequestDispatcher.getInstance().enqueue((short) 165, obj, getOrCreateInstance());
    }

    public void sendBookTokenListCurrent(BookTokenListReq req, RequestMark reqMark) {
        Object[] obj = new Object[]{req, defaultPageCount, req.getuICallback(), pageControl2.getCurrentPage(), reqMark};
        RequestDispatcher.getInstance().enqueue((short) 164, obj, getOrCreateInstance());
    }


    public void sendPkgCntList(PkgcntListReq req, UICallback uiCallback) {
        // The page comes from pkgCntPage.
        Object[] obj = new Object[]{req, pkgCntPage.getCurrentPage(), defaultPageSize, uiCallback};
        RequestDispatcher.getInstance().enqueue((short) 144, obj, getOrCreateInstance());
    }

    public void loadNextPkgCntPage(PkgcntListReq req, UICallback uiCallback) {
        // Stops at -1. Otherwise it moves forward and sends the request for the new page.
        if (-1 != pkgCntPage.getNextPage()) {
            pkgCntPage.setCurrentPage(pkgCntPage.getNextPage());
            sendPkgCntList(req, uiCallback);
        }
    }


    public PageControlData getPkgPage() {
        return pkgPage;
    }

    public void setPkgPage(PageControlData pkgPage) {
        this.pkgPage = pkgPage;
    }

    public void loadNextPkgPage(PkgcntListReq req, UICallback uiCallback) {
        if (pkgPage.getNextPage() != -1) {
            pkgPage.setCurrentPage(pkgPage.getNextPage());
            sendPkgCntList(req, uiCallback);
        }

    }

    public void sendShareBlog(ShareBlogReq req) {
        Object[] obj = new Object[]{req};
        RequestDispatcher.getInstance().enqueue((short) 132, obj, getOrCreateInstance());
    }

    public void sendShareBlogAlt(ShareBlogReq req) {
        Object[] obj = new Object[]{req};
        RequestDispatcher.getInstance().enqueue((short) 133, obj, getOrCreateInstance());
    }

    public void sendPendingRequestAll() {
        Object[] obj = new Object[]{};
        RequestDispatcher.getInstance().enqueue((short) 131, obj, getOrCreateInstance());
    }

    public void sendLoginPending() {
        // loginInfo is static. The instance access reads the same shared value, and nothing is
        // queued before login.
        if (getOrCreateInstance().loginInfo != null) {
            Object[] obj = new Object[1];
            RequestDispatcher.getInstance().enqueue((short) 200, obj, getOrCreateInstance());
        }
    }

    public void sendLoginPendingWithCallback(UICallback callback) {
        if (getOrCreateInstance().loginInfo != null) {
            Object[] obj = new Object[]{callback};
            RequestDispatcher.getInstance().enqueue((short) 200, obj, getOrCreateInstance());
        }
    }

    public void sendGetBookToken(GetBookTokenReq req) {
        Object[] obj = new Object[]{req, req.getuICallback()};
        RequestDispatcher.getInstance().enqueue((short) 169, obj, getOrCreateInstance());
    }


    public DownloadAsyncTask.ShowActivity getShowActivity() {
        return showActivity;
    }

    public void setShowActivity(DownloadAsyncTask.ShowActivity showActivity) {
        this.showActivity = showActivity;
    }

    public void notifyReading(String bookId) {
        // Skipped while flagX is set or no BookMethod has been assigned.
        if (!flagX) {
            if (null != getBookMethod()) {
                bookMethod.Reading(bookId);
            }
        }
    }


    public BookMethod getBookMethod() {
        return bookMethod;
    }

    public void setBookMethod(BookMethod bookMethod) {
        this.bookMethod = bookMethod;
    }

    public void resetFlagP() {
        this.flagP = true;
    }

    public void setUiCallbackDX(UICallback uiCallbackDX) {
        this.uiCallbackDX = uiCallbackDX;
    }

    public void setUiCallbackDY(UICallback uiCallbackDY) {
        this.uiCallbackDY = uiCallbackDY;
    }


    public void addNotifiedId(String cIndex, int userId) {
        // Records go through RecordManager, which needs context. The static notifiedIds set isn't
        // touched.
        RecordManager.getInstance().addRecord(cIndex, userId, context);

    }

    public void removeNotifiedId(String cIndex) {
        RecordManager.getInstance().removeRecord(cIndex, context);
    }



    public void loadNextCommentPage1(RequestMark mark, UICallback uiCallback) {
        if (commentPage1.getNextPage() != -1) {
            // Advanced before sending so the request asks for the new page.
            commentPage1.setCurrentPage(commentPage1.getNextPage());
            sendCommentList(mark, uiCallback);
        }
    }


    public void loadNextSearchHotword(SearchHotwordReq req, UICallback uiCallback) {
        // This advances with no -1 check, so the caller must know a next page exists.
        searchPage1.setCurrentPage(searchPage1.getNextPage());
        sendSearchHotword(req, uiCallback);

    }


    public void loadNextSearchHotwordExpert(SearchHotwordExpertReq req, UICallback uiCallback) {
        // This steps the current page by one instead of using the next page the server reported.
        searchExpertPage.setCurrentPage(searchExpertPage.getCurrentPage() + 1);
        sendSearchHotwordExpert(req, uiCallback);

    }


    public CategorylistRes getCategoryListRes() {
        return categoryListRes;
    }

    public void setCategoryListRes(CategorylistRes categoryListRes) {
        this.categoryListRes = categoryListRes;
    }


    public PageControlData getCategoryPage() {
        return categoryPage;
    }

    public void setCategoryPage(PageControlData categoryPage) {
        this.categoryPage = categoryPage;
    }

    public void sendCategoryList(CategorylistReq req) {
        // The page size here is fixed at 100 instead of defaultPageSize.
        Object[] obj = new Object[]{req.getSource(), req.getCattype(), categoryPage.getCurrentPage(), 100, req.getCatindex()};
        RequestDispatcher.getInstance().enqueue((short) 123, obj, getOrCreateInstance());

    }

    public void loadNextCategoryList(CategorylistReq req) {
        if (categoryPage.getNextPage() != -1) {
            categoryPage.setCurrentPage(categoryPage.getNextPage());
            sendCategoryList(req);

        }
    }

    public CategorycntlistRes getCategoryCntListEb() {
        return categoryCntListEb;
    }

    public void setCategoryCntListEb(CategorycntlistRes categoryCntListEb) {
        this.categoryCntListEb = categoryCntListEb;
    }

    public ReadHistoryListRes getReadHistoryList() {
        return readHistoryList;
    }

    public void setReadHistoryList(ReadHistoryListRes readHistoryList) {
        this.readHistoryList = readHistoryList;
    }


    public void sendCommentPage(RequestMark mark, UICallback uiCallback) {
        // The second slot carries defaultTimeout, not a page size.
        Object[] obj = new Object[]{commentPage3.getCurrentPage(), defaultTimeout, mark, uiCallback};
        RequestDispatcher.getInstance().enqueue((short) 180, obj, getOrCreateInstance());

    }


    public void loadNextCommentPage3(RequestMark mark, UICallback uiCallback) {
        if (commentPage3.getNextPage() != -1) {
            // Advanced before sending because sendCommentPage reads commentPage3.
            commentPage3.setCurrentPage(commentPage3.getNextPage());
            sendCommentPage(mark, uiCallback);
        }
    }

    public void sendNewReadAdd(NewReadAddReq req) {
        Object[] obj = new Object[]{req};
        // Only the request bean is passed. Any paging or callback has to travel inside it.
        RequestDispatcher.getInstance().enqueue((short) 909, obj, getOrCreateInstance());

    }
}
