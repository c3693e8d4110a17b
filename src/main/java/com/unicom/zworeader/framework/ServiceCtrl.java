/*
 * Serves as the app's front end to its reading service on Android. A screen takes the shared
 * instance, gives it a Context and a UICallback, then calls a send or loadNext method. The reply
 * later arrives through onResult, while a failure travels from onFail through handlerB to
 * onRequestFailed, which shows a toast and calls the callback with a code. Replies tied to a
 * RequestMark are kept only when the mark still equals the latest one the application holds for
 * that key, so answers to superseded requests are dropped. A loadNext method moves the list's
 * current page to its next page and stops when that is -1; onResult then appends the page to the
 * cached list and rebuilds the paging object. Because of this, a list must be cleared through its
 * setter or reset method before asking again from page one, and every toast, dialog and
 * notification needs the Context set first.
 */
package com.unicom.zworeader.framework;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.ehome.response.ZELoginRes;
import com.unicom.zworeader.framework.download.DownloadAsyncTask;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.model.ListenBookData;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.AddTopgkReq;
import com.unicom.zworeader.model.request.BandcntlistReq;
import com.unicom.zworeader.model.request.BetaVersionSuggestReq;
import com.unicom.zworeader.model.request.BindAccountReq;
import com.unicom.zworeader.model.request.BookMarkAddReq;
import com.unicom.zworeader.model.request.BookMarkListReq;
import com.unicom.zworeader.model.request.BookMarkMagReq;
import com.unicom.zworeader.model.request.BookTokenListReq;
import com.unicom.zworeader.model.request.BookUpdateReq;
import com.unicom.zworeader.model.request.CatalogCntListReq;
import com.unicom.zworeader.model.request.CategorycntlistReq;
import com.unicom.zworeader.model.request.CategorylistReq;
import com.unicom.zworeader.model.request.ChalistReq;
import com.unicom.zworeader.model.request.ChapterReq;
import com.unicom.zworeader.model.request.CheckSignStatusReq;
import com.unicom.zworeader.model.request.CheckVerifyReq;
import com.unicom.zworeader.model.request.CntdetailtypeReq;
import com.unicom.zworeader.model.request.CommentListReq;
import com.unicom.zworeader.model.request.CommitClientdurationReq;
import com.unicom.zworeader.model.request.CommonReq;
import com.unicom.zworeader.model.request.DelTopkgReq;
import com.unicom.zworeader.model.request.DownloadConfigReq;
import com.unicom.zworeader.model.request.EntityBookTokenReq;
import com.unicom.zworeader.model.request.FavListReq;
import com.unicom.zworeader.model.request.FavmagReq;
import com.unicom.zworeader.model.request.FeePkgtlistReq;
import com.unicom.zworeader.model.request.FeeorderReq;
import com.unicom.zworeader.model.request.GengxinReq;
import com.unicom.zworeader.model.request.GetBookTokenReq;
import com.unicom.zworeader.model.request.GetClientIpReq;
import com.unicom.zworeader.model.request.GetCodeReq;
import com.unicom.zworeader.model.request.GetPassReq;
import com.unicom.zworeader.model.request.GetProductpkgListReq;
import com.unicom.zworeader.model.request.LoginReq;
import com.unicom.zworeader.model.request.ModifyPassReq;
import com.unicom.zworeader.model.request.NewReadAddReq;
import com.unicom.zworeader.model.request.OpenIDQueryReq;
import com.unicom.zworeader.model.request.OpenIDRegReq;
import com.unicom.zworeader.model.request.OptcommentReq;
import com.unicom.zworeader.model.request.PkgcntListReq;
import com.unicom.zworeader.model.request.ProductListReq;
import com.unicom.zworeader.model.request.QueryOrderReq;
import com.unicom.zworeader.model.request.QueryPkgReq;
import com.unicom.zworeader.model.request.ReadHistoryReq;
import com.unicom.zworeader.model.request.RegisterReq;
import com.unicom.zworeader.model.request.RemLockQueryReq;
import com.unicom.zworeader.model.request.RemindLockReq;
import com.unicom.zworeader.model.request.SearchHotwordExpertReq;
import com.unicom.zworeader.model.request.SearchHotwordReq;
import com.unicom.zworeader.model.request.SearchReq;
import com.unicom.zworeader.model.request.ShareBlogReq;
import com.unicom.zworeader.model.request.SignAcitonReq;
import com.unicom.zworeader.model.request.SignStatusReq;
import com.unicom.zworeader.model.request.StartImageAndStatusReq;
import com.unicom.zworeader.model.request.StatisticsConnector;
import com.unicom.zworeader.model.request.SubListReq;
import com.unicom.zworeader.model.request.SuggestReq;
import com.unicom.zworeader.model.request.TypecomCntListReq;
import com.unicom.zworeader.model.request.UnsubscribeReq;
import com.unicom.zworeader.model.request.UpdateImageReq;
import com.unicom.zworeader.model.request.UploadConfigReq;
import com.unicom.zworeader.model.request.WoBindReq;
import com.unicom.zworeader.model.request.WoStatusReq;
import com.unicom.zworeader.model.request.WordsdetailReq;
import com.unicom.zworeader.model.response.AddTopgkRes;
import com.unicom.zworeader.model.response.BandcntlistMessage;
import com.unicom.zworeader.model.response.BandcntlistRes;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.BindAccountRes;
import com.unicom.zworeader.model.response.BookMarkAddRes;
import com.unicom.zworeader.model.response.BookMarkListMessage;
import com.unicom.zworeader.model.response.BookMarkListRes;
import com.unicom.zworeader.model.response.BookMarkMagRes;
import com.unicom.zworeader.model.response.BookTokenListMessage;
import com.unicom.zworeader.model.response.BookTokenListRes;
import com.unicom.zworeader.model.response.CatalogAndContentRes;
import com.unicom.zworeader.model.response.CatalogueRes;
import com.unicom.zworeader.model.response.CategorycntlistMessage;
import com.unicom.zworeader.model.response.CategorycntlistRes;
import com.unicom.zworeader.model.response.CategorylistMessage;
import com.unicom.zworeader.model.response.CategorylistRes;
import com.unicom.zworeader.model.response.ChalistMessage;
import com.unicom.zworeader.model.response.ChalistRes;
import com.unicom.zworeader.model.response.ChapterRes;
import com.unicom.zworeader.model.response.Charptercontent;
import com.unicom.zworeader.model.response.CheckCodeRes;
import com.unicom.zworeader.model.response.CheckSignStatusRes;
import com.unicom.zworeader.model.response.ClientDownloadRes;
import com.unicom.zworeader.model.response.ClientListRes;
import com.unicom.zworeader.model.response.ClientUpdateRes;
import com.unicom.zworeader.model.response.CntdetailRes;
import com.unicom.zworeader.model.response.CntdetailtypeMessage;
import com.unicom.zworeader.model.response.CntdetailtypeRes;
import com.unicom.zworeader.model.response.CommentListMessage;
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
import com.unicom.zworeader.model.response.PkgcntListMessage;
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
import com.unicom.zworeader.model.response.ReadhistoryListMessage;
import com.unicom.zworeader.model.response.RegisterRes;
import com.unicom.zworeader.model.response.RemLockQueryAllRes;
import com.unicom.zworeader.model.response.RemLockQueryRes;
import com.unicom.zworeader.model.response.RemindLockRes;
import com.unicom.zworeader.model.response.ResponseBaseBean;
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
import com.unicom.zworeader.model.response.SubListMessage;
import com.unicom.zworeader.model.response.SubListRes;
import com.unicom.zworeader.model.response.SuggestRes;
import com.unicom.zworeader.model.response.SupportOperateRes;
import com.unicom.zworeader.model.response.TypecomCntListRes;
import com.unicom.zworeader.model.response.UnsubscribeRes;
import com.unicom.zworeader.model.response.UpdateImageRes;
import com.unicom.zworeader.model.response.WoBindRes;
import com.unicom.zworeader.model.response.WoStatusRes;
import com.unicom.zworeader.model.response.WordsdetailRes;
import com.unicom.zworeader.readercore.server.CatalogueUtil;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZAudioBookActivity;
import com.unicom.zworeader.ui.ZBookDetailActivity;
import com.unicom.zworeader.ui.ZWelcomeActivity;
import com.unicom.zworeader.widget.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.CallbackDispatcher;
import unnamed.DownloadDao;
import unnamed.DownloadRecorder;
import unnamed.ListenBookNavigator;
import unnamed.MarkedCallback;
import unnamed.RecordManager;
import unnamed.RequestCallback;
import unnamed.RequestCodeFilter;
import unnamed.RequestDispatcher;
import unnamed.RequestStatus;
import unnamed.ResultCallback;

/**
 * 网络接口控制类
 * <p>
 * Holds the latest response of each kind, with paging state per list and sort key. The constructor
 * is private, so only this class can create an instance, and the static instance field holds it.
 * Most fields stay null until a response is stored.
 * <p>
 * Each send method packs its arguments into an Object[] and enqueues it with a short opcode on
 * RequestDispatcher, passing getOrCreateInstance() as the receiver. The dispatcher reads the array
 * by position, so the element order in each method is part of the contract for that opcode.
 * <p>
 * Receives every network response through onResult and keeps the latest result of each request
 * type in its fields. List requests build up their items page by page inside one cached response,
 * each paired with a PageControlData for the next page. Results reach handler as Messages whose
 * what is usually the request id.
 */
public class ServiceCtrl implements ResultCallback, RequestCallback {
	/** What a screen implements to hear that the request it sent has been answered (the code says which). */
	public interface UICallback extends com.unicom.zworeader.framework.UICallback {
	}
	/**
	 * Static, so one value is shared across the process. It is separate from the instance field
	 * register, which the reply to request 101 fills through setRegisterResAlt.
	 */
	public static RegisterRes registerResult;
	/**
	 * Notification id used by showNotification, so each call replaces the entry the previous call
	 * posted. CODE_ALT, one higher, is the id the download notifications share.
	 */
	public static final int CODE_BASE = 100;
	public static final int CODE_ALT = CODE_BASE + 1;

	/**
	 * Shared instance. getOrCreateInstance overwrites it from the application object on every
	 * call, while getInstance only reads it, so getInstance returns null until getOrCreateInstance
	 * or setInstance has run.
	 */
	private static ServiceCtrl instance;
	/**
	 * Loaded from the application only when getOrCreateInstance has to create a new instance; when
	 * the application already holds one, this keeps whatever value it had.
	 */
	public static HashMap<String, RequestMark> requestMarks = null;
	public static List<String> pendingUrls = new ArrayList<String>();
	public static boolean active = false;

	public static Set<Integer> notifiedIds = new HashSet<Integer>();

	/**
	 * Starts empty. enqueueRequest sends whatever it holds as the second array element, so
	 * setCurrentAccount must run first if that request needs the account.
	 */
	private static String currentAccount = "";

	/**
	 * Static login result, read by refreshToken and the sendLoginPending methods to decide whether
	 * anything may be sent. onResult stores login replies in the instance field login and in
	 * loginInfo1 instead, so this one changes only through direct assignment.
	 */
	public static LoginRes loginRes;
	public static PhoneRegisterRes phoneRegisterResult;
	private static ZELoginRes zeLoginRes;

	public static CustomClientUpdateMessage clientUpdateMessage;

	/**
	 * Page size placed in most list requests. It is also the page size given to
	 * PageControlData.getPageControlDataFromReq when the matching reply is paged, so sender and
	 * receiver agree. Since it is static and public, changing it changes every such list at once.
	 */
	public static int defaultPageSize = 10;
	/**
	 * Page count sent by the book token list senders for codes 164, 165 and 186. Their replies are
	 * paged with defaultSubPageSize rather than with this value.
	 */
	public static int defaultPageCount = 10;
	public static int maxCacheSize = 100;
	/**
	 * Despite its name, this fills the page-size slot of the favourites (155) and reading history
	 * (180) requests. It is also the page size used when those replies are paged, so both sides
	 * use 60.
	 */
	public static int defaultTimeout = 60;

	public static int listPageSize = 10;

	//获取排行榜section 发现 中的cnt列表
	private BandcntlistRes bandCntList;
	private CategorylistRes categoryList;
	private CategorycntlistRes categoryCntList;

	/**
	 * Latest reply to code 122, written through setReadDownload, which also appends each reply to
	 * readDownloadList.
	 */
	ReadDownloadRes readDownload;
	private ReadDownloadRes readDownload2;
	//获取图书目录
	private ChalistRes chaList;
	private SuggestRes suggest;
	private BetaVersionSuggestReq betaVersionSuggestReq; //意见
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
	/**
	 * Latest favourites reply (code 155). That branch sets it to null and then to the new reply,
	 * so no items carry over between pages.
	 */
	FavListRes favListRes;
	private RemLockQueryAllRes remLockQueryAllRes;

	private CommentListReq commentListReq;
	/**
	 * Accumulated comment list for code 119. Each status-0 reply appends its items here;
	 * commentListAlt does the same for code 160.
	 */
	private CommentListRes commentList;
	private CommentListRes commentListAlt;
	//响应信息对象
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
	//用户登陆 简化版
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
	// 获取所有订阅出版物列表
	SubListRes subList;
	// 图书赠阅令牌
	EntityBookTokenRes entityBookToken;
	private UpdateImageRes updateImage;
	CheckSignStatusRes checkSignStatus;
	//获取当前客户端IP
	GetClientIpRes clientIp;
	//签到
	SignActionRes signAction;
	//查询签到状态
	SignStatusRes signStatus;
	// 书架列表返回
	BookTokenListRes bookTokenList;
	BookTokenListRes bookTokenListAux;
	// 获取用户赠阅包全部图书列表
	PkgcntListRes pkgCntList;
	private ShareBlogRes shareBlog;
	private ShareBlogConRes shareBlogCon;
	private SnsBindlistRes snsBindList;

	/**
	 * Each of these caches one paged list, and onResult appends every status-0 page to the one its
	 * request code selects: Aa holds code 25, Ab 26, Ac 41, Ad 42, Ae 44, Af 43, Ag 45 and Ah 46.
	 * Setting one to null makes its next reply start a fresh list.
	 */
	private CategorycntlistRes categoryCntAa;
	private CategorycntlistRes categoryCntAb;
	CategorycntlistRes categoryCntAc;
	CategorycntlistRes categoryCntAd;
	private CategorycntlistRes categoryCntAe;
	CategorycntlistRes categoryCntAf;
	private CategorycntlistRes categoryCntAg;
	private CategorycntlistRes categoryCntAh;
	/**
	 * Tab pages of the codes 21 to 23: Ai, Aj, ListAk and ListAl hold tabs 2, 4, 10 and 1 of code
	 * 21; ListAm, An, Ao and Ap hold tabs 2, 3, 10 and 1 of code 23; ListAq, Ar, As and At hold
	 * tabs 2, 4, 3 and 1 of code 22.
	 */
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

	/**
	 * Bg to Bl cache codes 11 to 16 in the order Bg 11, Bh 12, Bj 13, Bi 14, Bk 15, Bl 16. Bn to
	 * Bs cache the catalog codes 61 to 66.
	 */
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
	/**
	 * ListQ to ListV cache codes 31 to 36 in the order Q 31, R 32, T 33, S 34, U 35, V 36. ListW,
	 * ListX and ListZ hold the default tab of codes 21, 22 and 23, and ListY holds code 24.
	 */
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
	/**
	 * Content-detail lists merged page by page: T holds code 51, V 53, W 54, X 55 and Y 56.
	 */
	CntdetailtypeRes cntDetailTypeT;
	CntdetailtypeRes cntDetailTypeU;
	CntdetailtypeRes cntDetailTypeV;
	CntdetailtypeRes cntDetailTypeW;
	private CntdetailtypeRes cntDetailTypeX;
	private CntdetailtypeRes cntDetailTypeY;
	/**
	 * Search result lists: DA holds code 125, DB 162, DC 163, DD 167 and DE 168, each paged by
	 * searchPage2 to searchPage6 in that order.
	 */
	private CategorycntlistRes categoryCntListDA;
	private CategorycntlistRes categoryCntListDB;
	private CategorycntlistRes categoryCntListDC;
	private CategorycntlistRes categoryCntListDD;
	private CategorycntlistRes categoryCntListDE;
	private OtherlikeRes otherLike;

	//图书详情
	private CntdetailRes cntDetail;
	/**
	 * The callback onRequestFailed calls for failures, set by initWithCallback,
	 * initCallbackAdapter or setUiCallback. While it is null, the failure switch throws at the
	 * call, and its catch only logs the exception.
	 */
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

	//获取分类列表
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
	private boolean enabled = true;

	// 目录集合
	private List<Charptercontent> chapterContents;

	/**
	 * Replaced with a fresh RequestMark by each chapter list request (loadChapterPage,
	 * loadChapterRange). The code 134 branch keeps a reply only when that reply's mark has the
	 * same request time as this one.
	 */
	private RequestMark requestMark;

	BaseRes baseRes;
	private CatalogAndContentRes catalogAndContent;

	/**
	 * Used for toasts, dialogs, notifications and MarkedCallback. It must be set through
	 * initWithCallback, initCallbackAdapter, setContext or setContext2 before any of those run.
	 */
	Context context;

	/**
	 * While true, openBook does nothing.
	 */
	private boolean flagX = false;

	/**
	 * Receives every code 122 reply through setReadDownload, in arrival order.
	 */
	List<ReadDownloadRes> readDownloadList = new ArrayList<ReadDownloadRes>();

	/**
	 * Paging for the tabs of code 21 replies: Page1, Page2, Page4 and Page10 match tabs 1, 2, 4
	 * and 10, and pageControl21Default covers any other tab. onResult assigns new objects here, so
	 * a reference taken earlier through a getter stops following later replies.
	 */
	private PageControlData pageControl21Page2 = new PageControlData();
	private PageControlData pageControl21Page4 = new PageControlData();
	private PageControlData pageControl21Page1 = new PageControlData();
	private PageControlData pageControl21Page10 = new PageControlData();
	/**
	 * Paging for the tabs of code 23 replies: Page1, Page2, Page3 and Page10 match tabs 1, 2, 3
	 * and 10. getPageControlB returns them.
	 */
	private PageControlData pageControl23Page2 = new PageControlData();
	private PageControlData pageControl23Page3 = new PageControlData();
	private PageControlData pageControl23Page1 = new PageControlData();
	private PageControlData pageControl23Page10 = new PageControlData();
	/**
	 * Paging for the tabs of code 22 replies: Page1 to Page4 match tabs 1 to 4. getPageControlC
	 * returns them.
	 */
	private PageControlData pageControl22Page2 = new PageControlData();
	private PageControlData pageControl22Page4 = new PageControlData();
	private PageControlData pageControl22Page1 = new PageControlData();
	private PageControlData pageControl22Page3 = new PageControlData();

	/**
	 * Has the same short width as the codes the handlers dispatch on, and starts at -1.
	 */
	public short pendingOpCode = -1;
	private PageControlData pageControl = new PageControlData();

	/**
	 * Set to "Fail" when onFail accepts a failure. It goes back to "notFail" only when the failure
	 * text equals the network timeout message.
	 */
	private String failState = "notFail";

	private PageControlData pageCtrlA = new PageControlData();
	/**
	 * Paging for the code 119 comment list. sendCommentList treats a current page of 0 as page 1,
	 * and the code 119 branch rebuilds this object from each status-0 reply.
	 */
	private PageControlData commentPageControl = new PageControlData();
	/**
	 * Receives every Message posted by onResult. setHandler swaps it, and later replies then go to
	 * the new handler.
	 */
	private Handler handler = new MessageHandler(this);

	/**
	 * Paging for codes 11, 12 and 16, rebuilt from each reply to that code; codes 13 and 15 use
	 * categoryPageA and categoryPageB instead.
	 */
	private PageControlData pageControl11 = new PageControlData();
	private PageControlData pageControl12 = new PageControlData();
	private PageControlData pageControl16 = new PageControlData();
	/**
	 * Paging rebuilt by the replies to codes 31 to 36. It is read by sendBandCntList, ...Alt,
	 * ...Extra, ...Simple, ...Plain and ...Basic in that order.
	 */
	private PageControlData pageControl31 = new PageControlData();
	private PageControlData pageControl32 = new PageControlData();
	private PageControlData pageControl33 = new PageControlData();
	private PageControlData pageControl34 = new PageControlData();
	private PageControlData pageControl35 = new PageControlData();
	private PageControlData pageControl36 = new PageControlData();
	private PageControlData pageControl21Default = new PageControlData();
	private PageControlData pageControl22Default = new PageControlData();
	private PageControlData pageControl23Default = new PageControlData();
	/**
	 * Paging rebuilt by the replies to codes 24, 25 and 26 and read by sendBandCnt24 to
	 * sendBandCnt26.
	 */
	private PageControlData pageControl24 = new PageControlData();
	private PageControlData pageControl25 = new PageControlData();
	private PageControlData pageControl26 = new PageControlData();
	/**
	 * Paging rebuilt by the replies to codes 41 to 46 and read by sendBandCnt41 to sendBandCnt46.
	 */
	private PageControlData pageControl41 = new PageControlData();
	private PageControlData pageControl42 = new PageControlData();
	private PageControlData pageControl43 = new PageControlData();
	private PageControlData pageControl44 = new PageControlData();
	private PageControlData pageControl45 = new PageControlData();
	private PageControlData pageControl46 = new PageControlData();
	/**
	 * Paging for code 14, rebuilt from each reply and read by sendCategoryCnt14.
	 */
	private PageControlData pageControl14 = new PageControlData();
	private PageControlData pageCtrlZ = new PageControlData();
	private PageControlData pageCtrlDa = new PageControlData();
	private PageControlData pageCtrlDb = new PageControlData();

	private PageControlData pageControlDc = new PageControlData();

	// ---------------------------------------
	// PopupDialog
	// ---------------------------------------

	ProgressDialog progressDialog;
	private PageControlData pageControlDd = new PageControlData();
	private PageControlData pageControlDe = new PageControlData();

	private PageControlData pageControlDf = new PageControlData();
	private PageControlData pageControlDg = new PageControlData();
	private PageControlData pageControlDh = new PageControlData();

	/**
	 * Paging read by sendBandListA, B and C respectively.
	 */
	private PageControlData bandPage1 = new PageControlData();
	private PageControlData bandPage2 = new PageControlData();

	private PageControlData bandPage3 = new PageControlData();

	/**
	 * Paging for hot words. The code 128 branch sets only its next page and never its current
	 * page, so the current page moves only through loadNextSearchHotword.
	 */
	private PageControlData searchPage1 = new PageControlData();

	/**
	 * Paging for expert recommendations. It advances only through loadNextSearchHotwordExpert,
	 * because the code 129 branch leaves it alone.
	 */
	private PageControlData searchExpertPage = new PageControlData();

	/**
	 * Paging for the bookmark list, rebuilt by each code 151 reply.
	 */
	private PageControlData bookMarkPage = new PageControlData();

	/**
	 * commentPage1 pages the code 155 favourites replies and commentPage3 the code 180 reading
	 * history replies, both with a page size of defaultTimeout.
	 */
	private PageControlData commentPage1 = new PageControlData();
	private PageControlData commentPage3 = new PageControlData();
	private PageControlData commentPage2 = new PageControlData();
	private PageControlData commentPage4 = new PageControlData();

	/**
	 * Paging for the code 124 category content list, rebuilt from each accepted reply.
	 */
	private PageControlData categoryPage1 = new PageControlData();

	private PageControlData categoryPage2 = new PageControlData();

	/**
	 * Starts as an empty response object rather than null, so getCategoryRes6 never returns null
	 * unless a caller sets it so.
	 */
	private CategorycntlistRes categoryRes6 = new CategorycntlistRes();

	/**
	 * searchPage2 to searchPage6 page the search codes 125, 162, 163, 167 and 168 in that order.
	 * onResult replaces each object when a status-0 reply arrives.
	 */
	private PageControlData searchPage5 = new PageControlData();
	private PageControlData searchPage6 = new PageControlData();
	private PageControlData searchPage7 = new PageControlData();
	private boolean flagP = true;
	private PageControlData searchPage2 = new PageControlData();
	private PageControlData searchPage3 = new PageControlData();
	private PageControlData searchPage4 = new PageControlData();

	// Receives the failure messages posted by onFail
	private Handler handlerB = new Handler() {

		// Runs onRequestFailed for each Message that onFail posts. The no-argument Handler
		// constructor binds this handler to the Looper of the thread that creates the instance, so
		// failures reported on other threads are handled there.
		@Override
		public void handleMessage(Message msg) {
			// msg.what carries the request id widened to int, and the cast restores the short that
			// onFail stored.
			onRequestFailed((short) msg.what, msg);
		}

	};

	private PageControlData pageControlDR = new PageControlData();

	private PageControlData pageControlDS = new PageControlData();

	private PageControlData pageControlDT = new PageControlData();

	public PageControlData pageControl2 = new PageControlData();

	private PageControlData pageControlDU = new PageControlData();

	private PageControlData pageControlEa = new PageControlData();

	/**
	 * Fields keep their initial values; context and callback stay null until an init method or
	 * setter runs.
	 */
	private ServiceCtrl() {

	}

	public boolean isNeedRefresh() {
		return enabled;
	}

	public void setNeedRefresh(boolean enabled) {
		this.enabled = enabled;
	}

	public List<Charptercontent> getChapters() {
		return chapterContents;
	}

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
	 * Maps a tab to the list cached by code 21 replies: 1 to ListAl, 2 to Ai, 4 to Aj, 10 to
	 * ListAk, and anything else to ListW. For example, tab 3 returns the default list. These cases
	 * must stay in step with getPageControl and with the code 21 branch of onResult.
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
	 * Clearing a tab's cache makes its next reply start a fresh list instead of being appended.
	 * The tab's paging state is left as it is.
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
	 * Returns the paging object that the code 21 branch last built for the tab, with the same tab
	 * mapping as getCategoryCntList. A caller that holds the result keeps an old object once the
	 * next reply replaces the field.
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
	 * Maps a tab to the list cached by code 23 replies: 1 to Ap, 2 to ListAm, 3 to An, 10 to Ao,
	 * and anything else to ListZ. It pairs with getPageControlB, not with the code 22 accessors.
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
	 * Clears one tab of the code 23 cache with the same mapping, so that tab's next reply starts a
	 * fresh list.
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
	 * Paging built by code 23 replies for tabs 1, 2, 3 and 10, with pageControl23Default for the
	 * rest; the same objects are read by sendBandCnt23ByIndex.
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
	 * Maps a tab to the list cached by code 22 replies: 1 to At, 2 to ListAq, 3 to As, 4 to Ar,
	 * and anything else to ListX. It pairs with getPageControlC.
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
	 * Clears one tab of the code 22 cache with the same mapping.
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
	 * Paging built by code 22 replies for tabs 1 to 4, with pageControl22Default for the rest;
	 * sendBandCntByIndex reads the same objects.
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

	/**
	 * ListQ to ListX expose the code 31 to 36 caches and the default tabs of codes 21 and 22.
	 * Setting one to null through its setter makes its next reply start a fresh list.
	 */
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

	public CategorycntlistRes getCategoryCntListW() {
		return categoryCntListW;
	}

	public void setCategoryCntListW(CategorycntlistRes categoryCntListW) {
		this.categoryCntListW = categoryCntListW;
	}

	public CategorycntlistRes getCategoryCntListX() {
		return categoryCntListX;
	}

	   // Always returns null; the stored value is not handed out.
	   public static ZELoginRes getZeLoginRes() {
		return null;
	}

	public static void setZeLoginRes(ZELoginRes zeLoginRes) {
		ServiceCtrl.zeLoginRes = zeLoginRes;
	}

	
	/**
	 * Returns the static field without asking the application, so it can be null or differ from
	 * the application's copy. The send methods use getOrCreateInstance instead.
	 */
	public static ServiceCtrl getInstance() {

		return instance;
	}


	public static void setInstance(ServiceCtrl ctrl) {

		instance = ctrl;
	}
	
	/**
	 * The callback onRequestFailed calls; it may be the MarkedCallback wrapper that
	 * initCallbackAdapter installs rather than the object a screen passed in.
	 */
	public UICallback getUiCallback() {
		return callback;
	}


	public void setUiCallback(UICallback callback) {
		this.callback = callback;
	}
	
	public String getFailState() {
		return failState;
	}


	public void setFailState(String failState) {
		this.failState = failState;
	}
	// Created lazily for the current context.
	public ProgressDialog getProgressDialog() {
		if(progressDialog == null) {
			progressDialog = new ProgressDialog(context);
		}
		return progressDialog;
	}


	/**
	 * Replacing the dialog here makes onRequestFailed and the code 155 branch act on the new one.
	 */
	public void setProgressDialog(ProgressDialog progressDialog) {
		this.progressDialog = progressDialog;
	}

	public PageControlData sharedPageControl = new PageControlData();


	public Handler getHandler() {
		return handler;
	}


