package com.unicom.zworeader.framework;
import android.app.ProgressDialog;
import android.os.Handler;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.AddTopgkReq;
import com.unicom.zworeader.model.request.BandcntlistReq;
import com.unicom.zworeader.model.request.BetaVersionSuggestReq;
import com.unicom.zworeader.model.request.BookMarkAddReq;
import com.unicom.zworeader.model.request.BookMarkMagReq;
import com.unicom.zworeader.model.request.CategorycntlistReq;
import com.unicom.zworeader.model.request.CheckVerifyReq;
import com.unicom.zworeader.model.request.CommonReq;
import com.unicom.zworeader.model.request.DelTopkgReq;
import com.unicom.zworeader.model.request.GetCodeReq;
import com.unicom.zworeader.model.request.GetPassReq;
import com.unicom.zworeader.model.request.GetProductpkgListReq;
import com.unicom.zworeader.model.request.ModifyPassReq;
import com.unicom.zworeader.model.request.RemLockQueryReq;
import com.unicom.zworeader.model.request.RemindLockReq;
import com.unicom.zworeader.model.request.SearchHotwordExpertReq;
import com.unicom.zworeader.model.request.SearchHotwordReq;
import com.unicom.zworeader.model.request.SearchReq;
import com.unicom.zworeader.model.request.UnsubscribeReq;
import com.unicom.zworeader.model.request.WoBindReq;
import com.unicom.zworeader.model.request.WoStatusReq;
import com.unicom.zworeader.model.request.WordsdetailReq;
import com.unicom.zworeader.model.response.BandcntlistRes;
import com.unicom.zworeader.model.response.CategorycntlistRes;
import com.unicom.zworeader.model.response.ChalistRes;
import com.unicom.zworeader.model.response.CntdetailRes;
import com.unicom.zworeader.model.response.CustomClientUpdateMessage;
import com.unicom.zworeader.model.response.DownloadConfigRes;
import com.unicom.zworeader.model.response.LoginRes;
import com.unicom.zworeader.model.response.OptcommentRes;
import com.unicom.zworeader.model.response.PageControlData;
import com.unicom.zworeader.model.response.ReadDownloadRes;
import com.unicom.zworeader.model.response.RegisterRes;
import com.unicom.zworeader.model.response.SearchHotwordExpertRes;
import com.unicom.zworeader.model.response.SearchHotwordRes;
import com.unicom.zworeader.model.response.SerarchWordRes;
import com.unicom.zworeader.model.response.SnsBindlistRes;
import com.unicom.zworeader.model.response.StartImageAndStatusRes;
import com.unicom.zworeader.model.response.SuggestRes;
import com.unicom.zworeader.model.response.WordsdetailRes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.CallbackDispatcher;
import unnamed.RequestDispatcher;
import unnamed.ResultCallback;

/**
 * Sends server requests by opcode through RequestDispatcher as an Object[] of positional
 * parameters, and holds the paging state and last responses for many screens. Static fields are
 * shared by all instances.
 */
public class ServiceCtrl implements ResultCallback {

	public static final int CODE_BASE = 100;
	public static final int CODE_ALT = 101;

	public static RegisterRes registerResult;
	public static LoginRes loginInfo;
	public static boolean active = false;
	/**
	 * These defaults are static and mutable. Changing one affects every later request from any
	 * instance.
	 */
	public static int defaultPageSize = 10;
	public static int defaultPageCount = 10;
	public static int maxCacheSize = 100;
	public static int defaultTimeout = 60;
	public static int listPageSize =10;
    /**
     * Static, so the set of ids is shared by all instances for as long as the class is loaded.
     */
    public static Set<Integer> notifiedIds = new HashSet<Integer>();
	ReadDownloadRes readDownload;
	private ReadDownloadRes readDownload2;
	List<ReadDownloadRes> readDownloadList = new ArrayList<ReadDownloadRes>();
	public short pendingOpCode = -1;

