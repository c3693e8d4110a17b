package com.unicom.zworeader.framework;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.unicom.zworeader.ehome.response.ZELoginRes;
import com.unicom.zworeader.framework.download.DownloadAsyncTask;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.BetaVersionSuggestReq;
import com.unicom.zworeader.model.request.BookMarkAddReq;
import com.unicom.zworeader.model.request.BookMarkListReq;
import com.unicom.zworeader.model.request.BookMarkMagReq;
import com.unicom.zworeader.model.request.CommentListReq;
import com.unicom.zworeader.model.request.FavListReq;
import com.unicom.zworeader.model.request.RemLockQueryReq;
import com.unicom.zworeader.model.request.RemindLockReq;
import com.unicom.zworeader.model.response.AddTopgkRes;
import com.unicom.zworeader.model.response.BandcntlistRes;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.BindAccountRes;
import com.unicom.zworeader.model.response.BookMarkAddRes;
import com.unicom.zworeader.model.response.BookMarkListRes;
import com.unicom.zworeader.model.response.BookMarkMagRes;
import com.unicom.zworeader.model.response.BookTokenListRes;
import com.unicom.zworeader.model.response.CatalogAndContentRes;
import com.unicom.zworeader.model.response.CatalogueRes;
import com.unicom.zworeader.model.response.CategorycntlistRes;
import com.unicom.zworeader.model.response.CategorylistRes;
import com.unicom.zworeader.model.response.ChalistRes;
import com.unicom.zworeader.model.response.ChapterRes;
import com.unicom.zworeader.model.response.Charptercontent;
import com.unicom.zworeader.model.response.CheckCodeRes;
import com.unicom.zworeader.model.response.CheckSignStatusRes;
import com.unicom.zworeader.model.response.ClientDownloadRes;
import com.unicom.zworeader.model.response.ClientListRes;
import com.unicom.zworeader.model.response.ClientUpdateRes;
import com.unicom.zworeader.model.response.CntdetailRes;
import com.unicom.zworeader.model.response.CntdetailtypeRes;
import com.unicom.zworeader.model.response.CommentListRes;
import com.unicom.zworeader.model.response.CustomClientUpdateMessage;
import com.unicom.zworeader.model.response.DelTopkgRes;
import com.unicom.zworeader.model.response.DownloadConfigRes;
import com.unicom.zworeader.model.response.DownloadRes;
import com.unicom.zworeader.model.response.EntityBookTokenRes;
import com.unicom.zworeader.model.response.FavListRes;
import com.unicom.zworeader.model.response.FavmagRes;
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
import com.unicom.zworeader.model.response.OsListRes;
import com.unicom.zworeader.model.response.OtherlikeRes;
import com.unicom.zworeader.model.response.PageControlData;
import com.unicom.zworeader.model.response.PhoneRegisterRes;
import com.unicom.zworeader.model.response.PkgcntListRes;
import com.unicom.zworeader.model.response.PostMyMessageRes;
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
import com.unicom.zworeader.model.response.SNSBindRes;
import com.unicom.zworeader.model.response.SearchHotwordExpertRes;
import com.unicom.zworeader.model.response.SearchHotwordRes;
import com.unicom.zworeader.model.response.SerarchWordRes;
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
import com.unicom.zworeader.model.response.WoBindRes;
import com.unicom.zworeader.model.response.WoStatusRes;
import com.unicom.zworeader.model.response.WordsdetailRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ResultCallback;

/**
 * Holds the latest response of each kind, with paging state per list and sort key. The constructor
 * is private, so only this class can create an instance, and the static instance field holds it.
 * Most fields stay null until a response is stored.
 */
public class ServiceCtrl implements ResultCallback {
	/** What a screen implements to hear that the request it sent has been answered (the code says which). */
	public interface UICallback extends com.unicom.zworeader.framework.UICallback {
	}
	public static RegisterRes registerResult;
	public static final int CODE_BASE = 100;
	/**
	 * Always one above CODE_BASE, so 101 at present. Changing CODE_BASE moves both codes.
	 */
	public static final int CODE_ALT = CODE_BASE + 1;

	private static ServiceCtrl instance;
	/**
	 * Starts null, unlike pendingUrls and notifiedIds, which start empty. Readers must null-check
	 * it before use.
	 */
	public static HashMap<String, RequestMark> requestMarks = null;
	/**
	 * These collections are static, so every caller in the process shares the same contents.
	 */
	public static List<String> pendingUrls = new ArrayList<String>();
	public static boolean active = false;

