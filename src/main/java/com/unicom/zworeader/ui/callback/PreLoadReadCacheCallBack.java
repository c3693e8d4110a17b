/*
 * Pre-downloads the chapter after the one being read in the online reader, then decides whether it
 * is free, already ordered or must be ordered, and orders it when continuous billing is open for
 * the book. requestPreLoad records a PreLoadKey for the next chapter and asks ServiceCtrl for the
 * chapter list. Server replies come back through call(), which routes them to preLoadCallback,
 * wordsDetailCallback, orderedStatusCallback or remlockCallback, and each of these may start the
 * next request. Chapter text is written AES-encrypted under the online cache dir as cntindex +
 * chapterallindex + "cache.txt" while an order is pending, and renamed to ".txt" once the chapter
 * is free or ordered, which is when OnlineReaderCacheHelper loads it. The shared singleton keeps
 * the status fields, the key and chapter-list maps, mIsNeedOrder and mOrderChapterMsg between
 * these callbacks, and initCallBack must run before any other call because nearly every method
 * reads activity and application.
 */
package com.unicom.zworeader.ui.callback;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.unicom.zworeader.business.fee.OrderBusiness;
import com.unicom.zworeader.business.fee.OrderBusiness$IOrderCallBack;
import com.unicom.zworeader.business.fee.OrderBusiness$IOrderFailCallBack;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.util.BookUtil;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.ChapterReq;
import com.unicom.zworeader.model.request.QueryOrderReq;
import com.unicom.zworeader.model.request.RemLockQueryReq;
import com.unicom.zworeader.model.request.WordsdetailReq;
import com.unicom.zworeader.model.response.ChapterMessage;
import com.unicom.zworeader.model.response.ChapterRes;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.QueryOrderChapterRes;
import com.unicom.zworeader.model.response.QueryOrderMessage;
import com.unicom.zworeader.model.response.RemLockQueryMessage;
import com.unicom.zworeader.model.response.RemLockQueryRes;
import com.unicom.zworeader.model.response.WordsdetailRes;
import com.unicom.zworeader.readercore.model.action.OnlineReaderCacheHelper;
import com.unicom.zworeader.readercore.model.action.OnlineReaderCacheHelper.IOnlineReaderCacheCallback;
import com.unicom.zworeader.readercore.model.action.OnlineReaderCacheHelper.ReaderCache;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.readercore.zlibrary.core.application.ZLApplication;
import com.unicom.zworeader.ui.activity.BookOrderActivity;
import com.unicom.zworeader.ui.business.CheckReconfirmBusiness;
import com.unicom.zworeader.ui.business.CheckReconfirmBusiness$ICheckReconfirmCallBack;
import com.unicom.zworeader.widget.dialog.ConformAccountDialog;
import com.unicom.zworeader.widget.dialog.ConformAccountDialog.LoginSucceedListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import unnamed.AesCryptor;
import unnamed.FileHelper;
import unnamed.OrderHelper;
import unnamed.StoragePaths;
import unnamed.UserPreferences;

/**
 * One instance receives order results, ServiceCtrl responses, reader-cache load results and login
 * results, so all of them update the same status fields.
 */
public class PreLoadReadCacheCallBack extends BaseCallBack implements OrderBusiness$IOrderCallBack, OrderBusiness$IOrderFailCallBack,ServiceCtrl.UICallback,IOnlineReaderCacheCallback,LoginSucceedListener {
	public static final String TAG = "PreLoadReadCacheCallBack";
	/**
	 * Values taken by mNextChapterLoadStatus and mNextChapterOrderStatus; requestPreLoad sets both
	 * to PROCESSING, and the callbacks move them to FINISHED or ERROR.
	 */
	public static final int INT_STATUS_IDLE = 0x0;
	public static final int INT_STATUS_PROCESSING = 0x1;
	public static final int INT_STATUS_FINISHED = 0x2;
	public static final int INT_STATUS_ERROR = -0x1;

	//0:INT_STATUS_IDLE, 1:INT_STATUS_PROCESSING, 2:INT_STATUS_FINISHED, -1:INT_STATUS_ERROR
	public int mNextChapterLoadStatus = 0;
	/**
	 * Set to FINISHED when order handling for the pre-downloaded chapter has ended, whether or not
	 * an order was placed; it stays PROCESSING if a paid chapter is reached while not logged in.
	 */
	public int mNextChapterOrderStatus = 0;
	// 保存预下载一章的key，防止同时预下载多章。
	public HashMap<PreLoadKey, Integer> mReaderCache = new HashMap<PreLoadKey, Integer>();
	/**
	 * Chapter-list responses keyed by the plain concatenation cntindex + chapterseno, for example
	 * "100" + "12" gives "10012"; resetParams empties this map only when the book changes.
	 */
	public HashMap<String, ChapterRes> mChapterListCache = new HashMap<String, ChapterRes>();

	/**
	 * Book whose caches are held; a different cntindex passed to resetParams clears both maps and
	 * mIsRemlockOpened.
	 */
	public String mCntindex = null;
	/**
	 * Sequence number of the chapter the pre-download started from; retryPreLoad adds one to it to
	 * rebuild the next chapter's key, so it must hold a number.
	 */
	public String mChapterSeno;
	
	/**
	 * True until a step finds the chapter free or already ordered; it picks "cache.txt" or ".txt"
	 * as the save name and decides whether a loaded file is renamed.
	 */
	public boolean mIsNeedOrder;
	/**
	 * Set by remlockCallback when the server reports continuous billing for the current book; kept
	 * across chapters of the same book.
	 */
	public boolean mIsRemlockOpened;
	
	/**
	 * Chapter captured just before an order is placed, so orderCallBack knows which cache file to
	 * rename; cleared on success, on failure and when a cached file is opened.
	 */
	public ChapterMessage mOrderChapterMsg;
	