	public BandcntlistRes getBandCntRes1() {
		return bandCntRes1;
	}

	public void setBandCntRes1(BandcntlistRes bandCntRes1) {
		this.bandCntRes1 = bandCntRes1;
	}

	public BandcntlistRes getBandCntRes2() {
		return bandCntRes2;
	}

	public void setBandCntRes2(BandcntlistRes bandCntRes2) {
		this.bandCntRes2 = bandCntRes2;
	}

	public PageControlData getBandPage1() {
		return bandPage1;
	}

	public void setBandPage1(PageControlData bandPage1) {
		this.bandPage1 = bandPage1;
	}

 

	/**
	 * Parameters are source, board type, time type, content type, page and page size. Opcodes 20,
	 * 30 and 40 share this layout and differ only in which page object supplies the page.
	 */
	public void sendBandListA(BandcntlistReq req) {
		Object[] params = new Object[] { req.getSource(),
				req.getBoardtype(), req.getTimetype(), req.getCnttype(),
				bandPage1.getCurrentPage(), defaultPageSize };
		RequestDispatcher.getInstance().enqueue(
				(short) 20, params,
				getOrCreateInstance());
	}

	public void loadNextBandListA(BandcntlistReq req) {
		// A next page of -1 ends the list and nothing is sent. The current page is moved first
		// because sendBandListA reads it when it builds the parameters.
		if (bandPage1.getNextPage() != -1) {
			bandPage1.setCurrentPage(bandPage1.getNextPage());
			sendBandListA(req);
		}
	}

	public BandcntlistRes getBandCntRes3() {
		return bandCntRes3;
	}

	public void setBandCntRes3(BandcntlistRes bandCntRes3) {
		this.bandCntRes3 = bandCntRes3;
	}

	public PageControlData getBandPage2() {
		return bandPage2;
	}

	public void setBandPage2(PageControlData bandPage2) {
		this.bandPage2 = bandPage2;
	}

	

	public void sendBandListB(BandcntlistReq req) {
		Object[] params = new Object[] { req.getSource(),
				req.getBoardtype(), req.getTimetype(), req.getCnttype(),
				bandPage2.getCurrentPage(), defaultPageSize };
		RequestDispatcher.getInstance().enqueue(
				(short) 30, params,
				getOrCreateInstance());
	}

	public void loadNextBandListB(BandcntlistReq req) {
		// Same end-of-list rule as loadNextBandListA, driven by bandPage2.
		if (bandPage2.getNextPage() != -1) {
			bandPage2.setCurrentPage(bandPage2.getNextPage());
			sendBandListB(req);
		}
	}

	public BandcntlistRes getBandCntRes4() {
		return bandCntRes4;
	}

	public void setBandCntRes4(BandcntlistRes bandCntRes4) {
		this.bandCntRes4 = bandCntRes4;
	}

	public PageControlData getBandPage3() {
		return bandPage3;
	}

	public void setBandPage3(PageControlData bandPage3) {
		this.bandPage3 = bandPage3;
	}

	

	public void sendBandListC(BandcntlistReq req) {
		Object[] params = new Object[] { req.getSource(),
				req.getBoardtype(), req.getTimetype(), req.getCnttype(),
				bandPage3.getCurrentPage(), defaultPageSize };
		RequestDispatcher.getInstance().enqueue(
				(short) 40, params,
				getOrCreateInstance());
	}

	public void loadNextBandListC(BandcntlistReq req) {
		// Same end-of-list rule as loadNextBandListA, driven by bandPage3.
		if (bandPage3.getNextPage() != -1) {
			bandPage3.setCurrentPage(bandPage3.getNextPage());
			sendBandListC(req);
		}
	}

	public SearchHotwordRes getSearchHotwordRes() {
		return searchHotword;
	}

	public void setSearchHotwordRes(SearchHotwordRes searchHotword) {
		this.searchHotword = searchHotword;
	}
	public SearchHotwordExpertRes getSearchHotwordExpertRes() {
		return searchHotwordExpert;
	}

