/*
 * Moves the HTML reader to the next or previous chapter. requestChapter sends a chapter request.
 * Its reply (code 202 in call) takes a neighbouring chapter from the returned list, and
 * loadChapterOrOrder then either fetches the chapter text at once or first checks whether it is
 * ordered. Results from WhetherIsOrdered and Wordsdetail come back through their callbacks and are
 * passed to the Do4NetReqService callback as a request type plus a code. init must run first,
 * because every step reads the activity, book detail and book info set there. The chapter fields
 * carry the current target between the request and its callbacks.
 */
package com.unicom.zworeader.readercore.server;

import android.app.Activity;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.entity.ExBookinfo;
import com.unicom.zworeader.model.request.ChapterReq;
import com.unicom.zworeader.model.response.ChapterMessage;
import com.unicom.zworeader.model.response.ChapterRes;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.widget.CustomToast;

import java.util.List;

import unnamed.StoragePaths;
import unnamed.NetworkUtil;
import unnamed.UserPreferences;

public class HtmlReaderNetReqService  implements ServiceCtrl.UICallback,WhetherIsOrdered.Do4WhetherIsOrdered,
		Wordsdetail.Do4Wordsdetail {
	
	private ZLAndroidApplication application;
	private ServiceCtrl serviceCtrl;
	private CntdetailMessage cntDetail;
	private HtmlReaderNetReqService$Do4NetReqService netReqCallback; 
	private WhetherIsOrdered whetherIsOrdered;
	private Wordsdetail wordsDetail;
	private Activity activity;
	private String chapterTitle;
	private String chapterSeno;
	private String chapterAllIndex;
	private String volumeAllIndex;
	private String action;
	private ExBookinfo bookInfo;
	private String extraText;

	
	public static HtmlReaderNetReqService getInstance() {
		if (instance == null) {
			instance = new HtmlReaderNetReqService();
		}
		return instance;
	}
	
	private static HtmlReaderNetReqService instance;
	
	public HtmlReaderNetReqService() {
		serviceCtrl =ServiceCtrl.getOrCreateInstance();
	}
	
	public  void init(Activity activity, CntdetailMessage cntDetail, ExBookinfo bookInfo, HtmlReaderNetReqService$Do4NetReqService callback) {
		this.activity = activity;
		// The activity's application must be a ZLAndroidApplication, or this cast throws.
		this.application = (ZLAndroidApplication) activity.getApplication();
		this.cntDetail = cntDetail;
		this.netReqCallback = callback;
		this.bookInfo = bookInfo;
	}
	
	/**
	 * Expects action "nextchapter" or "upchapter". call reads it when the reply arrives.
	 */
	public void requestChapter(String action, String chapterseno) {
		this.action = action;
		this.chapterSeno = chapterseno;
		serviceCtrl.initWithCallback(activity, this);
		ChapterReq chapterReq = new ChapterReq();
		chapterReq.setCntsource(bookInfo.getCntsource());
		chapterReq.setSource(Correspond.sourceId);
		chapterReq.setCntindex(cntDetail.getCntindex());
		chapterReq.setChapterseno(chapterseno);
		// Clears the old response, so that call reads only this request's reply.
		serviceCtrl.setChapterRes(null);
		serviceCtrl.sendChapter(chapterReq);
	}
	
	@Override
	public void call(short actionCode) {
		switch (actionCode) {
		// A reply with a non-zero status or no book detail does nothing. For "upchapter" the
		// target is entry 0. For "nextchapter" it is entry 2, or entry 1 when the current seno is
		// "1". Any other action keeps the old fields but still continues to loadChapterOrOrder.
		case 202:
			LogUtil.d("ZWoreader", "阅读下一章，打开书籍");
			ChapterRes cm = serviceCtrl.getChapterRes();
			if (cm != null) {
				if (cm.getStatus() == 0 && cntDetail != null) {
					int beginchapter = Integer.parseInt(cntDetail.getBeginchapter());
					List<ChapterMessage> messages = cm.getMessage();
					if (action.equals("nextchapter")) {
						application.setReadBackward(false);
						if (chapterSeno.equals("1")) {// 下一章，如是第一章往后跳一章
							this.chapterTitle = messages.get(1).getChaptertitle();
							this.chapterSeno = messages.get(1).getChapterseno();
							this.chapterAllIndex = messages.get(1).getChapterallindex();
							this.volumeAllIndex = messages.get(1).getVolumeallindex();
						} else {
							this.chapterTitle = messages.get(2).getChaptertitle();
							this.chapterSeno = messages.get(2).getChapterseno();
							this.chapterAllIndex = messages.get(2).getChapterallindex();
							this.volumeAllIndex = messages.get(2).getVolumeallindex();
						}
					} else if (action.equals("upchapter")) {
						application.setReadBackward(true);
						this.chapterTitle = messages.get(0).getChaptertitle();
						this.chapterSeno = messages.get(0).getChapterseno();
						this.chapterAllIndex = messages.get(0).getChapterallindex();
						this.volumeAllIndex = messages.get(0).getVolumeallindex();
					}
					loadChapterOrOrder(chapterSeno, chapterAllIndex);
				}
			}
			break;
		default:
			break;
		}
	}

	public void loadChapterOrOrder(String chapterseno, String allIndex) {
		String isOrdered = cntDetail.getIsordered();
		// The order check applies only from beginchapter on, when the application flag is off and
		// the book is not marked ordered "1". For example, with beginchapter 11, chapter 10 goes
		// straight to the text fetch.
		if (Integer.parseInt(chapterseno) >= Integer.parseInt(cntDetail.getBeginchapter()) && !application.isFlagBe() && (isOrdered == null || !"1".equals(isOrdered))) {
			if (ServiceCtrl.loginRes == null) {
				// Without a login, it reports ("nextorbefore", 1) and sends no order query.
				netReqCallback.Do4NetReq("nextorbefore", 1);
			} else {
				whetherIsOrdered = new WhetherIsOrdered(activity, this);
				whetherIsOrdered.setCntDetail(cntDetail, chapterseno);
				whetherIsOrdered.requestChapterOrder(allIndex,this.cntDetail.getCntindex(),bookInfo.getDiscountindex(),chapterTitle);
			}
		}else{
			openWordsDetail(allIndex,chapterseno);
		}
	}

	public void openWordsDetail(String allIndex, String chapterseno) {
		// On a mobile network with too little space, it shows the storage dialog and a toast and
		// fetches nothing.
		if (NetworkUtil.isMobileNetwork() && !StoragePaths.hasFreeSpace(StoragePaths.REQUIRED_SPACE)) {
			UserPreferences.showStorageFullDialog(activity);
			CustomToast.showToastCenter(activity,activity.getString(R.string.internal_storage_fulled_while_downloading),0);
		} else {
			// Same offset rule as the catalogue: beginchapter minus seno, so 11 and 8 give 3. The
			// volume index and order id are sent empty.
			int offset = Integer.parseInt(cntDetail.getBeginchapter())- Integer.parseInt(chapterseno);
			wordsDetail = new Wordsdetail(activity, this);
			wordsDetail.requestWordsDetail(bookInfo.getCntsource(), allIndex,
					chapterseno, bookInfo.getCatId(),bookInfo.getDiscountindex(), "", "", offset, this.cntDetail.getCntindex(), this.cntDetail.getCnttype());
		}
	}
	
	/**
	 * On code 1, stores the fetched chapter seno as extraText, then reports ("wordsdetail", 4).
	 * Other codes are ignored.
	 */
	@Override
	public void do4Wordsdetail(int resultCode) {
		switch (resultCode) {
		case 1:
			this.setExtraText(wordsDetail.getChapterSeNo());
			netReqCallback.Do4NetReq("wordsdetail", 4);
			break;
		default:
			break;
		}
	}
	
	/**
	 * An ordered chapter has its text fetched. An unordered one is reported as ("wordsdetail", 3).
	 * Other codes are only logged.
	 */
	@Override
	public void do4WhetherIsOrdered(int resultCode) {
		switch (resultCode) {
		case 1:
			if (whetherIsOrdered.isOrdered()) {// 已定购
				openWordsDetail(chapterAllIndex, chapterSeno);
			} else {// 未定购
				netReqCallback.Do4NetReq("wordsdetail", 3);
			}
			break;
		default:
			LogUtil.d("HtmlReaderNetReqService", "WhetherIsOrdered is error");
			break;
		}
	}

	public String getExtraText() {
		return extraText;
	}

	public void setExtraText(String extraText) {
		this.extraText = extraText;
	}

	public String getChapterAllIndex() {
		return chapterAllIndex;
	}
	public void setChapterAllIndex(final String chapterAllIndex) {
		this.chapterAllIndex = chapterAllIndex;
	}
	
	public void setChapterSeno(final String chapterSeno) {
		this.chapterSeno = chapterSeno;
	}
	
	public String getChapterSeno() {
		return chapterSeno;
	}
	
	public String getChapterTitle() {
		return chapterTitle;
	}
	
	public void setCntDetail(CntdetailMessage cntDetail){
		this.cntDetail = cntDetail;
	}
}
