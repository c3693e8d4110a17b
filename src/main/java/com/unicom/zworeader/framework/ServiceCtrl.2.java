package com.unicom.zworeader.framework;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.unicom.zworeader.ehome.response.ZELoginRes;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.BetaVersionSuggestReq;
import com.unicom.zworeader.model.request.BookMarkAddReq;
import com.unicom.zworeader.model.request.BookMarkListReq;
import com.unicom.zworeader.model.request.BookMarkMagReq;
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
import com.unicom.zworeader.model.response.CatalogAndContentRes;
import com.unicom.zworeader.model.response.CategorycntlistRes;
import com.unicom.zworeader.model.response.CategorylistRes;
import com.unicom.zworeader.model.response.ChalistRes;
import com.unicom.zworeader.model.response.ChapterRes;
import com.unicom.zworeader.model.response.Charptercontent;
import com.unicom.zworeader.model.response.CheckCodeRes;
import com.unicom.zworeader.model.response.ClientDownloadRes;
import com.unicom.zworeader.model.response.ClientListRes;
import com.unicom.zworeader.model.response.ClientUpdateRes;
import com.unicom.zworeader.model.response.CntdetailRes;
import com.unicom.zworeader.model.response.CommentListMessage;
import com.unicom.zworeader.model.response.CommentListRes;
import com.unicom.zworeader.model.response.CustomClientUpdateMessage;
import com.unicom.zworeader.model.response.DelTopkgRes;
import com.unicom.zworeader.model.response.DownloadConfigRes;
import com.unicom.zworeader.model.response.FavListRes;
import com.unicom.zworeader.model.response.GetBookTokenRes;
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
import com.unicom.zworeader.model.response.PostMyMessageRes;
import com.unicom.zworeader.model.response.ReadDownloadRes;
import com.unicom.zworeader.model.response.ReadHistoryRes;
import com.unicom.zworeader.model.response.RegisterRes;
import com.unicom.zworeader.model.response.RemLockQueryAllRes;
import com.unicom.zworeader.model.response.RemLockQueryRes;
import com.unicom.zworeader.model.response.RemindLockRes;
import com.unicom.zworeader.model.response.SNSBindRes;
import com.unicom.zworeader.model.response.SnsPersonInfoRes;
import com.unicom.zworeader.model.response.SuggestRes;
import com.unicom.zworeader.model.response.SupportOperateRes;
import com.unicom.zworeader.model.response.TypecomCntListRes;
import com.unicom.zworeader.model.response.UnsubscribeRes;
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
 * Holds one shared controller (see getInstance) plus the most recent response or request of each
 * kind. Each getter returns whatever its setter last stored and is null until then. The exceptions
 * are the list, page-control and failState fields, which start filled.
 */
public class ServiceCtrl implements ResultCallback {
	public static final int CODE_ALT = 101;
	public static final int CODE_BASE = 100;
	/**
	 * Read by the handler: while true, the progress dialog is left showing after each message.
	 */
	public static boolean active = false;
	private static String currentAccount = "";
	/**
	 * Both page sizes start at 10 and are static, so a change affects every instance.
	 */
	public static int defaultPageSize = 10;
	public static int listPageSize = 10;
	/**
	 * Static, so it is shared by every instance. HashSet is unsynchronized, so callers on more
	 * than one thread must coordinate access.
	 */
	public static Set<Integer> notifiedIds = new HashSet<Integer>();
	/**
	 * Static like notifiedIds and a plain ArrayList, so the same rule applies: shared by all
	 * instances and unsynchronized.
	 */
	public static List<String> pendingUrls = new ArrayList<String>();
	/**
	 * Starts null, so a map must be assigned before anything is put into it.
	 */
	public static HashMap<String, RequestMark> requestMarks = null;
	private static ServiceCtrl instance;
	public  static RegisterRes registerResult;
	public static LoginRes loginInfo;
	public static CustomClientUpdateMessage clientUpdateMessage;
	private static ZELoginRes zeLoginRes=null;
	   // Always returns null; the stored value is not handed out.
	   public static ZELoginRes getZeLoginRes() {
		return null;
	}

	public static void setZeLoginRes(ZELoginRes zeLoginRes) {
		ServiceCtrl.zeLoginRes = zeLoginRes;
	}

	
	/**
	 * Returns the instance last passed to setInstance. Nothing is created here, so it is null
	 * until setInstance is called.
	 */
	public static ServiceCtrl getInstance() {

		return instance;
	}


	public static void setInstance(ServiceCtrl ctrl) {

		instance = ctrl;
	}
	