	public void setSearchHotwordExpertRes(SearchHotwordExpertRes searchHotwordExpert) {
		this.searchHotwordExpert = searchHotwordExpert;
	}
	public StartImageAndStatusRes getStartImageStatusRes() {
		return startImageAndStatus;
	}

	public void setStartImageStatusRes(StartImageAndStatusRes startImageAndStatus) {
		this.startImageAndStatus = startImageAndStatus;
	}
	public PageControlData getSearchExpertPage() {
		return searchExpertPage;
	}

	public void setSearchExpertPage(PageControlData searchExpertPage) {
		this.searchExpertPage = searchExpertPage;
	}

	public PageControlData getSearchPage1() {
		return searchPage1;
	}

	public void setSearchPage1(PageControlData searchPage1) {
		this.searchPage1 = searchPage1;
	}

	public void sendSearchHotword(SearchHotwordReq req, UICallback callback) {
		Object[] params = new Object[] { req.getSource(),	 searchPage1.getCurrentPage(), 8};
		CallbackDispatcher callbackDispatcher = CallbackDispatcher.getInstance();
		// setCallback is a static call, so the stored callback is not tied to the dispatcher
		// instance. It is set before requestHotword is issued.
		CallbackDispatcher.setCallback(callback);
		// The dispatcher receives the request object itself, so the page number is copied onto it
		// here rather than sent in a parameter array.
		req.setPagenum(searchPage1.getCurrentPage());
		callbackDispatcher.requestHotword(req);
	}
	public void sendSearchHotwordExpert(SearchHotwordExpertReq req, UICallback callback) {
		// The page size here is fixed at 8 rather than defaultPageSize, and the UI callback is the
		// fourth entry.
		Object[] params = new Object[] { req.getSource(),	 searchExpertPage.getCurrentPage(), 8,callback};

		RequestDispatcher.getInstance().enqueue(
				(short) 129, params,
				getOrCreateInstance());
	}
	public void requestHotwordConfig(int catId) {
		// The parameters are fixed values, so every call enqueues the same request under opcode
		// 128.
		Object[] params = new Object[] { 3, 1, 200 };
		
		RequestDispatcher.getInstance().enqueue(
				(short) 128, params,
				getOrCreateInstance());

	}
	
	public void sendBookMarkAdd(BookMarkAddReq req) {
		Object[] params = new Object[] { req };

		RequestDispatcher.getInstance().enqueue(
				(short) 150, params,getOrCreateInstance());
	}
	
	
	public void sendBookMarkMag(BookMarkMagReq req) {
		Object[] params = new Object[] { req };
		RequestDispatcher.getInstance().enqueue(
				(short) 152, params, getOrCreateInstance());
	}
	
	public void sendRemindLock(RemindLockReq req) {
		Object[] params = new Object[] { req };
		RequestDispatcher.getInstance().enqueue(
				(short) 153, params, getOrCreateInstance());
	}
	
	
	public void sendRemLockQuery(RemLockQueryReq req) {
		Object[] params = new Object[] { req };
		RequestDispatcher.getInstance().enqueue(
				(short) 154, params, getOrCreateInstance());
	}
	public void sendStatusQuery() {
		// A one-entry array whose single element is null, unlike the zero-length array in
		// sendEmptyRequest.
		Object[] params = new Object[1];
		RequestDispatcher.getInstance().enqueue(
				(short) 157, params, getOrCreateInstance());
	}

	
	public PageControlData getBookMarkPage() {
		return bookMarkPage;
	}
	public void setBookMarkPage(PageControlData bookMarkPage) {
		this.bookMarkPage = bookMarkPage;
	}
	public PageControlData getCommentPage1() {
		return commentPage1;
	}
	public void setCommentPage1(PageControlData commentPage1) {
		this.commentPage1 = commentPage1;
	}
	public PageControlData getCommentPage2() {
		return commentPage2;
	}
	public void setCommentPage2(PageControlData commentPage2) {
		this.commentPage2 = commentPage2;
	}
	
