/*
 * Loads a book's chapter catalogue page by page through ServiceCtrl and opens a chosen chapter in
 * the ZWoReader activity. Callers run init and setBookInfo before loadCatalogue. For a book whose
 * finish flag is "2", loadCatalogue may first ask for the update-remind status, and that reply
 * (code 1002 in call) then starts loadCurrentPage. A loaded page returns as code 134, is flattened
 * and grouped by volume, and is reported as 1 through the Do4Cataloue callback. Opening a chapter
 * runs checkOrderAndOpen, then WhetherIsOrdered, openChapterFile, either a cached file or a
 * Wordsdetail fetch, and finally openReader. The chapter fields are written before each
 * asynchronous request and read back in the callbacks.
 */
package com.unicom.zworeader.readercore.server;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.model.request.ChalistReq;
import com.unicom.zworeader.model.request.OpenRemindStatusReq;
import com.unicom.zworeader.model.request.RemLockQueryReq;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.ChalistMessage;
import com.unicom.zworeader.model.response.ChalistRes;
import com.unicom.zworeader.model.response.Charptercontent;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.OpenRemindStatusRes;
import com.unicom.zworeader.model.response.RemLockQueryMessage;
import com.unicom.zworeader.model.response.RemLockQueryRes;
import com.unicom.zworeader.readercore.model.action.ScrollingPreferences;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.callback.OnlineReadActivityCallBack;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.dialog.ConformAccountDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.StoragePaths;
import unnamed.DownloadInfoDao;
import unnamed.OrderHelper;
import unnamed.NetworkUtil;
import unnamed.StringUtil;
import unnamed.UserPreferences;