	private BandcntlistRes bandCntList;
	private CategorylistRes categoryList;
	private CategorycntlistRes categoryCntList;
	private TypecomCntListRes typeComCntList;
	private OtherlikeRes otherLike;
	private CntdetailRes cntDetail;
	ReadDownloadRes readDownload;
	private ReadDownloadRes readDownload2;
	private ChalistRes chaList;
	private SuggestRes suggest;
	private BetaVersionSuggestReq betaVersionSuggestReq; //意见
	private WordsdetailRes wordsDetail;
	private DownloadConfigRes downloadConfig;
	private ChalistRes chaListB;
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
	CategorycntlistRes categoryCntAn;
	CategorycntlistRes categoryCntAo;
	CategorycntlistRes categoryCntAp;
	CategorycntlistRes categoryCntAr;
	CategorycntlistRes categoryCntAs;
	CategorycntlistRes categoryCntAt;
	private CommentListRes commentList;
	private CommentListRes commentListAlt;
	private CategorylistRes categoryList2;
	private CategorycntlistRes categoryCntBf;
	private CategorycntlistRes categoryCntBg;
	private CategorycntlistRes categoryCntBh;
	private CategorycntlistRes categoryCntBi;
	private CategorycntlistRes categoryCntBj;
	private CategorycntlistRes categoryCntBk;
	private CategorycntlistRes categoryCntBl;
	private ModifyPassRes modifyPassRes;
	CategorycntlistRes categoryCntBn;
	CategorycntlistRes categoryCntBo;
	CategorycntlistRes categoryCntBp;
	CategorycntlistRes categoryCntBq;
	private CategorycntlistRes categoryCntBr;
	private CategorycntlistRes categoryCntBs;
	private ChapterRes chapter;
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
	

	UICallback callback;
	ProgressDialog progressDialog;
	
	public OptcommentRes optComment2;
	
	private List<Charptercontent> chapterContents;
	
	private RequestMark requestMark;

	BaseRes baseRes;
	
	private CatalogAndContentRes catalogAndContent;
	
	Context context;
	
	public UICallback getUiCallback() {
		return callback;
	}


	/**
	 * The callback is invoked on the handler's thread for every message, so it must be non-null
	 * before any message arrives.
	 */
	public void setUiCallback(UICallback callback) {
		this.callback = callback;
	}

	private boolean enabled = true;
	
	public String getFailState() {
		return failState;
	}


	public void setFailState(String failState) {
		this.failState = failState;
	}

	private boolean flagX = false;
	List<ReadDownloadRes> readDownloadList = new ArrayList<ReadDownloadRes>();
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
	// Created lazily for the current context.
	public ProgressDialog getProgressDialog() {
		// context must be set before the first call. The dialog keeps the context it was built
		// with, so a later change to context does not rebuild it. Only setProgressDialog(null)
		// makes the next call build a new one.
		if(progressDialog == null) {
			progressDialog = new ProgressDialog(context);
		}
		return progressDialog;
	}


	public void setProgressDialog(ProgressDialog progressDialog) {
		this.progressDialog = progressDialog;
	}

	/**
	 * -1 means no operation is pending. The handler resets it to this value after most messages.
	 */
	public short pendingOpCode = -1;
	private PageControlData pageControl = new PageControlData();
	/**
	 * getFailState reports this default until setFailState changes it.
	 */
	private String failState = "notFail";
	

	/**
	 * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
	 * constructs this ServiceCtrl. That thread must have a Looper, usually the main thread, or
	 * construction throws, and every message is then handled on that same thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The callback runs before any cleanup, so setUiCallback must be called before the
			// first message is posted. If callback is null this line throws, and the reset and
			// dismissal below are skipped. The progress dialog is still showing while the callback
			// runs.
			callback.handle(msg);
			// A failed comment-list message leaves pendingOpCode as it was. Every other message,
			// success or failure, clears it back to -1.
			if(!(msg.obj instanceof CommentListRes && msg.what == MSG_FAIL)) {
				pendingOpCode = -1;
			}
			// getProgressDialog builds a dialog from context when none exists, so this line may
			// create one just to check it, and pd is never null afterwards.
			ProgressDialog pd = getProgressDialog();
			// The dialog is dismissed only while the static active flag is false. When active is
			// true it stays up for the caller to close.
			if(!ServiceCtrl.active && pd != null && pd.isShowing()) {
				// A dismiss that throws is ignored, so a dialog failure cannot interrupt the
				// message handling that already ran.
				try {
					pd.dismiss();
				}catch(Exception e) {}
			}
		}
	};

	public PageControlData sharedPageControl = new PageControlData();


	public Handler getHandler() {
		return handler;
	}


	/**
	 * A replacement handler does not run the built-in steps above, so it does no pendingOpCode
	 * reset and no dialog dismissal.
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
	 * Reads the instance field register, which is separate from the static registerResult.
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
	 * Reads the instance field login, which is separate from the static loginInfo.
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


	

	public CommentListRes getCommentListAlt() {
		return commentListAlt;
	}


	public void setCommentListAlt(CommentListRes commentListAlt) {
		this.commentListAlt = commentListAlt;
	}


	public CommentListRes getCommentList() {
		return commentList;
	}


	public void setCommentList(CommentListRes commentList) {
		this.commentList = commentList;
	}


	/**
	 * Appends to the list already in commentList rather than replacing it, so commentList and its
	 * message list must both be non-null. Repeated entries are kept, and an empty comms changes
	 * nothing.
	 */
	private void appendCommentMessages(List<CommentListMessage> comms) {
		commentList.getMessage().addAll(comms);
	}
	