	/**
	 * 预下载重试次数限制
	 */
	private int isNeedRetry = 1;
	/**
	 * States passed to retryPreLoad to choose which request is repeated.
	 */
	public static final int INT_STATE_REQ_CPTLIST = 0x1;
	public static final int INT_STATE_REQ_WORDSDETAIL = 0x2;
	public static final int INT_STATE_REQ_ORDEREDSTATUS = 0x3;
	public static final int INT_STATE_REQ_REMLOCK = 0x4;
	public static final int INT_STATE_REQ_ORDER = 0x5;

	
	/**
	 * With mCntindex still null, resetParams("", "") sees "" as a new book, so it sets mCntindex
	 * to "" and clears both maps.
	 */
	private PreLoadReadCacheCallBack() {
		resetParams("", "");
	}
	
	private static PreLoadReadCacheCallBack mInstance;

	/**
	 * Created lazily on first use; every caller shares its caches and status fields.
	 */
	public static PreLoadReadCacheCallBack getInstance() {
		if (mInstance == null) {
			mInstance = new PreLoadReadCacheCallBack();
		}
		return mInstance;
	}
	
	private ServiceCtrl service;
	
	/**
	 * The reader screen whose cm, cntindex and chapter fields are read and written by the
	 * callbacks.
	 */
	ZWoReader activity;
	private ZLAndroidApplication application;
	
	/**
	 * Must be called before any request, since the other methods use activity and application; it
	 * also registers this object for loadFileFinished.
	 */
	public void initCallBack(ZWoReader ctx, ZLAndroidApplication a) {
		super.initCallBack(ctx);
		activity = ctx;
		application = a;
		OnlineReaderCacheHelper.getInstance().registerCallback(this);
	}
	
	
	/**
	 * Resets per-request state on every call, but keeps the caches and the continuous-billing flag
	 * while the book stays the same; a null cntindex never clears them.
	 */
	private void resetParams(String cntindex, String chapterSeno) {
		mNextChapterLoadStatus = INT_STATUS_IDLE;
		mNextChapterOrderStatus = INT_STATUS_IDLE;
		mChapterSeno = chapterSeno;
		mIsNeedOrder = true;
		mOrderChapterMsg = null;
		
		if(cntindex != null && !cntindex.equals(mCntindex)) {
			mCntindex = cntindex;
			
			mChapterListCache.clear();
			mReaderCache.clear();
			mIsRemlockOpened = false;
		}
	}
	
	/**
	 * The controller is created once, but it is bound to this object as callback on every call,
	 * not only on first creation.
	 */
	private void initServiceCtrl() {
		if (service == null) {
			service = ServiceCtrl.getOrCreateInstance();
		}
		service.initWithCallback(activity, this);
	}