	public PageControlData getCommentPage3() {
		return commentPage3;
	}
	public void setCommentPage3(PageControlData commentPage3) {
		this.commentPage3 = commentPage3;
	}
	public PageControlData getCommentPage4() {
		return commentPage4;
	}
	public void setCommentPage4(PageControlData commentPage4) {
		this.commentPage4 = commentPage4;
	}
	public void sendBookMarkList() {
		// Only the page and page size are sent. Paging is driven by bookMarkPage through
		// loadNextBookMarkList.
		Object[] params = new Object[] { 
				bookMarkPage.getCurrentPage(), defaultPageSize };

		RequestDispatcher.getInstance().enqueue(
				(short) 151, params,
				getOrCreateInstance());
	}

	public void loadNextBookMarkList() {
		// A next page of -1 means there is no further bookmark page. The current page is set
		// before sending because sendBookMarkList reads it.
		if (bookMarkPage.getNextPage() != -1) {
			bookMarkPage.setCurrentPage(bookMarkPage.getNextPage());
			sendBookMarkList();
		}
	}

	/**
	 * Entries are request, callback, marker. sendCommentQuery puts the marker before the callback.
	 */
	public void sendWithMark(Object req, RequestMark marker, UICallback callback) {
		Object[] params = new Object[] { req, callback, marker };
		RequestDispatcher.getInstance().enqueue((short) 191, params,
				getOrCreateInstance());
	}

	public void sendCommentQuery(RequestMark marker, UICallback callback) {
		// Entries are page, defaultTimeout, marker and callback, in that order. The page comes
		// from commentPage1.
		Object[] params = new Object[] { commentPage1.getCurrentPage(), defaultTimeout,marker,callback };
		RequestDispatcher.getInstance().enqueue((short) 155, params,
				getOrCreateInstance());
	}
	
	public void sendCommentQueryAlt(RequestMark marker, UICallback callback) {
		Object[] params = new Object[] { commentPage1.getCurrentPage(), defaultTimeout,marker,callback };
		RequestDispatcher.getInstance().enqueue((short) 155, params,
				getOrCreateInstance());
	}

	
	
	

	
	public PageControlData getCategoryPage1() {
		return categoryPage1;
	}

	public void setCategoryPage1(PageControlData categoryPage1) {
		this.categoryPage1 = categoryPage1;
	}
	

	public void sendCategoryList(CategorycntlistReq req) {
		// The request goes in both as separate fields and whole as the last entry. The page comes
		// from categoryPage1, which loadNextCategoryPage advances.
		Object[] params = new Object[] { req.getSource(), req.getCatindex(),categoryPage1.getCurrentPage(), defaultPageSize,req.getShowtype(),req.getuICallback(),req };
		RequestDispatcher.getInstance().enqueue((short) 124,  params, getOrCreateInstance());
	}
	public void sendCategoryListPaged(CategorycntlistReq req) {
		// Same opcode 124 as sendCategoryList, but the page number and page size come from the
		// request, so categoryPage1 is left untouched.
		Object[] params = new Object[] { req.getSource(),
				req.getCatindex(), req.getPagenum(), req.getPagecount(),req.getShowtype(),req.getuICallback(),req };
		RequestDispatcher.getInstance().enqueue((short) 124, 
				params, getOrCreateInstance());
	}
	
	public void loadNextCategoryPage(CategorycntlistReq req) {
		// Same end-of-list rule as the band lists: -1 stops, otherwise the page advances and the
		// list is sent again.
		if (categoryPage1.getNextPage() != -1) {
			categoryPage1.setCurrentPage(categoryPage1.getNextPage());
			sendCategoryList(req);
		}
	}
	