	public CategorylistRes getCategoryListAlt() {
		return categoryList2;
	}


	public void setCategoryListAlt(CategorylistRes categoryList2) {
		this.categoryList2 = categoryList2;
	}


	public CategorycntlistRes getCategoryCntBf() {
		return categoryCntBf;
	}


	public void setCategoryCntBf(CategorycntlistRes categoryCntBf) {
		this.categoryCntBf = categoryCntBf;
	}


	public CategorycntlistRes getCategoryCntBh() {
		return categoryCntBh;
	}


	public void setCategoryCntBh(CategorycntlistRes categoryCntBh) {
		this.categoryCntBh = categoryCntBh;
	}


	public CategorycntlistRes getCategoryCntBl() {
		return categoryCntBl;
	}


	public void setCategoryCntBl(CategorycntlistRes categoryCntBl) {
		this.categoryCntBl = categoryCntBl;
	}


	public CategorycntlistRes getCategoryCntBk() {
		return categoryCntBk;
	}


	public void setCategoryCntBk(CategorycntlistRes categoryCntBk) {
		this.categoryCntBk = categoryCntBk;
	}


	public CategorycntlistRes getCategoryCntBj() {
		return categoryCntBj;
	}


	public void setCategoryCntBj(CategorycntlistRes categoryCntBj) {
		this.categoryCntBj = categoryCntBj;
	}


	public CategorycntlistRes getCategoryCntBi() {
		return categoryCntBi;
	}


	public void setCategoryCntBi(CategorycntlistRes categoryCntBi) {
		this.categoryCntBi = categoryCntBi;
	}


	public CategorycntlistRes getCategoryCntBg() {
		return categoryCntBg;
	}


	public void setCategoryCntBg(CategorycntlistRes categoryCntBg) {
		this.categoryCntBg = categoryCntBg;
	}


	public ModifyPassRes getModifyPassRes() {
		return modifyPassRes;
	}


	public void setModifyPassRes(ModifyPassRes modifyPassRes) {
		this.modifyPassRes = modifyPassRes;
	}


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


	public OtherlikeRes getOtherLike() {
		return otherLike;
	}


	public void setOtherLike(OtherlikeRes otherLike) {
		this.otherLike = otherLike;
	}


	public void setCategoryCntX(CategorycntlistRes categoryCntX) {
		this.categoryCntListX = categoryCntX;
	}


	public CategorycntlistRes getCategoryCntY() {
		return categoryCntListY;
	}


	public void setCategoryCntY(CategorycntlistRes categoryCntY) {
		this.categoryCntListY = categoryCntY;
	}


	public CategorycntlistRes getCategoryCntZ() {
		return categoryCntListZ;
	}


	public void setCategoryCntZ(CategorycntlistRes categoryCntZ) {
		this.categoryCntListZ = categoryCntZ;
	}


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


	public SupportOperateRes getSupportOperateAh() {
		return supportOperateAh;
	}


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


	public SupportOperateRes getSupportOperateAi() {
		return supportOperateAi;
	}


	public void setSupportOperateAi(SupportOperateRes supportOperateAi) {
		this.supportOperateAi = supportOperateAi;
	}


	/**
	 * Backed by the field supportOperate; there is no separate supportOperateAg field.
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


	

	public void setChaListCurrent(ChalistRes res) {
		this.chaListB = res;
	}

	/**
	 * Reads chaListB, which is separate from the chaList returned by getChaList.
	 */
	public ChalistRes getChaListCurrent() {
		return chaListB;
	}

	/**
	 * Backed by optComment2, which is public and can also be written directly.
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


	public ReadDownloadRes getReadDownload() {
		return readDownload;
	}


	// Also keeps every result in readDownloadList.
	public void setReadDownload(ReadDownloadRes readDownload) {
		// The list is only added to here and never cleared, and null arguments are added too.
		// readDownload itself holds just the latest value.
		this.readDownloadList.add(readDownload);
		this.readDownload = readDownload;
	}


	/**
	 * readDownload2 is separate from readDownload and is never added to readDownloadList.
	 */
	public ReadDownloadRes getReadDownloadAlt() {
		return readDownload2;
	}


	public void setReadDownloadAlt(ReadDownloadRes readDownload2) {
		this.readDownload2 = readDownload2;
	}


	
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
	public CategorylistRes getCategoryList() {
		return categoryList;
	}
	public void setCategoryList(CategorylistRes categoryList) {
		this.categoryList = categoryList;
	}


	/**
	 * Backed by pageControl, which starts as a new PageControlData. This returns null only after
	 * setPageDataBa(null).
	 */
	public PageControlData getPageDataBa() {
		return pageControl;
	}
	
	public void setPageDataBa(PageControlData pageControl) {
		this.pageControl = pageControl;
	}


	
}