	/**
	 * 目标章节已缓存在本地时直接打开
	 * @return 已打开缓存章节则返回true
	 */
	public boolean loadChapter(final String action, final int cntsource, String cntindex, String currentChapterseno) {
		// Looks up the cached chapter list of the current chapter and opens the cached text file
		// of the target chapter without any server request. The file name has no "cache.txt"
		// suffix, so only chapters already free or ordered are opened.
		boolean result = false;
		activity.action = action;
		CntdetailMessage cm = activity.cm;

		// The list is keyed by the chapter the pre-download started from, which is why the current
		// chapterseno is used here rather than the target one.
		ChapterRes chapterRes = mChapterListCache.get(cm.getCntindex() + ZWoReader.getChapterseno());
		String volumeallindex = "";
		String chapterseno = "";
		String chapterallindex = "";
		String chaptertitle = "";
		
		if (chapterRes != null) {
			int messageCount;
			// For "nextchapter" the last list entry is taken, for any other action the first; with
			// two entries that is index 1 or index 0.
			if (chapterRes.getStatus() == 0 && cm != null) {
				List<ChapterMessage> messageList = chapterRes.getMessage();
				messageCount = messageList.size() - 1;
				if (!action.equals("nextchapter")) {
					messageCount = 0;
				}
				ChapterMessage msg = messageList.get(messageCount);
				chaptertitle = msg.getChaptertitle();
				chapterallindex = msg.getChapterallindex();
				chapterseno = msg.getChapterseno();
				volumeallindex = msg.getVolumeallindex();
				LogUtil.d("readerdev","PreLoadReadCache_mOrderChapterMsg = msg;");
				mOrderChapterMsg = msg;
			}
		} else {
			mOrderChapterMsg = null;
		}

		// Built even when chapterallindex is empty; the check below rejects that case, so no file
		// named after cntindex alone is opened.
		String cacheFileName = StoragePaths
				.getOnlineCacheDir()
				+ cntindex
				+ chapterallindex + ".txt";
		
		// checkFile returning 0 is the only case taken as "file exists"; the target chapter's
		// fields are copied into the reader before openBook so the opened file matches them.
		if (!TextUtils.isEmpty(cntindex)
				&& !TextUtils.isEmpty(chapterallindex)
				&& FileHelper.checkFile(cacheFileName) == 0) {
			activity.chaptertitle = chaptertitle;
			ZWoReader.chapterallindex = chapterallindex;
			ZWoReader.setChapterseno(chapterseno);
			activity.volumeallindex = volumeallindex;
			LogUtil.d("readerdev","PreLoadReadCache_FILE_UTIL_STATUS_SUCCESS mOrderChapterMsg = null");
			mOrderChapterMsg = null;
			activity.openBook(cacheFileName);
			result = true;
		}
		return result;
	}

	
	/**
	 * 预下载已下载的章节不再向服务器请求，直接读取文件内容然后进行免费判断，或者订购判断
	 * @return 需要执行预下载任务则返回false
	 */
	public boolean orderPreloadChapter(final String action, final int cntsource, String cntindex, String currentChapterseno) {
		// Same list lookup as loadChapter, but it copies the chapter fields into the reader even
		// when nothing is found and never opens the file. It returns true when the cached file
		// exists or an automatic order was started, and false when a new pre-download is still
		// needed.
		boolean result = false;
		CntdetailMessage cm = activity.cm;

		ChapterRes chapterRes = mChapterListCache.get(cm.getCntindex() + ZWoReader.getChapterseno());
		String volumeallindex = "";
		String chapterseno = "";
		String chapterallindex = "";
		String chaptertitle = "";

		if (chapterRes != null) {
			int messageCount;
			if (chapterRes.getStatus() == 0 && cm != null) {
				List<ChapterMessage> messageList = chapterRes.getMessage();
				messageCount = messageList.size() - 1;
				if (!action.equals("nextchapter")) {
					messageCount = 0;
				}
				ChapterMessage msg = messageList.get(messageCount);
				chaptertitle = msg.getChaptertitle();
				chapterallindex = msg.getChapterallindex();
				chapterseno = msg.getChapterseno();
				volumeallindex = msg.getVolumeallindex();
				LogUtil.d("readerdev","PreLoadReadCache_mOrderChapterMsg = msg;");
				mOrderChapterMsg = msg;
			}
		} else {
			mOrderChapterMsg = null;
		}

		// These assignments happen unconditionally, so with no cached list the reader's chapter
		// fields become empty strings.
		activity.chaptertitle = chaptertitle;
		ZWoReader.chapterallindex = chapterallindex;
		ZWoReader.setChapterseno(chapterseno);
		activity.volumeallindex = volumeallindex;
		String cacheFileName = StoragePaths
				.getOnlineCacheDir()
				+ cntindex
				+ chapterallindex + ".txt";

		if (!TextUtils.isEmpty(cntindex)
				&& !TextUtils.isEmpty(chapterallindex)
				&& FileHelper.checkFile(cacheFileName) == 0) {
			LogUtil.d("readerdev","PreLoadReadCache_FILE_UTIL_STATUS_SUCCESS mOrderChapterMsg = null");
			mOrderChapterMsg = null;
			result = true;
		}else{

			// An order is only attempted for "nextchapter" after the text finished downloading;
			// setFlagE(false) runs whenever these three conditions hold, even if no order follows.
			if (mNextChapterLoadStatus == INT_STATUS_FINISHED
					&& !TextUtils.isEmpty(chapterseno)
					&& action.equals("nextchapter")) {
				application.setFlagE(false);
				// Automatic ordering needs both an unmet order requirement and continuous billing
				// already open for this book.
				if (mIsNeedOrder && mIsRemlockOpened) {
					LogUtil.d("readerdev", "orderChapter,nextChapterSeno:" + chapterseno);
					orderChapter(chapterseno);
					result = true;
				}
			}
		}

		return result;
	}

	
	/**先加入预下载任务列表，然后从服务器请求章节列表*/
	public void requestPreLoad(String action, int cntsource, String cntindex, String chapterseno) {
		// Integer.parseInt requires a numeric chapterseno; for "12" the key guarding the download
		// is (cntindex, "13").
		initServiceCtrl();
		// 记录正在预下载的章节，防止同时预下载多章。
		int nextSeno = Integer.parseInt(chapterseno) + 1;
		PreLoadKey nextKey = new PreLoadKey(cntindex, nextSeno + "");
		
		// A key with any value, 1 while running or 2 once loaded, blocks a new pre-download of the
		// same chapter, and nothing is reset in that case.
		if (mReaderCache.get(nextKey) != null) {
			LogUtil.i(TAG, "已经存在预下载任务，不重新开始");
			return;
		}
		isNeedRetry = 1;//每次请求时，重置重试次数
		
		// resetParams runs before the key is stored, because for a new book it clears mReaderCache
		// and would drop the key just added.
		resetParams(cntindex, chapterseno);
		
		// Value 1 marks the pre-download as running; initReaderCache later changes it to 2 or
		// removes it.
		mReaderCache.put(nextKey, 1);
		mNextChapterLoadStatus = INT_STATUS_PROCESSING;
		mNextChapterOrderStatus = INT_STATUS_PROCESSING;

		// 章节列表已缓存则直接在本地处理，否则从服务器请求章节列表
		ChapterRes chapterRes = mChapterListCache.get(mCntindex + mChapterSeno);
		// A cached chapter list is handled at once through the same path as a server reply.
		if(chapterRes!=null){
			call((short) 203);
		}else {

			initServiceCtrl();
			activity.action = action;
			ChapterReq chapterReq = new ChapterReq();
			chapterReq.setCntsource(cntsource);
			chapterReq.setSource(Correspond.sourceId);
			chapterReq.setCntindex(cntindex);
			chapterReq.setChapterseno(chapterseno);
			chapterReq.setUserid(getUserId());
			// Clearing the controller's last chapter list keeps preLoadCallback from falling back
			// to an older response.
			service.setChapterRes(null);
			service.sendChapterAlt(chapterReq);
		}
	}

	/**业务失败重试动作*/
	public void retryPreLoad(int state){
		
		// requestPreLoad sets the budget to one, so each pre-download repeats a failed step at
		// most once; a state with no case, such as INT_STATE_REQ_ORDER, still uses up that retry.
		if (isNeedRetry > 0 && activity instanceof ZWoReader) {
			switch(state){
			case INT_STATE_REQ_CPTLIST:
				// The running key is removed first, otherwise startPreDownload would reach
				// requestPreLoad and stop at the duplicate guard.
				mReaderCache.remove(new PreLoadKey(mCntindex, (Integer.parseInt(mChapterSeno) + 1) + ""));
				activity.startPreDownload();
				break;
			case INT_STATE_REQ_WORDSDETAIL:
				call((short) 203);
				break;
			case INT_STATE_REQ_ORDEREDSTATUS:
				call((short) 203);
				break;
			case INT_STATE_REQ_REMLOCK:
				requestRemlock(activity.cntindex);
				break;
			}
			// Decremented after the retried request has been sent, so a failure reported
			// synchronously during the retry still sees the old count.
			isNeedRetry--;
		}
	}

