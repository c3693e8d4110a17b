package com.unicom.zworeader.framework;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.unicom.zworeader.ehome.response.ZELoginRes;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.model.ListenBookData;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.CommentListReq;
import com.unicom.zworeader.model.request.FavListReq;
import com.unicom.zworeader.model.response.AddTopgkRes;
import com.unicom.zworeader.model.response.BindAccountRes;
import com.unicom.zworeader.model.response.BookTokenListRes;
import com.unicom.zworeader.model.response.CatalogueRes;
import com.unicom.zworeader.model.response.CategorycntlistRes;
import com.unicom.zworeader.model.response.CategorylistRes;
import com.unicom.zworeader.model.response.ChapterRes;
import com.unicom.zworeader.model.response.CheckCodeRes;
import com.unicom.zworeader.model.response.CheckSignStatusRes;
import com.unicom.zworeader.model.response.ClientDownloadRes;
import com.unicom.zworeader.model.response.ClientListRes;
import com.unicom.zworeader.model.response.ClientUpdateRes;
import com.unicom.zworeader.model.response.CntdetailRes;
import com.unicom.zworeader.model.response.CntdetailtypeRes;
import com.unicom.zworeader.model.response.CommentListRes;
import com.unicom.zworeader.model.response.DelTopkgRes;
import com.unicom.zworeader.model.response.DownloadRes;
import com.unicom.zworeader.model.response.EntityBookTokenRes;
import com.unicom.zworeader.model.response.FavListRes;
import com.unicom.zworeader.model.response.FavmagRes;
import com.unicom.zworeader.model.response.FeePkgtListRes;
import com.unicom.zworeader.model.response.FeeorderRes;
import com.unicom.zworeader.model.response.GetClientIpRes;
import com.unicom.zworeader.model.response.GetCodeRes;
import com.unicom.zworeader.model.response.GetPassRes;
import com.unicom.zworeader.model.response.GetProductpkgListRes;
import com.unicom.zworeader.model.response.LoginRes;
import com.unicom.zworeader.model.response.OpenIDQueryRes;
import com.unicom.zworeader.model.response.OpenIDRegRes;
import com.unicom.zworeader.model.response.OptcommentRes;
import com.unicom.zworeader.model.response.OsListRes;
import com.unicom.zworeader.model.response.PageControlData;
import com.unicom.zworeader.model.response.PkgcntListRes;
import com.unicom.zworeader.model.response.ProductListRes;
import com.unicom.zworeader.model.response.QueryOrderChapterRes;
import com.unicom.zworeader.model.response.QueryOrderRes;
import com.unicom.zworeader.model.response.QueryPkgRes;
import com.unicom.zworeader.model.response.QueryUserPkgRes;
import com.unicom.zworeader.model.response.ReadDownloadRes;
import com.unicom.zworeader.model.response.ReadHistoryRes;
import com.unicom.zworeader.model.response.RegisterRes;
import com.unicom.zworeader.model.response.RemLockQueryAllRes;
import com.unicom.zworeader.model.response.SNSBindRes;
import com.unicom.zworeader.model.response.ShareBlogConRes;
import com.unicom.zworeader.model.response.ShareBlogRes;
import com.unicom.zworeader.model.response.SignActionRes;
import com.unicom.zworeader.model.response.SignStatusRes;
import com.unicom.zworeader.model.response.SnsBindlistRes;
import com.unicom.zworeader.model.response.SubListRes;
import com.unicom.zworeader.model.response.UnsubscribeRes;
import com.unicom.zworeader.model.response.UpdateImageRes;
import com.unicom.zworeader.model.response.WoBindRes;
import com.unicom.zworeader.model.response.WoStatusRes;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZAudioBookActivity;
import com.unicom.zworeader.ui.ZBookDetailActivity;
import com.unicom.zworeader.widget.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.DownloadDao;
import unnamed.DownloadRecorder;
import unnamed.ListenBookNavigator;
import unnamed.MarkedCallback;
import unnamed.ResultCallback;