	public static Set<Integer> notifiedIds = new HashSet<Integer>();

	/**
	 * Starts as an empty string rather than null.
	 */
	private static String currentAccount = "";

	public static LoginRes loginInfo;
	public static PhoneRegisterRes phoneRegisterResult;
	private static ZELoginRes zeLoginRes;

	public static CustomClientUpdateMessage clientUpdateMessage;

	public static int defaultPageSize = 10;
	public static int defaultPageCount = 10;
	public static int maxCacheSize = 100;
	public static int defaultTimeout = 60;

	public static int listPageSize = 10;

	private BandcntlistRes bandCntList;
	private CategorylistRes categoryList;
	private CategorycntlistRes categoryCntList;

	ReadDownloadRes readDownload;
	private ReadDownloadRes readDownload2;
	private ChalistRes chaList;
	private SuggestRes suggest;
	private BetaVersionSuggestReq betaVersionSuggestReq;
	private WordsdetailRes wordsDetail;
	private DownloadConfigRes downloadConfig;
	private ChalistRes chaListB;
	private SupportOperateRes supportOperate;
	private SupportOperateRes supportOperateAh;
	private SupportOperateRes supportOperateAi;
	private GetBookTokenRes bookToken;
	private SnsPersonInfoRes snsPersonInfo;
	private SupportOperateRes supportOperateAl;

	private PostMyMessageRes postMyMessage;
	private BookMarkAddReq bookMarkAddReq;
	private BookMarkAddRes bookMarkAddRes;
	private BookMarkListReq bookMarkListReq;
	private BookMarkListRes bookMarkListRes;
	private BookMarkMagReq bookMarkMagReq;
	private BookMarkMagRes bookMarkMagRes;
	private RemindLockReq remindLockReq;
	private RemindLockRes remindLockRes;
	private RemLockQueryReq remLockQueryReq;
	private RemLockQueryRes remLockQueryRes;
	private FavListReq favListReq;
	FavListRes favListRes;
	private RemLockQueryAllRes remLockQueryAllRes;

	private CommentListReq commentListReq;
	private CommentListRes commentList;
	private CommentListRes commentListAlt;
	private DownloadRes downloadRes;

	private CategorylistRes categoryList2;

	private ModifyPassRes modifyPassRes;

	private FeeorderRes feeOrder;
	private ChapterRes chapter;
	private FavmagRes favMag;
	private CatalogueRes catalogue;
	private OptcommentRes optComment;
	private ClientUpdateRes clientUpdate;
	private RegisterRes register;
	private WoStatusRes woStatus;
	private WoBindRes woBind;
	private SNSBindRes snsBind;
	private UnsubscribeRes unsubscribe;
	GetProductpkgListRes productPkgList;
	private LoginRes login;
	private BindAccountRes bindAccount;
	private OpenIDRegRes openIdReg;
	private OpenIDQueryRes openIdQuery;
	private ReadHistoryRes readHistory;
	private GetCodeRes code;
	private CheckCodeRes checkCode;
	private GetPassRes getPass;
	private OsListRes osList;
	private ClientListRes clientList;
	private ClientDownloadRes clientDownload;
	private AddTopgkRes addTopgk;
	private DelTopkgRes delTopgk;
	private QueryOrderRes queryOrder;
	QueryOrderChapterRes queryOrderChapter;
	private ProductListRes productList;
	private FeePkgtListRes feePkgtList;
	private QueryPkgRes queryPkg;
	private QueryUserPkgRes queryUserPkg;
	SubListRes subList;
	EntityBookTokenRes entityBookToken;
	private UpdateImageRes updateImage;
	CheckSignStatusRes checkSignStatus;
	GetClientIpRes clientIp;
	SignActionRes signAction;
	SignStatusRes signStatus;
	BookTokenListRes bookTokenList;
	BookTokenListRes bookTokenListAux;
	PkgcntListRes pkgCntList;
	private ShareBlogRes shareBlog;
	private ShareBlogConRes shareBlogCon;
	private SnsBindlistRes snsBindList;