	/**
	 * Messages from later replies go to the new handler; ones already posted stay with the old
	 * handler.
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public static String getCurrentAccount() {
		return currentAccount;
	}
	public static void setCurrentAccount(String currentAccount) {
		ServiceCtrl.currentAccount = currentAccount;
	}
	public ChapterRes getChapterRes() {
		return chapter;
	}
	public void setChapterRes(ChapterRes chapterRes) {
		this.chapter = chapterRes;
	}
	public ClientUpdateRes getClientUpdateRes() {
		return clientUpdate;
	}
	public void setClientUpdateRes(ClientUpdateRes res) {
		this.clientUpdate = res;
	}
	/**
	 * Reads the instance field that the code 101 branch fills; the static registerResult is
	 * separate.
	 */
	public RegisterRes getRegisterResAlt() {
		return register;
	}
	public void setRegisterResAlt(RegisterRes register) {
		this.register = register;
	}
	public WoStatusRes getWoStatusRes() {
		return woStatus;
	}
	public void setWoStatusRes(WoStatusRes woStatus) {
		this.woStatus = woStatus;
	}
	public WoBindRes getWoBindRes() {
		return woBind;
	}
	public void setWoBindRes(WoBindRes woBind) {
		this.woBind = woBind;
	}
	public SNSBindRes getSnsBindRes() {
		return snsBind;
	}
	public void setSnsBindRes(SNSBindRes snsBind) {
		this.snsBind = snsBind;
	}
	public UnsubscribeRes getUnsubscribeRes() {
		return unsubscribe;
	}
	public void setUnsubscribeRes(UnsubscribeRes unsubscribe) {
		this.unsubscribe = unsubscribe;
	}
	public GetProductpkgListRes getProductpkgListRes() {
		return productPkgList;
	}
	public void setProductpkgListRes(GetProductpkgListRes productPkgList) {
		this.productPkgList = productPkgList;
	}
	/**
	 * Reads the instance field login, which is separate from the static loginRes.
	 */
	public LoginRes getLoginResAlt() {
		return login;
	}
	public void setLoginResAlt(LoginRes login) {
		this.login = login;
	}
	public BindAccountRes getBindAccountRes() {
		return bindAccount;
	}
	public void setBindAccountRes(BindAccountRes bindAccount) {
		this.bindAccount = bindAccount;
	}
	public OpenIDRegRes getOpenIdRegRes() {
		return openIdReg;
	}
	public void setOpenIdRegRes(OpenIDRegRes openIdReg) {
		this.openIdReg = openIdReg;
	}
	public OpenIDQueryRes getOpenIdQueryRes() {
		return openIdQuery;
	}
	public void setOpenIdQueryRes(OpenIDQueryRes openIdQuery) {
		this.openIdQuery = openIdQuery;
	}
	public ReadHistoryRes getReadHistoryRes() {
		return readHistory;
	}


	public void setReadHistoryRes(ReadHistoryRes readHistory) {
		this.readHistory = readHistory;
	}


	public GetCodeRes getGetCodeRes() {
		return code;
	}


	public void setGetCodeRes(GetCodeRes code) {
		this.code = code;
	}


	public CheckCodeRes getCheckCodeRes() {
		return checkCode;
	}


	public void setCheckCodeRes(CheckCodeRes checkCode) {
		this.checkCode = checkCode;
	}


	public GetPassRes getGetPassRes() {
		return getPass;
	}


	public void setGetPassRes(GetPassRes getPass) {
		this.getPass = getPass;
	}


	public OsListRes getOsListRes() {
		return osList;
	}


	public void setOsListRes(OsListRes osList) {
		this.osList = osList;
	}


	public ClientListRes getClientListRes() {
		return clientList;
	}


	public void setClientListRes(ClientListRes clientList) {
		this.clientList = clientList;
	}


	public ClientDownloadRes getClientDownloadRes() {
		return clientDownload;
	}


	public void setClientDownloadRes(ClientDownloadRes clientDownload) {
		this.clientDownload = clientDownload;
	}


	public AddTopgkRes getAddTopgkRes() {
		return addTopgk;
	}


	public void setAddTopgkRes(AddTopgkRes addTopgk) {
		this.addTopgk = addTopgk;
	}


	public DelTopkgRes getDelTopkgRes() {
		return delTopgk;
	}


	public void setDelTopkgRes(DelTopkgRes delTopgk) {
		this.delTopgk = delTopgk;
	}


	

	/**
	 * Accumulated replies to code 160, merged like commentList but with no paging object.
	 */
	public CommentListRes getCommentListAlt() {
		return commentListAlt;
	}


	public void setCommentListAlt(CommentListRes commentListAlt) {
		this.commentListAlt = commentListAlt;
	}


	/**
	 * Accumulated replies to code 119. Setting it to null makes the next reply start a fresh list.
	 */
	public CommentListRes getCommentList() {
		return commentList;
	}


	public void setCommentList(CommentListRes commentList) {
		this.commentList = commentList;
	}


	/**
	 * Appends in place to the list held by commentList, so commentList must be non-null first.
	 */
	private void appendCommentMessages(List<CommentListMessage> comms) {
		commentList.getMessage().addAll(comms);
	}
	
	/**
	 * categoryList2 is separate from the categoryList that the code 10 branch fills.
	 */
	public CategorylistRes getCategoryListAlt() {
		return categoryList2;
	}


	public void setCategoryListAlt(CategorylistRes categoryList2) {
		this.categoryList2 = categoryList2;
	}


	/**
	 * Bf is separate from Bg to Bs, which the codes 11 to 16 and 61 to 66 fill.
	 */
	public CategorycntlistRes getCategoryCntBf() {
		return categoryCntBf;
	}


	public void setCategoryCntBf(CategorycntlistRes categoryCntBf) {
		this.categoryCntBf = categoryCntBf;
	}


	/**
	 * Bh holds the merged code 12 list.
	 */
	public CategorycntlistRes getCategoryCntBh() {
		return categoryCntBh;
	}


	public void setCategoryCntBh(CategorycntlistRes categoryCntBh) {
		this.categoryCntBh = categoryCntBh;
	}


	/**
	 * Bl holds the merged code 16 list.
	 */
	public CategorycntlistRes getCategoryCntBl() {
		return categoryCntBl;
	}


	public void setCategoryCntBl(CategorycntlistRes categoryCntBl) {
		this.categoryCntBl = categoryCntBl;
	}


	/**
	 * Bk holds the merged code 15 list, paged by categoryPageB.
	 */
	public CategorycntlistRes getCategoryCntBk() {
		return categoryCntBk;
	}


	public void setCategoryCntBk(CategorycntlistRes categoryCntBk) {
		this.categoryCntBk = categoryCntBk;
	}


	/**
	 * Bj holds the merged code 13 list, paged by categoryPageA.
	 */
	public CategorycntlistRes getCategoryCntBj() {
		return categoryCntBj;
	}


	public void setCategoryCntBj(CategorycntlistRes categoryCntBj) {
		this.categoryCntBj = categoryCntBj;
	}


	/**
	 * Bi holds the merged code 14 list.
	 */
	public CategorycntlistRes getCategoryCntBi() {
		return categoryCntBi;
	}


	public void setCategoryCntBi(CategorycntlistRes categoryCntBi) {
		this.categoryCntBi = categoryCntBi;
	}


	/**
	 * Bg holds the merged code 11 list.
	 */
	public CategorycntlistRes getCategoryCntBg() {
		return categoryCntBg;
	}


	public void setCategoryCntBg(CategorycntlistRes categoryCntBg) {
		this.categoryCntBg = categoryCntBg;
	}


	/**
	 * Latest reply to code 111. A failure leaves the earlier value in place, since onRequestFailed
	 * only clears baseRes.
	 */
	public ModifyPassRes getModifyPassRes() {
		return modifyPassRes;
	}


	public void setModifyPassRes(ModifyPassRes modifyPassRes) {
		this.modifyPassRes = modifyPassRes;
	}


	/**
	 * Bn to Bq hold the catalog codes 61 to 64, which pass the request-mark check; Br and Bs hold
	 * codes 65 and 66, which are stored without it.
	 */
	public CategorycntlistRes getCategoryCntBn() {
		return categoryCntBn;
	}


	public void setCategoryCntBn(CategorycntlistRes categoryCntBn) {
		this.categoryCntBn = categoryCntBn;
	}


	public CategorycntlistRes getCategoryCntBo() {
		return categoryCntBo;
	}


	public void setCategoryCntBo(CategorycntlistRes categoryCntBo) {
		this.categoryCntBo = categoryCntBo;
	}


	public CategorycntlistRes getCategoryCntBp() {
		return categoryCntBp;
	}


	public void setCategoryCntBp(CategorycntlistRes categoryCntBp) {
		this.categoryCntBp = categoryCntBp;
	}


	public CategorycntlistRes getCategoryCntBq() {
		return categoryCntBq;
	}


	public void setCategoryCntBq(CategorycntlistRes categoryCntBq) {
		this.categoryCntBq = categoryCntBq;
	}


	public CategorycntlistRes getCategoryCntBr() {
		return categoryCntBr;
	}


	public void setCategoryCntBr(CategorycntlistRes categoryCntBr) {
		this.categoryCntBr = categoryCntBr;
	}


	public CategorycntlistRes getCategoryCntBs() {
		return categoryCntBs;
	}


	public void setCategoryCntBs(CategorycntlistRes categoryCntBs) {
		this.categoryCntBs = categoryCntBs;
	}


	/**
	 * Latest reply to code 120, replaced whole on each reply.
	 */
	public OtherlikeRes getOtherLike() {
		return otherLike;
	}


	public void setOtherLike(OtherlikeRes otherLike) {
		this.otherLike = otherLike;
	}


	/**
	 * Writes categoryCntListX, the default-tab cache of code 22, so setting null resets that tab.
	 */
	public void setCategoryCntX(CategorycntlistRes categoryCntX) {
		this.categoryCntListX = categoryCntX;
	}


	/**
	 * ListY holds the merged code 24 list.
	 */
	public CategorycntlistRes getCategoryCntY() {
		return categoryCntListY;
	}


	public void setCategoryCntY(CategorycntlistRes categoryCntY) {
		this.categoryCntListY = categoryCntY;
	}


	/**
	 * ListZ holds the default-tab cache of code 23.
	 */
	public CategorycntlistRes getCategoryCntZ() {
		return categoryCntListZ;
	}


	public void setCategoryCntZ(CategorycntlistRes categoryCntZ) {
		this.categoryCntListZ = categoryCntZ;
	}


	/**
	 * Aa and Ab hold codes 25 and 26; Ac, Ad, Ae and Af hold codes 41, 42, 44 and 43; Ag and Ah
	 * hold codes 45 and 46.
	 */
	public CategorycntlistRes getCategoryCntAa() {
		return categoryCntAa;
	}


	public void setCategoryCntAa(CategorycntlistRes categoryCntAa) {
		this.categoryCntAa = categoryCntAa;
	}


	public CategorycntlistRes getCategoryCntAb() {
		return categoryCntAb;
	}


	public void setCategoryCntAb(CategorycntlistRes categoryCntAb) {
		this.categoryCntAb = categoryCntAb;
	}


	public CategorycntlistRes getCategoryCntAc() {
		return categoryCntAc;
	}


	public void setCategoryCntAc(CategorycntlistRes categoryCntAc) {
		this.categoryCntAc = categoryCntAc;
	}


	public CategorycntlistRes getCategoryCntAd() {
		return categoryCntAd;
	}


	public void setCategoryCntAd(CategorycntlistRes categoryCntAd) {
		this.categoryCntAd = categoryCntAd;
	}


	public CategorycntlistRes getCategoryCntAe() {
		return categoryCntAe;
	}


	public void setCategoryCntAe(CategorycntlistRes categoryCntAe) {
		this.categoryCntAe = categoryCntAe;
	}


	public CategorycntlistRes getCategoryCntAf() {
		return categoryCntAf;
	}


	public void setCategoryCntAf(CategorycntlistRes categoryCntAf) {
		this.categoryCntAf = categoryCntAf;
	}


	public CategorycntlistRes getCategoryCntAg() {
		return categoryCntAg;
	}


	public void setCategoryCntAg(CategorycntlistRes categoryCntAg) {
		this.categoryCntAg = categoryCntAg;
	}


	public CategorycntlistRes getCategoryCntAh() {
		return categoryCntAh;
	}


	public void setCategoryCntAh(CategorycntlistRes categoryCntAh) {
		this.categoryCntAh = categoryCntAh;
	}


	/**
	 * Latest reply to code 114, the result of sendFavMag.
	 */
	public SupportOperateRes getSupportOperateAh() {
		return supportOperateAh;
	}


	/**
	 * Latest reply to code 169, stored whatever its status.
	 */
	public GetBookTokenRes getBookTokenRes() {
		return bookToken;
	}


	public void setBookTokenRes(GetBookTokenRes bookToken) {
		this.bookToken = bookToken;
	}


	public void setSnsPersonInfoRes(SnsPersonInfoRes personInfoRes){
		this.snsPersonInfo = personInfoRes;
	}
	
	public SnsPersonInfoRes getSnsPersonInfoRes() {
		return snsPersonInfo;
	}
	
	public void setSupportOperateAh(SupportOperateRes supportOperateAh) {
		this.supportOperateAh = supportOperateAh;
	}


	public SupportOperateRes getSupportOperateAl() {
		return supportOperateAl;
	}


	public void setSupportOperateAl(SupportOperateRes supportOperateAl) {
		this.supportOperateAl = supportOperateAl;
	}


	/**
	 * Latest reply to code 161, the result of sendGengxin.
	 */
	public SupportOperateRes getSupportOperateAi() {
		return supportOperateAi;
	}


	public void setSupportOperateAi(SupportOperateRes supportOperateAi) {
		this.supportOperateAi = supportOperateAi;
	}


	/**
	 * Returns supportOperate, a field both code 116 and code 1067 write, so it holds whichever of
	 * those two replies came last.
	 */
	public SupportOperateRes getSupportOperateAg() {
		return supportOperate;
	}


	public void setSupportOperateAg(SupportOperateRes supportOperateAg) {
		this.supportOperate = supportOperateAg;
	}


	

	public PostMyMessageRes getPostMyMessageRes() {
		return postMyMessage;
	}


	public void setPostMyMessageRes(PostMyMessageRes postMyMessage) {
		this.postMyMessage = postMyMessage;
	}


	

	/**
	 * The code 134 branch writes both chaListB and chaListD with the same accepted reply, so this
	 * getter and chaListD agree after each chapter page.
	 */
	public void setChaListCurrent(ChalistRes res) {
		this.chaListB = res;
	}

	public ChalistRes getChaListCurrent() {
		return chaListB;
	}

	/**
	 * Returns optComment2, the field the code 118 branch writes; getOptComment2 reads the other
	 * field, optComment.
	 */
	public OptcommentRes getOptComment() {
		return optComment2;
	}


	public void setOptComment(OptcommentRes optComment) {
		this.optComment2 = optComment;
	}


	


	public FavListReq getFavListReq() {
		return favListReq;
	}


	public void setFavListReq(FavListReq favListReq) {
		this.favListReq = favListReq;
	}


	public FavListRes getFavListRes() {
		return favListRes;
	}


	public void setFavListRes(FavListRes favListRes) {
		this.favListRes = favListRes;
	}


	public RemLockQueryReq getRemLockQueryReq() {
		return remLockQueryReq;
	}


	public void setRemLockQueryReq(RemLockQueryReq remLockQueryReq) {
		this.remLockQueryReq = remLockQueryReq;
	}


	public RemLockQueryRes getRemLockQueryRes() {
		return remLockQueryRes;
	}


	public void setRemLockQueryRes(RemLockQueryRes remLockQueryRes) {
		this.remLockQueryRes = remLockQueryRes;
	}


	public RemindLockReq getRemindLockReq() {
		return remindLockReq;
	}

	public RemLockQueryAllRes getRemLockQueryAllRes() {
		return remLockQueryAllRes;
	}


	public void setRemLockQueryAllRes(RemLockQueryAllRes remLockQueryAllRes) {
		this.remLockQueryAllRes = remLockQueryAllRes;
	}


	public void setRemindLockReq(RemindLockReq remindLockReq) {
		this.remindLockReq = remindLockReq;
	}


	public RemindLockRes getRemindLockRes() {
		return remindLockRes;
	}


	public void setRemindLockRes(RemindLockRes remindLockRes) {
		this.remindLockRes = remindLockRes;
	}


	public BookMarkMagReq getBookMarkMagReq() {
		return bookMarkMagReq;
	}


	public void setBookMarkMagReq(BookMarkMagReq bookMarkMagReq) {
		this.bookMarkMagReq = bookMarkMagReq;
	}


	public BookMarkMagRes getBookMarkMagRes() {
		return bookMarkMagRes;
	}


	public void setBookMarkMagRes(BookMarkMagRes bookMarkMagRes) {
		this.bookMarkMagRes = bookMarkMagRes;
	}


	public BookMarkAddRes getBookMarkAddRes() {
		return bookMarkAddRes;
	}


	public void setBookMarkAddRes(BookMarkAddRes bookMarkAddRes) {
		this.bookMarkAddRes = bookMarkAddRes;
	}


	public BookMarkListReq getBookMarkListReq() {
		return bookMarkListReq;
	}


	public void setBookMarkListReq(BookMarkListReq bookMarkListReq) {
		this.bookMarkListReq = bookMarkListReq;
	}


	public BookMarkListRes getBookMarkListRes() {
		return bookMarkListRes;
	}


	public void setBookMarkListRes(BookMarkListRes bookMarkListRes) {
		this.bookMarkListRes = bookMarkListRes;
	}


	public BookMarkAddReq getBookMarkAddReq() {
		return bookMarkAddReq;
	}


	public void setBookMarkAddReq(BookMarkAddReq bookMarkAddReq) {
		this.bookMarkAddReq = bookMarkAddReq;
	}


	public SuggestRes getSuggest() {
		return suggest;
	}


	public void setSuggest(SuggestRes suggest) {
		this.suggest = suggest;
	}


	public ChalistRes getChaList() {
		return chaList;
	}


	public void setChaList(ChalistRes chaList) {
		this.chaList = chaList;
	}


	/**
	 * Latest code 122 reply; readDownloadList keeps the earlier ones as well.
	 */
	public ReadDownloadRes getReadDownload() {
		return readDownload;
	}


	// Also keeps every result in readDownloadList.
	public void setReadDownload(ReadDownloadRes readDownload) {
		this.readDownloadList.add(readDownload);
		this.readDownload = readDownload;
	}


	/**
	 * Latest code 191 reply that passed the request-mark check.
	 */
	public ReadDownloadRes getReadDownloadAlt() {
		return readDownload2;
	}


	public void setReadDownloadAlt(ReadDownloadRes readDownload2) {
		this.readDownload2 = readDownload2;
	}


	
	/**
	 * Latest reply to code 121.
	 */
	public TypecomCntListRes getTypeComCntList() {
		return typeComCntList;
	}
	public void setTypeComCntList(TypecomCntListRes typeComCntList) {
		this.typeComCntList = typeComCntList;
	}
	public CategorycntlistRes getCategoryCntList() {
		return categoryCntList;
	}
	public void setCategoryCntList(CategorycntlistRes categoryCntList) {
		this.categoryCntList = categoryCntList;
	}
	/**
	 * Latest reply to code 10, replaced whole. The merged code 123 category list lives in
	 * categoryListRes instead.
	 */
	public CategorylistRes getCategoryList() {
		return categoryList;
	}
	public void setCategoryList(CategorylistRes categoryList) {
		this.categoryList = categoryList;
	}


	/**
	 * Backed by pageControl, which no send method shown here reads.
	 */
	public PageControlData getPageDataBa() {
		return pageControl;
	}
	
	public void setPageDataBa(PageControlData pageControl) {
		this.pageControl = pageControl;
	}

	// 已发出更新通知的内容编码
	public static Set<Integer> pendingRequestIds = new HashSet<Integer>();
	CategorycntlistRes categoryCntlist;
	CategorycntlistRes browseCategoryCntlist;
	private CategorycntlistRes newCategoryCntlist;
	private CategorycntlistRes freeCategoryCntlist;
	private CategorycntlistRes commentCategoryCntlist;
	private CategorycntlistRes moreCategoryCntlist;
	private CategorycntlistRes extraCategoryCntlist;
	public DownloadRes getDownloadRes() {
		return downloadRes;
	}


	public void setDownloadRes(DownloadRes downloadRes) {
		this.downloadRes = downloadRes;
	}


	public CommentListReq getCommentListReq() {
		return commentListReq;
	}


	public void setCommentListReq(CommentListReq commentListReq) {
		this.commentListReq = commentListReq;
	}


	public FavmagRes getFavMag() {
		return favMag;
	}


	public void setFavMag(FavmagRes favMag) {
		this.favMag = favMag;
	}


	public CatalogueRes getCatalogue() {
		return catalogue;
	}


	public void setCatalogue(CatalogueRes catalogue) {
		this.catalogue = catalogue;
	}
	/**
	 * Returns optComment, while getOptComment returns optComment2; keep the pairing in mind when
	 * reading a code 118 result.
	 */
	public OptcommentRes getOptComment2() {
		return optComment;
	}


	public void setOptComment2(OptcommentRes optComment) {
		this.optComment = optComment;
	}
	/**
	 * Latest reply to code 115; that branch posts this field as msg.obj.
	 */
	public CntdetailRes getCntDetail() {
		return cntDetail;
	}


	public void setCntDetail(CntdetailRes cntDetail) {
		this.cntDetail = cntDetail;
	}
	CntdetailtypeRes firstCntdetailType;
	CntdetailtypeRes secondCntdetailType;
	CntdetailtypeRes thirdCntdetailType;
	CntdetailtypeRes fourthCntdetailType;
	private CntdetailtypeRes fifthCntdetailType;
	private CntdetailtypeRes sixthCntdetailType;
	
	public CntdetailtypeRes getFirstCntdetailType() {
		return firstCntdetailType;
	}


	public void setFirstCntdetailType(CntdetailtypeRes cntdetailType) {
		this.firstCntdetailType = cntdetailType;
	}


	public CntdetailtypeRes getSecondCntdetailType() {
		return secondCntdetailType;
	}


	public void setSecondCntdetailType(CntdetailtypeRes cntdetailType) {
		this.secondCntdetailType = cntdetailType;
	}


	public CntdetailtypeRes getThirdCntdetailType() {
		return thirdCntdetailType;
	}


	public void setThirdCntdetailType(CntdetailtypeRes cntdetailType) {
		this.thirdCntdetailType = cntdetailType;
	}

	public CntdetailtypeRes getFourthCntdetailType() {
		return fourthCntdetailType;
	}


	public void setFourthCntdetailType(CntdetailtypeRes cntdetailType) {
		this.fourthCntdetailType = cntdetailType;
	}


	public CntdetailtypeRes getFifthCntdetailType() {
		return fifthCntdetailType;
	}


	public void setFifthCntdetailType(CntdetailtypeRes cntdetailType) {
		this.fifthCntdetailType = cntdetailType;
	}


	public CntdetailtypeRes getSixthCntdetailType() {
		return sixthCntdetailType;
	}


	public void setSixthCntdetailType(CntdetailtypeRes cntdetailType) {
		this.sixthCntdetailType = cntdetailType;
	}
	
	/**
	 * Latest reply to code 137. A failed order leaves the previous value in place.
	 */
	public FeeorderRes getFeeOrder() {
		return feeOrder;
	}


	public void setFeeOrder(FeeorderRes feeOrder) {
		this.feeOrder = feeOrder;
	}


	/**
	 * Latest reply to code 138; code 156 replies go to queryOrderChapter instead.
	 */
	public QueryOrderRes getQueryOrder() {
		return queryOrder;
	}


	public void setQueryOrder(QueryOrderRes queryOrder) {
		this.queryOrder = queryOrder;
	}
	public QueryOrderChapterRes getQueryOrderChapter() {
		return queryOrderChapter;
	}


	public void setQueryOrderChapter(QueryOrderChapterRes queryOrderChapter) {
		this.queryOrderChapter = queryOrderChapter;
	}
	GetProductpkgListRes productpkgList;
	private GetPassRes pass;
	private AddTopgkRes addTopkg;
	private DelTopkgRes delTopkg;
	
	
	/**
	 * Latest code 139 reply that passed the request-mark check.
	 */
	public ProductListRes getProductList() {
		return productList;
	}


	public void setProductList(ProductListRes productList) {
		this.productList = productList;
	}


	public FeePkgtListRes getFeePkgtList() {
		return feePkgtList;
	}


	public void setFeePkgtList(FeePkgtListRes feePkgtList) {
		this.feePkgtList = feePkgtList;
	}


	public QueryPkgRes getQueryPkg() {
		return queryPkg;
	}


	public void setQueryPkg(QueryPkgRes queryPkg) {
		this.queryPkg = queryPkg;
	}


	public QueryUserPkgRes getQueryUserPkg() {
		return queryUserPkg;
	}


	public void setQueryUserPkg(QueryUserPkgRes queryUserPkg) {
		this.queryUserPkg = queryUserPkg;
	}
	/**
	 * Accumulated code 143 list, paged by subListPage; setting null makes the next reply start a
	 * fresh list.
	 */
	public SubListRes getSubList() {
		return subList;
	}


	public void setSubList(SubListRes subList) {
		this.subList = subList;
	}
	
	/**
	 * Latest code 166 reply that passed the request-mark check.
	 */
	public EntityBookTokenRes getEntityBookToken() {
		return entityBookToken;
	}


	public void setEntityBookToken(EntityBookTokenRes entityBookToken) {
		this.entityBookToken = entityBookToken;
	}
	
	public UpdateImageRes getUpdateImage() {
		return updateImage;
	}


	public void setUpdateImage(UpdateImageRes updateImage) {
		this.updateImage = updateImage;
	}
	/**
	 * Codes 181, 182, 183 and 184 store checkSignStatus, signStatus, signAction and clientIp only
	 * when the reply's mark is the latest for its key.
	 */
	public CheckSignStatusRes getCheckSignStatus() {
		return checkSignStatus;
	}


	public void setCheckSignStatus(CheckSignStatusRes checkSignStatus) {
		this.checkSignStatus = checkSignStatus;
	}
	public GetClientIpRes getClientIp() {
		return clientIp;
	}


	public void setClientIp(GetClientIpRes clientIp) {
		this.clientIp = clientIp;
	}
	public SignActionRes getSignAction() {
		return signAction;
	}


	public void setSignAction(SignActionRes signAction) {
		this.signAction = signAction;
	}
	public SignStatusRes getSignStatus() {
		return signStatus;
	}


	public void setSignStatus(SignStatusRes signStatus) {
		this.signStatus = signStatus;
	}
	/**
	 * Accumulated list for codes 164 and 165, which both append to it; only code 164 passes its
	 * own reply through the mark check before merging.
	 */
	public BookTokenListRes getBookTokenList() {
		return bookTokenList;
	}


	public void setBookTokenList(BookTokenListRes bookTokenList) {
		this.bookTokenList = bookTokenList;
	}

	/**
	 * Latest code 186 reply, stored without merging.
	 */
	public BookTokenListRes getBookTokenListAux() {
		return bookTokenListAux;
	}


	public void setBookTokenListAux(BookTokenListRes bookTokenListAux) {
		this.bookTokenListAux = bookTokenListAux;
	}
	/**
	 * Accumulated code 144 list, paged by pkgCntPage.
	 */
	public PkgcntListRes getPkgCntList() {
		return pkgCntList;
	}


	public void setPkgCntList(PkgcntListRes pkgCntList) {
		this.pkgCntList = pkgCntList;
	}
	
	public ShareBlogRes getShareBlog() {
		return shareBlog;
	}


	public void setShareBlog(ShareBlogRes shareBlog) {
		this.shareBlog = shareBlog;
	}
	
	
	public ShareBlogConRes getShareBlogCon() {
		return shareBlogCon;
	}


	public void setShareBlogCon(ShareBlogConRes shareBlogCon) {
		this.shareBlogCon = shareBlogCon;
	}
	
	
	/**
	 * Latest reply to code 131.
	 */
	public SnsBindlistRes getSnsBindList() {
		return snsBindList;
	}


	public void setSnsBindList(SnsBindlistRes snsBindList) {
		this.snsBindList = snsBindList;
	}
	public Context getContext() {
		return context;
	}


	public void setContext(Context context) {
		this.context = context;
	}

	
	public UICallback getCallbackA() {
		return callbackA;
	}


	public void setCallbackA(UICallback callbackA) {
		this.callbackA = callbackA;
	}


	public UICallback getCallbackB() {
		return callbackB;
	}


	public void setCallbackB(UICallback callbackB) {
		this.callbackB = callbackB;
	}


	public UICallback getCallbackC() {
		return callbackC;
	}


	public void setCallbackC(UICallback callbackC) {
		this.callbackC = callbackC;
	}


	public UICallback getCallbackD() {
		return callbackD;
	}


	public void setCallbackD(UICallback callbackD) {
		this.callbackD = callbackD;
	}

	/**
	 * Same as getInstance; it may return null before getOrCreateInstance has run.
	 */
	public static ServiceCtrl getInstance2() {
		return instance;
	}
	/**
	 * Returns the ServiceCtrl held by the application and creates and registers one only when the
	 * application holds none. Every send method passes this as the receiver, so replies reach the
	 * application's instance even when called on another one.
	 */
	public static ServiceCtrl getOrCreateInstance() {
		// Re-read on each call, so an instance stored on the application elsewhere becomes the
		// shared one here too.
		instance = ZLAndroidApplication.getInstance().getServiceCtrl();
		if (instance == null) {
			instance = new ServiceCtrl();
			ZLAndroidApplication.getInstance().setServiceCtrl(instance);
			// requestMarks is loaded only on creation; an existing instance keeps its earlier
			// value.
			requestMarks = ZLAndroidApplication.getInstance().getRequestMarks();
		}
		return instance;
	}