public class CatalogueUtil  implements ServiceCtrl.UICallback,WhetherIsOrdered.Do4WhetherIsOrdered,
		Wordsdetail.Do4Wordsdetail,ConformAccountDialog.LoginSucceedListener{
	
	private ZLAndroidApplication application;
	private ServiceCtrl serviceCtrl;
	private CntdetailMessage cntDetail;
	private CatalogueUtil$Do4Cataloue catalogueCallback; 
	private Wordsdetail.Do4Wordsdetail wordsDetailCallback;
	private WhetherIsOrdered whetherIsOrdered;
	private OnlineReadActivityCallBack onlineReadCallback;
	private Wordsdetail wordsDetail;
	private String cntIndex;
	private int bookSource;
	private String productId;
	private String chapterNum;
	private String catId;
	private String chapterTitle;
	private String chapterSeno;
	private String chapterAllIndex;
	private Activity activity;
	private int cntSource;
	private ChalistRes chalistRes;
	/**
	 * Lowest chapter number that isBeforeBegin treats as not before the start. It defaults to 1
	 * and is replaced from the book detail in setBookInfo.
	 */
	private int beginChapter = 1;
	private String discountIndex;
	private String orderId = "";
	private String volumeIndex = "";
	private int sortType = 0;
	private String productPkgIndex;
	/**
	 * Set to 0 after a catalogue page is handled and to 1 when a cached chapter file is opened
	 * directly.
	 */
	private int loadState = 0;
	private String logTag = "Catalogue";
	private List<Charptercontent> volumeChapters;
	/**
	 * Volume number of the last heading that groupByVolume inserted.
	 */
	private int currentVolumeSeno = 1;
	/**
	 * One-based catalogue page, with pageSize chapters per page.
	 */
	public int currentPage = 1;
	private List<Charptercontent> chapterList = null;
	/**
	 * Set by init and cleared once a page arrives (code 134). It gates the remind-status query in
	 * loadCatalogue and the page step-back for code 1341.
	 */
	private boolean loadingFlag;
	public static int pageSize = 50;
	/**
	 * Takes the values 0, 1 or 2, as the trailing note describes. call fills it in from the 1002
	 * and 154 replies.
	 */
	private int remindStatus = 0;//0代表没有请求或者判断中，1代表未订阅，2代表已订阅
	public static boolean readerOpened = false;
	/**
	 * Creates the shared instance lazily. The public constructor still allows separate instances.
	 */
	public static CatalogueUtil getInstance() {
		if (instance == null) {
			instance = new CatalogueUtil();
		}
		return instance;
	}
	
	private static CatalogueUtil instance;
	
	public CatalogueUtil() {
		serviceCtrl =ServiceCtrl.getOrCreateInstance();
	}
	
	/**
	 * Must run before any request, because every request, callback and reader launch uses the
	 * activity, application and callback set here.
	 */
	public  void init(Activity activity,ZLAndroidApplication  application, CatalogueUtil$Do4Cataloue callback, boolean loadingFlag) {
		this.activity = activity;
		this.application = application;
		this.catalogueCallback = callback;
		this.loadingFlag = loadingFlag;
	}
	
	public void setWordsDetailCallback(Wordsdetail.Do4Wordsdetail callback){
		this.wordsDetailCallback =callback;
	}
	
	/**
	 * Called for each book. It resets the cached list response, remind status and sort order. When
	 * cntDetail is null, cntIndex, productId, chapterNum and beginChapter keep the values from the
	 * previous book. Integer.valueOf throws if the begin chapter is not numeric.
	 */
	public void setBookInfo(CntdetailMessage cntDetail, int cntSource , int bookSource, String productPkgIndex,String chapterseno,String catId,String discountIndex) {
		this.cntDetail = cntDetail;
		this.chapterSeno = chapterseno;
		this.productPkgIndex = productPkgIndex;
		this.cntSource = cntSource;
		this.bookSource = bookSource;
		this.catId = catId;
		if(cntDetail!=null){
			this.cntIndex = cntDetail.getCntindex();
			this.productId = cntDetail.getProductid();
			this.discountIndex = discountIndex;
			this.chapterNum = cntDetail.getChapternum();
			this.beginChapter = Integer.valueOf(cntDetail.getBeginchapter());
		}
		chalistRes = null;
		this.remindStatus = 0;
		sortType=0;
	}
	

	public void loadCatalogue(){
		// Queries the remind status first only for a finish flag of "2", a set loadingFlag and a
		// logged-in user. The 1002 reply then loads the page. In every other case the page loads
		// at once with remindStatus 0.
		if(loadingFlag && this.cntDetail != null && "2".equals(this.cntDetail.getFinishflag())){
			if(ServiceCtrl.loginRes != null){
				requestOpenRemindStatus();
			} else {
				remindStatus = 0;
				loadCurrentPage();
			}
		}else{
			remindStatus = 0;
			loadCurrentPage();
		}
	}
	public void loadCurrentPage(){
		// Clears ServiceCtrl's chapter list, so isChapterListIncomplete reports true until new
		// chapters arrive.
		ServiceCtrl.getOrCreateInstance().setChapters(null);
		try{
			// Picks the page that holds the current chapter by rounding chapterSeno/pageSize up.
			// With pageSize 50: seno 50 gives page 1, seno 51 gives page 2, and seno 120 gives
			// page 3. An empty, "null" or non-numeric seno leaves currentPage unchanged, and the
			// parse exception is caught and logged.
			if(this.chapterSeno!=null&&this.chapterSeno.trim().length()!=0&& !this.chapterSeno.equals("null")){
				//当前进度的章节序号,根据此序号和条数显示第几页
				 if (Integer.parseInt(chapterSeno)%pageSize==0) {
					 currentPage=Integer.parseInt(chapterSeno)/pageSize;
				}else{
					currentPage=Integer.parseInt(chapterSeno)/pageSize + 1;
				}
				LogUtil.d(logTag, "intent传进来的有效值"+ " chapterseno == "+chapterSeno);
			}else {
				LogUtil.d(logTag, "应该是空"+ " chapterseno == "+chapterSeno);
			}
		}catch(Exception e){
			e.printStackTrace();
			LogUtil.e(logTag, " 崩溃了" + " Integer.parseInt(chaptersenointent)== "+chapterSeno);
		}
		boolean sortFlag= currentPage>1?true:false;
		requestChapterList(cntIndex, currentPage, sortFlag);
		LogUtil.d(logTag, "显示第几页 "+"currentpageIndex == "+ currentPage );
	}

	public List<Charptercontent> getChapterList() {
		return chapterList;
	}
	public void setChapterList(List<Charptercontent> chapterlist) {
		this.chapterList = chapterlist;
	}
	
	/**
	 * Example: with beginChapter 11, chapter 10 returns true and chapter 11 returns false.
	 */
	public boolean isBeforeBegin(int chatperId){
		if(chatperId<beginChapter){
			return true;
		}
		return false;
	}
	
	/**
	 * Opens the chapter without the order check that checkOrderAndOpen performs.
	 */
	public void openChapter(String chapterAllIndex,String chapterSeno, String chapterTitle) {
		this.chapterSeno = chapterSeno;
		this.chapterAllIndex = chapterAllIndex;
		this.chapterTitle = chapterTitle;
		openChapterFile(chapterAllIndex,chapterSeno);
	}
	
	/**
	 * 判定是否需要请求是否已定购接口
	 */
	public void checkOrderAndOpen(String seno,String allIndex,
			String chapterTitle) {
		// Stores the chapter before the order check, because do4WhetherIsOrdered reads these
		// fields after the asynchronous reply.
		this.chapterAllIndex = allIndex;
		this.chapterTitle = chapterTitle;
		this.chapterSeno = seno;
		String chargeType = cntDetail.getChargetype();
		// Only charge type "1" opens at once. Every other value goes through WhetherIsOrdered,
		// whose result arrives in do4WhetherIsOrdered.
		if(chargeType.equals("1")){//免费
			openChapterFile(allIndex,seno);
		}else{
			whetherIsOrdered = new WhetherIsOrdered(activity, this);
			whetherIsOrdered.setCntDetail(cntDetail, seno);
			whetherIsOrdered.requestChapterOrder(allIndex,this.cntIndex,this.productPkgIndex,chapterTitle);
		}
	}
	public void openChapterFile(String allindex, String chapterseno) {
		this.chapterSeno = chapterseno;
		this.chapterAllIndex = allindex;
		// A null chapter index makes this method do nothing.
		if (allindex != null) {
			DownloadInfo downloadInfo = new DownloadInfo(cntIndex, cntDetail.getCntname(), 
					Integer.parseInt(cntDetail.getCnttype()),cntDetail.getAuthorname(), allindex, "0", "  ", " ", 1, 0, 0, "1");
			// "-1" stands for the user id when nobody is logged in. A download record is saved
			// only when none exists yet for this book, chapter and user.
			String userId = "-1";
			if (ServiceCtrl.loginRes!=null) {
				userId = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
			}
			downloadInfo.setUserid(userId);
			DownloadInfo tempDownloadInfo = DownloadInfoDao.findDownloadInfo(cntIndex, allindex, userId);
	        if (tempDownloadInfo == null) {
	        	DownloadInfoDao.saveDownloadInfo(downloadInfo);
	        }
			// The cached chapter file is named by book index plus chapter index plus ".txt" inside
			// the online cache directory.
			String path = StoragePaths.getOnlineCacheDir() + cntDetail.getCntindex() + allindex + ".txt";
			if (!fileExists(path)) {
				// On a mobile network with too little free space, it shows the storage dialog and
				// a toast and opens nothing.
				if (NetworkUtil.isMobileNetwork()
						&& !StoragePaths.hasFreeSpace(StoragePaths.REQUIRED_SPACE)) {// 移动网络和空间不足
					UserPreferences.showStorageFullDialog(activity);
					CustomToast.showToastCenter(activity,activity.getString(R.string.internal_storage_fulled_while_downloading),0);
				} else {
					// Offset is beginchapter minus chapter seno. For example, beginchapter 11 and
					// seno 8 give 3, and seno 15 gives -4. The fetched result returns through
					// do4Wordsdetail.
					int offset = Integer.parseInt(cntDetail.getBeginchapter())- Integer.parseInt(chapterseno);
					wordsDetail = new Wordsdetail(activity, this);
					wordsDetail.requestWordsDetail(cntSource, allindex,
							chapterseno, catId,discountIndex, volumeIndex, orderId ,offset, cntIndex,cntDetail.getCnttype());
				}
			} else {
				// A cached file skips the network: loadState becomes 1, the callback gets 1, and
				// the reader opens straight away.
				loadState = 1;
				catalogueCallback.do4Cataloue(1);
				openReader(path);
			}
		}
	}
	/**
	 * Returns false both when the file is absent and when the check throws.
	 */
	public boolean fileExists(String filePath) {
		boolean bl = false;
		try {
			File myFile = new File(filePath);
			if (myFile.exists()) {
				bl = true;
			}
				
		} catch (Exception e) {
			bl = false;
		}
		return bl;
	}
	
	/**
	 * Used by the next requestChapterList. setBookInfo resets it to 0.
	 */
	public void setSortType(int sortType){
		this.sortType = sortType;
	}
	
	/**
	 * method desc：请求章节列表接口
	 */
	public void requestChapterList(String cntIndex, int currentPageIndex, boolean loadingFlag) {
		// Records the page before sending, so that code 1341 can step back from it. It also
		// registers this object so that ServiceCtrl's reply reaches call.
		this.currentPage = currentPageIndex;
		serviceCtrl.initWithCallback(activity, this);
		ChalistReq chalistReq = new ChalistReq();
		chalistReq.setCntsource(cntSource);
		chalistReq.setSource(Correspond.sourceId);
		chalistReq.setCntindex(cntIndex);
		chalistReq.setSorttype(sortType);
		// Requests page currentPageIndex, with pageSize chapters per page.
		serviceCtrl.loadChapterRange(chalistReq, currentPageIndex,
				pageSize, this);
	}

	/**
	 * Dispatches ServiceCtrl replies by action code. Any other code is ignored.
	 */
	@Override
	public void call(short actionCode) {
		switch (actionCode) {
		case 134:
			this.loadingFlag = false;
			chalistRes = serviceCtrl.getChaListCurrent();
			// When the flattened list is empty, chapterList keeps its previous contents, but the
			// callback still reports 1.
			List<Charptercontent> contentlist = flattenChapters(chalistRes.getMessage());
			if (contentlist != null && !contentlist.isEmpty()) {
				this.chapterList = groupByVolume(contentlist, cntDetail);
			}
			loadState = 0;
			catalogueCallback.do4Cataloue(1);
			break;
		case 1341:
			// Steps currentPage back by one, undoing the advance from loadNextPage. This happens
			// only when no load is in progress and the page is above 1.
			if (!loadingFlag && this.currentPage != 1)
			{
				this.currentPage--;
				loadState = 0;
				catalogueCallback.do4Cataloue(1);
			}
			break;
		case 1002:
			LogUtil.d("wiki-catalogueutil", "mission_encommon");
			BaseRes baseRes = serviceCtrl.getBaseRes();
			// Only an OpenRemindStatusRes tagged with the page name "CatalogueUtil", set in
			// requestOpenRemindStatus, changes remindStatus. Message 1 maps to 1, any other
			// message maps to 2, and a non-zero status maps to 1.
			if(baseRes != null && baseRes instanceof OpenRemindStatusRes && baseRes.getRequestMark().getRequestPageName().equals("CatalogueUtil")){
				OpenRemindStatusRes status = (OpenRemindStatusRes)baseRes;
				if(status.getStatus() == 0){
					if(1 == status.getMessage()){
						this.remindStatus = 1;// 1未订阅
					}else{
						this.remindStatus = 2;// 2已订阅
					}
				}else{
					this.remindStatus = 1;
				}
			}
			// The page loads whether or not the reply was this class's own, so the catalogue never
			// waits on the remind status.
			loadCurrentPage();
			break;
		case 154:
			// Unregisters the lock callback, so that later lock replies are not routed here.
			serviceCtrl.setRemLockCallback(null);
			RemLockQueryRes remLockQueryRes = serviceCtrl.getRemLockQueryRes();
			if(remLockQueryRes == null){
				this.remindStatus = 1;// 1未订阅
			}else{
				if((remLockQueryRes).getStatus() == 0){
					if(remLockQueryRes.getMessage() != null){
						if((remLockQueryRes).getMessage().size()>0){
							for (int i = 0; i < (remLockQueryRes).getMessage().size(); i++) {
								String cntIndex2 = ((RemLockQueryMessage)(remLockQueryRes).getMessage().get(i)).getCntindex();
								// Only an entry for this book with serial charge flag "1" sets
								// status 2. When a non-empty list has no such entry, remindStatus
								// keeps its earlier value.
								if(this.cntIndex.equals(cntIndex2)&& "1".equals(((RemLockQueryMessage) remLockQueryRes.getMessage().get(i)).getSerialchargeflag())){
									this.remindStatus = 2;// 2已订阅
								}
							}
						}else{
							this.remindStatus = 1;// 1未订阅
						}
					}else{
						this.remindStatus = 1;// 1未订阅
					}
				}else{
					this.remindStatus = 1;// 1未订阅
				}
			}
			loadCurrentPage();
			break;
		default:
			break;
		}

	}

	/**
	 * Code 1 opens the chapter when it is ordered and otherwise opens the order page. Code 2
	 * always opens the order page. Code 3 is passed to the catalogue callback.
	 */
	@Override
	public void do4WhetherIsOrdered(int resultCode) {
		switch (resultCode) {
		case 1:
			if (whetherIsOrdered.isOrdered()) {
				CustomToast.showToastCenter(activity, "正在打开书籍阅读，请稍候...", Toast.LENGTH_SHORT);
				openChapterFile(chapterAllIndex, chapterSeno);
			} else {// 未订购
				OrderHelper.getInstance().openBookOrderActivity(activity,cntDetail, productPkgIndex, bookSource, chapterTitle,chapterAllIndex,chapterSeno);
			}
			break;
		case 2:
			OrderHelper.getInstance().openBookOrderActivity(activity,cntDetail, productPkgIndex, bookSource, chapterTitle,chapterAllIndex,chapterSeno);
			break;
		case 3:
			catalogueCallback.do4Cataloue(3);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Code 1 opens the reader using the file path that Wordsdetail returns. Code 3 is passed on to
	 * the catalogue callback.
	 */
	@Override
	public void do4Wordsdetail(int resultCode) {
		switch (resultCode) {
		case 1:
			openReader(wordsDetail.getChapterSetTitle());
			break;
		case 3:
			catalogueCallback.do4Cataloue(3);
			break;
		default:
			break;
		}
	}

	public String getChapterTitle() {
		return chapterTitle;
	}
	
	public String getChapterSeno() {
		return chapterSeno;
	}

	public void openReader(String path) {
		// Resets the reading progress and marks the book as online before launching. Scrolling
		// mode is switched off for the new reader.
		application.setReadProgress(0f);
		application.setLocalBook(false);
		readerOpened = true;
		ScrollingPreferences.getInstance().scrollingOption.setValue(false);
		ZWoReader.setChapterseno(chapterSeno);
		Bundle bundle = new Bundle();
		Intent intent = new Intent(activity, ZWoReader.class);
		intent.setAction(Intent.ACTION_VIEW);
		intent.putExtra("BookPath", path);
		// CLEAR_TOP reuses an existing reader activity. The book path goes both as a plain extra
		// and inside the bundle.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		bundle.putString("cntindex", cntIndex);
		bundle.putString("BookPath", path);
		bundle.putSerializable("cm", cntDetail);
		bundle.putString("chapterseno", chapterSeno);
		bundle.putInt("cntsource",cntSource);
		bundle.putString("chapterallindex", chapterAllIndex);
		bundle.putInt("book_source", bookSource);
		bundle.putString("chaptertitle",chapterTitle);
		bundle.putString("catid", catId);
		bundle.putString("productpkgindex", productPkgIndex);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		// Finishes the catalogue activity right after launching the reader, then sets
		// ServiceCtrl's flag.
		activity.finish();
		serviceCtrl.setFlagX(true);
	}
	

	public void setLoadState(int loadState) {
		this.loadState = loadState;
	}
	
	public int getLoadState() {
		return loadState;
	}

    /**
     * 章节信息是否不完整
     * @return
     */
	public boolean isChapterListIncomplete() {
		// Returns true when ServiceCtrl holds no chapters, when chapterNum is unknown, or when the
		// count differs from chapterNum. For example, chapterNum "120" with 100 chapters held
		// gives true. parseInt throws if chapterNum is not numeric.
		return ServiceCtrl.getOrCreateInstance().getChapters() == null
				|| ServiceCtrl.getOrCreateInstance().getChapters().size() <= 0
				|| chapterNum == null|| ! (ServiceCtrl.getOrCreateInstance().getChapters().size() == Integer.parseInt(chapterNum));

	}

	public void loadNextPage(int initialPage, int reqpage) {
		// Moves one past the larger of reqpage and currentPage. For example, currentPage 2 and
		// reqpage 4 request page 5. Code 1341 can later undo this step.
		this.currentPage = (reqpage>this.currentPage?reqpage:this.currentPage) + 1;
		requestChapterList(cntIndex, this.currentPage, false);
	}

	public int getCurrentPage() {
		return this.currentPage;
	}
	
	public ChalistRes getChalistRes() {
		return chalistRes;
	}

	public String getChapterAllIndex() {
		return this.chapterAllIndex;
	}

	
	/**
	 * Returns the list unchanged when the book has fewer than 2 volumes. Otherwise it builds a new
	 * list in which a heading entry titled with the volume's Chinese numeral comes before each run
	 * of chapters from one volume.
	 */
	public  List<Charptercontent> groupByVolume(final List<Charptercontent> list, final CntdetailMessage cntm) {
		List<Charptercontent> volumelist = list;
		// Starting at 0 makes the first chapter always differ, so the first volume gets a heading
		// too. For example, volumes 1, 1, 2 become heading 1, c1, c2, heading 2, c3.
		currentVolumeSeno = 0;
		if (cntm.getVolumeSeno() < 2) {
			currentVolumeSeno = 1;
		} else {
			boolean firstflag = true;
			for (Charptercontent entity : volumelist) {
				// A chapter without a volume number counts as volume 1.
				int volumeSeno = entity.getVolumeseno() == null ? 1 : Integer.valueOf((entity.getVolumeseno()));
				if (firstflag) {
					volumeChapters = new ArrayList<Charptercontent>();
					firstflag = false;
				}
				if (volumeSeno == currentVolumeSeno) {
					volumeChapters.add(entity);
				} else {
					Charptercontent volumeEntity = new Charptercontent();
					volumeEntity.setChaptertitle("第"+ StringUtil.toChineseNumber(volumeSeno, false)+ "卷");
					volumeChapters.add(volumeEntity);
					volumeChapters.add(entity);
					currentVolumeSeno = volumeSeno;
				}
			}
			volumelist = volumeChapters;
		}
		return volumelist;
	}
	public List<Integer> buildPageGroups(String chapterNum, int size) {
		List<Integer> pages = new ArrayList<Integer>();
		// Number of pages, rounded up. For example, chapterNum "120" with pageSize 50 gives 3
		// entries, each equal to size.
		int groupSize = (Integer.valueOf(chapterNum) + pageSize - 1) / pageSize;
		for (int i = 0; i < groupSize; i++) {
			pages.add(size);
		}
		LogUtil.e("catalog", "chapterNum = "+chapterNum+"groupSize = "+pages.size());
		return pages;
	}

	/**
	 * Returns groupSize null slots that serve as placeholders, one per page of chapters.
	 */
	public List<List<Charptercontent>> createEmptyGroups(int groupSize) {
		List<List<Charptercontent>> chapterList = new ArrayList<List<Charptercontent>>();
		for (int i = 0; i < groupSize; i++) {
			chapterList.add(null);
		}
		LogUtil.e("catol","chapterListSize ="+chapterList.size());
		return chapterList;
	}

	/**
	 * Concatenates the chapters of every message in response order.
	 */
	public List<Charptercontent> flattenChapters(final List<ChalistMessage> messages) {
		List<Charptercontent> tempList =new ArrayList<Charptercontent>();
		for(ChalistMessage message:messages){
			for (Charptercontent charptercontent : message.getCharptercontent()) {
				tempList.add(charptercontent);
			}
		}
		return tempList;
	}
	
	/**
	 * 请求查询提醒订阅状态接口
	 */
	private void requestOpenRemindStatus() {
		// The page name "CatalogueUtil" is the tag that case 1002 matches. This needs a logged-in
		// user, because it reads loginRes, which loadCatalogue checks first.
		OpenRemindStatusReq req = new OpenRemindStatusReq("OpenRemindStatusReq","CatalogueUtil");
		req.setUserid(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid());
		req.setToken(ServiceCtrl.loginRes.getMessage().getToken());
		req.setCntindex(cntIndex);
		req.setCallBack(this);
		// Registers the request mark in the application's map under its key before sending.
		application.getRequestMarkMap().put(req.getRequestMark().getKey(), req.getRequestMark());
		serviceCtrl.sendCommon(req);
	}

	/**
	 * Asks for the remind-lock list of the given book. The reply arrives as code 154, which sets
	 * remindStatus and reloads the current page.
	 */
	public void checkRemindLock(String index) {
		serviceCtrl.initWithCallback(activity, this);
		serviceCtrl.setRemLockCallback(this);
		RemLockQueryReq remLockQueryReq = new RemLockQueryReq();
		remLockQueryReq.setCntindex(index);
		remLockQueryReq.setSource(Correspond.sourceId);
		serviceCtrl.sendRemLockQuery(remLockQueryReq);
	}

	public void setLoadingFlag(boolean loadingFlag) {
		this.loadingFlag = loadingFlag;
	}

	public boolean isLoading() {
		return loadingFlag;
	}
	public int getRemindStatus() {
		return remindStatus;
	}

	public void setRemindStatus(int remindStatus) {
		this.remindStatus = remindStatus;
	}
	
	@Override
	public void loginSucceed(boolean resultFlag) {
		// After a successful login, it opens the order page with the stored chapter fields. A
		// failed login does nothing.
		if(resultFlag){
			OrderHelper.getInstance().openBookOrderActivity(activity,cntDetail, productPkgIndex, bookSource, chapterTitle,chapterAllIndex,chapterSeno);
		}
	}
}