	private CategorycntlistRes categoryCntAa;
	private CategorycntlistRes categoryCntAb;
	CategorycntlistRes categoryCntAc;
	CategorycntlistRes categoryCntAd;
	private CategorycntlistRes categoryCntAe;
	CategorycntlistRes categoryCntAf;
	private CategorycntlistRes categoryCntAg;
	private CategorycntlistRes categoryCntAh;
	CategorycntlistRes categoryCntAi;
	CategorycntlistRes categoryCntAj;
	CategorycntlistRes categoryCntListAk;
	CategorycntlistRes categoryCntListAl;
	CategorycntlistRes categoryCntListAm;
	CategorycntlistRes categoryCntAn;
	CategorycntlistRes categoryCntAo;
	CategorycntlistRes categoryCntAp;
	CategorycntlistRes categoryCntListAq;
	CategorycntlistRes categoryCntAr;
	CategorycntlistRes categoryCntAs;
	CategorycntlistRes categoryCntAt;

	private CategorycntlistRes categoryCntBf;
	private CategorycntlistRes categoryCntBg;
	private CategorycntlistRes categoryCntBh;
	private CategorycntlistRes categoryCntBi;
	private CategorycntlistRes categoryCntBj;
	private CategorycntlistRes categoryCntBk;
	private CategorycntlistRes categoryCntBl;
	CategorycntlistRes categoryCntBn;
	CategorycntlistRes categoryCntBo;
	CategorycntlistRes categoryCntBp;
	CategorycntlistRes categoryCntBq;
	private CategorycntlistRes categoryCntBr;
	private CategorycntlistRes categoryCntBs;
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
	CntdetailtypeRes cntDetailTypeT;
	CntdetailtypeRes cntDetailTypeU;
	CntdetailtypeRes cntDetailTypeV;
	CntdetailtypeRes cntDetailTypeW;
	private CntdetailtypeRes cntDetailTypeX;
	private CntdetailtypeRes cntDetailTypeY;
	private CategorycntlistRes categoryCntListDA;
	private CategorycntlistRes categoryCntListDB;
	private CategorycntlistRes categoryCntListDC;
	private CategorycntlistRes categoryCntListDD;
	private CategorycntlistRes categoryCntListDE;
	private OtherlikeRes otherLike;

	private CntdetailRes cntDetail;
	UICallback callback;
	private TypecomCntListRes typeComCntList;

	private SerarchWordRes searchWordRes;

	UICallback callbackA;
	ChalistRes chaListD;

	private DownloadAsyncTask.ShowActivity showActivity;

	private BookMethod bookMethod;
	UICallback uiCallbackDX;
	UICallback uiCallbackDY;

	UICallback callbackB;
	UICallback callbackC;
	UICallback callbackD;

	private CategorylistRes categoryListRes;

	private BandcntlistRes bandCntRes1;
	private BandcntlistRes bandCntRes2;
	private BandcntlistRes bandCntRes3;
	private BandcntlistRes bandCntRes4;

	private SearchHotwordRes searchHotword;
	SearchHotwordExpertRes searchHotwordExpert;

	StartImageAndStatusRes startImageAndStatus;

	CategorycntlistRes categoryCntListEb;

	ReadHistoryListRes readHistoryList;

	public OptcommentRes optComment2;
	/**
	 * Starts true, so isNeedRefresh reports true until setNeedRefresh(false) is called.
	 */
	private boolean enabled = true;

	// 目录集合
	private List<Charptercontent> chapterContents;

	private RequestMark requestMark;

	BaseRes baseRes;
	private CatalogAndContentRes catalogAndContent;

	Context context;

	private boolean flagX = false;

	List<ReadDownloadRes> readDownloadList = new ArrayList<ReadDownloadRes>();

	/**
	 * Paging objects are created with the instance, so the page-control getters always return a
	 * usable object, each with its own state.
	 */
	private PageControlData pageControl21Page2 = new PageControlData();
	private PageControlData pageControl21Page4 = new PageControlData();
	private PageControlData pageControl21Page1 = new PageControlData();
	private PageControlData pageControl21Page10 = new PageControlData();
	private PageControlData pageControl23Page2 = new PageControlData();
	private PageControlData pageControl23Page3 = new PageControlData();
	private PageControlData pageControl23Page1 = new PageControlData();
	private PageControlData pageControl23Page10 = new PageControlData();
	private PageControlData pageControl22Page2 = new PageControlData();
	private PageControlData pageControl22Page4 = new PageControlData();
	private PageControlData pageControl22Page1 = new PageControlData();
	private PageControlData pageControl22Page3 = new PageControlData();

	/**
	 * Has the same short width as the codes the handlers pass to handleResponse, and starts at -1.
	 */
	public short pendingOpCode = -1;
	private PageControlData pageControl = new PageControlData();

	/**
	 * Starts as "notFail" rather than null or empty.
	 */
	private String failState = "notFail";