	/**
	 * 请求章节对应文字信息
	 */
	public void wordsdetailReq(int cntsource, String chapterallindex, String chapterseno, String catId, String discountindex, String pkgtype, String paytype, int cptflag, String cntIndex, String cntTypeFlag) {
		// Builds the request for one chapter's text; the reply arrives as wordsDetailCallback.
		initServiceCtrl();
		WordsdetailReq wordsdetailReq = new WordsdetailReq();
		wordsdetailReq.setCntsource(cntsource);
		wordsdetailReq.setSource(Correspond.sourceId);
		wordsdetailReq.setChapterallindex(chapterallindex);
		wordsdetailReq.setCharpterflag("1");
		wordsdetailReq.setPkgtype(pkgtype);
		wordsdetailReq.setPaytype(paytype);
		wordsdetailReq.setChapterseno(chapterseno);
		wordsdetailReq.setCatid(catId);
		wordsdetailReq.setDiscountindex(discountindex);
		// A positive cptflag sends chaptertype "0", zero or negative sends "1".
		if (cptflag > 0)
			wordsdetailReq.setChaptertype("0");
		else
			wordsdetailReq.setChaptertype("1");

		wordsdetailReq.setCntindex(cntIndex);
		wordsdetailReq.setCnttypeflag(cntTypeFlag);
		// Without a login result the request goes out with an empty user id.
		if (ServiceCtrl.loginRes == null) {
			wordsdetailReq.setUserid("");
		} else {
			wordsdetailReq.setUserid(ServiceCtrl.loginRes.getMessage()
					.getAccountinfo().getUserid());
		}
		wordsdetailReq.setVolumeallindex((String) application.getExtra(1000));
		service.sendWordsDetail(wordsdetailReq);
	}
	
	
	/**
	 * Asks whether one chapter is ordered; the reply is handled by orderedStatusCallback, which
	 * reads only the first message.
	 */
	public void requestIsChapterOrder(String chapterindex, String cntindex, String discountindex ) {
		initServiceCtrl();
		QueryOrderReq req = new QueryOrderReq();
		req.setSource(Correspond.sourceId);
		req.setChapterindex(chapterindex);
		req.setCntindex(cntindex);
		req.setDiscountindex(discountindex);
		req.setOrdertype(1);
		service.sendQueryOrder(req);
	}