/*************************************************
 * 
 * 网络接口控制类
 */
public class ServiceCtrl implements ResultCallback{
	
	/**
	 * Notification ids used by showNotification and showDownloadCompleteNotification. They can
	 * coincide with a book's cntindex, since showUpdateNotification posts under that value.
	 */
	public static final int CODE_BASE = 100;
	public static final int CODE_ALT = 101;
	public static boolean active = false;
	//响应信息对象
	private DownloadRes downloadRes;
	
	private RemLockQueryAllRes remLockQueryAllRes;

	public static int defaultPageSize = 10;
	public static int defaultPageCount = 10;
	public static int maxCacheSize = 100;
	// 已发出更新通知的内容编码
	public static Set<Integer> pendingRequestIds = new HashSet<Integer>();
	/**
	 * Null until getOrCreateInstance first creates the instance and copies the application's map.
	 */
	public static HashMap<String, RequestMark> requestMarks = null;
	private static ZELoginRes zeLoginRes;

	private PageControlData pageControl = new PageControlData();
	private ReadDownloadRes readDownload2;
	private CommentListRes commentListAlt;
	private CommentListRes commentList;
	private FavListReq favListReq;
	private CommentListReq commentListReq;
	private FavmagRes favMag;
	FavListRes favListRes;
	private CategorylistRes categoryList2;
	CategorycntlistRes categoryCntlist;
	CategorycntlistRes browseCategoryCntlist;
	private CategorycntlistRes newCategoryCntlist;
	private CategorycntlistRes freeCategoryCntlist;
	private CategorycntlistRes commentCategoryCntlist;
	private CategorycntlistRes moreCategoryCntlist;
	private CategorycntlistRes extraCategoryCntlist;
	private CatalogueRes catalogue;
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


	private OptcommentRes optComment;
	public OptcommentRes getOptComment2() {
		return optComment;
	}


	public void setOptComment2(OptcommentRes optComment) {
		this.optComment = optComment;
	}


	private CntdetailRes cntDetail;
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


	private FeeorderRes feeOrder;
	
	public FeeorderRes getFeeOrder() {
		return feeOrder;
	}


	public void setFeeOrder(FeeorderRes feeOrder) {
		this.feeOrder = feeOrder;
	}


	public QueryOrderRes getQueryOrder() {
		return queryOrder;
	}


	public void setQueryOrder(QueryOrderRes queryOrder) {
		this.queryOrder = queryOrder;
	}

	private QueryOrderRes queryOrder;
	QueryOrderChapterRes queryOrderChapter;
	public QueryOrderChapterRes getQueryOrderChapter() {
		return queryOrderChapter;
	}


	public void setQueryOrderChapter(QueryOrderChapterRes queryOrderChapter) {
		this.queryOrderChapter = queryOrderChapter;
	}
	private ChapterRes chapter;
	private ClientUpdateRes clientUpdate;
	private RegisterRes register;
	private WoStatusRes woStatus;
	private WoBindRes woBind;
	private SNSBindRes snsBind;
	private UnsubscribeRes unsubscribe;
	GetProductpkgListRes productpkgList;
	private LoginRes login;
	private BindAccountRes bindAccount;
	private OpenIDRegRes openIdReg;
	private OpenIDQueryRes openIdQuery;
	private ReadHistoryRes readHistory;
	private GetCodeRes code;
	private CheckCodeRes checkCode;
	private GetPassRes pass;
	private OsListRes osList;
	private ClientListRes clientList;
	private ClientDownloadRes clientDownload;
	private AddTopgkRes addTopkg;
	private DelTopkgRes delTopkg;
	
	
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

	private ProductListRes productList;
	private FeePkgtListRes feePkgtList;
	private QueryPkgRes queryPkg;
	private QueryUserPkgRes queryUserPkg;
	SubListRes subList;
	public SubListRes getSubList() {
		return subList;
	}