	private PageControlData pageCtrlA = new PageControlData();
	private PageControlData commentPageControl = new PageControlData();
	/**
	 * Built with no Looper argument, so it binds to the Looper of the thread that constructs this
	 * object, and handleMessage runs on that thread. Android throws if that thread has no Looper.
	 * msg.what is cast to short, so a value outside -32768..32767 wraps: 40000 arrives as -25536.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			handleResponse((short) msg.what, msg);
		}
	};

	private PageControlData pageControl11 = new PageControlData();
	private PageControlData pageControl12 = new PageControlData();
	private PageControlData pageControl16 = new PageControlData();
	private PageControlData pageControl31 = new PageControlData();
	private PageControlData pageControl32 = new PageControlData();
	private PageControlData pageControl33 = new PageControlData();
	private PageControlData pageControl34 = new PageControlData();
	private PageControlData pageControl35 = new PageControlData();
	private PageControlData pageControl36 = new PageControlData();
	private PageControlData pageControl21Default = new PageControlData();
	private PageControlData pageControl22Default = new PageControlData();
	private PageControlData pageControl23Default = new PageControlData();
	private PageControlData pageControl24 = new PageControlData();
	private PageControlData pageControl25 = new PageControlData();
	private PageControlData pageControl26 = new PageControlData();
	private PageControlData pageControl41 = new PageControlData();
	private PageControlData pageControl42 = new PageControlData();
	private PageControlData pageControl43 = new PageControlData();
	private PageControlData pageControl44 = new PageControlData();
	private PageControlData pageControl45 = new PageControlData();
	private PageControlData pageControl46 = new PageControlData();
	private PageControlData pageControl14 = new PageControlData();
	private PageControlData pageCtrlZ = new PageControlData();
	private PageControlData pageCtrlDa = new PageControlData();
	private PageControlData pageCtrlDb = new PageControlData();

	private PageControlData pageControlDc = new PageControlData();

	ProgressDialog progressDialog;
	private PageControlData pageControlDd = new PageControlData();
	private PageControlData pageControlDe = new PageControlData();

	private PageControlData pageControlDf = new PageControlData();
	private PageControlData pageControlDg = new PageControlData();
	private PageControlData pageControlDh = new PageControlData();

	private PageControlData bandPage1 = new PageControlData();
	private PageControlData bandPage2 = new PageControlData();

	private PageControlData bandPage3 = new PageControlData();

	private PageControlData searchPage1 = new PageControlData();

	private PageControlData searchExpertPage = new PageControlData();

	private PageControlData bookMarkPage = new PageControlData();

	private PageControlData commentPage1 = new PageControlData();
	private PageControlData commentPage3 = new PageControlData();
	private PageControlData commentPage2 = new PageControlData();
	private PageControlData commentPage4 = new PageControlData();

	private PageControlData categoryPage1 = new PageControlData();

	private PageControlData categoryPage2 = new PageControlData();

	/**
	 * Created non-null, unlike the other list results, which stay null until assigned.
	 */
	private CategorycntlistRes categoryRes6 = new CategorycntlistRes();

	private PageControlData searchPage5 = new PageControlData();
	private PageControlData searchPage6 = new PageControlData();
	private PageControlData searchPage7 = new PageControlData();
	private boolean flagP = true;
	private PageControlData searchPage2 = new PageControlData();
	private PageControlData searchPage3 = new PageControlData();
	private PageControlData searchPage4 = new PageControlData();