	/**查询当前书籍的连续计费(remlock)状态*/
	public void requestRemlock(String cntIndex) {
		// The reply is handled by remlockCallback, which looks for this book in the returned list.
		initServiceCtrl();
		RemLockQueryReq remlockReq = new RemLockQueryReq();
		remlockReq.setCntindex(cntIndex);
		remlockReq.setSource(Correspond.sourceId);
		service.sendRemLockQuery(remlockReq);
	}

	
	//订购章节
	public void orderChapter (String chapterseno) {
		// Orders one chapter through OrderBusiness without showing its dialog; this object
		// receives both the success and the failure callback.
		int paytype = OrderHelper.getInstance().getPayType(activity);
		HashMap<String, Object> mapParams = new HashMap<String, Object>();
		mapParams.put("cm", activity.cm);
		mapParams.put("productid", activity.cm.getProductid());
		mapParams.put("chapterseno", chapterseno) ;
		// Passed as "0" here, while remlockCallback only treats an entry with serialchargeflag "1"
		// as open.
		mapParams.put("serialchargeflag", "0");
		mapParams.put("isshowdialog", false);
		
		OrderBusiness business = new OrderBusiness(activity, this);
		business.setIsOrderActivity(false);
		business.setIOrderFailCallBack(this);
		LogUtil.d("readerdev","payByAccoutFlag");
		business.payByAcoountFlag(mapParams, true, false, false, paytype );

	}
	
	
	/**从服务器获取业务数据后的处理*/
	@Override
	public void call(short requestcode) {
		// Codes that match none of the four branches are ignored.
		if (203 == requestcode) {
			preLoadCallback();
		} else if (158 == requestcode) {
			wordsDetailCallback();
		} else if (156 == requestcode) {
			orderedStatusCallback();
		} else if (154 == requestcode) {
			remlockCallback();
		}
	}
	
	
	/**
	 * 初始化预下载任务
	 */
	private void preLoadCallback() {
		// First step after the chapter list is available: it records the target chapter, reuses a
		// complete file if one exists, otherwise fetches the text and decides between free,
		// already ordered and needing an order check.
		LogUtil.d("ZWoreader", "章节预下载，不打开书籍");

		CntdetailMessage cm = activity.cm;
		// The map is tried first because requestPreLoad and the retries reach this method without
		// a new server reply.
		ChapterRes chapterRes = mChapterListCache.get((cm.getCntindex() + ZWoReader.getChapterseno()));
		if (chapterRes == null) {
			chapterRes = service.getChapterRes();
		}
		if (chapterRes != null) {
			if (chapterRes.getStatus() == 0 && cm != null) {
				mChapterListCache.put((cm.getCntindex() + ZWoReader.getChapterseno()),
						chapterRes);
				activity.beginchapter = Integer
						.parseInt(cm.getBeginchapter());
				List<ChapterMessage> messageList = chapterRes.getMessage();
				int messageCount = messageList.size() - 1;
				// For a non-empty list the body runs once and takes the last entry, the same entry
				// used for chapterseno below.
				for (int i = 0; i < messageList.size(); i++) {
					ZWoReader.chapterallindex = messageList.get(messageCount)
							.getChapterallindex();
					activity.volumeallindex = messageList.get(messageCount)
							.getVolumeallindex();
					break;
				}
				String chapterseno = messageList.get(messageCount).getChapterseno();
				
				// 如果本地存在已下载文件，直接使用缓存进行免费判断或者订购判断
				String cacheSaveFileName = StoragePaths.getOnlineCacheDir() 
						+ activity.cntindex + ZWoReader.chapterallindex;
				// 从cache获取的章节命名为cache.txt
				String cacheSaveTxtFileName = cacheSaveFileName + "cache.txt";
				// 完整的下载章节命名为.txt
				String txtSaveFileName = cacheSaveFileName + ".txt";

				// A complete ".txt" file means the chapter was free or ordered before, so it is
				// only loaded into the reader cache and no order is needed.
				if (FileHelper.checkFile(txtSaveFileName) == 0) {
					ZWoReaderApp zwa = (ZWoReaderApp) ZLApplication.getInstance();
					String chaptertitle = messageList.get(messageCount).getChaptertitle();
					initReaderCache(zwa, txtSaveFileName, activity.cntindex, 
							ZWoReader.chapterallindex, Integer.parseInt(messageList.get(messageCount).getChapterseno()), chaptertitle);
					LogUtil.d("ZWoreader", "准备预下载的章节已经存在，直接返回");
					mIsNeedOrder = false;
					mNextChapterOrderStatus = INT_STATUS_FINISHED;
				} else {
					
					// 如果章节文件已经从cache文件中读取，不重新下载。
					if(FileHelper.checkFile(cacheSaveTxtFileName) != 0) {
						LogUtil.d("ZWoreader", "预下载获取文本，chapterseno ＝ " + chapterseno + "  chapterallindex=" + ZWoReader.chapterallindex);
						activity.getWordsdetail(ZWoReader.chapterallindex, chapterseno,true);
					}
					
					// Free when any of these holds: the reader marks the chapter free, the
					// application flag is set, the whole book is ordered ("1"), or fee_2g is "0".
					String isordered = activity.cm.getIsordered();
					// A free chapter renames an existing "cache.txt" at once; a text download
					// still in flight is saved directly as ".txt" because mIsNeedOrder is already
					// false.
					if (activity.isFreeChapter(Integer.parseInt(chapterseno)) || application.isFlagBe() 
							|| (isordered != null && "1".equals(isordered))
							|| "0".equals(activity.cm.getFee_2g())) {
						mIsNeedOrder = false;
						renameCacheFile(cacheSaveFileName);
					} else {
						// not free chapter
						if (ServiceCtrl.loginRes == null) {
							LogUtil.d("ZWoreader", "预下载收费章节未登录，直接返回");
						} else {
							LogUtil.d("ZWoreader", "预下载收费章节已登录，判断是否已经订购");
							activity.isordered(chapterseno, ZWoReader.chapterallindex, activity.chaptertitle, true);
						}
					}
				}
			}
		} else {
			// 业务失败重试动作
			retryPreLoad(1);
		}
	}
	
	
	/**
	 * 预下载一章完成时，初始化CacheKey值
	 * @param zwa
	 * @param txtSaveFileName
	 * @param cntindex
	 * @param chapterseno
	 * @param chaptertitle
	 */
	private void initReaderCache(ZWoReaderApp zwa, String txtSaveFileName, String cntindex, String chapterIndex,
			int chapterseno, String chaptertitle) {
		// Loads the saved file into OnlineReaderCacheHelper and keeps the key's value in step with
		// the result: 2 when data came back, no entry when it did not, which allows a later
		// pre-download of that chapter.
		ReaderCache cacheData = OnlineReaderCacheHelper.getInstance().loadReaderCache(zwa, txtSaveFileName, cntindex, chapterIndex,
				chapterseno,
				chaptertitle);
		// The key is (cntindex, chapterseno as text), the same form requestPreLoad builds, so a
		// loaded chapter also blocks a new pre-download.
		if(cacheData != null){
			mReaderCache.put(new PreLoadKey(cntindex, chapterseno+""), 2);
		}else{
			mReaderCache.remove(new PreLoadKey(cntindex, chapterseno+""));
		}
	}

	
	/**从服务器获取章节内容信息*/
	private void wordsDetailCallback() {
		// Stores the downloaded text of the target chapter, whose file name comes from
		// ZWoReader.chapterallindex set earlier in preLoadCallback.
		WordsdetailRes wordsdetailRes = service.getWordsDetail();
		String cacheSaveFileName = StoragePaths.getOnlineCacheDir()
				+ activity.cntindex + ZWoReader.chapterallindex;

		// mIsNeedOrder is read when the reply arrives, not when the request was sent, so an
		// ordered status learned in between already gives the ".txt" name.
		final String saveFileName = (!mIsNeedOrder) ? (cacheSaveFileName + ".txt")
				: (cacheSaveFileName + "cache.txt");
		
		// A reply with a non-zero status or an empty message counts as failure.
		if (wordsdetailRes != null && wordsdetailRes.getStatus() == 0 && !TextUtils.isEmpty(wordsdetailRes.getMessage())) {

			writeWordsDetail(wordsdetailRes, saveFileName);
			
		} else {
			// 业务失败重试动作
			retryPreLoad(INT_STATE_REQ_WORDSDETAIL);
			// Set after the retry call, so the status reads ERROR even when the retry has already
			// sent a new request.
			mNextChapterLoadStatus = INT_STATUS_ERROR;
		}
	}
	