	public void setSubList(SubListRes subList) {
		this.subList = subList;
	}

	EntityBookTokenRes entityBookToken;
	
	public EntityBookTokenRes getEntityBookToken() {
		return entityBookToken;
	}


	public void setEntityBookToken(EntityBookTokenRes entityBookToken) {
		this.entityBookToken = entityBookToken;
	}
	private UpdateImageRes updateImage;
	
	public UpdateImageRes getUpdateImage() {
		return updateImage;
	}


	public void setUpdateImage(UpdateImageRes updateImage) {
		this.updateImage = updateImage;
	}


	CheckSignStatusRes checkSignStatus;
	public CheckSignStatusRes getCheckSignStatus() {
		return checkSignStatus;
	}


	public void setCheckSignStatus(CheckSignStatusRes checkSignStatus) {
		this.checkSignStatus = checkSignStatus;
	}

	GetClientIpRes clientIp;
	public GetClientIpRes getClientIp() {
		return clientIp;
	}


	public void setClientIp(GetClientIpRes clientIp) {
		this.clientIp = clientIp;
	}
	SignActionRes signAction;
	public SignActionRes getSignAction() {
		return signAction;
	}


	public void setSignAction(SignActionRes signAction) {
		this.signAction = signAction;
	}
	SignStatusRes signStatus;
	public SignStatusRes getSignStatus() {
		return signStatus;
	}


	public void setSignStatus(SignStatusRes signStatus) {
		this.signStatus = signStatus;
	}
	
	BookTokenListRes bookTokenList;
	public BookTokenListRes getBookTokenList() {
		return bookTokenList;
	}


	public void setBookTokenList(BookTokenListRes bookTokenList) {
		this.bookTokenList = bookTokenList;
	}
	BookTokenListRes bookTokenListAux;

	public BookTokenListRes getBookTokenListAux() {
		return bookTokenListAux;
	}


	public void setBookTokenListAux(BookTokenListRes bookTokenListAux) {
		this.bookTokenListAux = bookTokenListAux;
	}
	PkgcntListRes pkgCntList;
	public PkgcntListRes getPkgCntList() {
		return pkgCntList;
	}


	public void setPkgCntList(PkgcntListRes pkgCntList) {
		this.pkgCntList = pkgCntList;
	}
	private ShareBlogRes shareBlog;
	
	public ShareBlogRes getShareBlog() {
		return shareBlog;
	}


	public void setShareBlog(ShareBlogRes shareBlog) {
		this.shareBlog = shareBlog;
	}
	private ShareBlogConRes shareBlogCon;
	
	
	public ShareBlogConRes getShareBlogCon() {
		return shareBlogCon;
	}


	public void setShareBlogCon(ShareBlogConRes shareBlogCon) {
		this.shareBlogCon = shareBlogCon;
	}

	private SnsBindlistRes snsBindList;
	
	
	public SnsBindlistRes getSnsBindList() {
		return snsBindList;
	}


	public void setSnsBindList(SnsBindlistRes snsBindList) {
		this.snsBindList = snsBindList;
	}

	/**
	 * callback is set only through initWithCallback or initCallbackAdapter. callbackA to callbackD
	 * are set only through their setters.
	 */
	UICallback callback;
	UICallback callbackA;
	UICallback callbackB;
	UICallback callbackC;
	UICallback callbackD;
	Context context;
	public Context getContext() {
		return context;
	}


	/**
	 * Same effect as setContext2. Both replace the context used by toasts and notifications.
	 */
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


	private static ServiceCtrl instance;

	/**
	 * Returns the static reference as last stored by getOrCreateInstance, so this is null until
	 * that method has run at least once in the process.
	 */
	public static ServiceCtrl getInstance2() {
		return instance;
	}