	/**
	 * Stores the callback as given, whereas initCallbackAdapter wraps it. One of the two must run
	 * before a failure arrives, or onRequestFailed has no callback.
	 */
	public void initWithCallback(Context context, UICallback callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * Wraps the callback in a MarkedCallback tied to the application. The cast needs context
	 * non-null and its application context to be a ZLAndroidApplication, or this throws.
	 */
	public void initCallbackAdapter(Context context, UICallback callback) {
		this.context = context;
		this.callback = new MarkedCallback(callback,
				(ZLAndroidApplication) this.context.getApplicationContext());
	}
	
	public void setContext2(Context context) {
		this.context = context;
	}

	/**
	 * Uses the current context, so setContext must have run.
	 */
	public void showToast(String message) {
		CustomToast.showToastCenter(this.context, message, Toast.LENGTH_SHORT);
	}

	/*************************************************
		弹出通知栏消息
	**************************************************/
	@SuppressWarnings("deprecation")
	public void showNotification(String bookname, String configstring,PendingIntent pendingIntent) {

		// Posts under CODE_BASE, so a newer call replaces the older entry. The caller supplies the
		// PendingIntent, and configstring becomes the body text under the bookname title.
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		//通知在通知栏上的提示信息
		Notification notifacation = new Notification(R.drawable.icon, bookname, System.currentTimeMillis());
		//点击该通知时，显示的标题和通知信息
		notifacation.setLatestEventInfo(context.getApplicationContext(), bookname, configstring, pendingIntent);
		//点击后自动清除
		notifacation.flags |= Notification.FLAG_AUTO_CANCEL;;
		//提示音
		notifacation.defaults |= Notification.DEFAULT_SOUND;			
		//发出通知
		notificationManager.notify(CODE_BASE, notifacation);
	}
	
	
	/** 
	 * 下载完成提醒
	 */
	@SuppressWarnings("deprecation")
	public void showDownloadCompleteNotification(String bookname, String configstring, DownloadInfo downloadInfo) {
		// Records the download as complete before anything else. downloadInfo is read here, so it
		// must be non-null.
		DownloadRecorder.getInstance().markCompleted(downloadInfo.getCntindex(),context);
		
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// 通知在通知栏上的提示信息
		Notification notifacation = new Notification(R.drawable.icon, bookname+"\u4e0b\u8f7d\u5b8c\u6210", System.currentTimeMillis());
		// 给Intent传递参数，判断是音频图书还是其他图书
		Intent mIntent = null;
		if (downloadInfo != null) {
			if (downloadInfo.getCnttype() == 5) {// 音频图书
				String cntindex = downloadInfo.getCntindex();
				String chapterallindex = downloadInfo.getChapterindex();
				String chaptername = downloadInfo.getChaptername();
				String bookiconurl = downloadInfo.getIconurl();
				String cntname = downloadInfo.getCntname();
				// Splits a combined name at its first slash when that slash is not the first
				// character. For example, "Book/Chapter 3" gives cntname "Book" and chaptername
				// "Chapter 3", while "/x" keeps the whole name.
				int firstindex = cntname.indexOf("/");
				if (firstindex > 0) {
					chaptername = cntname.substring(firstindex + 1);
					cntname = cntname.substring(0, firstindex);
				}
				String authorname = downloadInfo.getAuthor();
				mIntent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("cntindex", cntindex);// 内容编码
				bundle.putString("chapterallindex", chapterallindex);// 章节编码
				bundle.putString("chaptername", chaptername);// 所选章节名称
				bundle.putString("authorname", authorname);// 作者名字
				bundle.putString("bookiconurl", bookiconurl);// 图书的封面图片的URl
				bundle.putString("cntname", cntname);// 图书名称							
				bundle.putInt("curpage",1);
				ListenBookData listenbookdata = new ListenBookData();
				listenbookdata.setCntIndex(cntindex);// 内容编码
				listenbookdata.setFileUrl(bookiconurl);// 图书的封面图片的URl
				listenbookdata.setBookName(cntname);// 图书名称							
				listenbookdata.setAuthorName(authorname);// 作者名称
				listenbookdata.setChapterName(chaptername);// 章节名称
				bundle.putSerializable("listenbookdata",listenbookdata);
				// With CLEAR_TOP, if the audio screen is already in the task, the activities above
				// it are closed and it receives this intent instead of a second copy starting.
				mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mIntent.putExtras(bundle);
				mIntent.setClass(context, ZAudioBookActivity.class);
			} else {
				String filePath = downloadInfo.getLocalpath();
				// Takes the file name between the last slash and the last dot. For example,
				// "/sdcard/books/12345.txt" gives "12345", which DownloadDao maps to a content
				// index. The path needs a dot after its last slash, or substring throws.
				String pathname = filePath.substring(filePath.lastIndexOf("/")+ 1, filePath.lastIndexOf("."));
				String cntIndex = DownloadDao.getCntIndex(pathname);
				// Sets the shared read progress to 0 and ListenBookNavigator.chapterSeno to 1
				// before the reader intent is built.
				ZLAndroidApplication.getInstance().setReadProgress(0.0F);
				ListenBookNavigator.chapterSeno = 1;
				mIntent = new Intent(context, ZWoReader.class);
				Bundle bundle = new Bundle();
				// Opens ZWoReader with action VIEW, the file path and content index as extras, and
				// a "notification" bundle entry that marks where the launch came from.
				mIntent.setAction("android.intent.action.VIEW");
				mIntent.putExtra("BookPath", filePath);
				mIntent.putExtra("cntindex", cntIndex);
				bundle.putString("notification","notification");
				mIntent.putExtras(bundle);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
		}
		// 点击该通知时，显示的标题和通知信息
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Chooses the body text by content type, type 5 getting the play wording. The
		// PendingIntent uses request code 0 with FLAG_UPDATE_CURRENT, so a later call with a
		// matching intent reuses it and replaces its extras.
		if (downloadInfo != null && downloadInfo.getCnttype() == 5) {
			notifacation.setLatestEventInfo(context.getApplicationContext(),bookname + "\u4e0b\u8f7d\u5b8c\u6210", "\u70b9\u51fb\u64ad\u653e\uff1f", pendingIntent);
		} else {
			notifacation.setLatestEventInfo(context.getApplicationContext(),bookname + "\u4e0b\u8f7d\u5b8c\u6210", "\u70b9\u51fb\u8fdb\u5165\u9605\u8bfb\uff1f", pendingIntent);
		}
		// 点击后自动清除
		notifacation.flags |= Notification.FLAG_AUTO_CANCEL;;
		// 提示音
		notifacation.defaults |= Notification.DEFAULT_SOUND;
		// 发出通知
		notificationManager.notify(CODE_ALT, notifacation);
	}
	
	/**
	 * Posts one notification per book: the content id is both the notification id and the
	 * PendingIntent request code. Updates of two books therefore stay side by side, each with its
	 * own extras, while a second update of the same book replaces the first. For example, cntindex
	 * 12345 posts under id 12345 and is added to pendingRequestIds.
	 */
	@SuppressWarnings("deprecation")
	public void showUpdateNotification(String bookname, int chaptersum, int cntindex) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notifacation = new Notification(R.drawable.icon,bookname + "\u5df2\u7ecf\u66f4\u65b0", System.currentTimeMillis());
		Intent mIntent = new Intent(context, ZBookDetailActivity.class);
		Bundle bundle = new Bundle();
		LogUtil.d("test",cntindex+"");
		bundle.putString("cntindex", cntindex+"");// 内容编码
		// Opens the detail screen with product package index "0" and the content index as a
		// string.
		bundle.putString("productpkgindex","0");
		mIntent.putExtras(bundle);
		// 点击该通知时，显示的标题和通知信息
		PendingIntent pendingIntent = PendingIntent.getActivity(context, cntindex,mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notifacation.setLatestEventInfo(context.getApplicationContext(),bookname, "\u5df2\u66f4\u65b0\u5230\u7b2c" + chaptersum + "\u7ae0,\u6b22\u8fce\u9605\u8bfb\uff01", pendingIntent);
		notifacation.flags |= Notification.FLAG_AUTO_CANCEL;;
		notifacation.defaults |= Notification.DEFAULT_SOUND;
		pendingRequestIds.add(cntindex);
		notificationManager.notify(cntindex, notifacation);
	}

	/**
	 * 下载进度提醒: shows how far the download of cntindex has got. It uses the id of the
	 * download-complete notification (CODE_ALT), so that notification replaces it at the end.
	 */
	@SuppressWarnings("deprecation")
	public void showProgressNotification(String cntindex, int progress) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notifacation = new Notification(R.drawable.icon, null, System.currentTimeMillis());
		// The PendingIntent wraps an empty Intent with no target; FLAG_AUTO_CANCEL lets a tap
		// clear the entry.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
		notifacation.setLatestEventInfo(context.getApplicationContext(), "\u6b63\u5728\u4e0b\u8f7d", "\u5df2\u4e0b\u8f7d" + progress + "%", pendingIntent);
		notifacation.flags |= Notification.FLAG_AUTO_CANCEL;
		LogUtil.d("ServiceCtrl", "download " + cntindex + " at " + progress);
		notificationManager.notify(CODE_ALT, notifacation);
	}

	/**
	 * 下载完成提醒
	 */
		@SuppressWarnings("deprecation")
		public void showDownloadCompleteNotificationLogged(String bookname, String configstring,DownloadInfo downloadInfo) {
			// Builds the same intents and texts as showDownloadCompleteNotification, but posts
			// under id 1 and logs first. downloadInfo must be non-null, since it is read on this
			// first line.
			DownloadRecorder.getInstance().markCompleted(downloadInfo.getCntindex(), context);
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// 通知在通知栏上的提示信息
			Notification notifacation = new Notification(
					R.drawable.icon, bookname + "\u4e0b\u8f7d\u5b8c\u6210",
					System.currentTimeMillis());
			// 给Intent传递参数，判断是音频图书还是其他图书
			Intent mIntent = null;
			if (downloadInfo != null) {
				if (downloadInfo.getCnttype() == 5) {// 音频图书
					String cntindex = downloadInfo.getCntindex();
					String chapterallindex = downloadInfo.getChapterindex();
					String chaptername = downloadInfo.getChaptername();
					String bookiconurl = downloadInfo.getIconurl();
					String cntname = downloadInfo.getCntname();
					int firstindex = cntname.indexOf("/");
					if (firstindex > 0) {
						chaptername = cntname.substring(firstindex + 1);
						cntname = cntname.substring(0, firstindex);
					}
					String authorname = downloadInfo.getAuthor();
					mIntent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("cntindex", cntindex);// 内容编码
					bundle.putString("chapterallindex", chapterallindex);// 章节编码
					bundle.putString("chaptername", chaptername);// 所选章节名称
					bundle.putString("authorname", authorname);// 作者名字
					bundle.putString("bookiconurl", bookiconurl);// 图书的封面图片的URl
					bundle.putString("cntname", cntname);// 图书名称			
					bundle.putInt("curpage",1);
					ListenBookData listenbookdata = new ListenBookData();
					listenbookdata.setCntIndex(cntindex);// 内容编码
					listenbookdata.setFileUrl(bookiconurl);// 图书的封面图片的URl
					listenbookdata.setBookName(cntname);// 图书名称							
					listenbookdata.setAuthorName(authorname);// 作者名称
					listenbookdata.setChapterName(chaptername);// 章节名称
					bundle.putSerializable("listenbookdata",listenbookdata);
					mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mIntent.putExtras(bundle);
					mIntent.setClass(context, ZAudioBookActivity.class);
				} else {
					String filePath = downloadInfo.getLocalpath();
					String pathname = filePath.substring(
							filePath.lastIndexOf("/") + 1, filePath.lastIndexOf("."));
					String cntIndex = DownloadDao.getCntIndex(pathname);
					ZLAndroidApplication.getInstance().setReadProgress(0.0F);
					ListenBookNavigator.chapterSeno = 1;
					mIntent = new Intent(context, ZWoReader.class);
					Bundle bundle = new Bundle();
					mIntent.setAction("android.intent.action.VIEW");
					bundle.putString("notification","notification");
					mIntent.putExtra("BookPath", filePath);
					mIntent.putExtra("cntindex", cntIndex);
					mIntent.putExtras(bundle);
					mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}
			}
			// 点击该通知时，显示的标题和通知信息
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			if (downloadInfo != null && downloadInfo.getCnttype() == 5) {
				notifacation.setLatestEventInfo(context.getApplicationContext(),bookname + "\u4e0b\u8f7d\u5b8c\u6210", "\u70b9\u51fb\u64ad\u653e\uff1f",
						pendingIntent);
			} else {
				notifacation.setLatestEventInfo(context.getApplicationContext(),bookname + "\u4e0b\u8f7d\u5b8c\u6210", "\u70b9\u51fb\u8fdb\u5165\u9605\u8bfb\uff1f",
						pendingIntent);
			}
			// 点击后自动清除
			notifacation.flags |= Notification.FLAG_AUTO_CANCEL;
			;
			// 提示音
			notifacation.defaults |= Notification.DEFAULT_SOUND;
			// 发出通知
			LogUtil.d("Tobin","notify7: 1");
			// Id 1 differs from CODE_BASE and CODE_ALT, so this entry sits alongside the progress
			// notification instead of replacing it.
			notificationManager.notify(1, notifacation);
		}

    private FeeorderRes feeOrderRes;
    private QueryOrderRes queryOrderRes;
    QueryOrderChapterRes queryOrderChapterRes;
    private ProductListRes productListRes;
    private FeePkgtListRes feePkgListRes;
    private QueryPkgRes queryPkgRes;
    private QueryUserPkgRes queryUserPkgRes;
    public static int defaultRetryCount = 10;
    public static Set<Integer> codeSet = new HashSet<>();
    public static List<String> stringList = new ArrayList<>();


    /**
     * Code 114: the reply is stored as supportOperateAh, and a failure calls the callback with 114
     * without a toast.
     */
    public void sendFavMag(FavmagReq entity) {
        Object[] objs = {entity};
        RequestDispatcher.getInstance().enqueue((short) 114, objs, getOrCreateInstance());
    }

    /**
     * Code 161: the reply is stored as supportOperateAi.
     */
    public void sendGengxin(GengxinReq entity) {
        Object[] objs = {entity};
        RequestDispatcher.getInstance().enqueue((short) 161, objs, getOrCreateInstance());
    }

    public PageControlData getPageCtrlA() {
        return pageCtrlA;
    }

    /**
     * Writes the field of the shared instance from getOrCreateInstance rather than this object, so
     * the getter on another instance will not see it.
     */
    public void setPageCtrlA(PageControlData pageCtrlA) {
        getOrCreateInstance().pageCtrlA = pageCtrlA;
    }

    /**
     * The caller picks the code. Code 115 replies are stored as cntDetail, and a code 115 failure
     * calls back with 215 after a toast.
     */
    public void sendCntDetail(Object entity, short code) {
        Object[] objs = {entity};
        RequestDispatcher.getInstance().enqueue(code, objs, getOrCreateInstance());
    }

    public PageControlData getCommentPageInfo() {
        return commentPageControl;
    }

    public void setCommentPageControl(PageControlData commentPageControl) {
        this.commentPageControl = commentPageControl;
    }

    /**
     * Sends the comment list page held in commentPageControl under code 119, overwriting the
     * request's page number and page size. The reply is appended to commentList.
     */
    public void sendCommentList(CommentListReq entity) {
        // Page 0 means no page has been loaded yet, so it is sent as page 1. For example, a fresh
        // state sends page 1 with 10 items.
        if (commentPageControl.getCurrentPage() == 0) {
            entity.setPagenum(1);
        } else {
            entity.setPagenum(commentPageControl.getCurrentPage());
        }
        entity.setPagecount(defaultPageSize);
        Object[] objs = {entity};
        RequestDispatcher.getInstance().enqueue((short) 119, objs, getOrCreateInstance());
    }


    /**
     * Code 160: sends the request unchanged with no page set, and the reply is merged into
     * commentListAlt.
     */
    public void sendCommentListRefresh(CommentListReq entity) {
        Object[] objs = {entity};
        RequestDispatcher.getInstance().enqueue((short) 160, objs, getOrCreateInstance());
    }

    /**
     * A next page of -1 means there are no more pages. Otherwise the next page becomes current, so
     * with nextPage 3 page 3 is requested and the reply is appended to commentList.
     */
    public void loadNextCommentList(CommentListReq entity) {
        if (commentPageControl.getNextPage() == -1) {
            return;
        }
        commentPageControl.setCurrentPage(commentPageControl.getNextPage());
        sendCommentList(entity);
    }

    /**
     * Code 185: the reply replaces updateImage.
     */
    public void sendUpdateImage(UpdateImageReq entity) {
        Object[] objs = {entity};
        RequestDispatcher.getInstance().enqueue((short) 185, objs, getOrCreateInstance());
    }

    /**
     * The caller picks the code. A code 118 reply is stored in optComment2, and a code 118 failure
     * shows a toast and calls back with 118.
     */
    public void sendOptComment(OptcommentReq entity, short opcomment) {
        Object[] objs = {entity};
        RequestDispatcher.getInstance().enqueue(opcomment, objs, getOrCreateInstance());
    }


    /**
     * Code 187. onResult has no branch for it, so its reply is neither stored nor posted.
     */
    public void sendStringRequest(String entity) {
        Object[] objs = {entity};
        RequestDispatcher.getInstance().enqueue((short) 187, objs, getOrCreateInstance());
    }


    /**
     * One of four identical senders that wrap a single object under a caller-chosen code; which
     * one a screen uses makes no difference to the queued array.
     */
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


    /**
     * Code 122: each reply is kept in readDownload and readDownloadList, and a failure shows a
     * toast and calls back with 1068.
     */
    public void sendReadDownload(Object obj) {
        Object[] objs = {obj};
        RequestDispatcher.getInstance().enqueue((short) 122, objs, getOrCreateInstance());
    }


    /**
     * Code 1997, with a four-slot layout read by position: string, int, string, int.
     */
    public void sendStringWithInt(String str1, int int1, String str2, int int2) {
        Object[] objs = {str1, int1, str2, int2};
        RequestDispatcher.getInstance().enqueue((short) 1997, objs, getOrCreateInstance());
    }

    /**
     * The caller picks the code; a code 121 reply replaces typeComCntList.
     */
    public void sendTypecomCntList(TypecomCntListReq entity, short code) {
        Object[] objs = {entity};
        RequestDispatcher.getInstance().enqueue(code, objs, getOrCreateInstance());
    }


    /**
     * Code 110. onResult has no branch for it.
     */
    public void sendCommitClientDuration(CommitClientdurationReq entity) {
        Object[] objs = {entity};
        RequestDispatcher.getInstance().enqueue((short) 110, objs, getOrCreateInstance());
    }


    /**
     * Code 159, queued with a null array rather than an empty one, unlike sendEmptyRequest.
     */
    public void sendSimpleRequest() {
        RequestDispatcher.getInstance().enqueue((short) 159, null, getOrCreateInstance());
    }


    /**
     * Code 1069, carrying the statistics object as its only slot.
     */
    public void sendStatistics(StatisticsConnector obj) {
        Object[] objs = {obj};
        RequestDispatcher.getInstance().enqueue((short) 1069, objs, getOrCreateInstance());
    }

    /**
     * Code 190, with the seven strings in argument order; the dispatcher reads them by position.
     */
    public void sendSevenStrings(String str1, String str2, String str3, String str4, String str5, String str6, String str7) {
        Object[] objs = {str1, str2, str3, str4, str5, str6, str7};
        RequestDispatcher.getInstance().enqueue((short) 190, objs, getOrCreateInstance());
    }

    /**
     * Code 1986: the callback travels in slot 1 next to the request, and the reply replaces
     * startImageAndStatus.
     */
    public void sendStartImageAndStatus(StartImageAndStatusReq entity, UICallback callback) {
        Object[] objs = {entity, callback};
        RequestDispatcher.getInstance().enqueue((short) 1986, objs, getOrCreateInstance());
    }


    /**
     * Handles one failure on handlerB's thread. It is synchronized on the instance, so two
     * failures run one after the other. It closes any showing progress dialog, turns msg.obj into
     * text (null becomes empty), handles the timeout case on its own, drops codes the filter
     * rejects, and then shows a toast and calls the callback with a code that depends on the
     * request.
     */
    private synchronized void onRequestFailed(short opcode, Message msg) {

        //显示Toast前需先判断请求进度框是否正在显示，如果是，则要将它取消
        LogUtil.d("ServiceCtrl", "doFailEvent will show toast");
        // Cancelled before the toast so the message is not hidden behind a spinner, and cleared so
        // getProgressDialog builds a new one next time.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            progressDialog = null;
        }

        String text;
        if (msg.obj == null) {
            text = "";
        } else {
            text = msg.obj.toString();
        }
        // A timeout shows its text unless the welcome screen's enterworeaderflag is set, resets
        // failState, and returns before the filter. Screens therefore receive no callback for a
        // timeout.
        if (WoConfiguration.NETWORK_TIMEOUT_MESSAGE.equals(text)) {
            if (!ZWelcomeActivity.enterworeaderflag) {
                CustomToast.showToast(context, text, 5000);
            }
            failState = "notFail";
            return;
        }


        // Codes the filter rejects get neither a toast nor a callback.
        if (!RequestCodeFilter.getInstance().accepts(opcode)) {
            return;
        }


        try {
            switch (opcode) {
                // Login (104, 105), book token list (164) and the third-party info request (200)
                // fail silently.
                case 104:
                case 105:
                case 164:
                case 200:
                    break;
                // Fails with a callback of 114 and no toast.
                case 114:
                    callback.call((short) 114);
                    break;
                // Shows a toast, then calls back with 215, not 115, so screens must listen for 215
                // when a detail request fails.
                case 115:
                    CustomToast.showToast(context, text, 5000);
                    callback.call((short) 215);
                    break;
                case 118:
                    CustomToast.showToast(context, text, 5000);
                    callback.call((short) 118);
                    break;
                // Shows a toast and calls back with 1068 for a failed read download.
                case 122:
                    CustomToast.showToast(context, text, 5000);
                    callback.call((short) 1068);
                    break;
                // Shows a toast and calls back with 1341 for a failed chapter list.
                case 134:
                    CustomToast.showToast(context, text, 5000);
                    callback.call((short) 1341);
                    break;
                // Fails with a callback of 137 and no toast.
                case 137:
                    callback.call((short) 137);
                    break;
                // Shows a toast and clears baseRes on the shared instance before calling back with
                // 1002.
                case 1002:
                    CustomToast.showToast(context, text, 5000);
                    getOrCreateInstance().setBaseRes(null);
                    callback.call((short) 1002);
                    break;
                // The config codes 1066 and 1067 call back with their own code and show no toast.
                case 1066:
                    callback.call((short) 1066);
                    break;
                case 1067:
                    callback.call((short) 1067);
                    break;
                // Any other accepted code shows a toast and calls back with the request code
                // itself.
                default:
                    CustomToast.showToast(context, text, 5000);
                    callback.call(opcode);
                    break;
            }
        } catch (Exception e1) {
            // Also catches a null callback or context, so a failure with nobody listening is only
            // logged.
            LogUtil.e("MyFailHandler", e1.getMessage() + "");
        }


    }


    /**
     * Code 1119, with slots store id and comment in that order.
     */
    public void sendStringPair(String storeId, String comment) {
        Object[] objs = {storeId, comment};
        RequestDispatcher.getInstance().enqueue((short) 1119, objs, getOrCreateInstance());
    }