	/**
	 * Writes the text encrypted in 1024-byte chunks, then, for a complete ".txt" file, registers
	 * it with the reader cache and marks loading FINISHED.
	 */
	private void writeWordsDetail(WordsdetailRes wordsdetailRes, final String saveFileName) {
		String result = wordsdetailRes.getMessage();
		byte[] resultArray = null;
		try {
			resultArray = result.getBytes();
			resultArray = AesCryptor.encryptChunks(resultArray, 1024, AesCryptor.key);
		} catch (Exception e) {
			e.printStackTrace();
		}

		File path = new File(StoragePaths.getOnlineCacheDir());
		if (!path.exists()) {
			path.mkdirs();
		}

		File file = new File(saveFileName);
		FileOutputStream fileout = null;
		try {
			// The file is overwritten if it exists; on a write error the partial file is deleted
			// and loading is marked ERROR.
			fileout = new FileOutputStream(file);
			fileout.write(resultArray);
			fileout.flush();
		} catch (IOException e) {
			e.printStackTrace();
			if (file.exists())
				file.delete();
			mNextChapterLoadStatus = INT_STATUS_ERROR;
			return;
		} finally {
			// Closing runs even after the early return above; a failed close also deletes the file
			// and marks ERROR, but execution then continues below.
			try {
				fileout.close();
			} catch (Exception e) {
				if (file.exists())
					file.delete();
				mNextChapterLoadStatus = INT_STATUS_ERROR;
			}
		}

		// Without a pre-download request in progress the file stays on disk, but the status is
		// left unchanged and nothing is loaded.
		if ((!file.exists()) || (!activity.isPreDownReq)) {
			return;
		}

		CntdetailMessage cm = activity.cm;

		ChapterRes chapterRes = mChapterListCache.get((cm.getCntindex()
				+ ZWoReader.getChapterseno()));
		if (chapterRes == null) {
			LogUtil.w(TAG, "Prevent to Crash...");
			mNextChapterLoadStatus = INT_STATUS_ERROR;
			return;
		}
		List<ChapterMessage> messageList = chapterRes.getMessage();
		int messageCount = messageList.size() - 1;
		
		// A "cache.txt" file is not loaded here; it waits for renameCacheFile after an order or an
		// ordered status.
		if (!saveFileName.endsWith("cache.txt") && saveFileName.endsWith(".txt")) {
			ZWoReaderApp zwa = (ZWoReaderApp) ZLApplication.getInstance();
			int seno = Integer.parseInt(messageList.get(messageCount)
					.getChapterseno());
			String chaptertitle = messageList.get(messageCount)
					.getChaptertitle();

			initReaderCache(zwa, saveFileName, activity.cntindex,
					ZWoReader.chapterallindex, seno, chaptertitle);
			
		}
		// FINISHED is set for both file kinds; orderPreloadChapter and orderedStatusCallback read
		// it as "text is on disk".
		mNextChapterLoadStatus = INT_STATUS_FINISHED;
	}
	
	/**
	 * Handles the reply to requestIsChapterOrder: an ordered chapter finishes the download path,
	 * an unordered one leads to the second-check dialog or to the continuous-billing query.
	 */
	private void orderedStatusCallback() {
		CntdetailMessage cm = activity.cm;
		QueryOrderChapterRes res = service.getQueryOrderChapter();
		if (res != null && res.getStatus() == 0 && res.getMessage() != null) {
			
			List<QueryOrderMessage> msgList = res.getMessage();
			if (msgList.get(0).getIsordered() == 1) {
				// 已经订阅
				
				if (TextUtils.equals(cm.getFinishflag(), "1")) {
					// Marking the whole book ordered makes preLoadCallback treat later chapters of
					// this book as free.
					cm.setIsordered("1");
				}
				mIsNeedOrder = false;
				
				// The rename and load need the text on disk; if it is not there yet, the retry
				// re-runs preLoadCallback, which now sees mIsNeedOrder as false.
				if (INT_STATUS_FINISHED == mNextChapterLoadStatus) {
					String cacheSaveFileName = StoragePaths.getOnlineCacheDir()
							+ activity.cntindex + ZWoReader.chapterallindex;
					renameCacheFile(cacheSaveFileName);
					
					ChapterRes chapterRes = mChapterListCache.get(cm.getCntindex() + ZWoReader.getChapterseno());
					if (chapterRes == null) {
						LogUtil.w(TAG, "Prevent to Crash...");
						return;
					}
					List<ChapterMessage> messageList = chapterRes.getMessage();
					int messageCount = messageList.size() - 1;
					String saveFileName = cacheSaveFileName + ".txt";
					ZWoReaderApp zwa = (ZWoReaderApp) ZLApplication.getInstance();
					String chaptertitle = messageList.get(messageCount).getChaptertitle();
					int seno = Integer.parseInt(messageList.get(messageCount).getChapterseno());
					initReaderCache(zwa, saveFileName, activity.cntindex, 
							ZWoReader.chapterallindex, seno, chaptertitle);
					
				} else {
					retryPreLoad(INT_STATE_REQ_ORDEREDSTATUS);
				}
			} else {
				// The preference decides whether the user must confirm the account before an
				// order; in that branch the order status is closed here, before the dialog result
				// is known.
				if(UserPreferences.isNeedSecondCheck(activity)) {
					checkLoginAccount();
					mNextChapterOrderStatus = INT_STATUS_FINISHED;
				} else {
					noNeedReconfirm();
				}
				
			}
		} else {
			// A failed query still closes order handling and gets at most the one retry.
			mNextChapterOrderStatus = INT_STATUS_FINISHED;
			retryPreLoad(INT_STATE_REQ_ORDEREDSTATUS);
		}
	}