	List<ReadDownloadRes> readDownloadList = new ArrayList<ReadDownloadRes>();
	/**
	 * Returns the one ServiceCtrl kept on the application object, so every screen shares the same
	 * fields, callbacks and context. The static instance is refreshed from the application on each
	 * call. requestMarks is loaded only when a new instance is created here.
	 */
	public static ServiceCtrl getOrCreateInstance() {
		instance = ZLAndroidApplication.getInstance().getServiceCtrl();
		if (instance == null) {
			instance = new ServiceCtrl();
			ZLAndroidApplication.getInstance().setServiceCtrl(instance);
			requestMarks = ZLAndroidApplication.getInstance().getRequestMarks();
		}
		return instance;
	}


	/**
	 * The instance is shared, so this replaces the context and callback of whichever screen called
	 * before. The last caller wins.
	 */
	public void initWithCallback(Context context, UICallback callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * Wraps the caller's callback in a MarkedCallback bound to the application. The cast requires
	 * the context's application context to be a ZLAndroidApplication, or it throws
	 * ClassCastException.
	 */
	public void initCallbackAdapter(Context context, UICallback callback) {
		this.context = context;
		this.callback = new MarkedCallback(callback,
				(ZLAndroidApplication) this.context.getApplicationContext());
	}
	
	/**
	 * Same effect as setContext. It replaces only the context and leaves the callbacks as they
	 * are.
	 */
	public void setContext2(Context context) {
		this.context = context;
	}

	/**
	 * Shows a short centered toast on the context last set on this shared instance.
	 */
	public void showToast(String message) {
		CustomToast.showToastCenter(this.context, message, Toast.LENGTH_SHORT);
	}

	/*************************************************
		弹出通知栏消息
	**************************************************/
	@SuppressWarnings("deprecation")
	public void showNotification(String bookname, String configstring,PendingIntent pendingIntent) {

		// Uses the context last set on the shared instance. It must have been set before any
		// notification method is called.
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		//通知在通知栏上的提示信息（2130837786 为通知图标）
		Notification notifacation = new Notification(2130837786, bookname, System.currentTimeMillis());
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
		// downloadInfo is dereferenced here, so callers must pass a non-null one even though later
		// code tests it.
		DownloadRecorder.getInstance().markCompleted(downloadInfo.getCntindex(),context);
		
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// 通知在通知栏上的提示信息
		Notification notifacation = new Notification(2130837786, bookname+"\u4e0b\u8f7d\u5b8c\u6210", System.currentTimeMillis());
		// 给Intent传递参数，判断是音频图书还是其他图书
		Intent mIntent = null;
		if (downloadInfo != null) {
			// Content type 5 opens the audio player. Every other type opens the text reader on the
			// downloaded file.
			if (downloadInfo.getCnttype() == 5) {// 音频图书
				String cntindex = downloadInfo.getCntindex();
				String chapterallindex = downloadInfo.getChapterindex();
				String chaptername = downloadInfo.getChaptername();
				String bookiconurl = downloadInfo.getIconurl();
				String cntname = downloadInfo.getCntname();
				// Splits a combined "book/chapter" name at the first slash. For example,
				// "BookA/Chapter3" gives cntname "BookA" and chaptername "Chapter3". With no
				// slash, or a leading one (index 0), both values stay as read.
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
				// The audio screen is opened at page 1.
				bundle.putInt("curpage",1);
				ListenBookData listenbookdata = new ListenBookData();
				listenbookdata.setCntIndex(cntindex);// 内容编码
				listenbookdata.setFileUrl(bookiconurl);// 图书的封面图片的URl
				listenbookdata.setBookName(cntname);// 图书名称							
				listenbookdata.setAuthorName(authorname);// 作者名称
				listenbookdata.setChapterName(chaptername);// 章节名称
				bundle.putSerializable("listenbookdata",listenbookdata);
				// If the activity is already in the task, the activities above it are cleared and
				// it receives this intent.
				mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mIntent.putExtras(bundle);
				mIntent.setClass(context, ZAudioBookActivity.class);
			} else {
				String filePath = downloadInfo.getLocalpath();
				// Takes the file name between the last "/" and the last "." as the lookup key. For
				// example, "/sdcard/books/12345.epub" gives "12345". The path must have an
				// extension after its last slash, or substring throws.
				String pathname = filePath.substring(filePath.lastIndexOf("/")+ 1, filePath.lastIndexOf("."));
				String cntIndex = DownloadDao.getCntIndex(pathname);
				// Resets the shared read progress and chapter sequence to their start values
				// before the reader is launched from the notification.
				ZLAndroidApplication.getInstance().setReadProgress(0.0F);
				ListenBookNavigator.chapterSeno = 1;
				mIntent = new Intent(context, ZWoReader.class);
				Bundle bundle = new Bundle();
				mIntent.setAction("android.intent.action.VIEW");
				mIntent.putExtra("BookPath", filePath);
				mIntent.putExtra("cntindex", cntIndex);
				// Extra marker that tells the reader it was opened from a notification.
				bundle.putString("notification","notification");
				mIntent.putExtras(bundle);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
		}
		// 点击该通知时，显示的标题和通知信息
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Uses the same type-5 test as the intent branch, so the prompt text matches the screen
		// that opens.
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
	 * Notifies that a book has new chapters, and opens its detail screen when tapped.
	 */
	@SuppressWarnings("deprecation")
	public void showUpdateNotification(String bookname, int chaptersum, int cntindex) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notifacation = new Notification(2130837786,bookname + "\u5df2\u7ecf\u66f4\u65b0", System.currentTimeMillis());
		// The detail screen receives cntindex as a string, converted from the int.
		Intent mIntent = new Intent(context, ZBookDetailActivity.class);
		Bundle bundle = new Bundle();
		LogUtil.d("test",cntindex+"");
		bundle.putString("cntindex", cntindex+"");// 内容编码
		// Passed as "0" every time this method opens the detail screen.
		bundle.putString("productpkgindex","0");
		mIntent.putExtras(bundle);
		// 点击该通知时，显示的标题和通知信息
		PendingIntent pendingIntent = PendingIntent.getActivity(context, cntindex,mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notifacation.setLatestEventInfo(context.getApplicationContext(),bookname, "\u5df2\u66f4\u65b0\u5230\u7b2c" + chaptersum + "\u7ae0,\u6b22\u8fce\u9605\u8bfb\uff01", pendingIntent);
		notifacation.flags |= Notification.FLAG_AUTO_CANCEL;;
		notifacation.defaults |= Notification.DEFAULT_SOUND;
		// The Set ignores a book already recorded. Nothing in this class removes entries, so the
		// set keeps every book notified since process start.
		pendingRequestIds.add(cntindex);
		notificationManager.notify(cntindex, notifacation);
	}

	/**
	 * 下载完成提醒
	 */
		@SuppressWarnings("deprecation")
		public void showDownloadCompleteNotificationLogged(String bookname, String configstring,DownloadInfo downloadInfo) {
			// downloadInfo is dereferenced here before the null test below, so it must not be
			// null.
			DownloadRecorder.getInstance().markCompleted(downloadInfo.getCntindex(), context);
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// 通知在通知栏上的提示信息
			Notification notifacation = new Notification(
					2130837786, bookname + "\u4e0b\u8f7d\u5b8c\u6210",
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
					// Same "book/chapter" split as above: only a slash after position 0 splits the
					// name.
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
					// Same extension rule as above: the path needs a "." after its last "/".
					String pathname = filePath.substring(
							filePath.lastIndexOf("/") + 1, filePath.lastIndexOf("."));
					String cntIndex = DownloadDao.getCntIndex(pathname);
					// Resets the shared read progress and chapter sequence before the reader
					// opens.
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
			// Posts under id 1, a different slot from CODE_BASE and CODE_ALT. Ids here share one
			// namespace with showUpdateNotification, which uses cntindex as its id.
			notificationManager.notify(1, notifacation);
		}

}