    /**
     * Builds and shows a new progress dialog on the current context, so context must be able to
     * host a dialog. Then it queues code 104. A failure cancels the dialog through onRequestFailed
     * without a toast.
     */
    public void sendLogin(LoginReq entity) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("正在登录中，请稍候...");
        progressDialog.show();
        Object[] objs = {entity};
        RequestDispatcher.getInstance().enqueue((short) 104, objs, getOrCreateInstance());
    }

    /**
     * Code 105, with no dialog. A status-0 reply is stored in login and loginInfo1 without posting
     * a Message, and a failure is silent.
     */
    public void sendLoginAlt(LoginReq entity) {
        Object[] objs = {entity};
        RequestDispatcher.getInstance().enqueue((short) 105, objs, getOrCreateInstance());
    }

    /**
     * Code 101: the reply replaces register and is posted with what 101.
     */
    public void sendRegister(RegisterReq entity) {
        Object[] objs = {entity};
        RequestDispatcher.getInstance().enqueue((short) 101, objs, getOrCreateInstance());
    }

    /**
     * Codes 1400 to 1403 are single-slot requests whose replies replace bindAccount, openIdReg,
     * openIdQuery and readHistory.
     */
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
     * Code 10 uses the request's own page number and page count instead of a paging field. The
     * reply replaces categoryList whole, with no merging.
     */
    public void sendCategoryListReq(CategorylistReq entity) {

        Object[] objs = {entity.getSource(), entity.getCattype(), entity.getPagenum(), entity.getPagecount()};
        RequestDispatcher.getInstance().enqueue((short) 10, objs, getOrCreateInstance());
    }

    public PageControlData getPageControl11() {
        return pageControl11;
    }

    public void setPageControl11(PageControlData pageControl) {
        this.pageControl11 = pageControl;
    }

    public PageControlData getPageControl12() {
        return pageControl12;
    }

    public void setPageControl12(PageControlData pageControl) {
        this.pageControl12 = pageControl;
    }

    public PageControlData getPageControl16() {
        return pageControl16;
    }

    public void setPageControl16(PageControlData pageControl) {
        this.pageControl16 = pageControl;
    }

    public PageControlData getPageControl31() {
        return pageControl31;
    }

    public void setPageControl31(PageControlData pageControl) {
        this.pageControl31 = pageControl;
    }

    public PageControlData getPageControl32() {
        return pageControl32;
    }

    public void setPageControl32(PageControlData pageControl) {
        this.pageControl32 = pageControl;
    }

    public PageControlData getPageControl33() {
        return pageControl33;
    }

    public void setPageControl33(PageControlData pageControl) {
        this.pageControl33 = pageControl;
    }

    public PageControlData getPageControl34() {
        return pageControl34;
    }

    public void setPageControl34(PageControlData pageControl) {
        this.pageControl34 = pageControl;
    }

    public PageControlData getPageControl35() {
        return pageControl35;
    }

    public void setPageControl35(PageControlData pageControl) {
        this.pageControl35 = pageControl;
    }

    public PageControlData getPageControl36() {
        return pageControl36;
    }

    public void setPageControl36(PageControlData pageControl) {
        this.pageControl36 = pageControl;
    }

    public PageControlData getPageControl21Default() {
        return pageControl21Default;
    }

    public void setPageControl21Default(PageControlData pageControl) {
        this.pageControl21Default = pageControl;
    }

    public PageControlData getPageControl22Default() {
        return pageControl22Default;
    }

    public void setPageControl22Default(PageControlData pageControl) {
        this.pageControl22Default = pageControl;
    }


    public PageControlData getPageControl23Default() {
        return pageControl23Default;
    }

    public void setPageControl23Default(PageControlData pageControl) {
        this.pageControl23Default = pageControl;
    }

    public PageControlData getPageControl24() {
        return pageControl24;
    }

    public void setPageControl24(PageControlData pageControl) {
        this.pageControl24 = pageControl;
    }

    public PageControlData getPageControl25() {
        return pageControl25;
    }

    public void setPageControl25(PageControlData pageControl) {
        this.pageControl25 = pageControl;
    }

    public PageControlData getPageControl26() {
        return pageControl26;
    }

    public void setPageControl26(PageControlData pageControl) {
        this.pageControl26 = pageControl;
    }

    public PageControlData getPageControl41() {
        return pageControl41;
    }

    public void setPageControl41(PageControlData pageControl) {
        this.pageControl41 = pageControl;
    }

    public PageControlData getPageControl42() {
        return pageControl42;
    }

    public void setPageControl42(PageControlData pageControl) {
        this.pageControl42 = pageControl;
    }

    public PageControlData getPageControl43() {
        return pageControl43;
    }

    public void setPageControl43(PageControlData pageControl) {
        this.pageControl43 = pageControl;
    }

    public PageControlData getPageControl44() {
        return pageControl44;
    }

    public void setPageControl44(PageControlData pageControl) {
        this.pageControl44 = pageControl;
    }

    public PageControlData getPageControl45() {
        return pageControl45;
    }

    public void setPageControl45(PageControlData pageControl) {
        this.pageControl45 = pageControl;
    }

    public PageControlData getPageControl46() {
        return pageControl46;
    }

    public void setPageControl46(PageControlData pageControl) {
        this.pageControl46 = pageControl;
    }

    /**
     * Code 1066 with eleven slots: ten request values in this order and the request itself last.
     * The dispatcher reads them by position.
     */
    public void sendDownloadConfig(DownloadConfigReq entity) {
        Object[] objs = {entity.getsource(), entity.getuserid(), entity.gettoken(), entity.getchannelid(), entity.getimei(),
                entity.getnettypename(), entity.getua(), entity.getversion(), entity.getuserphonenumber(), entity.getimsi(), entity
        };
        RequestDispatcher.getInstance().enqueue((short) 1066, objs, getOrCreateInstance());
    }

    /**
     * Code 1067: source, user id and token. The reply is stored in supportOperate, the same field
     * code 116 writes.
     */
    public void sendUploadConfig(UploadConfigReq entity) {
        Object[] objs = {entity.getsource(), entity.getuserid(), entity.gettoken()};
        RequestDispatcher.getInstance().enqueue((short) 1067, objs, getOrCreateInstance());
    }


    /**
     * The eight-slot band layout used by this family: source, content type, board type, time type,
     * current page, page size, the request, and its callback. The opcode comes from the request's
     * mission id rather than a constant.
     */
    public void sendBandCntList(BandcntlistReq entity) {
        Object[] objs = {entity.getSource(), entity.getCnttype(), entity.getBoardtype(), entity.getTimetype(), pageControl31.getCurrentPage(), defaultPageSize, entity, entity.getUicallback()};
        RequestDispatcher.getInstance().enqueue(entity.getRequest_missionid(), objs, getOrCreateInstance());
    }

    /**
     * Moves pageControl31 to its next page and resends, unless the next page is -1.
     */
    public void loadNextBandCntList(BandcntlistReq entity) {
        if (pageControl31.getNextPage() == -1) {
            return;
        }
        pageControl31.setCurrentPage(pageControl31.getNextPage());
        sendBandCntList(entity);
    }

    /**
     * Same layout, paged by pageControl32, which code 32 replies rebuild.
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
     * Same layout, paged by pageControl33, which code 33 replies rebuild.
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
     * Seven-slot variant with no callback slot, paged by pageControl34.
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
     * Seven-slot variant paged by pageControl35.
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
     * Seven-slot variant paged by pageControl36.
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
     * Eight-element layout paged by pageControl21Default, the same state sendBandCntPage
     * falls back to.
     */
    public void sendBandCntDefault(BandcntlistReq entity) {
        Object[] objs = {entity.getSource(), entity.getCnttype(), entity.getBoardtype(), entity.getTimetype(), pageControl21Default.getCurrentPage(), defaultPageSize, entity, entity.getUicallback()};
        RequestDispatcher.getInstance().enqueue(entity.getRequest_missionid(), objs, getOrCreateInstance());
    }

    // 按页签选择对应的翻页状态发送请求
    public void sendBandCntPage(BandcntlistReq entity, int Tabpager) {
        // Index 4 is the only slot that depends on the tab; the rest match sendBandCntDefault.
        Object[] objs = new Object[8];
        objs[0] = entity.getSource();
        objs[1] = entity.getCnttype();
        objs[2] = entity.getBoardtype();
        objs[3] = entity.getTimetype();
        // Only tabs 1, 2, 4 and 10 have their own paging state; any other value, e.g. 3, reads
        // pageControl21Default and so shares paging with sendBandCntDefault.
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

	private boolean secondaryFlag = false;

	CategorycntlistRes otherCategoryCntList;
	private CategorycntlistRes extraCategoryCntList;
	private PageControlData categoryPageA = new PageControlData();
	private PageControlData categoryPageB = new PageControlData();
	private PageControlData categoryPageC = new PageControlData();
	private PageControlData catalogPageA = new PageControlData();
	private PageControlData catalogPageB = new PageControlData();
	private PageControlData catalogPageC = new PageControlData();
	private PageControlData catalogPageD = new PageControlData();
	private PageControlData catalogPageE = new PageControlData();
	private PageControlData catalogPageF = new PageControlData();

	/**
	 * Advances the tab's own paging state and resends. Tabs 1, 2, 4 and 10 go through
	 * sendBandCntPage; any other value advances pageControl21Default and goes through
	 * sendBandCntDefault, which sends the same array. A tab whose next page is -1 sends nothing.
	 */
	public void loadNextBandCntPage(final BandcntlistReq req,int bandindex) {
		switch(bandindex){
		case 1:
			if(pageControl21Page1.getNextPage() != -1) {
			
				pageControl21Page1.setCurrentPage(pageControl21Page1.getNextPage());
				sendBandCntPage(req,bandindex);
			}
			break;
		case 2:
			if(pageControl21Page2.getNextPage() != -1) {
			
				pageControl21Page2.setCurrentPage(pageControl21Page2.getNextPage());
				sendBandCntPage(req,bandindex);
			}
			break;
		case 4:
			if(pageControl21Page4.getNextPage() != -1) {
				
				pageControl21Page4.setCurrentPage(pageControl21Page4.getNextPage());
				sendBandCntPage(req,bandindex);
			}
			break;
		case 10:
			if(pageControl21Page10.getNextPage() != -1) {
			
				pageControl21Page10.setCurrentPage(pageControl21Page10.getNextPage());
				sendBandCntPage(req,bandindex);
			}
			break;
		default:
			if (pageControl21Default.getNextPage() != -1) {
				pageControl21Default.setCurrentPage(pageControl21Default
						.getNextPage());
				sendBandCntDefault(req);
			}
			break;
		}
	}

	/**
	 * 下一页
	 * @param req
	 */
	public void loadNextBandCntDefault(final BandcntlistReq req) {
		if (pageControl21Default.getNextPage() != -1) {
			pageControl21Default.setCurrentPage(pageControl21Default
					.getNextPage());
			sendBandCntDefault(req);
		}
	}

	/**
	 * Eight-slot layout paged by pageControl22Default, the default-tab state of code 22 replies.
	 */
	public void sendBandCnt22(final BandcntlistReq req) {

		Object[] obj = { req.getSource(), req.getCnttype(), req.getBoardtype(),
				req.getTimetype(), pageControl22Default.getCurrentPage(),
				defaultPageSize, req, req.getUicallback() };
		RequestDispatcher.getInstance().enqueue(req.getRequest_missionid(), obj,
				ServiceCtrl.getOrCreateInstance());

	}

	/**
	 * 下一页
	 * 
	 * @param req
	 */
	public void loadNextBandCnt22(final BandcntlistReq req) {

		if (pageControl22Default.getNextPage() != -1) {
			pageControl22Default.setCurrentPage(pageControl22Default
					.getNextPage());
			sendBandCnt22(req);
		}

	}

	/**
	 * Like sendBandCntPage but with the code 22 tabs: 1 to 4 read pageControl22Page1 to Page4, and
	 * anything else reads pageControl22Default. For example, tab 10 falls back to the default
	 * state here, unlike the code 21 and 23 senders.
	 */
	public void sendBandCntByIndex(final BandcntlistReq req,
			int bandIndex) {
		Object[] obj = new Object[8];
		obj[0] = req.getSource();
		obj[1] = req.getCnttype();
		obj[2] = req.getBoardtype();
		obj[3] = req.getTimetype();
		switch (bandIndex) {
		case 1:
			obj[4] = pageControl22Page1.getCurrentPage();
			break;
		case 2:
			obj[4] = pageControl22Page2.getCurrentPage();
			break;
		case 3:
			obj[4] = pageControl22Page3.getCurrentPage();
			break;
		case 4:
			obj[4] = pageControl22Page4.getCurrentPage();
			break;
		default:
			obj[4] = pageControl22Default.getCurrentPage();
			break;
		}
		obj[5] = defaultPageSize;
		obj[6] = req;
		obj[7] = req.getUicallback();
		RequestDispatcher.getInstance().enqueue(req.getRequest_missionid(), obj,
				ServiceCtrl.getOrCreateInstance());

	}

	/**
	 * 下一页
	 * 
	 * @param req
	 */
	public void loadNextBandCntByIndex(final BandcntlistReq req,
			int bandIndex) {
		switch (bandIndex) {
		case 1:
			if (pageControl22Page1.getNextPage() != -1) {
				pageControl22Page1.setCurrentPage(pageControl22Page1
						.getNextPage());
				sendBandCntByIndex(req,bandIndex);
			}
			break;
		case 2:
			if (pageControl22Page2.getNextPage() != -1) {
				pageControl22Page2
						.setCurrentPage(pageControl22Page2.getNextPage());
				sendBandCntByIndex(req,bandIndex);
			}
			break;
		case 3:
			if (pageControl22Page3.getNextPage() != -1) {
				pageControl22Page3
						.setCurrentPage(pageControl22Page3.getNextPage());
				sendBandCntByIndex(req,bandIndex);
			}
			break;
		case 4:
			if (pageControl22Page4.getNextPage() != -1) {
				pageControl22Page4
						.setCurrentPage(pageControl22Page4.getNextPage());
				sendBandCntByIndex(req,bandIndex);
			}
			break;

		default:
			if (pageControl22Default.getNextPage() != -1) {
				pageControl22Default.setCurrentPage(pageControl22Default
						.getNextPage());
				sendBandCntByIndex(req,bandIndex);
			}
			break;
		}
	}

	/**
	 * Eight-slot layout paged by pageControl23Default, the default-tab state of code 23 replies.
	 */
	public void sendBandCnt23(final BandcntlistReq req) {

		Object[] obj = { req.getSource(), req.getCnttype(), req.getBoardtype(),
				req.getTimetype(), pageControl23Default.getCurrentPage(),
				defaultPageSize, req, req.getUicallback() };
		RequestDispatcher.getInstance().enqueue(req.getRequest_missionid(), obj,
				ServiceCtrl.getOrCreateInstance());

	}

	/**
	 * 下一页
	 * 
	 * @param req
	 */
	public void loadNextBandCnt23(final BandcntlistReq req) {

		if (pageControl23Default.getNextPage() != -1) {
			pageControl23Default.setCurrentPage(pageControl23Default
					.getNextPage());
			sendBandCnt23(req);
		}

	}

	/**
	 * Code 23 tabs: 1, 2, 3 and 10 read their own paging, and anything else reads
	 * pageControl23Default.
	 */
	public void sendBandCnt23ByIndex(final BandcntlistReq req,
			int bandIndex) {
		Object[] obj = new Object[8];
		obj[0] = req.getSource();
		obj[1] = req.getCnttype();
		obj[2] = req.getBoardtype();
		obj[3] = req.getTimetype();
		switch (bandIndex) {
		case 1:
			obj[4] = pageControl23Page1.getCurrentPage();
			break;
		case 2:
			obj[4] = pageControl23Page2.getCurrentPage();
			break;
		case 3:
			obj[4] = pageControl23Page3.getCurrentPage();
			break;
		case 10:
			obj[4] = pageControl23Page10.getCurrentPage();
			break;
		default:
			obj[4] = pageControl23Default.getCurrentPage();
			break;
		}
		obj[5] = defaultPageSize;
		obj[6] = req;
		obj[7] = req.getUicallback();
		RequestDispatcher.getInstance().enqueue(req.getRequest_missionid(), obj,
				ServiceCtrl.getOrCreateInstance());

	}

	/**
	 * 下一页
	 * 
	 * @param req
	 */
	public void loadNextBandCnt23ByIndex(final BandcntlistReq req,
			int bandIndex) {
		switch (bandIndex) {
		case 1:
			if (pageControl23Page1.getNextPage() != -1) {
				pageControl23Page1.setCurrentPage(pageControl23Page1
						.getNextPage());
				sendBandCnt23ByIndex(req,bandIndex);
			}
			break;
		case 2:
			if (pageControl23Page2.getNextPage() != -1) {
				pageControl23Page2
						.setCurrentPage(pageControl23Page2.getNextPage());
				sendBandCnt23ByIndex(req,bandIndex);
			}
			break;
		case 3:
			if (pageControl23Page3.getNextPage() != -1) {
				pageControl23Page3
						.setCurrentPage(pageControl23Page3.getNextPage());
				sendBandCnt23ByIndex(req,bandIndex);
			}
			break;
		case 10:
			if (pageControl23Page10.getNextPage() != -1) {
				pageControl23Page10.setCurrentPage(pageControl23Page10
						.getNextPage());
				sendBandCnt23ByIndex(req,bandIndex);
			}
			break;

		default:
			if (pageControl23Default.getNextPage() != -1) {
				pageControl23Default.setCurrentPage(pageControl23Default
						.getNextPage());
				sendBandCnt23(req);
			}
			break;
		}
	}

	/**
	 * 下一页
	 * 
	 * @param req
	 */
	public void loadNextBandCnt24(final BandcntlistReq req) {

		if (pageControl24.getNextPage() != -1) {
			pageControl24.setCurrentPage(pageControl24.getNextPage());
			sendBandCnt24(req);
		}

	}

	/**
	 * Seven slots with no callback, paged by pageControl24, which code 24 replies rebuild.
	 */
	public void sendBandCnt24(final BandcntlistReq req) {

		Object[] obj = { req.getSource(), req.getCnttype(), req.getBoardtype(),
				req.getTimetype(), pageControl24.getCurrentPage(),
				defaultPageSize, req };
		RequestDispatcher.getInstance().enqueue(req.getRequest_missionid(), obj,
				ServiceCtrl.getOrCreateInstance());

	}

	/**
	 * 下一页
	 * 
	 * @param req
	 */
	public void loadNextBandCnt25(final BandcntlistReq req) {

		if (pageControl25.getNextPage() != -1) {
			pageControl25.setCurrentPage(pageControl25.getNextPage());
			sendBandCnt25(req);
		}

	}

	/**
	 * Seven slots, paged by pageControl25.
	 */
	public void sendBandCnt25(final BandcntlistReq req) {

		Object[] obj = { req.getSource(), req.getCnttype(), req.getBoardtype(),
				req.getTimetype(), pageControl25.getCurrentPage(),
				defaultPageSize, req };
		RequestDispatcher.getInstance().enqueue(req.getRequest_missionid(), obj,
				ServiceCtrl.getOrCreateInstance());

	}

	/**
	 * Seven slots, paged by pageControl26.
	 */
	public void sendBandCnt26(final BandcntlistReq req) {

		Object[] obj = { req.getSource(), req.getCnttype(), req.getBoardtype(),
				req.getTimetype(), pageControl26.getCurrentPage(),
				defaultPageSize, req };

		RequestDispatcher.getInstance().enqueue(req.getRequest_missionid(), obj,
				ServiceCtrl.getOrCreateInstance());

	}

	/**
	 * 下一页
	 * 
	 * @param req
	 */
	public void loadNextBandCnt26(final BandcntlistReq req) {

		if (pageControl26.getNextPage() != -1) {
			pageControl26.setCurrentPage(pageControl26.getNextPage());
			sendBandCnt26(req);
		}

	}

	/**
	 * Eight slots with the callback last, paged by pageControl41.
	 */
	public void sendBandCnt41(final BandcntlistReq req) {

		Object[] obj = { req.getSource(), req.getCnttype(), req.getBoardtype(),
				req.getTimetype(), pageControl41.getCurrentPage(),
				defaultPageSize, req, req.getUicallback() };

		RequestDispatcher.getInstance().enqueue(req.getRequest_missionid(), obj,
				ServiceCtrl.getOrCreateInstance());

	}

	/**
	 * 下一页
	 * 
	 * @param req
	 */
	public void loadNextBandCnt41(final BandcntlistReq req) {

		if (pageControl41.getNextPage() != -1) {
			pageControl41.setCurrentPage(pageControl41.getNextPage());
			sendBandCnt41(req);
		}

	}

	/**
	 * Eight slots, paged by pageControl42.
	 */
	public void sendBandCnt42(final BandcntlistReq req) {

		Object[] obj = { req.getSource(), req.getCnttype(), req.getBoardtype(),
				req.getTimetype(), pageControl42.getCurrentPage(),
				defaultPageSize, req, req.getUicallback() };

		RequestDispatcher.getInstance().enqueue(req.getRequest_missionid(), obj,
				ServiceCtrl.getOrCreateInstance());

	}

	/**
	 * 下一页
	 * 
	 * @param req
	 */
	public void loadNextBandCnt42(final BandcntlistReq req) {

		if (pageControl42.getNextPage() != -1) {
			pageControl42.setCurrentPage(pageControl42.getNextPage());
			sendBandCnt42(req);
		}

	}

	/**
	 * Eight slots, paged by pageControl43.
	 */
	public void sendBandCnt43(final BandcntlistReq req) {

		Object[] obj = { req.getSource(), req.getCnttype(), req.getBoardtype(),
				req.getTimetype(), pageControl43.getCurrentPage(),
				defaultPageSize, req, req.getUicallback() };

		RequestDispatcher.getInstance().enqueue(req.getRequest_missionid(), obj,
				ServiceCtrl.getOrCreateInstance());

	}

	/**
	 * 下一页
	 * 
	 * @param req
	 */
	public void loadNextBandCnt43(final BandcntlistReq req) {

		if (pageControl43.getNextPage() != -1) {
			pageControl43.setCurrentPage(pageControl43.getNextPage());
			sendBandCnt43(req);
		}

	}

	/**
	 * Seven slots with no callback, paged by pageControl44.
	 */
	public void sendBandCnt44(final BandcntlistReq req) {

		Object[] obj = { req.getSource(), req.getCnttype(), req.getBoardtype(),
				req.getTimetype(), pageControl44.getCurrentPage(),
				defaultPageSize, req };

		RequestDispatcher.getInstance().enqueue(req.getRequest_missionid(), obj,
				ServiceCtrl.getOrCreateInstance());

	}

	/**
	 * 下一页
	 * 
	 * @param req
	 */
	public void loadNextBandCnt44(final BandcntlistReq req) {

		if (pageControl44.getNextPage() != -1) {
			pageControl44.setCurrentPage(pageControl44.getNextPage());
			sendBandCnt44(req);
		}

	}

	/**
	 * Seven slots, paged by pageControl45.
	 */
	public void sendBandCnt45(final BandcntlistReq req) {

		Object[] obj = { req.getSource(), req.getCnttype(), req.getBoardtype(),
				req.getTimetype(), pageControl45.getCurrentPage(),
				defaultPageSize, req };

		RequestDispatcher.getInstance().enqueue(req.getRequest_missionid(), obj,
				ServiceCtrl.getOrCreateInstance());

	}

	/**
	 * 下一页
	 * 
	 * @param req
	 */
	public void loadNextBandCnt45(final BandcntlistReq req) {

		if (pageControl45.getNextPage() != -1) {
			pageControl45.setCurrentPage(pageControl45.getNextPage());
			sendBandCnt45(req);
		}

	}

	/**
	 * Seven slots, paged by pageControl46.
	 */
	public void sendBandCnt46(final BandcntlistReq req) {

		Object[] obj = { req.getSource(), req.getCnttype(), req.getBoardtype(),
				req.getTimetype(), pageControl46.getCurrentPage(),
				defaultPageSize, req };

		RequestDispatcher.getInstance().enqueue(req.getRequest_missionid(), obj,
				ServiceCtrl.getOrCreateInstance());

	}

	/**
	 * 下一页
	 * 
	 * @param req
	 */
	public void loadNextBandCnt46(final BandcntlistReq req) {

		if (pageControl46.getNextPage() != -1) {
			pageControl46.setCurrentPage(pageControl46.getNextPage());
			sendBandCnt46(req);
		}

	}

	/**
	 * The five-slot category layout: source, category index, current page, page size, show type.
	 * The opcode comes from the request, and pageControl11 is rebuilt by code 11 replies.
	 */
	public void sendCategoryCnt11(final CategorycntlistReq req) {

		Object[] obj = { req.getSource(), req.getCatindex(),
				pageControl11.getCurrentPage(), defaultPageSize,
				req.getShowtype() };

		RequestDispatcher.getInstance().enqueue(req.getRequest_missionid(), obj,
				ServiceCtrl.getOrCreateInstance());

	}

	/**
	 * 下一页
	 * 
	 * @param req
	 */
	public void loadNextCategoryCnt11(final CategorycntlistReq req) {

		if (pageControl11.getNextPage() != -1) {
			pageControl11.setCurrentPage(pageControl11.getNextPage());
			sendCategoryCnt11(req);
		}

	}

	/**
	 * Five slots, paged by pageControl12.
	 */
	public void sendCategoryCnt12(final CategorycntlistReq req) {

		Object[] obj = { req.getSource(), req.getCatindex(),
				pageControl12.getCurrentPage(), defaultPageSize,
				req.getShowtype() };

		RequestDispatcher.getInstance().enqueue(req.getRequest_missionid(), obj,
				ServiceCtrl.getOrCreateInstance());

	}

	/**
	 * 下一页
	 * 
	 * @param req
	 */
	public void loadNextCategoryCnt12(final CategorycntlistReq req) {

		if (pageControl12.getNextPage() != -1) {
			pageControl12.setCurrentPage(pageControl12.getNextPage());
			sendCategoryCnt12(req);
		}

	}

	/**
	 * Five slots, paged by pageControl16.
	 */
	public void sendCategoryCnt16(final CategorycntlistReq req) {

		Object[] obj = { req.getSource(), req.getCatindex(),
				pageControl16.getCurrentPage(), defaultPageSize,
				req.getShowtype() };

		RequestDispatcher.getInstance().enqueue(req.getRequest_missionid(), obj,
				ServiceCtrl.getOrCreateInstance());

	}

	/**
	 * 下一页
	 * 
	 * @param req
	 */
	public void loadNextCategoryCnt16(final CategorycntlistReq req) {

		if (pageControl16.getNextPage() != -1) {
			pageControl16.setCurrentPage(pageControl16.getNextPage());
			sendCategoryCnt16(req);
		}

	}

	public PageControlData getPageControl14() {
		return pageControl14;
	}

	public void setPageControl14(PageControlData pageControl14) {
		this.pageControl14 = pageControl14;
	}

	/**
	 * Five slots, paged by pageControl14.
	 */
	public void sendCategoryCnt14(final CategorycntlistReq req) {

		Object[] obj = { req.getSource(), req.getCatindex(),
				pageControl14.getCurrentPage(), defaultPageSize,
				req.getShowtype() };

		RequestDispatcher.getInstance().enqueue(req.getRequest_missionid(), obj,
				ServiceCtrl.getOrCreateInstance());

	}

	/**
	 * 下一页
	 * 
	 * @param req
	 */
	public void loadNextCategoryCnt14(final CategorycntlistReq req) {

		if (pageControl14.getNextPage() != -1) {
			pageControl14.setCurrentPage(pageControl14.getNextPage());
			sendCategoryCnt14(req);
		}

	}

	public PageControlData getCategoryPageA() {
		return categoryPageA;
	}

	public void setCategoryPageA(PageControlData categoryPageA) {
		this.categoryPageA = categoryPageA;
	}

	/**
	 * Five slots, paged by categoryPageA, which code 13 replies rebuild.
	 */
	public void sendCategoryCntPageA(final CategorycntlistReq req) {

		Object[] obj = { req.getSource(), req.getCatindex(),
				categoryPageA.getCurrentPage(), defaultPageSize,
				req.getShowtype() };

		RequestDispatcher.getInstance().enqueue(req.getRequest_missionid(), obj,
				ServiceCtrl.getOrCreateInstance());

	}

	/**
	 * 下一页
	 * 
	 * @param req
	 */
	public void loadNextCategoryCntPageA(final CategorycntlistReq req) {

		if (categoryPageA.getNextPage() != -1) {
			categoryPageA.setCurrentPage(categoryPageA.getNextPage());
			sendCategoryCntPageA(req);
		}

	}

	public PageControlData getCategoryPageB() {
		return categoryPageB;
	}

	public void setCategoryPageB(PageControlData categoryPageB) {
		this.categoryPageB = categoryPageB;
	}

	/**
	 * Five slots, paged by categoryPageB, which code 15 replies rebuild.
	 */
	public void sendCategoryCntPageB(final CategorycntlistReq req) {

		Object[] obj = { req.getSource(), req.getCatindex(),
				categoryPageB.getCurrentPage(), defaultPageSize,
				req.getShowtype() };

		RequestDispatcher.getInstance().enqueue(req.getRequest_missionid(), obj,
				ServiceCtrl.getOrCreateInstance());

	}

	/**
	 * 下一页
	 * 
	 * @param req
	 */
	public void loadNextCategoryCntPageB(final CategorycntlistReq req) {

		if (categoryPageB.getNextPage() != -1) {
			categoryPageB.setCurrentPage(categoryPageB.getNextPage());
			sendCategoryCntPageB(req);
		}

	}

	/**
	 * Always asks for page 1 with 100 items, so there is no next-page method. The mark and
	 * callback sit in slots 4 and 5, and the code comes from the request.
	 */
	public void sendCntDetailType(final CntdetailtypeReq req) {

		Object[] obj = { req.getSource(), req.getShowtype(), 1, 100,req.getRequestMark(),req.getUIcallback() };

		RequestDispatcher.getInstance().enqueue(req.getRequest_missionid(), obj,
				ServiceCtrl.getOrCreateInstance());

	}

	public PageControlData getCategoryPageC() {
		return categoryPageC;
	}

	public void setCategoryPageC(PageControlData categoryPageC) {
		this.categoryPageC = categoryPageC;
	}

	public PageControlData getCatalogPageA() {
		return catalogPageA;
	}

	public void setCatalogPageA(PageControlData catalogPageA) {
		this.catalogPageA = catalogPageA;
	}

	/**
	 * Code 61 with seven slots: source, catalog index, current page, page size, callback, flag,
	 * mark. The reply passes the mark check and is merged into categoryCntBn.
	 */
	public void sendCatalogCntPageA(final CatalogCntListReq req){
		Object[] obj = { req.getSource(), req.getCatalogindex(),catalogPageA.getCurrentPage(),defaultPageSize, req.getuICallback(),req.getFlag(), req.getRequestMark() };
		RequestDispatcher.getInstance().enqueue((short) 61, obj,
				ServiceCtrl.getOrCreateInstance());
	}

	/**
	 * 下一页A
	 */
	public void loadNextCatalogCntPageA(final CatalogCntListReq req){
		if (catalogPageA.getNextPage() != -1) {
			catalogPageA.setCurrentPage(catalogPageA.getNextPage());
			sendCatalogCntPageA(req);
		}
	}

	public PageControlData getCatalogPageB() {
		return catalogPageB;
	}

	public void setCatalogPageB(PageControlData catalogPageB) {
		this.catalogPageB = catalogPageB;
	}

	/**
	 * Code 62, same layout, merged into categoryCntBo and paged by catalogPageB.
	 */
	public void sendCatalogCntPageB(final CatalogCntListReq req){
		Object[] obj = { req.getSource(), req.getCatalogindex(),catalogPageB.getCurrentPage(),defaultPageSize, req.getuICallback(),req.getFlag(), req.getRequestMark() };
		RequestDispatcher.getInstance().enqueue((short) 62, obj,
				ServiceCtrl.getOrCreateInstance());
	}

	/**
	 * 下一页B
	 */
	public void loadNextCatalogCntPageB(final CatalogCntListReq req){
		if (catalogPageB.getNextPage() != -1) {
			catalogPageB.setCurrentPage(catalogPageB.getNextPage());
			sendCatalogCntPageB(req);
		}
	}

	public PageControlData getCatalogPageC() {
		return catalogPageC;
	}

	public void setCatalogPageC(PageControlData catalogPageC) {
		this.catalogPageC = catalogPageC;
	}

	/**
	 * Code 63, same layout, merged into categoryCntBp.
	 */
	public void sendCatalogCntPageC(final CatalogCntListReq req){
		Object[] obj = { req.getSource(), req.getCatalogindex(),catalogPageC.getCurrentPage(),defaultPageSize, req.getuICallback(),req.getFlag(), req.getRequestMark() };
		RequestDispatcher.getInstance().enqueue((short) 63, obj,
				ServiceCtrl.getOrCreateInstance());
	}

	/**
	 * 下一页C
	 */
	public void loadNextCatalogCntPageC(final CatalogCntListReq req){
		if (catalogPageC.getNextPage() != -1) {
			catalogPageC.setCurrentPage(catalogPageC.getNextPage());
			sendCatalogCntPageC(req);
		}
	}

	public PageControlData getCatalogPageD() {
		return catalogPageD;
	}

	public void setCatalogPageD(PageControlData catalogPageD) {
		this.catalogPageD = catalogPageD;
	}

	/**
	 * Code 64, same layout, merged into categoryCntBq.
	 */
	public void sendCatalogCntPageD(final CatalogCntListReq req){
		Object[] obj = { req.getSource(), req.getCatalogindex(),catalogPageD.getCurrentPage(),defaultPageSize, req.getuICallback(),req.getFlag(), req.getRequestMark() };
		RequestDispatcher.getInstance().enqueue((short) 64, obj,
				ServiceCtrl.getOrCreateInstance());
	}

	/**
	 * 下一页D
	 */
	public void loadNextCatalogCntPageD(final CatalogCntListReq req){
		if (catalogPageD.getNextPage() != -1) {
			catalogPageD.setCurrentPage(catalogPageD.getNextPage());
			sendCatalogCntPageD(req);
		}
	}

	public PageControlData getCatalogPageE() {
		return catalogPageE;
	}

	public void setCatalogPageE(PageControlData catalogPageE) {
		this.catalogPageE = catalogPageE;
	}

	/**
	 * Code 65 with four slots only, no callback or mark; its reply branch skips the mark check.
	 */
	public void sendCatalogCntPageE(final CatalogCntListReq req){
		Object[] obj = { req.getSource(), req.getCatalogindex(),catalogPageE.getCurrentPage(),defaultPageSize };
		RequestDispatcher.getInstance().enqueue((short) 65, obj,
				ServiceCtrl.getOrCreateInstance());
	}

	/**
	 * 下一页E
	 */
	public void loadNextCatalogCntPageE(final CatalogCntListReq req){
		if (catalogPageE.getNextPage() != -1) {
			catalogPageE.setCurrentPage(catalogPageE.getNextPage());
			sendCatalogCntPageE(req);
		}
	}

	public PageControlData getCatalogPageF() {
		return catalogPageF;
	}

	public void setCatalogPageF(PageControlData catalogPageF) {
		this.catalogPageF = catalogPageF;
	}

	/**
	 * Code 66 with four slots only, no callback or mark.
	 */
	public void sendCatalogCntPageF(final CatalogCntListReq req){
		Object[] obj = { req.getSource(), req.getCatalogindex(),catalogPageF.getCurrentPage(),defaultPageSize };
		RequestDispatcher.getInstance().enqueue((short) 66, obj,
				ServiceCtrl.getOrCreateInstance());
	}

	/**
	 * 下一页F
	 */
	public void loadNextCatalogCntPageF(final CatalogCntListReq req){
		if (catalogPageF.getNextPage() != -1) {
			catalogPageF.setCurrentPage(catalogPageF.getNextPage());
			sendCatalogCntPageF(req);
		}
	}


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
	 * Code 20. The slot order differs from the sendBandCnt family: source, board type, time type,
	 * then content type, followed by page and page size. Keep that order for the dispatcher.
	 */
	public void sendBandListA(BandcntlistReq req) {
		Object[] params = new Object[] { req.getSource(),
				req.getBoardtype(), req.getTimetype(), req.getCnttype(),
				bandPage1.getCurrentPage(), defaultPageSize };
		RequestDispatcher.getInstance().enqueue(
				(short) 20, params,
				getOrCreateInstance());
	}

	/**
	 * Advances bandPage1 unless its next page is -1, then resends.
	 */
	public void loadNextBandListA(BandcntlistReq req) {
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

	

	/**
	 * Code 30, same order as sendBandListA, paged by bandPage2.
	 */
	public void sendBandListB(BandcntlistReq req) {
		Object[] params = new Object[] { req.getSource(),
				req.getBoardtype(), req.getTimetype(), req.getCnttype(),
				bandPage2.getCurrentPage(), defaultPageSize };
		RequestDispatcher.getInstance().enqueue(
				(short) 30, params,
				getOrCreateInstance());
	}

	/**
	 * Advances bandPage2 unless its next page is -1, then resends.
	 */
	public void loadNextBandListB(BandcntlistReq req) {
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

	

	/**
	 * Code 40, same order, paged by bandPage3.
	 */
	public void sendBandListC(BandcntlistReq req) {
		Object[] params = new Object[] { req.getSource(),
				req.getBoardtype(), req.getTimetype(), req.getCnttype(),
				bandPage3.getCurrentPage(), defaultPageSize };
		RequestDispatcher.getInstance().enqueue(
				(short) 40, params,
				getOrCreateInstance());
	}

	/**
	 * Advances bandPage3 unless its next page is -1, then resends.
	 */
	public void loadNextBandListC(BandcntlistReq req) {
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

	/**
	 * Goes through CallbackDispatcher rather than RequestDispatcher: the request's page number is
	 * set from searchPage1, and requestHotword sends it.
	 */
	public void sendSearchHotword(SearchHotwordReq req, UICallback callback) {
		Object[] params = new Object[] { req.getSource(),	 searchPage1.getCurrentPage(), 8};
		CallbackDispatcher callbackDispatcher = CallbackDispatcher.getInstance();
		// The callback is stored statically on CallbackDispatcher, so a later call replaces it for
		// any reply still pending.
		CallbackDispatcher.setCallback(callback);
		req.setPagenum(searchPage1.getCurrentPage());
		callbackDispatcher.requestHotword(req);
	}
	/**
	 * Code 129 with the callback in slot 3 and a fixed page size of 8.
	 */
	public void sendSearchHotwordExpert(SearchHotwordExpertReq req, UICallback callback) {
		Object[] params = new Object[] { req.getSource(),	 searchExpertPage.getCurrentPage(), 8,callback};

		RequestDispatcher.getInstance().enqueue(
				(short) 129, params,
				getOrCreateInstance());
	}
	/**
	 * Code 128 with the fixed values 3, 1 and 200.
	 */
	public void requestHotwordConfig(int catId) {
		Object[] params = new Object[] { 3, 1, 200 };
		
		RequestDispatcher.getInstance().enqueue(
				(short) 128, params,
				getOrCreateInstance());

	}
	
	/**
	 * Code 150. Its reply is stored and posted with what 104, the value login replies also use.
	 */
	public void sendBookMarkAdd(BookMarkAddReq req) {
		Object[] params = new Object[] { req };

		RequestDispatcher.getInstance().enqueue(
				(short) 150, params,getOrCreateInstance());
	}
	
	
	/**
	 * Code 152; the reply replaces bookMarkMagRes.
	 */
	public void sendBookMarkMag(BookMarkMagReq req) {
		Object[] params = new Object[] { req };
		RequestDispatcher.getInstance().enqueue(
				(short) 152, params, getOrCreateInstance());
	}
	
	/**
	 * Code 153; the reply replaces remindLockRes.
	 */
	public void sendRemindLock(RemindLockReq req) {
		Object[] params = new Object[] { req };
		RequestDispatcher.getInstance().enqueue(
				(short) 153, params, getOrCreateInstance());
	}
	
	
	/**
	 * Code 154; the reply replaces remLockQueryRes.
	 */
	public void sendRemLockQuery(RemLockQueryReq req) {
		Object[] params = new Object[] { req };
		RequestDispatcher.getInstance().enqueue(
				(short) 154, params, getOrCreateInstance());
	}
	/**
	 * Code 157, queued with an array holding a single null slot.
	 */
	public void sendStatusQuery() {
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
	/**
	 * Code 151 with two slots, current page and page size. The reply is appended to
	 * bookMarkListRes, rebuilds bookMarkPage, and is posted with what 104.
	 */
	public void sendBookMarkList() {
		Object[] params = new Object[] { 
				bookMarkPage.getCurrentPage(), defaultPageSize };

		RequestDispatcher.getInstance().enqueue(
				(short) 151, params,
				getOrCreateInstance());
	}

	/**
	 * Advances bookMarkPage unless its next page is -1, then resends.
	 */
	public void loadNextBookMarkList() {
		if (bookMarkPage.getNextPage() != -1) {
			bookMarkPage.setCurrentPage(bookMarkPage.getNextPage());
			sendBookMarkList();
		}
	}

	/**
	 * Code 191 with slots request, callback, mark, in that order. The reply passes the mark check
	 * into readDownload2.
	 */
	public void sendWithMark(Object req, RequestMark marker, UICallback callback) {
		Object[] params = new Object[] { req, callback, marker };
		RequestDispatcher.getInstance().enqueue((short) 191, params,
				getOrCreateInstance());
	}

	/**
	 * Code 155 with slots page, page size (defaultTimeout), mark and callback. The reply is
	 * handled as a favourites list.
	 */
	public void sendCommentQuery(RequestMark marker, UICallback callback) {
		Object[] params = new Object[] { commentPage1.getCurrentPage(), defaultTimeout,marker,callback };
		RequestDispatcher.getInstance().enqueue((short) 155, params,
				getOrCreateInstance());
	}
	
	/**
	 * Queues the same array under the same code as sendCommentQuery.
	 */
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
	

	/**
	 * Code 124, paged by categoryPage1, with the callback and the request in slots 5 and 6.
	 */
	public void sendCategoryList(CategorycntlistReq req) {
		Object[] params = new Object[] { req.getSource(), req.getCatindex(),categoryPage1.getCurrentPage(), defaultPageSize,req.getShowtype(),req.getuICallback(),req };
		RequestDispatcher.getInstance().enqueue((short) 124,  params, getOrCreateInstance());
	}
	/**
	 * Code 124 with the request's own page number and page count, bypassing categoryPage1; the
	 * reply still rebuilds categoryPage1.
	 */
	public void sendCategoryListPaged(CategorycntlistReq req) {
		Object[] params = new Object[] { req.getSource(),
				req.getCatindex(), req.getPagenum(), req.getPagecount(),req.getShowtype(),req.getuICallback(),req };
		RequestDispatcher.getInstance().enqueue((short) 124, 
				params, getOrCreateInstance());
	}
	
	/**
	 * Advances categoryPage1 unless its next page is -1, then resends.
	 */
	public void loadNextCategoryPage(CategorycntlistReq req) {
		if (categoryPage1.getNextPage() != -1) {
			categoryPage1.setCurrentPage(categoryPage1.getNextPage());
			sendCategoryList(req);
		}
	}
	
	/**
	 * Code 126 with the request as the only slot. Status-0 replies are appended to bandCntList,
	 * which has no paging object.
	 */
	public void sendBandCntListByReq(BandcntlistReq req) {
		Object[] params = new Object[] {req };
		RequestDispatcher.getInstance().enqueue((short) 126, 
				params, getOrCreateInstance());
	}
	/**
	 * DA to DE hold the merged search lists for codes 125, 162, 163, 167 and 168.
	 */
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
		// The source comes from Correspond.sourceId rather than from the request. The page comes
		// from searchPage2, which loadNextSearch advances.
		Object[] params = new Object[] { Correspond.sourceId, req.getSearchType(),
				req.getCondition(), searchPage2.getCurrentPage(),
				defaultPageSize,req.getUserid(),req.getEnterpriseindex(),req.getFlag(),
				req.getXtag(),req.getIsthreearea(),req.getSearchcnttype(),req.getRequestMark(),req.getPublishflag()};

		RequestDispatcher.getInstance().enqueue(
				(short) 125, params,
				getOrCreateInstance());
	}
	/**
	 * Code 162, same thirteen slots as sendSearch, paged by searchPage3.
	 */
	public void sendSearchByType(SearchReq req) {
		Object[] params = new Object[] { Correspond.sourceId, req.getSearchType(),
				req.getCondition(), searchPage3.getCurrentPage(),
				defaultPageSize,req.getUserid(),req.getEnterpriseindex(),req.getFlag(),
				req.getXtag(),req.getIsthreearea(),req.getSearchcnttype(),req.getRequestMark(),req.getPublishflag()};

		RequestDispatcher.getInstance().enqueue(
				(short) 162, params,
				getOrCreateInstance());
	}
	
	/**
	 * Puts searchPage4 back on page 1 and sends. The cached categoryCntListDC is not cleared here,
	 * so a status-0 reply is appended to earlier results unless a caller sets it to null first.
	 */
	public void sendSearchFirstPage(SearchReq req) {
		if(searchPage4 == null){
			searchPage4 = new PageControlData();
		}
		searchPage4.setCurrentPage(1);
		sendSearchFromPage(req);
	}
	/**
	 * Same parameter list as the other search senders. Entries are read by position, so their
	 * order must stay fixed.
	 */
	private void sendSearchFromPage(SearchReq req) {
		Object[] params = new Object[] { Correspond.sourceId, req.getSearchType(),
				req.getCondition(), searchPage4.getCurrentPage(),
				defaultPageSize,req.getUserid(),req.getEnterpriseindex(),req.getFlag(),
				req.getXtag(),req.getIsthreearea(),req.getSearchcnttype(),req.getRequestMark(),req.getPublishflag()};

		RequestDispatcher.getInstance().enqueue(
				(short) 163, params,
				getOrCreateInstance());
	}
	/**
	 * Code 167, same layout, paged by searchPage5.
	 */
	public void sendSearchNamed(SearchReq req) {
		Object[] params = new Object[] { Correspond.sourceId, req.getSearchType(),
				req.getCondition(), searchPage5.getCurrentPage(),
				defaultPageSize,req.getUserid(),req.getEnterpriseindex(),req.getFlag(),
				req.getXtag(),req.getIsthreearea(),req.getSearchcnttype(),req.getRequestMark(),req.getPublishflag()};
		RequestDispatcher.getInstance().enqueue((short) 167, params,
				getOrCreateInstance());
	}
	/**
	 * Code 168, same layout, paged by searchPage6.
	 */
	public void sendSearchExtra(SearchReq req) {
		Object[] params = new Object[] { Correspond.sourceId, req.getSearchType(),
				req.getCondition(), searchPage6.getCurrentPage(),
				defaultPageSize,req.getUserid(),req.getEnterpriseindex(),req.getFlag(),
				req.getXtag(),req.getIsthreearea(),req.getSearchcnttype(),req.getRequestMark(),req.getPublishflag()};
		RequestDispatcher.getInstance().enqueue((short) 168, params,
				getOrCreateInstance());
	}
	
	public SerarchWordRes getSearchWordRes() {
		return searchWordRes;
	}
	public void setSearchWordRes(SerarchWordRes searchWordRes) {
		this.searchWordRes = searchWordRes;
	}
	
	/**
	 * Starts as an empty response object, not null.
	 */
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

	/**
	 * Advances searchPage2 unless its next page is -1, then resends.
	 */
	public void loadNextSearch(SearchReq req) {
		if (searchPage2.getNextPage() != -1) {
			searchPage2.setCurrentPage(searchPage2.getNextPage());
			sendSearch(req);
		}
	}

	/**
	 * Adds one to the current page without checking the next page, so it keeps asking past the
	 * end. For example, current page 3 sends page 4.
	 */
	public void loadNextSearchByType(SearchReq req) {
		searchPage3.setCurrentPage(searchPage3.getCurrentPage() + 1);
		sendSearchByType(req);
	}

	/**
	 * Adds one to searchPage4's current page and resends, with no end check.
	 */
	public void loadNextSearchFromPage(SearchReq req) {
		searchPage4.setCurrentPage(searchPage4.getCurrentPage() + 1);
		sendSearchFromPage(req);
	}

	/**
	 * Adds one to searchPage5's current page and resends, with no end check.
	 */
	public void loadNextSearchNamed(SearchReq req) {
		searchPage5.setCurrentPage(searchPage5.getCurrentPage() + 1);
		sendSearchNamed(req);
	}

	/**
	 * Adds one to searchPage6's current page and resends, with no end check.
	 */
	public void loadNextSearchExtra(SearchReq req) {
		searchPage6.setCurrentPage(searchPage6.getCurrentPage() + 1);
		sendSearchExtra(req);
	}

	/**
	 * Code 102; the reply replaces woStatus.
	 */
	public void sendWoStatus(WoStatusReq req) {
		Object[] params = new Object[] { req };
		RequestDispatcher.getInstance().enqueue((short) 102, params, getOrCreateInstance());
	}

	/**
	 * Code 103; the reply replaces woBind.
	 */
	public void sendWoBind(WoBindReq req) {
		Object[] params = new Object[] { req };
		RequestDispatcher.getInstance().enqueue((short) 103, params, getOrCreateInstance());
	}

	/**
	 * Code 106; the reply replaces code.
	 */
	public void sendGetCode(GetCodeReq req) {
		Object[] params = new Object[] { req };
		RequestDispatcher.getInstance().enqueue((short) 106, params, getOrCreateInstance());
	}

	/**
	 * Code 107; the reply replaces checkCode.
	 */
	public void sendCheckVerify(CheckVerifyReq req) {
		Object[] params = new Object[] { req };
		RequestDispatcher.getInstance().enqueue((short) 107, params, getOrCreateInstance());
	}

	/**
	 * Code 158; the reply replaces wordsDetail.
	 */
	public void sendWordsDetail(WordsdetailReq req) {
		Object[] params = new Object[] { req };
		RequestDispatcher.getInstance().enqueue((short) 158, params, getOrCreateInstance());
	}

	/**
	 * Code 111; the reply replaces modifyPassRes.
	 */
	public void sendModifyPass(ModifyPassReq req) {
		Object[] params = new Object[] { req };
		RequestDispatcher.getInstance().enqueue((short) 111, params, getOrCreateInstance());
	}

	/**
	 * Code 109; the reply replaces getPass.
	 */
	public void sendGetPass(GetPassReq req) {
		Object[] params = new Object[] { req };
		RequestDispatcher.getInstance().enqueue((short) 109, params, getOrCreateInstance());
	}

	/**
	 * Code 148; the reply replaces unsubscribe.
	 */
	public void sendUnsubscribe(UnsubscribeReq req) {
		Object[] params = new Object[] { req };
		RequestDispatcher.getInstance().enqueue((short) 148, params, getOrCreateInstance());
	}

	/**
	 * Code 147; the reply replaces productPkgList.
	 */
	public void sendProductPkgList(GetProductpkgListReq req) {
		Object[] params = new Object[] { req };
		RequestDispatcher.getInstance().enqueue((short) 147, params, getOrCreateInstance());
	}

	/**
	 * Code 145; the reply replaces addTopgk.
	 */
	public void sendAddTopgk(AddTopgkReq req) {
		Object[] params = new Object[] { req };
		RequestDispatcher.getInstance().enqueue((short) 145, params, getOrCreateInstance());
	}

	/**
	 * Code 1002. On success the raw reply is posted with what 1002 and nothing is stored; on
	 * failure the toast is shown and baseRes is cleared.
	 */
	public void sendCommon(CommonReq req) {
		Object[] params = new Object[] { req };
		RequestDispatcher.getInstance().enqueue((short) 1002, params, getOrCreateInstance());
	}

	// Sends the request only when skip is false.
	public void sendCommonUnlessSkipped(CommonReq req, boolean skip) {
		if (!skip) {
			sendCommon(req);
		}
	}

	/**
	 * Code 146; the reply replaces delTopgk.
	 */
	public void sendDelTopgk(DelTopkgReq req) {
		Object[] params = new Object[] { req };
		RequestDispatcher.getInstance().enqueue((short) 146, params, getOrCreateInstance());
	}

	/**
	 * Code 100, queued with an empty array. onResult has no branch for it.
	 */
	public void sendEmptyRequest() {
		Object[] params = new Object[0];
		RequestDispatcher.getInstance().enqueue((short) 100, params, getOrCreateInstance());
	}
	private BetaVersionSuggestReq betaVersionSuggest;
	private PageControlData pageControl1 = new PageControlData();
	private PageControlData pageControl13 = new PageControlData();
	private PageControlData pageControl19 = new PageControlData();
	
	private PageControlData pageControl21 = new PageControlData();
	private PageControlData pageControl22 = new PageControlData();
	private PageControlData pageControl23 = new PageControlData();
	UICallback callbackE;

	public static LoginRes loginInfo1;
	public static int defaultSubPageSize=10;
	private ReadDownloadRes readDownloadAlt;
	private SupportOperateRes supportOperateAg;
	private RequestMark chapterRequestMark;

	/**
	 * Runs for every reply the dispatcher delivers. Every reply must extend ResponseBaseBean, or
	 * the first cast throws. A status of 3 goes to reportError and nothing is stored. Otherwise
	 * the branch for the request id stores the reply, merges list pages, rebuilds paging, and
	 * posts a Message to handler. Ids with no branch are dropped.
	 */
	@Override
	public void onResult(short reqID, Object netResponse) {
		// Shared by the branches for codes 22, 23, 143, 164 and 165. It starts at 0 for each
		// reply, so a branch that does not set it uses 0.
		int count = 0;
		// 格式不正确直接返回
		if (((ResponseBaseBean) netResponse).getStatus() == 3) {
			// A status of 3 is treated as malformed data: no field changes and no Message is
			// posted from here.
			reportError(reqID, "服务器返回数据异常");
		} else {
			switch (reqID) {
			// Replaces categoryList whole; no merging or paging.
			case 10: {
				CategorylistRes categoryListRes1 = (CategorylistRes) netResponse;
				setCategoryList(categoryListRes1);
				Message msg = new Message();
				msg.what = 10;
				msg.obj = categoryListRes1;
				handler.sendMessage(msg);
				break;
			}
			case 11: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				// Taken before the merge, so it counts only this page's items.
				// getPageControlDataFromReq gets the server's current page, the total, this page's
				// size and the page size.
				int msize = res.getMessage().size();
				// 翻页时把新数据接到已有数据之后
				if (categoryCntBg != null && res.getStatus() == 0) {
					List<CategorycntlistMessage> allMessage = categoryCntBg.getMessage();
					allMessage.addAll(res.getMessage());
					res.setMessage(allMessage);
				}
				// The new reply becomes the cache either way. On a non-zero status it replaces the
				// accumulated list without appending.
				categoryCntBg = res;
				int t1 = categoryCntBg.getTotal();
				pageControl11 = PageControlData.getPageControlDataFromReq(categoryCntBg.getCurnum(), t1, msize, defaultPageSize);
				Message msg = new Message();
				msg.what = 11;
				msg.obj = res;
				handler.sendMessage(msg);
				break;
			}
			case 12: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				int msize = res.getMessage().size();
				if (categoryCntBh != null && res.getStatus() == 0) {
					List<CategorycntlistMessage> allMessage = categoryCntBh.getMessage();
					allMessage.addAll(res.getMessage());
					res.setMessage(allMessage);
				}
				categoryCntBh = res;
				int t1 = categoryCntBh.getTotal();
				pageControl12 = PageControlData.getPageControlDataFromReq(categoryCntBh.getCurnum(), t1, msize, defaultPageSize);
				Message msg = new Message();
				msg.what = 12;
				msg.obj = res;
				handler.sendMessage(msg);
				break;
			}
			case 13: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				int msize = res.getMessage().size();
				if (categoryCntBj != null && res.getStatus() == 0) {
					List<CategorycntlistMessage> allMessage = categoryCntBj.getMessage();
					allMessage.addAll(res.getMessage());
					res.setMessage(allMessage);
				}
				categoryCntBj = res;
				int t1 = categoryCntBj.getTotal();
				categoryPageA = PageControlData.getPageControlDataFromReq(categoryCntBj.getCurnum(), t1, msize, defaultPageSize);
				Message msg = new Message();
				msg.what = 13;
				msg.obj = res;
				handler.sendMessage(msg);
				break;
			}
			case 14: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				int msize = res.getMessage().size();
				if (categoryCntBi != null && res.getStatus() == 0) {
					List<CategorycntlistMessage> allMessage = categoryCntBi.getMessage();
					allMessage.addAll(res.getMessage());
					res.setMessage(allMessage);
				}
				categoryCntBi = res;
				int t1 = categoryCntBi.getTotal();
				pageControl14 = PageControlData.getPageControlDataFromReq(categoryCntBi.getCurnum(), t1, msize, defaultPageSize);
				Message msg = new Message();
				msg.what = 14;
				msg.obj = res;
				handler.sendMessage(msg);
				break;
			}
			case 15: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				int msize = res.getMessage().size();
				if (categoryCntBk != null && res.getStatus() == 0) {
					List<CategorycntlistMessage> allMessage = categoryCntBk.getMessage();
					allMessage.addAll(res.getMessage());
					res.setMessage(allMessage);
				}
				categoryCntBk = res;
				int t1 = categoryCntBk.getTotal();
				categoryPageB = PageControlData.getPageControlDataFromReq(categoryCntBk.getCurnum(), t1, msize, defaultPageSize);
				Message msg = new Message();
				msg.what = 15;
				msg.obj = res;
				handler.sendMessage(msg);
				break;
			}
			case 16: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				int msize = res.getMessage().size();
				if (categoryCntBl != null && res.getStatus() == 0) {
					List<CategorycntlistMessage> allMessage = categoryCntBl.getMessage();
					allMessage.addAll(res.getMessage());
					res.setMessage(allMessage);
				}
				categoryCntBl = res;
				int t1 = categoryCntBl.getTotal();
				pageControl16 = PageControlData.getPageControlDataFromReq(categoryCntBl.getCurnum(), t1, msize, defaultPageSize);
				Message msg = new Message();
				msg.what = 16;
				msg.obj = res;
				handler.sendMessage(msg);
				break;
			}
			case 21: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				// prepareRequestMarks runs before the lookup. A reply whose mark differs from the
				// latest one under its key changes nothing: no cache, no paging, no Message.
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = res.getRequestMark();
				// 只处理最近一次请求的返回
				if (requestMark.equals(ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					int msize = res.getMessage().size();
					String pageName = requestMark.getRequestPageName();
					// The page name must end with '#' and digits. For example, "rank#4" gives tab
					// 4; a name without '#' is parsed whole, and parseInt throws unless it is all
					// digits.
					int page = Integer.parseInt(pageName.substring(pageName.indexOf("#") + 1));
					int msgWhat;
					switch (page) {
					case 1: {
						if (categoryCntListAl != null && res.getStatus() == 0) {
							List<CategorycntlistMessage> allMessage = categoryCntListAl.getMessage();
							allMessage.addAll(res.getMessage());
							res.setMessage(allMessage);
						}
						categoryCntListAl = res;
						int t1 = categoryCntListAl.getTotal();
						pageControl21Page1 = PageControlData.getPageControlDataFromReq(categoryCntListAl.getCurnum(), t1, msize, defaultPageSize);
						// Tab 1 gives 701, and the later +21 makes what 722. Tabs 2, 4 and 10 give
						// 723, 725 and 731.
						msgWhat = page + 700;
						break;
					}
					case 2: {
						if (categoryCntAi != null && res.getStatus() == 0) {
							List<CategorycntlistMessage> allMessage = categoryCntAi.getMessage();
							allMessage.addAll(res.getMessage());
							res.setMessage(allMessage);
						}
						categoryCntAi = res;
						int t1 = categoryCntAi.getTotal();
						pageControl21Page2 = PageControlData.getPageControlDataFromReq(categoryCntAi.getCurnum(), t1, msize, defaultPageSize);
						msgWhat = page + 700;
						break;
					}
					case 4: {
						if (categoryCntAj != null && res.getStatus() == 0) {
							List<CategorycntlistMessage> allMessage = categoryCntAj.getMessage();
							allMessage.addAll(res.getMessage());
							res.setMessage(allMessage);
						}
						categoryCntAj = res;
						int t1 = categoryCntAj.getTotal();
						pageControl21Page4 = PageControlData.getPageControlDataFromReq(categoryCntAj.getCurnum(), t1, msize, defaultPageSize);
						msgWhat = page + 700;
						break;
					}
					case 10: {
						if (categoryCntListAk != null && res.getStatus() == 0) {
							List<CategorycntlistMessage> allMessage = categoryCntListAk.getMessage();
							allMessage.addAll(res.getMessage());
							res.setMessage(allMessage);
						}
						categoryCntListAk = res;
						int t1 = categoryCntListAk.getTotal();
						pageControl21Page10 = PageControlData.getPageControlDataFromReq(categoryCntListAk.getCurnum(), t1, msize, defaultPageSize);
						msgWhat = page + 700;
						break;
					}
					default: {
						if (categoryCntListW != null && res.getStatus() == 0) {
							List<CategorycntlistMessage> allMessage = categoryCntListW.getMessage();
							allMessage.addAll(res.getMessage());
							res.setMessage(allMessage);
						}
						categoryCntListW = res;
						int t1 = categoryCntListW.getTotal();
						pageControl21Default = PageControlData.getPageControlDataFromReq(categoryCntListW.getCurnum(), t1, msize, defaultPageSize);
						// The default tab leaves 0, so the Message goes out with what 21.
						msgWhat = 0;
						break;
					}
					}
					Message msg = new Message();
					msgWhat += 21;
					msg.what = msgWhat;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 22: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				// Unlike code 21, this branch skips prepareRequestMarks before the lookup.
				ZLAndroidApplication.getInstance();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals(ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					int msize = res.getMessage().size();
					String pageName = requestMark.getRequestPageName();
					int page = Integer.parseInt(pageName.substring(pageName.indexOf("#") + 1));
					switch (page) {
					case 1: {
						if (categoryCntAt != null && res.getStatus() == 0) {
							List<CategorycntlistMessage> allMessage = categoryCntAt.getMessage();
							allMessage.addAll(res.getMessage());
							res.setMessage(allMessage);
						}
						categoryCntAt = res;
						int t1 = categoryCntAt.getTotal();
						pageControl22Page1 = PageControlData.getPageControlDataFromReq(categoryCntAt.getCurnum(), t1, msize, defaultPageSize);
						// Tab 1 gives 778, and the later +22 makes what 800. Tabs 2, 3 and 4 give
						// 801, 802 and 803, and the default tab keeps count 0, so its what is 22.
						count = page + 777;
						break;
					}
					case 2: {
						if (categoryCntListAq != null && res.getStatus() == 0) {
							List<CategorycntlistMessage> allMessage = categoryCntListAq.getMessage();
							allMessage.addAll(res.getMessage());
							res.setMessage(allMessage);
						}
						categoryCntListAq = res;
						int t1 = categoryCntListAq.getTotal();
						pageControl22Page2 = PageControlData.getPageControlDataFromReq(categoryCntListAq.getCurnum(), t1, msize, defaultPageSize);
						count = page + 777;
						break;
					}
					case 3: {
						if (categoryCntAs != null && res.getStatus() == 0) {
							List<CategorycntlistMessage> allMessage = categoryCntAs.getMessage();
							allMessage.addAll(res.getMessage());
							res.setMessage(allMessage);
						}
						categoryCntAs = res;
						int t1 = categoryCntAs.getTotal();
						pageControl22Page3 = PageControlData.getPageControlDataFromReq(categoryCntAs.getCurnum(), t1, msize, defaultPageSize);
						count = page + 777;
						break;
					}
					case 4: {
						if (categoryCntAr != null && res.getStatus() == 0) {
							List<CategorycntlistMessage> allMessage = categoryCntAr.getMessage();
							allMessage.addAll(res.getMessage());
							res.setMessage(allMessage);
						}
						categoryCntAr = res;
						int t1 = categoryCntAr.getTotal();
						pageControl22Page4 = PageControlData.getPageControlDataFromReq(categoryCntAr.getCurnum(), t1, msize, defaultPageSize);
						count = page + 777;
						break;
					}
					default: {
						if (categoryCntListX != null && res.getStatus() == 0) {
							List<CategorycntlistMessage> allMessage = categoryCntListX.getMessage();
							allMessage.addAll(res.getMessage());
							res.setMessage(allMessage);
						}
						categoryCntListX = res;
						int t1 = categoryCntListX.getTotal();
						pageControl22Default = PageControlData.getPageControlDataFromReq(categoryCntListX.getCurnum(), t1, msize, defaultPageSize);
						break;
					}
					}
					Message msg = new Message();
					count += 22;
					msg.what = count;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 23: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals(ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					int msize = res.getMessage().size();
					String pageName = requestMark.getRequestPageName();
					int page = Integer.parseInt(pageName.substring(pageName.indexOf("#") + 1));
					switch (page) {
					case 1: {
						if (categoryCntAp != null && res.getStatus() == 0) {
							List<CategorycntlistMessage> allMessage = categoryCntAp.getMessage();
							allMessage.addAll(res.getMessage());
							res.setMessage(allMessage);
						}
						categoryCntAp = res;
						int t1 = categoryCntAp.getTotal();
						pageControl23Page1 = PageControlData.getPageControlDataFromReq(categoryCntAp.getCurnum(), t1, msize, defaultPageSize);
						// Tab 1 gives 731, and the later +23 makes what 754. Tabs 2, 3 and 10 give
						// 755, 756 and 763, and the default tab posts 23.
						count = page + 730;
						break;
					}
					case 2: {
						if (categoryCntListAm != null && res.getStatus() == 0) {
							List<CategorycntlistMessage> allMessage = categoryCntListAm.getMessage();
							allMessage.addAll(res.getMessage());
							res.setMessage(allMessage);
						}
						categoryCntListAm = res;
						int t1 = categoryCntListAm.getTotal();
						pageControl23Page2 = PageControlData.getPageControlDataFromReq(categoryCntListAm.getCurnum(), t1, msize, defaultPageSize);
						count = page + 730;
						break;
					}
					case 3: {
						if (categoryCntAn != null && res.getStatus() == 0) {
							List<CategorycntlistMessage> allMessage = categoryCntAn.getMessage();
							allMessage.addAll(res.getMessage());
							res.setMessage(allMessage);
						}
						categoryCntAn = res;
						int t1 = categoryCntAn.getTotal();
						pageControl23Page3 = PageControlData.getPageControlDataFromReq(categoryCntAn.getCurnum(), t1, msize, defaultPageSize);
						count = page + 730;
						break;
					}
					case 10: {
						if (categoryCntAo != null && res.getStatus() == 0) {
							List<CategorycntlistMessage> allMessage = categoryCntAo.getMessage();
							allMessage.addAll(res.getMessage());
							res.setMessage(allMessage);
						}
						categoryCntAo = res;
						int t1 = categoryCntAo.getTotal();
						pageControl23Page10 = PageControlData.getPageControlDataFromReq(categoryCntAo.getCurnum(), t1, msize, defaultPageSize);
						count = page + 730;
						break;
					}
					default: {
						if (categoryCntListZ != null && res.getStatus() == 0) {
							List<CategorycntlistMessage> allMessage = categoryCntListZ.getMessage();
							allMessage.addAll(res.getMessage());
							res.setMessage(allMessage);
						}
						categoryCntListZ = res;
						int t1 = categoryCntListZ.getTotal();
						pageControl23Default = PageControlData.getPageControlDataFromReq(categoryCntListZ.getCurnum(), t1, msize, defaultPageSize);
						break;
					}
					}
					Message msg = new Message();
					count += 23;
					msg.what = count;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 24: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				// Skips prepareRequestMarks, then merges into categoryCntListY and rebuilds
				// pageControl24 only when the mark is current.
				ZLAndroidApplication.getInstance();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals(ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					int msize = res.getMessage().size();
					if (categoryCntListY != null && res.getStatus() == 0) {
						List<CategorycntlistMessage> allMessage = categoryCntListY.getMessage();
						allMessage.addAll(res.getMessage());
						res.setMessage(allMessage);
					}
					categoryCntListY = res;
					int t1 = categoryCntListY.getTotal();
					pageControl24 = PageControlData.getPageControlDataFromReq(categoryCntListY.getCurnum(), t1, msize, defaultPageSize);
					Message msg = new Message();
					msg.what = 24;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 25: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				// Codes 25 and 26 merge into categoryCntAa and categoryCntAb and rebuild
				// pageControl25 and pageControl26 when the mark is current.
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals(ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					int msize = res.getMessage().size();
					if (categoryCntAa != null && res.getStatus() == 0) {
						List<CategorycntlistMessage> allMessage = categoryCntAa.getMessage();
						allMessage.addAll(res.getMessage());
						res.setMessage(allMessage);
					}
					categoryCntAa = res;
					int t1 = categoryCntAa.getTotal();
					pageControl25 = PageControlData.getPageControlDataFromReq(categoryCntAa.getCurnum(), t1, msize, defaultPageSize);
					Message msg = new Message();
					msg.what = 25;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 26: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals(ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					int msize = res.getMessage().size();
					if (categoryCntAb != null && res.getStatus() == 0) {
						List<CategorycntlistMessage> allMessage = categoryCntAb.getMessage();
						allMessage.addAll(res.getMessage());
						res.setMessage(allMessage);
					}
					categoryCntAb = res;
					int t1 = categoryCntAb.getTotal();
					pageControl26 = PageControlData.getPageControlDataFromReq(categoryCntAb.getCurnum(), t1, msize, defaultPageSize);
					Message msg = new Message();
					msg.what = 26;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 31: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				// Codes 31 to 36 follow the same pattern: mark check, append on status 0, rebuild
				// pageControl31 to 36, post with the code as what.
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals(ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					int msize = res.getMessage().size();
					if (categoryCntListQ != null && res.getStatus() == 0) {
						List<CategorycntlistMessage> allMessage = categoryCntListQ.getMessage();
						allMessage.addAll(res.getMessage());
						res.setMessage(allMessage);
					}
					categoryCntListQ = res;
					int t1 = categoryCntListQ.getTotal();
					pageControl31 = PageControlData.getPageControlDataFromReq(categoryCntListQ.getCurnum(), t1, msize, defaultPageSize);
					Message msg = new Message();
					msg.what = 31;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 32: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals(ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					int msize = res.getMessage().size();
					if (categoryCntListR != null && res.getStatus() == 0) {
						List<CategorycntlistMessage> allMessage = categoryCntListR.getMessage();
						allMessage.addAll(res.getMessage());
						res.setMessage(allMessage);
					}
					categoryCntListR = res;
					int t1 = categoryCntListR.getTotal();
					pageControl32 = PageControlData.getPageControlDataFromReq(categoryCntListR.getCurnum(), t1, msize, defaultPageSize);
					Message msg = new Message();
					msg.what = 32;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 33: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				// Code 33 writes categoryCntListT, while code 34 writes categoryCntListS.
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals(ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					int msize = res.getMessage().size();
					if (categoryCntListT != null && res.getStatus() == 0) {
						List<CategorycntlistMessage> allMessage = categoryCntListT.getMessage();
						allMessage.addAll(res.getMessage());
						res.setMessage(allMessage);
					}
					categoryCntListT = res;
					int t1 = categoryCntListT.getTotal();
					pageControl33 = PageControlData.getPageControlDataFromReq(categoryCntListT.getCurnum(), t1, msize, defaultPageSize);
					Message msg = new Message();
					msg.what = 33;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 34: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals(ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					int msize = res.getMessage().size();
					if (categoryCntListS != null && res.getStatus() == 0) {
						List<CategorycntlistMessage> allMessage = categoryCntListS.getMessage();
						allMessage.addAll(res.getMessage());
						res.setMessage(allMessage);
					}
					categoryCntListS = res;
					int t1 = categoryCntListS.getTotal();
					pageControl34 = PageControlData.getPageControlDataFromReq(categoryCntListS.getCurnum(), t1, msize, defaultPageSize);
					Message msg = new Message();
					msg.what = 34;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 35: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals(ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					int msize = res.getMessage().size();
					if (categoryCntListU != null && res.getStatus() == 0) {
						List<CategorycntlistMessage> allMessage = categoryCntListU.getMessage();
						allMessage.addAll(res.getMessage());
						res.setMessage(allMessage);
					}
					categoryCntListU = res;
					int t1 = categoryCntListU.getTotal();
					pageControl35 = PageControlData.getPageControlDataFromReq(categoryCntListU.getCurnum(), t1, msize, defaultPageSize);
					Message msg = new Message();
					msg.what = 35;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 36: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals(ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					int msize = res.getMessage().size();
					if (categoryCntListV != null && res.getStatus() == 0) {
						List<CategorycntlistMessage> allMessage = categoryCntListV.getMessage();
						allMessage.addAll(res.getMessage());
						res.setMessage(allMessage);
					}
					categoryCntListV = res;
					int t1 = categoryCntListV.getTotal();
					pageControl36 = PageControlData.getPageControlDataFromReq(categoryCntListV.getCurnum(), t1, msize, defaultPageSize);
					Message msg = new Message();
					msg.what = 36;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 41: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				// Codes 41 to 46 follow the same pattern into Ac, Ad, Af, Ae, Ag and Ah with
				// pageControl41 to 46.
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals(ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					int msize = res.getMessage().size();
					if (categoryCntAc != null && res.getStatus() == 0) {
						List<CategorycntlistMessage> allMessage = categoryCntAc.getMessage();
						allMessage.addAll(res.getMessage());
						res.setMessage(allMessage);
					}
					categoryCntAc = res;
					int t1 = categoryCntAc.getTotal();
					pageControl41 = PageControlData.getPageControlDataFromReq(categoryCntAc.getCurnum(), t1, msize, defaultPageSize);
					Message msg = new Message();
					msg.what = 41;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 42: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals(ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					int msize = res.getMessage().size();
					if (categoryCntAd != null && res.getStatus() == 0) {
						List<CategorycntlistMessage> allMessage = categoryCntAd.getMessage();
						allMessage.addAll(res.getMessage());
						res.setMessage(allMessage);
					}
					categoryCntAd = res;
					int t1 = categoryCntAd.getTotal();
					pageControl42 = PageControlData.getPageControlDataFromReq(categoryCntAd.getCurnum(), t1, msize, defaultPageSize);
					Message msg = new Message();
					msg.what = 42;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 43: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				// Code 43 skips prepareRequestMarks before the lookup.
				ZLAndroidApplication.getInstance();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals(ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					int msize = res.getMessage().size();
					if (categoryCntAf != null && res.getStatus() == 0) {
						List<CategorycntlistMessage> allMessage = categoryCntAf.getMessage();
						allMessage.addAll(res.getMessage());
						res.setMessage(allMessage);
					}
					categoryCntAf = res;
					int t1 = categoryCntAf.getTotal();
					pageControl43 = PageControlData.getPageControlDataFromReq(categoryCntAf.getCurnum(), t1, msize, defaultPageSize);
					Message msg = new Message();
					msg.what = 43;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 44: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals(ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					int msize = res.getMessage().size();
					if (categoryCntAe != null && res.getStatus() == 0) {
						List<CategorycntlistMessage> allMessage = categoryCntAe.getMessage();
						allMessage.addAll(res.getMessage());
						res.setMessage(allMessage);
					}
					categoryCntAe = res;
					int t1 = categoryCntAe.getTotal();
					pageControl44 = PageControlData.getPageControlDataFromReq(categoryCntAe.getCurnum(), t1, msize, defaultPageSize);
					Message msg = new Message();
					msg.what = 44;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 45: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals(ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					int msize = res.getMessage().size();
					if (categoryCntAg != null && res.getStatus() == 0) {
						List<CategorycntlistMessage> allMessage = categoryCntAg.getMessage();
						allMessage.addAll(res.getMessage());
						res.setMessage(allMessage);
					}
					categoryCntAg = res;
					int t1 = categoryCntAg.getTotal();
					pageControl45 = PageControlData.getPageControlDataFromReq(categoryCntAg.getCurnum(), t1, msize, defaultPageSize);
					Message msg = new Message();
					msg.what = 45;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 46: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals(ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					int msize = res.getMessage().size();
					if (categoryCntAh != null && res.getStatus() == 0) {
						List<CategorycntlistMessage> allMessage = categoryCntAh.getMessage();
						allMessage.addAll(res.getMessage());
						res.setMessage(allMessage);
					}
					categoryCntAh = res;
					int t1 = categoryCntAh.getTotal();
					pageControl46 = PageControlData.getPageControlDataFromReq(categoryCntAh.getCurnum(), t1, msize, defaultPageSize);
					Message msg = new Message();
					msg.what = 46;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 51: {
				CntdetailtypeRes cntDetailTypeRes = (CntdetailtypeRes) netResponse;
				// Codes 51, 53 and 54 read the application's requestMarks field directly instead
				// of calling getRequestMarkMap.
				ZLAndroidApplication application = ZLAndroidApplication.getInstance();
				RequestMark requestMark = cntDetailTypeRes.getRequestMark();
				if (requestMark.equals(application.requestMarks.get(requestMark.getKey()))) {
					if (cntDetailTypeRes.getStatus() == 0) {
						try {
							if (cntDetailTypeT != null) {
								// Keeps the old list object, points the field at the new reply,
								// appends the new items to the old list and hands it back. The
								// reply's header fields therefore win while the items accumulate.
								// No paging object is kept for these lists.
								List<CntdetailtypeMessage> allMessage = cntDetailTypeT.getMessage();
								cntDetailTypeT = cntDetailTypeRes;
								allMessage.addAll(cntDetailTypeT.getMessage());
								cntDetailTypeT.setMessage(allMessage);
							} else {
								cntDetailTypeT = cntDetailTypeRes;
							}
						} catch (Exception ignoreRuntime) {
							ignoreRuntime.printStackTrace();
						}
					} else {
						cntDetailTypeT = cntDetailTypeRes;
					}
					// Posts the field, which after a merge holds every page so far.
					Message msg = new Message();
					msg.what = 51;
					msg.obj = cntDetailTypeT;
					handler.sendMessage(msg);
				}
				break;
			}
			case 53: {
				CntdetailtypeRes cntDetailTypeRes = (CntdetailtypeRes) netResponse;
				ZLAndroidApplication application = ZLAndroidApplication.getInstance();
				RequestMark requestMark = cntDetailTypeRes.getRequestMark();
				if (requestMark.equals(application.requestMarks.get(requestMark.getKey()))) {
					if (cntDetailTypeRes.getStatus() == 0) {
						try {
							if (cntDetailTypeV != null) {
								List<CntdetailtypeMessage> allMessage = cntDetailTypeV.getMessage();
								cntDetailTypeV = cntDetailTypeRes;
								allMessage.addAll(cntDetailTypeV.getMessage());
								cntDetailTypeV.setMessage(allMessage);
							} else {
								cntDetailTypeV = cntDetailTypeRes;
							}
						} catch (Exception ignoreRuntime) {
							ignoreRuntime.printStackTrace();
						}
					} else {
						cntDetailTypeV = cntDetailTypeRes;
					}
					Message msg = new Message();
					msg.what = 53;
					msg.obj = cntDetailTypeV;
					handler.sendMessage(msg);
				}
				break;
			}
			case 54: {
				CntdetailtypeRes cntDetailTypeRes = (CntdetailtypeRes) netResponse;
				ZLAndroidApplication application = ZLAndroidApplication.getInstance();
				RequestMark requestMark = cntDetailTypeRes.getRequestMark();
				if (requestMark.equals(application.requestMarks.get(requestMark.getKey()))) {
					if (cntDetailTypeRes.getStatus() == 0) {
						try {
							if (cntDetailTypeW != null) {
								List<CntdetailtypeMessage> allMessage = cntDetailTypeW.getMessage();
								cntDetailTypeW = cntDetailTypeRes;
								allMessage.addAll(cntDetailTypeW.getMessage());
								cntDetailTypeW.setMessage(allMessage);
							} else {
								cntDetailTypeW = cntDetailTypeRes;
							}
						} catch (Exception ignoreRuntime) {
							ignoreRuntime.printStackTrace();
						}
					} else {
						cntDetailTypeW = cntDetailTypeRes;
					}
					Message msg = new Message();
					msg.what = 54;
					msg.obj = cntDetailTypeW;
					handler.sendMessage(msg);
				}
				break;
			}
			case 55: {
				CntdetailtypeRes cntDetailTypeRes = (CntdetailtypeRes) netResponse;
				// Code 55 goes through prepareRequestMarks and getRequestMarkMap, unlike codes 51
				// to 54.
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = cntDetailTypeRes.getRequestMark();
				if (requestMark.equals(ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					if (cntDetailTypeRes.getStatus() == 0) {
						try {
							if (cntDetailTypeX != null) {
								List<CntdetailtypeMessage> allMessage = cntDetailTypeX.getMessage();
								cntDetailTypeX = cntDetailTypeRes;
								allMessage.addAll(cntDetailTypeX.getMessage());
								cntDetailTypeX.setMessage(allMessage);
							} else {
								cntDetailTypeX = cntDetailTypeRes;
							}
						} catch (Exception ignoreRuntime) {
							ignoreRuntime.printStackTrace();
						}
					} else {
						cntDetailTypeX = cntDetailTypeRes;
					}
					Message msg = new Message();
					msg.what = 55;
					msg.obj = cntDetailTypeX;
					handler.sendMessage(msg);
				}
				break;
			}
			case 56: {
				CntdetailtypeRes cntDetailTypeRes = (CntdetailtypeRes) netResponse;
				// Code 56 has no mark check, so every reply is merged and posted.
				if (cntDetailTypeRes.getStatus() == 0) {
					try {
						if (cntDetailTypeY != null) {
							List<CntdetailtypeMessage> allMessage = cntDetailTypeY.getMessage();
							cntDetailTypeY = cntDetailTypeRes;
							allMessage.addAll(cntDetailTypeY.getMessage());
							cntDetailTypeY.setMessage(allMessage);
						} else {
							cntDetailTypeY = cntDetailTypeRes;
						}
					} catch (Exception ignoreRuntime) {
						ignoreRuntime.printStackTrace();
					}
				} else {
					cntDetailTypeY = cntDetailTypeRes;
				}
				Message msg = new Message();
				msg.what = 56;
				msg.obj = cntDetailTypeY;
				handler.sendMessage(msg);
				break;
			}
			case 61: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				// Counted before the merge, so the paging object sees only this page's size.
				int msize = res.getMessage().size();
				ZLAndroidApplication application = ZLAndroidApplication.getInstance();
				RequestMark requestMark = res.getRequestMark();
				// A mismatched mark drops the reply before any field changes.
				if (requestMark.equals(application.requestMarks.get(requestMark.getKey()))) {
					if (res.getStatus() == 0) {
						try {
							if (categoryCntBn != null) {
								List<CategorycntlistMessage> allMessage = categoryCntBn.getMessage();
								categoryCntBn = res;
								allMessage.addAll(categoryCntBn.getMessage());
								categoryCntBn.setMessage(allMessage);
							} else {
								categoryCntBn = res;
							}
							// After the merge the field is the new reply carrying all items, and
							// its current page and total rebuild catalogPageA.
							if (categoryCntBn != null) {
								int t1 = categoryCntBn.getTotal();
								catalogPageA = PageControlData.getPageControlDataFromReq(categoryCntBn.getCurnum(), t1, msize, defaultPageSize);
							}
						} catch (Exception ignoreRuntime) {
							ignoreRuntime.printStackTrace();
						}
					} else {
						// A non-zero status replaces the cache, dropping earlier pages.
						categoryCntBn = res;
					}
					Message msg = new Message();
					msg.what = 61;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 62: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				int msize = res.getMessage().size();
				ZLAndroidApplication application = ZLAndroidApplication.getInstance();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals(application.requestMarks.get(requestMark.getKey()))) {
					if (res.getStatus() == 0) {
						try {
							if (categoryCntBo != null) {
								List<CategorycntlistMessage> allMessage = categoryCntBo.getMessage();
								categoryCntBo = res;
								allMessage.addAll(categoryCntBo.getMessage());
								categoryCntBo.setMessage(allMessage);
							} else {
								categoryCntBo = res;
							}
							if (categoryCntBo != null) {
								int t1 = categoryCntBo.getTotal();
								catalogPageB = PageControlData.getPageControlDataFromReq(categoryCntBo.getCurnum(), t1, msize, defaultPageSize);
							}
						} catch (Exception ignoreRuntime) {
							ignoreRuntime.printStackTrace();
						}
					} else {
						categoryCntBo = res;
					}
					Message msg = new Message();
					msg.what = 62;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 63: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				int msize = res.getMessage().size();
				ZLAndroidApplication application = ZLAndroidApplication.getInstance();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals(application.requestMarks.get(requestMark.getKey()))) {
					if (res.getStatus() == 0) {
						try {
							if (categoryCntBp != null) {
								List<CategorycntlistMessage> allMessage = categoryCntBp.getMessage();
								categoryCntBp = res;
								allMessage.addAll(categoryCntBp.getMessage());
								categoryCntBp.setMessage(allMessage);
							} else {
								categoryCntBp = res;
							}
							if (categoryCntBp != null) {
								int t1 = categoryCntBp.getTotal();
								catalogPageC = PageControlData.getPageControlDataFromReq(categoryCntBp.getCurnum(), t1, msize, defaultPageSize);
							}
						} catch (Exception ignoreRuntime) {
							ignoreRuntime.printStackTrace();
						}
					} else {
						categoryCntBp = res;
					}
					Message msg = new Message();
					msg.what = 63;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 64: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				int msize = res.getMessage().size();
				ZLAndroidApplication application = ZLAndroidApplication.getInstance();
				RequestMark requestMark = res.getRequestMark();
				if (requestMark.equals(application.requestMarks.get(requestMark.getKey()))) {
					// Code 64 has no else branch, so a non-zero status leaves categoryCntBq and
					// catalogPageD unchanged while the reply is still posted.
					if (res.getStatus() == 0) {
						try {
							if (categoryCntBq != null) {
								List<CategorycntlistMessage> allMessage = categoryCntBq.getMessage();
								categoryCntBq = res;
								allMessage.addAll(categoryCntBq.getMessage());
								categoryCntBq.setMessage(allMessage);
							} else {
								categoryCntBq = res;
							}
							if (categoryCntBq != null) {
								int t1 = categoryCntBq.getTotal();
								catalogPageD = PageControlData.getPageControlDataFromReq(categoryCntBq.getCurnum(), t1, msize, defaultPageSize);
							}
						} catch (Exception ignoreRuntime) {
							ignoreRuntime.printStackTrace();
						}
					}
					Message msg = new Message();
					msg.what = 64;
					msg.obj = res;
					handler.sendMessage(msg);
				}
				break;
			}
			case 65: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				int msize = res.getMessage().size();
				// Codes 65 and 66 have no mark check; each reply is merged or replaces the cache
				// by status.
				if (res.getStatus() == 0) {
					try {
						if (categoryCntBr != null) {
							List<CategorycntlistMessage> allMessage = categoryCntBr.getMessage();
							categoryCntBr = res;
							allMessage.addAll(categoryCntBr.getMessage());
							categoryCntBr.setMessage(allMessage);
						} else {
							categoryCntBr = res;
						}
						if (categoryCntBr != null) {
							int t1 = categoryCntBr.getTotal();
							catalogPageE = PageControlData.getPageControlDataFromReq(categoryCntBr.getCurnum(), t1, msize, defaultPageSize);
						}
					} catch (Exception ignoreRuntime) {
						ignoreRuntime.printStackTrace();
					}
				} else {
					categoryCntBr = res;
				}
				Message msg = new Message();
				msg.what = 65;
				msg.obj = res;
				handler.sendMessage(msg);
				break;
			}
			case 66: {
				CategorycntlistRes res = (CategorycntlistRes) netResponse;
				int msize = res.getMessage().size();
				if (res.getStatus() == 0) {
					try {
						if (categoryCntBs != null) {
							List<CategorycntlistMessage> allMessage = categoryCntBs.getMessage();
							categoryCntBs = res;
							allMessage.addAll(categoryCntBs.getMessage());
							categoryCntBs.setMessage(allMessage);
						} else {
							categoryCntBs = res;
						}
						if (categoryCntBs != null) {
							int t1 = categoryCntBs.getTotal();
							catalogPageF = PageControlData.getPageControlDataFromReq(categoryCntBs.getCurnum(), t1, msize, defaultPageSize);
						}
					} catch (Exception ignoreRuntime) {
						ignoreRuntime.printStackTrace();
					}
				} else {
					categoryCntBs = res;
				}
				Message msg = new Message();
				msg.what = 66;
				msg.obj = res;
				handler.sendMessage(msg);
				break;
			}
			//注册
			case 101: {
				RegisterRes registerRes1 = (RegisterRes) netResponse;
				setRegisterResAlt(registerRes1);
				Message msg = new Message();
				msg.what = 101;
				msg.obj = registerRes1;
				handler.sendMessage(msg);
				break;
			}
			case 102: {
				WoStatusRes woStatusRes1 = (WoStatusRes) netResponse;
				setWoStatusRes(woStatusRes1);
				Message msg = new Message();
				msg.what = 102;
				msg.obj = woStatusRes1;
				handler.sendMessage(msg);
				break;
			}
			case 103: {
				WoBindRes woBindRes2 = (WoBindRes) netResponse;
				setWoBindRes(woBindRes2);
				Message msg = new Message();
				msg.what = 103;
				msg.obj = woBindRes2;
				handler.sendMessage(msg);
				break;
			}
			case 104: {
				// The reply is stored whatever its status and posted with what 104.
				login = (LoginRes) netResponse;
				Message msg = new Message();
				msg.what = 104;
				msg.obj = login;
				handler.sendMessage(msg);
				break;
			}
			//后台自动登陆
			case 105: {
				// Stored in login and the static loginInfo1 only on status 0. No Message is
				// posted, so no screen hears of a background login.
				LoginRes loginRes11 = (LoginRes) netResponse;
				if (loginRes11.getStatus() == 0) {
					login = loginRes11;
					loginInfo1 = loginRes11;
				}
				break;
			}
			//获取验证码
			case 106: {
				GetCodeRes getCodeRes1 = (GetCodeRes) netResponse;
				setGetCodeRes(getCodeRes1);
				Message msg = new Message();
				msg.what = 106;
				msg.obj = getCodeRes1;
				handler.sendMessage(msg);
				break;
			}
			//验证验证码是否正确
			case 107: {
				CheckCodeRes checkCodeRes1 = (CheckCodeRes) netResponse;
				setCheckCodeRes(checkCodeRes1);
				Message msg = new Message();
				msg.what = 107;
				msg.obj = checkCodeRes1;
				handler.sendMessage(msg);
				break;
			}
			//获取用户密码
			case 109: {
				GetPassRes getPassRes1 = (GetPassRes) netResponse;
				setGetPassRes(getPassRes1);
				Message msg = new Message();
				msg.what = 109;
				msg.obj = getPassRes1;
				handler.sendMessage(msg);
				break;
			}
			//修改用户密码
			case 111: {
				ModifyPassRes modifypassRes1 = (ModifyPassRes) netResponse;
				setModifyPassRes(modifypassRes1);
				Message msg = new Message();
				msg.what = 111;
				msg.obj = modifypassRes1;
				handler.sendMessage(msg);
				break;
			}
			case 114: {
				// Stored as supportOperateAh.
				SupportOperateRes opeRes = (SupportOperateRes) netResponse;
				setSupportOperateAh(opeRes);
				Message msg = new Message();
				msg.what = 114;
				msg.obj = opeRes;
				handler.sendMessage(msg);
				break;
			}
			//图书详情
			case 115: {
				// Posts the field cntDetail, which the setter has just set.
				setCntDetail((CntdetailRes) netResponse);
				Message msg = new Message();
				msg.what = 115;
				msg.obj = cntDetail;
				handler.sendMessage(msg);
				break;
			}
			case 116: {
				// Stored through setSupportOperateAg into supportOperate, which code 1067 also
				// writes.
				SupportOperateRes opeRes2 = (SupportOperateRes) netResponse;
				setSupportOperateAg(opeRes2);
				Message msg = new Message();
				msg.what = 116;
				msg.obj = opeRes2;
				handler.sendMessage(msg);
				break;
			}
			//点评
			case 118: {
				// Stored in optComment2, the field getOptComment returns.
				OptcommentRes optCommentRes = (OptcommentRes) netResponse;
				setOptComment(optCommentRes);
				Message msg = new Message();
				msg.what = 118;
				msg.obj = optCommentRes;
				handler.sendMessage(msg);
				break;
			}
			case 119: {
				CommentListRes commentListRes = (CommentListRes) netResponse;
				if (commentListRes.getStatus() == 0) {
					// Counted before the merge for the paging object.
					int msize = commentListRes.getMessage().size();
					try {
						if (commentList != null) {
							List<CommentListMessage> allMessage = getCommentList().getMessage();
							commentList = commentListRes;
							allMessage.addAll(commentList.getMessage());
							commentList.setMessage(allMessage);
						} else {
							setCommentList(commentListRes);
						}
					} catch (Exception ignoreRuntime) {
						ignoreRuntime.printStackTrace();
					}
					if (commentListRes != null) {
						int t1 = commentListRes.getTotal();
						// Paging uses the reply's page number (getPagenum), not getCurnum as the
						// category lists do.
						commentPageControl = PageControlData.getPageControlDataFromReq(commentListRes.getPagenum(), t1, msize, defaultPageSize);
						LogUtil.d("ServiceCtrl", "" + chapterPage);
					}
				} else if (commentList != null) {
					List<CommentListMessage> allMessage = getCommentList().getMessage();
					commentList = commentListRes;
					commentList.setMessage(allMessage);
				} else {
					setCommentList(commentListRes);
				}
				Message msg = new Message();
				msg.what = 119;
				msg.obj = commentListRes;
				handler.sendMessage(msg);
				break;
			}
			//其他人还喜欢
			case 120: {
				OtherlikeRes otherlikeRes = (OtherlikeRes) netResponse;
				setOtherLike(otherlikeRes);
				Message msg = new Message();
				msg.what = 120;
				msg.obj = otherlikeRes;
				handler.sendMessage(msg);
				break;
			}
			case 121: {
				TypecomCntListRes typeComCntList1 = (TypecomCntListRes) netResponse;
				setTypeComCntList(typeComCntList1);
				Message msg = new Message();
				msg.what = 121;
				msg.obj = typeComCntList1;
				handler.sendMessage(msg);
				break;
			}
			case 122: {
				// setReadDownload also appends the reply to readDownloadList.
				ReadDownloadRes readDownloadRes1 = (ReadDownloadRes) netResponse;
				setReadDownload(readDownloadRes1);
				Message msg = new Message();
				msg.what = 122;
				msg.obj = readDownloadRes1;
				handler.sendMessage(msg);
				break;
			}
			case 123: {
				CategorylistRes categoryListRes1 = (CategorylistRes) netResponse;
				// Counted before the merge; the page size of 100 matches what
				// sendCategoryList(CategorylistReq) asks for.
				int t11 = categoryListRes1.getCategorys().size();
				if (categoryListRes1.getStatus() == 0) {
					try {
						if (categoryListRes != null) {
							List<CategorylistMessage> allMsg = categoryListRes.getCategorys();
							categoryListRes = categoryListRes1;
							allMsg.addAll(categoryListRes.getCategorys());
							categoryListRes.setCategorys(allMsg);
						} else {
							categoryListRes = categoryListRes1;
						}
						if (categoryListRes != null) {
							int t1 = categoryListRes.getTotal();
							// For example, current page 1, total 250 and 100 items give the paging
							// object for a 100-per-page list.
							categoryPage = PageControlData.getPageControlDataFromReq(categoryListRes.getCurnum(), t1, t11, 100);
						}
					} catch (Exception ignoreRuntime) {
						ignoreRuntime.printStackTrace();
					}
				} else {
					categoryListRes = categoryListRes1;
				}
				Message msg = new Message();
				msg.what = 123;
				msg.obj = categoryListRes1;
				handler.sendMessage(msg);
				break;
			}
			case 124: {
				CategorycntlistRes categoryCntListRes1 = (CategorycntlistRes) netResponse;
				// The code 124 cache is categoryCntListEb, paged by categoryPage1.
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = categoryCntListRes1.getRequestMark();
				if (requestMark.equals(ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					int t11 = categoryCntListRes1.getMessage().size();
					if (categoryCntListRes1.getStatus() == 0) {
						try {
							if (categoryCntListEb != null) {
								List<CategorycntlistMessage> allMsg = categoryCntListEb.getMessage();
								categoryCntListEb = categoryCntListRes1;
								allMsg.addAll(categoryCntListEb.getMessage());
								categoryCntListEb.setMessage(allMsg);
							} else {
								categoryCntListEb = categoryCntListRes1;
							}
							if (categoryCntListEb != null) {
								int t1 = categoryCntListEb.getTotal();
								categoryPage1 = PageControlData.getPageControlDataFromReq(categoryCntListEb.getCurnum(), t1, t11, defaultPageSize);
							}
						} catch (Exception ignoreRuntime) {
							ignoreRuntime.printStackTrace();
						}
					} else {
						categoryCntListEb = categoryCntListRes1;
					}
					Message msg = new Message();
					msg.what = 124;
					msg.obj = categoryCntListRes1;
					handler.sendMessage(msg);
				}
				break;
			}
			case 125: {
				CategorycntlistRes categoryCntListDARes = (CategorycntlistRes) netResponse;
				// Search replies (codes 125, 162, 163, 167 and 168) are checked against the latest
				// mark; a mismatch drops the reply.
				if (categoryCntListDARes != null) {
					RequestMark requestMark = categoryCntListDARes.getRequestMark();
					ZLAndroidApplication.getInstance().prepareRequestMarks();
					RequestMark markReq = ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey());
					if (requestMark != null && markReq != null && requestMark.equals(markReq)) {
						int t11 = categoryCntListDARes.getMessage().size();
						if (categoryCntListDARes.getStatus() == 0) {
							try {
								if (categoryCntListDA != null) {
									List<CategorycntlistMessage> allMsg = categoryCntListDA.getMessage();
									categoryCntListDA = categoryCntListDARes;
									allMsg.addAll(categoryCntListDA.getMessage());
									categoryCntListDA.setMessage(allMsg);
								} else {
									categoryCntListDA = categoryCntListDARes;
								}
								int t1 = categoryCntListDA.getTotal();
								// searchPage2 is replaced with a new object built from the reply's
								// page number, total and page size.
								searchPage2 = PageControlData.getPageControlDataFromReq(categoryCntListDA.getPagenum(), t1, t11, defaultPageSize);
							} catch (Exception ignoreRuntime) {
								ignoreRuntime.printStackTrace();
							}
						} else {
							categoryCntListDA = categoryCntListDARes;
						}
						Message msg = new Message();
						msg.what = 125;
						msg.obj = categoryCntListDARes;
						handler.sendMessage(msg);
					}
				}
				break;
			}
			case 126: {
				BandcntlistRes bandcntlistRes = (BandcntlistRes) netResponse;
				// Appended on status 0 and replaced otherwise; no paging object is built for this
				// list.
				if (bandcntlistRes.getStatus() == 0) {
					try {
						if (bandCntList != null) {
							List<BandcntlistMessage> allMessage = bandCntList.getMessage();
							bandCntList = bandcntlistRes;
							allMessage.addAll(bandCntList.getMessage());
							bandCntList.setMessage(allMessage);
						} else {
							bandCntList = bandcntlistRes;
						}
					} catch (Exception ignoreRuntime) {
						ignoreRuntime.printStackTrace();
					}
				} else {
					bandCntList = bandcntlistRes;
				}
				Message msg = new Message();
				msg.what = 126;
				msg.obj = bandcntlistRes;
				handler.sendMessage(msg);
				break;
			}
			//搜索热点
			case 128: {
				SearchHotwordRes searchHotwordRes = (SearchHotwordRes) netResponse;
				// Counted only for the log line.
				int size = searchHotwordRes.getMessage().size();
				if (searchHotwordRes.getStatus() == 0) {
					try {
						searchHotword = searchHotwordRes;
						LogUtil.d("wiki-搜索数据回调", Integer.toString(size));
						if (searchHotword != null) {
							int t1 = searchHotword.getTotal();
							int currentPage = searchHotword.getPagenum();
							// Next page is set only when more items remain. For example, page size
							// 10, page 2 and total 25 give 20 < 25, so the next page is 3; page 3
							// gives 30, which is not below 25, so the next page goes back to 1.
							if (defaultPageSize * currentPage < t1) {
								PageControlData page = this.searchPage1;
								currentPage++;
								page.setNextPage(currentPage);
							} else {
								this.searchPage1.setNextPage(1);
							}
						}
					} catch (Exception ignoreRuntime) {
						ignoreRuntime.printStackTrace();
					}
				} else {
					searchHotword = searchHotwordRes;
				}
				Message msg = new Message();
				msg.what = 128;
				msg.obj = searchHotwordRes;
				handler.sendMessage(msg);
				break;
			}
			//专家推荐
			case 129: {
				SearchHotwordExpertRes searchHotwordExpertRes = (SearchHotwordExpertRes) netResponse;
				// Stored whatever the status; searchExpertPage is not touched.
				searchHotwordExpertRes.getMessage().size();
				if (searchHotwordExpertRes.getStatus() == 0) {
					try {
						searchHotwordExpert = searchHotwordExpertRes;
					} catch (Exception ignoreRuntime) {
						ignoreRuntime.printStackTrace();
					}
				} else {
					searchHotwordExpert = searchHotwordExpertRes;
				}
				Message msg = new Message();
				msg.what = 129;
				msg.obj = searchHotwordExpertRes;
				handler.sendMessage(msg);
				break;
			}
			//用户是否已绑定第三方账号的判断
			case 131: {
				SnsBindlistRes snsBindListRes = (SnsBindlistRes) netResponse;
				setSnsBindList(snsBindListRes);
				Message msg = new Message();
				msg.what = 131;
				msg.obj = snsBindListRes;
				handler.sendMessage(msg);
				break;
			}
			//分享到微博
			case 132: {
				ShareBlogRes shareBlogRes = (ShareBlogRes) netResponse;
				setShareBlog(shareBlogRes);
				Message msg = new Message();
				msg.what = 132;
				msg.obj = shareBlogRes;
				handler.sendMessage(msg);
				break;
			}
			case 133: {
				ShareBlogConRes shareBlogConRes = (ShareBlogConRes) netResponse;
				setShareBlogCon(shareBlogConRes);
				Message msg = new Message();
				msg.what = 133;
				msg.obj = shareBlogConRes;
				handler.sendMessage(msg);
				break;
			}
			//获取章节列表
			case 134: {
				ChalistRes chaList1 = (ChalistRes) netResponse;
				// A chapter list is accepted only if its request time equals that of the
				// requestMark that the last chapter list request set. Lists with no mark or with
				// another time are dropped without a Message.
				if (chaList1 != null && chaList1.getRequestMark() != null
						&& requestMark.getRequestTime().equals(chaList1.getRequestMark().getRequestTime())) {
					setChaListCurrent(chaList1);
					setChaListD(chaList1);
					// Flattens the chapter groups into one list and appends it, so chapterContents
					// grows with each accepted page.
					List<Charptercontent> content = flattenChalist(chaList1.getMessage());
					int chSize = content.size();
					if (this.chapterContents != null) {
						this.chapterContents.addAll(content);
					} else {
						this.chapterContents = content;
					}
					int t1 = chaList1.getTotal();
					// Rebuilds chapterPage with CatalogueUtil.pageSize as the page size, the same
					// value loadChapterPage sends.
					chapterPage = PageControlData.getPageControlDataFromReq(chaList1.getCurnum(), t1, chSize, CatalogueUtil.pageSize);
					Message msg = new Message();
					msg.what = 134;
					msg.obj = chaList1;
					handler.sendMessage(msg);
				}
				break;
			}
			case 137: {
				FeeorderRes feeorderRes = (FeeorderRes) netResponse;
				setFeeOrder(feeorderRes);
				Message msg = new Message();
				msg.what = 137;
				msg.obj = feeorderRes;
				handler.sendMessage(msg);
				break;
			}
			case 138: {
				QueryOrderRes queryOrderRes = (QueryOrderRes) netResponse;
				setQueryOrder(queryOrderRes);
				Message msg = new Message();
				msg.what = 138;
				msg.obj = queryOrderRes;
				handler.sendMessage(msg);
				break;
			}
			case 139: {
				ProductListRes productListRes = (ProductListRes) netResponse;
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = productListRes.getRequestMark();
				// Stored and posted only when the mark is current.
				if (requestMark.equals((RequestMark) ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					setProductList(productListRes);
					Message msg = new Message();
					msg.what = 139;
					msg.obj = productListRes;
					handler.sendMessage(msg);
				}
				break;
			}
			case 140: {
				FeePkgtListRes feePkgtListRes = (FeePkgtListRes) netResponse;
				setFeePkgtList(feePkgtListRes);
				Message msg = new Message();
				msg.what = 140;
				msg.obj = feePkgtListRes;
				handler.sendMessage(msg);
				break;
			}
			case 141: {
				QueryPkgRes queryPkgRes = (QueryPkgRes) netResponse;
				setQueryPkg(queryPkgRes);
				Message msg = new Message();
				msg.what = 141;
				msg.obj = queryPkgRes;
				handler.sendMessage(msg);
				break;
			}
			//查询用户已订购的产品包列表
			case 142: {
				QueryUserPkgRes queryUserPkgRes1 = (QueryUserPkgRes) netResponse;
				setQueryUserPkg(queryUserPkgRes1);
				Message msg = new Message();
				msg.what = 142;
				msg.obj = queryUserPkgRes1;
				handler.sendMessage(msg);
				break;
			}
			//获取所有订阅出版物列表
			case 143: {
				SubListRes subList1 = (SubListRes) netResponse;
				// count stays 0 when the reply has no items, so the paging object sees an empty
				// page.
				if (subList1.getMessage() != null && subList1.getMessage().size() > 0) {
					count = subList1.getMessage().size();
				}
				if (subList1.getStatus() == 0) {
					try {
						if (subList != null) {
							List<SubListMessage> allMsg = subList.getMessage();
							subList = subList1;
							allMsg.addAll(subList.getMessage());
							subList.setMessage(allMsg);
						} else {
							subList = subList1;
						}
						if (subList != null) {
							int t1 = subList.getTotal();
							// Paged with the reply's page number into subListPage.
							subListPage = PageControlData.getPageControlDataFromReq(subList.getPagenum(), t1, count, defaultPageSize);
						}
					} catch (Exception ignoreRuntime) {
						ignoreRuntime.printStackTrace();
					}
				} else {
					subList = subList1;
				}
				Message msg = new Message();
				msg.what = 143;
				msg.obj = subList1;
				handler.sendMessage(msg);
				break;
			}
			case 144: {
				PkgcntListRes pkgCntListRes = (PkgcntListRes) netResponse;
				// Counted before the merge for the paging object.
				int msize = pkgCntListRes.getMessage().size();
				if (pkgCntListRes.getStatus() == 0) {
					try {
						if (pkgCntList != null) {
							List<PkgcntListMessage> allMsg = pkgCntList.getMessage();
							pkgCntList = pkgCntListRes;
							allMsg.addAll(pkgCntList.getMessage());
							pkgCntList.setMessage(allMsg);
						} else {
							pkgCntList = pkgCntListRes;
						}
						if (pkgCntList != null) {
							int t1 = pkgCntList.getTotal();
							pkgCntPage = PageControlData.getPageControlDataFromReq(pkgCntList.getPagenum(), t1, msize, defaultPageSize);
						}
					} catch (Exception ignoreRuntime) {
						ignoreRuntime.printStackTrace();
					}
				} else {
					pkgCntList = pkgCntListRes;
				}
				setPkgCntList(pkgCntListRes);
				Message msg = new Message();
				msg.what = 144;
				msg.obj = pkgCntListRes;
				handler.sendMessage(msg);
				break;
			}
			//加入赠阅书架订购
			case 145: {
				AddTopgkRes addTopgkRes1 = (AddTopgkRes) netResponse;
				setAddTopgkRes(addTopgkRes1);
				Message msg = new Message();
				msg.what = 145;
				msg.obj = addTopgkRes1;
				handler.sendMessage(msg);
				break;
			}
			//删除赠阅书架订购
			case 146: {
				DelTopkgRes delTopgkRes1 = (DelTopkgRes) netResponse;
				setDelTopkgRes(delTopgkRes1);
				Message msg = new Message();
				msg.what = 146;
				msg.obj = delTopgkRes1;
				handler.sendMessage(msg);
				break;
			}
			case 147: {
				GetProductpkgListRes productpkgListRes = (GetProductpkgListRes) netResponse;
				setProductpkgListRes(productpkgListRes);
				Message msg = new Message();
				msg.what = 147;
				msg.obj = productpkgListRes;
				handler.sendMessage(msg);
				break;
			}
			case 148: {
				UnsubscribeRes unsubscribeRes = (UnsubscribeRes) netResponse;
				setUnsubscribeRes(unsubscribeRes);
				Message msg = new Message();
				msg.what = 148;
				msg.obj = unsubscribeRes;
				handler.sendMessage(msg);
				break;
			}
			//意见反馈
			case 149: {
				SuggestRes suggestRes = (SuggestRes) netResponse;
				setSuggest(suggestRes);
				Message msg = new Message();
				msg.what = 149;
				msg.obj = suggestRes;
				handler.sendMessage(msg);
				break;
			}
			case 150: {
				BookMarkAddRes bookMarkAddRes = (BookMarkAddRes) netResponse;
				setBookMarkAddRes(bookMarkAddRes);
				Message msg = new Message();
				// Posted with what 104, the same value as login replies, so a screen must tell
				// them apart by msg.obj.
				msg.what = 104;
				msg.obj = bookMarkAddRes;
				handler.sendMessage(msg);
				break;
			}
			case 151: {
				BookMarkListRes bookMarkListRes1 = (BookMarkListRes) netResponse;
				// Counted before the merge.
				int msize = bookMarkListRes1.getMessage().size();
				if (bookMarkListRes1.getStatus() == 0 && bookMarkListRes != null) {
					List<BookMarkListMessage> allMessage = bookMarkListRes.getMessage();
					allMessage.addAll(bookMarkListRes1.getMessage());
					bookMarkListRes1.setMessage(allMessage);
				}
				// The merged reply is stored first, so the paging below reads the accumulated
				// list's total and page number.
				setBookMarkListRes(bookMarkListRes1);
				int t1 = bookMarkListRes.getTotal();
				bookMarkPage = PageControlData.getPageControlDataFromReq(bookMarkListRes.getPagenum(), t1, msize, defaultPageSize);
				Message msg = new Message();
				// Also posted with what 104.
				msg.what = 104;
				msg.obj = bookMarkListRes1;
				handler.sendMessage(msg);
				break;
			}
			case 152: {
				BookMarkMagRes bookMarkMagRes = (BookMarkMagRes) netResponse;
				setBookMarkMagRes(bookMarkMagRes);
				Message msg = new Message();
				msg.what = 152;
				msg.obj = bookMarkMagRes;
				handler.sendMessage(msg);
				break;
			}
			case 153: {
				RemindLockRes remindLockRes = (RemindLockRes) netResponse;
				setRemindLockRes(remindLockRes);
				Message msg = new Message();
				msg.what = 153;
				msg.obj = remindLockRes;
				handler.sendMessage(msg);
				break;
			}
			//剩余锁次数查询
			case 154: {
				RemLockQueryRes remLockQueryRes = (RemLockQueryRes) netResponse;
				setRemLockQueryRes(remLockQueryRes);
				Message msg = new Message();
				msg.what = 154;
				msg.obj = remLockQueryRes;
				handler.sendMessage(msg);
				break;
			}
			//获取用户收藏列表
			case 155: {
				FavListRes favListRes1 = (FavListRes) netResponse;
				favListRes1.getMessage();
				// Counted for the paging object.
				int t = favListRes1.getMessage().size();
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = favListRes1.getRequestMark();
				if (requestMark.equals(ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					// No merging: the field is cleared and then set to this page only.
					setFavListRes(null);
					setFavListRes(favListRes1);
					int t1 = favListRes1.getTotal();
					// Paged with defaultTimeout as page size, matching sendCommentQuery's slot.
					commentPage1 = PageControlData.getPageControlDataFromReq(favListRes.getPagenum(), t1, t, defaultTimeout);
					// Dismissed, not cancelled, so the dialog object stays in progressDialog.
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					Message msg = new Message();
					msg.what = 155;
					msg.obj = favListRes1;
					handler.sendMessage(msg);
				}
				break;
			}
			//切换按钮查询记录
			case 156: {
				QueryOrderChapterRes queryOrderChapterRes = (QueryOrderChapterRes) netResponse;
				setQueryOrderChapter(queryOrderChapterRes);
				Message msg = new Message();
				msg.what = 156;
				msg.obj = queryOrderChapterRes;
				handler.sendMessage(msg);
				break;
			}
			//获取全部剩余锁次数
			case 157: {
				RemLockQueryAllRes remLockQueryAllRes = (RemLockQueryAllRes) netResponse;
				setRemLockQueryAllRes(remLockQueryAllRes);
				Message msg = new Message();
				msg.what = 157;
				msg.obj = remLockQueryAllRes;
				handler.sendMessage(msg);
				break;
			}
			case 158: {
				WordsdetailRes wordsdetailRes = (WordsdetailRes) netResponse;
				setWordsDetail(wordsdetailRes);
				Message msg = new Message();
				msg.what = 158;
				msg.obj = wordsdetailRes;
				handler.sendMessage(msg);
				break;
			}
			//评论的评论
			case 160: {
				CommentListRes commentlistResAlt = (CommentListRes) netResponse;
				// Merged into commentListAlt on status 0; no paging object is kept.
				if (commentlistResAlt.getStatus() == 0) {
					commentlistResAlt.getMessage().size();
					try {
						if (commentListAlt != null) {
							List<CommentListMessage> allMessage = commentListAlt.getMessage();
							commentListAlt = commentlistResAlt;
							allMessage.addAll(commentListAlt.getMessage());
							commentListAlt.setMessage(allMessage);
						} else {
							setCommentListAlt(commentlistResAlt);
						}
					} catch (Exception ignoreRuntime) {
						ignoreRuntime.printStackTrace();
					}
				} else if (commentListAlt != null) {
					List<CommentListMessage> allMessage = commentListAlt.getMessage();
					commentListAlt = commentlistResAlt;
					commentListAlt.setMessage(allMessage);
				} else {
					setCommentListAlt(commentlistResAlt);
				}
				Message msg = new Message();
				msg.what = 160;
				msg.obj = commentlistResAlt;
				handler.sendMessage(msg);
				break;
			}
			case 161: {
				SupportOperateRes opeRes3 = (SupportOperateRes) netResponse;
				setSupportOperateAi(opeRes3);
				Message msg = new Message();
				msg.what = 161;
				msg.obj = opeRes3;
				handler.sendMessage(msg);
				break;
			}
			case 162: {
				CategorycntlistRes categoryCntListRes5 = (CategorycntlistRes) netResponse;
				if (categoryCntListRes5 != null) {
					RequestMark requestMark = categoryCntListRes5.getRequestMark();
					ZLAndroidApplication.getInstance().prepareRequestMarks();
					RequestMark markReq = ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey());
					if (requestMark != null && markReq != null && requestMark.equals(markReq)) {
						int t11 = categoryCntListRes5.getMessage().size();
						if (categoryCntListRes5.getStatus() == 0) {
							try {
								if (categoryCntListDB != null) {
									List<CategorycntlistMessage> allMsg = categoryCntListDB.getMessage();
									categoryCntListDB = categoryCntListRes5;
									allMsg.addAll(categoryCntListDB.getMessage());
									categoryCntListDB.setMessage(allMsg);
								} else {
									categoryCntListDB = categoryCntListRes5;
								}
								int t1 = categoryCntListDB.getTotal();
								searchPage3 = PageControlData.getPageControlDataFromReq(categoryCntListDB.getPagenum(), t1, t11, defaultPageSize);
							} catch (Exception ignoreRuntime) {
								ignoreRuntime.printStackTrace();
							}
						} else {
							categoryCntListDB = categoryCntListRes5;
						}
						Message msg = new Message();
						msg.what = 162;
						msg.obj = categoryCntListRes5;
						handler.sendMessage(msg);
					}
				}
				break;
			}
			case 163: {
				CategorycntlistRes categoryCntListRes7 = (CategorycntlistRes) netResponse;
				if (categoryCntListRes7 != null) {
					RequestMark requestMark = categoryCntListRes7.getRequestMark();
					ZLAndroidApplication.getInstance().prepareRequestMarks();
					RequestMark markReq = ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey());
					if (requestMark != null && markReq != null && requestMark.equals(markReq)) {
						int t11 = categoryCntListRes7.getMessage().size();
						if (categoryCntListRes7.getStatus() == 0) {
							try {
								if (categoryCntListDC != null) {
									List<CategorycntlistMessage> allMsg = categoryCntListDC.getMessage();
									categoryCntListDC = categoryCntListRes7;
									allMsg.addAll(categoryCntListDC.getMessage());
									categoryCntListDC.setMessage(allMsg);
								} else {
									categoryCntListDC = categoryCntListRes7;
								}
								int t1 = categoryCntListDC.getTotal();
								searchPage4 = PageControlData.getPageControlDataFromReq(categoryCntListDC.getPagenum(), t1, t11, defaultPageSize);
							} catch (Exception ignoreRuntime) {
								ignoreRuntime.printStackTrace();
							}
						} else {
							categoryCntListDC = categoryCntListRes7;
						}
						Message msg = new Message();
						msg.what = 163;
						msg.obj = categoryCntListRes7;
						handler.sendMessage(msg);
					}
				}
				break;
			}
			// Appended into bookTokenList only when the reply's mark is current, and paged into
			// pageControl2 with defaultSubPageSize.
			case 164: {
				BookTokenListRes bookTokenListRes = (BookTokenListRes) netResponse;
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = bookTokenListRes.getRequestMark();
				if (requestMark.equals(ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					if (bookTokenListRes.getMessage() != null && bookTokenListRes.getMessage().size() > 0) {
						count = bookTokenListRes.getMessage().size();
					}
					if (bookTokenListRes.getStatus() == 0) {
						try {
							if (bookTokenList != null) {
								List<BookTokenListMessage> allMsg = bookTokenList.getMessage();
								bookTokenList = bookTokenListRes;
								allMsg.addAll(bookTokenList.getMessage());
								bookTokenList.setMessage(allMsg);
							} else {
								bookTokenList = bookTokenListRes;
							}
							if (bookTokenList != null) {
								int t = bookTokenList.getTotal();
								// For example, 10 items on page 2 with total 35 and a page size of
								// 10 rebuild pageControl2 for the next load.
								pageControl2 = PageControlData.getPageControlDataFromReq(bookTokenList.getPagenum(), t, count,
										ServiceCtrl.defaultSubPageSize);
							} else {
								bookTokenList = bookTokenListRes;
							}
						} catch (Exception ignoreRuntime) {
							ignoreRuntime.printStackTrace();
						}
					} else {
						bookTokenList = bookTokenListRes;
					}
					Message msg = new Message();
					msg.what = 164;
					msg.obj = bookTokenListRes;
					handler.sendMessage(msg);
				}
				break;
			}
			// Code 165 checks the mark of the cached list, not of this reply. When the cached
			// list's mark is no longer current, the reply is not merged, but bookTokenPage is
			// still rebuilt from the cached list.
			case 165: {
				BookTokenListRes bookTokenListRes = (BookTokenListRes) netResponse;
				if (bookTokenListRes.getMessage() != null && bookTokenListRes.getMessage().size() > 0) {
					count = bookTokenListRes.getMessage().size();
				}
				if (bookTokenListRes.getStatus() == 0) {
					try {
						if (bookTokenList != null) {
							RequestMark requestMark = bookTokenList.getRequestMark();
							if (requestMark.equals(ZLAndroidApplication.getInstance().getRequestMarkMap()
									.get(requestMark.getKey()))) {
								List<BookTokenListMessage> allMsg = bookTokenList.getMessage();
								bookTokenList = bookTokenListRes;
								allMsg.addAll(bookTokenList.getMessage());
								bookTokenList.setMessage(allMsg);
							}
						} else {
							bookTokenList = bookTokenListRes;
						}
						if (bookTokenList != null) {
							int t = bookTokenList.getTotal();
							bookTokenPage = PageControlData.getPageControlDataFromReq(bookTokenList.getPagenum(), t, count,
									ServiceCtrl.defaultSubPageSize);
						}
					} catch (Exception ignoreRuntime) {
						ignoreRuntime.printStackTrace();
					}
				} else {
					bookTokenList = bookTokenListRes;
				}
				Message msg = new Message();
				msg.what = 165;
				msg.obj = bookTokenListRes;
				handler.sendMessage(msg);
				break;
			}
			// Stored and posted only when the mark is current.
			case 166: {
				EntityBookTokenRes entityBookToken1 = (EntityBookTokenRes) netResponse;
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = entityBookToken1.getRequestMark();
				if (requestMark.equals(ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					entityBookToken = entityBookToken1;
					Message msg = new Message();
					msg.what = 166;
					msg.obj = entityBookToken1;
					handler.sendMessage(msg);
				}
				break;
			}
			case 167: {
				CategorycntlistRes categoryCntListRDD = (CategorycntlistRes) netResponse;
				if (categoryCntListRDD != null) {
					RequestMark requestMark = categoryCntListRDD.getRequestMark();
					ZLAndroidApplication.getInstance().prepareRequestMarks();
					RequestMark markReq = ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey());
					if (requestMark != null && markReq != null && requestMark.equals(markReq)) {
						int t11 = categoryCntListRDD.getMessage().size();
						if (categoryCntListRDD.getStatus() == 0) {
							try {
								if (categoryCntListDD != null) {
									List<CategorycntlistMessage> allMsg = categoryCntListDD.getMessage();
									categoryCntListDD = categoryCntListRDD;
									allMsg.addAll(categoryCntListDD.getMessage());
									categoryCntListDD.setMessage(allMsg);
								} else {
									categoryCntListDD = categoryCntListRDD;
								}
								int t1 = categoryCntListDD.getTotal();
								searchPage5 = PageControlData.getPageControlDataFromReq(categoryCntListDD.getPagenum(), t1, t11, defaultPageSize);
							} catch (Exception ignoreRuntime) {
								ignoreRuntime.printStackTrace();
							}
						} else {
							categoryCntListDD = categoryCntListRDD;
						}
						Message msg = new Message();
						msg.what = 167;
						msg.obj = categoryCntListRDD;
						handler.sendMessage(msg);
					}
				}
				break;
			}
			case 168: {
				CategorycntlistRes categoryCntListRDDE = (CategorycntlistRes) netResponse;
				if (categoryCntListRDDE != null) {
					RequestMark requestMark = categoryCntListRDDE.getRequestMark();
					ZLAndroidApplication.getInstance().prepareRequestMarks();
					RequestMark markReq = ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey());
					if (requestMark != null && markReq != null && requestMark.equals(markReq)) {
						int t11 = categoryCntListRDDE.getMessage().size();
						if (categoryCntListRDDE.getStatus() == 0) {
							try {
								if (categoryCntListDE != null) {
									List<CategorycntlistMessage> allMsg = categoryCntListDE.getMessage();
									categoryCntListDE = categoryCntListRDDE;
									allMsg.addAll(categoryCntListDE.getMessage());
									categoryCntListDE.setMessage(allMsg);
								} else {
									categoryCntListDE = categoryCntListRDDE;
								}
								int t1 = categoryCntListDE.getTotal();
								searchPage6 = PageControlData.getPageControlDataFromReq(categoryCntListDE.getPagenum(), t1, t11, defaultPageSize);
							} catch (Exception ignoreRuntime) {
								ignoreRuntime.printStackTrace();
							}
						} else {
							categoryCntListDE = categoryCntListRDDE;
						}
						Message msg = new Message();
						msg.what = 168;
						msg.obj = categoryCntListRDDE;
						handler.sendMessage(msg);
					}
				}
				break;
			}
			case 169: {
				setBookTokenRes((GetBookTokenRes) netResponse);
				Message msg = new Message();
				msg.what = 169;
				msg.obj = netResponse;
				handler.sendMessage(msg);
				break;
			}
			case 170: {
				SuggestRes suggestRes = (SuggestRes) netResponse;
				setSuggest(suggestRes);
				Message msg = new Message();
				msg.what = 170;
				msg.obj = suggestRes;
				handler.sendMessage(msg);
				break;
			}
			//获取阅读历史
			case 180: {
				ReadHistoryListRes readHistoryListRes = (ReadHistoryListRes) netResponse;
				int t11 = readHistoryListRes.getMessage().size();
				// Skips prepareRequestMarks; the reply's mark must equal the latest under its key.
				RequestMark requestMark = readHistoryListRes.getRequestMark();
				if (requestMark.equals(ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					if (readHistoryListRes.getStatus() == 0 && readHistoryList != null) {
						List<ReadhistoryListMessage> allMsg = readHistoryList.getMessage();
						allMsg.addAll(readHistoryListRes.getMessage());
						readHistoryListRes.setMessage(allMsg);
					}
					// The merged reply is stored before the paging reads readHistoryList, so the
					// accumulated total and page number are used with page size 60.
					setReadHistoryList(readHistoryListRes);
					int t1 = readHistoryList.getTotal();
					commentPage3 = PageControlData.getPageControlDataFromReq(readHistoryList.getPagenum(), t1, t11, defaultTimeout);
					Message msg = new Message();
					msg.what = 180;
					msg.obj = readHistoryListRes;
					handler.sendMessage(msg);
				}
				break;
			}
			//检查签到状态
			case 181: {
				CheckSignStatusRes checkSignStatusRes = (CheckSignStatusRes) netResponse;
				// Codes 181 to 184 store their reply and post only when the mark is current.
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = checkSignStatusRes.getRequestMark();
				if (requestMark.equals(ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					checkSignStatus = checkSignStatusRes;
					Message msg = new Message();
					msg.what = 181;
					msg.obj = checkSignStatusRes;
					handler.sendMessage(msg);
				}
				break;
			}
			//查询签到状态
			case 182: {
				SignStatusRes signStatusRes = (SignStatusRes) netResponse;
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = signStatusRes.getRequestMark();
				if (requestMark.equals(ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					signStatus = signStatusRes;
					Message msg = new Message();
					msg.what = 182;
					msg.obj = signStatusRes;
					handler.sendMessage(msg);
				}
				break;
			}
			//启动签到
			case 183: {
				SignActionRes signActionRes = (SignActionRes) netResponse;
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = signActionRes.getRequestMark();
				if (requestMark.equals(ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					signAction = signActionRes;
					Message msg = new Message();
					msg.what = 183;
					msg.obj = signActionRes;
					handler.sendMessage(msg);
				}
				break;
			}
			//获取当前客户端IP
			case 184: {
				GetClientIpRes getClientIpRes = (GetClientIpRes) netResponse;
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				RequestMark requestMark = getClientIpRes.getRequestMark();
				if (requestMark.equals(ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					clientIp = getClientIpRes;
					Message msg = new Message();
					msg.what = 184;
					msg.obj = getClientIpRes;
					handler.sendMessage(msg);
				}
				break;
			}
			case 185: {
				// Stored whatever the status.
				UpdateImageRes updataImageRes = (UpdateImageRes) netResponse;
				setUpdateImage(updataImageRes);
				Message msg = new Message();
				msg.what = 185;
				msg.obj = updataImageRes;
				handler.sendMessage(msg);
				break;
			}
			case 186: {
				BookTokenListRes bookTokenListResAux = (BookTokenListRes) netResponse;
				// Skips prepareRequestMarks. The reply replaces bookTokenListAux with no merging.
				ZLAndroidApplication.getInstance();
				RequestMark requestMark = bookTokenListResAux.getRequestMark();
				if (requestMark.equals(ZLAndroidApplication.getInstance().getRequestMarkMap().get(requestMark.getKey()))) {
					bookTokenListAux = bookTokenListResAux;
					Message msg = new Message();
					msg.what = 186;
					msg.obj = bookTokenListResAux;
					handler.sendMessage(msg);
				}
				break;
			}
			case 191: {
				LogUtil.d("urlReturn", "url");
				// Stored only when the mark is current; the field is cleared first, then set.
				ZLAndroidApplication.getInstance().prepareRequestMarks();
				ReadDownloadRes readDownloadRes2 = (ReadDownloadRes) netResponse;
				RequestMark markReq = readDownloadRes2.getRequestMark();
				if (markReq.equals(ZLAndroidApplication.getInstance().getRequestMarkMap().get(markReq.getKey()))) {
					LogUtil.d("urlHandler", "handler");
					setReadDownloadAlt(null);
					setReadDownloadAlt(readDownloadRes2);
					Message msg = new Message();
					msg.what = 191;
					msg.obj = readDownloadRes2;
					handler.sendMessage(msg);
				}
				break;
			}
			//第三方用户绑定接口
			case 200: {
				SnsPersonInfoRes snsPersonInfoRes = (SnsPersonInfoRes) netResponse;
				setSnsPersonInfoRes(snsPersonInfoRes);
				// Stores the person info under the user id of the background login in loginInfo1;
				// before such a login nothing is stored there.
				if (loginInfo1 != null) {
					ZLAndroidApplication.getInstance().putSnsPersonInfo(loginInfo1.getMessage().getAccountinfo().getUserid(), snsPersonInfoRes.getMessage());
				}
				Message msg = new Message();
				msg.what = 200;
				msg.obj = snsPersonInfoRes;
				handler.sendMessage(msg);
				break;
			}
			//单章详情
			case 202: {
				// Codes 202 and 203 both write chapter and post it with their own what.
				setChapterRes((ChapterRes) netResponse);
				Message msg = new Message();
				msg.what = 202;
				msg.obj = chapter;
				handler.sendMessage(msg);
				break;
			}
			case 203: {
				setChapterRes((ChapterRes) netResponse);
				Message msg = new Message();
				msg.what = 203;
				msg.obj = chapter;
				handler.sendMessage(msg);
				break;
			}
			//向客服发布消息
			case 914: {
				setPostMyMessageRes((PostMyMessageRes) netResponse);
				Message msg = new Message();
				msg.what = 914;
				msg.obj = optComment2;
				handler.sendMessage(msg);
				break;
			}
			// Posted as received, with nothing stored.
			case 1002: {
				Message msg = new Message();
				msg.what = 1002;
				msg.obj = netResponse;
				handler.sendMessage(msg);
				break;
			}
			case 1066: {
				// Whatever the status, downloadConfig ends up holding this reply.
				DownloadConfigRes downloadConfigRes = (DownloadConfigRes) netResponse;
				if (downloadConfigRes.getStatus() == 0 && downloadConfig != null) {
					downloadConfig = null;
				}
				downloadConfig = downloadConfigRes;
				Message msg = new Message();
				msg.what = 1066;
				msg.obj = downloadConfigRes;
				handler.sendMessage(msg);
				break;
			}
			case 1067: {
				// Written straight to supportOperate, the field code 116 also fills.
				supportOperate = (SupportOperateRes) netResponse;
				Message msg = new Message();
				msg.what = 1067;
				msg.obj = supportOperate;
				handler.sendMessage(msg);
				break;
			}
			case 1400: {
				// Codes 1400 to 1403 replace their field and post it.
				bindAccount = (BindAccountRes) netResponse;
				Message msg = new Message();
				msg.what = 1400;
				msg.obj = bindAccount;
				handler.sendMessage(msg);
				break;
			}
			case 1401: {
				openIdReg = (OpenIDRegRes) netResponse;
				Message msg = new Message();
				msg.what = 1401;
				msg.obj = openIdReg;
				handler.sendMessage(msg);
				break;
			}
			case 1402: {
				openIdQuery = (OpenIDQueryRes) netResponse;
				Message msg = new Message();
				msg.what = 1402;
				msg.obj = openIdQuery;
				handler.sendMessage(msg);
				break;
			}
			case 1403: {
				readHistory = (ReadHistoryRes) netResponse;
				Message msg = new Message();
				msg.what = 1403;
				msg.obj = readHistory;
				handler.sendMessage(msg);
				break;
			}
			//查询启动图和签到状态
			case 1986: {
				StartImageAndStatusRes imageAndStatusRes = (StartImageAndStatusRes) netResponse;
				setStartImageStatusRes(imageAndStatusRes);
				Message msg = new Message();
				msg.what = 1986;
				msg.obj = imageAndStatusRes;
				handler.sendMessage(msg);
				break;
			}
			// Ids with no branch, such as 110, 187 and 909, are dropped without a Message.
			default:
				break;
			}
		}
	}

    /**
     * Paging for code 144, returned by getPkgPage.
     */
    private PageControlData pkgCntPage = new PageControlData();
    private PageControlData pageControlD = new PageControlData();
    private PageControlData pageControlE = new PageControlData();
    private PageControlData pageControlF = new PageControlData();
    private PageControlData pageControlG = new PageControlData();
    private PageControlData pageControlH = new PageControlData();
    private PageControlData pageControlK = new PageControlData();
    private PageControlData pageControlM = new PageControlData();
    private PageControlData pageControlO = new PageControlData();
    /**
     * Paging for chapter lists: loadChapterPage reads its current page, and the code 134 branch
     * rebuilds it from each accepted reply.
     */
    private PageControlData chapterPage = new PageControlData();
    /**
     * Paging for code 143, read by sendSubList and rebuilt by its replies.
     */
    private PageControlData subListPage = new PageControlData();
    /**
     * Paging for code 165, read by sendBookTokenListPage.
     */
    private PageControlData bookTokenPage = new PageControlData();
    private PageControlData pkgPage = new PageControlData();
    /**
     * Paging for code 123, read by sendCategoryList(CategorylistReq).
     */
    private PageControlData categoryPage = new PageControlData();

    /**
     * Progress reports from the dispatcher are ignored.
     */
    @Override
    public void onProgress(short requestCode, Object data) {

    }

    /**
     * Run by the token thread every three minutes: asks for updates of the shelf books with the
     * current login's user id and token. Nothing is sent while no one is logged in.
     */
    public void refreshToken() {
        if (loginRes != null && loginRes.getMessage() != null) {
            sendBookUpdate(loginRes.getMessage().getAccountinfo().getUserid(), loginRes.getMessage().getToken());
        }
    }

    /**
     * Hands the request to BackServiceCtrl instead of the RequestDispatcher used elsewhere, with
     * find type 0 and the source from Correspond.
     */
    private void sendBookUpdate(String userid, String token) {
        BookUpdateReq bookUpdateReq = new BookUpdateReq("bookUpdateReq", "ServiceCtrl");
        bookUpdateReq.setUserid(userid);
        bookUpdateReq.setToken(token);
        // Precondition: loginRes and its message and account info must be non-null, or this
        // throws NullPointerException.
        bookUpdateReq.setUsercode(loginRes.getMessage().getAccountinfo().getUsercode());
        bookUpdateReq.setSource(Correspond.sourceId);
        bookUpdateReq.setFindtype(0);
        sendCommonAlt(bookUpdateReq);
    }

    /**
     * Delegates to BackServiceCtrl's sendCommon, not to this class's sendCommon with code 1002.
     */
    public void sendCommonAlt(CommonReq commonReq) {
        BackServiceCtrl.getInstance().sendCommon(commonReq);
    }

    private void setChaListD(ChalistRes chaListD) {
        this.chaListD = chaListD;
    }

    /**
     * Keeps chapter order: groups in list order, and within each group its chapters. For example,
     * groups of 3 and 2 chapters give 5 entries, and an empty input gives an empty list.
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


    /**
     * Called for a failed request. While RequestStatus.current.requestState is -1 the failure is
     * ignored entirely. Otherwise failState becomes "Fail" and a Message with the request id and
     * error object is posted to handlerB, which runs onRequestFailed on its own thread.
     */
    @Override
    public void onFail(short i, Object o) {
        if (RequestStatus.current.requestState != -1) {
            failState = "Fail";
            Message handlerMessage = new Message();
            handlerMessage.what = i;
            // A null error object becomes an empty string.
            handlerMessage.obj = o == null ? "" : o;
            handlerB.sendMessage(handlerMessage);
        }
    }

    /**
     * The caller picks the code; the current account always rides in slot 1, so setCurrentAccount
     * must run first if the account matters.
     */
    public void enqueueRequest(Object requestBean, short requestCode) {
        Object[] obj = new Object[]{requestBean, currentAccount};
        RequestDispatcher.getInstance().enqueue(requestCode, obj, getOrCreateInstance());
    }


    public PageControlData getChapterPage() {
        return chapterPage;
    }


    public void setChapterPage(PageControlData chapterPage) {
        this.chapterPage = chapterPage;
    }


    /**
     * Ten slots, read by position. With sort set, it asks for page 1 with enough items for every
     * page loaded so far; for example, a page size of 20 at current page 3 requests page 1 with 60
     * items. Slot 8 is a fresh mark that is also stored in requestMark, so only the most recent
     * chapter request's reply is accepted.
     */
    public void loadChapterPage(ChalistReq req, boolean sort, UICallback ui) {
        Object[] obj = {req.getSource(), req.getCntindex(), sort ? 1 : chapterPage.getCurrentPage(), sort ? CatalogueUtil.pageSize * chapterPage.getCurrentPage() : CatalogueUtil.pageSize, req.getSorttype(), req.getCntsource(), ui, req.getCatid(), requestMark = new RequestMark("", ""), req.getCnttype()};
        RequestDispatcher.getInstance().enqueue((short) 134, obj, getOrCreateInstance());

    }

    /**
     * Same layout with an explicit page and size, and it also replaces requestMark.
     */
    public void loadChapterRange(ChalistReq req, int currentPage, int pageSize, UICallback ui) {
        Object[] obj = {req.getSource(), req.getCntindex(), currentPage, pageSize, req.getSorttype(), req.getCntsource(), ui, req.getCatid(), requestMark = new RequestMark("", ""), req.getCnttype()};
        RequestDispatcher.getInstance().enqueue((short) 134, obj, getOrCreateInstance());

    }

    /**
     * Advances chapterPage unless its next page is -1, then loads that page unsorted.
     */
    public void loadNextChapterPage(ChalistReq req, UICallback ui) {
        if (chapterPage.getNextPage() != -1) {
            chapterPage.setCurrentPage(chapterPage.getNextPage());
            loadChapterPage(req, false, ui);
        }

    }

    /**
     * Jumps to the given page and loads it.
     */
    public void loadChapterPageAt(ChalistReq req, int page, boolean isSort, UICallback ui) {
        chapterPage.setCurrentPage(page);
        loadChapterPage(req, isSort, ui);
    }


    /**
     * Code 202 with slots source, content index, chapter number, content source and user id.
     */
    public void sendChapter(ChapterReq req) {
        Object[] obj = new Object[]{req.getSource(), req.getCntindex(), req.getChapterseno(), req.getCntsource(), req.getUserid()};
        RequestDispatcher.getInstance().enqueue((short) 202, obj, getOrCreateInstance());
    }

    /**
     * Code 203 with the same layout; its reply also lands in chapter.
     */
    public void sendChapterAlt(ChapterReq req) {
        Object[] obj = new Object[]{req.getSource(), req.getCntindex(), req.getChapterseno(), req.getCntsource(), req.getUserid()};
        RequestDispatcher.getInstance().enqueue((short) 203, obj, getOrCreateInstance());
    }

    /**
     * Code 149; its reply is stored with setSuggest.
     */
    public void sendSuggest(SuggestReq req) {
        Object[] obj = new Object[]{req};
        RequestDispatcher.getInstance().enqueue((short) 149, obj, getOrCreateInstance());
    }

    /**
     * Code 170; its reply is also stored with setSuggest, so the two share one field.
     */
    public void sendBetaVersionSuggest(BetaVersionSuggestReq req) {
        Object[] obj = new Object[]{req};
        RequestDispatcher.getInstance().enqueue((short) 170, obj, getOrCreateInstance());
    }


    /**
     * Code 137; a failure calls back with 137 without a toast.
     */
    public void sendFeeOrder(FeeorderReq req) {
        Object[] obj = new Object[]{req};
        RequestDispatcher.getInstance().enqueue((short) 137, obj, getOrCreateInstance());
    }

    /**
     * Code 138; the reply replaces queryOrder.
     */
    public void sendQueryOrder(QueryOrderReq req) {
        Object[] obj = new Object[]{req};
        RequestDispatcher.getInstance().enqueue((short) 138, obj, getOrCreateInstance());
    }

    /**
     * Code 156; the reply lands in queryOrderChapter instead.
     */
    public void sendQueryOrderAlt(QueryOrderReq req) {
        Object[] obj = new Object[]{req};
        RequestDispatcher.getInstance().enqueue((short) 156, obj, getOrCreateInstance());
    }

    /**
     * Code 139 with the mark in slot 1; the reply is stored only when that mark is current.
     */
    public void sendProductListWithMark(ProductListReq req, RequestMark reqMark) {
        Object[] obj = new Object[]{req, reqMark};
        RequestDispatcher.getInstance().enqueue((short) 139, obj, getOrCreateInstance());
    }

    /**
     * Code 140; the reply replaces feePkgtList.
     */
    public void sendFeePkgtList(FeePkgtlistReq req) {
        Object[] obj = new Object[]{req};
        RequestDispatcher.getInstance().enqueue((short) 140, obj, getOrCreateInstance());
    }

    /**
     * Code 141; the reply replaces queryPkg.
     */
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

    public PageControlData getPageControlData() {
        return pageControl2;
    }

    public void setPageControlData(PageControlData pageControl2) {
        this.pageControl2 = pageControl2;
    }

    /**
     * Advances subListPage unless its next page is -1, then resends.
     */
    public void loadNextSubList(SubListReq req) {
        if (subListPage.getNextPage() != -1) {
            subListPage.setCurrentPage(subListPage.getNextPage());
            sendSubList(req);
        }

    }

    /**
     * Advances pageControl2 unless its next page is -1, then sends code 164 with the given mark.
     */
    public void loadNextBookTokenList(BookTokenListReq req, RequestMark mark) {
        if (pageControl2.getNextPage() != -1) {
            pageControl2.setCurrentPage(pageControl2.getNextPage());
            sendBookTokenList(req, mark);
        }
    }

    /**
     * Same steps as loadNextBookTokenList.
     */
    public void loadNextBookTokenListB(BookTokenListReq req, RequestMark mark) {
        if (pageControl2.getNextPage() != -1) {
            pageControl2.setCurrentPage(pageControl2.getNextPage());
            sendBookTokenList(req, mark);
        }
    }

    /**
     * Code 142 with a single null slot; the reply replaces queryUserPkg.
     */
    public void sendPendingRequest() {
        Object[] obj = new Object[1];
        RequestDispatcher.getInstance().enqueue((short) 142, obj, getOrCreateInstance());
    }

    /**
     * Code 142 with the callback as the only slot.
     */
    public void sendPendingRequestWithCallback(UICallback callback) {
        Object[] obj = new Object[]{callback};
        RequestDispatcher.getInstance().enqueue((short) 142, obj, getOrCreateInstance());
    }


    /**
     * Code 143 with slots request, current page, page size, callback.
     */
    public void sendSubList(SubListReq req) {
        Object[] obj = new Object[]{req, subListPage.getCurrentPage(), defaultPageSize, req.getuICallback()};
        RequestDispatcher.getInstance().enqueue((short) 143, obj, getOrCreateInstance());
    }


    /**
     * Code 166 with slots request, callback, mark.
     */
    public void sendEntityBookToken(EntityBookTokenReq req, RequestMark reqMark) {
        Object[] obj = new Object[]{req, req.getuICallback(), reqMark};
        RequestDispatcher.getInstance().enqueue((short) 166, obj, getOrCreateInstance());
    }

    /**
     * Code 164 with slots request, page count, callback, current page of pageControl2, mark. A
     * code 164 failure is silent.
     */
    public void sendBookTokenList(BookTokenListReq req, RequestMark reqMark) {
        Object[] obj = new Object[]{req, defaultPageCount, req.getuICallback(), pageControl2.getCurrentPage(), reqMark};
        RequestDispatcher.getInstance().enqueue((short) 164, obj, getOrCreateInstance());
    }

    /**
     * Code 186 with the mark in slot 3, a null fifth slot, and no page.
     */
    public void sendBookTokenListAlt(BookTokenListReq req, RequestMark reqMark) {
        Object[] obj = new Object[]{req, defaultPageCount, req.getuICallback(), reqMark, null};
        RequestDispatcher.getInstance().enqueue((short) 186, obj, getOrCreateInstance());
    }


    /**
     * Code 184 with slots request, mark, callback; this order differs from sendWithMark's request,
     * callback, mark.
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
        // Code 181, same three-slot order as sendGetClientIp.
        Object[] obj = new Object[]{req, active, req.getuICallback()};
        RequestDispatcher.getInstance().enqueue((short) 181, obj, getOrCreateInstance());
    }

    /*
     * 发送签到动作
     * @param req
     */
    public void sendSignAction(SignAcitonReq req, RequestMark active) {
        // Code 183, same three-slot order.
        Object[] obj = new Object[]{req, active, req.getuICallback()};
        RequestDispatcher.getInstance().enqueue((short) 183, obj, getOrCreateInstance());
    }

    /*
     * 检查是否可以签到
     * @param req
     */
    public void sendSignStatus(SignStatusReq req, RequestMark active) {
        // Code 182, same three-slot order.
        Object[] obj = new Object[]{req, active, req.getuICallback()};
        RequestDispatcher.getInstance().enqueue((short) 182, obj, getOrCreateInstance());
    }

    /**
     * Code 165, paged by bookTokenPage, with no mark slot.
     */
    public void sendBookTokenListPage(BookTokenListReq req) {
        Object[] obj = new Object[]{req, defaultPageCount, req.getuICallback(), bookTokenPage.getCurrentPage()};
        RequestDispatcher.getInstance().enqueue((short) 165, obj, getOrCreateInstance());
    }

    /**
     * Queues the same array as sendBookTokenList.
     */
    public void sendBookTokenListCurrent(BookTokenListReq req, RequestMark reqMark) {
        Object[] obj = new Object[]{req, defaultPageCount, req.getuICallback(), pageControl2.getCurrentPage(), reqMark};
        RequestDispatcher.getInstance().enqueue((short) 164, obj, getOrCreateInstance());
    }


    /**
     * Code 144 with slots request, current page of pkgCntPage, page size, callback.
     */
    public void sendPkgCntList(PkgcntListReq req, UICallback uiCallback) {
        Object[] obj = new Object[]{req, pkgCntPage.getCurrentPage(), defaultPageSize, uiCallback};
        RequestDispatcher.getInstance().enqueue((short) 144, obj, getOrCreateInstance());
    }

    /**
     * Advances pkgCntPage unless its next page is -1, then resends.
     */
    public void loadNextPkgCntPage(PkgcntListReq req, UICallback uiCallback) {
        if (-1 != pkgCntPage.getNextPage()) {
            pkgCntPage.setCurrentPage(pkgCntPage.getNextPage());
            sendPkgCntList(req, uiCallback);
        }
    }


    /**
     * Returns pkgCntPage, the object code 144 replies rebuild, not the pkgPage field.
     */
    public PageControlData getPkgPage() {
        return pkgCntPage;
    }

    public void setPkgPage(PageControlData pkgPage) {
        this.pkgCntPage = pkgPage;
    }

    /**
     * Same steps as loadNextPkgCntPage.
     */
    public void loadNextPkgPage(PkgcntListReq req, UICallback uiCallback) {
        if (pkgCntPage.getNextPage() != -1) {
            pkgCntPage.setCurrentPage(pkgCntPage.getNextPage());
            sendPkgCntList(req, uiCallback);
        }

    }

    /**
     * Code 132; the reply replaces shareBlog.
     */
    public void sendShareBlog(ShareBlogReq req) {
        Object[] obj = new Object[]{req};
        RequestDispatcher.getInstance().enqueue((short) 132, obj, getOrCreateInstance());
    }

    /**
     * Code 133; the reply replaces shareBlogCon.
     */
    public void sendShareBlogAlt(ShareBlogReq req) {
        Object[] obj = new Object[]{req};
        RequestDispatcher.getInstance().enqueue((short) 133, obj, getOrCreateInstance());
    }

    /**
     * Code 131 with an empty array; the reply replaces snsBindList.
     */
    public void sendPendingRequestAll() {
        Object[] obj = new Object[]{};
        RequestDispatcher.getInstance().enqueue((short) 131, obj, getOrCreateInstance());
    }

    public void sendLoginPending() {
        // loginRes is static. The instance access reads the same shared value, and nothing is
        // queued before login.
        if (getOrCreateInstance().loginRes != null) {
            Object[] obj = new Object[1];
            RequestDispatcher.getInstance().enqueue((short) 200, obj, getOrCreateInstance());
        }
    }

    /**
     * Code 200 with the callback as the only slot, queued only after login; a code 200 failure is
     * silent.
     */
    public void sendLoginPendingWithCallback(UICallback callback) {
        if (getOrCreateInstance().loginRes != null) {
            Object[] obj = new Object[]{callback};
            RequestDispatcher.getInstance().enqueue((short) 200, obj, getOrCreateInstance());
        }
    }

    /**
     * Code 169 with slots request and callback.
     */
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

    /**
     * Only runs when flagX is false and a BookMethod has been set.
     */
    public void openBook(String bookId) {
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

    /**
     * Sets flagP back to true.
     */
    public void resetFlagP() {
        this.flagP = true;
    }

    /**
     * Stores the callback in uiCallbackDX.
     */
    public void setCallbackE(UICallback uiCallbackDX) {
        this.uiCallbackDX = uiCallbackDX;
    }

    /**
     * Stores the callback in uiCallbackDY.
     */
    public void setRemLockCallback(UICallback uiCallbackDY) {
        this.uiCallbackDY = uiCallbackDY;
    }


    /**
     * Delegates to RecordManager with the current context.
     */
    public void addNotifiedId(String cIndex, int userId) {
        RecordManager.getInstance().addRecord(cIndex, userId, context);

    }

    /**
     * Delegates to RecordManager with the current context.
     */
    public void removeDownloadTask(String cIndex) {
        RecordManager.getInstance().removeRecord(cIndex, context);
    }



    /**
     * Advances commentPage1 unless its next page is -1, then sends code 155.
     */
    public void loadNextCommentPage1(RequestMark mark, UICallback uiCallback) {
        if (commentPage1.getNextPage() != -1) {
            commentPage1.setCurrentPage(commentPage1.getNextPage());
            sendCommentQuery(mark, uiCallback);
        }
    }


    /**
     * Takes the next page without a -1 check. The code 128 branch sets the next page to 1 after
     * the last page, so the list starts over from page 1.
     */
    public void loadNextSearchHotword(SearchHotwordReq req, UICallback uiCallback) {
        searchPage1.setCurrentPage(searchPage1.getNextPage());
        sendSearchHotword(req, uiCallback);

    }


    /**
     * Adds one to the current page without checking the total.
     */
    public void loadNextSearchHotwordExpert(SearchHotwordExpertReq req, UICallback uiCallback) {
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

    /**
     * Code 123 with a fixed page size of 100 and the category index in slot 4; the reply is merged
     * into categoryListRes.
     */
    public void sendCategoryList(CategorylistReq req) {
        Object[] obj = new Object[]{req.getSource(), req.getCattype(), categoryPage.getCurrentPage(), 100, req.getCatindex()};
        RequestDispatcher.getInstance().enqueue((short) 123, obj, getOrCreateInstance());

    }

    /**
     * Advances categoryPage unless its next page is -1, then resends.
     */
    public void loadNextCategoryList(CategorylistReq req) {
        if (categoryPage.getNextPage() != -1) {
            categoryPage.setCurrentPage(categoryPage.getNextPage());
            sendCategoryList(req);

        }
    }

    public CategorycntlistRes getCategoryCntListRes() {
        return categoryCntListEb;
    }

    public void setCategoryCntRes(CategorycntlistRes categoryCntListEb) {
        this.categoryCntListEb = categoryCntListEb;
    }

    public ReadHistoryListRes getReadHistoryList() {
        return readHistoryList;
    }

    public void setReadHistoryList(ReadHistoryListRes readHistoryList) {
        this.readHistoryList = readHistoryList;
    }


    /**
     * Code 180 with slots page, page size (defaultTimeout), mark, callback; the reply is appended
     * to readHistoryList.
     */
    public void sendCommentPage(RequestMark mark, UICallback uiCallback) {
        Object[] obj = new Object[]{commentPage3.getCurrentPage(), defaultTimeout, mark, uiCallback};
        RequestDispatcher.getInstance().enqueue((short) 180, obj, getOrCreateInstance());

    }


    /**
     * Advances commentPage3 unless its next page is -1, then resends.
     */
    public void loadNextCommentPage3(RequestMark mark, UICallback uiCallback) {
        if (commentPage3.getNextPage() != -1) {
            commentPage3.setCurrentPage(commentPage3.getNextPage());
            sendCommentPage(mark, uiCallback);
        }
    }

    /**
     * Code 909. onResult has no branch for it.
     */
    public void sendNewReadAdd(NewReadAddReq req) {
        Object[] obj = new Object[]{req};
        RequestDispatcher.getInstance().enqueue((short) 909, obj, getOrCreateInstance());

    }
}