	/**
	 * Chooses the next order step when no confirmation is needed: query continuous billing when
	 * its state is unknown, order the chapter when it is known open, and otherwise only close
	 * order handling.
	 */
	final void noNeedReconfirm() {
		CntdetailMessage cm = activity.cm;
		if (cm != null) {
			// finishflag "1" skips both the query and the order; a null cm does nothing and leaves
			// the order status unchanged.
			if (!TextUtils.equals(cm.getFinishflag(), "1")
					&& !mIsRemlockOpened) {
				requestRemlock(activity.cntindex);
			} else if (!TextUtils.equals(cm.getFinishflag(), "1")
					&& mIsRemlockOpened) {
				// The chapter ordered is the last entry of the cached list; if the list is missing
				// or failed, an empty chapterseno is passed on to orderChapter.
				ChapterRes chapterRes = mChapterListCache.get(cm.getCntindex() + ZWoReader.getChapterseno());
				String chapterseno = "";
				if (chapterRes != null && chapterRes.getStatus() == 0) {
					List<ChapterMessage> messageList = chapterRes.getMessage();
					int messageCount = messageList.size() - 1;
					ChapterMessage msg = messageList.get(messageCount);
					chapterseno = msg.getChapterseno();
					mOrderChapterMsg = msg;
				}
				orderChapter(chapterseno);
			} else {
				mNextChapterOrderStatus = INT_STATUS_FINISHED;
			}
		}
	}