	/**
	 * Routes messages exactly like handler, with the same short cast of msg.what. A message sent
	 * to either one reaches handleResponse the same way.
	 */
	private Handler handlerB = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			handleResponse((short) msg.what, msg);
		}

	};

	private PageControlData pageControlDR = new PageControlData();

	private PageControlData pageControlDS = new PageControlData();

	private PageControlData pageControlDT = new PageControlData();

	public PageControlData pageControl2 = new PageControlData();

	private PageControlData pageControlDU = new PageControlData();

	private PageControlData pageControlEa = new PageControlData();

	private ServiceCtrl() {

	}

	public boolean isNeedRefresh() {
		return enabled;
	}

	public void setNeedRefresh(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Returns null until setChapters has been called.
	 */
	public List<Charptercontent> getChapters() {
		return chapterContents;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes the caller makes to that list
	 * show through getChapters.
	 */
	public void setChapters(List<Charptercontent> chapters) {
		this.chapterContents = chapters;
	}

	public BaseRes getBaseRes() {
		return baseRes;
	}

	public void setBaseRes(BaseRes baseRes) {
		this.baseRes = baseRes;
	}

	public CatalogAndContentRes getCatalogAndContent() {
		return catalogAndContent;
	}

	public void setCatalogAndContent(CatalogAndContentRes catalogAndContent) {
		this.catalogAndContent = catalogAndContent;
	}

	/**
	 * Starts false until setFlagX changes it.
	 */
	public boolean isFlagX() {
		return flagX;
	}

	public void setFlagX(boolean flagX) {
		this.flagX = flagX;
	}

	public WordsdetailRes getWordsDetail() {
		return wordsDetail;
	}

	public void setWordsDetail(WordsdetailRes wordsDetail) {
		this.wordsDetail = wordsDetail;
	}

	public DownloadConfigRes getDownloadConfig() {
		return downloadConfig;
	}

	/**
	 * Sort keys 1, 2, 4 and 10 each have their own slot. Every other key, including 0, 3 and
	 * negatives, shares categoryCntListW, the same field that getCategoryCntListW and
	 * setCategoryCntListW use. The result is null until a list is stored, or after a reset.
	 */
	public CategorycntlistRes getCategoryCntList(int sortId) {
		CategorycntlistRes resultCategoryCntList;
		switch (sortId) {
		case 1:
			resultCategoryCntList = categoryCntListAl;
			break;
		case 2:
			resultCategoryCntList = categoryCntAi;
			break;
		case 4:
			resultCategoryCntList = categoryCntAj;
			break;
		case 10:
			resultCategoryCntList = categoryCntListAk;
			break;
		default:
			resultCategoryCntList = categoryCntListW;
			break;
		}
		return resultCategoryCntList;
	}

	/**
	 * The case list must match getCategoryCntList, or a reset clears a different slot than the
	 * getter reads. Resetting an unlisted key such as 3 nulls categoryCntListW for every caller of
	 * getCategoryCntListW.
	 */
	public void resetCategoryCntList(int sortId) {
		switch (sortId) {
		case 1:
			categoryCntListAl = null;
			break;
		case 2:
			categoryCntAi = null;
			break;
		case 4:
			categoryCntAj = null;
			break;
		case 10:
			categoryCntListAk = null;
			break;
		default:
			categoryCntListW = null;
			break;
		}
	}

	/**
	 * Uses the same keys as getCategoryCntList (1, 2, 4, 10), so each list keeps its own paging.
	 * All other keys share pageControl21Default. Every slot is created at construction, so this
	 * never returns null.
	 */
	public PageControlData getPageControl(int sortId) {
		PageControlData pageControlData;
		switch (sortId) {
		case 1:
			pageControlData = pageControl21Page1;
			break;
		case 2:
			pageControlData = pageControl21Page2;
			break;
		case 4:
			pageControlData = pageControl21Page4;
			break;
		case 10:
			pageControlData = pageControl21Page10;
			break;
		default:
			pageControlData = pageControl21Default;
			break;
		}
		return pageControlData;
	}

	public void releasePageControl(int sortId) {
		// Intentionally does nothing.
	}

	/**
	 * This group uses keys 1, 2, 3 and 10, where the first group uses 4 instead of 3. Any other
	 * key falls back to the shared categoryCntListZ.
	 */
	public CategorycntlistRes getCategoryCntListB(int sortId) {
		CategorycntlistRes categoryCntListRes;
		switch (sortId) {
		case 1:
			categoryCntListRes = categoryCntAp;
			break;
		case 2:
			categoryCntListRes = categoryCntListAm;
			break;
		case 3:
			categoryCntListRes = categoryCntAn;
			break;
		case 10:
			categoryCntListRes = categoryCntAo;
			break;
		default:
			categoryCntListRes = categoryCntListZ;
			break;
		}
		return categoryCntListRes;
	}

	/**
	 * Must list the same keys as getCategoryCntListB. An unlisted key nulls the shared
	 * categoryCntListZ.
	 */
	public void resetCategoryCntListB(int sortId) {
		switch (sortId) {
		case 1:
			categoryCntAp = null;
			break;
		case 2:
			categoryCntListAm = null;
			break;
		case 3:
			categoryCntAn = null;
			break;
		case 10:
			categoryCntAo = null;
			break;
		default:
			categoryCntListZ = null;
			break;
		}
	}

	/**
	 * Matches the keys of getCategoryCntListB. Other keys share pageControl23Default. The result
	 * is never null.
	 */
	public PageControlData getPageControlB(int sortId) {
		PageControlData pageControlData;
		switch (sortId) {
		case 1:
			pageControlData = pageControl23Page1;
			break;
		case 2:
			pageControlData = pageControl23Page2;
			break;
		case 3:
			pageControlData = pageControl23Page3;
			break;
		case 10:
			pageControlData = pageControl23Page10;
			break;
		default:
			pageControlData = pageControl23Default;
			break;
		}
		return pageControlData;
	}

	public void releasePageControlB(int sortId) {
		// Intentionally does nothing.
	}

	/**
	 * This group uses keys 1 to 4. Any other key shares categoryCntListX, which
	 * getCategoryCntListX also returns.
	 */
	public CategorycntlistRes getCategoryCntListC(int sortId) {
		CategorycntlistRes categoryCntListRes;
		switch (sortId) {
		case 1:
			categoryCntListRes = categoryCntAt;
			break;
		case 2:
			categoryCntListRes = categoryCntListAq;
			break;
		case 3:
			categoryCntListRes = categoryCntAs;
			break;
		case 4:
			categoryCntListRes = categoryCntAr;
			break;
		default:
			categoryCntListRes = categoryCntListX;
			break;
		}
		return categoryCntListRes;
	}

	/**
	 * Must list the same keys as getCategoryCntListC. An unlisted key nulls categoryCntListX,
	 * which getCategoryCntListX then reports as null too.
	 */
	public void resetCategoryCntListC(int sortId) {
		switch (sortId) {
		case 1:
			categoryCntAt = null;
			break;
		case 2:
			categoryCntListAq = null;
			break;
		case 3:
			categoryCntAs = null;
			break;
		case 4:
			categoryCntAr = null;
			break;
		default:
			categoryCntListX = null;
			break;
		}
	}

	/**
	 * Matches the keys of getCategoryCntListC. Other keys share pageControl22Default. The result
	 * is never null.
	 */
	public PageControlData getPageControlC(int sortId) {
		PageControlData pageControlData;
		switch (sortId) {
		case 1:
			pageControlData = pageControl22Page1;
			break;
		case 2:
			pageControlData = pageControl22Page2;
			break;
		case 3:
			pageControlData = pageControl22Page3;
			break;
		case 4:
			pageControlData = pageControl22Page4;
			break;
		default:
			pageControlData = pageControl22Default;
			break;
		}
		return pageControlData;
	}

	public void releasePageControlC(int sortId) {
		// Intentionally does nothing.
	}

	public CategorycntlistRes getCategoryCntListQ() {
		return categoryCntListQ;
	}

	public void setCategoryCntListQ(CategorycntlistRes categoryCntListQ) {
		this.categoryCntListQ = categoryCntListQ;
	}

	public CategorycntlistRes getCategoryCntListR() {
		return categoryCntListR;
	}

	public void setCategoryCntListR(CategorycntlistRes categoryCntListR) {
		this.categoryCntListR = categoryCntListR;
	}

	public CategorycntlistRes getCategoryCntListS() {
		return categoryCntListS;
	}

	public void setCategoryCntListS(CategorycntlistRes categoryCntListS) {
		this.categoryCntListS = categoryCntListS;
	}

	public CategorycntlistRes getCategoryCntListT() {
		return categoryCntListT;
	}

	public void setCategoryCntListT(CategorycntlistRes categoryCntListT) {
		this.categoryCntListT = categoryCntListT;
	}

	public CategorycntlistRes getCategoryCntListU() {
		return categoryCntListU;
	}

	public void setCategoryCntListU(CategorycntlistRes categoryCntListU) {
		this.categoryCntListU = categoryCntListU;
	}

	public CategorycntlistRes getCategoryCntListV() {
		return categoryCntListV;
	}

	public void setCategoryCntListV(CategorycntlistRes categoryCntListV) {
		this.categoryCntListV = categoryCntListV;
	}

	/**
	 * This field is also the fallback slot of getCategoryCntList, so setting it changes what every
	 * unlisted sort key returns there.
	 */
	public CategorycntlistRes getCategoryCntListW() {
		return categoryCntListW;
	}

	public void setCategoryCntListW(CategorycntlistRes categoryCntListW) {
		this.categoryCntListW = categoryCntListW;
	}

	/**
	 * This field is also the fallback slot of getCategoryCntListC, so its value is what unlisted
	 * sort keys return there.
	 */
	public CategorycntlistRes getCategoryCntListX() {
		return categoryCntListX;
	}
}