	public void sendBandCntListByReq(BandcntlistReq req) {
		Object[] params = new Object[] {req };
		RequestDispatcher.getInstance().enqueue((short) 126, 
				params, getOrCreateInstance());
	}
	public CategorycntlistRes getCategoryRes1() {
		return categoryCntListDA;
	}
	public void setCategoryRes1(CategorycntlistRes categoryResDA) {
		this.categoryCntListDA = categoryResDA;
	}
	public CategorycntlistRes getCategoryRes2() {
		return categoryCntListDB;
	}
	public void setCategoryRes2(CategorycntlistRes categoryResDB) {
		this.categoryCntListDB = categoryResDB;
	}
	public CategorycntlistRes getCategoryRes3() {
		return categoryCntListDC;
	}
	public void setCategoryRes3(CategorycntlistRes categoryResDC) {
		this.categoryCntListDC = categoryResDC;
	}
	public CategorycntlistRes getCategoryRes4() {
		return categoryCntListDD;
	}
	public void setCategoryRes4(CategorycntlistRes categoryResDD) {
		this.categoryCntListDD = categoryResDD;
	}

	public CategorycntlistRes getCategoryRes5() {
		return categoryCntListDE;
	}
	public void setCategoryRes5(CategorycntlistRes categoryResDE) {
		this.categoryCntListDE = categoryResDE;
	}
	public PageControlData getCategoryPage2() {
		return categoryPage2;
	}
	public void setCategoryPage2(PageControlData categoryPage2) {
		this.categoryPage2 = categoryPage2;
	}
	
	public void sendSearch(SearchReq req) {
		// The source comes from Correspond.source rather than from the request. The page comes
		// from searchPage2, which loadNextSearch advances.
		Object[] params = new Object[] { Correspond.source, req.getSearchType(),
				req.getCondition(), searchPage2.getCurrentPage(),
				defaultPageSize,req.getUserid(),req.getEnterpriseindex(),req.getFlag(),
				req.getXtag(),req.getIsthreearea(),req.getSearchcnttype(),req.getRequestMark()};

		RequestDispatcher.getInstance().enqueue(
				(short) 125, params,
				getOrCreateInstance());
	}
	public void sendSearchByType(SearchReq req) {
		// Same layout as sendSearch under opcode 162, paged by searchPage3.
		Object[] params = new Object[] { Correspond.source, req.getSearchType(),
				req.getCondition(), searchPage3.getCurrentPage(),
				defaultPageSize,req.getUserid(),req.getEnterpriseindex(),req.getFlag(),
				req.getXtag(),req.getIsthreearea(),req.getSearchcnttype(),req.getRequestMark()};

		RequestDispatcher.getInstance().enqueue(
				(short) 162, params,
				getOrCreateInstance());
	}
	
	public void sendSearchFirstPage(SearchReq req) {
		// searchPage4 starts non-null, but setSearchPage4 can clear it, so it is rebuilt before
		// the reset to page 1.
		if(searchPage4 == null){
			searchPage4 = new PageControlData();
		}
		searchPage4.setCurrentPage(1);
		sendSearchFromPage(req);
	}
	/**
	 * Same parameter list as the other search senders, with req.getPublishflag() added as a
	 * thirteenth entry. Entries are read by position, so their order must stay fixed.
	 */
	private void sendSearchFromPage(SearchReq req) {
		Object[] params = new Object[] { Correspond.source, req.getSearchType(),
				req.getCondition(), searchPage4.getCurrentPage(),
				defaultPageSize,req.getUserid(),req.getEnterpriseindex(),req.getFlag(),
				req.getXtag(),req.getIsthreearea(),req.getSearchcnttype(),req.getRequestMark(),req.getPublishflag()};

		RequestDispatcher.getInstance().enqueue(
				(short) 163, params,
				getOrCreateInstance());
	}
	public void sendSearchNamed(SearchReq req) {
		// Same layout as sendSearch under opcode 167, paged by searchPage5.
		Object[] params = new Object[] { Correspond.source, req.getSearchType(),
				req.getCondition(), searchPage5.getCurrentPage(),
				defaultPageSize,req.getUserid(),req.getEnterpriseindex(),req.getFlag(),
				req.getXtag(),req.getIsthreearea(),req.getSearchcnttype(),req.getRequestMark()};
		RequestDispatcher.getInstance().enqueue((short) 167, params,
				getOrCreateInstance());
	}
	public void sendSearchExtra(SearchReq req) {
		// Same layout as sendSearch under opcode 168, paged by searchPage6.
		Object[] params = new Object[] { Correspond.source, req.getSearchType(),
				req.getCondition(), searchPage6.getCurrentPage(),
				defaultPageSize,req.getUserid(),req.getEnterpriseindex(),req.getFlag(),
				req.getXtag(),req.getIsthreearea(),req.getSearchcnttype(),req.getRequestMark()};
		RequestDispatcher.getInstance().enqueue((short) 168, params,
				getOrCreateInstance());
	}
	