	/**
	 * Asks CheckReconfirmBusiness whether the account must be confirmed, showing
	 * ConformAccountDialog when it must and going on with noNeedReconfirm when not.
	 */
	private void checkLoginAccount() {
		if (activity instanceof ZWoReader) {
			// A dialog already showing is cancelled so that two dialogs are not shown at once.
			if (activity.dialog != null && activity.dialog.isShowing()) {
				activity.dialog.cancel();
			}
			// Skipped entirely while a pre-download request is in progress.
			if (!activity.isPreDownReq) {
				CheckReconfirmBusiness business = CheckReconfirmBusiness.getInstance();
				business.setContext(activity);
				// When cm is null the check is made with fee "0".
				business.requestNeedConfirm(activity.cm != null ? activity.cm.getFee_2g() : "0",
						new CheckReconfirmBusiness$ICheckReconfirmCallBack() {

							@Override
							public void checkReconfirmCallBack(boolean isConfirm) {
								if (isConfirm) {
									ConformAccountDialog dialog = new ConformAccountDialog(
											activity, activity);
									dialog.setLoginSucceedListener(PreLoadReadCacheCallBack.this);
									dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
										@Override
										public void onCancel(DialogInterface dialog) {
											BookUtil.enableCache = true;
											BookUtil.enableSync = true;
											// Cancelling steps the reader's chapter number back by
											// one, for example "13" becomes "12", and enables
											// caching and sync again.
											ZWoReader.setChapterseno(Integer.toString(Integer.parseInt(ZWoReader.getChapterseno())-1));		
										}
									});
									dialog.show();
								} else {
									/** 无需订阅情况 */
									noNeedReconfirm();
								}
							}
						});
				
			}
		}
	}
	
	/**
	 * 连续计费状态返回后，已开通则自动订购目标章节
	 */
	private void remlockCallback() {
		// Order handling counts as finished as soon as the reply arrives, whatever it says.
		mNextChapterOrderStatus = INT_STATUS_FINISHED;
		RemLockQueryRes res = service.getRemLockQueryRes();
		if (res != null && res.getStatus() == 0
				&& res.getMessage() != null && res.getMessage().size() > 0) {
			List<RemLockQueryMessage> msgList = null;
			int size = 0;
			msgList = res.getMessage();
			size = msgList.size();

			// Only an entry for the current book with serialchargeflag "1" counts as open; other
			// books in the list are skipped.
			for (int j = 0; j < size; j++) {
				String cntindex = msgList.get(j).getCntindex();
				if (activity.cntindex.equals(cntindex)
						&& "1".equals(msgList.get(j).getSerialchargeflag())) {
					mIsRemlockOpened = true;

					CntdetailMessage cm = activity.cm;

					ChapterRes chapterRes = mChapterListCache.get(cm.getCntindex()
							+ ZWoReader.getChapterseno());
					String chapterseno = "";
					if (chapterRes != null && chapterRes.getStatus() == 0) {
						List<ChapterMessage> messageList = chapterRes.getMessage();
						int messageCount = messageList.size() - 1;
						
						ChapterMessage msg = messageList.get(messageCount);
						chapterseno = msg.getChapterseno();
						mOrderChapterMsg = msg;
					}

					// Orders the last chapter of the cached list and returns, so the retry below
					// runs only when no matching entry was found.
					orderChapter(chapterseno);
					return;
				}
			}
		}
		// The retry query is sent before the flag is cleared, so any response arriving
		// synchronously would have its result overwritten by this assignment.
		retryPreLoad(INT_STATE_REQ_REMLOCK);
		mIsRemlockOpened = false;
	}
	

	
	/**
	 * Map key for one chapter of one book; both fields are final, so a key cannot change after it
	 * is stored.
	 */
	public static class PreLoadKey {
		PreLoadKey(String cntIndex, String seno) {
			mCntindex = cntIndex;
			mSeno = seno;
		}

		final String mCntindex;
		final String mSeno;

		@Override
		public int hashCode() {
			// Hashes the concatenated text, so ("1", "23") and ("12", "3") share a hash, but
			// equals compares both fields and keeps them apart.
			return new String(mCntindex + mSeno).hashCode();
		}

		@Override
		public boolean equals(Object object) {
			if (object instanceof PreLoadKey) {
				return ((PreLoadKey) object).mCntindex.equals(mCntindex) 
						&& ((PreLoadKey) object).mSeno.equals(mSeno);
			}
			return false;
		}
	}

	/*登录成功回调，此处无需处理*/
	@Override
	public void loginSucceed(boolean isLoginSuccess) {
		
	}


	/**
	 * Result of an asynchronous reader-cache load, registered in initCallBack; a null result marks
	 * loading ERROR.
	 */
	@Override
	public void loadFileFinished(ReaderCache result) {
		if (result != null) {
			mNextChapterLoadStatus = INT_STATUS_FINISHED;
			String cacheSaveFileName = StoragePaths.getOnlineCacheDir()
					+ result.mCntindex + result.mChapterallindex;

			// Only a chapter that needs no order has its "cache.txt" renamed; a paid chapter keeps
			// the suffix until ordered.
			if (!mIsNeedOrder) {
				renameCacheFile(cacheSaveFileName);
			}
		} else {
			mNextChapterLoadStatus = INT_STATUS_ERROR;
		}
	}


	/**
	 * Synchronized because the free path, the ordered path, the order success path and
	 * loadFileFinished may all rename the same file; the rename happens only if "cache.txt"
	 * exists.
	 */
	private synchronized void renameCacheFile(String cacheSaveFileName) {
		if (FileHelper.checkFile(cacheSaveFileName + "cache.txt") == 0) {
			FileHelper.renameFile(cacheSaveFileName + "cache.txt", cacheSaveFileName + ".txt");
		}
	}


	//订购成功回调
	@Override
	public void orderCallBack() {
		LogUtil.d("readerdev","订购成功回调至预下载前一章后一章");
		// A success reported after the chapter was cleared, for example by opening a cached file,
		// changes nothing.
		if (mOrderChapterMsg == null) {
			LogUtil.d("readerdev", "mOrderChapterMsg null");
		} else {
			String cacheSaveFileName = StoragePaths.getOnlineCacheDir()
					+ activity.cntindex + mOrderChapterMsg.getChapterallindex();
			// After a successful order the pending "cache.txt" becomes ".txt", and only an
			// existing ".txt" is loaded into the reader cache.
			renameCacheFile(cacheSaveFileName);
			String saveFileName = cacheSaveFileName + ".txt";
			
			if (FileHelper.checkFile(saveFileName) == 0) {
				ZWoReaderApp zwa = (ZWoReaderApp) ZLApplication.getInstance();
				String chaptertitle = mOrderChapterMsg.getChaptertitle();
				int seno = Integer.parseInt(mOrderChapterMsg.getChapterseno());
				initReaderCache(zwa, saveFileName, activity.cntindex, 
						mOrderChapterMsg.getChapterallindex(), seno, chaptertitle);
			}else{
				LogUtil.d("readerdev","订购成功回调，书籍文件不存在");
			}
			// Cleared so that a second success callback does not rename or load the file again.
			mOrderChapterMsg = null;
		}
	}
	
	/**
	 * Opens BookOrderActivity for one chapter, sending book-fee extras unless finishflag is "2",
	 * when the chapter-fee extras are sent instead.
	 */
	private void gotoOrderpage(CntdetailMessage message, ChapterMessage msg){
		String chapterallindex = msg.getChapterallindex();
		String chapterseno = msg.getChapterseno();
		String chaptersetitle = msg.getChaptertitle();
		LogUtil.d("---->>>>>", "chapterallindex2:"+chapterallindex);
		LogUtil.d("---->>>>>", "chaptersetitile2:"+chaptersetitle);
		Intent intentToOrder = new Intent();
		String finishflag = message.getFinishflag();
		// The discount index is copied into productpkgindex before the message is put into either
		// bundle.
		message.setProductpkgindex(message.getDiscountindex());
		if(!"2".equals(finishflag)){
			Bundle bookfeebundle = getBookFeebundle(message, message.getDiscountindex(), 0, chaptersetitle, chapterallindex, chapterseno);
			intentToOrder.putExtras(bookfeebundle);
			intentToOrder.setClass(activity, BookOrderActivity.class);	
			activity.startActivity(intentToOrder);
		}else{
			Bundle chapterfeebundle = getChapterFeeBundle(message, chaptersetitle, chapterallindex, chapterseno);
			intentToOrder.putExtras(chapterfeebundle);
			intentToOrder.setClass(activity, BookOrderActivity.class);	
			activity.startActivity(intentToOrder);
		}
	}
	
	/**
	 * Chapter-fee extras for BookOrderActivity; the whole message is also passed under "data".
	 */
	private Bundle getChapterFeeBundle(final CntdetailMessage mMessage,
			final String chaptersetitle,String chapterallindex, String chapterSeno ){
		Bundle bookfeebundle= new Bundle();
		bookfeebundle.putString("cntindex", mMessage.getCntindex());
		bookfeebundle.putString("productid", mMessage.getProductid());
		bookfeebundle.putString("cntname", mMessage.getCntname());
		bookfeebundle.putString("chaptersetitle", chaptersetitle);
		bookfeebundle.putString("chapterseno", chapterSeno);
		bookfeebundle.putString("chapterallindex", chapterallindex);
		bookfeebundle.putSerializable("data", mMessage);		
		return bookfeebundle;
	}
	
	/**
	 * 获取书籍订购信息
	 */
	private Bundle getBookFeebundle(final CntdetailMessage message,
			final String productpkgindex,final int booktype,final String chaptersetitle,String chapterallindex, String chapterSeno) {
		// Same chapter extras as getChapterFeeBundle, plus the book source and product package
		// index.
		Bundle bookfeebundle = new Bundle();
		bookfeebundle.putString("cntindex", message.getCntindex());
		bookfeebundle.putString("productid", message.getProductid());
		bookfeebundle.putString("cntname", message.getCntname());
		bookfeebundle.putString("chaptersetitle", chaptersetitle);
		bookfeebundle.putString("chapterseno", chapterSeno);
		bookfeebundle.putString("chapterallindex", chapterallindex);
		bookfeebundle.putInt("book_source", booktype);
		bookfeebundle.putString("productpkgindex", productpkgindex);
		bookfeebundle.putSerializable("data", message);
		return bookfeebundle;
	}	


	
	/**
	 * A failed order drops the pending chapter, so a late success callback does not rename its
	 * cache file.
	 */
	@Override
	public void orderFailCallBack(Object data, Object flag, CntdetailMessage cm, String type) {
		mOrderChapterMsg = null;
	}

}