	public SerarchWordRes getSearchWordRes() {
		return searchWordRes;
	}
	public void setSearchWordRes(SerarchWordRes searchWordRes) {
		this.searchWordRes = searchWordRes;
	}
	
	public CategorycntlistRes getCategoryRes6() {
		return categoryRes6;
	}
	public void setCategoryRes6(CategorycntlistRes categoryRes6) {
		this.categoryRes6 = categoryRes6;
	}
	public PageControlData getSearchPage2() {
		return searchPage2;
	}
	public void setSearchPage2(PageControlData searchPage2) {
		this.searchPage2 = searchPage2;
	}
	public PageControlData getSearchPage3() {
		return searchPage3;
	}
	public void setSearchPage3(PageControlData searchPage3) {
		this.searchPage3 = searchPage3;
	}
	
	public PageControlData getSearchPage4() {
		return searchPage4;
	}

	public void setSearchPage4(PageControlData searchPage4) {
		this.searchPage4 = searchPage4;
	}

	public PageControlData getSearchPage5() {
		return searchPage5;
	}

	public void setSearchPage5(PageControlData searchPage5) {
		this.searchPage5 = searchPage5;
	}
	
	public PageControlData getSearchPage6() {
		return searchPage6;
	}

	public void setSearchPage6(PageControlData searchPage6) {
		this.searchPage6 = searchPage6;
	}
	
	public PageControlData getSearchPage7() {
		return searchPage7;
	}

	public void setSearchPage7(PageControlData searchPage7) {
		this.searchPage7 = searchPage7;
	}

	public void loadNextSearch(SearchReq req) {
		// A next page of -1 stops this search's paging. It is the only search pager that checks
		// for it.
		if (searchPage2.getNextPage() != -1) {
			searchPage2.setCurrentPage(searchPage2.getNextPage());
			sendSearch(req);
		}
	}

	public void loadNextSearchByType(SearchReq req) {
		// Unlike loadNextSearch, this advances with no end-of-list check: a current page of 3
		// always requests page 4, whatever getNextPage reports.
		searchPage3.setCurrentPage(searchPage3.getCurrentPage() + 1);
		sendSearchByType(req);
	}

	public void loadNextSearchFromPage(SearchReq req) {
		// Same unconditional step as loadNextSearchByType. searchPage4 must be non-null here,
		// since only sendSearchFirstPage recreates it.
		searchPage4.setCurrentPage(searchPage4.getCurrentPage() + 1);
		sendSearchFromPage(req);
	}

	public void loadNextSearchNamed(SearchReq req) {
		searchPage5.setCurrentPage(searchPage5.getCurrentPage() + 1);
		sendSearchNamed(req);
	}

	public void loadNextSearchExtra(SearchReq req) {
		searchPage6.setCurrentPage(searchPage6.getCurrentPage() + 1);
		sendSearchExtra(req);
	}

	public void sendWoStatus(WoStatusReq req) {
		// Each single-entry sender from here on wraps the whole request. Besides it, the opcode
		// and this instance's callback are the only inputs given to the dispatcher.
		Object[] params = new Object[] { req };
		RequestDispatcher.getInstance().enqueue((short) 102, params, getOrCreateInstance());
	}

	public void sendWoBind(WoBindReq req) {
		Object[] params = new Object[] { req };
		RequestDispatcher.getInstance().enqueue((short) 103, params, getOrCreateInstance());
	}

	public void sendGetCode(GetCodeReq req) {
		Object[] params = new Object[] { req };
		RequestDispatcher.getInstance().enqueue((short) 106, params, getOrCreateInstance());
	}

	public void sendCheckVerify(CheckVerifyReq req) {
		Object[] params = new Object[] { req };
		RequestDispatcher.getInstance().enqueue((short) 107, params, getOrCreateInstance());
	}

	public void sendWordsDetail(WordsdetailReq req) {
		Object[] params = new Object[] { req };
		RequestDispatcher.getInstance().enqueue((short) 158, params, getOrCreateInstance());
	}

	public void sendModifyPass(ModifyPassReq req) {
		Object[] params = new Object[] { req };
		RequestDispatcher.getInstance().enqueue((short) 111, params, getOrCreateInstance());
	}

	public void sendGetPass(GetPassReq req) {
		Object[] params = new Object[] { req };
		RequestDispatcher.getInstance().enqueue((short) 109, params, getOrCreateInstance());
	}

	public void sendUnsubscribe(UnsubscribeReq req) {
		Object[] params = new Object[] { req };
		RequestDispatcher.getInstance().enqueue((short) 148, params, getOrCreateInstance());
	}

	public void sendGetProductPkgList(GetProductpkgListReq req) {
		Object[] params = new Object[] { req };
		RequestDispatcher.getInstance().enqueue((short) 147, params, getOrCreateInstance());
	}

	public void sendAddToPkg(AddTopgkReq req) {
		Object[] params = new Object[] { req };
		RequestDispatcher.getInstance().enqueue((short) 145, params, getOrCreateInstance());
	}

	public void sendCommon(CommonReq req) {
		Object[] params = new Object[] { req };
		RequestDispatcher.getInstance().enqueue((short) 1002, params, getOrCreateInstance());
	}

	// Sends the request only when skip is false.
	public void sendCommonUnlessSkipped(CommonReq req, boolean skip) {
		// A skipped call enqueues nothing, and no request reaches opcode 1002.
		if (!skip) {
			sendCommon(req);
		}
	}

	public void sendDelTopkg(DelTopkgReq req) {
		Object[] params = new Object[] { req };
		RequestDispatcher.getInstance().enqueue((short) 146, params, getOrCreateInstance());
	}

	public void sendEmptyRequest() {
		// Zero-length parameter array: opcode 100 is sent with no arguments.
		Object[] params = new Object[0];
		RequestDispatcher.getInstance().enqueue((short) 100, params, getOrCreateInstance());
	}

	private CntdetailRes cntDetail;
	private SuggestRes suggest;
	private BetaVersionSuggestReq betaVersionSuggest;
	private WordsdetailRes wordsDetail;
	private DownloadConfigRes downloadConfig;

	private ChalistRes chaList;
	private ChalistRes chaListB;
	

	// ---------------------------------------
	// PageControl
	// ---------------------------------------
	private String failState = "notFail";
	
	/**
	 * Page objects are created with the instance, so their getters return non-null unless a setter
	 * is given null.
	 */
	private PageControlData commentPageControl = new PageControlData();
	
	private PageControlData pageCtrlA = new PageControlData();
	private PageControlData pageControl1 = new PageControlData();	
	private PageControlData pageControl11 = new PageControlData();
	private PageControlData pageControl12 = new PageControlData();
	private PageControlData pageControl13 = new PageControlData();
	private PageControlData pageControl16 = new PageControlData();
	private PageControlData pageControl19 = new PageControlData();
	private PageControlData pageControl31 = new PageControlData();
	
	private PageControlData pageControl32 = new PageControlData();
	private PageControlData pageControl33 = new PageControlData();
	private PageControlData pageControl34 = new PageControlData();
	private PageControlData pageControl35 = new PageControlData();
	private PageControlData pageControl36 = new PageControlData();
	
	private PageControlData pageControl21 = new PageControlData();
	private PageControlData pageControl21Default = new PageControlData();
	private PageControlData pageControl22 = new PageControlData();
	private PageControlData pageControl22Default = new PageControlData();
	private PageControlData pageControl23 = new PageControlData();
	private PageControlData pageControl23Default = new PageControlData();
	private PageControlData pageControl24 = new PageControlData();
	private PageControlData pageControl25 = new PageControlData();
	private PageControlData pageControl26 = new PageControlData();
	
	private PageControlData pageControl41 = new PageControlData();
	private PageControlData pageControl42 = new PageControlData();
	private PageControlData pageCtrlDa = new PageControlData();
	private PageControlData pageCtrlDb = new PageControlData();
	
	
	// ---------------------------------------
	// Handler
	// ---------------------------------------

	private Handler handler = new ServiceHandler(this);

	// ---------------------------------------
	// PopupDialog
	// ---------------------------------------

	ProgressDialog progressDialog;

	

	UICallback callbackA;
	UICallback callbackB;
	UICallback callbackC;
	UICallback callbackD;
	UICallback callbackE;

	
	private BandcntlistRes bandCntRes1;
	private BandcntlistRes bandCntRes2;
	private BandcntlistRes bandCntRes3;
	private BandcntlistRes bandCntRes4;
	
	
	private SearchHotwordRes searchHotword;
	SearchHotwordExpertRes searchHotwordExpert;
	StartImageAndStatusRes startImageAndStatus;
	
	/**
	 * The band senders read these pages directly, so replacing one through a setter changes which
	 * page the next request uses.
	 */
	private PageControlData bandPage1 = new PageControlData();
	private PageControlData bandPage2 = new PageControlData();
	private PageControlData bandPage3 = new PageControlData();
	
	private PageControlData searchPage1 = new PageControlData();
	private PageControlData searchExpertPage = new PageControlData();
	private PageControlData bookMarkPage = new PageControlData();

	private PageControlData commentPage1 = new PageControlData();
	private PageControlData commentPage2 = new PageControlData();
	private PageControlData commentPage3 = new PageControlData();
	private PageControlData commentPage4 = new PageControlData();
	private PageControlData categoryPage1 = new PageControlData();
	private PageControlData categoryPage2 = new PageControlData();
	private CategorycntlistRes categoryRes6 = new CategorycntlistRes();
	private PageControlData searchPage2 = new PageControlData();
	private PageControlData searchPage3 = new PageControlData();
	private PageControlData searchPage4 = new PageControlData();
	private PageControlData searchPage5 = new PageControlData();
	private PageControlData searchPage6 = new PageControlData();
	private PageControlData searchPage7 = new PageControlData();
	CategorycntlistRes categoryCntListQ;
	CategorycntlistRes categoryCntListR;
	private CategorycntlistRes categoryCntListS;
	 CategorycntlistRes categoryCntListT;
	private CategorycntlistRes categoryCntListU;
	private CategorycntlistRes categoryCntListV;
	 CategorycntlistRes categoryCntListW;
	 CategorycntlistRes categoryCntListX;
	private CategorycntlistRes categoryCntListY;
	 CategorycntlistRes categoryCntListZ;
	 CategorycntlistRes categoryCntAj;
	private CategorycntlistRes categoryCntBj;
	private SnsBindlistRes snsBindList;
	public OptcommentRes optComment2;
	
	private CategorycntlistRes categoryCntListDA ;
	private CategorycntlistRes categoryCntListDB ;
	private CategorycntlistRes categoryCntListDC ;
	private CategorycntlistRes categoryCntListDD ;
	private CategorycntlistRes categoryCntListDE ;
	private SerarchWordRes searchWordRes;
	public static CustomClientUpdateMessage clientUpdateMessage;
}
